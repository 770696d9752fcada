/*
 * Binds an image carousel laid out in a RelativeLayout root: a title, a tab strip, a ViewPager,
 * previous and next image buttons, a divider and an inner pager container. bind looks up eight
 * views and passes them to the constructor in a different order. The first absent view stops the
 * lookup with a NullPointerException naming its id.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;
import ai.lanromex.openbot.R;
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
 * Image carousel binding with tabs, a pager and previous and next buttons; the root and
 * vpImagePagerContainer are separate RelativeLayout fields.
 */
public final class TabPagerBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout vpImagePagerContainer;

    @NonNull
    public final ImageView ivPrev;

    @NonNull
    public final LinearLayout tabContainer;

    /**
     * Typed as plain View, so the layout may use any view type for this id.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final ImageView ivNext;

    /**
     * The parameter order is not the field order: zoomButton (stored as ivNext) comes second here
     * but is assigned last, so positional callers must follow this list.
     */
    public TabPagerBinding(@NonNull RelativeLayout rootView,
        @NonNull ImageView closeButton, @NonNull ImageView zoomButton,
        @NonNull LinearLayout tabsWrapper, @NonNull TabLayout tabLayout, @NonNull TextView textView,
        @NonNull View separatorImage, @NonNull ViewPager viewpagerProducts,
        @NonNull RelativeLayout bottomSheetLayout) {
        this.rootView = rootView;
        // bottomSheetLayout, the last parameter, is stored as vpImagePagerContainer.
        this.vpImagePagerContainer = bottomSheetLayout;
        // closeButton is stored as ivPrev.
        this.ivPrev = closeButton;
        // The argument tabsWrapper is stored as tabContainer.
        this.tabContainer = tabsWrapper;
        this.tabLayout = tabLayout;
        this.titleText = textView;
        // separatorImage, typed View, is stored as divider.
        this.divider = separatorImage;
        // viewpagerProducts is stored as viewPager.
        this.viewPager = viewpagerProducts;
        this.ivNext = zoomButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TabPagerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookups run in a different order from the constructor's parameters, so the error
            // names whichever absent view comes first in this sequence. For example, with both
            // ivPrev and viewPager absent, id is R.id.ivPrev at the break and viewPager is never
            // looked up.
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.ivNext;
            ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
            if (ivNext == null) {
                break missingId;
            }

            id = R.id.ivPrev;
            ImageView ivPrev = ViewBindings.findChildViewById(rootView, id);
            if (ivPrev == null) {
                break missingId;
            }

            id = R.id.tabContainer;
            LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The inner pager container is looked up last, but it is passed as the constructor's
            // final argument.
            id = R.id.vpImagePagerContainer;
            RelativeLayout vpImagePagerContainer = ViewBindings.findChildViewById(rootView, id);
            if (vpImagePagerContainer == null) {
                break missingId;
            }

            // ivPrev goes in as closeButton and ivNext as zoomButton, and vpImagePagerContainer is
            // passed last as bottomSheetLayout. A root that is not a RelativeLayout throws
            // ClassCastException here.
            return new TabPagerBinding((RelativeLayout) rootView, ivPrev, ivNext, tabContainer,
                tabLayout, titleText, divider, viewPager, vpImagePagerContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
