/*
 * Handles replies on partRedrawPage, which carry code and msg inside param. On success it notifies
 * the mosaic tab's history listeners and requests the first page with the refresh flag. On failure
 * it shows the message only when one is present, and an empty reply shows the network toast
 * instead.
 */
package com.belmevel.libaipicmosaic.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.manager.ListenerManager;

import app.lorrotor.HomeTab;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
public final class RefreshResultObserver implements Observer {
    public final PelviNorHistoryFragment fragment;

    public RefreshResultObserver(PelviNorHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String responseData = (String) obj;
        PelviNorHistoryFragment pelviNorHistoryFragment = fragment;
        int i = PelviNorHistoryFragment.INITIAL_PAGE;

        if (TextUtils.isEmpty(responseData)) {
            Toast.makeText(pelviNorHistoryFragment.activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObjectWrapper jsonObj1 = JsonParser.parseObject(responseData);
        JsonObjectWrapper jsonObj2 = jsonObj1.getJSONObject("param");
        // Unlike DeleteEntriesObserver, this observer does not check whether param is present
        // before reading the code.
        int statusCode = jsonObj2.getInteger("code").intValue();

        if (statusCode != 1) {
            String msg = jsonObj2.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(pelviNorHistoryFragment.activity, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            ListenerManager.getInstance().refreshHistory(HomeTab.AI_PIC_MOSAIC.id);

            pelviNorHistoryFragment.viewModel.loadPartRedraw(0, 1);
        }
    }
}
