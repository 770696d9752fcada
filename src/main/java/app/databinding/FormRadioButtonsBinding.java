package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

/**
 * A radio-button form field: label, the buttons and an error line.
 */
public final class FormRadioButtonsBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final FlexboxLayout optionsLayout;

    @NonNull
    public final TextView error;

    @NonNull
    public final TextView label;

    /**
     * Arguments map by position: llRadioButtons to optionsLayout, tvError to error, tvLabel to
     * label. No id lookup happens here, so swapping the two TextViews is not caught.
     */
    public FormRadioButtonsBinding(@NonNull RelativeLayout rootView,
        @NonNull FlexboxLayout llRadioButtons, @NonNull TextView tvError,
        @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.optionsLayout = llRadioButtons;
        this.error = tvError;
        this.label = tvLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
