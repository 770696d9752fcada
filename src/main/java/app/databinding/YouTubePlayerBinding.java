/*
 * Binds the activity_youtube_player layout: a LinearLayout root with a divider, a Toolbar and a
 * YouTubePlayerView. Both inflate overloads end in bind, which looks up divider, linearLayout,
 * toolbar and youTubePlayer in that order and throws a NullPointerException naming the first
 * absent id. The two-argument inflate can also attach the inflated root to a parent before
 * binding.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import ai.lanromex.openbot.R;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class YouTubePlayerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final YouTubePlayerView youTubePlayer;

    /**
     * The second LinearLayout argument is not stored; only the root, divider, toolbar and player
     * view are kept, the player view as youTubePlayer.
     */
    public YouTubePlayerBinding(@NonNull LinearLayout rootView,
        @NonNull LinearLayout linearLayout,
        @NonNull View divider, @NonNull Toolbar toolBar,
        @NonNull YouTubePlayerView youTubePlayerView) {
        this.rootView = rootView;
        this.divider = divider;
        this.toolbar = toolBar;
        this.youTubePlayer = youTubePlayerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static YouTubePlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YouTubePlayerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so a given parent only supplies layout parameters for
        // the root, and attaching happens separately below.
        View root = inflater.inflate(R.layout.activity_youtube_player, parent, false);
        // Passing true with a null parent throws NullPointerException at addView, so callers that
        // ask to attach must also supply a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so a failed lookup throws while the root is already added
        // to the parent.
        return bind(root);
    }

    @NonNull
    public static YouTubePlayerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // This lookup is still required: a layout without R.id.linearLayout fails here, even
            // though the view is not kept afterwards.
            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.youTubePlayer;
            YouTubePlayerView youTubePlayer = ViewBindings.findChildViewById(rootView, id);
            if (youTubePlayer == null) {
                break missingId;
            }

            // The arguments follow the constructor's order, so linearLayout comes before divider,
            // unlike the lookup order. A root that is not a LinearLayout throws
            // ClassCastException.
            return new YouTubePlayerBinding((LinearLayout) rootView, linearLayout, divider, toolbar,
                youTubePlayer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
