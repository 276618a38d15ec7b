/*
 * Click handler that starts SinglePicBornTestActivity with an explicit intent. The intent is built
 * from, and launched with, the function container's context rather than the activity AppContext
 * reports as current.
 */
package app.personalcenter.handlers;

import android.content.Intent;
import android.view.View;

import com.belmevel.quatetor.ui.test.SinglePicBornTestActivity;
import com.belmevel.quatetor.widgets.QuateTorPersonalCenterFuncContainer;

/**
 * 单图测试入口的点击处理器，启动SinglePicBornTestActivity
 */
public final class SinglePicTestClickListener implements View.OnClickListener {
    public final QuateTorPersonalCenterFuncContainer container;

    public SinglePicTestClickListener(QuateTorPersonalCenterFuncContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(container.context, SinglePicBornTestActivity.class);
        container.context.startActivity(intent);
    }
}
