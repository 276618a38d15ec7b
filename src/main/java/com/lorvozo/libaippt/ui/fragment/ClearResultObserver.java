/*
 * Handles replies posted to pptListData. An empty string means the network could not be reached,
 * code 0 shows the server's msg, and code 500 shows a data-error toast. Any other code refreshes
 * the PPT history tab through ListenerManager and reloads the list from its first page.
 */
package com.lorvozo.libaippt.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.ppt.PptHistoryAdapter;
import app.lorrotor.HomeTab;

import com.belmevel.baselib.manager.ListenerManager;

import java.util.ArrayList;

public final class ClearResultObserver implements Observer {
    public final AiPPTHistoryFragment fragment;

    public ClearResultObserver(AiPPTHistoryFragment aiPPTHistoryFragment) {
        fragment = aiPPTHistoryFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        String json = (String) obj;
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(fragment.activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            com.alibaba.fastjson.JSONObject j = com.alibaba.fastjson.JSON.parseObject(json);
            Integer code = j.getInteger("code");
            // The reload path below runs for every code except 0 and 500.
            boolean booleanValue = code.intValue() == 0;
            AiPPTHistoryFragment aiPPTHistoryFragment = fragment;
            if (booleanValue) {
                Toast.makeText(aiPPTHistoryFragment.activity, j.getString("msg"), Toast.LENGTH_SHORT).show();
            } else if (code.intValue() == 500) {
                Toast.makeText(aiPPTHistoryFragment.activity, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
            } else {
                ListenerManager.getInstance().refreshHistory(HomeTab.AI_PPT_FILE.id);
                PptHistoryAdapter pptHistoryAdapter = fragment.adapter;
                // A fresh empty list replaces items before loadPptList is called with an empty
                // cursor, so old items are not shown while the first page loads.
                ArrayList arrayList = new ArrayList();
                pptHistoryAdapter.items = arrayList;
                fragment.adapter.notifyDataSetChanged();
                aiPPTHistoryFragment.viewModel.loadPptList("");
            }
        }
    }
}
