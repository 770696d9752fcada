/*
 * Suspending fetch of welcome items, where one required string and two optional ones resolve
 * through the continuation to a list of IWelcomeDataItem.
 */
package app.chat.service;

import ai.lanromex.openbot.model.pojos.internal.engagement.IWelcomeDataItem;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WelcomeApi {
    @Nullable
   Object fetchWelcomeItems(@NotNull String first, @Nullable String second, @Nullable String third, @NotNull Continuation<? super List<IWelcomeDataItem>> cont);
}
