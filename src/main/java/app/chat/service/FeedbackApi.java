package app.chat.service;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FeedbackApi {
   /**
    * The Boolean arrives through the continuation; the declared Object return may be a suspension
    * marker instead of the value.
    */
   @Nullable
   Object verifyStatus(@Nullable String first, @Nullable String second, @NotNull Continuation<? super Boolean> cont);

   @Nullable
   Object verifyStatusDetailed(@Nullable String first, @Nullable String second, @Nullable String botId, int number, @NotNull Continuation<? super Boolean> cont);
}
