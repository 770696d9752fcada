package ai.lanromex.openbot.model.pojos.external.apiresponses.botsettings

/**
 * The top journeys sit next to the settings, not inside them. List entries may be null in the
 * JSON, so callers drop nulls first.
 */
data class Data(
    val botSetting: BotSetting?,
    val topJr: List<TopJr?>?
)
