/*
 * Handles the reply to a batch delete that arrives on the shared deleteResult LiveData. If the
 * reply asks for a refresh, it reloads the list from the start. Otherwise it removes the checked
 * records from the adapter in place. Either way it then tells the fragment whether the list is now
 * empty, so the host can update its edit controls.
 */
package com.belmevel.libaipicmosaic.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.libaipicmosaic.entities.PelviNorHistoryEntity;

import java.util.ArrayList;
import java.util.List;

import app.lorrotor.EditAction;
import app.lorrotor.HomeTab;
import app.base.BaseRecyclerAdapter;
import app.daltador.history.DaltaDorHistoryAdapter;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
public final class DeleteEntriesObserver implements Observer {
    public final PelviNorHistoryFragment fragment;

    public DeleteEntriesObserver(PelviNorHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        String responseData = (String) obj;
        PelviNorHistoryFragment pelviNorHistoryFragment = fragment;
        int i = PelviNorHistoryFragment.INITIAL_PAGE;

        // An empty reply is treated as a network failure: a toast is shown and nothing else
        // changes.
        if (TextUtils.isEmpty(responseData)) {
            Toast.makeText(pelviNorHistoryFragment.activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObjectWrapper jsonObj1 = JsonParser.parseObject(responseData);
        JsonObjectWrapper jsonObj2 = jsonObj1.getJSONObject("param");
        // A reply without "param" is another page's (PPT) on the shared deleteResult.
        if (jsonObj2 == null) return;
        // is_refresh comes from the outer object, while code and msg come from the param object.
        Integer isRefresh = jsonObj1.getInteger("is_refresh");
        int statusCode = jsonObj2.getInteger("code").intValue();

        if (statusCode != 1) {
            String msg = jsonObj2.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(pelviNorHistoryFragment.activity, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            // On every success, history listeners for the mosaic tab are notified before the local
            // list changes.
            ListenerManager.getInstance().refreshHistory(HomeTab.AI_PIC_MOSAIC.id);

            // A refresh reply empties the adapter and requests the first page again with the
            // refresh flag, the same call a manual refresh makes.
            if (isRefresh.intValue() == 1) {
                BaseRecyclerAdapter adapter = pelviNorHistoryFragment.adapter;
                ArrayList newList = new ArrayList();
                adapter.setItems(newList);
                pelviNorHistoryFragment.adapter.notifyDataChanged();
                pelviNorHistoryFragment.viewModel.loadPartRedraw(0, 1);
            } else {
                DaltaDorHistoryAdapter adapter = pelviNorHistoryFragment.adapter;
                // Works on the adapter's own item list, so the removals below change the adapter
                // data directly.
                List<PelviNorHistoryEntity> currentList = adapter.items;
                List<PelviNorHistoryEntity> selectedToRemove = new ArrayList<>();
                for (PelviNorHistoryEntity entity : currentList) {
                    if (entity.checked) {
                        selectedToRemove.add(entity);
                    }
                }

                // With 3 loaded records all checked this is true, so the list is cleared with a
                // single full notify instead of three removals.
                boolean isAllRemoved = selectedToRemove.size() == currentList.size();

                if (isAllRemoved) {
                    currentList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    for (PelviNorHistoryEntity entity : selectedToRemove) {
                        // The index is looked up again for each entity, because every removal
                        // shifts later rows: removing A at 0 from [A,B,C] puts C at 1 before it is
                        // removed.
                        int index = currentList.indexOf(entity);
                        if (index >= 0) {
                            currentList.remove(entity);
                            adapter.notifyItemRemoved(index);
                        }
                    }
                }

                // An empty list counts as finished only when no more pages exist; then the empty
                // hint shows and DelAllBack is sent. Otherwise DelItemsBack is sent as for a
                // partial delete.
                if (isAllRemoved) {
                    if (!pelviNorHistoryFragment.hasMore) {
                        pelviNorHistoryFragment.handleAction(EditAction.DelAllBack);
                        pelviNorHistoryFragment.binding.emptyDataHintView.setVisibility(View.VISIBLE);
                    } else {
                        pelviNorHistoryFragment.handleAction(EditAction.DelItemsBack);
                    }
                } else {
                    pelviNorHistoryFragment.handleAction(EditAction.DelItemsBack);
                }
            }
        }
    }
}
