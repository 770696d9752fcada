/*
 * Holds a LinearLayout root and two TextViews, all set through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MessageHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView newBadge;

    @NonNull
    public final TextView title;

    /**
     * The ImageView argument is not stored. textView becomes newBadge and timeView becomes title,
     * so the name timeView does not carry over to any field.
     */
    public MessageHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
        @NonNull TextView textView, @NonNull TextView timeView) {
        this.rootView = rootView;
        this.newBadge = textView;
        this.title = timeView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
