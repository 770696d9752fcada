/*
 * Fetches FAQ suggestions for the query through the view model's repository and posts them,
 * raising a loading flag for the duration.
 */
package app.chat2

class FaqSuggestionLoader(private val viewModel: FaqSuggestionViewModel, private val query: String) {
    suspend fun load() {
        try {
            viewModel.mutableLoading.postValue(true)
            viewModel.mutableSuggestions.postValue(viewModel.faqRepository.fetchFaqSuggestions(query, viewModel.lastQuery, viewModel.userId))
            viewModel.mutableLoading.postValue(false)
        } catch (e: Exception) {
            // On failure only the loading flag is reset, so the previously posted suggestions stay
            // as they were.
            viewModel.mutableLoading.postValue(false)
        }
    }
}
