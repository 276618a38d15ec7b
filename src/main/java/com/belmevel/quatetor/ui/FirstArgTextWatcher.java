/*
 * Writes the first text input's full, untrimmed text under key 0 of the shared argument map and
 * saves the user bean after every edit.
 */
package com.belmevel.quatetor.ui;

import android.text.Editable;

import com.belmevel.baselib.manager.UserManage;

import app.text.TextWatcherAdapter;

import java.util.HashMap;

public final class FirstArgTextWatcher extends TextWatcherAdapter {

    public final HashMap argMap;

    public FirstArgTextWatcher(HashMap hashMap) {
        this.argMap = hashMap;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String trim = s.toString();
        // Key 0 is where initViews reads the first input's value from.
        argMap.put(0, trim);
        UserManage.getUserBean().aiFuncTestTargetArgMap = argMap;
        UserManage.saveUserBean();
    }


}
