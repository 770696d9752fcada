/*
 * Suspending language preferences: saving a default language code, setting and reading the current
 * one, and saving and reading a previous one. Writes resolve to Unit and reads resolve to a
 * String.
 */
package app.chat.service;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LanguageApi {
   @Nullable
   Object saveDefaultLanguage(@NotNull String languageCode, @NotNull Continuation<? super Unit> cont);

    @Nullable
   Object setCurrentLanguage(@NotNull String languageCode, @NotNull Continuation<? super Unit> cont);

   @Nullable
   Object getLanguage(@NotNull Continuation<? super String> cont);

   @Nullable
   Object getPreviousLanguage(@NotNull Continuation<? super String> cont);

   /**
    * No language argument is passed, so the value saved as the previous language is chosen by the
    * implementation, not by the caller.
    */
   @Nullable
   Object savePreviousLanguage(@NotNull Continuation<? super Unit> cont);
}
