/*
 * After every edit, stores the field's full text in the user bean's model prompt map under key 1,
 * replacing any earlier entry, then saves the bean.
 */
package com.belmevel.quatetor.ui.test;

import android.text.Editable;

import com.belmevel.baselib.manager.UserManage;

import app.text.TextWatcherAdapter;

public final
class ModelPromptWatcher1 extends TextWatcherAdapter {
    @Override
    public final void afterTextChanged(Editable s) {
        UserManage.getUserBean().aiImgVideoModelPromptMap.put(1, s.toString());
        UserManage.saveUserBean();
    }
}
