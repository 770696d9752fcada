package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

/**
 * The root and options are both FlexboxLayout; options is the inner one.
 */
public final class FlexContainerBinding implements ViewBinding {
  @NonNull
  public final FlexboxLayout rootView;

  @NonNull
  public final FlexboxLayout options;

  public FlexContainerBinding(@NonNull FlexboxLayout rootView, @NonNull FlexboxLayout tags) {
    this.rootView = rootView;
    this.options = tags;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
