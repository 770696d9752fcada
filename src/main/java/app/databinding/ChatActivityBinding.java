package app.databinding;

import ai.lanromex.openbot.view.customviews.BotFeedbackView;
import ai.lanromex.openbot.view.customviews.CompanyAboutLinkView;
import ai.lanromex.openbot.view.customviews.FaqAutoCompleteView;
import ai.lanromex.openbot.view.customviews.GreetingMessageView;
import ai.lanromex.openbot.view.customviews.NetworkStatusStripView;
import ai.lanromex.openbot.view.customviews.ShowPhotoOverlayView;
import ai.lanromex.openbot.view.customviews.UploadMediaOverlayView;
import ai.lanromex.openbot.view.customviews.UserFeedbackView;

import ai.lanromex.openbot.R;

import android.view.LayoutInflater;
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
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.navigation.NavigationView;

/**
 * Binds the chat activity layout, whose root is a DrawerLayout, to typed fields for its toolbars,
 * navigation drawer, message list, input row, overlays and feedback views. inflate inflates
 * activity_bot_chat with no parent and hands the root to bind. bind looks up twenty-three child
 * views one id at a time in a fixed order and stops at the first that is absent, throwing a
 * NullPointerException with that id's resource name. When every lookup succeeds, the root itself
 * serves as both rootView and sideDrawer, and the constructor stores several looked-up views under
 * different field names.
 */
public final class ChatActivityBinding implements ViewBinding {
    @NonNull
    public final DrawerLayout rootView;

    /**
     * When built by bind this is the same object as rootView, because bind passes the cast root
     * for both.
     */
    @NonNull
    public final DrawerLayout sideDrawer;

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

    /**
     * Holds the view found under R.id.bottomSheet.
     */
    @NonNull
    public final LinearLayout linearLayout;

    /**
     * A second Toolbar, found under its own id and kept apart from toolBar.
     */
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

    /**
     * Holds the view found under R.id.showPhotoOverlayView.
     */
    @NonNull
    public final ShowPhotoOverlayView photoOverlay;

    @NonNull
    public final TextView textView;

    @NonNull
    public final Toolbar toolBar;

    /**
     * Holds the view found under R.id.uploadMediaOverlayView.
     */
    @NonNull
    public final UploadMediaOverlayView uploadOverlay;

    @NonNull
    public final UserFeedbackView userFeedback;

    @NonNull
    public final ConstraintLayout parentLayout;

    @NonNull
    public final Button buttonContinue;

    /**
     * Holds the EditText found under R.id.chatEdt.
     */
    @NonNull
    public final EditText etMessage;

    @NonNull
    public final TextView helpCenter;

    @NonNull
    public final ImageButton submit;

