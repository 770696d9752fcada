/*
 * Holds a welcome image layout: the CardView root, returned by getRoot, and the ImageView inside
 * it; the constructor stores both without checking them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * A welcome image card: a CardView root holding the image.
 */
public final class WelcomeImageBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final ImageView imageView;

    public WelcomeImageBinding(@NonNull CardView rootView, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
