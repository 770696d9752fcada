/*
 * Gives callers typed, final references to the views of one card layout, so they need no repeated
 * lookups. The constructor only stores the views it is given. getRoot returns the outer
 * RelativeLayout, which is the view to attach to a parent.
 */
package app.databinding;

import ai.lanromex.openbot.view.customviews.ItemMessageTimeView;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class ActionCardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final ItemMessageTimeView time;

  /**
   * Every argument is expected to come from the same inflated view tree, and nothing here checks
   * that, so the caller has to pass matching views.
   */
  public ActionCardBinding(@NonNull RelativeLayout rootView, @NonNull MaterialCardView card,
      @NonNull ImageButton actionButton, @NonNull LinearLayout actions,
      @NonNull ItemMessageTimeView time) {
    this.rootView = rootView;
    this.card = card;
    this.actionButton = actionButton;
    this.actions = actions;
    this.time = time;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
