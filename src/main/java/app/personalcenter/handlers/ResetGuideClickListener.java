/*
 * Debug click handler that marks the video guide, the general guide and the video-guide watch flag
 * as not done on the saved user bean.
 */
package app.personalcenter.handlers;

import android.view.View;

import com.belmevel.baselib.manager.UserBean;
import com.belmevel.baselib.manager.UserManage;

/**
 * 新手引导重置按钮的点击处理器，清除所有引导完成标记
 */
public final class ResetGuideClickListener implements View.OnClickListener {
    public ResetGuideClickListener() {
    }

    @Override
    public void onClick(View view) {
        // Each flag is cleared and saved on its own, so the bean is written three times, once per
        // flag.
        final UserBean userBean = UserManage.getUserBean();
        userBean.hadVideoGuideFinish = false;
        UserManage.saveUserBean();
        final UserBean guideBean = UserManage.getUserBean();
        guideBean.hadGuideFinish = false;
        UserManage.saveUserBean();
        final UserBean watchBean = UserManage.getUserBean();
        watchBean.hadVideoGuideWatch = false;
        UserManage.saveUserBean();
    }
}
