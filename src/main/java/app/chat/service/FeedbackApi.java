/*
 * Two suspending feedback submissions, one for bot engagement feedback and one for a CSAT rating,
 * each resolving to a Boolean through its continuation.
 */
package app.chat.service;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FeedbackApi {
   @Nullable
   Object setBotFeedback(@Nullable String botEngagementId, @Nullable String feedback, @NotNull Continuation<? super Boolean> cont);

   /**
    * csatRating is a primitive int, so unlike the string arguments it can never be null.
    */
   @Nullable
   Object giveCsat(@Nullable String botId, @Nullable String agentName, @Nullable String csatEmail, int csatRating, @NotNull Continuation<? super Boolean> cont);
}
