package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A date form field: label, the date box and an error line.
 */
public final class FormDateBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * An EditText, so the date is held as plain text; the binding does no date parsing.
     */
    @NonNull
    public final EditText etDate;

    @NonNull
    public final TextView tvError;

    @NonNull
    public final TextView tvLabel;

    public FormDateBinding(@NonNull RelativeLayout rootView, @NonNull EditText etDate,
        @NonNull TextView tvError, @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.etDate = etDate;
        this.tvError = tvError;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
