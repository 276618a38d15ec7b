/*
 * Lists permission settings by name. An entity whose id is 3 gets its own layout, with a switch
 * tied to the user bean's hadFuncUsePerm flag.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.belmevel.baselib.entities.PermissionSetEntity;
import com.belmevel.baselib.manager.UserManage;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

public final class PermissionSetAdapter extends BaseRecyclerAdapter {
   @Override
   public final int getItemViewType(int position) {
      int id = ((PermissionSetEntity)getItems().get(position)).id;
      position = 0;
      if (id == 3) {
         position = id;
      }

      return position;
   }

   public PermissionSetAdapter(Context context) {
      super(context);
   }

   @Override
   public final void bindItem(ViewHolder holder, Object item, int position) {
      PermissionSetEntity entity = (PermissionSetEntity)item;
      // Only the id-3 layout has the switch, so only that type looks it up.
      if (this.getItemViewType(position) == 3) {
         SwitchCompat permSwitch = (SwitchCompat)holder.getView(2131363800);
         if (UserManage.getUserBean().hadFuncUsePerm) {
            permSwitch.setChecked(true);
         }

         // The listener is attached after the initial setChecked, so showing the stored flag does
         // not write it back.
         permSwitch.setOnCheckedChangeListener(new PermissionSwitchListener());
      }

      ((TextView)holder.getView(2131364402)).setText(entity.name);
   }

   @Override
   public final int getLayoutId(int viewType) {
      return viewType == 3 ? 2131558779 : 2131558780;
   }

   @Override
   public final int[] getSpacing() {
      return new int[0];
   }
}
