package app.databinding;

import ai.lanromex.openbot.view.customviews.BotFeedbackView;
import ai.lanromex.openbot.view.customviews.CompanyAboutLinkView;
import ai.lanromex.openbot.view.customviews.FaqAutoCompleteView;
import ai.lanromex.openbot.view.customviews.GreetingMessageView;
import ai.lanromex.openbot.view.customviews.NetworkStatusStripView;
import ai.lanromex.openbot.view.customviews.ShowPhotoOverlayView;
import ai.lanromex.openbot.view.customviews.UploadMediaOverlayView;
import ai.lanromex.openbot.view.customviews.UserFeedbackView;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.navigation.NavigationView;

/**
 * Binding for the chat screen layout, whose root is a DrawerLayout; every field is final and set
 * once, so a binding describes a single inflated tree.
 */
public final class ChatActivityBinding implements ViewBinding {
    @NonNull
    public final DrawerLayout rootView;

    @NonNull
    public final DrawerLayout drawerlayout;

    @NonNull
    public final ShapeableImageView headerImageView;

    @NonNull
    public final CompanyAboutLinkView aboutLinkView;

    @NonNull
    public final BotFeedbackView botFeedback;

    @NonNull
    public final FaqAutoCompleteView faqAutoCompleteView;

    @NonNull
    public final GreetingMessageView greetingView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final Toolbar nestedToolBar;

    @NonNull
    public final NetworkStatusStripView networkStatus;

    @NonNull
    public final NavigationView navView;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final RecyclerView recyclerviewRoot;

    @NonNull
    public final ShowPhotoOverlayView showPhotoOverlayView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final Toolbar toolBar;

    @NonNull
    public final UploadMediaOverlayView uploadMediaOverlayView;

    @NonNull
    public final UserFeedbackView userFeedback;

    @NonNull
    public final ConstraintLayout parentLayout;

    @NonNull
    public final Button buttonContinue;

    @NonNull
    public final EditText chatEdt;

    @NonNull
    public final TextView helpCenter;

    @NonNull
    public final ImageButton submit;

    /**
     * The parameter order differs from the field order, so a caller matching by position must
     * follow this signature exactly.
     */
    public ChatActivityBinding(@NonNull DrawerLayout rootView,
        @NonNull ShapeableImageView headerImageView,
        @NonNull Toolbar toolBar, @NonNull Button buttonContinue,
        @NonNull FrameLayout frameLayout, @NonNull DrawerLayout drawerParent,
        @NonNull LinearLayout bottomSheet, @NonNull TextView helpCenter, @NonNull EditText chatEdt,
        @NonNull ImageButton submit, @NonNull ImageView imageView,
        @NonNull ConstraintLayout constraintSupportInput, @NonNull NavigationView navView,
        @NonNull RelativeLayout relativeLayout, @NonNull RecyclerView recyclerviewRoot,
        @NonNull ShowPhotoOverlayView showPhotoOverlayView, @NonNull TextView textView,
        @NonNull Toolbar nestedToolBar, @NonNull UploadMediaOverlayView uploadMediaOverlayView,
        @NonNull UserFeedbackView userFeedback, @NonNull BotFeedbackView botFeedback,
        @NonNull CompanyAboutLinkView aboutLinkView,
        @NonNull FaqAutoCompleteView faqAutoCompleteView,
        @NonNull GreetingMessageView greetingView,
        @NonNull NetworkStatusStripView networkStatus) {
        this.rootView = rootView;
        this.headerImageView = headerImageView;
        this.toolBar = toolBar;
        this.buttonContinue = buttonContinue;
        // The constructor argument constraintSupportInput becomes parentLayout, and drawerParent
        // becomes drawerlayout below.
        this.parentLayout = constraintSupportInput;
        this.drawerlayout = drawerParent;
        // The argument bottomSheet is stored as linearLayout.
        this.linearLayout = bottomSheet;
        this.helpCenter = helpCenter;
        this.chatEdt = chatEdt;
        this.submit = submit;
        this.imageView = imageView;
        this.navView = navView;
        this.relativeLayout = relativeLayout;
        this.recyclerviewRoot = recyclerviewRoot;
        this.showPhotoOverlayView = showPhotoOverlayView;
        this.textView = textView;
        // nestedToolBar and toolBar are two separate Toolbar fields, so a caller must pass the
        // right view for each one.
        this.nestedToolBar = nestedToolBar;
        this.uploadMediaOverlayView = uploadMediaOverlayView;
        this.userFeedback = userFeedback;
        this.botFeedback = botFeedback;
        this.aboutLinkView = aboutLinkView;
        this.faqAutoCompleteView = faqAutoCompleteView;
        this.greetingView = greetingView;
        this.networkStatus = networkStatus;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
