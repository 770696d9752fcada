/*
 * Binds a FrameLayout root to its single ItemOptionSimpleTextView. bind looks the view up under
 * R.id.optionText and wraps it, or throws NullPointerException naming that id if it is absent.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import ai.lanromex.openbot.R;
import ai.lanromex.openbot.view.customviews.ItemOptionSimpleTextView;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a single ItemOptionSimpleTextView named optionText inside a FrameLayout root.
 */
public final class OptionItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ItemOptionSimpleTextView optionText;

    /**
     * The argument button is stored as optionText.
     */
    public OptionItemBinding(@NonNull FrameLayout rootView,
        @NonNull ItemOptionSimpleTextView button) {
        this.rootView = rootView;
        this.optionText = button;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static OptionItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is the only lookup, so any failure reports R.id.optionText.
            id = R.id.optionText;
            ItemOptionSimpleTextView optionText = ViewBindings.findChildViewById(rootView, id);
            if (optionText == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here, after the lookup
            // succeeded.
            return new OptionItemBinding((FrameLayout) rootView, optionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
