/*
 * Turns one live-agent socket payload into chat items and live-chat state on a ChatViewModel.
 * handle() parses the JSON with Gson into an AgentConnectResponse and drops it unless its session
 * id matches the stored user id. It then maps the responseType to messages, a status, session
 * data, an optional feedback request and a join flag. These are packed into an
 * ILiveChatDataContainer, whose items are appended to the model's chat list; for the user_reply
 * and liveuser_disconnect_status events, a non-idle status is also copied onto the model and
 * posted to observers. A DISCONNECTED model status then closes the socket and clears the live-chat
 * options.
 */
package app.chat2

import ai.lanromex.openbot.model.pojos.external.apiresponses.livechat.AgentConnectResponse
import ai.lanromex.openbot.model.pojos.internal.botsettings.IOptionsStyle
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItem
import ai.lanromex.openbot.model.pojos.internal.chat.IChatItemOption
import ai.lanromex.openbot.model.pojos.internal.chat.IMessageItem
import ai.lanromex.openbot.model.pojos.internal.chat.IMultipleOptionsItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatData
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatDataContainer
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatFeedbackRequest
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatRatingItem
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatSession
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatTeam
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch

/**
 * Holds one raw response and the socket event name it came with; eventName decides only whether
 * the parsed status and data are pushed into the model.
 */
