package ai.lanromex.openbot.model.pojos.internal.livechat

/**
 * Why an upload failed, so the retry overlay can say whether the connection or the server is to
 * blame.
 */
enum class ILiveChatMediaUploadFailure {
    /**
     * Only two reasons exist; every failed upload must be sorted into one of them.
     */
    NETWORK_FAILURE, SERVER_FAILURE
}
