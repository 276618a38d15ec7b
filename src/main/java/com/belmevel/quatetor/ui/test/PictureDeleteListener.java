/*
 * When the upload widget reports that its picture was deleted, clears the stored
 * calnoVikFuncTestModeFramePath in the user bean and saves the bean straight away.
 */
package com.belmevel.quatetor.ui.test;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.libaimuscle.widgets.LorveBexPictureUploadWidget;

public final
class PictureDeleteListener implements LorveBexPictureUploadWidget.PictureUploadStateListener {
    @Override
    public final void onPictureDeleted() {
        UserManage.getUserBean().calnoVikFuncTestModeFramePath = "";
        UserManage.saveUserBean();
    }
}
