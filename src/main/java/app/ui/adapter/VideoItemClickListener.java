/*
 * Opens the board-change list for the clicked video's task on the current activity, unless the
 * adapter is in selection mode. If UserManage has no task for the entity's taskId, the task is
 * first saved from this entity, before the list screen starts. In selection mode the click does
 * nothing.
 */
package app.ui.adapter;

import android.view.View;

import com.belmevel.quatetor.manage.VideoManage;
import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.manager.UserManage;

import app.core.AppContext;

public final class VideoItemClickListener implements View.OnClickListener {
    public final VideoDetailEntity entity;
    public final VideoDetailAdapter owner;

    public VideoItemClickListener(VideoDetailAdapter adapter, VideoDetailEntity entity) {
        this.owner = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        if (!owner.selectionMode) {
            if (UserManage.getTaskEntity(entity.taskId) == null) {
                VideoManage.saveTaskFromDetail(entity);
            }
            AiChangeBoardListActivityV2.start(AppContext.getCurrentActivity(), entity.taskId);
        }
    }
}
