/*
 * Holds a welcome message layout as typed fields: the CardView root that getRoot returns, the
 * TextView for the text and a plain View for the divider. The constructor stores the three
 * references as given.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * A welcome message card: the text and the coloured strip above it.
 */
public final class WelcomeMessageBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final TextView text;

    @NonNull
    public final View divider;

    public WelcomeMessageBinding(@NonNull CardView rootView, @NonNull TextView text,
        @NonNull View divider) {
        this.rootView = rootView;
        this.text = text;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
