package ai.lanromex.openbot.view.activities

import ai.lanromex.openbot.model.utils.helpers.BotViewHelper
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.databinding.BotContainerBinding
import ui.BrowserActivityBase

/**
 * Base activity that wraps its content together with a bot container view.
 */
abstract class OpenBotActivity : BrowserActivityBase() {

    /**
     * This container is inflated in onCreate, so every setContentView override depends on
     * super.onCreate having run first.
     */
    private lateinit var binding: BotContainerBinding
    /**
     * This is only assigned in initBot. If initBot is never called, a configuration change throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var botViewHelper: BotViewHelper

    /**
     * Set up the Bot View-component
     */
    fun initBot(
        botId: String,
        extras: Map<String, String>? = null,
    ) {
        botViewHelper = BotViewHelper(this, binding.botContainer)
        botViewHelper.init(botId, extras)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BotContainerBinding.inflate(layoutInflater)
    }

    override fun setContentView(layoutResID: Int) {
        val view = layoutInflater.inflate(layoutResID, binding.bodyFrame, false)
        // Index 0 places the page content below any sibling already in bodyFrame, so the bot
        // container stays drawn on top.
        binding.bodyFrame.addView(view, 0)
        super.setContentView(binding.root)
    }

    override fun setContentView(view: View?) {
        binding.bodyFrame.addView(view, 0)
        super.setContentView(binding.root)
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        binding.bodyFrame.addView(view, 0)
        if (params != null) {
            // The given params are applied to bodyFrame itself rather than to the child view, so
            // they size the whole content frame.
            binding.bodyFrame.layoutParams = params
        }
        super.setContentView(binding.root)
    }

    /**
     * Set the bottom and end margins of the bot container.
     * Values that are not positive leave the current margin unchanged.
     *
     * @param marginBottom the bottom margin.
     * @param marginEnd the end margin.
     */
    fun setBotMargin(marginBottom: Float, marginEnd: Float) {
        // The cast assumes the bot container is a FrameLayout whose parent is also a FrameLayout.
        // Any other layout throws ClassCastException.
        val params = binding.botContainer.layoutParams as FrameLayout.LayoutParams
        if (marginEnd > 0) params.marginEnd = marginEnd.toInt()
        // Margins are truncated to whole pixels, so a value of 12.7 becomes 12.
        if (marginBottom > 0) params.bottomMargin = marginBottom.toInt()
        binding.botContainer.layoutParams = params
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        botViewHelper.onConfigurationChanged(newConfig)
    }
}
