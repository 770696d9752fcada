package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Both the root and secondFlexbox are FlexboxLayout instances; the root is the outer one.
 */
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
}
