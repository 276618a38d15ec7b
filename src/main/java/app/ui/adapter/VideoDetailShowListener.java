package app.ui.adapter;

import android.view.View;

import com.belmevel.quatetor.ui.fragments.QuateTorManageFragment;
import com.belmevel.baselib.entities.VideoDetailEntity;

public final class VideoDetailShowListener implements View.OnClickListener {
    public final VideoDetailAdapter owner;
    public final VideoDetailEntity entity;

    public VideoDetailShowListener(VideoDetailAdapter owner, VideoDetailEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing in selection mode. pendingVideo is set before the task is cached and the
        // save starts, so both can read it.
        if (!owner.selectionMode) {
            if (owner.selectionListener != null) {
                QuateTorManageFragment fragment = (QuateTorManageFragment) owner.selectionListener;
                fragment.pendingVideo = entity;
                fragment.cacheTask(entity);
                fragment.saveVideo(entity);
            }
        }
    }
}
