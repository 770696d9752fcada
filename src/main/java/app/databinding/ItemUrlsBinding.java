/*
 * Holds the views of a URL list message so callers reach the card, its row container and the time
 * view as typed fields; the constructor stores references only, and getRoot returns the
 * RelativeLayout.
 */
package app.databinding;

import ai.lanromex.openbot.view.customviews.ItemMessageTimeView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * A card of URL rows with the time below it.
 */
public final class ItemUrlsBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ItemMessageTimeView time;

    /**
     * Parameter names differ from the fields: cvMessagesContainer is kept as card,
     * llMessagesContainer as container and tvTime as time.
     */
    public ItemUrlsBinding(@NonNull RelativeLayout rootView,
        @NonNull MaterialCardView cvMessagesContainer, @NonNull LinearLayout llMessagesContainer,
        @NonNull ItemMessageTimeView tvTime) {
        this.rootView = rootView;
        this.card = cvMessagesContainer;
        this.container = llMessagesContainer;
        this.time = tvTime;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
