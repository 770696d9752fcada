package messaging;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Methods take a Kotlin Continuation, so each is a suspend function seen from Java; the Object
 * return is either the result or a suspension marker.
 */
public interface ChatController {
    @Nullable
    Object sendMessage(@NotNull String message, @Nullable String botId, @NotNull Continuation<? super Unit> $completion);

    @Nullable
    Object readMessage(@NotNull String text, @NotNull Continuation<? super String> $completion);
}
