/*
 * Binds a LinearLayout root to an inner LinearLayout found under R.id.sliderLayoutParent. bind
 * throws a NullPointerException naming that id when the lookup returns null.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import ai.lanromex.openbot.R;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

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

    @NonNull
    public static SplitLinearBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is the only lookup, so any failure reports R.id.sliderLayoutParent.
            id = R.id.sliderLayoutParent;
            LinearLayout sliderLayoutParent = ViewBindings.findChildViewById(rootView, id);
            if (sliderLayoutParent == null) {
                break missingId;
            }

            // Both fields are LinearLayouts: the cast applies to the root, and the inner layout
            // comes from the lookup. A root of another type throws ClassCastException.
            return new SplitLinearBinding((LinearLayout) rootView, sliderLayoutParent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
