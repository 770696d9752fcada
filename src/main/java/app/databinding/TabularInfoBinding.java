/*
 * Inflates the view_tabular_info layout and binds its five required children in one step. inflate
 * builds the view tree and adds it to the parent when asked. It then looks up each child by ID and
 * throws a NullPointerException naming the first one missing; otherwise it returns a binding whose
 * fields reach those children directly.
 */
package app.databinding;

import ai.lanromex.openbot.R;
import ai.lanromex.openbot.view.customviews.BotChatBubbleActionButtonView;
import ai.lanromex.openbot.view.customviews.ItemMessageTimeView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.card.MaterialCardView;

public final class TabularInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BotChatBubbleActionButtonView actionButton;

  @NonNull
  public final LinearLayout llTabularItems;

  @NonNull
  public final MapView mapViewLight;

  @NonNull
  public final MaterialCardView rlMessageContainer;

  @NonNull
  public final ItemMessageTimeView tvTime;

  public TabularInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull BotChatBubbleActionButtonView actionButton, @NonNull LinearLayout llTabularItems,
      @NonNull MapView mapViewLight, @NonNull MaterialCardView rlMessageContainer,
      @NonNull ItemMessageTimeView tvTime) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.llTabularItems = llTabularItems;
    this.mapViewLight = mapViewLight;
    this.rlMessageContainer = rlMessageContainer;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabularInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params for the new root, but attachToRoot
    // is false. That way inflate returns the layout root itself rather than the parent, and the
    // binding wraps that root in both cases.
    View root = inflater.inflate(R.layout.view_tabular_info, parent, false);
    // When attachToParent is true, the new root is added as the parent's last child. parent must
    // then be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The first child that is not found breaks out with its ID for the error message.
    int id;
    missingId: {
      // Lookups run in the order actionButton, llTabularItems, mapViewLight, rlMessageContainer,
      // tvTime. If both mapViewLight and tvTime are missing, the message names mapViewLight.
      id = R.id.actionButton;
      BotChatBubbleActionButtonView actionButton = ViewBindings.findChildViewById(root, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.llTabularItems;
      LinearLayout llTabularItems = ViewBindings.findChildViewById(root, id);
      if (llTabularItems == null) {
        break missingId;
      }

      id = R.id.mapViewLight;
      MapView mapViewLight = ViewBindings.findChildViewById(root, id);
      if (mapViewLight == null) {
        break missingId;
      }

      id = R.id.rlMessageContainer;
      MaterialCardView rlMessageContainer = ViewBindings.findChildViewById(root, id);
      if (rlMessageContainer == null) {
        break missingId;
      }

      id = R.id.tvTime;
      ItemMessageTimeView tvTime = ViewBindings.findChildViewById(root, id);
      if (tvTime == null) {
        break missingId;
      }

      // The layout's root element must be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new TabularInfoBinding((RelativeLayout) root, actionButton, llTabularItems,
          mapViewLight, rlMessageContainer, tvTime);
    }
    // If attachToParent was true, the root has already been added to parent when this exception is
    // thrown.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
