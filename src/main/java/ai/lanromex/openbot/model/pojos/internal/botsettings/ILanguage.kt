package ai.lanromex.openbot.model.pojos.internal.botsettings

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A chat language. Both parts are nullable: a language restored from storage has only its code.
 */
@Parcelize
data class ILanguage(
    val languageCode: String?,
    val languageName: String?
) : Parcelable
