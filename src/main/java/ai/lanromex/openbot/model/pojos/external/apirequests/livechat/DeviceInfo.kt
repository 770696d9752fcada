package ai.lanromex.openbot.model.pojos.external.apirequests.livechat

/**
 * The app always passes browser as null, so Gson leaves that key out of the device object.
 */
data class DeviceInfo(
    val browser: Any?,
    val os: Os?,
    val screen: Screen?
)
