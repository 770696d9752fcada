/*
 * Suspending history fetch, where three optional strings and an optional Android Bundle of extras
 * resolve through the continuation to an IHistoryContainer.
 */
package app.chat.service;

import ai.lanromex.openbot.model.pojos.internal.history.IHistoryContainer;

import android.os.Bundle;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HistoryApi {
    @Nullable
    Object fetchHistory(@Nullable String first, @Nullable String second, @Nullable String third, @Nullable Bundle extras, @NotNull Continuation<? super IHistoryContainer> cont);
}
