/*
 * Turns a spinner selection into a click event: each selection stores the position on the child
 * item, tags the selected view with the chosen drop-down entry and both tabular items, then passes
 * that view to the click listener, which can read all three back from its tags.
 */
package views;

import ai.lanromex.openbot.R;
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularDropDownItem;
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoChildItem;
import ai.lanromex.openbot.model.pojos.internal.chat.ITabularInfoItem;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class TabularDropDownSelectionListener
    implements AdapterView.OnItemSelectedListener {
  public final ITabularInfoChildItem childItem;
  public final ITabularInfoItem tabularItem;
  public final View.OnClickListener clickListener;
  public TabularDropDownSelectionListener(
      ITabularInfoChildItem childItem,
      ITabularInfoItem tabularItem,
      View.OnClickListener clickListener
  ) {
    this.childItem = childItem;
    this.tabularItem = tabularItem;
    this.clickListener = clickListener;
  }

  @Override
  public void onItemSelected(@Nullable AdapterView<?> parent, @Nullable View view, int position, long id) {
    childItem.setSelectedPosition(position);
    ITabularDropDownItem dropDownItem = null;
    List<? extends ITabularDropDownItem> items = childItem.getItems();
    if (items != null) {
      // The adapter position indexes the child's own item list, so position 2 picks the third
      // entry.
      dropDownItem = items.get(position);
    }
    if(view != null) {
      // The untagged slot holds the chosen entry, which stays null when the child has no item
      // list.
      view.setTag(dropDownItem);
    }
    if(view != null) {
      view.setTag(R.id.tabular_item, tabularItem);
    }
    if(view != null) {
      view.setTag(R.id.tabular_item_child, childItem);
    }
    // Called even when view is null, so the listener then gets null and no tags.
    clickListener.onClick(view);
  }

  /**
   * Clearing the selection leaves the stored position unchanged.
   */
  @Override
  public void onNothingSelected(@Nullable AdapterView<?> parent) {
  }
}
