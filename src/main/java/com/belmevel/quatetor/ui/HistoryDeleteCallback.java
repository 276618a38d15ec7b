/*
 * Deletes chat history rows from the aichatrecord table when the user confirms the tip popup, then
 * reloads the history list. Type 5 removes a single chat by its id. Any other type clears a whole
 * category, picked from the title divider's visibility. Each delete runs while holding the DAO's
 * monitor.
 */
package com.belmevel.quatetor.ui;

import android.view.View;

import com.belmevel.quatetor.pop.PopPublicTipWindow;
import com.belmevel.baselib.entities.ChatDialogueEntity;
import app.db.ChatDialogueDao;

/**
 * 删除历史记录弹窗的回调：onRightClick() 点击删除
 */
public final class HistoryDeleteCallback implements PopPublicTipWindow.TipListener {

	public final HistoryActivity activity;
	public final int type;
	public final ChatDialogueEntity entity;


	public HistoryDeleteCallback(HistoryActivity activity, int type, ChatDialogueEntity entity) {
		this.activity = activity;
		this.type = type;
		this.entity = entity;
	}


	@Override
	public void onRightClick() {
		if (type == 5) {
			ChatDialogueDao chatDao = activity.chatDao;
			synchronized (chatDao) {
				try {
					chatDao.db.execSQL("delete from aichatrecord where chatid=?", new Object[]{Long.valueOf(entity.getChatId())});
				} catch (Exception e) {
					// 删除失败时忽略
				}
			}
			// Reloads category 1 if the title divider is visible and 2 otherwise, the same rule
			// the other branch uses for its delete.
			activity.loadHistory(activity.binding.titleDivider.getVisibility() == View.VISIBLE ? 1 : 2);
		} else {
			ChatDialogueDao chatDao = activity.chatDao;
			int groupIndex;
			if (activity.binding.titleDivider.getVisibility() == View.VISIBLE) {
				groupIndex = 1;
			} else {
				groupIndex = 2;
			}
			synchronized (chatDao) {
				try {
					chatDao.db.execSQL("delete from aichatrecord where chatcategory=?", new Object[]{Integer.valueOf(groupIndex)});
				} catch (Exception e) {
					// 删除失败时忽略
				}
			}
			activity.loadHistory(groupIndex);
		}
	}

	@Override
	public void onLeftClick() {

	}
}
