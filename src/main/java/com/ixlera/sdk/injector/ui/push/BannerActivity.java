/*
 * Shows a push banner in its own activity. createIntent packs a TemplateBanner as the "content"
 * extra. onCreate unpacks it and finishes early if the banner, page, page item or fragment is
 * missing; otherwise it places the item's fragment and broadcasts a presented event locally. An
 * optional auto-disappear timer runs while the activity is started and pauses on stop, with the
 * remaining time kept between starts. The timer, close requests and permitted back presses all go
 * through closeBanner, which clears the in-app shown flag, tracks a closed event and broadcasts a
 * closed intent.
 */
package com.ixlera.sdk.injector.ui.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixlera.sdk.BaseInjectorActivity;
import com.ixlera.sdk.R;
import com.ixlera.sdk.injector.callback.BannerBroadcastReceiver;
import com.ixlera.sdk.injector.callback.InjectorSource;
import com.ixlera.sdk.injector.inapp.IInAppOperationsManager;
import com.ixlera.sdk.injector.inapp.InAppOperationsManager;
import com.ixlera.sdk.injector.net.model.inject.model.CloseButton;
import com.ixlera.sdk.injector.net.model.inject.page.BasePage;
import com.ixlera.sdk.injector.net.model.inject.page.PageItem;
import com.ixlera.sdk.injector.net.model.push.banner.TemplateBanner;
import com.ixlera.sdk.injector.net.model.push.model.banner.AutoDisappear;

public class BannerActivity extends BaseInjectorActivity {

    /**
     * closeBanner uses this shared manager to mark that no campaign is shown any more.
     */
    private final IInAppOperationsManager inAppManager = InAppOperationsManager.getInstance();

    private TemplateBanner banner;
    /**
     * Created with the activity, so hideRunnable runs on the looper of the thread that built it,
     * the main thread for an activity.
     */
    private Handler handler = new Handler();
    /**
     * Remaining auto-disappear time in milliseconds, where 0 means no timer. For example, a 5 s
     * timeout gives 5000, and if the banner was visible for 2000 ms before onStop, 3000 remains
     * for the next onStart.
     */
    private long autoDisappearMillis;
    private long shownAtMillis;
    /**
     * Stays false when the page item has no close button, which makes back presses do nothing.
     */
    private boolean closeButtonEnabled;

    public static Intent createIntent(Context context, TemplateBanner banner) {

        Intent intent = new Intent(context, BannerActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows the intent to be started from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("content", banner);

        return intent;
    }

    private void closeBanner() {
        inAppManager.setCampaignIsShown(false);
        // The campaign is read from the banner set in onCreate, so this relies on onCreate having
        // passed its null checks.
        trackCampaignEvent(banner.getCampaign(), "mobileCampaign.closed");

        Intent closedIntent = BannerBroadcastReceiver.createBannerClosedIntent();
        LocalBroadcastManager.getInstance(BannerActivity.this).sendBroadcast(closedIntent);
    }

    @Override
    public void onLinkClicked(String link) {
        trackCampaignEvent(banner.getCampaign(), "mobileCampaign.clicked");
        super.onLinkClicked(link);
    }

    @Override
    public void onBackPressed() {
        // If the close button is disabled or absent, the back press is consumed with no effect;
        // otherwise the banner is closed and default back handling finishes the activity.
        if (closeButtonEnabled) {
            closeBanner();
            super.onBackPressed();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ixlera_activity_banner_template);

        // This is null when the launching intent carries no "content" extra, for example when it
        // was not built by createIntent.
        banner = getIntent().getParcelableExtra("content");

        if (banner == null) {
            finish();
            return;
        }

        PageItem page = banner.getPage();

        if (page == null) {
            finish();
            return;
        }

        BasePage item = page.getItem();

        if (item == null) {
            finish();
            return;
        }

        CloseButton closeButton = item.getCloseButton();

        // Without a close button, the flag keeps its default of false.
        if (closeButton != null) {
            closeButtonEnabled = closeButton.isEnabled();
        }

        Fragment fragment = item.getFragment();

        if (fragment == null) {
            finish();
            return;
        }

        // replace swaps out any fragment already in the container, such as one the fragment
        // manager restored after recreation.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();

        /**
         * Auto disappear settings from model
         */
        AutoDisappear autoDisappear = banner.getAutoDisappear();
        if (autoDisappear != null && autoDisappear.isEnabled() && autoDisappear.getTimeout() > 0) {
            // The timeout is taken as seconds, so 5 becomes 5000 ms; a disabled setting or a
            // non-positive timeout leaves the value at 0 and no timer is posted.
            autoDisappearMillis = autoDisappear.getTimeout() * 1000;
        }

        Intent presentedIntent = BannerBroadcastReceiver.createBannerPresentedIntent();
        LocalBroadcastManager.getInstance(BannerActivity.this).sendBroadcast(presentedIntent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A view is tracked on every start, so returning from the background counts as another
        // view.
        trackCampaignEvent(banner.getCampaign(), "mobileCampaign.view");
        shownAtMillis = System.currentTimeMillis();
        if (autoDisappearMillis != 0) {
            handler.postDelayed(hideRunnable, autoDisappearMillis);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the callback pauses the countdown so the banner is not closed while it is
        // stopped.
        handler.removeCallbacks(hideRunnable);
        if (autoDisappearMillis != 0) {
            // Subtracts the time visible since the last onStart; a negative remainder makes the
            // next postDelayed run hideRunnable at once.
            autoDisappearMillis -= System.currentTimeMillis() - shownAtMillis;
        }
    }

    @Override
    protected InjectorSource getInjectorSource() {
        return InjectorSource.BANNER;
    }

    @Override
    public void onButtonClicked(String buttonId) {
        trackCampaignEvent(banner.getCampaign(), "mobileCampaign.clicked");
        super.onButtonClicked(buttonId);
    }

    @Override
    public void onCloseRequested() {
        // Unlike back presses, a close request from the content closes the banner whether or not
        // the close button is enabled.
        closeBanner();
        finish();
    }

    /**
     * The same instance must be posted in onStart and removed in onStop, or removeCallbacks would
     * not cancel it.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            closeBanner();
            finish();
        }
    };
}
