package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one form text input layout; the constructor only stores references and never
 * looks anything up or checks it.
 */
public final class FormTextInputBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final EditText editText;

    @NonNull
    public final TextView tvError;

    @NonNull
    public final TextView tvLabel;

    /**
     * The arguments come as root, editText, tvError, tvLabel; the assignments below set the label
     * before the error, which does not change the result.
     */
    public FormTextInputBinding(@NonNull RelativeLayout rootView,
        @NonNull EditText editText, @NonNull TextView tvError,
        @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.editText = editText;
        this.tvLabel = tvLabel;
        this.tvError = tvError;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
