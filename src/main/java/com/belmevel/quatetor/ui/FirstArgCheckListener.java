/*
 * Stores the first check box state as "true" or "false" under key 2 of the shared argument map and
 * saves the user bean on every change.
 */
package com.belmevel.quatetor.ui;

import android.widget.CompoundButton;

import com.belmevel.baselib.manager.UserManage;

import java.util.HashMap;

public final class FirstArgCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    public final HashMap argMap;

    public FirstArgCheckListener(HashMap hashMap) {
        this.argMap = hashMap;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        argMap.put(2, String.valueOf(isChecked));
        // The map is reassigned to the user bean before saving, so the saved bean holds it.
        UserManage.getUserBean().aiFuncTestTargetArgMap = argMap;
        UserManage.saveUserBean();
    }
}
