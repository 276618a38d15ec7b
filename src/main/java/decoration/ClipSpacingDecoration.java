package decoration;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.baselib.widgets.QuateTorVideoClipView;

/**
 * Follows the storyboard strip's scrolling and tells the seek callback the second under the
 * strip's start, from the scrolled pixels and the view's pixels per second. Only a scroll the user
 * drags (and its fling) seeks; the strip's own scroll while the video plays does not.
 */
public final class ClipSpacingDecoration extends RecyclerView.OnScrollListener {
    public final QuateTorVideoClipView clipView;

    public ClipSpacingDecoration(QuateTorVideoClipView clipView) {
        this.clipView = clipView;
    }

    public boolean dragged;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            dragged = true;
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            dragged = false;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dragged && clipView.seekCallback != null && clipView.pixelsPerSecond > 0) {
            clipView.seekCallback.onSeek(recyclerView.computeHorizontalScrollOffset() / clipView.pixelsPerSecond);
        }
    }
}
