/*
 * Handles the JSON string that PlayListViewModel.playList delivers to InspirationFragment. On code
 * 1 it decodes the function-name list and the inspiration categories with Gson and stores the
 * categories in fragment.items. For a logged-in user with a saved demo, it puts that demo at the
 * head of its category and moves the category to the front. The names are then mapped to
 * PicFunction values for the category strip, and fragment.loadMore shows the first page. Any other
 * code shows the server's msg, and an empty string shows a contact-support toast.
 */
package com.belmevel.quatetor.ui.fragments;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.InspirationListBean;
import com.belmevel.baselib.entities.InspirationTSBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.lorrotor.PicFunction;

public final class InspirationObserver implements Observer<String> {
    public final InspirationFragment fragment;

    public InspirationObserver(InspirationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String s) {
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(fragment.fragmentActivity, "数据消失了，请联系客服", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject rootObj = JSON.parseObject(s);
            // Only code 1 counts as success; the payload sits under result.
            int code = NetworkUtils.toInt(rootObj.getInteger("code"));
            if (code == 1) {
                JSONObject resultObj = rootObj.getJSONObject("result");
                // Both fields are read as raw JSON strings and then decoded with Gson, not
                // fastjson.
                String funNameList = resultObj.getString("funNameList");
                String inspirationInfoList = resultObj.getString("gameplayInfoList");
                Type funNameListType = new TypeToken<List<String>>() {
                }.getType();
                List<String> funNames = new Gson().fromJson(funNameList, funNameListType);
                Type funNameListType2 = new TypeToken<List<InspirationListBean>>() {
                }.getType();
                List<InspirationListBean> gameplayInfos = new Gson().fromJson(inspirationInfoList, funNameListType2);
                fragment.items = gameplayInfos;
                // hasMore is cleared for a null or empty list, so fragment.loadMore returns before
                // it reads the list.
                if (fragment.items == null || fragment.items.size() == 0) {
                    fragment.hasMore = false;
                }
                if (UserManage.isLogin()) {
                    InspirationTSBean inspiration = UserManage.getInspirationTs();
                    if (inspiration != null && fragment.items != null) {
                        // 把用户自己的示例插入到对应分类并将该分类置顶
                        InspirationListBean match = null;
                        // Every category whose firstLevelName equals the demo's gets the demo at
                        // index 0 of its inner list; match keeps the last such category, and only
                        // that one is moved.
                        for (InspirationListBean item : fragment.items) {
                            if (item.firstLevelName.equals(inspiration.firstLevelName)) {
                                item.gameplayInfoInnerList.add(0, inspiration.inspirationDemoBean);
                                match = item;
                            }
                        }
                        // Moving the category to index 0 puts it at the top of the first feed
                        // page.
                        if (match != null) {
                            if (fragment.items.contains(match)) {
                                fragment.items.remove(match);
                                fragment.items.add(0, match);
                            }
                        }
                    }
                }
                List<PicFunction> funs = new ArrayList<>();
                // Names without a PicFunction whose serviceFunName matches are dropped, and the
                // rest keep the server's order: [a, x, b] with no value for x gives [A, B].
                for (String _name : funNames) {
                    PicFunction function = Arrays.stream(PicFunction.values()).filter(t -> t.serviceFunName.equals(_name)).findFirst().orElse(null);
                    if (function != null) {
                        funs.add(function);
                    }
                }
                fragment.categoryAdapter.setData(funs);
                // Runs after items is set, so the emptied feed adapter receives the first pageSize
                // categories.
                fragment.loadMore();
            } else {
                String msg = rootObj.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(fragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
