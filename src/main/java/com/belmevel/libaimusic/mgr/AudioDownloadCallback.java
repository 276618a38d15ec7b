/*
 * Handles a finished audio file write. A non-empty path is stored as the entity's localAudioUrl,
 * and the row is updated through the greenDAO session, which is created first if
 * GreenDaoMigrator.daoSession is null. The file is then shared from the current activity as
 * audio/mpeg. A null or empty path does nothing.
 */
package com.belmevel.libaimusic.mgr;

import com.belmevel.baselib.entities.BeltaRaListEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ShareUtils;

import app.core.AppContext;

import app.dallavo.AppUtils;

import org.greenrobot.greendao.AbstractDao;

public final class AudioDownloadCallback implements FileUtils.OnFileWrittenListener {
    public final LoadingHolder callback;
    public final BeltaRaListEntity entity;

    public AudioDownloadCallback(LoadingHolder callback, BeltaRaListEntity entity) {
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public final void onFileWritten(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }

        AbstractDao dao = GreenDaoMigrator.daoSession.beltaRaListEntityDao;
        BeltaRaListEntity musicEntity = this.entity;
        // The path goes onto the entity passed to the constructor, not a freshly loaded row, so
        // every field that object holds is written back by the update.
        musicEntity.localAudioUrl = url;
        dao.update(musicEntity);
        ShareUtils.shareFile(AppContext.getCurrentActivity(), url, "audio/mpeg");
    }
}
