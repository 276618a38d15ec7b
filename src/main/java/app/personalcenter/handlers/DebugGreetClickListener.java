/*
 * Debug-panel handler that toggles the saved greet setting, kept as the int isShowGreet, and shows
 * the result in labelOne.
 */
package app.personalcenter.handlers;

import android.view.View;

import app.ui.binding.EditFormBinding;
import com.belmevel.baselib.manager.UserBean;
import com.belmevel.baselib.manager.UserManage;
import app.text.TextBuilder;

/**
 * 调试面板AI拜年开关的处理器
 */
public final class DebugGreetClickListener implements View.OnClickListener {
    public final EditFormBinding panel;

    public DebugGreetClickListener(EditFormBinding panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        final UserBean bean = UserManage.getUserBean();
        // Writes 1 when isShowGreet() currently reports false and 0 when it reports true, which
        // inverts the flag as that getter sees it.
        bean.isShowGreet = !UserManage.isShowGreet() ? 1 : 0;
        UserManage.saveUserBean();
        // The getter is called again after saving, so the label shows the new state.
        panel.labelOne.setText(TextBuilder.of("Debug - 设置AI拜年-").append(UserManage.isShowGreet()).toString());
    }
}
