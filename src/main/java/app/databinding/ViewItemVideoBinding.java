/*
 * Holds the thirteen views of a video message layout, including the root, as typed fields. The
 * constructor takes them all positionally and stores each under the name of its parameter, with no
 * lookup or check, and getRoot returns the RelativeLayout root. Several parameters share a type,
 * so arguments in the wrong order still compile: btPlay and ivBanner are both ImageView, and the
 * three TextViews and the four plain Views can be swapped unnoticed.
 */
package app.databinding;

import ai.lanromex.openbot.view.customviews.ItemMessageTimeView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * A video bubble: banner with play button, title, description and text, between two
 * spacers that place it on the bot or the user side, with the time below.
 */
public final class ViewItemVideoBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView btPlay;

    @NonNull
    public final CardView cvVideoContainer;

    @NonNull
    public final ImageView ivBanner;

    @NonNull
    public final View playerViewOverlay;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final ItemMessageTimeView tvTime;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvVideoText;

    @NonNull
    public final View vLeftSpacing;

    @NonNull
    public final RelativeLayout vMainContainer;

    @NonNull
    public final View vRightSpacing;

    @NonNull
    public final View videoInfoBottomSpace;

    /**
     * vMainContainer is a RelativeLayout here, unlike the LinearLayout of the file bubble, and
     * rootView shares that type, so these two can also be swapped.
     */
    public ViewItemVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btPlay,
        @NonNull CardView cvVideoContainer, @NonNull ImageView ivBanner,
        @NonNull View playerViewOverlay, @NonNull TextView tvDescription,
        @NonNull ItemMessageTimeView tvTime, @NonNull TextView tvTitle,
        @NonNull TextView tvVideoText, @NonNull View vLeftSpacing,
        @NonNull RelativeLayout vMainContainer, @NonNull View vRightSpacing,
        @NonNull View videoInfoBottomSpace) {
        this.rootView = rootView;
        this.btPlay = btPlay;
        this.cvVideoContainer = cvVideoContainer;
        this.ivBanner = ivBanner;
        this.playerViewOverlay = playerViewOverlay;
        this.tvDescription = tvDescription;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.tvVideoText = tvVideoText;
        this.vLeftSpacing = vLeftSpacing;
        this.vMainContainer = vMainContainer;
        this.vRightSpacing = vRightSpacing;
        this.videoInfoBottomSpace = videoInfoBottomSpace;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
