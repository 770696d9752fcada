package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A file form field: label, the chosen file name, a browse button and an error line.
 */
public final class FormFileUploadBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * selectButton is a TextView, not a Button; it gets clicks like any other view.
     */
    @NonNull
    public final TextView selectButton;

    @NonNull
    public final TextView tvError;

    /**
     * An EditText that holds the chosen file name; this binding never fills it.
     */
    @NonNull
    public final EditText fileNameInput;

    @NonNull
    public final TextView fileLabel;

    /**
     * llChoseFile, the row around the name and the button, is not stored; tvBrowse is kept as
     * selectButton, tvFileName as fileNameInput and tvLabel as fileLabel, the names the form reads.
     */
    public FormFileUploadBinding(@NonNull RelativeLayout rootView,
        @NonNull LinearLayout llChoseFile, @NonNull TextView tvBrowse, @NonNull TextView tvError,
        @NonNull EditText tvFileName, @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.selectButton = tvBrowse;
        this.tvError = tvError;
        this.fileNameInput = tvFileName;
        this.fileLabel = tvLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
