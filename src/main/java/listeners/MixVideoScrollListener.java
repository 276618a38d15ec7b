package listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.baselib.widgets.QuateTorMixVideoClipView;

/**
 * Scroll listener of the mixed-video strip; its seek callback declares no call, so scrolling
 * needs no answer.
 */
public final class MixVideoScrollListener extends RecyclerView.OnScrollListener {
    public final QuateTorMixVideoClipView clipView;

    public MixVideoScrollListener(QuateTorMixVideoClipView clipView) {
        this.clipView = clipView;
    }
}
