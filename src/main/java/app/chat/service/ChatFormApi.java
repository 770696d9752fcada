/*
 * Suspending submission of a chat form item together with many optional string, page and content
 * values, resolving through the continuation to a ChatFormError value.
 */
package app.chat.service;

import ai.lanromex.openbot.model.pojos.internal.chat.IChatFormItem;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ChatFormApi {
    @Nullable
    Object submitChatForm(@NotNull IChatFormItem chatFormItem, @Nullable String textValue, @Nullable String text, @Nullable String reason, @Nullable String date, @Nullable String separator, @Nullable String separator2, @Nullable Integer page, @Nullable String text2, @Nullable String text3, @Nullable String text4, @Nullable String text5, @Nullable String text6, @Nullable Object content, @Nullable String groupId, @Nullable String text7, @Nullable String text8, @NotNull Continuation<? super ChatFormError> cont);

    /**
     * The two values that submitChatForm's continuation is typed to deliver; both are failure
     * kinds named after where the request went wrong.
     */
    enum ChatFormError {
        SERVER_ERROR,
        NETWORK_ERROR;
    }
}
