/*
 * Keeps a row of indicator views in step with a ViewPager2, showing the current page's indicator
 * widened and with the selected background. setViewPager rebuilds the indicators and registers a
 * page callback; that callback resizes and animates the old and new indicators and tracks the
 * selected index in the inherited lastPosition. The adapter observer rebuilds the indicators when
 * the item count no longer matches the child count, but setViewPager does not register it: a
 * caller must add it to the adapter through getAdapterDataObserver.
 */
package com.belmevel.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class CircleIndicator3 extends CircleIndicator {

    /**
     * Single instances, so unregistering this same object before registering prevents a double
     * registration when setViewPager is called again.
     */
    public final PageChangeListener pageChangeListener = new PageChangeListener();
    public final IndicatorDataObserver adapterDataObserver = new IndicatorDataObserver();

    public ViewPager2 viewPager;

    public CircleIndicator3(Context context) {
        super(context);
    }

    public CircleIndicator3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleIndicator3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Callers register this on the pager's adapter so that insertions and removals rebuild the
     * indicators.
     */
    public RecyclerView.AdapterDataObserver getAdapterDataObserver() {
        return adapterDataObserver;
    }

    /**
     * Does nothing unless both the pager and its adapter exist. Resetting lastPosition to -1
     * keeps the final onPageSelected call from being skipped as "unchanged".
     */
    public void setViewPager(ViewPager2 viewpager) {
        // Only a different previous pager loses the callback here; the same pager is unregistered
        // and registered again below.
        if (viewPager != null && viewPager != viewpager) {
            viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        }
        viewPager = viewpager;
        if (viewPager != null && viewPager.getAdapter() != null) {
            lastPosition = -1;
            RecyclerView.Adapter _adapter = viewPager.getAdapter();
            // Rebuilds the indicators through the inherited createIndicators from the item count
            // and the current page.
            createIndicators(_adapter == null ? 0 : _adapter.getItemCount(), viewPager.getCurrentItem());
            // Unregistering first means calling setViewPager twice with the same pager still
            // leaves exactly one registration.
            viewPager.unregisterOnPageChangeCallback(pageChangeListener);
            viewPager.registerOnPageChangeCallback(pageChangeListener);
            // Applies the selected look at once instead of waiting for the pager to report a page;
            // for example, on page 2 this widens child 2. The -1 reset above keeps the call from
            // being skipped.
            pageChangeListener.onPageSelected(viewPager.getCurrentItem());
        }
    }

    private class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        @Override
        public final void onPageSelected(int i) {
            // Returns on a repeat of the selected index, or when the adapter is missing or empty,
            // so no child lookup happens with zero items.
            if (i == lastPosition || viewPager.getAdapter() == null || viewPager.getAdapter().getItemCount() <= 0) {
                return;
            }
            if (lastPosition == i) {
                return;
            }

            // end then cancel makes a running animation jump to its final values before its target
            // is changed below.
            if (animatorOut.isRunning()) {
                animatorOut.end();
                animatorOut.cancel();
            }
            if (animatorIn.isRunning()) {
                animatorIn.end();
                animatorIn.cancel();
            }
            // lastPosition is -1 after a reset, so no previous indicator is restored in that case.
            if (lastPosition >= 0) {
                View currentIndicator = getChildAt(lastPosition);
                if (currentIndicator != null) {
                    ViewGroup.LayoutParams layoutParams = currentIndicator.getLayoutParams();
                    // The previous dot goes back to indicatorWidth x indicatorHeight. The new one below is
                    // widened to indicatorSelectWidth at the same height.
                    layoutParams.width = indicatorWidth;
                    layoutParams.height = indicatorHeight;
                    currentIndicator.setLayoutParams(layoutParams);
                    currentIndicator.setBackgroundResource(indicatorUnselectedBackgroundResId);

                    animatorOut.setTarget(currentIndicator);
                    animatorOut.start();
                }
            }

            // getChildAt returns null for an index beyond the child count, which skips the resize
            // when the indicators and pages disagree.
            View nextIndicator = getChildAt(i);
            if (nextIndicator != null) {
                ViewGroup.LayoutParams layoutParams = nextIndicator.getLayoutParams();
                layoutParams.width = indicatorSelectWidth;
                layoutParams.height = indicatorHeight;
                nextIndicator.setLayoutParams(layoutParams);
                nextIndicator.setBackgroundResource(indicatorBackgroundResId);

                animatorIn.setTarget(nextIndicator);
                animatorIn.start();
            }

            // Recorded even when the child was missing, so the same index is ignored on the next
            // call.
            lastPosition = i;
        }
    }

    /**
     * Every adapter notification funnels into onChanged().
     */
    private class IndicatorDataObserver extends RecyclerView.AdapterDataObserver {

        /**
         * Skips the rebuild when the child count already equals the item count, so notifications
         * that keep the count, such as range changes, leave the indicators untouched.
         */
        @Override
        public final void onChanged() {
            if (viewPager == null) {
                return;
            }

            RecyclerView.Adapter _adapter = viewPager.getAdapter();
            int count = _adapter != null ? _adapter.getItemCount() : 0;
            if(count == getChildCount()){
                return;
            }

            // A last index still inside the new count is replaced by the current page; otherwise
            // -1 marks that there is no previous indicator. For example, 5 items shrinking to 3
            // with lastPosition 4 gives -1.
            if (lastPosition < count) {
                lastPosition = viewPager.getCurrentItem();
            } else {
                lastPosition = -1;
            }
            RecyclerView.Adapter _adapter1 = viewPager.getAdapter();
            createIndicators(_adapter1 == null ? 0 : _adapter1.getItemCount(), viewPager.getCurrentItem());
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onChanged();
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    }
}
