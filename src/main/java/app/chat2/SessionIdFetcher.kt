package app.chat2

class SessionIdFetcher(private val viewModel: FaqSuggestionViewModel) {
    suspend fun fetch() {
        // The fetched user id is stored in lastLanguage, which the suggestion query passes as its
        // language argument.
        val sessionId = viewModel.repository.getUserId()
        viewModel.lastLanguage = sessionId
    }
}
