/*
 * Holds a RelativeLayout root, a LinearLayout container and a divider view, all set only through
 * the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class OverlayContainerBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final View divider;

    /**
     * linearLayout is stored as container, and the plain View argument as divider.
     */
    public OverlayContainerBinding(@NonNull RelativeLayout rootView,
        @NonNull LinearLayout linearLayout, @NonNull View view) {
        this.rootView = rootView;
        this.container = linearLayout;
        this.divider = view;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
