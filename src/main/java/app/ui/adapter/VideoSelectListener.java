/*
 * Toggles one video's selection when its row is clicked while the adapter is in selection mode. It
 * flips entity.checked, mirrors the new state onto the CheckBox, and then asks the hosting
 * fragment to refresh its delete button. Outside selection mode a click changes nothing.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.belmevel.quatetor.ui.fragments.QuateTorManageFragment;
import com.belmevel.baselib.entities.VideoDetailEntity;

public final class VideoSelectListener implements View.OnClickListener {

    public final VideoDetailAdapter host;

    public final VideoDetailEntity entity;

    public final CheckBox checkBox;

    public VideoSelectListener(VideoDetailAdapter host, VideoDetailEntity entity, CheckBox checkBox) {
        this.host  = host;
        this.entity = entity;
        this.checkBox      = checkBox;
    }

    @Override
    public final void onClick(View view) {
        if (host.selectionMode) {
            // entity.checked holds the state, and the CheckBox is only set from it, so both stay
            // in step after each click.
            entity.checked = !entity.checked;
            checkBox.setChecked(entity.checked);
            // When host.callback is non-null it must be a QuateTorManageFragment, or this cast throws.
            if (host.callback != null) ((QuateTorManageFragment) host.callback).updateDeleteButton();
        }
    }
}
