/*
 * Opens a history tools popup anchored to the clicked view for a video entity. Nothing happens
 * when the adapter is in selection mode or has no selection listener. The popup is stored on the
 * fragment and given a VideoDeleteCallback with the fragment, the entity, the clicked view and a
 * constant 1.
 */
package app.ui.adapter;

import android.view.View;

import app.callback.VideoDeleteCallback;

import com.belmevel.quatetor.pop.PopHistoryTools;
import com.belmevel.quatetor.ui.fragments.QuateTorManageFragment;
import com.belmevel.baselib.entities.VideoDetailEntity;

public final class VideoToolsClickListener implements View.OnClickListener {
    public final VideoDetailAdapter owner;
    public final VideoDetailEntity entity;

    public VideoToolsClickListener(VideoDetailAdapter owner, VideoDetailEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (!owner.selectionMode) {
            if (owner.selectionListener != null) {
                // The cast requires selectionListener to be a QuateTorManageFragment. Any other
                // implementation throws ClassCastException.
                QuateTorManageFragment fragment = (QuateTorManageFragment) owner.selectionListener;
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity.
                fragment.historyTools = new PopHistoryTools(fragment.requireActivity(), new VideoDeleteCallback(fragment, entity, v, 1));
                fragment.historyTools.showPopupWindow(v);
            }
        }

    }
}
