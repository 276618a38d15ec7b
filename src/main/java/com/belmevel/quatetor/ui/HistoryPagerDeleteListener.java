/*
 * Runs when the user confirms the delete prompt on the history pager. It finds the fragment on the
 * current page and posts ClickDelBtn to the view model channel that fragment type listens on.
 * Pages that match none of the listed types, including a position with no fragment, fall back to a
 * delete callback registered globally in ListenerManager.
 */
package com.belmevel.quatetor.ui;

import app.lorrotor.EditAction;
import app.base.BaseFragment;
import com.belmevel.quatetor.ui.fragments.VideoHistoryFragment;
import com.belmevel.quatetor.ui.fragments.QuateTorManageFragment;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.pop.PopDeleteRemind;
import com.lorvozo.libaippt.ui.fragment.AiPPTHistoryFragment;
import com.belmevel.libaimusic.ui.fragment.MusicHistoryFragment;
import com.belmevel.libpicdance.ui.fragment.ZaltaRelHistoryFragment;
import com.privatro.libaiperson.fragment.DallaVoHistoryFragment;
import com.belmevel.libaipicmosaic.fragment.PelviNorHistoryFragment;
import com.privatro.libaipicsing.ui.fragment.CalnoVikHistoryFragment;
import com.belmevel.libaibless.ui.fragment.LorbeVikHistoryFragment;
import app.callback.DeleteCallback;

/**
 * 确认删除后通知当前页面执行删除
 */
public final class HistoryPagerDeleteListener implements PopDeleteRemind.ConfirmListener {
    public final QuateTorHistoryPagerActivity activity;

    public HistoryPagerDeleteListener(QuateTorHistoryPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // currentPosition must match the page on screen, or the request goes to another tab's
        // channel. A null result fails every instanceof check and takes the fallback branch.
        BaseFragment fragment = activity.pagerAdapter.getFragment(activity.currentPosition);
        if (fragment instanceof VideoHistoryFragment) {
            activity.pageViewModel.setMusicList(EditAction.ClickDelBtn);
        } else if (fragment instanceof QuateTorManageFragment) {
            activity.pageViewModel.setSingTaskList(EditAction.ClickDelBtn);
        } else if (fragment instanceof AiPPTHistoryFragment) {
            activity.pageViewModel.setGreetList(EditAction.ClickDelBtn);
        } else if (fragment instanceof MusicHistoryFragment) {
            activity.pageViewModel.setPptList(EditAction.ClickDelBtn);
        } else if (fragment instanceof ZaltaRelHistoryFragment) {
            activity.pageViewModel.setDanceList(EditAction.ClickDelBtn);
        } else if (fragment instanceof DallaVoHistoryFragment) {
            activity.pageViewModel.setHumanList(EditAction.ClickDelBtn);
        } else if (fragment instanceof PelviNorHistoryFragment) {
            // This type is signalled by posting to actionEvent directly instead of through a named
            // setter. postValue hands the value to observers on the main thread later, not at
            // once.
            activity.pageViewModel.actionEvent.postValue(EditAction.ClickDelBtn);
        } else if (fragment instanceof CalnoVikHistoryFragment) {
            activity.pageViewModel.setSingList(EditAction.ClickDelBtn);
        } else if (fragment instanceof LorbeVikHistoryFragment) {
            activity.pageViewModel.setMusicDetail(EditAction.ClickDelBtn);
        } else {
            // This is null when no screen has registered a callback, and then confirming does
            // nothing.
            DeleteCallback callback = ListenerManager.getInstance().deleteCallback;
            if (callback != null) {
                callback.onDelete();
            }
        }
    }
}
