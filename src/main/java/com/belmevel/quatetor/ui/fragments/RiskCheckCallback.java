/*
 * Receives content audit results for InspirationFragment2. A long-text reply is parsed into a
 * WarnCheckEntity and passed to onAuditResult. That method hides loading and stops on a network
 * error. Otherwise it gathers risk words for image checks, removes duplicates, joins them with
 * commas and posts RiskCheckRunnable to the UI thread.
 */
package com.belmevel.quatetor.ui.fragments;

import android.text.TextUtils;

import androidx.activity.d_2;
import androidx.activity.m_2;
import app.lorrotor.ResultCode;
import app.callback.WarnCheckCallback;
import app.json.JsonParser;
import com.belmevel.baselib.entities.WarnCheckEntity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;

public final class RiskCheckCallback extends WarnCheckCallback {
    public final InspirationFragment2 fragment;

    public RiskCheckCallback(InspirationFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLongTextResult(String str, String chatId, boolean fromImg, int currentContentType) {
        // WarnCheckEntityTypeToken gives JsonParser the target type. The content type is passed on
        // as the first argument, which is then compared with the network error code.
        onAuditResult(currentContentType, (WarnCheckEntity) new JsonParser().fromJson(str, new WarnCheckEntityTypeToken().getType()), chatId, fromImg);
    }

    @Override
    public final void onAuditResult(int currentContentType, WarnCheckEntity entity, String chatId, boolean fromImg) {
        fragment.hideLoading();
        Objects.toString(entity);
        // A network error ends handling here, before dismissNetworkRemind runs.
        if (currentContentType == ResultCode.NetworkError.code) {
            fragment.fragmentActivity.runOnUiThread(new m_2(28, this));
            return;
        }
        fragment.dismissNetworkRemind();
        if (entity == null) {
            fragment.fragmentActivity.runOnUiThread(new d_2(26, this));
        } else {
            ArrayList list = new ArrayList();
            // Risk words are gathered only for image checks. For text checks the list stays empty
            // and the joined string is empty.
            if (fromImg) {
                if (entity.result.riskWords != null && entity.result.riskWords.size() > 0) {
                    for (String str : entity.result.riskWords) {
                        if (TextUtils.isEmpty(str)) {
                            continue;
                        }
                        // One entry can hold several comma-separated words; for example, "a,b"
                        // adds both "a" and "b".
                        if (str.contains(",")) {
                            list.addAll(Arrays.asList(str.split(",")));
                        } else {
                            list.add(str);
                        }
                    }
                }
            }
            // Remove duplicate risk words and join them with commas
            ArrayList arrayList = new ArrayList(new HashSet(list));
            StringBuilder stringBuilder = new StringBuilder();
            // HashSet drops duplicates but does not keep order, so ["a","b","a"] can join to "a,b"
            // or "b,a".
            for (int i = 0; i < arrayList.size(); i++) {
                if (i == arrayList.size() - 1) {
                    stringBuilder.append((String) arrayList.get(i));
                } else {
                    stringBuilder.append((String) arrayList.get(i));
                    stringBuilder.append(",");
                }
            }
            // The builder itself is passed on, and fromImg becomes RiskCheckRunnable's isRisky
            // flag.
            fragment.fragmentActivity.runOnUiThread(new RiskCheckRunnable(this, entity, fromImg, stringBuilder, chatId));
        }
    }
}
