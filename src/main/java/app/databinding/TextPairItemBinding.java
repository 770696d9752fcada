package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a TextView, with caption held as a second TextView field.
 */
public final class TextPairItemBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView caption;

    /**
     * The argument promptText is stored as caption.
     */
    public TextPairItemBinding(@NonNull TextView rootView, @NonNull TextView promptText) {
        this.rootView = rootView;
        this.caption = promptText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TextPairItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new TextPairItemBinding((TextView) rootView, (TextView) rootView);
    }
}
