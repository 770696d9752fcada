package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A YouTube video card: preview image with a play button, title and description.
 */
public final class YouTubeBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView thumbnail;

    /**
     * Code that shows the banner image must read preview. thumbnail holds the play button, despite
     * its name.
     */
    @NonNull
    public final ImageView preview;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView title;

    /**
     * playButton is kept as thumbnail and banner as preview; videoOverlay is not stored.
     */
    public YouTubeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView playButton,
        @NonNull ImageView banner, @NonNull TextView description, @NonNull TextView title,
        @NonNull View videoOverlay) {
        this.rootView = rootView;
        this.thumbnail = playButton;
        this.preview = banner;
        this.description = description;
        // The videoOverlay argument is never read, so callers have no way to reach the overlay
        // view through this binding.
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
