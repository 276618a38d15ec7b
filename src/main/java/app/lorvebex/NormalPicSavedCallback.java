/*
 * Handles a written before image: caches its path by URL and saves the user data, then sets
 * normalPicPath and asks the adapter to rebind that card.
 */
package app.lorvebex;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.libaimuscle.entities.LorveBexRecordEntity;

import java.util.HashMap;

public final class NormalPicSavedCallback implements FileUtils.OnFileWrittenListener {
    public final LorveBexHistoryAdapter adapter;
    public final String key;

    public final LorveBexRecordEntity.Item item;

    /**
     * Position at the time the callback was created; if the list has changed since, the rebind
     * hits whatever item now sits there.
     */
    public final int position;

    public NormalPicSavedCallback(LorveBexHistoryAdapter adapter, String key, LorveBexRecordEntity.Item item, int position) {
        this.adapter = adapter;
        this.key = key;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onFileWritten(String path) {
        String key2 = key;
        HashMap<String, String> hashMap = UserManage.getUserBean().lorveBexResourcePath;
        synchronized (hashMap) {
            hashMap.put(key2, path);
            UserManage.saveUserBean();
        }

        item.normalPicPath = path;
        // The path is set on the item first, so the rebind sees the new path for this position.
        adapter.notifyItemChanged(position);
    }
}
