/*
 * Handles the confirm button of the drawing fragment's delete popup. It dismisses the popup, then
 * either deletes one history picture by id or deletes every checked picture through the GreenDao
 * DAO. After a bulk delete it reloads the whole table into the picture adapter and updates the
 * delete button and layout visibility. The entry id chooses the path.
 */
package com.belmevel.quatetor.ui.fragments;

import android.view.View;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.MainActivity;
import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.pop.PopDeleteRemind;

import app.dallavo.AppUtils;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public final class DeleteConfirmListener implements PopDeleteRemind.ConfirmListener {
    public final AiDrawingFragment fragment;
    /**
     * Id of the single row to delete; a negative value selects the checked-items path.
     */
    public final long entryId;

    public DeleteConfirmListener(AiDrawingFragment fragment, long entryId) {
        this.fragment = fragment;
        this.entryId = entryId;
    }

    @Override
    public final void onConfirm() {
                        fragment.deleteRemindPopup.dismiss();
                        // Any id of 0 or more removes just that entry, e.g. 12 calls
                        // deleteHistoryPic(12); -1 takes the bulk branch.
                        if (entryId > -1) {
                        fragment.deleteHistoryPic(entryId);
                        } else {
                        List<AiPicDbDataEntity> dataCheckedList = fragment.picAdapter.getCheckedEntities();
                        // The shared static DAO session is created on first use from the
                        // application's database, and later calls reuse it.
                        if (GreenDaoMigrator.daoSession == null) {
                        GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                        }
                        AbstractDao<AiPicDbDataEntity, Long> dao = GreenDaoMigrator.daoSession.aiPicDbDataEntityDao;
                        for (int i = 0; i < dataCheckedList.size(); i++) {
                        dao.delete(dataCheckedList.get(i));
                        }
                        // The adapter is reset from a full reload, so its list matches the table
                        // after the deletes.
                        List<AiPicDbDataEntity> aiPicDbList = dao.loadAll();
                        fragment.picAdapter.setData(aiPicDbList);
                        // The delete button gets the solid_round22_999999 background drawable.
                        fragment.binding.tvDelete.setBackground(fragment.fragmentActivity.getDrawable(R.drawable.solid_round22_999999));
                        // When at most one row remains, select mode ends, the action layout
                        // returns and the main activity's draw page state is set to 1.
                        if (aiPicDbList.size() <= 1) {
                        fragment.picAdapter.setSelectMode(false,false);
                        fragment.binding.tvDelete.setVisibility(View.GONE);
                        fragment.binding.inputLayout.setVisibility(View.VISIBLE);
                        fragment.binding.selectIcon.setVisibility(View.GONE);
                        fragment.binding.normalBar.setVisibility(View.VISIBLE);
                        ((MainActivity) fragment.fragmentActivity).setDrawPageState(1,true);
                        }
                        }
    }
}
