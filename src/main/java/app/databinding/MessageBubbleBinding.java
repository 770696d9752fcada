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
 * A chat bubble binding; imageView is typed ImageButton here, not ImageView.
 */
public final class MessageBubbleBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageButton imageView;

    @NonNull
    public final MaterialCardView materialCardView;

    @NonNull
    public final TextView textViewChat;

    @NonNull
    public final ItemMessageTimeView timeOfMessage;

    /**
     * The arguments are stored as passed; timeOfMessage is the message time view inside the
     * bubble.
     */
    public MessageBubbleBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton imageView,
        @NonNull MaterialCardView materialCardView, @NonNull TextView textViewChat,
        @NonNull ItemMessageTimeView timeOfMessage) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.materialCardView = materialCardView;
        this.textViewChat = textViewChat;
        this.timeOfMessage = timeOfMessage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
