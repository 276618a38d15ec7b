/*
 * Opens the video schedule for one video detail entry when its row is clicked. It does nothing
 * while the owner adapter is in select mode or has no action listener.
 */
package app.ui.adapter;

import android.view.View;

import com.belmevel.quatetor.ui.fragments.VideoHistoryFragment;
import com.belmevel.baselib.entities.VideoDetailEntity;

public final class PlayVideoClickListener implements View.OnClickListener {
    public final VideoDetailEntity entity;
    public final VideoDetailAdapter2 owner;

    public PlayVideoClickListener(VideoDetailAdapter2 videoDetailAdapter2, VideoDetailEntity videoDetailEntity) {
        this.owner = videoDetailAdapter2;
        this.entity = videoDetailEntity;
    }

    @Override
    public final void onClick(View view) {
        VideoDetailAdapter2 videoDetailAdapter2 = this.owner;
        if (videoDetailAdapter2.selectMode || videoDetailAdapter2.actionListener == null) {
            return;
        }
        // actionListener is cast to VideoHistoryFragment, so any other implementation throws a
        // ClassCastException.
        VideoDetailEntity videoDetailEntity = this.entity;
        ((VideoHistoryFragment) videoDetailAdapter2.actionListener).openVideoSchedule(videoDetailEntity);
    }
}
