package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a FrameLayout root with a rating bar, a comment input, a progress bar and several
 * TextViews.
 */
public final class RatingFormBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView countText;

  /**
   * Six of the arguments are TextViews, so their order alone decides which field each one fills.
   */
  public RatingFormBinding(@NonNull FrameLayout rootView, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull EditText commentInput, @NonNull ProgressBar progress,
      @NonNull RatingBar ratingBar, @NonNull TextView statusText, @NonNull TextView dateText,
      @NonNull TextView countText) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.commentInput = commentInput;
    this.progress = progress;
    this.ratingBar = ratingBar;
    this.statusText = statusText;
    this.dateText = dateText;
    this.countText = countText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
