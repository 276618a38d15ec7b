/*
 * Download callback for a song's cover image: it saves the written file's path as localCoverUrl on
 * the stored entry, then posts the same code-11 ResultDispatchRunnable that loadMusic uses for
 * cover paths.
 */
package com.belmevel.libaimusic.ui;

import com.belmevel.quatetor.ui.ResultDispatchRunnable;
import com.belmevel.baselib.db.greendao.BeltaRaListEntityDao;
import com.belmevel.baselib.entities.BeltaRaListEntity;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.libaimusic.mgr.MusicProgressManage;

public final class CoverDownloadCallback implements FileUtils.OnFileWrittenListener {
        private final BeltaRaPlayActivity owner;
        private final BeltaRaListEntityDao musicDao;
        private final int musicId;

        public CoverDownloadCallback(BeltaRaPlayActivity owner, BeltaRaListEntityDao musicDao, int mId) {
            super();
            this.owner = owner;
            this.musicDao = musicDao;
            musicId = mId;
        }

        @Override
        public final void onFileWritten(String path) {
            BeltaRaListEntity entity = MusicProgressManage.findMusicById(musicId);
            if (entity != null) {
                entity.localCoverUrl = path;
                musicDao.update(entity);
            }

            owner.runOnUiThread(new ResultDispatchRunnable(owner, 11, path));
        }
    }
