/*
 * Stores the path of a written after image under its URL key in the user's lorveBexResourcePath
 * map, saves the user data, and sets the item's musclePicPath.
 */
package app.lorvebex;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.libaimuscle.entities.LorveBexRecordEntity;

import java.util.HashMap;

public final class MusclePicSavedCallback implements FileUtils.OnFileWrittenListener {

    public final String key;

    public final LorveBexRecordEntity.Item item;

    public MusclePicSavedCallback(String key, LorveBexRecordEntity.Item item) {
        this.key = key;
        this.item = item;
    }

    @Override
    public void onFileWritten(String path) {
        String key2 = key;
        HashMap<String, String> hashMap = UserManage.getUserBean().lorveBexResourcePath;
        // Locking the shared map keeps the put and the save together when several fetch tasks
        // finish at once.
        synchronized (hashMap) {
            hashMap.put(key2, path);
            UserManage.saveUserBean();
        }

        item.musclePicPath = path;
    }
}
