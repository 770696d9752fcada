/*
 * Binds an option layout to its two text views. bind finds tvNew and then tvOptionName under the
 * given root and hands both, with the root cast to LinearLayout, to the constructor, which only
 * stores them. The first missing view stops the search and is named in a NullPointerException.
 */
package app.databinding;

import ai.lanromex.openbot.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * One option chip: the option name and its "new" badge.
 */
public final class ItemOptionSimpleTextViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvNew;

    @NonNull
    public final TextView tvOptionName;

    public ItemOptionSimpleTextViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNew,
        @NonNull TextView tvOptionName) {
        this.rootView = rootView;
        this.tvNew = tvNew;
        this.tvOptionName = tvOptionName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOptionSimpleTextViewBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id set to the lookup that failed, so a missing tvNew is reported even if
        // tvOptionName is also absent.
        missingId: {
            id = R.id.tvNew;
            TextView tvNew = ViewBindings.findChildViewById(rootView, id);
            if (tvNew == null) {
                break missingId;
            }

            id = R.id.tvOptionName;
            TextView tvOptionName = ViewBindings.findChildViewById(rootView, id);
            if (tvOptionName == null) {
                break missingId;
            }

            return new ItemOptionSimpleTextViewBinding((LinearLayout) rootView, tvNew,
                tvOptionName);
        }
        // The id is resolved to its resource name only on failure, to build the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
