/*
 * Takes one page of sequel-video data for the answer activity's person-select widget. The payload
 * is unwrapped twice, the decoded items are added to the widget's backing list, and the next flag
 * is stored in pendingSelection. isLoadingMore is cleared on each return path, so another page can
 * be requested.
 */
package com.belmevel.quatetor.ui;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.util.TypeUtils;
import app.json.JsonParser;
import app.json.JsonObjectWrapper;
import app.jsonutil.JsonUtils;
import app.personalcenter.handlers.AppendItemsTask2;

import com.belmevel.quatetor.widgets.QuateTorPersonSelectWidget;
import com.belmevel.baselib.entities.ResponseDataEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class ScriptListObserver implements Observer {
    public final AiScriptAnswerActivity activity;

    public ScriptListObserver(AiScriptAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        AiScriptAnswerActivity activity = this.activity;
        String response = (String) obj;
        // Covers both null and empty strings.
        if (TextUtils.isEmpty(response)) {
            activity.isLoadingMore = false;
            return;
        }
        JsonObjectWrapper jsonParser = JsonUtils.parseObject(response);
        int lastId = jsonParser.getIntValue("lastId");
        ResponseDataEntity dataEntity = androidx.activity.x_2.parseResponse(jsonParser.getString("resultJson"));
        // A response that is not normal ends the page load without touching the widget.
        if (!dataEntity.isNormal) {
            activity.isLoadingMore = false;
            return;
        }
        JsonObjectWrapper jsonParser2 = JsonUtils.parseObject(dataEntity.result);
        String str = jsonParser2.getString("list");
        Boolean next = TypeUtils.castToBoolean(jsonParser2.get("next"));
        // A missing next value counts as false.
        boolean booleanValue = next == null ? false : next.booleanValue();
        Type type = new VideoSequelListTypeToken().getType();
        List list = (List) new JsonParser().fromJson(str, type);
        QuateTorPersonSelectWidget nextView = activity.binding.personSelect;
        // Created here if still null, so the addAll below always has a list to add to.
        if (nextView.realismSequelList == null) {
            nextView.realismSequelList = new ArrayList<>();
        }
        // pendingSelection is updated even when the page holds no items.
        nextView.pendingSelection = booleanValue;
        if (list != null && list.size() > 0) {
            nextView.realismSequelList.addAll(list);
            // 非首页数据追加到列表末尾
            if (lastId > 0) {
                // With lastId 0 the items only enter the backing list and no task is posted; with
                // lastId 20, AppendItemsTask2 is posted on the list view with this page's items.
                nextView.binding.sequelVideoList.post(new AppendItemsTask2(nextView, list));
            }
        }
        activity.isLoadingMore = false;
    }
}
