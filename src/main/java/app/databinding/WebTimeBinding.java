/*
 * Holds a RelativeLayout root together with a nested RelativeLayout, a time view, a divider View
 * and a WebView as final fields, all set once in the constructor. getRoot returns the outer
 * layout.
 */
package app.databinding;

import ai.lanromex.openbot.view.customviews.ItemMessageTimeView;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WebTimeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ItemMessageTimeView time;

  @NonNull
  public final View divider;

  @NonNull
  public final WebView webView;

  /**
   * The second argument, named root, is stored as content. It shares rootView's type, so the two
   * must be passed in this order.
   */
  public WebTimeBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout root,
      @NonNull ItemMessageTimeView time, @NonNull View divider, @NonNull WebView webView) {
    this.rootView = rootView;
    this.content = root;
    this.time = time;
    this.divider = divider;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
