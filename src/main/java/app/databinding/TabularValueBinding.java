/*
 * Inflates view_tabular_value and binds its six required children into final fields. inflate
 * builds the tree, adds it to the parent when asked, then resolves each child by ID and throws on
 * the first one absent. Three fields are named differently from their IDs: cardInnerContainer
 * comes from cvInnerContainer, tabularValues from llTabularValues, and mapDivider from
 * vMapDivider.
 */
package app.databinding;

import ai.lanromex.openbot.R;
import ai.lanromex.openbot.view.customviews.HorizontalDividerView;
import ai.lanromex.openbot.view.customviews.ItemMessageTimeView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.card.MaterialCardView;

public final class TabularValueBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CardView cardInnerContainer;

  @NonNull
  public final LinearLayout tabularValues;

  @NonNull
  public final MapView mapViewLight;

  @NonNull
  public final MaterialCardView rlMessageContainer;

  @NonNull
  public final ItemMessageTimeView tvTime;

  @NonNull
  public final HorizontalDividerView mapDivider;

  /**
   * cardInnerContainer is a CardView and rlMessageContainer is a MaterialCardView, which extends
   * CardView. A MaterialCardView passed into the first slot therefore also compiles, and only the
   * argument order keeps the two fields apart.
   */
  public TabularValueBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardInnerContainer, @NonNull LinearLayout tabularValues,
      @NonNull MapView mapViewLight, @NonNull MaterialCardView rlMessageContainer,
      @NonNull ItemMessageTimeView tvTime, @NonNull HorizontalDividerView mapDivider) {
    this.rootView = rootView;
    this.cardInnerContainer = cardInnerContainer;
    this.tabularValues = tabularValues;
    this.mapViewLight = mapViewLight;
    this.rlMessageContainer = rlMessageContainer;
    this.tvTime = tvTime;
    this.mapDivider = mapDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabularValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to create the root's layout params here. Because attachToRoot
    // is false, the returned view is the layout root and not the parent.
    View root = inflater.inflate(R.layout.view_tabular_value, parent, false);
    // Attaching happens before any child lookup, and parent has to be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // The first child that is not found breaks out with its ID for the error message.
    int id;
    missingId: {
      // IDs are checked in alphabetical order. For example, with cvInnerContainer and
      // llTabularValues both missing, the message names cvInnerContainer.
      id = R.id.cvInnerContainer;
      CardView cvInnerContainer = ViewBindings.findChildViewById(root, id);
      if (cvInnerContainer == null) {
        break missingId;
      }

      id = R.id.llTabularValues;
      LinearLayout llTabularValues = ViewBindings.findChildViewById(root, id);
      if (llTabularValues == null) {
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

      id = R.id.vMapDivider;
      HorizontalDividerView vMapDivider = ViewBindings.findChildViewById(root, id);
      if (vMapDivider == null) {
        break missingId;
      }

      // Each local variable named after its ID is passed into the field with the shorter name. The
      // cast requires the layout root to be a RelativeLayout.
      return new TabularValueBinding((RelativeLayout) root, cvInnerContainer, llTabularValues,
          mapViewLight, rlMessageContainer, tvTime, vMapDivider);
    }
    // getResourceName supplies the full name of the ID that failed. When attachToParent was true,
    // the root is already inside parent at this point.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
