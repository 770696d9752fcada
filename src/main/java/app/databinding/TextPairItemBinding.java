package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a TextView, with hintText held as a second TextView field.
 */
public final class TextPairItemBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView hintText;

    /**
     * The argument promptText is stored as hintText.
     */
    public TextPairItemBinding(@NonNull TextView rootView, @NonNull TextView promptText) {
        this.rootView = rootView;
        this.hintText = promptText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
