/*
 * Suspending operations for a live chat session: fetching its form, starting, updating, messaging
 * and ending it, uploading media, rating it, and sending feedback. ILiveChatData is shared across
 * these calls; saveLiveChatData and getLiveChatData write and read it as a pair. Every method
 * takes a Continuation and returns either its result or the suspension marker, and most of them
 * report success as a Boolean.
 */
package app.chat.service;

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData;
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatFeedbackAdditionalQuestion;
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatForm;
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaData;
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatTeam;
import ai.lanromex.openbot.model.pojos.internal.location.ILocation;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LiveChatApi {
    /**
     * Two optional strings resolve to an ILiveChatForm, whose data can then feed the arguments of
     * startLiveChat.
     */
    @Nullable
    Object fetchLiveChatForm(@Nullable String first, @Nullable String second, @NotNull Continuation<? super ILiveChatForm> cont);

    /**
     * token is the only argument that must be non-null; the boolean is primitive, while the
     * Integer, list, location and Object arguments may all be null.
     */
    @Nullable
    Object startLiveChat(@Nullable String timestamp, @NotNull String token, @Nullable String userId, boolean name, @Nullable Object email, @Nullable String phone, @Nullable String userUid, @Nullable String ref, @Nullable String setupFunction, @Nullable String sourceAsset, @Nullable String bearer, @Nullable String botId, @Nullable String bot, @Nullable Integer topic, @Nullable Integer latestVersion, @Nullable String lastVersion, @Nullable String source, @Nullable String subject, @Nullable String isValid, @Nullable String lifecycle, @Nullable List<ILiveChatTeam> teams, @Nullable ILocation testOptions, @Nullable Object value, @NotNull Continuation<? super Boolean> cont);

    /**
     * Sends a complete ILiveChatData, which must be non-null here even though updateLiveChat and
     * saveLiveChatData accept null.
     */
    @Nullable
    Object sendLiveChatData(@NotNull ILiveChatData liveChatData, @NotNull Continuation<? super Boolean> cont);

    /**
     * Apart from the continuation, every argument may be null, including the ILiveChatData itself,
     * so the implementation must cope with partial updates.
     */
    @Nullable
    Object updateLiveChat(@Nullable ILiveChatData liveChatData, @Nullable String name, @Nullable String text, @Nullable String value, @Nullable String sign, @Nullable String token, @Nullable String value2, @Nullable Object value3, @Nullable String name2, @Nullable Object source, @Nullable String source2, @Nullable String text2, @Nullable String userId, @NotNull Continuation<? super Boolean> cont);

    /**
     * Takes the same optional strings as endLiveChat plus one more leading name value, and
     * resolves to a Boolean.
     */
    @Nullable
    Object sendLiveChatMessage(@Nullable String name, @Nullable String teams, @Nullable String token, @Nullable String remark, @Nullable String url, @Nullable String teamId, @NotNull Continuation<? super Boolean> cont);

    /**
     * All five strings are optional, and the Boolean result reports whether ending went through.
     */
    @Nullable
    Object endLiveChat(@Nullable String teams, @Nullable String token, @Nullable String remark, @Nullable String url, @Nullable String teamId, @NotNull Continuation<? super Boolean> cont);

    /**
     * All three arguments are required; the File is uploaded and the call resolves to an
     * ILiveChatMediaData describing the uploaded media.
     */
    @Nullable
    Object uploadLiveChatMedia(@NotNull String chatId, @NotNull File botId, @NotNull String endpoint, @NotNull Continuation<? super ILiveChatMediaData> cont);

    /**
     * Accepts null, so the saved ILiveChatData can be set to nothing.
     */
    @Nullable
    Object saveLiveChatData(@Nullable ILiveChatData remark, @NotNull Continuation<? super Unit> cont);

    /**
     * Reads back the ILiveChatData given to saveLiveChatData.
     */
    @Nullable
    Object getLiveChatData(@NotNull Continuation<? super ILiveChatData> cont);

    /**
     * The rating is a primitive int and the continuation is Continuation<Object>, so the result
     * type is left untyped.
     */
    @Nullable
    Object rateLiveChat(@NotNull ILiveChatData token, int remark, @NotNull Continuation<Object> cont);

    /**
     * The additional-question argument may be null, while the ILiveChatData is required; the
     * result is untyped like rateLiveChat's.
     */
    @Nullable
    Object submitLiveChatFeedback(@NotNull ILiveChatData box, @Nullable ILiveChatFeedbackAdditionalQuestion checkbox, @NotNull Continuation<Object> cont);
}
