/*
 * Binds the activity_exo_player layout: a LinearLayout root holding a PlayerView and a Toolbar.
 * inflate performs the lookups itself, with no separate bind method. It inflates the layout with
 * no parent, then checks fullscreenPlayerIncludeParent, playerView and toolbar in that order. The
 * first null ends the chain with a NullPointerException naming that id.
 */
package app.databinding;

import ai.lanromex.openbot.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

public final class VideoPlayerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * fullscreenPlayerIncludeParent must be found for inflate to succeed, but the constructor does
     * not store it. toolBar is stored as toolbar.
     */
    public VideoPlayerBinding(@NonNull LinearLayout rootView,
        @NonNull LinearLayout fullscreenPlayerIncludeParent, @NonNull PlayerView playerView,
        @NonNull Toolbar toolBar) {
        this.rootView = rootView;
        this.playerView = playerView;
        this.toolbar = toolBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.activity_exo_player, null, false);
        // id is overwritten before each lookup. For example, when playerView is absent the error
        // path sees R.id.playerView and toolbar is never looked up.
        int id = R.id.fullscreenPlayerIncludeParent;
        LinearLayout fullscreenPlayerIncludeParent = ViewBindings.findChildViewById(rootView, id);
        if (fullscreenPlayerIncludeParent != null) {
            id = R.id.playerView;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView != null) {
                id = R.id.toolbar;
                Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    // A root that is not a LinearLayout throws ClassCastException here, after all
                    // three lookups succeeded.
                    return new VideoPlayerBinding((LinearLayout) rootView,
                        fullscreenPlayerIncludeParent, playerView, toolbar);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
