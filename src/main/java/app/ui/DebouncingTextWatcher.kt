/*
 * Passes every text change straight to onTextChange. It sends onDebouncingTextChange only the text
 * that stays unchanged for debounceMillis, waiting in the lifecycle's coroutine scope, so a
 * pending wait is dropped when the lifecycle is destroyed.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebouncingTextWatcher(
    lifecycle: Lifecycle,
    private val debounceMillis: Long,
    private val onDebouncingTextChange: (String) -> Unit,
    private val onTextChange: (String) -> Unit
) :
    TextWatcher {

    private var job: Job? = null
    private val scope = lifecycle.coroutineScope

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.toString()?.let { text ->
            onTextChange(text)
            // Zero turns debouncing off: the debounced callback runs right away and no job is
            // started.
            if (debounceMillis == 0L) {
                onDebouncingTextChange.invoke(text)
                return
            }
        }
        job?.cancel()
        // Each change cancels the waiting job, so with 300 ms only the last of several quick
        // keystrokes reaches the callback.
        job = scope.launch {
            s?.let {
                delay(debounceMillis)
                onDebouncingTextChange(s.toString())
            }
        }
    }
}
