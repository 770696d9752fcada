/*
 * Holds one greeting entry from the session reply, read from the capitalized GreetingMessage key
 * and from response_id.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.session

import com.google.gson.annotations.SerializedName

data class GreetingMsg(

    @field:SerializedName("GreetingMessage")
    val greetingMessage: String?,

    @field:SerializedName("response_id")
    val responseId: String?
)
