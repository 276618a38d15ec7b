/*
 * Copies the field's whole text into the user bean's mivoViaFuncTestScript on every edit and saves
 * the bean each time, so each keystroke triggers a save.
 */
package com.belmevel.quatetor.ui.test;

import android.text.Editable;

import com.belmevel.baselib.manager.UserManage;

import app.text.TextWatcherAdapter;

public final
class VideoFuncScriptWatcher extends TextWatcherAdapter {
    @Override
    public final void afterTextChanged(Editable s) {
        final String scriptText = s.toString();
        UserManage.getUserBean().mivoViaFuncTestScript = scriptText;
        UserManage.saveUserBean();
    }
}
