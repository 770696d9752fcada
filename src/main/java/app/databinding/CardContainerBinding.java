package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * The field is named LinearLayout, the same as its type, so code inside this class must qualify
 * the type when both are meant.
 */
public final class CardContainerBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final LinearLayout LinearLayout;

    public CardContainerBinding(@NonNull CardView rootView, @NonNull LinearLayout LinearLayout) {
        this.rootView = rootView;
        this.LinearLayout = LinearLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
