package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one search input layout; the constructor only stores references and never
 * looks anything up or checks it.
 */
public final class SearchInputBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final EditText inputField;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    public SearchInputBinding(@NonNull RelativeLayout rootView,
        @NonNull EditText inputLinkText, @NonNull TextView subTitle,
        @NonNull TextView titleText) {
        this.rootView = rootView;
        // The constructor argument inputLinkText is stored as inputField, so callers pass
        // arguments by position, not by field name.
        this.inputField = inputLinkText;
        this.titleText = titleText;
        this.subtitleText = subTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
