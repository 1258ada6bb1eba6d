/*
 * Snaps a RecyclerView to the nearest page once scrolling stops and relays scroll states to the
 * OverFlyingLayoutManager's page listener. When idle with a nonzero offset to centre, it
 * smooth-scrolls by that offset along the manager's orientation. With zero offset, or with
 * mAutoSet still true, it reports the current position as the selected page.
 */
package com.tellerex.utilities.banner.layoutmanager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {

    private boolean mAutoSet = false;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The cast assumes the RecyclerView uses OverFlyingLayoutManager; any other layout manager
        // throws ClassCastException here.
        OverFlyingLayoutManager manager = (OverFlyingLayoutManager) recyclerView.getLayoutManager();
        OverFlyingLayoutManager.OnPageChangeListener onPageChangeListener = manager.onPageChangeListener;
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(newState);
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (mAutoSet) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(manager.getCurrentPosition());
                }
                mAutoSet = false;
            } else {
                // Example: an offset of 40 on a horizontal list scrolls 40 px along x and leaves y
                // at 0.
                int offsetToCenter = manager.getOffsetToCenter();
                if (offsetToCenter != 0) {
                    if (manager.getOrientation() == RecyclerView.VERTICAL) {
                        recyclerView.smoothScrollBy(0, offsetToCenter);
                    } else {
                        recyclerView.smoothScrollBy(offsetToCenter, 0);
                    }
                    mAutoSet = true;
                } else {
                    if (onPageChangeListener != null) {
                        onPageChangeListener.onPageSelected(manager.getCurrentPosition());
                    }
                    mAutoSet = false;
                }
            }

        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            mAutoSet = false;
        }

    }
}
