/*
 * Holds a LinearLayout root and a QuickMenuListView, set only through the constructor.
 */
package app.databinding;

import ai.lanromex.openbot.view.customviews.QuickMenuListView;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps a QuickMenuListView named quickMenuList under a LinearLayout root.
 */
public final class QuickMenuListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final QuickMenuListView quickMenuList;

    /**
     * titleBar is stored as quickMenuList, and titleBarTrack is not kept in any field.
     */
    public QuickMenuListBinding(@NonNull LinearLayout rootView,
        @NonNull QuickMenuListView titleBar, @NonNull View titleBarTrack) {
        this.rootView = rootView;
        this.quickMenuList = titleBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
