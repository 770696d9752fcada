package example

import stubs.BotServer

/** The stand-in back end for the tests: started once, with the SDK's host setting pointed at it. */
object BackEnd {
    /**
     * lazy starts the server on first use, and every later test reuses it.
     */
    val server: BotServer by lazy { BotServer.start(0).also { System.setProperty("openbot.host", it.url()) } }

    /** Points the SDK at the stand-in again after a test pointed it elsewhere. */
    fun use(): BotServer = server.also { System.setProperty("openbot.host", it.url()) }
}
