package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * One FAQ suggestion row; the root TextView is also the text field.
 */
public final class FaqAutoCompleteItemBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView text;

    /**
     * Both arguments are expected to be the same TextView; the constructor does not check that
     * they are.
     */
    public FaqAutoCompleteItemBinding(@NonNull TextView rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
