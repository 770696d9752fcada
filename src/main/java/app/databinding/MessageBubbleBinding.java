package app.databinding;

import ai.lanromex.openbot.view.customviews.ItemMessageTimeView;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * A chat bubble binding; speakerButton is typed ImageButton here, not ImageView.
 */
public final class MessageBubbleBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageButton speakerButton;

    @NonNull
    public final MaterialCardView bubbleCard;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final ItemMessageTimeView timeView;

    /**
     * The arguments are stored under the names the bubble view reads; timeView is the message time
     * view inside the bubble.
     */
    public MessageBubbleBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton imageView,
        @NonNull MaterialCardView materialCardView, @NonNull TextView textViewChat,
        @NonNull ItemMessageTimeView timeOfMessage) {
        this.rootView = rootView;
        this.speakerButton = imageView;
        this.bubbleCard = materialCardView;
        this.messageText = textViewChat;
        this.timeView = timeOfMessage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
