/*
 * Handles one page of results for AiScriptAnswerActivity, delivered as a JSON string that wraps
 * lastId and a nested resultJson. The nested response is checked with parseResponse; when it is
 * normal, its result gives a list and a next flag, the items are appended to the person select
 * widget's animeSequelList, and may also be posted to the widget's sequel list view. Every path
 * that completes sets isLoadingMore back to false.
 */
package com.belmevel.quatetor.ui;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.belmevel.quatetor.widgets.QuateTorPersonSelectWidget;
import com.belmevel.baselib.entities.ResponseDataEntity;

import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import jsonmapper.JsonMapper;
import app.personalcenter.handlers.AppendItemsTask;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Observer for a paged list response; appends the parsed items to the
 * person select widget and stores whether more pages follow.
 */
public final class ScriptPageObserver implements Observer {
    public final AiScriptAnswerActivity activity;

    @Override
    public final void onChanged(Object value) {
        String msg = (String) value;
        AiScriptAnswerActivity quatetorHistoryPagerActivity = this.activity;
        int defaultValue = AiScriptAnswerActivity.DEFAULT_STATE;
        quatetorHistoryPagerActivity.getClass();

        if (TextUtils.isEmpty(msg)) {
            quatetorHistoryPagerActivity.isLoadingMore = false;
        } else {
            JsonObjectWrapper root = JsonParser.parseObject(msg);
            int lastId = root.getIntValue("lastId");
            String resultJson = root.getString("resultJson");
            ResponseDataEntity resData = androidx.activity.x_2.parseResponse(resultJson);

            if (!resData.isNormal) {
                quatetorHistoryPagerActivity.isLoadingMore = false;
            } else {
                JsonObjectWrapper resultRoot = JsonParser.parseObject(resData.result);
                String listStr = resultRoot.getString("list");
                Object next = resultRoot.get("next");
                Boolean nextBool = TypeUtils.castToBoolean(next);
                // castToBoolean returns null for a missing next field, and null becomes false, so
                // no field means no further page.
                boolean hasNext = nextBool != null ? nextBool : false;
                Type type = new VideoSequelListTypeTokenAlt().getType();
                List animeSequelEntities = (List) new JsonMapper().fromJson(listStr, type);

                QuateTorPersonSelectWidget personSelectWidget = quatetorHistoryPagerActivity.binding.personSelect;
                // The list is created on the first page so addAll always has a target.
                if (personSelectWidget.animeSequelList == null) {
                    personSelectWidget.animeSequelList = new ArrayList<>();
                }
                // pendingRefresh takes the next flag even when this page brings no items.
                personSelectWidget.pendingRefresh = hasNext;
                if (animeSequelEntities != null) {
                    int size = animeSequelEntities.size();
                    if (size > 0) {
                        personSelectWidget.animeSequelList.addAll(animeSequelEntities);
                        // Items are always kept in animeSequelList, but only a lastId above 0
                        // posts them to the list view; with lastId 0 they are stored without that
                        // post.
                        if (lastId > 0) {
                            // post queues the append on the view's message queue, so it runs after
                            // this callback returns.
                            personSelectWidget.binding.sequelVideoList.post(new AppendItemsTask(personSelectWidget, animeSequelEntities));
                        }
                    }
                }
                quatetorHistoryPagerActivity.isLoadingMore = false;
            }
        }
    }

    public ScriptPageObserver(AiScriptAnswerActivity activity) {
        this.activity = activity;
    }

}
