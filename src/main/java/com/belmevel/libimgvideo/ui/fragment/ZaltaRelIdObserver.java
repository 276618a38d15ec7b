/*
 * Takes the reply that carries a report id and hands the id to the fragment's zaltaRelPopup. Empty
 * replies and codes other than 1 are ignored. If no popup exists yet, the id is dropped.
 */
package com.belmevel.libimgvideo.ui.fragment;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.utils.NetworkUtils;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
public final class ZaltaRelIdObserver implements Observer {

    public final ImgVideoSingleFragment fragment;

    public ZaltaRelIdObserver(ImgVideoSingleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ImgVideoSingleFragment fragment = this.fragment;
        String jsonStr = (String) obj;

        if (!TextUtils.isEmpty(jsonStr)) {
            JsonObjectWrapper object = JsonParser.parseObject(jsonStr);
            if (object.getInteger("code") == 1) {
                // The id arrives as a string in "result" and is parsed to an int here.
                int reportId = NetworkUtils.parseInt(object.getString("result"));

                if (fragment.zaltaRelPopup != null) {
                    fragment.zaltaRelPopup.reportId = reportId;
                }
            }
        }
    }
}
