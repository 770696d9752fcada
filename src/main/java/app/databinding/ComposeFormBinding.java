/*
 * Holds a RelativeLayout root with two EditTexts and two TextViews. There is no bind or inflate
 * here, so instances are built only by calling the constructor with views already found.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ComposeFormBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final EditText upperInput;

    @NonNull
    public final EditText inputBelow;

    @NonNull
    public final TextView upperHint;

    @NonNull
    public final TextView observingText;

    /**
     * The LinearLayout argument is not kept in any field, and inputAbove is stored as upperInput.
     */
    public ComposeFormBinding(@NonNull RelativeLayout rootView, @NonNull EditText inputAbove,
        @NonNull EditText inputBelow, @NonNull LinearLayout linearLayout,
        @NonNull TextView upperHint, @NonNull TextView observingText) {
        this.rootView = rootView;
        this.upperInput = inputAbove;
        this.inputBelow = inputBelow;
        this.upperHint = upperHint;
        this.observingText = observingText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
