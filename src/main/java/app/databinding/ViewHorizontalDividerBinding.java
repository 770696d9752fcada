/*
 * Wraps a divider layout whose only view is its root, so binding needs no child lookups.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The divider layout is a single View; the binding holds only that root.
 */
public final class ViewHorizontalDividerBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    public ViewHorizontalDividerBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Unlike the binds that search for children, the only check here is that the root itself is
     * not null; any View is accepted as is.
     */
    @NonNull
    public static ViewHorizontalDividerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ViewHorizontalDividerBinding(rootView);
    }
}
