/*
 * Holds the views of a media retry overlay: a retry button and a failure message text, both plain
 * TextViews, under the ConstraintLayout root that getRoot returns.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A failure message with a retry button under a ConstraintLayout root.
 */
public final class MediaOverlayRetryViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView retryButton;

    @NonNull
    public final TextView messageText;

    /**
     * btRetry is stored as retryButton and tvFailureMessage as messageText.
     */
    public MediaOverlayRetryViewBinding(@NonNull ConstraintLayout rootView,
        @NonNull TextView btRetry, @NonNull TextView tvFailureMessage) {
        this.rootView = rootView;
        this.retryButton = btRetry;
        this.messageText = tvFailureMessage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