internal class LiveChatResponseHandler(
    private val model: ChatViewModel,
    private val responseJson: String,
    private val eventName: String,
) {

    /**
     * Runs parsing, then the chat-list update, then the status update, then disconnect handling,
     * in that order; the last step reads the status the step before it may have just written.
     */
    suspend fun handle() {
        // Without a user id nothing is parsed or posted, and the disconnect handling below is
        // skipped too.
        val userId = model.getConversationRepository().getUserId() ?: return

        val factory = model.chatItemFactory()
        val messages = mutableListOf<IChatItem>()
        var liveChatData: ILiveChatData? = null
        // IDLE means nothing to apply: an early exit, or a branch that never changes it, leaves
        // the model's live-chat state untouched.
        var liveChatStatus: ILiveChatDataContainer.ILiveChatStatus = ILiveChatDataContainer.ILiveChatStatus.IDLE
        var liveChatFeedbackRequest: ILiveChatFeedbackRequest? = null
        var sendJoinMeHereRequest = false

        // Any exception thrown while parsing, such as one from malformed JSON, ends this block
        // early; the values gathered up to that point still go into the container.
        try {
            // The label lets the session check leave only this block, so the empty container is
            // still built and the code after it still runs.
            run parse@{
                val gson = Gson()

                val responseFromLiveAgent = gson.fromJson(
                    responseJson,
                    AgentConnectResponse::class.java
                )

                // An update for another session leaves the container empty
                if (userId != responseFromLiveAgent.sessionId
                    && userId != responseFromLiveAgent.data?.sessionId
                ) {
                    return@parse
                }

                val messageTime = responseFromLiveAgent.responseTime?.let {
                    if (it.isNotBlank()) {
                        return@let try {
                            // Expects six fractional digits, read as UTC; SimpleDateFormat reads a
                            // fraction as milliseconds, so only its first three digits are parsed.
                            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
                            sdf.timeZone = TimeZone.getTimeZone("UTC")
                            // The pattern is 23 characters long (10 for the date, a space, 8 for
                            // the time, a dot and 3 fraction digits), so the string is cut to that
                            // length first; a parse failure gives a null date rather than dropping
                            // the message.
                            sdf.parse(it.take(23))
                        } catch (e: Exception) {
                            null
                        }
                    }
                    // A blank responseTime falls through to here and also gives null.
                    null
                }

                // The result is passed on as isBotItem for both text and media messages.
                val sentByClient = "client" == responseFromLiveAgent.responseBy
                var teamDataPresent = false

                // Each branch sets its own status; media, agent_logout and the plain-text fallback
                // assign none, so they stay IDLE and only add chat items.
                when (responseFromLiveAgent.responseType) {
                    "agent_team" -> {
                        (responseFromLiveAgent.response as? String)?.let {
                            messages += IMessageItem(it, true, date = messageTime, isBotItem = sentByClient)
                        }
                        // Only this branch enables the team-choice buttons built after the when.
                        teamDataPresent = true

                        liveChatData = factory.buildLiveChatData(responseFromLiveAgent, null)
                        liveChatStatus = ILiveChatDataContainer.ILiveChatStatus.READY
                    }

                    "live_agents_queued",
                    "live_disconnect" -> {
                        factory.liveChatStatusItem(
                            responseFromLiveAgent.response,
                            responseFromLiveAgent.responseType
                        )?.let { messages += it }
                        liveChatData = factory.buildLiveChatData(responseFromLiveAgent, null)
                        if (responseFromLiveAgent.responseType == "live_agents_queued") {
                            liveChatStatus = ILiveChatDataContainer.ILiveChatStatus.QUEUED
                        } else {
                            liveChatStatus = ILiveChatDataContainer.ILiveChatStatus.DISCONNECTED
                            // lcCsat is nullable, so a missing flag counts as false and no
                            // feedback request is made.
                            if (responseFromLiveAgent.lcCsat == true) {
                                val surveyMessage = responseFromLiveAgent.surveyMessage
                                val ratingLabels = HashMap<Int, ILiveChatRatingItem>()
                                // Entries without indexNo are skipped, a missing isRatingPositive
                                // counts as false, and a repeated index keeps the last entry; for
                                // example, ratings with indexNo 1, 2, 2 give two labels, with the
                                // later 2 winning.
                                responseFromLiveAgent.ratingsList?.filterNotNull()?.forEach { rItem ->
                                    rItem.indexNo?.let { index ->
                                        val isRatingPositive = rItem.isRatingPositive ?: false
                                        ratingLabels[index] =
                                            ILiveChatRatingItem(
                                                isRatingPositive,
                                                rItem.rating
                                            )
                                    }
                                }
                                liveChatFeedbackRequest = ILiveChatFeedbackRequest(
                                    surveyMessage,
                                    ratingLabels,
                                    liveChatData = liveChatData
                                )
                            }
                        }
                    }

                    "live_connected" -> {
                        factory.liveChatStatusItem(
                            responseFromLiveAgent.response,
                            responseFromLiveAgent.responseType
                        )?.let { messages += it }
                        liveChatData = factory.buildLiveChatData(responseFromLiveAgent, null)
                        liveChatStatus = ILiveChatDataContainer.ILiveChatStatus.CONNECTED
                    }

                    "live_agents_unavailable" -> {
                        factory.liveChatStatusItem(
                            responseFromLiveAgent.response,
                            responseFromLiveAgent.responseType
                        )?.let { messages += it }
                        liveChatStatus = ILiveChatDataContainer.ILiveChatStatus.UNAVAILABLE
                    }

                    "media" -> {
                        factory.mediaToItem(responseFromLiveAgent.response, sentByClient, messageTime, false)
                            ?.let { messages += it }
                    }

                    "chat_transfer" -> {
                        factory.liveChatStatusItem(
                            responseFromLiveAgent.response,
                            responseFromLiveAgent.responseType
                        )?.let { messages += it }
                        // Only a transfer passes agentDetails to the factory, and it is the only
                        // branch that sets the join request flag read after parsing.
                        liveChatData =
                            factory.buildLiveChatData(responseFromLiveAgent, responseFromLiveAgent.agentDetails)
                        liveChatStatus = ILiveChatDataContainer.ILiveChatStatus.CONNECTED
                        sendJoinMeHereRequest = true
                    }

                    "agent_logout" -> {
                        // A logout adds nothing to the chat
                    }

                    else -> {
                        (responseFromLiveAgent.response as? String)?.let {
                            messages += IMessageItem(it, true, date = messageTime, isBotItem = sentByClient)
                        }
                    }
                }

                if (teamDataPresent && !responseFromLiveAgent.data?.teamList.isNullOrEmpty()) {
                    val multipleOptionItems = mutableListOf<IChatItemOption>()
                    // Teams with no translated name get no button, yet they still appear, with an
                    // empty name, in the full team list each button carries.
                    responseFromLiveAgent.data?.teamList?.forEach { team ->
                        team.traslatedTeam?.let { traslatedTeam ->
                            multipleOptionItems += IChatItemOption(
                                traslatedTeam,
                                false,
                                ILiveChatTeam(
                                    team.team,
                                    team.traslatedTeam,
                                    responseFromLiveAgent.data.let {
                                        // Each button gets its own copy of the session fields from
                                        // data, so a chosen option carries them along with its
                                        // team.
                                        ILiveChatSession(
                                            it.currentSessionId,
                                            it.displayOutput,
                                            it.fetchApi,
                                            it.formData,
                                            it.settingId,
                                            it.userName,
                                            it.socketId
                                        )
                                    },
                                    responseFromLiveAgent.data.let { l ->
                                        l.teamList.orEmpty().map {
                                            ILiveChatTeam(
                                                it.team,
                                                it.traslatedTeam ?: "",
                                                null,
                                                null,
                                                null
                                            )
                                        }
                                    },
                                    responseFromLiveAgent.data.userProperty
                                )
                            )
                        }
                    }
                    // The buttons are added after any agent_team text message, so they come below
                    // it in the chat.
                    messages += IMultipleOptionsItem(multipleOptionItems, IOptionsStyle.BUTTON, null)
                }
            }
        } catch (e: Exception) {
            // A failed parse keeps whatever was collected before it
        }

        // An empty message list becomes null, which skips the chat-list update below.
        val container = ILiveChatDataContainer(
            if (messages.isEmpty()) null else messages,
            liveChatData,
            liveChatStatus,
            liveChatFeedbackRequest,
            sendJoinMeHereRequest
        )

        container.items?.let {
            model.chatItems.addAll(it)
            // Called once per response, after all of its items are added, rather than once per
            // item.
            model.updateChatItems(true, null)
        }

        // Example: a live_connected payload under user_reply sets the model to CONNECTED; the same
        // payload under any other event name, or a media payload under user_reply, changes no
        // model state.
        if (container.status != ILiveChatDataContainer.ILiveChatStatus.IDLE
            && (eventName == "user_reply"
                    || eventName == "liveuser_disconnect_status")
        ) {
            container.data?.let { ilcd ->
                if (container.sendJoinMeHereRequest) {
                    // Only a chat transfer reaches this call, and only when it produced data.
                    model.getLiveChatRepo().sendLiveChatData(ilcd)
                }
            }
            // This can be null, as with live_agents_unavailable, which sets a status but no data;
            // the fallback below then does nothing.
            model.liveChatData = container.data
            if (model.liveChatData?.userIntName == null) {
                model.liveChatData?.userIntName =  model.botConfig?.intName
            }
            // Re-posts the current config so its observers run again with the updated live-chat
            // data.
            model._botConfigLiveData.postValue(model._botConfigLiveData.value)
            model.liveChatStatus = container.status
            model.liveChatStatusData.postValue(container.status)
            // Launched, not awaited, so handle() can return before the sync runs.
            model.viewModelScope.launch {
                model.syncLiveChatStatus()
            }
        }

        // Checks the model's status rather than the container's, so this also runs when an earlier
        // response left the model DISCONNECTED and this one changed nothing.
        if (model.liveChatStatus == ILiveChatDataContainer.ILiveChatStatus.DISCONNECTED) {
            model.liveChatSocket.disconnect()
            model.clearLiveChatOptions(true)
            // A feedback request exists only for a live_disconnect payload with lcCsat true.
            container.feedbackRequest?.let {
                model.feedbackRequest.postValue(it)
            }
        }
    }
}
