/*
 * Holds an image inside a MaterialCardView, plus its ItemMessageTimeView, under a RelativeLayout
 * root, all set only through the constructor.
 */
package app.databinding;

import ai.lanromex.openbot.view.customviews.ItemMessageTimeView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class TimestampedImageBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final ItemMessageTimeView time;

    /**
     * imageView is stored as image, materialCardView as card and timestampView as time.
     */
    public TimestampedImageBinding(@NonNull RelativeLayout rootView,
        @NonNull ImageView imageView, @NonNull MaterialCardView materialCardView,
        @NonNull ItemMessageTimeView timestampView) {
        this.rootView = rootView;
        this.image = imageView;
        this.card = materialCardView;
        this.time = timestampView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
