/*
 * Describes a JSON payload that Gson reads into one immutable data class, mapping each snake_case
 * key to a camelCase property through @SerializedName. No logic runs here, so callers read the
 * properties after deserialization and must handle null for every one of them.
 */
package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable because Gson leaves a field null when its key is absent or set to
 * JSON null. The three Any? properties take whatever shape the JSON has: Gson turns objects into
 * maps, arrays into lists and numbers into Double, so callers must check the type before casting.
 * Entries inside ratingsList may also be null.
 */
data class AgentConnectResponse(
        @SerializedName("data")
        val data: Data?,
        @SerializedName("input_type")
        val inputType: String?,
        @SerializedName("response")
        val response: Any?,
        @SerializedName("response_type")
        val responseType: String?,
        @SerializedName("response_by")
        val responseBy: String?,
        @SerializedName("response_time")
        val responseTime: String?,
        @SerializedName("was_queued")
        val wasQueued: Boolean?,
        @SerializedName("agent_details")
        val agentDetails: AgentDetails?,
        @SerializedName("lc_csat")
        val lcCsat: Boolean?,
        @SerializedName("resolved")
        val resolved: Boolean?,
        @SerializedName("ratings_list")
        val ratingsList: List<RatingItem?>?,
        @SerializedName("survey_message")
        val surveyMessage: String?,
        @SerializedName("user_lang_code")
        val userLangCode: String?,
        @SerializedName("agent_lang_code")
        val agentLangCode: String?,
        @SerializedName("original_response")
        val originalResponse: Any?,
        @SerializedName("channel")
        val channel: String?,
        @SerializedName("current_session_id")
        val currentSessionId: String?,
        @SerializedName("profile_image")
        val profileImage: Any?,
        @SerializedName("room_id")
        val roomId: String?,
        @SerializedName("session_id")
        val sessionId: String?,
        @SerializedName("user_name")
        val userName: String?,
        @SerializedName("agent_email_id")
        val agentEmailId: String?,
        @SerializedName("agent_int_id")
        val agentIntId: String?,
        @SerializedName("user_id")
        val userId: String?,
        @SerializedName("user_int_id")
        val userIntId: String?,
        @SerializedName("user_int_name")
        val userIntName: String?,
        @SerializedName("user_team")
        val userTeam: String?,
        @SerializedName("agent_name")
        val agentName: String?
)
