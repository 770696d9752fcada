package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root and contentLayout are both LinearLayouts, stored as separate fields.
 */
public final class StackedLinearBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Both arguments are stored as given. The constructor does not check whether they are the same
     * view.
     */
    public StackedLinearBinding(@NonNull LinearLayout rootView,
        @NonNull LinearLayout contentLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
