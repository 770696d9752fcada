package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

/**
 * A check-box form field: label, the boxes and an error line.
 */
public final class FormCheckBoxesBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final FlexboxLayout llCheckBoxes;

    @NonNull
    public final TextView tvError;

    @NonNull
    public final TextView tvLabel;

    /**
     * The parameter order is boxes, error, label, not the label-first order of the class comment;
     * positional callers must follow the signature.
     */
    public FormCheckBoxesBinding(@NonNull RelativeLayout rootView,
        @NonNull FlexboxLayout llCheckBoxes, @NonNull TextView tvError, @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.llCheckBoxes = llCheckBoxes;
        this.tvError = tvError;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
