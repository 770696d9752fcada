/*
 * Typed holder for a RelativeLayout item containing a LinearLayout container, a title TextView and
 * a divider. The constructor stores them as given, and getRoot returns the RelativeLayout. Any
 * view type can be passed as divider, since that parameter is a plain View.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ListItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final View divider;

  public ListItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView title, @NonNull View divider) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
