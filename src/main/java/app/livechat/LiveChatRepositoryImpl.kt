/*
 * Implements the live-chat repository by moving each call onto the injected dispatcher and handing
 * the work to a task object, a socket emit or a Retrofit call. Most tasks receive this instance,
 * which gives them access to the internal key-value storage and to emitOnChannel, where socket
 * acknowledgements are turned into resumed coroutines. Stored chat data is read back as JSON from
 * the "live_chat_data" key. Rating and feedback both build one UserFeedbackRequest in postFeedback
 * and turn a successful response into a chat item through the injected ChatItemFactory. Storage
 * reads, feedback posts and the timed message emit report failure as null or false instead of
 * throwing.
 */
package app.livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.EndChatRequest
import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.UserFeedbackRequest
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatFeedbackAdditionalQuestion
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatForm
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatMediaData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatTeam
import ai.lanromex.openbot.model.pojos.internal.location.ILocation
import app.api.LiveChatApi
import app.chat.ChatItemFactory
import com.google.gson.Gson
import app.core.ApiClient
import io.socket.client.Socket
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import messaging.SimpleKeyValueStorage
import app.chat.service.LiveChatApi as LiveChatRepository

/**
 * LiveChatRepository is an import alias for app.chat.service.LiveChatApi, the interface
 * implemented here; the app.api.LiveChatApi created in postFeedback is a different, Retrofit-built
 * type.
 */
