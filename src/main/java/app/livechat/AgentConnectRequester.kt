/*
 * Builds a live-chat agent connect request from the constructor's session, agent, app, device,
 * screen, location and team values. It serializes the request to JSON with Gson and hands it to
 * the owning LiveChatRepositoryImpl as the agent_connect_request event. All inputs are fixed at
 * construction, so repeated run calls send the same payload.
 */
package app.livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.AgentConnectRequest
import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.DeviceInfo
import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.LocationInfo
import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.Os
import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.Screen
import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.Team
import ai.lanromex.openbot.model.pojos.external.apirequests.livechat.UserProperty
import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatTeam
import ai.lanromex.openbot.model.pojos.internal.location.ILocation
import com.google.gson.Gson
import kotlinx.coroutines.suspendCancellableCoroutine

/** Emits the `agent_connect_request` event carrying the full connect-request payload. */
class AgentConnectRequester(
    private val sessionId: String?,
    private val agentName: String?,
    private val agentEmail: String?,
    private val isConnected: Boolean,
    private val extraData: Any?,
    private val deviceToken: String?,
    private val appVersion: String?,
    private val osName: String?,
    private val osVersion: String?,
    private val screenWidth: String?,
    private val screenHeight: String?,
    private val userProperty: Any?,
    private val deviceModel: String?,
    private val deviceOs: String?,
    private val screenDensity: Int?,
    private val screenOrientation: String?,
    private val screenScale: Int?,
    private val location: ILocation?,
    private val teamName: String?,
    private val teamId: String?,
    private val teamLabel: String?,
    private val teamStatus: String?,
    private val teams: List<ILiveChatTeam>?,
    private val owner: LiveChatRepositoryImpl
) {
    /**
     * Returns whatever Boolean the continuation is later resumed with; the caller stays suspended
     * until then, and cancelling the caller cancels the wait.
     */
    suspend fun run(): Boolean {
        // A supplied userProperty is sent unchanged whatever its type. Only when it is null does
        // the fallback set device model, OS and screen data, leave size, chatId, id and name null,
        // and add a LocationInfo only when location is present.
        return suspendCancellableCoroutine { cont ->
            val gson = Gson()
            // Without given user properties, they are built from the device and location details
            val resolved = userProperty ?: UserProperty(
                device = DeviceInfo(
                    null,
                    Os(model = deviceModel, os = deviceOs),
                    Screen(
                        density = screenDensity,
                        orientation = screenOrientation,
                        size = null,
                        scale = screenScale
                    )
                ),
                chatId = null,
                id = null,
                name = null,
                location = location?.let { LocationInfo(it.latitude, it.longitude) }
            )
            // Each team becomes a Team of its team and translatedTeam; a null list stays null, and
            // Gson by default then leaves the teams key out.
            val teamList = teams?.map { Team(it.team, it.translatedTeam) }
            // Fields map one-to-one except that teamLabel is sent as layout and teamStatus as
            // connectionStatus.
            val payload =
                AgentConnectRequest(
                    sessionId = sessionId,
                    agentName = agentName,
                    agentEmail = agentEmail,
                    agentIsConnected = isConnected,
                    data = extraData,
                    deviceToken = deviceToken,
                    appVersion = appVersion,
                    appOsName = osName,
                    appOsVersion = osVersion,
                    deviceScreenWidth = screenWidth,
                    deviceScreenHeight = screenHeight,
                    userProperties = resolved,
                    teamName = teamName,
                    teamId = teamId,
                    layout = teamLabel,
                    connectionStatus = teamStatus,
                    teams = teamList
                )
            val json = gson.toJson(payload)
            // The continuation is passed on rather than resumed here, so both the send and the
            // result depend on emitOnChannel.
            owner.emitOnChannel("agent_connect_request", json, cont)
        }
    }
}
