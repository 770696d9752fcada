package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Bottom sheet binding with tabs, a pager and close and zoom buttons; the root and
 * bottomSheetLayout are separate RelativeLayout fields.
 */
public final class TabPagerBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout bottomSheetLayout;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final LinearLayout linearLayout;

    /**
     * Typed as a plain View, so only View methods apply without a cast.
     */
    @NonNull
    public final View separatorImage;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView textView;

    @NonNull
    public final ViewPager viewpagerProducts;

    @NonNull
    public final ImageView zoomButton;

    /**
     * The parameter order is not the field order: zoomButton comes second here but is assigned
     * last, so positional callers must follow this list.
     */
    public TabPagerBinding(@NonNull RelativeLayout rootView,
        @NonNull ImageView closeButton, @NonNull ImageView zoomButton,
        @NonNull LinearLayout tabsWrapper, @NonNull TabLayout tabLayout, @NonNull TextView textView,
        @NonNull View separatorImage, @NonNull ViewPager viewpagerProducts,
        @NonNull RelativeLayout bottomSheetLayout) {
        this.rootView = rootView;
        this.bottomSheetLayout = bottomSheetLayout;
        this.closeButton = closeButton;
        // The argument tabsWrapper is stored as linearLayout.
        this.linearLayout = tabsWrapper;
        this.tabLayout = tabLayout;
        this.textView = textView;
        this.separatorImage = separatorImage;
        this.viewpagerProducts = viewpagerProducts;
        this.zoomButton = zoomButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
