/*
 * Starts a live chat with a chosen team if the connection check passes. It passes bot
 * configuration, stored session and language values, device details, and screen size and
 * orientation. A pending-refresh flag is raised for the whole attempt and lowered on both paths.
 * On success, the previous language is saved and the live chat options are cleared.
 */
package app.chat2

import ai.lanromex.openbot.model.pojos.internal.livechat.ILiveChatTeam
import android.os.Build

class LiveChatTeamJob(
    private val viewModel: ChatViewModel,
    private val team: ILiveChatTeam,
    private val width: Int,
    private val height: Int,
    private val landscape: Boolean
) {
    suspend fun run() {
        // The flag is raised before the connection check, so it covers the whole attempt,
        // including the wait for startLiveChat.
        viewModel.setPendingRefresh(true)
        if (viewModel.checkConnection()) {
            // The orientation argument is "landscape" when the landscape flag is true and
            // "portrait" otherwise.
            viewModel.getLiveChatRepo().startLiveChat(
                viewModel.botConfig?.botId,
                "bot",
                team.session?.displayOutput,
                false,
                team.session?.formData,
                viewModel.getLanguageRepository().getPreviousLanguage(),
                viewModel.getConversationRepository().getUserId(),
                team.session?.settingId,
                viewModel.getConversationRepository().getSessionToken(),
                viewModel.botConfig?.intId,
                viewModel.botConfig?.intName,
                "Android",
                Build.VERSION.SDK_INT.toString(),
                width,
                height,
                if (landscape) "landscape" else "portrait",
                team.session?.userName,
                team.session?.currentSessionId,
                team.session?.socketId,
                team.team,
                team.teamList,
                null,
                team.userProperty
            )
            // The previous language is updated only after startLiveChat returns, because it is read
            // for its arguments.
            viewModel.getLanguageRepository().savePreviousLanguage()
            // The options are cleared before the flag is lowered.
            viewModel.clearLiveChatOptions(false)
            viewModel.setPendingRefresh(false)
        } else {
            // A failed connection check still lowers the flag, so it is not left raised.
            viewModel.setPendingRefresh(false)
        }
    }
}
