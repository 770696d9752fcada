package app.chat2

import ai.lanromex.openbot.R
import android.app.Application
import app.text.showToast

/**
 * Returns true only when updateLiveChat returns true; a null result counts as a failure.
 */
internal suspend fun ChatViewModel.sendLiveChatData(payload: Any?, messageText: String?): Boolean {
    // Any exception from the repositories or the update becomes false, so callers only see success
    // or failure.
    return try {
        // The conversation values are fetched before the live chat repository is looked up.
        val userId = getConversationRepository().getUserId()
        val userToken = getConversationRepository().getSessionToken()
        // The result of refreshSession is sent as the CSRF token, and the session token goes as
        // userToken.
        val csrfToken = getConversationRepository().refreshSession()
        // Both conversationId and projectIntId take the same language from the language store.
        val result = getLiveChatRepo().updateLiveChat(
            liveChatData,
            "bot",
            botConfig?.intId,
            botConfig?.intName,
            getLanguageRepository().getPreviousLanguage(),
            "text",
            userId,
            csrfToken,
            userToken,
            payload,
            getLanguageRepository().getLanguage(),
            getLanguageRepository().getLanguage(),
            messageText
        ) == true

        // A toast is shown only for a false result, not when an exception was caught.
        if (!result) {
            showToast(getApplication<Application>().resources.getString(R.string.failed_to_send))
        }

        result
    } catch (e: Exception) {
        false
    }
}
