/*
 * Holds the views of a RelativeLayout that combines a header with left and right ImageViews, a
 * TabLayout, a time view and a ViewPager. These give callers typed access without lookups, and
 * getRoot returns the outer RelativeLayout.
 */
package app.databinding;

import ai.lanromex.openbot.view.customviews.ItemMessageTimeView;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabbedPagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ItemMessageTimeView time;

  @NonNull
  public final ViewPager pager;

  /**
   * rootView and header are both RelativeLayouts, and leftIcon and rightIcon are both ImageViews.
   * Each pair therefore relies on argument position alone to reach the right field.
   */
  public TabbedPagerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull RelativeLayout header, @NonNull TabLayout tabs,
      @NonNull ItemMessageTimeView time, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.header = header;
    this.tabs = tabs;
    this.time = time;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
