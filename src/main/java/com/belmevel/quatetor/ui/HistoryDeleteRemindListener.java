/*
 * Runs when the user confirms the delete reminder on the history pager screen and routes a
 * ClickDelBtn action to the fragment on the current tab. The fragment's type picks which
 * actionViewModel setter receives the action, and PelviNorHistoryFragment posts straight to
 * actionEvent. A fragment matching none of the listed types falls back to the delete callback held
 * by ListenerManager, if one is registered. If there is no fragment at the current tab, nothing
 * happens.
 */
package com.belmevel.quatetor.ui;

import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.pop.PopDeleteRemind;

import app.base.BaseFragment;
import app.lorrotor.EditAction;
import app.callback.DeleteCallback;

public final class HistoryDeleteRemindListener implements PopDeleteRemind.ConfirmListener {
    public final QuateTorHistoryPagerActivityV2 activity;
    public HistoryDeleteRemindListener(QuateTorHistoryPagerActivityV2 activity) {
        this.activity = activity;
    }
    
@Override
public final void onConfirm() {
        // currentTab is the position recorded by the tab listener, so the action goes to whichever
        // tab is selected at the moment of confirmation.
        BaseFragment currentFragment = activity.pagerAdapter.getFragment(activity.currentTab);
        if (currentFragment == null) return;
        if (currentFragment instanceof com.belmevel.quatetor.ui.fragments.VideoHistoryFragment) {
            activity.actionViewModel.setMusicList(EditAction.ClickDelBtn);
        } else if (currentFragment instanceof com.belmevel.quatetor.ui.fragments.QuateTorManageFragment) {
            activity.actionViewModel.setSingTaskList(EditAction.ClickDelBtn);
        } else if (currentFragment instanceof com.lorvozo.libaippt.ui.fragment.AiPPTHistoryFragment) {
            activity.actionViewModel.setGreetList(EditAction.ClickDelBtn);
        } else if (currentFragment instanceof com.belmevel.libaimusic.ui.fragment.MusicHistoryFragment) {
            activity.actionViewModel.setPptList(EditAction.ClickDelBtn);
        } else if (currentFragment instanceof com.belmevel.libpicdance.ui.fragment.ZaltaRelHistoryFragment) {
            activity.actionViewModel.setDanceList(EditAction.ClickDelBtn);
        } else if (currentFragment instanceof com.privatro.libaiperson.fragment.DallaVoHistoryFragment) {
            activity.actionViewModel.setHumanList(EditAction.ClickDelBtn);
        } else if (currentFragment instanceof com.belmevel.libaipicmosaic.fragment.PelviNorHistoryFragment) {
            // postValue hands the action to the LiveData for delivery on the main thread, rather
            // than setting it synchronously.
            activity.actionViewModel.actionEvent.postValue(EditAction.ClickDelBtn);
        } else if (currentFragment instanceof com.privatro.libaipicsing.ui.fragment.CalnoVikHistoryFragment) {
            activity.actionViewModel.setSingList(EditAction.ClickDelBtn);
        } else if (currentFragment instanceof com.belmevel.libaibless.ui.fragment.LorbeVikHistoryFragment) {
            activity.actionViewModel.setMusicDetail(EditAction.ClickDelBtn);
        } else {
            // The callback is read at confirm time and may be null when nothing is registered; in
            // that case the confirmation has no effect.
            DeleteCallback callback = ListenerManager.getInstance().deleteCallback;
            if (callback != null) callback.onDelete();
        }
    }
}
