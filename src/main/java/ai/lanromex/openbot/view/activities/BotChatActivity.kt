package ai.lanromex.openbot.view.activities

import ui.BrowserActivityBase

/** The chat screen that a tap on the bot avatar opens. */
class BotChatActivity : BrowserActivityBase()
