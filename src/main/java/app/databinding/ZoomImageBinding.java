/*
 * Binds a fullscreen image layout: a ConstraintLayout root holding a TouchImageView and an
 * ImageButton. bind looks up ibClose and then zoomImage and builds the binding. The first absent
 * view produces a NullPointerException naming its id.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import ai.lanromex.openbot.R;
import ai.lanromex.openbot.model.utils.helpers.TouchImageView;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Fullscreen image binding: the TouchImageView and the button that closes it.
 */
public final class ZoomImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageButton ibClose;

    @NonNull
    public final TouchImageView zoomImage;

    /**
     * hideButton is stored as ibClose and fullscreenImage as zoomImage, the names the overlay reads.
     */
    public ZoomImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton hideButton,
        @NonNull TouchImageView fullscreenImage) {
        this.rootView = rootView;
        this.ibClose = hideButton;
        this.zoomImage = fullscreenImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ZoomImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The close button is looked up first, so when both views are absent the message names
            // R.id.ibClose.
            id = R.id.ibClose;
            ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
            if (ibClose == null) {
                break missingId;
            }

            // Reached only after ibClose was found. If zoomImage is absent, id is R.id.zoomImage
            // at the break.
            id = R.id.zoomImage;
            TouchImageView zoomImage = ViewBindings.findChildViewById(rootView, id);
            if (zoomImage == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after both
            // lookups succeeded.
            return new ZoomImageBinding((ConstraintLayout) rootView, ibClose, zoomImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
