/*
 * Handles the result of a cover download. On success it re-reads the stored row by music_id, marks
 * its cover as loaded with the local path, and updates it. If no row matches, nothing is saved.
 * Success and error are then forwarded to the progress callback when one is set.
 */
package com.belmevel.libaimusic.mgr;

import com.belmevel.baselib.entities.BeltaRaListEntity;
import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.utils.FileUtils;

import app.dallavo.AppUtils;

import org.greenrobot.greendao.AbstractDao;

public final class CoverDownloadCallback implements FileUtils.DownloadCallback {
    public final MusicProgressManage.ProgressCallback callback;
    public final BeltaRaListEntity entity;

    public CoverDownloadCallback(BeltaRaListEntity entity) {
        this.entity = entity;
        this.callback = null;
    }

    @Override
    public final void onDownloadSuccess(String url) {
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }

        AbstractDao dao = GreenDaoMigrator.daoSession.beltaRaListEntityDao;
        // Looking the row up by music_id, instead of writing the constructor's entity, updates
        // whichever stored row findMusicById returns first.
        BeltaRaListEntity musicEntity = MusicProgressManage.findMusicById(this.entity.music_id);
        if (musicEntity != null) {
            musicEntity.coverIsLoad = true;
            musicEntity.localCoverUrl = url;
            dao.update(musicEntity);
        }

        MusicProgressManage.ProgressCallback progressCallback = this.callback;
        if (progressCallback != null) {
            progressCallback.onSuccess();
        }

    }

    @Override
    public final void onDownloadError(String message, FileDownParam param) {
        MusicProgressManage.ProgressCallback progressCallback = this.callback;
        if (progressCallback != null) {
            progressCallback.onFailure();
        }

    }
}
