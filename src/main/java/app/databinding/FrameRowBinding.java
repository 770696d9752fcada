/*
 * Binds an inflated FrameLayout by looking up its container, divider, separator and title views by
 * ID, in that order. It throws on the first one not found. The resulting fields give direct typed
 * access, and getRoot returns the FrameLayout.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import ai.lanromex.openbot.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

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

  /**
   * The parameter order here differs from the lookup order in bind, because title comes before
   * divider and separator. Divider and separator are both plain Views, so swapping them compiles
   * but wires each field to the wrong view.
   */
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

  @NonNull
  public static FrameRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run alphabetically by ID name. If both divider and title are missing, the message
    // names divider, because it is checked first and the block exits there.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast requires the root to be a FrameLayout. Arguments are reordered here to match the
      // constructor, so title moves ahead of divider and separator.
      return new FrameRowBinding((FrameLayout) rootView, container, title, divider, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
