/*
 * Handles the result of a cover image download. On success it stores the local path and remote URL
 * pair through resourceDao, then posts a CoverImageUpdater with the local path to the UI thread.
 * On error it stores nothing and posts the updater with the remote imgUrl instead. The UI thread
 * is reached through the Activity held by the callback's adapter.
 */
package com.lorvozo.libaippt.mgr;

import android.app.Activity;

import com.belmevel.baselib.db.greendao.AiPPTResourceEntityDao;
import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.entities.aippt.AiPPTResourceEntity;
import com.belmevel.baselib.utils.FileUtils;

import app.ppt.CoverImageUpdater;
import app.ppt.PptHistoryAdapter;

public final class AiPPTResourceSaver implements FileUtils.DownloadCallback {

    public final String localImgPath;
    public final String imgUrl;
    public final AiPPTResourceEntityDao resourceDao;
    public final AiPPTTaskPoller.ResourceDownloadCallback callback;

    /**
     * Accepts a CoverLoadCallback but stores it as a ResourceDownloadCallback. Both handlers cast
     * it back, so it must be built through this constructor.
     */
    public AiPPTResourceSaver(String localImgPath, String imgUrl, AiPPTResourceEntityDao resourceDao,
                              PptHistoryAdapter.CoverLoadCallback callback) {
        this.localImgPath = localImgPath;
        this.imgUrl = imgUrl;
        this.resourceDao = resourceDao;
        this.callback = callback;
    }

    @Override
    public void onDownloadSuccess(String filePath) {
        AiPPTResourceEntity param = new AiPPTResourceEntity();
        param.localImgUrl = localImgPath;
        param.imgUrl = imgUrl;
        // The row is inserted on whatever thread delivers the callback, before the UI update is
        // posted.
        resourceDao.insert(param);
        // callback must be a CoverLoadCallback whose adapter.context is an Activity, or these casts
        // throw.
        PptHistoryAdapter.CoverLoadCallback loadCallback = (PptHistoryAdapter.CoverLoadCallback) callback;
        ((Activity) loadCallback.adapter.context).runOnUiThread(new CoverImageUpdater(loadCallback, localImgPath));
    }

    @Override
    public void onDownloadError(String errorMessage, FileDownParam param) {
        // No database row is written on error. The updater receives imgUrl in place of
        // localImgPath.
        PptHistoryAdapter.CoverLoadCallback loadCallback = (PptHistoryAdapter.CoverLoadCallback) callback;
        ((Activity) loadCallback.adapter.context).runOnUiThread(new CoverImageUpdater(loadCallback, imgUrl));
    }
}
