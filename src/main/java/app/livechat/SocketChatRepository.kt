/*
 * Sends chat requests as JSON over a Socket.IO socket and reports each outcome as a Boolean. Each
 * submit method switches to the injected dispatcher, builds a request object and serializes it
 * with a new Gson instance. It then emits the request through emitOnChannel and suspends until the
 * continuation handed to EmitAckCallback is resumed. A disconnected socket gives false at once,
 * and a wait longer than 30 seconds also ends as false. All four submit methods share the one
 * injected socket.
 */
package app.livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.chat.faq.FaqRequest
import ai.lanromex.openbot.model.pojos.external.apirequests.chat.flow.FlowRequest
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoResponseParams
import app.chat.service.SubmitApi
import com.google.gson.Gson
import io.socket.client.Socket
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/**
 * The dispatcher passed in decides which thread does the JSON building and the socket emit for
 * every submit call.
 */
class SocketChatRepository(private val dispatcher: CoroutineDispatcher, private val socket: Socket) : SubmitApi{

    // Emits only while the socket is connected; otherwise the continuation resumes with false at once.
    private fun emitOnChannel(channel: String, message: String, continuation: CancellableContinuation<Boolean>) {
        if (socket.connected()) {
            // The emit returns immediately. The coroutine stays suspended until EmitAckCallback
            // resumes this continuation with the channel it was given, or until the caller's
            // timeout cancels it.
            socket.emit(channel, message, EmitAckCallback(channel, continuation))
        } else {
            continuation.resume(false)
        }
    }

    /**
     * The caller chooses the emit channel here, unlike the other three methods, which use fixed
     * channel names. The arguments go to MessageRequest by position in an order that differs from
     * this parameter list, so that order must follow MessageRequest's constructor.
     */
    override suspend fun submitForm(
        channel: String,
        message: String,
        appPackage: String?,
        isNewSession: Boolean?,
        supportName: String?,
        botId: String?,
        languageCode: String?,
        botName: String?,
        supportPhone: String?,
        payload: Any?,
        supportEmail: String?,
        appVersion: String?,
        timezoneOffset: String?

    ): Boolean =withContext(dispatcher){
        // After 30000 ms (30 s) with no resume, withTimeoutOrNull cancels the suspended block and
        // returns null. The elvis then turns that null into false, so a missing acknowledgement
        // reads the same as a failed send.
        return@withContext withTimeoutOrNull(30000L, block = {
            suspendCancellableCoroutine<Boolean> { continuation ->
                emitOnChannel(
                    channel,
                    Gson().toJson(
                        MessageRequest(
                            botId, languageCode, botName, appVersion, supportName, supportPhone, payload, supportEmail, message, timezoneOffset, appPackage,
                            isNewSession
                        )
                    ),
                    continuation
                )
            }
        }) ?: false
    }

    /**
     * The channel parameter is not used for emitting. It is stored inside FlowRequest as a field,
     * and the request always goes out on "flow".
     */
    override suspend fun submitFormIndexed(
        providerId: String?,
        channel: String?,
        botId: String?,
        isNewSession: String?,
        supportName: String?,
        serviceType: String?,
        languageCode: String?,
        index: Int?,
        supportPhone: String?,
        supportEmail: String?,
        appVersion: String?,
        payload: Any?,
        triggerSource: String?
    ): Boolean =withContext(dispatcher){
        return@withContext withTimeoutOrNull(30000L, block = {
            suspendCancellableCoroutine<Boolean> { continuation ->
                emitOnChannel(
                    "flow",
                    Gson().toJson(
                        FlowRequest(
                            providerId, channel, botId, isNewSession, supportName, serviceType, languageCode, index, supportPhone, supportEmail, appVersion, payload,
                            triggerSource
                        )
                    ),
                    continuation
                )
            }
        }) ?: false
    }

    /**
     * The request always goes out on "faqchat". Its arguments are passed to FaqRequest by position
     * in this parameter order, so reordering the parameters would silently move values into other
     * fields.
     */
    override suspend fun submitFormExtended(
        afterOrderBy: String?,
        afterTotalResult: String?,
        afterSearchTerm: String?,
        afterSearchFilter: String?,
        languageCode: String?,
        botName: String?,
        supportPhone: String?,
        supportEmail: String?,
        appVersion: String?,
        timezoneOffset: String?,
        sourceUrl: String?,
        channelLevel: String?,
        triggerSource: String?,
        payload: Any?,
        fromUserId: String?,
        supportEmail_: String?,

    ): Boolean =withContext(dispatcher){
        // As in the other methods, a timeout or a disconnected socket both end here as false.
        return@withContext (withTimeoutOrNull(30000L, block = {
            suspendCancellableCoroutine<Boolean> { continuation ->
                emitOnChannel(
                    "faqchat",
                    Gson().toJson(
                        FaqRequest(
                            afterOrderBy, afterTotalResult, afterSearchTerm, afterSearchFilter, languageCode, botName, supportPhone, supportEmail, appVersion, timezoneOffset, sourceUrl, channelLevel, triggerSource, payload, fromUserId,
                            supportEmail_
                        )
                    ),
                    continuation
                )
            }
        })?:false)
    }

    /**
     * The request always goes out on "form". FormRequest receives metaInformation, phone and email
     * first, and screenLayout after screenWidth, so this positional order must match its
     * constructor rather than this parameter list.
     */
    override suspend fun submitFormWithList(
        address: List<String>?,
        firstName: String?,
        last_name: String?,
        senderInBiz: Boolean?,
        userPin: String?,
        customerId: String?,
        displayCard: String?,
        senderConfirmation: String?,
        screenHeight: String?,
        screenWidth: String?,
        metaInformation: ITabularInfoResponseParams?,
        phone: Map<String, String>?,
        email: Map<String, String>?,
        screenLayout: String?,
        payload: Any?,
        platformVersion: String?,
        googlePlayVersion: String?,

    ): Boolean =withContext(dispatcher){
        return@withContext withTimeoutOrNull(30000L, block = {
            suspendCancellableCoroutine<Boolean> { continuation ->
                emitOnChannel(
                    "form",
                    Gson().toJson(
                        FormRequest(
                            metaInformation, phone, email, address, firstName, last_name, senderInBiz, userPin, customerId, displayCard, senderConfirmation, screenHeight, screenWidth, screenLayout, payload, platformVersion,
                            googlePlayVersion
                        )
                    ),
                    continuation
                )
            }
        }) ?: false
    }
}
