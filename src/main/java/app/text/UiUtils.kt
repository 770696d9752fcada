/*
 * Extension helpers for routine Android UI work: tinting, hiding the keyboard, painted
 * backgrounds, toasts and window size. Where the platform call changed across releases, they
 * branch on SDK_INT, and the window-size pair subtracts system bars only on newer releases. They
 * share no state.
 */
package app.text

import android.app.Activity
import android.app.Application
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun Drawable.tintDrawable(@ColorInt color: Int) {
    // Above Q, from API 30 up, a BlendModeColorFilter is set; Q and below use the older
    // color-and-PorterDuff overload, both with SRC_ATOP.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
        colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
    } else {
        setColorFilter(
            color,
            PorterDuff.Mode.SRC_ATOP
        )
    }
}

fun Activity.hideKeyboard() {
    //Find the currently focused view, so we can grab the correct window token from it.
    val view: View = window?.currentFocus ?: return
    view.clearFocus()
    val imm: InputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}
fun View?.setRoundedBackground(@ColorInt color: Int, radius: Float) {
    // A null receiver is a no-op, so callers may pass a view that might be missing.
    if (this == null) return
    val shape = GradientDrawable().apply {
        setColor(color)
        cornerRadius = radius
    }
    background = shape
}

fun AndroidViewModel.showToast(message: String) {
    // The call launches on Main in viewModelScope, so it may be made from any thread; a launch
    // that has not yet run when the ViewModel is cleared is cancelled.
    viewModelScope.launch(Dispatchers.Main) {
        Toast.makeText(getApplication<Application>(), message, Toast.LENGTH_SHORT).show()
    }
}

fun Activity.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Activity.getWindowWidth(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics = this.windowManager.currentWindowMetrics
        // Insets are subtracted whether or not the bars are shown, so hiding them does not change
        // the result.
        val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
        windowMetrics.bounds.width() - insets.left - insets.right
    } else {
        val displayMetrics = DisplayMetrics()
        // Before R, the display's widthPixels is returned with no inset subtraction.
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayMetrics.widthPixels
    }
}

fun Activity.getWindowHeight(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics = this.windowManager.currentWindowMetrics
        val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
        // The same arithmetic runs vertically: a bounds height of 2400 minus top 63 and bottom 126
        // gives 2211.
        windowMetrics.bounds.height() - insets.bottom - insets.top
    } else {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayMetrics.heightPixels
    }
}

/** Extension form of [Validators.nullIfBlank]: null for null or blank text, else the text. */
fun String?.nullIfBlank(): String? = Validators.nullIfBlank(this)
