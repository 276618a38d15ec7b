/*
 * Debug-panel handler that inverts the boolean pikaSwitch on the saved user bean, saves the bean
 * and prints the new value in labelThree.
 */
package app.personalcenter.handlers;

import android.view.View;

import app.ui.binding.EditFormBinding;
import com.belmevel.baselib.manager.UserBean;
import com.belmevel.baselib.manager.UserManage;
import app.text.TextBuilder;

/**
 * 调试面板"设置pika开关"切换的处理器
 */
public final class DebugPikaClickListener implements View.OnClickListener {
    public final EditFormBinding panel;

    public DebugPikaClickListener(EditFormBinding panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        final UserBean userBean = UserManage.getUserBean();
        userBean.pikaSwitch = !userBean.pikaSwitch;
        UserManage.saveUserBean();
        // pikaSwitch is read back from the bean after saving so the label matches the stored
        // value.
        panel.labelThree.setText(TextBuilder.of("Debug - 设置pika-").append(UserManage.getUserBean().pikaSwitch).toString());
    }
}
