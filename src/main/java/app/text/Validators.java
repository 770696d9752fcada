/*
 * Small text checks: one normalises blank input to null, and the other tests a character sequence
 * against Android's email pattern.
 */
package app.text;

import android.util.Patterns;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

public final class Validators {
   @Nullable
   public static final String nullIfBlank(@Nullable String text) {
      // Kotlin's isBlank is true for empty and whitespace-only text, so both "" and "  " give
      // null, while " a " is returned unchanged.
      return text == null ? null : (!StringsKt.isBlank(text) ? text : null);
   }

   public static final boolean isValidEmail(@Nullable CharSequence sequence) {
      // Null and empty input short-circuit to false before the regex runs, and matches() requires
      // the whole sequence to fit Patterns.EMAIL_ADDRESS.
      return sequence != null && sequence.length() != 0 && Patterns.EMAIL_ADDRESS.matcher(sequence).matches();
   }
}
