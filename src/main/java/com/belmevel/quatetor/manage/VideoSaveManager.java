package com.belmevel.quatetor.manage;

import android.widget.Toast;

import com.belmevel.baselib.entities.VideoListEntity;
import com.belmevel.baselib.utils.NetworkUtils;

import app.core.AppContext;

/** Saves a history video to the phone's album and tells the result in a toast. */
public final class VideoSaveManager {
    private static VideoSaveManager instance;

    public static synchronized VideoSaveManager getInstance() {
        if (instance == null) {
            instance = new VideoSaveManager();
        }
        return instance;
    }

    public void saveVideo(VideoListEntity video) {
        NetworkUtils.saveVideoToAlbum(AppContext.context, video.inVideoPath, (code, msg) ->
                Toast.makeText(AppContext.context, code == 1 ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show());
    }
}
