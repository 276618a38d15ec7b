/*
 * Writes each switch change into the user bean's hadFuncUsePerm flag and saves the bean right
 * away.
 */
package app.ui.adapter;

import android.widget.CompoundButton;

import com.belmevel.baselib.manager.UserManage;

public final class PermissionSwitchListener implements CompoundButton.OnCheckedChangeListener {
   public PermissionSwitchListener() {
   }

   @Override
   public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      UserManage.getUserBean().hadFuncUsePerm = isChecked;
      UserManage.saveUserBean();
   }
}
