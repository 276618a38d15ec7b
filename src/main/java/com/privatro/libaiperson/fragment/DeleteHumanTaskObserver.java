/*
 * Handles the JSON response to the delete-task request for the history fragment. An empty response
 * only shows a toast. If param.code is 1, the AI person history is refreshed and then either the
 * whole list is reloaded when is_refresh is 1, or the checked entries are removed locally and the
 * fragment gets DelItemsBack or DelAllBack. Any other code shows param.msg and reports the error
 * together with the code.
 */
package com.privatro.libaiperson.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.adapter.HistoryAdapter;
import app.lorrotor.EditAction;
import app.lorrotor.HomeTab;
import app.base.BaseRecyclerAdapter;
import com.privatro.libaiperson.entities.DallaVoHistoryItemEntity;
import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.manager.UserManage;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DeleteHumanTaskObserver implements Observer {
    public final DallaVoHistoryFragment fragment;

    public DeleteHumanTaskObserver(DallaVoHistoryFragment dallaVoHistoryFragment) {
        this.fragment = dallaVoHistoryFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        String str = (String) obj;
        DallaVoHistoryFragment dallaVoHistoryFragment = this.fragment;
        int requestCode = DallaVoHistoryFragment.REQUEST_CODE;
        // A null or empty string counts as a failed request, so nothing is parsed.
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(dallaVoHistoryFragment.context, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper response = JsonParser.parse(str);
        JsonObjectWrapper param = response.getObject("param");
        Integer isRefresh = response.getInt("is_refresh");
        Integer code = param.getInt("code");
        // allRemoved starts at 1 and drops to 0 only when some entry stayed unchecked, so an empty
        // list also counts as fully removed.
        int allRemoved = 1;
        int codeValue = code;
        if (codeValue == 1) {
            ListenerManager.getInstance().refreshHistory(HomeTab.AI_PERSON.id);
            if (isRefresh.intValue() == 1) {
                BaseRecyclerAdapter baseRecyclerAdapter = dallaVoHistoryFragment.adapter;
                ArrayList emptyItems = new ArrayList();
                // A new empty list replaces the adapter items, and the adapter is told about the
                // change before loadHumanHistory is asked for the list again.
                baseRecyclerAdapter.items = emptyItems;
                dallaVoHistoryFragment.adapter.notifyDataChanged();
                dallaVoHistoryFragment.viewModel.loadHumanHistory(1, "");
            } else {
                HistoryAdapter historyAdapter = dallaVoHistoryFragment.adapter;
                List<DallaVoHistoryItemEntity> list = historyAdapter.items;
                ArrayList arrayList = new ArrayList();
                for (DallaVoHistoryItemEntity entity : list) {
                    if (entity.checked) {
                        arrayList.add(entity);
                    }
                }
                // Equal sizes mean every entry was checked, so the list is cleared with one full
                // refresh instead of one removal per item.
                if (arrayList.size() != list.size()) {
                    allRemoved = 0;
                }
                if (allRemoved != 0) {
                    list.clear();
                    historyAdapter.notifyDataSetChanged();
                } else {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        DallaVoHistoryItemEntity remove = (DallaVoHistoryItemEntity) it.next();
                        // The index is looked up in the list as it stands after the earlier
                        // removals, so it matches the adapter position. With [A, B, C] and A and C
                        // checked, A is removed at 0, then C is found at 1.
                        int indexOf = list.indexOf(remove);
                        if (indexOf >= 0) {
                            list.remove(remove);
                            historyAdapter.notifyItemRemoved(indexOf);
                        }
                    }
                }
                if (allRemoved != 0) {
                    // hasMore decides whether a cleared list counts as empty. If more pages
                    // remain, only DelItemsBack is sent and the empty hint is not shown.
                    if (dallaVoHistoryFragment.hasMore) {
                        dallaVoHistoryFragment.handleEvent(EditAction.DelItemsBack);
                    } else {
                        dallaVoHistoryFragment.handleEvent(EditAction.DelAllBack);
                        dallaVoHistoryFragment.binding.emptyDataHintView.setVisibility(View.VISIBLE);
                    }
                } else {
                    dallaVoHistoryFragment.handleEvent(EditAction.DelItemsBack);
                }
            }
        } else {
            String string = param.getString("msg");
            if (!TextUtils.isEmpty(string)) {
                Toast.makeText(dallaVoHistoryFragment.context, string, Toast.LENGTH_SHORT).show();
            }
            // The error is reported under delhumantask with the server message, and the code is
            // appended as an extra query part.
            UserManage.reportRequestErrorWithExtra("delhumantask", string, "&code=" + code);
        }
    }
}
