/*
 * Debug-panel handler that inverts the saved hadVipPageAnim flag and sets labelFive to describe
 * the new state.
 */
package app.personalcenter.handlers;

import android.view.View;

import app.ui.binding.EditFormBinding;
import com.belmevel.baselib.manager.UserBean;
import com.belmevel.baselib.manager.UserManage;

/**
 * 调试面板"设置付费页动画"切换的处理器
 */
public final class VipPageAnimClickListener implements View.OnClickListener {
    public final EditFormBinding panel;

    public VipPageAnimClickListener(EditFormBinding panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        boolean hadAnim = UserManage.getUserBean().hadVipPageAnim;
        // The label is chosen from the old value: true is about to become false, hence "not shown
        // yet", and false shows "already shown".
        if (hadAnim) {
            panel.labelFive.setText("Debug - 设置付费页动画 - 没有展示过");
        } else {
            panel.labelFive.setText("Debug - 设置付费页动画 - 已展示");
        }
        final UserBean userBean = UserManage.getUserBean();
        userBean.hadVipPageAnim = !hadAnim;
        UserManage.saveUserBean();
    }
}
