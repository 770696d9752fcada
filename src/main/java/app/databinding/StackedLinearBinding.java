package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root and linearLayoutParent are both LinearLayouts, stored as separate fields.
 */
public final class StackedLinearBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout linearLayoutParent;

    public StackedLinearBinding(@NonNull LinearLayout rootView,
        @NonNull LinearLayout linearLayoutParent) {
        this.rootView = rootView;
        this.linearLayoutParent = linearLayoutParent;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
