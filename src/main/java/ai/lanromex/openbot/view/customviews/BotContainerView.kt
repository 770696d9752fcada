/*
 * Hosts the bot screen layout inside a FrameLayout and exposes its bot view, its welcome-data view
 * and the scroll view that holds it. Each constructor calls initUi, which inflates the layout and
 * requires all three children. The read-only properties below then read from the binding that
 * initUi stores.
 */
package ai.lanromex.openbot.view.customviews

import ai.lanromex.openbot.R
import app.databinding.WelcomeScreenBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.viewbinding.ViewBindings

class BotContainerView : FrameLayout {

  constructor(context: Context) : super(context) {
    initUi()
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    initUi()
  }

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    initUi()
  }

  /**
   * Filled by initUi: the constructor either sets it or throws, so the getters below see null only
   * while initUi has not finished.
   */
  private var binding: WelcomeScreenBinding? = null

  private fun initUi() {
    val view = LayoutInflater.from(context).inflate(R.layout.view_bot_container, this, false)
    addView(view)
    // The id of the last looked-up child is reported if any required view is missing
    var id = R.id.botView
    val botView = ViewBindings.findChildViewById<BotView>(view, id)
    if (botView != null) {
      id = R.id.svWelcomeData
      val scrollView = ViewBindings.findChildViewById<ScrollView>(view, id)
      if (scrollView != null) {
        id = R.id.vWelcomeData
        val welcomeData = ViewBindings.findChildViewById<WelcomeDataView>(view, id)
        if (welcomeData != null) {
          // The order of the nested checks decides which id is reported when a child is missing.
          // The root cast throws ClassCastException unless the layout's root is a RelativeLayout.
          binding = WelcomeScreenBinding(view as RelativeLayout, botView, scrollView, welcomeData)
          return
        }
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  val botView: BotView?
    get() = binding?.botView

  val welcomeData: WelcomeDataView?
    get() = binding?.welcomeData

  val welcomeDataContainer: ScrollView?
    get() = binding?.scrollView
}
