package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A form button with the progress bar shown in its place while the form is sent.
 */
public final class FormButtonBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * rlParent is the root itself and is not stored again.
     */
    public FormButtonBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
        @NonNull RelativeLayout rlParent, @NonNull ProgressBar progressBar) {
        // No view is checked or looked up here; all four arguments are taken as given, and
        // rlParent is dropped.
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
