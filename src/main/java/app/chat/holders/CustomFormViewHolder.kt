/*
 * Renders a custom HTML form item inside a WebView in a chat row. The row's width is split between
 * the content and a top divider. The web view gets its settings and the JsBridge, which forwards
 * page calls to the given EventCallback. The time and bottom divider colour are then set whether
 * or not any HTML is present.
 */
package app.chat.holders

import ai.lanromex.openbot.model.pojos.internal.chat.IChatCustomFormItem
import android.util.Base64
import android.webkit.WebSettings
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.EventCallback
import app.ui.ParentScrollTouchListener
import app.webbridge.JsBridge
import views.ChatActionForwarder
import views.CustomFormView

class CustomFormViewHolder(val view: CustomFormView) : RecyclerView.ViewHolder(view) {

    fun bind(data: IChatCustomFormItem?, bubbleColor: Int, customActionListener: EventCallback) {
        view.binding?.let {
            (it.content.layoutParams as? LinearLayout.LayoutParams)?.weight = data?.widthFraction ?: 1.0f
            (it.dividerTop.layoutParams as? LinearLayout.LayoutParams)?.weight = 1.0f - (data?.widthFraction
                ?: 1.0f)
            // With no HTML, the web view is not reloaded or reconfigured, and it keeps whatever it
            // last showed.
            data?.htmlData?.let { html ->
                val encodedHtml = Base64.encodeToString(html.toByteArray(), Base64.NO_PADDING)
                it.webView.loadData(encodedHtml, "text/html", "base64")
                it.webView.setOnTouchListener(ParentScrollTouchListener())
                it.webView.settings.javaScriptEnabled = true
                it.webView.settings.domStorageEnabled = true
                it.webView.settings.loadWithOverviewMode = true
                it.webView.settings.javaScriptCanOpenWindowsAutomatically = true
                it.webView.settings.setBuiltInZoomControls(true)
                it.webView.settings.setDisplayZoomControls(false)
                it.webView.settings.setSupportZoom(true)
                it.webView.settings.setSupportMultipleWindows(true);
                it.webView.settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
                // Page scripts can reach the bridge as the global object "Android"; their calls go
                // through ChatActionForwarder to customActionListener.
                it.webView.addJavascriptInterface(JsBridge(ChatActionForwarder(customActionListener)), "Android")
            }
            it.time.setTime(data?.date, false)
            it.dividerBottom.setBackgroundColor(bubbleColor)
        }
    }
}
