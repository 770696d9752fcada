/*
 * Binds an inflated FlexboxLayout by finding one nested FlexboxLayout with the ID secondFlexbox
 * beneath it. If that lookup fails, bind throws a NullPointerException naming the missing resource
 * ID.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import ai.lanromex.openbot.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

public final class FlexPairBinding implements ViewBinding {
  @NonNull
  public final FlexboxLayout rootView;

  @NonNull
  public final FlexboxLayout secondFlexbox;

  public FlexPairBinding(@NonNull FlexboxLayout rootView, @NonNull FlexboxLayout secondFlexbox) {
    this.rootView = rootView;
    this.secondFlexbox = secondFlexbox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FlexPairBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.secondFlexbox;
      FlexboxLayout secondFlexbox = ViewBindings.findChildViewById(rootView, id);
      if (secondFlexbox == null) {
        break missingId;
      }

      // The root must be a FlexboxLayout or this cast throws ClassCastException. The ID has to sit
      // on a descendant, because findChildViewById searches the root's children and does not match
      // the root itself.
      return new FlexPairBinding((FlexboxLayout) rootView, secondFlexbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
