/*
 * Runs when the first frame's picture is deleted, writing an empty path under key 0 of
 * mivoViaFuncTestFrameMap and saving the user bean.
 */
package com.belmevel.quatetor.ui.test;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.libaimuscle.widgets.LorveBexPictureUploadWidget;

public final class ResetFirstFrameListener implements LorveBexPictureUploadWidget.PictureUploadStateListener{
    @Override
    public void onPictureDeleted() {
        UserManage.getUserBean().mivoViaFuncTestFrameMap.put(0, "");
        UserManage.saveUserBean();
    }
}
