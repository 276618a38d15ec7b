/*
 * Applies the server's reply to a delete request from MusicHistoryFragment. On code 1, it removes
 * every checked song from the adapter's list and deletes any matching local database record. It
 * then tells the fragment which edit event to apply. Any other code leaves both the list and the
 * database untouched. The database session is opened lazily through GreenDaoMigrator if it does
 * not exist yet.
 */
package com.belmevel.libaimusic.ui.fragment;

import android.view.View;
import com.belmevel.baselib.entities.BeltaRaListEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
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

// Removes the checked songs from the list and the local database after the server deleted them.
public final class DeleteMusicObserver implements androidx.lifecycle.Observer {

    public final MusicHistoryFragment fragment;

    public DeleteMusicObserver(MusicHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object result) {
        MusicHistoryFragment fragment = this.fragment;

        JsonObjectWrapper jsonObject = JsonParser.parseObject((String) result);
        int code = jsonObject.getInteger("code");

        if (code == 1) {
            MusicHistoryAdapter musicAdapter = fragment.musicAdapter;
            // The DAO session is created on first use and kept in a static field, so every later
            // caller reuses it.
            if (GreenDaoMigrator.daoSession == null) {
                GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                    android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
            }
            final AbstractDao pageDao = GreenDaoMigrator.daoSession.beltaRaListEntityDao;
            {
                final List<MusicHistoryEntity.ResultBean.MusicListBean> musicList = musicAdapter.items;

                List<MusicHistoryEntity.ResultBean.MusicListBean> checkedList = new ArrayList<>();
                for (MusicHistoryEntity.ResultBean.MusicListBean bean : musicList) {
                    if (bean.isChecked()) {
                        checkedList.add(bean);
                    }
                }

                // A full delete is detected by count. With 5 songs and 5 checked, the whole list
                // is cleared in one pass; with 2 of 5 checked, only those 2 are removed. An empty
                // list also counts as a full delete, because 0 equals 0.
                boolean isDeleteAll = checkedList.size() == musicList.size();

                if (isDeleteAll) {
                    // 当前是全选中状态
                    for (MusicHistoryEntity.ResultBean.MusicListBean bean : musicList) {
                        BeltaRaListEntity musicEntity = MusicProgressManage.findMusicById(bean.getId());
                        if (musicEntity != null) {
                            pageDao.delete(musicEntity);
                        }
                    }
                    // Clearing works on the adapter's own items list, so the adapter sees the
                    // change once it is notified.
                    musicList.clear();
                    musicAdapter.notifyDataSetChanged();
                } else {
                    // Walking from the end keeps the indices of unvisited items valid while
                    // remove(i) shifts later elements left. A forward loop would skip the item
                    // that follows each removal.
                    for (int i = musicList.size() - 1; i >= 0; i--) {
                        MusicHistoryEntity.ResultBean.MusicListBean bean = musicList.get(i);
                        if (!bean.isChecked()) {
                            continue;
                        }

                        int music_id = bean.getId();

                        {
                            BeltaRaListEntity musicEntity = MusicProgressManage.findMusicById(music_id);

                            if (musicEntity != null) {
                                pageDao.delete(musicEntity);
                            }

                            musicList.remove(i);
                        }
                    }
                    musicAdapter.notifyDataSetChanged();
                }

                // After a full delete, isRefreshing decides the event; it is set in
                // InitMusicDataObserver when the server reports no next page. With nothing more to
                // load, the fragment gets DelAllBack and shows listContainer; otherwise it gets
                // DelItemsBack, the same as a partial delete.
                if (isDeleteAll) {
                    if (fragment.isRefreshing) {
                        fragment.handleEvent(EditAction.DelAllBack);
                        fragment.binding.listContainer.setVisibility(View.VISIBLE);
                    }
                    else {
                        fragment.handleEvent(EditAction.DelItemsBack);
                    }
                }
                else {
                    fragment.handleEvent(EditAction.DelItemsBack);
                }
            }
        }
    }
}
