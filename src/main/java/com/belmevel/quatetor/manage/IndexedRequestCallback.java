/*
 * Forwards one request's outcome to a StoryboardCallback, tagged with the index given at
 * construction so the receiver knows which item changed.
 */
package com.belmevel.quatetor.manage;

import com.belmevel.baselib.net.RequestCallback;

import app.json.JsonParser;
public final class IndexedRequestCallback extends RequestCallback {

    private final StoryboardPictureManageV2.StoryboardCallback manager;
    private final int index;

    public IndexedRequestCallback(StoryboardPictureManageV2.StoryboardCallback manager, int position) {
        this.manager = manager;
        this.index = position;
    }

    @Override
    public void onFailed(String error) {
        manager.onStatusChanged(index, false);
    }

    @Override
    public void onSuccess(String data) {
        // Only a JSON code of 1 counts as success; any other code reports false, the same as
        // onFailed.
        int code = JsonParser.parse(data).getIntValue("code");
        manager.onStatusChanged(index, code == 1);
    }
}
