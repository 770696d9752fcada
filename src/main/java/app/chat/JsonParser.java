package app.chat;

import com.google.gson.Gson;

public final class JsonParser {
   public static <T> T fromJson(String json, Class<T> clazz) {
      // Builds a new Gson per call; the result has the type of the class passed in.
      return new Gson().fromJson(json, clazz);
   }
}
