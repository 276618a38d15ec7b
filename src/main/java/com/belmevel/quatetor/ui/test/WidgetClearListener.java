/*
 * Keeps the widget it was created for and, when that widget's picture is deleted, writes an empty
 * path under its viewTag in mivoViaFuncTestFrameMap, then saves the user bean.
 */
package com.belmevel.quatetor.ui.test;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.libaimuscle.widgets.LorveBexPictureUploadWidget;

public final class WidgetClearListener implements LorveBexPictureUploadWidget.PictureUploadStateListener {
    private final LorveBexPictureUploadWidget widget;

    public WidgetClearListener(LorveBexPictureUploadWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onPictureDeleted() {
        UserManage.getUserBean().mivoViaFuncTestFrameMap.put(widget.viewTag, "");
        UserManage.saveUserBean();
    }
}
