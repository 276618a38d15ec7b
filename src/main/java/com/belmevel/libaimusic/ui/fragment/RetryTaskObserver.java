/*
 * Handles the server reply to a retry request. On code 1, it parses result.taskList into
 * MusicRetryBackEntity items, inserts or updates the local record with the same id for each, and
 * then reloads the first history page; an empty taskList changes nothing. Any other code shows the
 * server's message if there is one. An empty reply shows a network toast.
 */
package com.belmevel.libaimusic.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.belmevel.baselib.entities.BeltaRaListEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.libaimusic.entities.MusicRetryBackEntity;
import com.belmevel.libaimusic.mgr.MusicProgressManage;

import app.db.DaoSessionFactory;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import jsonmapper.JsonMapper;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

// Stores the retried tasks locally and reloads the history list.
public final class RetryTaskObserver implements androidx.lifecycle.Observer {

    public final MusicHistoryFragment fragment;

    public RetryTaskObserver(MusicHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        String json = (String) value;
        MusicHistoryFragment beltaRaHistoryFragment = this.fragment;

        if (TextUtils.isEmpty(json)) {
            Toast.makeText(beltaRaHistoryFragment.activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObjectWrapper jsonObject = JsonParser.parseObject(json);
        int code = jsonObject.getInteger("code");
        boolean isValidToConsume;
        if (code == 1) {
            JsonObjectWrapper newParams = jsonObject.getJsonObject("result");
            String taskList = newParams.getString("taskList");

            // The TypeToken keeps the generic element type, so the JSON array maps to
            // MusicRetryBackEntity objects rather than untyped maps.
            List<MusicRetryBackEntity> list = (List<MusicRetryBackEntity>) new JsonMapper().fromJson(taskList,
                new com.google.gson.reflect.TypeToken<List<MusicRetryBackEntity>>() {}.getType());
            isValidToConsume = list.size() != 0;
            if (isValidToConsume) {

                if (GreenDaoMigrator.daoSession == null) {
                    GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                        android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                }
                AbstractDao pageDao = GreenDaoMigrator.daoSession.beltaRaListEntityDao;
                for (MusicRetryBackEntity backEntity : list) {
                    BeltaRaListEntity record = MusicProgressManage.findMusicById(backEntity.id);

                    // Whether a record existed must be captured before fillMusicEntity, which
                    // receives the existing record or null and returns the entity to store. New
                    // entities go through saveMusicEntity; existing ones get a plain DAO update.
                    boolean newInsert = record == null;

                    final BeltaRaListEntity finalEntity = MusicProgressManage.fillMusicEntity(record, backEntity.id, backEntity.taskStatus, backEntity.audioUrl,
                        backEntity.coverUrl, backEntity.title, backEntity.tags, backEntity.audioLikeOrDislike, backEntity.promptLikeOrDislike, backEntity.duration,
                        backEntity.timbre, backEntity.musicGenre, backEntity.musicEmotions, backEntity.inspiration, backEntity.instrument, backEntity.rhythm,
                        backEntity.absoluteMusic);

                    if (newInsert) {
                        MusicProgressManage.saveMusicEntity(finalEntity, false, null);
                    }
                    else {
                        pageDao.update(finalEntity);
                    }
                }

                // The list reloads once after all tasks are stored, not once per task.
                beltaRaHistoryFragment.fragmentViewModel.loadMusicList(1, "");
            }
        } else {
            final String message = jsonObject.getString("msg");
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(beltaRaHistoryFragment.activity, message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
