package app.databinding;

import ai.lanromex.openbot.view.customviews.BotView;
import ai.lanromex.openbot.view.customviews.WelcomeDataView;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Welcome screen binding: a ScrollView, a BotView and a WelcomeDataView.
 */
public final class WelcomeScreenBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final BotView botView;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final WelcomeDataView welcomeData;

    /**
     * The arguments are stored under the names callers read; the constructor does not relate introBox to
     * introParent.
     */
    public WelcomeScreenBinding(@NonNull RelativeLayout rootView, @NonNull BotView introBox,
        @NonNull ScrollView introParent, @NonNull WelcomeDataView openBotResponses) {
        this.rootView = rootView;
        this.botView = introBox;
        this.scrollView = introParent;
        this.welcomeData = openBotResponses;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
