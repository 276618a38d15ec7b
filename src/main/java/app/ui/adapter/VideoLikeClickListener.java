/*
 * Handles a tap on a video item's action icon outside select mode. It ignores the tap when the
 * icon is already hidden; otherwise it reports the entity to the history fragment with code 1,
 * shows the done icon and hides the action icon.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.fragments.VideoHistoryFragment;
import com.belmevel.baselib.entities.VideoDetailEntity;

public final class VideoLikeClickListener implements View.OnClickListener {

    public final VideoDetailAdapter2 adapter;
    public final ImageView actionIcon;
    public final VideoDetailEntity entity;
    public final ImageView doneIcon;

    public VideoLikeClickListener(ImageView actionIcon, ImageView doneIcon, VideoDetailAdapter2 adapter, VideoDetailEntity entity) {
        this.adapter = adapter;
        this.actionIcon = actionIcon;
        this.entity = entity;
        this.doneIcon = doneIcon;
    }

    @Override
    public void onClick(View v) {

        // In select mode the tap is ignored entirely.
        if (!adapter.selectMode) {
            // After one successful tap the icon is GONE, so repeat taps return here and the entity
            // is reported only once.
            if (actionIcon.getVisibility() == View.GONE) {
                return;
            }
            if (adapter.actionListener != null) {
                // The listener is cast without a type check, so an actionListener of any other
                // type throws ClassCastException.
                VideoHistoryFragment videoHistoryFragment = (VideoHistoryFragment) adapter.actionListener;
                videoHistoryFragment.reportDeleteResult(1, entity, "");
                doneIcon.setImageDrawable(adapter.context.getDrawable(R.drawable.cl_video_cancel_done));
                doneIcon.setVisibility(View.VISIBLE);

                actionIcon.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.cl_play_item_delete));
                actionIcon.setVisibility(View.GONE);
            }
        }

    }

}
