/*
 * Holds a TextView root and a second TextView, topText, both supplied to the constructor; nothing
 * here checks whether they are the same view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TitleSubtitleBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView topText;

    public TitleSubtitleBinding(@NonNull TextView rootView, @NonNull TextView topText) {
        this.rootView = rootView;
        this.topText = topText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
