/*
 * Clears the stored picture path on the user bean and saves the bean when the upload widget
 * reports that its picture was deleted.
 */
package com.belmevel.quatetor.ui.test;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.libaimuscle.widgets.LorveBexPictureUploadWidget;

public final class PictureStateListener implements LorveBexPictureUploadWidget.PictureUploadStateListener {

    @Override
    public final void onPictureDeleted() {
        // The empty path makes the restore check in the test activity skip loading a picture.
        UserManage.getUserBean().aiDeepSeekImg = "";
        UserManage.saveUserBean();
    }
}
