/*
 * Holds one element of a history API response as Gson parses it from JSON, binding each property
 * to the key named in its @SerializedName. The class has no behavior of its own, so callers only
 * read these properties after deserialization.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.history

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON or sent as null reads as null. Most
 * values, even numeric-looking ones like maxlength and minlength, are typed String. isRequired and
 * rows are Any?, so they take whatever JSON type arrives: 5 becomes the Double 5.0, and true
 * becomes a Boolean. Because this is a data class, equality compares all properties.
 */
data class Children(
    @SerializedName("accepttype")
    val accepttype: String?,
    @SerializedName("datatype")
    val datatype: String?,
    @SerializedName("datetype")
    val datetype: String?,
    @SerializedName("dialogue")
    val dialogue: String?,
    @SerializedName("failuremessage")
    val failuremessage: String?,
    @SerializedName("fieldid")
    val fieldid: String?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("inputcontent")
    val inputcontent: String?,
    @SerializedName("isMultipleFiles")
    val isMultipleFiles: String?,
    @SerializedName("isRequired")
    val isRequired: Any?,
    @SerializedName("labelname")
    val labelname: String?,
    @SerializedName("listofdatatype")
    val listofdatatype: String?,
    @SerializedName("maxlength")
    val maxlength: String?,
    @SerializedName("minlength")
    val minlength: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("options")
    val options: List<Option>?,
    @SerializedName("placeholder")
    val placeholder: String?,
    @SerializedName("rows")
    val rows: Any?,
    @SerializedName("selectedEmailType")
    val selectedEmailType: String?,
    @SerializedName("selectedfiles")
    val selectedfiles: List<Any?>?,
    @SerializedName("tagname")
    val tagname: String?,
    @SerializedName("tagtype")
    val tagtype: String?,
    @SerializedName("textboxTypeSelected")
    val textboxTypeSelected: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("value")
    val value: String?,
    @SerializedName("variable")
    val variable: String?,
    @SerializedName("visible")
    val visible: String?,
    @SerializedName("width")
    val width: String?,
    @SerializedName("disableAfterClick")
    val disableAfterClick: Boolean?
)
