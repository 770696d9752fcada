/*
 * Supplies a new chat config repository on each call, bound to the IO dispatcher.
 */
package app.chat2

import app.livechat.ChatConfigRepositoryImpl
import kotlinx.coroutines.Dispatchers

object IoRepositoryProvider : () -> ChatConfigRepositoryImpl {
    override fun invoke(): ChatConfigRepositoryImpl = ChatConfigRepositoryImpl(Dispatchers.IO)
}
