/*
 * Hosts a RecyclerView laid out by OverFlyingLayoutManager with a CenterScrollListener and turns
 * pages with a single Runnable posted on this view. Every post is made either after
 * removeCallbacks in startCycling or by the runnable itself after it has left the queue, so at
 * most one page turn is pending at a time. The layout manager's page listener pauses cycling on a
 * drag and restarts the full interval on a selection; attach, detach and setAdapter start or stop
 * the same runnable.
 */
package com.tellerex.utilities.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.utilities.banner.layoutmanager.CenterScrollListener;
import com.tellerex.utilities.banner.layoutmanager.OverFlyingLayoutManager;

/**
 * Shows the banner pages of a WebBannerAdapter one at a time and moves to the next page every few
 * seconds while attached, back to the first after the last. A drag pauses the cycling.
 */
public class BannerLayout extends FrameLayout {

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private static final long PAGE_INTERVAL = 4000;

    private final RecyclerView recyclerView;
    private final OverFlyingLayoutManager layoutManager;

    /**
     * Moves one page forward and wraps: with 3 pages and current page 2, (2 + 1) % 3 = 0 returns
     * to the first. With no adapter or fewer than two pages it only reschedules itself.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (adapter != null && adapter.getItemCount() > 1) {
                recyclerView.smoothScrollToPosition((layoutManager.getCurrentPosition() + 1) % adapter.getItemCount());
            }
            // Reposts every time; the chain ends only through removeCallbacks on a drag or on
            // detach.
            postDelayed(this, PAGE_INTERVAL);
        }
    };

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new OverFlyingLayoutManager();
        // A drag cancels the pending turn; a reported selection restarts the whole interval, so
        // each newly chosen page stays up for the full period.
        layoutManager.onPageChangeListener = new OverFlyingLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                    removeCallbacks(nextPage);
                }
            }

            @Override
            public void onPageSelected(int position) {
                startCycling();
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new CenterScrollListener());
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(WebBannerAdapter adapter) {
        recyclerView.setAdapter(adapter);
        // Resets to the first page before the timer restarts, so a new adapter always begins at
        // page 0.
        layoutManager.scrollToPosition(0);
        startCycling();
    }

    private void startCycling() {
        removeCallbacks(nextPage);
        // Nothing is posted while detached; onAttachedToWindow calls this again later.
        if (isAttachedToWindow()) {
            postDelayed(nextPage, PAGE_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCycling();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops the runnable, which refers to this view, from rescheduling itself
        // after the view leaves the window.
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
