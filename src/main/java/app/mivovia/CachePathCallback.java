/*
 * Records a finished video download by mapping the task's video URL to the written file path in
 * the user bean's resource-path map, then saves the user bean.
 */
package app.mivovia;

import com.belmevel.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;

import java.util.HashMap;

public final class CachePathCallback implements FileUtils.OnFileWrittenListener {

    public final AiImgVideoHistoryEntity.ListDTO dto;

    public CachePathCallback(AiImgVideoHistoryEntity.ListDTO entity) {
        this.dto = entity;
    }

    @Override
    public void onFileWritten(String filePath) {
        // Null or empty paths are ignored, leaving any earlier entry for the URL untouched.
        if (filePath == null || filePath.isEmpty()) {
            return;
        }
        String videoUrl = this.dto.video;
        HashMap<String, String> cacheMap = UserManage.getUserBean().aiImgVideoResourcePath;
        // The put and the save both run under the map's own lock.
        synchronized (cacheMap) {
            cacheMap.put(videoUrl, filePath);
            UserManage.saveUserBean();
        }
    }
}
