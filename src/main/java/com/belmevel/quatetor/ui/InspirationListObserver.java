/*
 * Turns a JSON response for the inspiration list into the adapter's flat item list, then posts
 * InspirationScrollRunnable to the list. An empty response is ignored. A response whose code is
 * not 1 only shows its msg as a toast, and only when msg is non-empty.
 */
package com.belmevel.quatetor.ui;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.baselib.entities.InspirationDemoBean;
import com.belmevel.baselib.entities.InspirationListBean;
import com.belmevel.baselib.utils.NetworkUtils;

import app.ui.adapter.InspirationDemoAdapter;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表观察者
 */
public final class InspirationListObserver implements Observer<String> {
    public final InspirationPlayDemoActivity activity;

    public InspirationListObserver(InspirationPlayDemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(String result) {
        if (!TextUtils.isEmpty(result)) {
            final JsonObjectWrapper json = JsonParser.parseObject(result);
            if (NetworkUtils.toInt(json.getInteger("code")) != 1) {
                final String message = json.getString("msg");
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
                }
            } else {
                // The list is nested: the result's gameplayInfoList holds groups, and each group's
                // gameplayInfoInnerList holds the demo items.
                String listJson = json.getJsonObject("result").getString("gameplayInfoList");
                Type type = new InspirationListTypeToken().getType();
                JsonParser jsonParser = new JsonParser();
                List<InspirationListBean> list = jsonParser.fromJson(listJson, type);
                // 构建数据列表
                ArrayList<InspirationDemoBean> arrayList = new ArrayList<>();
                // Groups are flattened in order, e.g. groups of 2 and 3 items give 5 items,
                // starting with the first group's first item.
                for (InspirationListBean data : list) {
                    arrayList.addAll(data.gameplayInfoInnerList);
                }
                // 更新适配器
                InspirationDemoAdapter adapter = activity.adapter;
                // The items list is replaced, not appended to, and notifyDataSetChanged redraws
                // every row.
                adapter.items = arrayList;
                adapter.notifyDataSetChanged();
                // Posted to the list so it runs after the new rows have been laid out.
                activity.viewBinding.rvInspirationList.post(new InspirationScrollRunnable(activity));
            }
        }
    }
}
