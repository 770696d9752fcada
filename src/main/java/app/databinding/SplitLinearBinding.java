package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Both the root and sliderLayoutParent are LinearLayouts and are stored as two separate fields.
 */
public final class SplitLinearBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout sliderLayoutParent;

    public SplitLinearBinding(@NonNull LinearLayout rootView,
        @NonNull LinearLayout sliderLayoutParent) {
        this.rootView = rootView;
        this.sliderLayoutParent = sliderLayoutParent;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
