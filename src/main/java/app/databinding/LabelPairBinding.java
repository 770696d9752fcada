package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a TextView, with upperLabel held as a second TextView field.
 */
public final class LabelPairBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView upperLabel;

    public LabelPairBinding(@NonNull TextView rootView, @NonNull TextView upperLabel) {
        this.rootView = rootView;
        this.upperLabel = upperLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
