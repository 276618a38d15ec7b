/*
 * Stores each edit of the video size field, trimmed of surrounding whitespace, in the user bean's
 * aiFuncTestVideoSize and saves the bean.
 */
package com.belmevel.quatetor.ui.test;

import android.text.Editable;

import com.belmevel.baselib.manager.UserManage;

import app.text.TextWatcherAdapter;

public final class VideoSizeWatcher extends TextWatcherAdapter {
    @Override
    public void afterTextChanged(Editable s) {
        String trim = s.toString();
        UserManage.getUserBean().aiFuncTestVideoSize = trim.trim();//视频尺寸
        UserManage.saveUserBean();
    }
}