class LiveChatRepositoryImpl(
    private val dispatcher: CoroutineDispatcher,
    private val socket: Socket,
    internal val simpleKeyValueStorage: SimpleKeyValueStorage,
    private val chatResponseConverter: ChatItemFactory
) : LiveChatRepository {

    override suspend fun fetchLiveChatForm(
        botId: String?,
        roomId: String?
    ): ILiveChatForm? = withContext(dispatcher) {
        FetchLiveChatFormTask(botId, roomId).run()
    }

    override suspend fun startLiveChat(
        sessionId: String?,
        roomId: String,
        previousSessionId: String?,
        userConnected: Boolean,
        deviceInfo: Any?,
        channel: String?,
        userId: String?,
        userLangCode: String?,
        params: String?,
        agentId: String?,
        agentName: String?,
        agentEmail: String?,
        agentLangCode: String?,
        queueSize: Int?,
        userHeartBeatInt: Int?,
        waitTime: String?,
        loggedInTime: String?,
        roomName: String?,
        saveMode: String?,
        endChatType: String?,
        teams: List<ILiveChatTeam>?,
        location: ILocation?,
        userInfo: Any?
    ): Boolean? = withContext(dispatcher) {
        // Arguments are positional and do not follow this function's parameter order (userInfo
        // comes after agentName, queueSize after waitTime), so any edit must be checked against
        // the AgentConnectRequester constructor.
        AgentConnectRequester(
            sessionId,
            roomId,
            previousSessionId,
            userConnected,
            deviceInfo,
            channel,
            userId,
            userLangCode,
            params,
            agentId,
            agentName,
            userInfo,
            agentEmail,
            agentLangCode,
            userHeartBeatInt,
            waitTime,
            queueSize,
            location,
            loggedInTime,
            roomName,
            saveMode,
            endChatType,
            teams,
            this@LiveChatRepositoryImpl
        ).run()
    }

    override suspend fun sendLiveChatData(data: ILiveChatData): Boolean? =
        withContext(dispatcher) {
            JoinChatRoomTask(data, this@LiveChatRepositoryImpl).run()
        }

    override suspend fun updateLiveChat(
        data: ILiveChatData?,
        sessionId: String?,
        previousSessionId: String?,
        channel: String?,
        params: String?,
        saveMode: String?,
        endChatType: String?,
        endChatMessage: Any?,
        otpToken: String?,
        botId: Any?,
        sessionType: String?,
        userId: String?,
        userLangCode: String?,
    ): Boolean? =
        withContext(dispatcher) {
            // Arguments are positional and ordered differently from this function's parameters
            // (botId follows params, userLangCode follows saveMode), so match them to the
            // UpdateChatRoomTask constructor when changing either side.
            UpdateChatRoomTask(
                data,
                previousSessionId,
                channel,
                params,
                botId,
                saveMode,
                userLangCode,
                endChatType,
                endChatMessage,
                otpToken,
                sessionType,
                userId,
                this@LiveChatRepositoryImpl
            ).run()
        }

    override suspend fun sendLiveChatMessage(
        chat: String?,
        agentId: String?,
        userId: String?,
        oneSignalPlayerId: String?,
        userLangCode: String?,
        channel: String?,
    ): Boolean {
        return withContext(dispatcher) {
            // If no acknowledgement resumes cont within 30 000 ms, withTimeoutOrNull cancels the
            // suspended block and yields null, which the elvis below turns into false.
            withTimeoutOrNull(30_000L) {
                suspendCancellableCoroutine<Boolean> { cont ->
                    emitOnChannel(
                        "user_endchat",
                        Gson().toJson(
                            EndChatRequest(
                                chat,
                                agentId,
                                userId,
                                oneSignalPlayerId,
                                userLangCode,
                                channel
                            )
                        ),
                        cont
                    )
                }
            } ?: false
        }
    }

    override suspend fun endLiveChat(
        sessionId: String?,
        previousSessionId: String?,
        chatRoom: String?,
        endChatSessions: String?,
        customerId: String?
    ): Boolean? = withContext(dispatcher) {
        // Arguments are positional with endChatSessions first, unlike this function's parameter
        // list, and the call goes through terminateSession rather than run.
        TerminateSessionWithTimeout(
            endChatSessions,
            previousSessionId,
            customerId,
            sessionId,
            chatRoom,
            this@LiveChatRepositoryImpl
        ).terminateSession()
    }

    override suspend fun uploadLiveChatMedia(
        roomId: String,
        updateType: File,
        priorityLevel: String
    ): ILiveChatMediaData? =
        withContext(dispatcher) { UploadMediaTask(roomId, updateType, priorityLevel).run() }

    override suspend fun saveLiveChatData(data: ILiveChatData?) {
        withContext(dispatcher) {
            PersistChatDataTask(data, this@LiveChatRepositoryImpl).run()
        }
    }

    /**
     * A missing key, a blank value or JSON that Gson cannot parse all give null; for example a
     * stored "   " returns null without any parse attempt.
     */
    override suspend fun getLiveChatData(): ILiveChatData? = withContext(dispatcher) {
        try {
            val raw = simpleKeyValueStorage.getValue("live_chat_data")
            if (raw.isNullOrBlank()) null else Gson().fromJson(raw, ILiveChatData::class.java)
        } catch (_: Exception) {
            null
        }
    }

    override suspend fun rateLiveChat(
        data: ILiveChatData,
        rating: Int
    ): Any? = withContext(dispatcher) {
        // Only the rating is sent, so every question-derived field of the request is null.
        postFeedback(data, rating = rating, question = null)
    }

    override suspend fun submitLiveChatFeedback(
        data: ILiveChatData,
        question: ILiveChatFeedbackAdditionalQuestion?
    ): Any? = withContext(dispatcher) {
        try {
            postFeedback(data, rating = null, question = question)
        } catch (_: Exception) {
            null
        }
    }

    private suspend fun postFeedback(
        data: ILiveChatData,
        rating: Int?,
        question: ILiveChatFeedbackAdditionalQuestion?
    ): Any? {
        return try {
            // The request is built positionally; for a rating the question fields are null, and
            // for additional-question feedback the rating is null.
            val body = UserFeedbackRequest(
                data.agentEmailId,
                data.agentIntId,
                data.agentLangCode,
                data.agentName,
                data.botId,
                data.channel,
                data.currentSessionId,
                data.resolved,
                data.roomId,
                data.sessionId,
                data.userId,
                data.userIntId,
                data.userIntName,
                data.userLangCode,
                data.userName,
                data.userSelectedTeam,
                rating,
                question?.messages,
                question?.messages,
                question?.isPositive,
                question?.type,
                question?.additionalAnswer,
            )
            val response = ApiClient.getInstance()
                .retrofit
                .create(LiveChatApi::class.java)
                .submitUserFeedback(body)
            // A result is built only when the call succeeded with exactly status 200 and the
            // body's success flag is true; a 201, or a 200 whose success is false or null, yields
            // null.
            if (response.isSuccessful && response.code() == 200 && response.body()?.success == true) {
                response.body()?.let { chatResponseConverter.buildFeedbackContainer(data, it) }
            } else {
                null
            }
        } catch (_: Exception) {
            // Any exception from creating the API client or from the call itself becomes null
            // instead of reaching the caller.
            null
        }
    }

    // Resumes with false when the socket is offline; otherwise the ack callback resumes the continuation.
    internal fun emitOnChannel(
        channel: String,
        value: String,
        cont: CancellableContinuation<Boolean>
    ) {
        // Resuming with false straight away when disconnected lets sendLiveChatMessage return at
        // once instead of waiting out its 30-second timeout.
        if (socket.connected()) {
            socket.emit(channel, value, EmitAckCallback(channel, cont))
        } else {
            cont.resume(false)
        }
    }
}
