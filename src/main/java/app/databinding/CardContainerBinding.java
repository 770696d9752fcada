/*
 * Wraps a CardView root and the LinearLayout found under R.id.container. bind looks up the
 * container and builds the binding, or throws NullPointerException naming the absent id. There is
 * no inflate method, so callers inflate the layout themselves.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import ai.lanromex.openbot.R;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * A CardView holding one LinearLayout container.
 */
public final class CardContainerBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final LinearLayout container;

    public CardContainerBinding(@NonNull CardView rootView, @NonNull LinearLayout LinearLayout) {
        this.rootView = rootView;
        this.container = LinearLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CardContainerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                // Leaving the labeled block skips the return and reaches the shared error path,
                // with id still set to R.id.container.
                break missingId;
            }

            // A root that is not a CardView throws ClassCastException here, after the lookup
            // succeeded.
            return new CardContainerBinding((CardView) rootView, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
