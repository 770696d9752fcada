/*
 * Typed holder for a RelativeLayout that contains a content RelativeLayout, a time view, top and
 * bottom divider views and a WebView. The constructor fills the fields once, and getRoot returns
 * the outer RelativeLayout.
 */
package app.databinding;

import ai.lanromex.openbot.view.customviews.ItemMessageTimeView;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class WebMessageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ItemMessageTimeView time;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final WebView webView;

  /**
   * dividerTop and dividerBottom are both plain Views and sit next to each other, so their order
   * in the call is the only thing that keeps them apart. content shares rootView's type as well.
   */
  public WebMessageBinding(@NonNull RelativeLayout rootView, @NonNull CardView root,
      @NonNull RelativeLayout content, @NonNull ItemMessageTimeView time,
      @NonNull View dividerTop, @NonNull View dividerBottom, @NonNull WebView webView) {
    this.rootView = rootView;
    this.content = content;
    this.time = time;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
