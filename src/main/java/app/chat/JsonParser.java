package app.chat;

import com.google.gson.Gson;

public final class JsonParser {
   public static Object fromJson2(String json, Class clazz) {
      // Builds a new Gson per call; the raw Class gives an unchecked Object that callers must
      // cast.
      return new Gson().fromJson(json, clazz);
   }
}
