/*
 * Keeps one integer, offset, as the whole scroll state and derives everything else from it and the
 * view width: page i starts at i * width - offset, the current page is offset / width rounded, and
 * offset ranges from 0 to (count - 1) * width. Every layout or scroll clamps offset and then lets
 * fill rebuild the one or two visible pages from the recycler. Smooth scrolls go through
 * RecyclerView.smoothScrollBy, which in turn feeds scrollHorizontallyBy. onPageChangeListener is a
 * public field that the hosting view sets.
 */
package com.tellerex.utilities.banner.layoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lays the pages side by side, one per width of the RecyclerView, and scrolls them horizontally.
 */
public class OverFlyingLayoutManager extends RecyclerView.LayoutManager {

    public interface OnPageChangeListener {
        void onPageScrollStateChanged(int state);

        void onPageSelected(int position);
    }

    public OnPageChangeListener onPageChangeListener;

    /**
     * How far the pages are scrolled, in pixels; page i starts at i * width - offset.
     */
    private int offset = 0;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Both dimensions match parent, so every page takes the whole view; fill measures with
        // these exact sizes as well.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An empty list resets offset, so items added later start from page 0.
        if (getItemCount() == 0) {
            offset = 0;
            removeAndRecycleAllViews(recycler);
            return;
        }
        // Clamps after a data change or resize: with 5 pages 300 px wide the maximum is 1200, so
        // an offset of 1500 left over from a longer list becomes 1200.
        offset = Math.min(offset, getMaxOffset());
        fill(recycler);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps to [0, max] and returns only the pixels actually moved: offset 1100, max 1200 and
        // dx 300 give 1200 and a consumed value of 100, which tells RecyclerView the edge was
        // reached.
        int newOffset = Math.max(0, Math.min(offset + dx, getMaxOffset()));
        int consumed = newOffset - offset;
        offset = newOffset;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        // Not clamped here; the requested layout runs onLayoutChildren, which clamps. Before the
        // first layout the width is 0, so any position gives offset 0.
        offset = position * getWidth();
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Converts the page to a pixel distance: width 300, offset 450 and position 2 give
        // smoothScrollBy(150).
        recyclerView.smoothScrollBy(position * getWidth() - offset, 0);
    }

    public int getCurrentPosition() {
        // Rounds to the nearest page: with width 300, offset 449 gives 1.497 and page 1, while 450
        // gives 1.5 and page 2. A width of 0 before layout returns 0 rather than dividing by zero.
        return getWidth() == 0 ? 0 : Math.round((float) offset / getWidth());
    }

    /**
     * Pixels to scroll so that the current page fills the view.
     */
    public int getOffsetToCenter() {
        // Negative means scrolling back: offset 350 and width 300 give current page 1 and 300 -
        // 350 = -50.
        return getCurrentPosition() * getWidth() - offset;
    }

    public int getOrientation() {
        return RecyclerView.HORIZONTAL;
    }

    private int getMaxOffset() {
        // Zero when there is one item or none.
        return Math.max(0, (getItemCount() - 1) * getWidth());
    }

    /**
     * Attaches the one or two pages that show at the current offset and recycles the rest.
     */
    private void fill(RecyclerView.Recycler recycler) {
        // Detaching everything first lets the recycler hand back the same views for positions
        // still on screen.
        detachAndScrapAttachedViews(recycler);
        int width = getWidth();
        int height = getHeight();
        if (width > 0) {
            // With offset 450 and width 300, first is 1: page 1 is placed at left -150 and page 2
            // at 150, so both are drawn.
            int first = offset / width;
            for (int i = first; i <= first + 1 && i < getItemCount(); i++) {
                int left = i * width - offset;
                // When offset is an exact multiple, such as 600 with width 300, page 3 would start
                // at 300, which equals the width, so only page 2 is laid out.
                if (left >= width) break;
                View page = recycler.getViewForPosition(i);
                addView(page);
                page.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                layoutDecorated(page, left, 0, left + width, height);
            }
        }
        // Iterates over a copy because removing views changes the scrap list; views the loop above
        // did not reuse are recycled here.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }
}
