package app.chat2

/**
 * Holds no state of its own; each fetch overwrites viewModel.userId.
 */
class UserIdFetcher(private val viewModel: FaqSuggestionViewModel) {
    suspend fun fetch() {
        // The fetched user id is stored in userId, which the suggestion query passes as its
        // third argument.
        val sessionId = viewModel.sessionStore.getUserId()
        viewModel.userId = sessionId
    }
}
