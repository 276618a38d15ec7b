package androidx.activity;

import app.base.BaseView;
import com.belmevel.baselib.presenters.AliOssWarnCheckPresenter;
import org.greenrobot.eventbus.EventBus;

/** Shrinker-made helpers: the audit presenter for a screen, and posting an event. */
public final class y_2 {
    public static AliOssWarnCheckPresenter newWarnCheckPresenter(BaseView view) {
        return new AliOssWarnCheckPresenter(view);
    }

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
