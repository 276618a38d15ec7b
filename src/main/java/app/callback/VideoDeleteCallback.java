/*
 * One object serves three callback roles, and the kind field and the runtime types of owner,
 * callback and extra decide how each role reads it. As a delete confirmation, kind 1 treats owner
 * as the manage fragment and deletes the task through its view model. Any other kind treats owner
 * as the history fragment, which either removes a local database row or stops a remote task. As an
 * HTTP result handler, it turns a result state into one boolean for an export file. As an event
 * invoker, it only casts its target.
 */
package app.callback;

import com.belmevel.baselib.manager.GreenDaoMigrator;

import android.view.View;
import android.widget.Toast;

import com.belmevel.quatetor.ui.fragments.VideoHistoryFragment;
import com.belmevel.quatetor.ui.fragments.QuateTorManageFragment;
import com.belmevel.baselib.entities.VideoDetailEntity;
import com.belmevel.baselib.entities.VideoListEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.pop.PopDeleteRemind.ConfirmListener;
import com.belmevel.baselib.utils.NetworkUtils;
import com.lorvozo.libaippt.ui.PowerPointImageDetailActivity;

import java.io.File;
import java.util.Iterator;

import razerdp.basepopup.BasePopupWindow;

import app.ui.binding.FragmentVideoListBinding;
import app.ui.binding.VideoHistoryBinding;

import app.dallavo.AppUtils;
import app.text.TextBuilder;
import app.core.AppContext;
import app.events.EventDispatcher.EventInvoker;
import http.HttpClientHolder;

public final class VideoDeleteCallback implements EventInvoker, ConfirmListener, HttpClientHolder.HttpCallback {
    /**
     * Only onConfirm reads kind: 1 picks the manage-fragment branch and every other value picks
     * the history-fragment branch.
     */
    public final int kind;
    /**
     * These fields are untyped, and each method casts them to the types its role expects. An
     * object built with the wrong values for the method that later runs fails with
     * ClassCastException.
     */
    public final Object owner;
    public final Object callback;
    public final Object extra;

    public VideoDeleteCallback(Object owner, Object callback, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
        this.extra = extra;
    }

    /**
     * Used for export downloads. owner must be the detail activity, callback its FileReadyCallback
     * and extra the exported File. Every state ends in exactly one onResult call.
     */
    public final void onResultReceived(HttpClientHolder.HttpResult responseResult) {
        PowerPointImageDetailActivity activity = (PowerPointImageDetailActivity) this.owner;
        PowerPointImageDetailActivity.FileReadyCallback callback = (PowerPointImageDetailActivity.FileReadyCallback) this.callback;
        File exportFile = (File) this.extra;
        int mode = PowerPointImageDetailActivity.DEFAULT_VALUE;
        // States 1 and 2 report true and false directly. States 3 to 5 report whether the export
        // file still exists. State 6 shows a network toast and reports false, and any other state
        // reports false.
        switch (responseResult.state) {
            case 1:
                callback.onResult(true);
                return;
            case 2:
                callback.onResult(false);
                return;
            case 3:
                // The toast and the result both come from exists(): a deleted export shows the
                // toast and reports false, and a present one reports true with no toast.
                if (!exportFile.exists()) {
                    Toast.makeText(activity, (CharSequence) "文件已过期请重新生成", Toast.LENGTH_SHORT).show();
                }
                callback.onResult(exportFile.exists());
                return;
            case 4:
                if (!exportFile.exists()) {
                    Toast.makeText(activity, (CharSequence) "文件已过期请重新生成", Toast.LENGTH_SHORT).show();
                }
                callback.onResult(exportFile.exists());
                return;
            case 5:
                if (!exportFile.exists()) {
                    Toast.makeText(activity, (CharSequence) "文件已过期请重新生成", Toast.LENGTH_SHORT).show();
                }
                callback.onResult(exportFile.exists());
                return;
            case 6:
                Toast.makeText(activity, (CharSequence) "网络异常", Toast.LENGTH_SHORT).show();
                callback.onResult(false);
                return;
            default:
                callback.onResult(false);
                return;
        }
    }

    @Override
    public final void onConfirm() {
        switch (this.kind) {
            case 1:
                // The task is deleted by taskId and a videoDelete log is sent with the URL-encoded
                // title. The popup is then closed, and the edit container is hidden only when the
                // confirmed view was the more button.
                QuateTorManageFragment listFragment = (QuateTorManageFragment) this.owner;
                VideoDetailEntity item2 = (VideoDetailEntity) this.callback;
                View view_delete2 = (View) this.extra;
                listFragment.videoViewModel.deleteTask(item2.taskId);
                UserManage.reportLogWithParam(AppContext.context, "videoDelete", TextBuilder.of("&title=").append(NetworkUtils.encode(item2.title)).toString());
                BasePopupWindow basePopupWindow2 = listFragment.historyTools;
                // The popup may never have been created, so dismiss runs only when it exists.
                if (basePopupWindow2 != null) {
                    basePopupWindow2.dismiss();
                }
                // This is a reference comparison against the bound view. Any other triggering view
                // leaves the edit container as it is.
                if (view_delete2 == listFragment.binding.moreButton) {
                    listFragment.binding.editContainer.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                VideoHistoryFragment historyFragment = (VideoHistoryFragment) this.owner;
                VideoDetailEntity item = (VideoDetailEntity) this.callback;
                View view_delete = (View) this.extra;
                int mode = VideoHistoryFragment.DEFAULT_STATE;
                // Local items are deleted from the database and the list is reloaded. Remote items
                // are instead stopped through the view model by taskId.
                if (item.isLocation) {
                    // locally stored videos are removed from the database, then the list is reloaded
                    VideoListEntity entity = null;
                    // The shared session is created on first use from the application's database.
                    if (GreenDaoMigrator.daoSession == null) {
                        GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                    }
                    // This is a linear scan over every stored row that keeps the first one whose
                    // taskId matches. If none matches, nothing is deleted and the history is not
                    // reloaded.
                    Iterator<VideoListEntity> it = GreenDaoMigrator.daoSession.videoListEntityDao.loadAll().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        VideoListEntity next = it.next();
                        // item.taskId is the receiver of equals, so it must not be null here.
                        if (item.taskId.equals(next.taskId)) {
                            entity = next;
                            break;
                        }
                    }
                    if (entity != null) {
                        if (GreenDaoMigrator.daoSession == null) {
                            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                        }
                        GreenDaoMigrator.daoSession.videoListEntityDao.delete(entity);
                        // The reload runs only after a row was actually deleted.
                        historyFragment.videoViewModel.loadHistory(0, 1);
                    }
                } else {
                    historyFragment.videoViewModel.stopVideo(item.taskId);
                }
                // The log is sent in both branches, even when no local row matched.
                UserManage.reportLogWithParam(AppContext.context, "videoDelete", TextBuilder.of("&title=").append(NetworkUtils.encode(item.title)).toString());
                BasePopupWindow basePopupWindow = historyFragment.popHistory;
                if (basePopupWindow != null) {
                    basePopupWindow.dismiss();
                }
                // The making layout is hidden only when the delete came from its own more button.
                if (view_delete == historyFragment.binding.ivMakingMore) {
                    historyFragment.binding.makingLayout.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }

    /**
     * This role needs no fields; it only casts the target to PlaybackEventListener.
     */
    @Override
    public final void invoke(Object obj) {
        // only checks the listener; this event needs no callback
        ((PlaybackEventListener) obj).getClass();
    }
}
