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
    public final EditText editText;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    public SearchInputBinding(@NonNull RelativeLayout rootView,
        @NonNull EditText inputLinkText, @NonNull TextView subTitle,
        @NonNull TextView titleText) {
        this.rootView = rootView;
        // The constructor argument inputLinkText is stored as editText, subTitle as title and
        // titleText as subtitle, so callers pass arguments by position, not by field name.
        this.editText = inputLinkText;
        this.subtitle = titleText;
        this.title = subTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
