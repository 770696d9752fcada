/*
 * Holds one URL row; getRoot returns rootView, and the constructor stores its two arguments
 * without checking them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * One URL row; the root TextView is also the url field.
 */
public final class UrlItemBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView url;

    /**
     * tvUrl is stored as url.
     */
    public UrlItemBinding(@NonNull TextView rootView, @NonNull TextView tvUrl) {
        this.rootView = rootView;
        this.url = tvUrl;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
