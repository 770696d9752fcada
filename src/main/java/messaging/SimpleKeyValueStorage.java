/*
 * Asynchronous string key-value store: putValue writes a possibly null value under a non-null key,
 * and getValue resolves to a string for that key through its continuation.
 */
package messaging;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SimpleKeyValueStorage {
    @Nullable
    Object putValue(@NotNull String key, @Nullable String value, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object getValue(@NotNull String key, @NotNull Continuation<? super String> continuation);
}
