package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a FrameLayout root with a container, a title and two separate View fields, divider and
 * separator.
 */
public final class FrameRowBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final View divider;

  @NonNull
  public final View separator;

  public FrameRowBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView title, @NonNull View divider, @NonNull View separator) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
    this.divider = divider;
    this.separator = separator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
