/*
 * Typed holder for a FrameLayout rating form. It holds the btCancel and btSubmit TextViews, a
 * comment EditText, a ProgressBar, a RatingBar and three more TextViews, all set once by the
 * constructor. getRoot returns the FrameLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RatingFormBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btSubmit;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvRatingMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Five of these arguments are TextViews: btCancel, btSubmit, tvDescription, tvRatingMessage and
   * tvTitle. The compiler cannot catch two of them passed in swapped positions, so callers must
   * follow this exact order.
   */
  public RatingFormBinding(@NonNull FrameLayout rootView, @NonNull TextView btCancel,
      @NonNull TextView btSubmit, @NonNull EditText commentInput, @NonNull ProgressBar progress,
      @NonNull RatingBar ratingBar, @NonNull TextView tvDescription, @NonNull TextView tvRatingMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btSubmit = btSubmit;
    this.commentInput = commentInput;
    this.progress = progress;
    this.ratingBar = ratingBar;
    this.tvDescription = tvDescription;
    this.tvRatingMessage = tvRatingMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
