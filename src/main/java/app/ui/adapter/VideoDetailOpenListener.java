/*
 * Opens a video's schedule in the history fragment when its row is tapped outside selection mode.
 */
package app.ui.adapter;

import android.view.View;

import com.belmevel.quatetor.ui.fragments.VideoHistoryFragment;
import com.belmevel.baselib.entities.VideoDetailEntity;

public final class VideoDetailOpenListener implements View.OnClickListener {

    public final VideoDetailAdapter2 host;
    public final VideoDetailEntity entity;

    public VideoDetailOpenListener(VideoDetailAdapter2 videoDetailAdapter2, VideoDetailEntity videoDetailEntity) {
        this.host = videoDetailAdapter2;
        this.entity = videoDetailEntity;
    }

    @Override
    public void onClick(View v) {
        // In selection mode the tap does nothing here.
        if (!host.selectMode) {

            VideoDetailAdapter2.VideoActionListener videoActionListener = host.actionListener;
            if (videoActionListener == null) {
                return;
            }
            // The action listener must be a VideoHistoryFragment; when it is null, the click ends
            // with no action.
            VideoHistoryFragment videoHistoryFragment = (VideoHistoryFragment) videoActionListener;
            VideoDetailEntity videoDetailEntity = entity;
            videoHistoryFragment.openVideoSchedule(videoDetailEntity);

        }
    }
}
