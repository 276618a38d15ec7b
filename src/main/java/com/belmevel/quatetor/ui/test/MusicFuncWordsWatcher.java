/*
 * Copies the field's whole text into the user bean's beltaRaFuncTestWords on every edit and saves
 * the bean each time, so each keystroke triggers a save.
 */
package com.belmevel.quatetor.ui.test;

import android.text.Editable;

import com.belmevel.baselib.manager.UserManage;

import app.text.TextWatcherAdapter;

public final
class MusicFuncWordsWatcher extends TextWatcherAdapter {
    @Override
    public final void afterTextChanged(Editable s) {
        final String musicWords = s.toString();
        UserManage.getUserBean().beltaRaFuncTestWords = musicWords;
        UserManage.saveUserBean();
    }
}
