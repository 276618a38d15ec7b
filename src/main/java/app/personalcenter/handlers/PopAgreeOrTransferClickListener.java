/*
 * Click handler whose constructor mode picks the action. Mode 0 shows a PopAgreeCancel popup on
 * the current activity. Any other value starts TransferVipActivity.
 */
package app.personalcenter.handlers;

import android.view.View;

import app.dallavo.AppUtils;
import com.belmevel.baselib.pop.PopAgreeCancel;
import com.belmevel.baselib.ui.TransferVipActivity;
import app.core.AppContext;

/**
 * 点击事件处理器，显示PopAgreeCancel弹窗或跳转转让会员页面
 */
public final class PopAgreeOrTransferClickListener implements View.OnClickListener {
    public final int mode;

    public PopAgreeOrTransferClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0 -> {
                // A new popup instance is built on every click rather than reused.
                PopAgreeCancel popAgreeCancel = new PopAgreeCancel(AppContext.getCurrentActivity());
                popAgreeCancel.showPopupWindow();
            }
            default -> AppUtils.startActivity(AppContext.getCurrentActivity(), TransferVipActivity.class);
        }
    }
}
