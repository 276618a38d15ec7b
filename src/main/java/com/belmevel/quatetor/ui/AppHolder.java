/*
 * Reacts to each EditAction posted to the history pager screen and drives its edit state. The
 * delete-button actions only toggle the button. The two "back" actions leave edit mode, then send
 * CancelEdit to the view model channel that belongs to the fragment shown in the current tab.
 * ShowEidtBtn only leaves edit mode. The observer reads and writes the activity's public fields
 * directly, so the button, adapter, tab index and view model must be set before it receives any
 * value.
 */
package com.belmevel.quatetor.ui;

import androidx.lifecycle.Observer;

import app.lorrotor.EditAction;
import app.base.BaseFragment;
import com.belmevel.quatetor.ui.fragments.VideoHistoryFragment;
import com.belmevel.quatetor.ui.fragments.QuateTorManageFragment;
import com.lorvozo.libaippt.ui.fragment.AiPPTHistoryFragment;
import com.belmevel.libaimusic.ui.fragment.MusicHistoryFragment;
import com.belmevel.libpicdance.ui.fragment.ZaltaRelHistoryFragment;
import com.privatro.libaiperson.fragment.DallaVoHistoryFragment;
import com.belmevel.libaipicmosaic.fragment.PelviNorHistoryFragment;
import com.privatro.libaipicsing.ui.fragment.CalnoVikHistoryFragment;
import com.belmevel.libaibless.ui.fragment.LorbeVikHistoryFragment;

/**
 * 全局livedata监听对应页面控制
 */
public final class AppHolder implements Observer<EditAction> {
    /**
     * The screen whose button, pager adapter and view model this observer drives.
     */
    public final QuateTorHistoryPagerActivityV2 activity;

    public AppHolder(QuateTorHistoryPagerActivityV2 activity) {
        this.activity = activity;
    }

    /**
     * The checks are separate ifs, but an action can equal only one constant, so at most one
     * branch runs. Any other action, including null, changes nothing.
     */
    @Override
    public void onChanged(EditAction action) {
        //删除按钮是否可以点击
        if (action == EditAction.DelBtnEnable)
            activity.deleteButton.setEnabled(true);
        if (action == EditAction.DelBtnNotEnable)
            activity.deleteButton.setEnabled(false);
        // Unlike DelItemsBack below, this branch also clears the select-all flag along with edit
        // mode.
        if (action == EditAction.DelAllBack) {
            activity.setEditMode(false);
            activity.setAllSelected(false);
            // The fragment is looked up by the activity's current tab index. If no fragment is
            // there, the method returns and no view model is told to cancel.
            BaseFragment f = activity.pagerAdapter.getFragment(activity.currentTab);
            if (f == null) return;
            // Each fragment type has its own view model setter, and CancelEdit goes only to that
            // one. A fragment of none of these types gets no message. The same mapping is repeated
            // in the DelItemsBack branch, and a close variant is in HistoryPagerDeleteListener, so
            // a new history tab needs an entry in each.
            if (f instanceof VideoHistoryFragment) {
                activity.actionViewModel.setMusicList(EditAction.CancelEdit);
            } else if (f instanceof QuateTorManageFragment) {
                activity.actionViewModel.setSingTaskList(EditAction.CancelEdit);
            } else if (f instanceof AiPPTHistoryFragment) {
                activity.actionViewModel.setGreetList(EditAction.CancelEdit);
            } else if (f instanceof MusicHistoryFragment) {
                activity.actionViewModel.setPptList(EditAction.CancelEdit);
            } else if (f instanceof ZaltaRelHistoryFragment) {
                activity.actionViewModel.setDanceList(EditAction.CancelEdit);
            } else if (f instanceof DallaVoHistoryFragment) {
                activity.actionViewModel.setHumanList(EditAction.CancelEdit);
            } else if (f instanceof PelviNorHistoryFragment) {
                activity.actionViewModel.addMusicTask(EditAction.CancelEdit);
            } else if (f instanceof CalnoVikHistoryFragment) {
                activity.actionViewModel.setSingList(EditAction.CancelEdit);
            } else if (f instanceof LorbeVikHistoryFragment) {
                activity.actionViewModel.setMusicDetail(EditAction.CancelEdit);
            }
        }
        // Deleting selected items leaves edit mode but keeps the select-all flag as it is. It then
        // cancels editing in the current fragment with exactly the same mapping as above.
        if (action == EditAction.DelItemsBack) {
            activity.setEditMode(false);
            BaseFragment f = activity.pagerAdapter.getFragment(activity.currentTab);
            if (f == null) return;
            if (f instanceof VideoHistoryFragment) {
                activity.actionViewModel.setMusicList(EditAction.CancelEdit);
            } else if (f instanceof QuateTorManageFragment) {
                activity.actionViewModel.setSingTaskList(EditAction.CancelEdit);
            } else if (f instanceof AiPPTHistoryFragment) {
                activity.actionViewModel.setGreetList(EditAction.CancelEdit);
            } else if (f instanceof MusicHistoryFragment) {
                activity.actionViewModel.setPptList(EditAction.CancelEdit);
            } else if (f instanceof ZaltaRelHistoryFragment) {
                activity.actionViewModel.setDanceList(EditAction.CancelEdit);
            } else if (f instanceof DallaVoHistoryFragment) {
                activity.actionViewModel.setHumanList(EditAction.CancelEdit);
            } else if (f instanceof PelviNorHistoryFragment) {
                activity.actionViewModel.addMusicTask(EditAction.CancelEdit);
            } else if (f instanceof CalnoVikHistoryFragment) {
                activity.actionViewModel.setSingList(EditAction.CancelEdit);
            } else if (f instanceof LorbeVikHistoryFragment) {
                activity.actionViewModel.setMusicDetail(EditAction.CancelEdit);
            }
        }
        // Only leaves edit mode. It does not touch the delete button or notify any fragment.
        if (action == EditAction.ShowEidtBtn) {
            activity.setEditMode(false);
        }
    }
}
