package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Binding for a player screen that holds a PlayerView from ExoPlayer and a toolbar.
 */
public final class VideoPlayerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final Toolbar toolBar;

    /**
     * fullscreenPlayerIncludeParent is accepted but not stored; only the root, player and toolbar
     * are kept.
     */
    public VideoPlayerBinding(@NonNull LinearLayout rootView,
        @NonNull LinearLayout fullscreenPlayerIncludeParent, @NonNull PlayerView playerView,
        @NonNull Toolbar toolBar) {
        this.rootView = rootView;
        this.playerView = playerView;
        this.toolBar = toolBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
