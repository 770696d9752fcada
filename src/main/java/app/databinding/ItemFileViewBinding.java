/*
 * Binds a file message layout to typed view fields. bind looks up each required child by id under
 * the given root and, once every lookup succeeds, passes them all to the constructor, which only
 * stores them. The first id that yields no view ends the lookups and is reported by its resource
 * name in a NullPointerException, so a partly bound object is never built.
 */
package app.databinding;

import ai.lanromex.openbot.R;
import ai.lanromex.openbot.view.customviews.ItemMessageTimeView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A file bubble: name, size, optional text and a download button, between two spacers
 * that place it on the bot or the user side, with the time below.
 */
public final class ItemFileViewBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView ivDownload;

    @NonNull
    public final TextView tvFileName;

    @NonNull
    public final TextView tvFileSize;

    @NonNull
    public final TextView tvFileText;

    @NonNull
    public final ItemMessageTimeView tvTime;

    @NonNull
    public final View vLeftSpacing;

    @NonNull
    public final LinearLayout vMainContainer;

    @NonNull
    public final View vRightSpacing;

    public ItemFileViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDownload,
        @NonNull TextView tvFileName, @NonNull TextView tvFileSize, @NonNull TextView tvFileText,
        @NonNull ItemMessageTimeView tvTime, @NonNull View vLeftSpacing,
        @NonNull LinearLayout vMainContainer, @NonNull View vRightSpacing) {
        this.rootView = rootView;
        this.ivDownload = ivDownload;
        this.tvFileName = tvFileName;
        this.tvFileSize = tvFileSize;
        this.tvFileText = tvFileText;
        this.tvTime = tvTime;
        this.vLeftSpacing = vLeftSpacing;
        this.vMainContainer = vMainContainer;
        this.vRightSpacing = vRightSpacing;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the order the fields are declared. The root itself is not found by id but
     * cast to RelativeLayout after the lookups, so a root of another type fails with a
     * ClassCastException rather than the missing-view error.
     */
    @NonNull
    public static ItemFileViewBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the id just
        // searched, which is how the code after the block knows which view was absent. For
        // example, if tvFileSize is missing, id ends as R.id.tvFileSize and tvFileText is never
        // looked up.
        missingId: {
            id = R.id.ivDownload;
            ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
            if (ivDownload == null) {
                break missingId;
            }

            id = R.id.tvFileName;
            TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
            if (tvFileName == null) {
                break missingId;
            }

            id = R.id.tvFileSize;
            TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
            if (tvFileSize == null) {
                break missingId;
            }

            id = R.id.tvFileText;
            TextView tvFileText = ViewBindings.findChildViewById(rootView, id);
            if (tvFileText == null) {
                break missingId;
            }

            id = R.id.tvTime;
            ItemMessageTimeView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.vLeftSpacing;
            View vLeftSpacing = ViewBindings.findChildViewById(rootView, id);
            if (vLeftSpacing == null) {
                break missingId;
            }

            id = R.id.vMainContainer;
            LinearLayout vMainContainer = ViewBindings.findChildViewById(rootView, id);
            if (vMainContainer == null) {
                break missingId;
            }

            id = R.id.vRightSpacing;
            View vRightSpacing = ViewBindings.findChildViewById(rootView, id);
            if (vRightSpacing == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned a view.
            return new ItemFileViewBinding((RelativeLayout) rootView, ivDownload, tvFileName,
                tvFileSize, tvFileText, tvTime, vLeftSpacing, vMainContainer, vRightSpacing);
        }
        // getResourceName turns the numeric id into its full resource name for the message; this
        // lookup can itself throw if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
