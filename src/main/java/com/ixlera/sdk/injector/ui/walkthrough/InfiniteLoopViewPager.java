/*
 * Wraps ViewPager so that a looping adapter's two padding positions are never reported. It
 * registers one internal listener with the base class, and that listener forwards to the listeners
 * kept in its own list, dropping selections of copy positions. When the pager settles on a copy,
 * jumpFromCopy is posted to move without animation to the matching real position. Looping only
 * applies when it is enabled and the adapter has more than two positions.
 */
package com.ixlera.sdk.injector.ui.walkthrough;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager that loops when asked: its adapter's first and last positions are copies of the
 * last and first pages, and on settling there it jumps to the real page. Listeners hear only real
 * positions, and hear the first page's selection when the adapter is set.
 */
public class InfiniteLoopViewPager extends ViewPager {
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private boolean loopEnabled;
    private int scrollState = SCROLL_STATE_IDLE;

    /**
     * Example with three real pages, so a count of 5: settling on 0 jumps to 3, the last real
     * page, and settling on 4 jumps to 1, the first.
     */
    private final Runnable jumpFromCopy = () -> {
        if (isCopy(getCurrentItem())) {
            setCurrentItem(getCurrentItem() == 0 ? getAdapter().getCount() - 2 : 1, false);
        }
    };

    public InfiniteLoopViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                for (OnPageChangeListener l : new ArrayList<>(listeners)) l.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (isCopy(position)) {
                    // During a drag or settle the jump waits for the idle state change below. A
                    // copy selected while idle, for example by setCurrentItem, needs this post to
                    // leave it.
                    if (scrollState == SCROLL_STATE_IDLE) post(jumpFromCopy);
                    return;
                }
                for (OnPageChangeListener l : new ArrayList<>(listeners)) l.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                if (state == SCROLL_STATE_IDLE) post(jumpFromCopy);
                for (OnPageChangeListener l : new ArrayList<>(listeners)) l.onPageScrollStateChanged(state);
            }
        });
    }

    public void setIsLoopEnabled(boolean enabled) {
        loopEnabled = enabled;
    }

    private boolean isLooping() {
        return loopEnabled && getAdapter() != null && getAdapter().getCount() > 2;
    }

    private boolean isCopy(int position) {
        return isLooping() && (position == 0 || position == getAdapter().getCount() - 1);
    }

    /** The number of real pages. */
    public int getRealCount() {
        PagerAdapter adapter = getAdapter();
        // Example: looping over three real pages the adapter has 5 positions, so 5 - 2 gives 3.
        return adapter == null ? 0 : adapter.getCount() - (isLooping() ? 2 : 0);
    }

    /** The real page (0-based) shown at a position. */
    public int getRealPosition(int position) {
        int count = getRealCount();
        // Example with three real pages: position 1 gives 0 and position 3 gives 2, while copy
        // positions 0 and 4 give 2 and 0, the pages they copy.
        return isLooping() ? (position - 1 + count) % count : position;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter == null || adapter.getCount() == 0) return;
        if (isLooping()) {
            // Starts on the first real page instead of its copy at position 0.
            setCurrentItem(1, false);
        } else {
            // Without looping, listeners are told the current item here, so they learn the
            // starting page as soon as the adapter is set.
            for (OnPageChangeListener l : new ArrayList<>(listeners)) l.onPageSelected(getCurrentItem());
        }
    }

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        // Kept in the private list rather than passed to ViewPager, so only the internal
        // listener's filtered, real positions reach it.
        listeners.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        listeners.remove(listener);
    }
}
