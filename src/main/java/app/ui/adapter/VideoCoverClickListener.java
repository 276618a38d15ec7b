package app.ui.adapter;

import android.view.View;

import com.belmevel.quatetor.ui.fragments.QuateTorManageFragment;
import com.belmevel.baselib.entities.VideoDetailEntity;

/**
 * Opens the result for this entity through the adapter's listener, which must be a
 * QuateTorManageFragment. The click is ignored in selection mode or when no listener is set.
 */
public final class VideoCoverClickListener implements View.OnClickListener
{
    public final VideoDetailEntity entity;
    public final VideoDetailAdapter owner;

    public VideoCoverClickListener(VideoDetailAdapter adapter, VideoDetailEntity videoDetailEntity) {
        this.owner = adapter;
        this.entity = videoDetailEntity;
    }

    @Override
    public final void onClick(View view)
    {
        VideoDetailAdapter target = owner;
        if (!target.selectionMode) {
            VideoDetailAdapter.VideoSelectionListener listener = target.selectionListener;
            if (listener != null) {
                ((QuateTorManageFragment) listener).openResult(entity);
            }
        }
    }
}
