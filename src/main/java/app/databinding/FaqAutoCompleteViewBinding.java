package app.databinding;

import ai.lanromex.openbot.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The FAQ suggestion card and the loader shown in its place while loading.
 */
public final class FaqAutoCompleteViewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CardView autoCompleteCard;

    @NonNull
    public final ProgressBar loader;

    public FaqAutoCompleteViewBinding(@NonNull FrameLayout rootView,
        @NonNull CardView autoCompleteCard, @NonNull ProgressBar loader) {
        this.rootView = rootView;
        this.autoCompleteCard = autoCompleteCard;
        this.loader = loader;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Looks up each required child in order and throws on the first one missing; a root that is
     * not a FrameLayout fails the cast with ClassCastException.
     */
    @NonNull
    public static FaqAutoCompleteViewBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id being looked up, so after a break it names the missing view.
        missingId: {
            id = R.id.autoCompleteCard;
            CardView autoCompleteCard = ViewBindings.findChildViewById(rootView, id);
            if (autoCompleteCard == null) {
                break missingId;
            }

            id = R.id.loader;
            ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            return new FaqAutoCompleteViewBinding((FrameLayout) rootView, autoCompleteCard, loader);
        }
        // getResourceName gives the package:type/name form for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
