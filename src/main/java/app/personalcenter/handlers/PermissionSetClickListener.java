/*
 * Click handler whose behaviour is fixed by the mode given at construction. Mode 0 opens the
 * permission settings page. Any other value stops and releases the shared NetworkUtils instance.
 */
package app.personalcenter.handlers;

import android.view.View;

import app.dallavo.AppUtils;
import com.belmevel.quatetor.ui.PermissionSetActivity;
import com.belmevel.baselib.utils.NetworkUtils;
import app.core.AppContext;

/**
 * 点击事件处理器：跳转权限设置页，或释放NetworkUtils持有的实例
 */
public final class PermissionSetClickListener implements View.OnClickListener {
    public final int mode;

    public PermissionSetClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0 -> AppUtils.startActivity(AppContext.getCurrentActivity(), PermissionSetActivity.class);
            default -> {
                if (NetworkUtils.instance != null) {
                    NetworkUtils.instance.stop();
                    NetworkUtils.instance.release();
                    // The static field is nulled after release, so a second click finds nothing
                    // and does nothing.
                    NetworkUtils.instance = null;
                }
            }
        }
    }
}
