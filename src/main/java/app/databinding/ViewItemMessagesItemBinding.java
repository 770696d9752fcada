/*
 * Stores a root TextView and a second TextView reference, message, as final fields. The
 * constructor assigns them as given, and getRoot returns the root for attaching.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewItemMessagesItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView message;

  public ViewItemMessagesItemBinding(@NonNull TextView rootView, @NonNull TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
