package decoration;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.baselib.widgets.QuateTorVideoLoadClipView;

/**
 * Scroll listener of the loading storyboard strip; the strip has no seek callback, so scrolling
 * needs no answer.
 */
public final class LoadClipSpacingDecoration extends RecyclerView.OnScrollListener {
    public final QuateTorVideoLoadClipView clipView;

    public LoadClipSpacingDecoration(QuateTorVideoLoadClipView clipView) {
        this.clipView = clipView;
    }
}
