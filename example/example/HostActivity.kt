package example

import ai.lanromex.openbot.view.activities.OpenBotActivity
import android.os.Bundle
import android.widget.TextView

/** The example host app's screen: a plain page of its own with the floating bot over it. */
class HostActivity : OpenBotActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "Example host page"; setPadding(48, 48, 48, 48) })
        // Runs after setContentView, so the host's own page is in place before the bot is set up.
        initBot(BOT_ID, mapOf("customer" to "example"))
    }

    companion object {
        const val BOT_ID = "demo-bot"
    }
}
