package app.databinding;

import ai.lanromex.openbot.view.customviews.BottomQuickMenuGridView;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Both the root and bottomMenuGrid are typed BottomQuickMenuGridView, so either may be passed where
 * the other is expected.
 */
public final class QuickMenuGridBinding implements ViewBinding {
    @NonNull
    public final BottomQuickMenuGridView rootView;

    @NonNull
    public final BottomQuickMenuGridView bottomMenuGrid;

    public QuickMenuGridBinding(@NonNull BottomQuickMenuGridView rootView,
        @NonNull BottomQuickMenuGridView footerMenu) {
        this.rootView = rootView;
        this.bottomMenuGrid = footerMenu;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
