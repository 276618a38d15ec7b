/*
 * Opens the AI screen list for a video detail item when it is tapped outside selection mode.
 * Before opening, it saves the item as a task if the user manager has no task for its taskId.
 */
package app.ui.adapter;

import android.view.View;

import app.core.AppContext;

import com.belmevel.quatetor.manage.VideoManage;
import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;

public final class AdjustVideoClickListener implements View.OnClickListener {

    public final VideoDetailAdapter2 host;
    public final VideoDetailEntity entity;

    public AdjustVideoClickListener(VideoDetailAdapter2 videoDetailAdapter2, VideoDetailEntity videoDetailEntity) {
        this.host = videoDetailAdapter2;
        this.entity = videoDetailEntity;
    }

    @Override
    public void onClick(View v) {
        // Drops a tap that NetworkUtils.isFastClick reports as coming too soon after the previous
        // one.
        if (NetworkUtils.isFastClick()) {
            return;
        }
        if (!host.selectMode) {
            // The save runs before the activity starts, so a task for entity.taskId exists in the
            // user manager before the screen opens with that id.
            if (UserManage.getTaskEntity(entity.taskId) == null) {
                VideoManage.saveTaskFromDetail(entity);
            }
            //跳转AI变身屏幕列表
            AiChangeBoardListActivityV2.start(AppContext.getCurrentActivity(), entity.taskId);
        }
    }
}
