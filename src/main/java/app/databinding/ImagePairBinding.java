package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is an ImageView; a second ImageView is held under the name secondaryImage.
 */
public final class ImagePairBinding implements ViewBinding {
    @NonNull
    public final ImageView rootView;

    @NonNull
    public final ImageView secondaryImage;

    public ImagePairBinding(@NonNull ImageView rootView, @NonNull ImageView headerImage) {
        this.rootView = rootView;
        // The constructor argument headerImage is stored as secondaryImage.
        this.secondaryImage = headerImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ImagePairBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ImagePairBinding((ImageView) rootView, (ImageView) rootView);
    }
}
