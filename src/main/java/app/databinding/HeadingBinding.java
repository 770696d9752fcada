/*
 * Pairs a root TextView with a second TextView reference, subheading. The constructor stores both
 * as given, and getRoot returns the root for attaching.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HeadingBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView subheading;

  public HeadingBinding(@NonNull TextView rootView, @NonNull TextView subheading) {
    this.rootView = rootView;
    this.subheading = subheading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
