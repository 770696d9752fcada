package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is an ImageView; a second ImageView is held under the name needsHelp.
 */
public final class ImagePairBinding implements ViewBinding {
    @NonNull
    public final ImageView rootView;

    @NonNull
    public final ImageView needsHelp;

    public ImagePairBinding(@NonNull ImageView rootView, @NonNull ImageView headerImage) {
        this.rootView = rootView;
        // The constructor argument headerImage is stored as needsHelp.
        this.needsHelp = headerImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
