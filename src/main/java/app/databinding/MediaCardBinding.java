/*
 * Binds a RelativeLayout root holding a thumbnail image card, a loading indicator and an action
 * card with its text. bind checks thumbnailImage, imageCard, loadingIndicator, actionCard and
 * actionText in that order through nested ifs rather than a labeled block. The first null skips
 * every remaining if and falls to the error path, where id still names that view.
 */
package app.databinding;

import ai.lanromex.openbot.R;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class MediaCardBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final MaterialCardView actionCard;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final ShapeableImageView thumbnailImage;

    @NonNull
    public final MaterialCardView imageCard;

    @NonNull
    public final ProgressBar loadingIndicator;

    /**
     * Parameters arrive in the same order bind looks the views up: image, image card, progress
     * bar, action card, action text.
     */
    public MediaCardBinding(@NonNull RelativeLayout rootView,
        @NonNull ShapeableImageView imageView, @NonNull MaterialCardView imageCard,
        @NonNull ProgressBar progressBar, @NonNull MaterialCardView actionButton,
        @NonNull TextView titleText) {
        this.rootView = rootView;
        this.thumbnailImage = imageView;
        this.imageCard = imageCard;
        this.loadingIndicator = progressBar;
        // actionButton becomes actionCard, and on the next line titleText becomes actionText.
        this.actionCard = actionButton;
        this.actionText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaCardBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup, so when a check fails the value left in id is the
        // resource the message reports. For example, with thumbnailImage and imageCard present but
        // loadingIndicator absent, the message names R.id.loadingIndicator and actionCard is never
        // looked up.
        int id = R.id.thumbnailImage;
        ShapeableImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
        if (thumbnailImage != null) {
            id = R.id.imageCard;
            MaterialCardView imageCard = ViewBindings.findChildViewById(rootView, id);
            if (imageCard != null) {
                id = R.id.loadingIndicator;
                ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
                if (loadingIndicator != null) {
                    id = R.id.actionCard;
                    MaterialCardView actionCard = ViewBindings.findChildViewById(rootView, id);
                    if (actionCard != null) {
                        id = R.id.actionText;
                        TextView actionText = ViewBindings.findChildViewById(rootView, id);
                        if (actionText != null) {
                            // Reached only when all five lookups returned views. A root that is
                            // not a RelativeLayout throws ClassCastException here.
                            return new MediaCardBinding((RelativeLayout) rootView, thumbnailImage,
                                imageCard, loadingIndicator, actionCard, actionText);
                        }
                    }
                }
            }
        }
        // Every failed nested check falls through to this point, so this is the single exit for an
        // absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
