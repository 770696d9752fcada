/*
 * Gson fills this session reply by matching each JSON key to a nullable field through
 * @SerializedName on the backing field.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.session

import com.google.gson.annotations.SerializedName

/**
 * greetingMsg may contain null entries, and sessionObj keeps whatever JSON shape arrives.
 */
data class GetSessionResponse(

    @field:SerializedName("greeting_msg")
    val greetingMsg: List<GreetingMsg?>?,

    @field:SerializedName("session_id")
    val sessionId: String?,

    @field:SerializedName("session_obj")
    val sessionObj: Any?,

    @field:SerializedName("success")
    val success: Boolean?
)
