/*
 * Debounces scroll changes into one stop signal: the listener fires after 100 ms pass with no
 * further scroll change.
 */
package com.belmevel.libimgvideo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** A HorizontalScrollView that tells its listener when scrolling has come to rest. */
public class CustomHorizontalScrollView extends HorizontalScrollView {
    public interface ScrollListener {
        void onScrollStopped();
    }

    private ScrollListener listener;
    private final Runnable stopCheck = () -> {
        if (listener != null) listener.onScrollStopped();
    };

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Removing before posting leaves at most one pending check, so steady scrolling keeps
        // pushing it back and the listener fires once, at rest.
        removeCallbacks(stopCheck);
        postDelayed(stopCheck, 100L);
    }
}
