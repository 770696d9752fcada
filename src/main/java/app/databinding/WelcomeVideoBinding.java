/*
 * Holds a welcome video layout as typed fields: the CardView root, the play button, the ExoPlayer
 * PlayerView, an overlay view and the RelativeLayout containing the video. The constructor only
 * stores these five references, each under its parameter's name, and getRoot returns the card.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * A welcome video card: the player, the overlay and play button shown until it plays.
 */
public final class WelcomeVideoBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final ImageView btPlay;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final View playerViewOverlay;

    @NonNull
    public final RelativeLayout videoContainer;

    /**
     * The player is not prepared or given any media here; the binding only keeps the view.
     */
    public WelcomeVideoBinding(@NonNull CardView rootView, @NonNull ImageView btPlay,
        @NonNull PlayerView playerView, @NonNull View playerViewOverlay,
        @NonNull RelativeLayout videoContainer) {
        this.rootView = rootView;
        this.btPlay = btPlay;
        this.playerView = playerView;
        this.playerViewOverlay = playerViewOverlay;
        this.videoContainer = videoContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
