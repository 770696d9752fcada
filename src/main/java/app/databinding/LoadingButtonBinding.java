/*
 * Holds a Button and a ProgressBar inside a LinearLayout root, set only through the constructor.
 * No lookup or inflation happens here, so the caller supplies views it has already found or built.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LoadingButtonBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final ProgressBar progressBar;

    public LoadingButtonBinding(@NonNull LinearLayout rootView, @NonNull Button button,
        @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.button = button;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
