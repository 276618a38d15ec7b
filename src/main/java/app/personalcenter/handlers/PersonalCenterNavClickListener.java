/*
 * Click handler fixed by its constructor mode: 0 ignores clicks, and every other value opens
 * AppMessageActivity from the current activity.
 */
package app.personalcenter.handlers;

import android.view.View;

import app.dallavo.AppUtils;
import com.belmevel.quatetor.ui.AppMessageActivity;
import app.core.AppContext;

/**
 * 点击事件处理器，mode为0时不做处理，其余跳转消息中心
 */
public final class PersonalCenterNavClickListener implements View.OnClickListener {
    public final int mode;

    public PersonalCenterNavClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            // In mode 0 the click is received but no action is taken.
            case 0 -> {
            }
            default -> AppUtils.startActivity(AppContext.getCurrentActivity(), AppMessageActivity.class);
        }
    }
}
