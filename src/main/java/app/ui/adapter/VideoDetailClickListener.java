package app.ui.adapter;

import android.view.View;

import com.belmevel.quatetor.ui.fragments.QuateTorManageFragment;
import com.belmevel.baselib.entities.VideoDetailEntity;

// Forwards a click on a video item to the adapter's listener unless the adapter is in selection mode
public final class VideoDetailClickListener implements View.OnClickListener {
    public final VideoDetailAdapter owner;
    public final VideoDetailEntity entity;

    public VideoDetailClickListener(VideoDetailAdapter owner, VideoDetailEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        // In selection mode a tap belongs to selection handling, so the result is not opened.
        if (owner.selectionMode) return;

        // The listener must be a QuateTorManageFragment, otherwise a ClassCastException is thrown.
        if (owner.selectionListener != null) {
            VideoDetailEntity detail = entity;
            ((QuateTorManageFragment) owner.selectionListener).openResult(detail);
        }
    }
}
