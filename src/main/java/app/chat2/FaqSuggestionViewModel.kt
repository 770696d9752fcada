package app.chat2

import ai.lanromex.openbot.model.pojos.internal.faqautocomplete.IFaqAutoCompleteItem
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livechat.FaqAutoCompleteRepository
import app.livechat.SessionStore
import app.prefs.PreferencesStore
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FaqSuggestionViewModel(application: Application) :
    NetworkStateViewModel(application) {
    /**
     * Built on first use, so the preferences store is not created until a session call needs it.
     */
    internal val sessionStore by lazy { SessionStore(Dispatchers.Default, Dispatchers.IO, PreferencesStore(application)) }
    internal val faqRepository by lazy { FaqAutoCompleteRepository(Dispatchers.IO) }

    /**
     * Only the mutable holders are written, by the loaders in this package; observers get the
     * read-only LiveData views.
     */
    internal val mutableSuggestions = MutableLiveData<List<IFaqAutoCompleteItem>>()
    val suggestions: LiveData<List<IFaqAutoCompleteItem>> = mutableSuggestions

    internal val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    internal var lastQuery: String? = null
    internal var userId: String? = null

    /** Asks the bot for FAQ questions that match what the user is typing. */
    fun fetchSuggestions(query: String) {
        viewModelScope.launch {
            UserIdFetcher(this@FaqSuggestionViewModel).fetch()
            FaqSuggestionLoader(this@FaqSuggestionViewModel, query).load()
        }
    }
}
