package app.databinding;

import ai.lanromex.openbot.view.customviews.ItemMessageTimeView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * An image message inside a MaterialCardView with an ItemMessageTimeView timestamp; all three
 * views are required, none optional.
 */
public final class TimestampedImageBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final MaterialCardView materialCardView;

    @NonNull
    public final ItemMessageTimeView timestampView;

    public TimestampedImageBinding(@NonNull RelativeLayout rootView,
        @NonNull ImageView imageView, @NonNull MaterialCardView materialCardView,
        @NonNull ItemMessageTimeView timestampView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.materialCardView = materialCardView;
        this.timestampView = timestampView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
