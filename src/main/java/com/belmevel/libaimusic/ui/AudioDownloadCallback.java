/*
 * Download callback for a song's audio file: once the file is written, it puts the local path on
 * that song's stored entry, saves the entry, and has the owning player's control widget play it.
 */
package com.belmevel.libaimusic.ui;

import com.belmevel.baselib.db.greendao.BeltaRaListEntityDao;
import com.belmevel.baselib.entities.BeltaRaListEntity;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.libaimusic.mgr.MusicProgressManage;

public final class AudioDownloadCallback implements FileUtils.OnFileWrittenListener {
        private final BeltaRaPlayActivity owner;
        private final BeltaRaListEntityDao musicDao;
        private final int musicId;

        public AudioDownloadCallback(BeltaRaPlayActivity owner, BeltaRaListEntityDao musicDao, int mId) {
            super();
            this.owner = owner;
            this.musicDao = musicDao;
            musicId = mId;
        }

        @Override
        public final void onFileWritten(String path) {
            BeltaRaListEntity entity = MusicProgressManage.findMusicById(musicId);
            // Nothing happens when no local entry exists for the id, so audio for an unknown song
            // is neither saved nor played.
            if (entity != null) {
                entity.localAudioUrl = path;
                musicDao.update(entity);

                owner.controlWidget.playListEntity(entity);
            }
        }
    }
