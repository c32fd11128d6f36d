/*
 * Draws one dot per real pager page and keeps the current page's dot fully opaque by listening to
 * the pager. init must run after the pager has its adapter, because the dot count and the starting
 * dot both come from it.
 */
package com.ixlera.sdk.injector.ui.walkthrough.indicators;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.ixlera.sdk.R;
import com.ixlera.sdk.injector.ui.walkthrough.InfiniteLoopViewPager;

/** A row of dots, one per walkthrough page, the current one full and the others faint. */
public class IndicatorsLayout extends LinearLayout {

    public IndicatorsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void init(final InfiniteLoopViewPager pager) {
        removeAllViews();
        // 8 dp in pixels. For example, at density 2.0 a dot is 16 px with 8 px of margin on each
        // side.
        int size = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pager.getRealCount(); i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.ixlera_indicator);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        select(pager.getRealPosition(pager.getCurrentItem()));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are mapped to real pages, so the dot index stays within 0 to count - 1
                // even when looping.
                select(pager.getRealPosition(position));
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(i == position ? 1f : 0.3f);
        }
    }
}
