package app.databinding;

import ai.lanromex.openbot.model.utils.helpers.TouchImageView;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Fullscreen image binding that keeps only the TouchImageView and the root.
 */
public final class ZoomImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TouchImageView fullscreenImage;

    /**
     * hideButton is accepted but not stored, so it cannot be reached through this binding.
     */
    public ZoomImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton hideButton,
        @NonNull TouchImageView fullscreenImage) {
        this.rootView = rootView;
        this.fullscreenImage = fullscreenImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
