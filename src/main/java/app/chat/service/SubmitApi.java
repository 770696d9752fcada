/*
 * Four suspending form-submission variants that differ only in which fields they carry, and each
 * resolves to a Boolean through its continuation. Callers pick the variant that matches the data
 * they hold.
 */
package app.chat.service;

import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoResponseParams;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SubmitApi {
    /**
     * formContent and formType are the only required strings; the Boolean and Object fields may be
     * null.
     */
    @Nullable
    Object submitForm(@NotNull String formContent, @NotNull String formType, @Nullable String textValue, @Nullable Boolean isValid, @Nullable String formId, @Nullable String formTitle, @Nullable String textValue2, @Nullable String label, @Nullable String formId2, @Nullable Object title, @Nullable String description, @Nullable String form2, @Nullable String botId, @NotNull Continuation<? super Boolean> cont);

    /**
     * Every field may be null, and this variant adds an Integer index that the others lack.
     */
    @Nullable
    Object submitFormIndexed(@Nullable String formContent, @Nullable String formType, @Nullable String textValue, @Nullable String isValid, @Nullable String formId, @Nullable String formTitle, @Nullable String title2, @Nullable Integer index, @Nullable String description, @Nullable String textValue2, @Nullable String label, @Nullable Object form, @Nullable String botId, @NotNull Continuation<? super Boolean> cont);

    /**
     * Every field may be null; this variant carries several parallel title and description values.
     */
    @Nullable
    Object submitFormExtended(@Nullable String title, @Nullable String description, @Nullable String formContent, @Nullable String formType, @Nullable String textValue, @Nullable String isValid, @Nullable String formId, @Nullable String botId, @Nullable String id, @Nullable String textValue2, @Nullable String title2, @Nullable String description2, @Nullable String label, @Nullable Object form, @Nullable String description3, @Nullable String title3, @NotNull Continuation<? super Boolean> cont);

    /**
     * Carries a list of strings, an ITabularInfoResponseParams and two string-to-string maps, and
     * all of them may be null.
     */
    @Nullable
    Object submitFormWithList(@Nullable List<String> images, @Nullable String text, @Nullable String textValue, @Nullable Boolean isValid, @Nullable String formId, @Nullable String formTitle, @Nullable String textValue2, @Nullable String textValue3, @Nullable String title, @Nullable String description, @Nullable ITabularInfoResponseParams form, @Nullable Map<String, String> params1, @Nullable Map<String, String> params2, @Nullable String label, @Nullable Object remark, @Nullable String note, @Nullable String tag, @NotNull Continuation<? super Boolean> cont);
}