    /**
     * The parameter order matches neither the field order nor bind's lookup order, so positional
     * callers must follow this list. frameLayout is required as an argument but is not kept in any
     * field, so that FrameLayout is reachable only through the view tree.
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
        // becomes sideDrawer below.
        this.parentLayout = constraintSupportInput;
        this.sideDrawer = drawerParent;
        // bottomSheet is stored under the name linearLayout.
        this.linearLayout = bottomSheet;
        this.helpCenter = helpCenter;
        // chatEdt is stored as etMessage.
        this.etMessage = chatEdt;
        this.submit = submit;
        this.imageView = imageView;
        this.navView = navView;
        this.relativeLayout = relativeLayout;
        this.recyclerviewRoot = recyclerviewRoot;
        // The two overlay arguments are stored under the shorter names photoOverlay, here, and
        // uploadOverlay further down.
        this.photoOverlay = showPhotoOverlayView;
        this.textView = textView;
        this.nestedToolBar = nestedToolBar;
        this.uploadOverlay = uploadMediaOverlayView;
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

    /**
     * The null parent with attachToRoot false returns the layout root unattached, so the caller
     * still has to set it as content or add it to a container.
     */
    @NonNull
    public static ChatActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_bot_chat, null, false));
    }

    @NonNull
    public static ChatActivityBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so the error path after a break knows which
        // lookup failed.
        int id;
        missingId: {
            // Each step overwrites id before its lookup, so a break leaves id equal to the first
            // absent view's id. For example, if headerImageView is found but toolBar is not, the
            // message ends with the resource name of R.id.toolBar and no later view is looked up.
            id = R.id.headerImageView;
            ShapeableImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
            if (headerImageView == null) {
                break missingId;
            }
            id = R.id.toolBar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            id = R.id.buttonContinue;
            Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
            if (buttonContinue == null) {
                break missingId;
            }
            // This view must exist for binding to succeed, even though the constructor does not
            // store it.
            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }
            id = R.id.bottomSheet;
            LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }
            id = R.id.helpCenter;
            TextView helpCenter = ViewBindings.findChildViewById(rootView, id);
            if (helpCenter == null) {
                break missingId;
            }
            id = R.id.chatEdt;
            EditText chatEdt = ViewBindings.findChildViewById(rootView, id);
            if (chatEdt == null) {
                break missingId;
            }
            id = R.id.submit;
            ImageButton submit = ViewBindings.findChildViewById(rootView, id);
            if (submit == null) {
                break missingId;
            }
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            // Found here as constraintSupportInput, this view ends up in the field parentLayout.
            id = R.id.constraintSupportInput;
            ConstraintLayout constraintSupportInput = ViewBindings.findChildViewById(rootView, id);
            if (constraintSupportInput == null) {
                break missingId;
            }
            id = R.id.navView;
            NavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }
            id = R.id.relativeLayout;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }
            id = R.id.recyclerviewRoot;
            RecyclerView recyclerviewRoot = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewRoot == null) {
                break missingId;
            }
            id = R.id.showPhotoOverlayView;
            ShowPhotoOverlayView showPhotoOverlayView = ViewBindings.findChildViewById(rootView, id);
            if (showPhotoOverlayView == null) {
                break missingId;
            }
            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            id = R.id.nestedToolBar;
            Toolbar nestedToolBar = ViewBindings.findChildViewById(rootView, id);
            if (nestedToolBar == null) {
                break missingId;
            }
            id = R.id.uploadMediaOverlayView;
            UploadMediaOverlayView uploadMediaOverlayView = ViewBindings.findChildViewById(rootView, id);
            if (uploadMediaOverlayView == null) {
                break missingId;
            }
            id = R.id.userFeedback;
            UserFeedbackView userFeedback = ViewBindings.findChildViewById(rootView, id);
            if (userFeedback == null) {
                break missingId;
            }
            id = R.id.botFeedback;
            BotFeedbackView botFeedback = ViewBindings.findChildViewById(rootView, id);
            if (botFeedback == null) {
                break missingId;
            }
            id = R.id.aboutLinkView;
            CompanyAboutLinkView aboutLinkView = ViewBindings.findChildViewById(rootView, id);
            if (aboutLinkView == null) {
                break missingId;
            }
            id = R.id.faqAutoCompleteView;
            FaqAutoCompleteView faqAutoCompleteView = ViewBindings.findChildViewById(rootView, id);
            if (faqAutoCompleteView == null) {
                break missingId;
            }
            id = R.id.greetingView;
            GreetingMessageView greetingView = ViewBindings.findChildViewById(rootView, id);
            if (greetingView == null) {
                break missingId;
            }
            id = R.id.networkStatus;
            NetworkStatusStripView networkStatus = ViewBindings.findChildViewById(rootView, id);
            if (networkStatus == null) {
                break missingId;
            }
            // The root is cast to DrawerLayout here and again in the constructor call, so rootView
            // and sideDrawer refer to the same object. A root of any other type throws
            // ClassCastException before any instance is built.
            DrawerLayout drawerParent = (DrawerLayout) rootView;
            // Arguments follow the constructor's parameter order, not the lookup order above:
            // drawerParent comes sixth, and constraintSupportInput comes after imageView.
            return new ChatActivityBinding((DrawerLayout) rootView, headerImageView, toolBar, buttonContinue,
                frameLayout, drawerParent, bottomSheet, helpCenter, chatEdt, submit, imageView,
                constraintSupportInput, navView, relativeLayout, recyclerviewRoot, showPhotoOverlayView, textView,
                nestedToolBar, uploadMediaOverlayView, userFeedback, botFeedback, aboutLinkView,
                faqAutoCompleteView, greetingView, networkStatus);
        }
        // getResourceName gives the full package:type/entry name for the id, so the message
        // identifies exactly which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
