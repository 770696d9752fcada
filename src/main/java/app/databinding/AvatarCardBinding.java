/*
 * Keeps typed references to the avatar image, card, name text and time view of one inflated
 * layout. getRoot returns the outer RelativeLayout, which is the view callers attach.
 */
package app.databinding;

import ai.lanromex.openbot.view.customviews.ItemMessageTimeView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class AvatarCardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView name;

  @NonNull
  public final ItemMessageTimeView time;

  /**
   * Arguments are matched by position. MaterialCardView extends CardView, so a MaterialCardView
   * passed into the root slot instead of the card slot still compiles, and only the order keeps
   * them straight.
   */
  public AvatarCardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull CardView root, @NonNull MaterialCardView card, @NonNull TextView name,
      @NonNull ItemMessageTimeView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.card = card;
    this.name = name;
    this.time = time;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
