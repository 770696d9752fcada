/*
 * Suspending session and user-identity operations for a conversation: setting a user key,
 * clearing, refreshing and saving a session, and storing, removing and reading a session id,
 * alongside reads of the session token and user id. Each method follows Kotlin's
 * continuation-passing form, taking a Continuation and returning either its value or the
 * suspension marker.
 */
package app.chat.service;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ConversationApi {
    @Nullable
    Object setUserKey(@NotNull String keyAlias, @NotNull Continuation<? super Unit> cont);

    @Nullable
    Object clearSession(@NotNull Continuation<? super Unit> cont);

    @Nullable
    Object getSessionToken(@NotNull Continuation<? super String> cont);

    @Nullable
    Object getUserId(@NotNull Continuation<? super String> cont);

    /**
     * The continuation here is Continuation<Object>, so unlike the other reads the refreshed
     * result is not narrowed to a specific type.
     */
    @Nullable
    Object refreshSession(@NotNull Continuation<Object> cont);

    @Nullable
    Object saveSession(@NotNull Object session, @NotNull Continuation<? super Unit> cont);

    /**
     * Both storeSessionId and removeSessionId accept a null token, so callers need not check it
     * first.
     */
    @Nullable
    Object storeSessionId(@Nullable String token, @NotNull Continuation<? super Unit> cont);

    @Nullable
    Object removeSessionId(@Nullable String token, @NotNull Continuation<? super Unit> cont);

    @Nullable
    Object getSessionId(@NotNull Continuation<? super String> cont);
}
