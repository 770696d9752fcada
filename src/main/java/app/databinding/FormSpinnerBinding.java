/*
 * Holds the views of one drop-down form field layout so callers reach them as typed fields; the
 * constructor only stores the three references it is given, and getRoot hands back the
 * RelativeLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A drop-down form field: label and spinner.
 */
public final class FormSpinnerBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Spinner spinner;

    @NonNull
    public final TextView label;

    /**
     * The label view arrives as tvLabel and is kept in the field label.
     */
    public FormSpinnerBinding(@NonNull RelativeLayout rootView, @NonNull Spinner spinner,
        @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.spinner = spinner;
        this.label = tvLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
