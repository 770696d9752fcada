package app.databinding;

import ai.lanromex.openbot.view.customviews.ItemOptionSimpleTextView;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a single ItemOptionSimpleTextView named button inside a FrameLayout root.
 */
public final class OptionItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ItemOptionSimpleTextView button;

    public OptionItemBinding(@NonNull FrameLayout rootView,
        @NonNull ItemOptionSimpleTextView button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
