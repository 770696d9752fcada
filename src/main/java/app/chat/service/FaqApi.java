/*
 * Suspending fetch of FAQ autocomplete suggestions, where one required string and two optional
 * ones resolve through the continuation to a list of IFaqAutoCompleteItem.
 */
package app.chat.service;

import ai.lanromex.openbot.model.pojos.internal.faqautocomplete.IFaqAutoCompleteItem;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FaqApi {
    @Nullable
   Object fetchFaqSuggestions(@NotNull String first, @Nullable String second, @Nullable String third, @NotNull Continuation<? super List<IFaqAutoCompleteItem>> cont);
}
