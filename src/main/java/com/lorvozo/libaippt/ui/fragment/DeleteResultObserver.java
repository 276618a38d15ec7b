/*
 * Applies a delete reply to the history list. With code 1 it refreshes the history tab, then
 * removes the checked items: it clears the list in one step when every item was checked, otherwise
 * it removes them one by one. It then tells handleEvent whether everything or only some items
 * went.
 */
package com.lorvozo.libaippt.ui.fragment;

import android.view.View;
import androidx.lifecycle.Observer;

import app.ppt.PptHistoryAdapter;
import app.lorrotor.EditAction;
import app.lorrotor.HomeTab;

import com.belmevel.baselib.manager.ListenerManager;
import com.lorvozo.libaippt.entities.AiPPTTaskEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DeleteResultObserver implements Observer {
    public final AiPPTHistoryFragment fragment;

    public DeleteResultObserver(AiPPTHistoryFragment aiPPTHistoryFragment) {
        fragment = aiPPTHistoryFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        com.alibaba.fastjson.JSONObject j = com.alibaba.fastjson.JSON.parseObject((String) obj);
        // Replies with any code other than 1 are ignored: no toast is shown and the list is left
        // untouched.
        if (j.getIntValue("code") == 1) {
            ListenerManager.getInstance().refreshHistory(HomeTab.AI_PPT_FILE.id);
            PptHistoryAdapter pptHistoryAdapter = fragment.adapter;
            List<AiPPTTaskEntity> list = pptHistoryAdapter.items;
            ArrayList arrayList = new ArrayList();
            for (AiPPTTaskEntity aiPPTTaskEntity : list) {
                if (aiPPTTaskEntity.checked) {
                    arrayList.add(aiPPTTaskEntity);
                }
            }
            // An empty list also counts as all selected, since both sizes are 0.
            boolean isAll = arrayList.size() == list.size();
            if (isAll) {
                list.clear();
                pptHistoryAdapter.notifyDataSetChanged();
            } else {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    AiPPTTaskEntity aiPPTTaskEntity2 = (AiPPTTaskEntity) it.next();
                    // indexOf is taken on the list after the earlier removals, so each
                    // notifyItemRemoved gets the item's current position; for example, items A, B,
                    // C, D with B and D checked give removals at 1, then 2.
                    int indexOf = list.indexOf(aiPPTTaskEntity2);
                    if (indexOf >= 0) {
                        list.remove(aiPPTTaskEntity2);
                        pptHistoryAdapter.notifyItemRemoved(indexOf);
                    }
                }
            }
            // After a full delete, DelAllBack and the empty hint apply only when hasMore is false.
            // When more pages exist, DelItemsBack is sent and the hint is left as it was.
            if (isAll) {
                AiPPTHistoryFragment aiPPTHistoryFragment = fragment;
                if (!aiPPTHistoryFragment.hasMore) {
                    aiPPTHistoryFragment.handleEvent(EditAction.DelAllBack);
                    fragment.binding.emptyDataHintView.setVisibility(View.VISIBLE);
                } else {
                    aiPPTHistoryFragment.handleEvent(EditAction.DelItemsBack);
                }
            } else {
                fragment.handleEvent(EditAction.DelItemsBack);
            }
        }
    }
}
