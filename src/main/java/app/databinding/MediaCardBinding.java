package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * A media card with an image, a progress bar and a download action; two of its fields are
 * MaterialCardViews.
 */
public final class MediaCardBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final MaterialCardView downloadButton;

    @NonNull
    public final TextView downloadTextView;

    @NonNull
    public final ShapeableImageView imageView;

    @NonNull
    public final MaterialCardView imageViewCard;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * The parameter names differ from the fields, and the two MaterialCardView arguments can be
     * swapped without any compile error, so their order matters.
     */
    public MediaCardBinding(@NonNull RelativeLayout rootView,
        @NonNull ShapeableImageView imageView, @NonNull MaterialCardView imageCard,
        @NonNull ProgressBar progressBar, @NonNull MaterialCardView actionButton,
        @NonNull TextView titleText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.imageViewCard = imageCard;
        this.progressBar = progressBar;
        // actionButton becomes downloadButton, and on the next line titleText becomes
        // downloadTextView.
        this.downloadButton = actionButton;
        this.downloadTextView = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
