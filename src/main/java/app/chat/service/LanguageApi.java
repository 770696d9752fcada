package app.chat.service;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LanguageApi {
   @Nullable
   Object saveValue(@NotNull String value, @NotNull Continuation<? super Unit> cont);

    @Nullable
   Object deleteValue(@NotNull String value, @NotNull Continuation<? super Unit> cont);

   @Nullable
   Object getStoredId(@NotNull Continuation<? super String> cont);

   @Nullable
   Object getStoredToken(@NotNull Continuation<? super String> cont);

   @Nullable
   Object clearStored(@NotNull Continuation<? super Unit> cont);
}
