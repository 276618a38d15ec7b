package decoration;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.baselib.widgets.QuateTorVideoClipView;

/**
 * Follows the storyboard strip's scrolling and tells the seek callback the second under the
 * strip's start, from the scrolled pixels and the view's pixels per second.
 */
public final class ClipSpacingDecoration extends RecyclerView.OnScrollListener {
    public final QuateTorVideoClipView clipView;

    public ClipSpacingDecoration(QuateTorVideoClipView clipView) {
        this.clipView = clipView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (clipView.seekCallback != null && clipView.pixelsPerSecond > 0) {
            clipView.seekCallback.onSeek(recyclerView.computeHorizontalScrollOffset() / clipView.pixelsPerSecond);
        }
    }
}
