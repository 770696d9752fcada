package app.databinding;

import ai.lanromex.openbot.R;
import ai.lanromex.openbot.view.customviews.BotContainerView;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the activity_open_bot layout to typed fields. inflate inflates that layout with no parent
 * and passes its root to bind. bind looks up botContainer and then bodyFrame and wraps both, with
 * the root, in a new instance. The first lookup that returns null ends the search and raises a
 * NullPointerException naming that view's resource. A root that is not a FrameLayout fails the
 * cast with ClassCastException.
 */
public final class BotContainerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final BotContainerView botContainer;

    @NonNull
    public final FrameLayout bodyFrame;

    public BotContainerBinding(@NonNull FrameLayout rootView,
        @NonNull BotContainerView botParentLayout, @NonNull FrameLayout nonTextualStubHost) {
        this.rootView = rootView;
        // The argument botParentLayout is stored as botContainer, and on the next line
        // nonTextualStubHost is stored as bodyFrame.
        this.botContainer = botParentLayout;
        this.bodyFrame = nonTextualStubHost;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BotContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_open_bot, null, false));
    }

    @NonNull
    public static BotContainerBinding bind(@NonNull View rootView) {
        int id = R.id.botContainer;
        BotContainerView botContainer = ViewBindings.findChildViewById(rootView, id);
        if (botContainer != null) {
            id = R.id.bodyFrame;
            FrameLayout bodyFrame = ViewBindings.findChildViewById(rootView, id);
            if (bodyFrame != null) {
                return new BotContainerBinding((FrameLayout) rootView, botContainer, bodyFrame);
            }
        }
        // id still holds the id of the lookup that returned null, so the message names the first
        // absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
