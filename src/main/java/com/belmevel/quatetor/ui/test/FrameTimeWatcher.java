/*
 * Parses every edit of the frame time field with NetworkUtils.parseInt, stores the number in the
 * user bean's aiFuncTestFrameTime and saves the bean each time.
 */
package com.belmevel.quatetor.ui.test;

import android.text.Editable;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;

import app.text.TextWatcherAdapter;

public final class FrameTimeWatcher extends TextWatcherAdapter {
    @Override
    public void afterTextChanged(Editable s) {
        String frameTime = s.toString();
        int i = NetworkUtils.parseInt(frameTime);
        UserManage.getUserBean().aiFuncTestFrameTime = i;
        UserManage.saveUserBean();
    }
}
