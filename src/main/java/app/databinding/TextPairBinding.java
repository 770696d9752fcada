package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is itself a TextView, and caption is held as a separate field that may be the same
 * view.
 */
public final class TextPairBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView caption;

    /**
     * The arguments are stored as given, with no check that they are distinct views.
     */
    public TextPairBinding(@NonNull TextView rootView, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.caption = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
