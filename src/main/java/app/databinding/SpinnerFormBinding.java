/*
 * Typed holder for a RelativeLayout that contains a ProgressBar, a Spinner and a TextView label,
 * each passed once to the constructor and kept as a final field. getRoot returns the
 * RelativeLayout, so callers attach that rather than an inner view.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SpinnerFormBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView label;

  public SpinnerFormBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull Spinner spinner, @NonNull TextView label) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.spinner = spinner;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
