package ai.lanromex.openbot.model.pojos.external.apirequests.livechat

/**
 * One team offered to the user, echoed back with its translated name.
 */
data class Team(
    val team: String?,
    val translatedTeam: String?
)
