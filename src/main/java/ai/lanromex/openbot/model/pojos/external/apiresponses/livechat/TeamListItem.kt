package ai.lanromex.openbot.model.pojos.external.apiresponses.livechat

/**
 * One team offered to the user; traslatedTeam keeps the server's spelling.
 */
data class TeamListItem(
    val team: String?,
    val traslatedTeam: String?
)
