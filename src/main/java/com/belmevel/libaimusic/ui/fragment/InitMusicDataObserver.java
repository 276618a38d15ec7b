/*
 * Processes one page of the music history response for MusicHistoryFragment. The JSON holds the
 * server payload under param and an is_refresh flag; the page either replaces the adapter list
 * (is_refresh 1) or is appended to it. After a non-empty page, local records still at status 0 are
 * updated from the matching server items, and audio and cover are downloaded for finished ones.
 * Progress polling then starts for the first item still being generated. Empty, unparseable or
 * failed responses show a toast or switch the fragment to its empty state.
 */
package com.belmevel.libaimusic.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.belmevel.baselib.entities.BeltaRaListEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.libaimusic.entities.MusicHistoryEntity;
import com.belmevel.libaimusic.mgr.MusicProgressManage;

import app.beltara.history.MusicHistoryAdapter;
import app.db.DaoSessionFactory;
import app.lorrotor.EditAction;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

// Handles the music history list response of MusicHistoryFragment.
public final class InitMusicDataObserver implements androidx.lifecycle.Observer {

    public final MusicHistoryFragment fragment;

    public InitMusicDataObserver(MusicHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        String json = (String) value;
        MusicHistoryFragment fragment = this.fragment;

        // Cleared before any early return, so the flag is reset however the response ends.
        fragment.isLoadingMore = false;
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(fragment.activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObjectWrapper jsonObject = JsonParser.parseObject(json);

        String result = jsonObject.getString("param");
        final int is_refresh = jsonObject.getInteger("is_refresh");

        MusicHistoryEntity musicHistoryEntity =
            android.support.v4.media.AppHelper.fromJson(MusicHistoryEntity.class, result);

        // Unlike the code != 1 branch below, an unparseable payload sends DelAllBack through
        // activityViewModel.addMusicTask instead of calling handleEvent directly.
        if (musicHistoryEntity == null) {
            fragment.activityViewModel.addMusicTask(EditAction.DelAllBack);
            Toast.makeText(fragment.activity, "无法连接到网络", Toast.LENGTH_SHORT).show();
            return;
        }

        // A non-success code resets the UI, shows msg when present, and reports it with the code
        // appended; for example, code 3 gives the extra "&code=3".
        if (musicHistoryEntity.getCode() != 1) {
            fragment.handleEvent(EditAction.DelAllBack);
            String msg = musicHistoryEntity.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(fragment.activity, msg, Toast.LENGTH_SHORT).show();
            }

            // 反馈服务异常
            UserManage.reportRequestErrorWithExtra("initMusicData", msg, "&code=" + musicHistoryEntity.getCode());
            return;
        }

        List<MusicHistoryEntity.ResultBean.MusicListBean> musicList =
            musicHistoryEntity.getResult().getMusicList();
        // Becomes true when the server reports no next page; DeleteMusicObserver reads it after a
        // full delete.
        fragment.isRefreshing = !musicHistoryEntity.getResult().isNext();

        // A page with no songs hides the list and shows root when it was a refresh or nothing has
        // been loaded yet; an empty appended page keeps the songs already shown.
        if (musicHistoryEntity.getResult().getMusicList().size() != 0) {
            fragment.handleEvent(EditAction.ShowEidtBtn);

            fragment.binding.listContainer.setVisibility(View.GONE);
            fragment.binding.recyclerList.setVisibility(View.VISIBLE);

            if (is_refresh == 1) {
                // A refresh replaces the whole list, so songs shown earlier that are not in this
                // page disappear.
                fragment.musicAdapter.setData(musicList);
                fragment.musicAdapter.notifyDataChanged();
            }
            else {
                // Append the next page
                MusicHistoryAdapter musicAdapter = fragment.musicAdapter;
                if (musicList != null && !musicList.isEmpty()) {
                    musicAdapter.items.addAll(musicList);
                    musicAdapter.notifyDataSetChanged();
                }
            }

            List<MusicHistoryEntity.ResultBean.MusicListBean> dataList = musicHistoryEntity.getResult().getMusicList();

            MusicProgressManage.ScheduleListener listener = MusicProgressManage.progressListener;
            if (GreenDaoMigrator.daoSession == null) {
                GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                    android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
            }
            // All local records are loaded, and only those with status 0 are kept. Each server
            // item is then matched against them by music_id with a linear scan, and items with no
            // local match are skipped.
            List<BeltaRaListEntity> beltaRaListEntities = GreenDaoMigrator.daoSession.beltaRaListEntityDao.loadAll();
            ArrayList<BeltaRaListEntity> protectedEntities = new ArrayList<>();
            for (BeltaRaListEntity entity : beltaRaListEntities) {
                if (entity.status == 0) {
                    protectedEntities.add(entity);
                }
            }
            // Sync local records with status 0 against the server list
            if (protectedEntities.size() > 0) {
                for (MusicHistoryEntity.ResultBean.MusicListBean bean : dataList) {
                    int music_id = bean.getId();
                    BeltaRaListEntity oneProtected = null;
                    for (BeltaRaListEntity entity : protectedEntities) {
                        if (entity.music_id == music_id) {
                            oneProtected = entity;
                            break;
                        }
                    }
                    if (oneProtected == null) {
                        continue;
                    }

                    // A failed item copies only the status, failure and URL fields. A successful
                    // item also copies duration, title, tags and size, is saved, and then has its
                    // audio and cover downloaded. An item that is neither failed nor successful is
                    // not written.
                    if (bean.getIsFailed()) {
                        if (GreenDaoMigrator.daoSession == null) {
                            GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                                android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                        }
                        AbstractDao dao = GreenDaoMigrator.daoSession.beltaRaListEntityDao;
                        oneProtected.status = bean.getStatus();
                        oneProtected.taskStatus = bean.taskStatus;
                        oneProtected.failReason = bean.failReason;
                        oneProtected.canRetry = bean.canRetry;
                        oneProtected.audioUrl = bean.getAudioUrl();
                        oneProtected.coverUrl = bean.getCoverUrl();
                        dao.update(oneProtected);
                    }
                    if (bean.getIsSuccess()) {
                        if (GreenDaoMigrator.daoSession == null) {
                            GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                                android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                        }
                        AbstractDao dao = GreenDaoMigrator.daoSession.beltaRaListEntityDao;
                        oneProtected.status = bean.getStatus();
                        oneProtected.taskStatus = bean.taskStatus;
                        oneProtected.failReason = bean.failReason;
                        oneProtected.canRetry = bean.canRetry;
                        oneProtected.audioUrl = bean.getAudioUrl();
                        oneProtected.coverUrl = bean.getCoverUrl();
                        oneProtected.musicSecDuration = bean.getDuration();
                        oneProtected.musicName = bean.getTitle();
                        oneProtected.musicDesc = bean.getTags();
                        oneProtected.audioSize = bean.audioSize;
                        dao.update(oneProtected);
                        // Download the finished song and its cover
                        MusicProgressManage.downloadAudio(oneProtected, null);
                        MusicProgressManage.downloadCover(oneProtected);
                    }
                }
            }

            // Track the progress of the first task still being generated
            for (MusicHistoryEntity.ResultBean.MusicListBean bean : musicHistoryEntity.getResult().getMusicList()) {
                if (bean.getIsBorn()) {
                    String taskId = bean.getTaskId();

                    // The task id is saved in the user bean before polling starts. The static
                    // progressListener is replaced, so progress updates now reach this fragment.
                    UserManage.getUserBean().making_music_taskId = taskId;
                    UserManage.saveUserBean();

                    MusicProgressManage.progressListener = new MusicProgressListener(fragment);
                    MusicProgressManage.queryTaskProgress(taskId);
                    break;
                }
            }
        }
        else if (is_refresh == 1 || fragment.musicAdapter.items.isEmpty()) {
            fragment.handleEvent(EditAction.DelAllBack);
            fragment.binding.recyclerList.setVisibility(View.GONE);
            fragment.binding.listContainer.setVisibility(View.VISIBLE);
        }
    }
}
