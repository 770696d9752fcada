/*
 * Keeps chat session state as string values in a key-value storage under fixed keys such as
 * "session_id", "user_id", "socket_id" and "session_obj". The session object is held as Gson JSON:
 * saveSession writes it, and refreshSession reads it back as a map through SessionMapTypeToken.
 * setUserKey fills these keys. When no non-blank session id is stored, it requests a session over
 * the network and then stores the returned id, the object and, when it is present as a string, the
 * user id. clearSession and setUserKey run their work on the injected disk and network
 * dispatchers.
 */
package app.livechat

import ai.lanromex.openbot.model.pojos.external.apirequests.session.GetSessionRequest
import ai.lanromex.openbot.model.pojos.external.apirequests.session.Location
import ai.lanromex.openbot.model.pojos.external.apirequests.session.QueryParams
import app.api.SessionApi
import app.chat.service.ConversationApi
import app.core.ApiClient
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import messaging.SimpleKeyValueStorage
import java.util.Calendar

class SessionStore(
    private val dispatcherForDiskIo: CoroutineDispatcher,
    private val dispatcherForNetworkIo: CoroutineDispatcher,
    private val simpleKeyValueStorage: SimpleKeyValueStorage
): ConversationApi {
    override suspend fun saveSession(sessionObj: Any) {
        // A new Gson instance serializes the object on each call, and refreshSession later parses
        // this JSON string.
        simpleKeyValueStorage.putValue("session_obj", Gson().toJson(sessionObj))
    }

    override suspend fun storeSessionId(socketId: String?) {
        simpleKeyValueStorage.putValue("socket_id", socketId)
    }

    override suspend fun removeSessionId(socketId: String?) {
        simpleKeyValueStorage.putValue("live_chat_socket_id", socketId)
    }

    override suspend fun getSessionId(): String? {
        return simpleKeyValueStorage.getValue("socket_id")
    }

    override suspend fun clearSession() {
        // Only the "session_id" key is nulled, so the next setUserKey call requests a new session
        // while the other keys keep their values.
        withContext(dispatcherForDiskIo) {
            simpleKeyValueStorage.putValue("session_id", null)
        }
    }

    override suspend fun getSessionToken(): String? {
        return simpleKeyValueStorage.getValue("user_id")
    }

    override suspend fun getUserId(): String? {
        return simpleKeyValueStorage.getValue("session_id")
    }

    override suspend fun refreshSession(): Any? {
        var sessionObjectMap: Map<String?, Any?>? = null
        // Returns null when nothing is stored. Otherwise Gson builds the map with its default
        // typing, so JSON numbers come back as Double and nested objects as maps.
        val sessionObject = simpleKeyValueStorage.getValue("session_obj")
        if (sessionObject != null) {
            // The TypeToken subclass keeps the generic map type, which a plain class literal would
            // lose to erasure.
            val type = SessionMapTypeToken().type

            sessionObjectMap =
                    Gson()
                        .fromJson<Map<String?, Any?>>(sessionObject, type)

        }

        return sessionObjectMap
    }
    override suspend fun setUserKey(botId: String) {

        // Any exception from storage, client setup or the request is swallowed, so callers cannot
        // tell whether a session was created.
        try {
            withContext(dispatcherForDiskIo) {
                val sessionId = simpleKeyValueStorage.getValue("session_id")
                // A stored non-blank session id skips all work, so the request is sent only when
                // the id is null, empty or whitespace.
                if(sessionId.isNullOrBlank()) {

                    val createSessionResponse = withContext(dispatcherForNetworkIo) {
                        val sessionService = ApiClient.getInstance().retrofit.create(SessionApi::class.java)
                        // Without a stored user id, the current time in milliseconds, as a decimal
                        // string, is sent as the user id.
                        val userId = simpleKeyValueStorage.getValue("user_id")?: Calendar.getInstance().timeInMillis.toString()
                        val response = sessionService.getSession(
                            GetSessionRequest(
                                botId, userId,
                                Location(0.0,0.0), QueryParams(botId))
                        )
                        // Only an HTTP 200 whose body reports success == true yields a body. Any
                        // other status, or a body without success true, gives null.
                        if (response.isSuccessful && response.code() == 200) {
                            response.body().takeIf { response.body()?.success == true }
                        } else {
                            null
                        }
                    }

                    // This write also runs when the request failed, so a null result stores null
                    // for "session_id" and the next call tries again.
                    simpleKeyValueStorage.putValue("session_id", createSessionResponse?.sessionId)
                    createSessionResponse?.sessionObj?.let { saveSession(it) }

                    // Any session object that is not a LinkedTreeMap casts to null, and the block
                    // ends without storing a user id.
                    val sessionObj= createSessionResponse?.sessionObj as? LinkedTreeMap<String, *>
                    if (sessionObj?.containsKey("user_id") !=true) return@withContext

                    // only a string user id is stored
                    val id = sessionObj["user_id"]?.let { userId ->
                        userId as? String
                    } ?: return@withContext
                    simpleKeyValueStorage.putValue("user_id", id)
                }
            }
        } catch (e: Exception) {
            // session setup failures are ignored
        }
    }
}
