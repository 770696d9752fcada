/*
 * Holds the views of a user message bubble as typed fields: the card around the text, the message
 * text, the time view and the failure status view. The constructor only stores the references it
 * receives, and getRoot returns the RelativeLayout root.
 */
package app.databinding;

import ai.lanromex.openbot.view.customviews.ItemMessageTimeView;
import ai.lanromex.openbot.view.customviews.MessageFailureStatusView;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * The user message bubble: text card, time and the retry status shown while a send is pending.
 */
public final class ViewItemUserMessageBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final TextView message;

    @NonNull
    public final ItemMessageTimeView time;

    @NonNull
    public final MessageFailureStatusView retry;

    /**
     * Parameters are renamed on storage: rlMessageContainer becomes card, tvMessage message,
     * tvTime time and vFailureStatus retry.
     */
    public ViewItemUserMessageBinding(@NonNull RelativeLayout rootView,
        @NonNull MaterialCardView rlMessageContainer, @NonNull TextView tvMessage,
        @NonNull ItemMessageTimeView tvTime, @NonNull MessageFailureStatusView vFailureStatus) {
        this.rootView = rootView;
        this.card = rlMessageContainer;
        this.message = tvMessage;
        this.time = tvTime;
        this.retry = vFailureStatus;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
