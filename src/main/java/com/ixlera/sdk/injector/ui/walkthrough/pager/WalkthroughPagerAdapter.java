package com.ixlera.sdk.injector.ui.walkthrough.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixlera.sdk.injector.net.model.inject.page.PageItem;

import java.util.List;

/**
 * The walkthrough's page fragments. When looping (two pages or more) the first and last positions
 * hold copies of the last and first pages, which InfiniteLoopViewPager jumps over.
 */
public class WalkthroughPagerAdapter extends FragmentStatePagerAdapter {
    private final List<PageItem> pages;
    private final boolean loop;

    public WalkthroughPagerAdapter(FragmentManager fragmentManager, List<PageItem> pages, boolean loop) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
        this.loop = loop && pages.size() > 1;
    }

    private PageItem pageAt(int position) {
        int size = pages.size();
        return pages.get(loop ? (position - 1 + size) % size : position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pageAt(position).getItem().getFragment();
    }

    @Override
    public int getCount() {
        return pages.size() + (loop ? 2 : 0);
    }

    /** The position of the real last page. */
    public int getLastPagePosition() {
        return loop ? pages.size() : pages.size() - 1;
    }

    /** The index of the page shown at a position. */
    public int getPageIndex(int position) {
        return pageAt(position).getItem().getIndex();
    }
}
