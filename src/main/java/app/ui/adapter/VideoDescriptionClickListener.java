/*
 * Opens the result for one video when its description is tapped, by passing this entity to the
 * adapter's selection listener.
 */
package app.ui.adapter;

import android.view.View;

import com.belmevel.quatetor.ui.fragments.QuateTorManageFragment;
import com.belmevel.baselib.entities.VideoDetailEntity;

public final class VideoDescriptionClickListener implements View.OnClickListener {

    public final VideoDetailAdapter adapter;
    public final VideoDetailEntity entity;

    public VideoDescriptionClickListener(VideoDetailAdapter videoDetailAdapter, VideoDetailEntity videoDetailEntity) {
        this.adapter = videoDetailAdapter;
        this.entity = videoDetailEntity;
    }

    @Override
    public final void onClick(View view) {
        VideoDetailAdapter videoDetailAdapter = this.adapter;
        // In selection mode this click does nothing. The listener must be a QuateTorManageFragment, or
        // the cast throws.
        if (!videoDetailAdapter.selectionMode) {
            VideoDetailAdapter.VideoSelectionListener videoSelectionListener = videoDetailAdapter.selectionListener;
            // With no listener set, the tap is ignored.
            if (videoSelectionListener != null) {
                ((QuateTorManageFragment) videoSelectionListener).openResult(this.entity);
            }
        }
    }
}
