/*
 * Suspending request that takes one required string and one optional string and resolves, through
 * the continuation, to an IBotChatWindowConfig; the Object return carries either that value or
 * Kotlin's suspension marker.
 */
package app.chat.service;

import ai.lanromex.openbot.model.pojos.internal.botsettings.IBotChatWindowConfig;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BotConfigApi {
    @Nullable
    Object fetchChatWindowConfig(@NotNull String first, @Nullable String second, @NotNull Continuation<? super IBotChatWindowConfig> cont);
}
