/*
 * Wraps a layout whose root is itself a TextView. For that reason bind casts the given view once
 * and uses the same object for both rootView and caption.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CaptionBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView caption;

  public CaptionBinding(@NonNull TextView rootView, @NonNull TextView caption) {
    this.rootView = rootView;
    this.caption = caption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    TextView caption = (TextView) rootView;
    return new CaptionBinding(caption, caption);
  }
}
