package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Binding for a screen that hosts the YouTubePlayerView from the android-youtube-player library
 * under a toolbar and a divider.
 */
public final class YouTubePlayerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final Toolbar toolBar;

    @NonNull
    public final YouTubePlayerView youTubePlayerView;

    /**
     * The second LinearLayout argument is not stored; only the root, divider, toolbar and player
     * view are kept.
     */
    public YouTubePlayerBinding(@NonNull LinearLayout rootView,
        @NonNull LinearLayout linearLayout,
        @NonNull View divider, @NonNull Toolbar toolBar,
        @NonNull YouTubePlayerView youTubePlayerView) {
        this.rootView = rootView;
        this.divider = divider;
        this.toolBar = toolBar;
        this.youTubePlayerView = youTubePlayerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
