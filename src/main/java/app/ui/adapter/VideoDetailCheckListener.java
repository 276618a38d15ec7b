/*
 * Toggles the checked state of one video detail entry when tapped in select mode, keeping the
 * entity and its checkbox in step, and asks the history fragment to update its delete button.
 * Outside select mode a tap does nothing.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.belmevel.quatetor.ui.fragments.VideoHistoryFragment;
import com.belmevel.baselib.entities.VideoDetailEntity;

public final class VideoDetailCheckListener implements View.OnClickListener {
    public final VideoDetailEntity entity;
    public final CheckBox checkBox;
    public final VideoDetailAdapter2 owner;

    public VideoDetailCheckListener(VideoDetailAdapter2 videoDetailAdapter2, VideoDetailEntity videoDetailEntity, CheckBox checkBox) {
        this.owner = videoDetailAdapter2;
        this.entity = videoDetailEntity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        VideoDetailAdapter2 videoDetailAdapter2 = this.owner;
        if (videoDetailAdapter2.selectMode) {
            VideoDetailEntity videoDetailEntity = this.entity;
            // The entity flag is flipped and the checkbox is set from it, not from the checkbox's
            // own state.
            boolean z = !videoDetailEntity.checked;
            videoDetailEntity.checked = z;
            this.checkBox.setChecked(z);
            VideoDetailAdapter2.VideoDetailListener videoDetailListener = videoDetailAdapter2.detailListener;
            // The listener is cast to VideoHistoryFragment. When there is no listener, the button
            // update is skipped.
            if (videoDetailListener != null) {
                ((VideoHistoryFragment) videoDetailListener).updateDeleteButtonState();
            }
        }
    }
}
