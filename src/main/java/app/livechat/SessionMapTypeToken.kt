/*
 * Carries the generic map type Gson needs to deserialize stored session JSON.
 */
package app.livechat

import com.google.gson.reflect.TypeToken

internal class SessionMapTypeToken: TypeToken<Map<String?, Any?>?>()
