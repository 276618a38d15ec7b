package androidx.activity;

import app.base.BaseView;
import com.belmevel.baselib.presenters.AliOssWarnCheckPresenter;
import org.greenrobot.eventbus.EventBus;

/** Shrinker-made helpers: the audit presenter for a screen, and posting an event. */
public final class y_2 {
    public static AliOssWarnCheckPresenter u(BaseView view) {
        return new AliOssWarnCheckPresenter(view);
    }

    public static void u(Object event) {
        EventBus.getDefault().post(event);
    }
}
