/*
 * Shows a multi-page walkthrough from a WalkthroughResponse passed as the "content" extra.
 * onCreate drops pages without an item and enables back-press closing if any page has an enabled
 * close button. It then sorts pages by item index, hands them to a pager that may loop, shows or
 * hides the indicators, and broadcasts a presented event locally. Page selections update
 * currentPage and track view events, plus a finished event on the last page. Clicks and closes are
 * tracked against currentPage, and both close paths go through closeWalkthrough.
 */
package com.ixlera.sdk.injector.ui.walkthrough;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.ixlera.sdk.BaseInjectorActivity;
import com.ixlera.sdk.R;
import com.ixlera.sdk.injector.callback.InjectorSource;
import com.ixlera.sdk.injector.callback.WalkthroughBroadcastReceiver;
import com.ixlera.sdk.injector.net.model.inject.model.CloseButton;
import com.ixlera.sdk.injector.net.model.inject.page.BasePage;
import com.ixlera.sdk.injector.net.model.inject.page.PageItem;
import com.ixlera.sdk.injector.net.model.inject.walkthrough.WalkthroughResponse;
import com.ixlera.sdk.injector.ui.walkthrough.indicators.IndicatorsLayout;
import com.ixlera.sdk.injector.ui.walkthrough.pager.WalkthroughPagerAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class WalkthroughActivity extends BaseInjectorActivity {
    private WalkthroughResponse response;
    /**
     * Stays -1 until the pager reports a selection, so events tracked before that carry -1 as the
     * page.
     */
    private int currentPage = -1;
    /**
     * True when any page enables its close button, even if it is not the page on screen.
     */
    private boolean hasCloseButton;

    public static Intent createIntent(Context context, WalkthroughResponse walkthrough) {
        Intent intent = new Intent(context, WalkthroughActivity.class);
        // The "content" key must match the one onCreate reads, or the activity finishes at once.
        intent.putExtra("content", walkthrough);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    private void closeWalkthrough() {
        // The closed event is attributed to the last selected page.
        trackPageEvent(response.getCampaign(), "mobileCampaign.closed", currentPage);
        Intent closedIntent = WalkthroughBroadcastReceiver.createWalkthroughClosedIntent();
        LocalBroadcastManager.getInstance(WalkthroughActivity.this).sendBroadcast(closedIntent);
    }

    @Override
    public void onLinkClicked(String link) {
        trackPageEvent(response.getCampaign(), "mobileCampaign.clicked", currentPage);
        super.onLinkClicked(link);
    }

    @Override
    public void onBackPressed() {
        // When no page has an enabled close button, back presses are swallowed; otherwise the
        // walkthrough is closed and default handling finishes it.
        if (hasCloseButton) {
            closeWalkthrough();
            super.onBackPressed();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ixlera_activity_walkthrough);

        response = getIntent().getParcelableExtra("content");

        if (response == null) {
            finish();
            return;
        }

        List<PageItem> pages = response.getPages();

        // With no pages there is nothing to page through, so the activity ends before inflating
        // the pager.
        if (pages == null || pages.isEmpty()) {
            finish();
            return;
        }
        // A page without an item has nothing to show or sort by, so it stays out of the pager.
        for (Iterator<PageItem> iterator = pages.iterator(); iterator.hasNext(); ) {
            if (iterator.next().getItem() == null) iterator.remove();
        }

        // One enabled close button on any page is enough to allow back-press closing for the whole
        // walkthrough.
        for (PageItem pageItem : pages) {
            BasePage item = pageItem.getItem();

            if (item != null) {
                CloseButton closeButton = item.getCloseButton();

                if (closeButton != null && closeButton.isEnabled()) {
                    hasCloseButton = true;
                }
            }
        }

        boolean isLoopEnabled = response.isLoopEnabled();

        // Sorts ascending by item index, so indexes 2, 0, 1 show as 0, 1, 2. Collections.sort is
        // stable, so pages with equal indexes keep their order. The comparator calls getItem()
        // without checks, which relies on the removal loop above.
        Collections.sort(pages, new Comparator<PageItem>() {
            @Override
            public int compare(PageItem o1, PageItem o2) {
                return Integer.compare(o1.getItem().getIndex(), o2.getItem().getIndex());
            }
        });

        // The listener below captures the adapter, which is why it is final.
        final WalkthroughPagerAdapter adapter = new WalkthroughPagerAdapter(getSupportFragmentManager(), pages, isLoopEnabled);
        InfiniteLoopViewPager pager = findViewById(R.id.pager);
        pager.setIsLoopEnabled(isLoopEnabled);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // The adapter translates the pager position for both the last-page test and the
                // tracked index, so events carry page indexes rather than raw positions.
                boolean lastPage = adapter.getLastPagePosition() == position;
                int page = adapter.getPageIndex(position);
                onPageChanged(lastPage, page);
            }
        });

        // The listener is added before the adapter, so any selection reported while the adapter is
        // set is still tracked.
        pager.setAdapter(adapter);
        // Setting the limit to the page count keeps every page's fragment alive instead of
        // recreating pages as the user swipes.
        pager.setOffscreenPageLimit(adapter.getCount());

        IndicatorsLayout indicators = findViewById(R.id.indicators);

        if (response.areIndicatorsVisible()) {
            // The indicators are bound after setAdapter, so they see the pager with its pages in
            // place.
            indicators.init(pager);
        } else {
            indicators.setVisibility(View.GONE);
        }

        Intent presentedIntent = WalkthroughBroadcastReceiver.createWalkthroughPresentedIntent();
        LocalBroadcastManager.getInstance(WalkthroughActivity.this).sendBroadcast(presentedIntent);
    }

    @Override
    protected InjectorSource getInjectorSource() {
        return InjectorSource.WALKTHROUGH;
    }


    private void onPageChanged(boolean isEnd, int index) {
        currentPage = index;
        // A view is tracked on every selection, so revisiting a page tracks it again; the last
        // page also tracks finished each time it is selected.
        trackPageEvent(response.getCampaign(), "mobileCampaign.view", index);

        if (isEnd) {
            trackPageEvent(response.getCampaign(), "mobileCampaign.finished", index);
        }
    }

    @Override
    public void onButtonClicked(String buttonId) {
        // The click is attributed to currentPage, which is -1 if no selection has been reported
        // yet.
        trackPageEvent(response.getCampaign(), "mobileCampaign.clicked", currentPage);
        super.onButtonClicked(buttonId);
    }

    @Override
    public void onCloseRequested() {
        // Close requests from page content close the walkthrough whether or not any close button
        // is enabled.
        closeWalkthrough();
        finish();
    }
}
