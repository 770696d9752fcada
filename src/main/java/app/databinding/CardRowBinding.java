/*
 * Typed holder for a CardView row with an icon, a LinearLayout content area and a label, each
 * passed in once through the constructor. getRoot returns the CardView, so callers attach the card
 * rather than one of its children.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardRowBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView label;

  public CardRowBinding(@NonNull CardView rootView, @NonNull ImageView icon,
      @NonNull LinearLayout content, @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.content = content;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
