/*
 * Reacts to like-state changes on one picture in PictureListAdapter. A like is forwarded to the
 * adapter's selection listener, saved by setting likeType to 1 and updating the entity through the
 * shared DAO session, and then the row is refreshed. The opposite change is only forwarded. A
 * repeat of the current state is ignored.
 */
package app.ui.adapter;

import com.belmevel.quatetor.widgets.QuateTorLikeStateWidget;
import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;

import app.dallavo.AppUtils;

/**
 * 点赞的事件监听
 */
public final class LikeStateListener implements QuateTorLikeStateWidget.OnLikeStateChangeListener {
    public final PictureListAdapter owner;

    public final AiPicDbDataEntity entity;

    public final int position;

    public LikeStateListener(PictureListAdapter owner, AiPicDbDataEntity entity, int position) {
        this.owner = owner;
        this.entity = entity;
        this.position = position;
    }

    // called by QuateTorLikeStateWidget
    public void onLikeStateChanged(boolean isLiking) {
        if (isLiking) {
            // likeType 1 is the value this method stores on a like, so a second like neither
            // notifies nor writes.
            if (this.entity.likeType == 1) {
                return;
            }
            PictureListAdapter.SelectionListener picLikeListener = this.owner.listener;
            if (picLikeListener != null) {
                picLikeListener.onFeedback(true, this.position, this.entity);
            }
            this.entity.likeType = 1;
            // The session is opened on first use and kept in the static field, where later writes
            // reuse it.
            if (GreenDaoMigrator.daoSession == null) {
                GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
            }
            GreenDaoMigrator.daoSession.aiPicDbDataEntityDao.update(this.entity);
            this.owner.notifyItemUpdated(this.position);
            return;
        }
        // A likeType of 2 stops the forward here, though this branch never sets or saves that
        // value itself.
        if (this.entity.likeType == 2) {
            return;
        }
        PictureListAdapter.SelectionListener picLikeListener2 = this.owner.listener;
        if (picLikeListener2 != null) {
            picLikeListener2.onFeedback(false, this.position, this.entity);
        }
    }
}
