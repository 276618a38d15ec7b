/*
 * Click handler that opens FuncTestGuideActivity from whatever activity AppContext reports as
 * current, so it needs no context of its own.
 */
package app.personalcenter.handlers;

import android.view.View;

import app.dallavo.AppUtils;
import com.belmevel.quatetor.ui.test.FuncTestGuideActivity;
import app.core.AppContext;

/**
 * 功能测试引导入口点击处理器，跳转到功能测试引导Activity
 */
public final class FuncTestGuideClickListener implements View.OnClickListener {
    public FuncTestGuideClickListener() {
    }

    @Override
    public void onClick(View view) {
        AppUtils.startActivity(AppContext.getCurrentActivity(), FuncTestGuideActivity.class);
    }
}
