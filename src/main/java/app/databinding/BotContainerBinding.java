package app.databinding;

import ai.lanromex.openbot.view.customviews.BotContainerView;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps a BotContainerView and a FrameLayout named nonTextualStubHost under a FrameLayout root.
 */
public final class BotContainerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final BotContainerView botParentLayout;

    @NonNull
    public final FrameLayout nonTextualStubHost;

    /**
     * All three views are stored as passed, with no check that they are distinct.
     */
    public BotContainerBinding(@NonNull FrameLayout rootView,
        @NonNull BotContainerView botParentLayout, @NonNull FrameLayout nonTextualStubHost) {
        this.rootView = rootView;
        this.botParentLayout = botParentLayout;
        this.nonTextualStubHost = nonTextualStubHost;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
