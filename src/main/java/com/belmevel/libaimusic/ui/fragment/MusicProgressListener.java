/*
 * Receives progress updates for a song being generated and mirrors them into MusicHistoryFragment.
 * When isFinished is true, it first records the finish for the AI music tab, reports usage through
 * the fragment's presenter, reloads the first page and asks ListenerManager to refresh that tab's
 * history. Then, in every case, it copies the schedule's fields onto the matching list item on the
 * UI thread.
 */
package com.belmevel.libaimusic.ui.fragment;

import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.libaimusic.entities.MusicHistoryEntity;
import com.belmevel.libaimusic.entities.MusicScheduleResult;
import com.belmevel.libaimusic.mgr.MusicProgressManage;

import app.base.BaseRecyclerAdapter;
import app.lorrotor.HomeTab;

import java.util.List;

// Updates the history list when a song's generation progress changes.
public final class MusicProgressListener implements MusicProgressManage.ScheduleListener {

    public final MusicHistoryFragment fragment;

    public MusicProgressListener(MusicHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void updateSchedule(MusicScheduleResult schedule, boolean isFinished) {
        MusicScheduleResult schedule2 = schedule;

        if (isFinished) {
            HomeTab homeTab = HomeTab.AI_MUSIC;
            SpConfig.setHistoryTaskFinishLast(homeTab.id);
            BasePresenter presenter = fragment.getPresenter();
            presenter.reportAiUseCount2(presenter.view, homeTab.id);

            // This is the same first-page reload that ShowStatusRunnable and RetryTaskObserver
            // request.
            fragment.fragmentViewModel.loadMusicList(1, "");

            ListenerManager.getInstance().refreshHistory(homeTab.id);
        }

        // Posted to the UI thread because it changes the adapter's items. The search stops at the
        // first item whose id equals schedule.id, and only that row is notified; if no item
        // matches, nothing changes.
        Runnable r = new Runnable() {
            @Override
            public final void run() {
                // Update only the item of this song
                BaseRecyclerAdapter musicAdapter = fragment.musicAdapter;
                int musicId = schedule2.id;
                List dataList = musicAdapter.items;
                int i = 0;
                while (i < dataList.size()) {
                    MusicHistoryEntity.ResultBean.MusicListBean bean =
                        (MusicHistoryEntity.ResultBean.MusicListBean) dataList.get(i);
                    if (bean.getId() != musicId) {
                        i++;
                        continue;
                    }
                    bean.setStatus(schedule2.status);
                    bean.taskStatus = schedule2.taskStatus;
                    bean.failReason = schedule2.failReason;
                    bean.canRetry = schedule2.canRetry;
                    bean.setAudioUrl(schedule2.audioUrl);
                    bean.setCoverUrl(schedule2.coverUrl);
                    bean.setTitle(schedule2.title);
                    bean.setTags(schedule2.tags);
                    musicAdapter.notifyItemUpdated(i);
                    break;
                }
            }
        };
        fragment.activity.runOnUiThread(r);
    }
}
