/*
 * When the gift animation ends, sets up the price RollingTextView and rolls it from 68 to the
 * subscription price. GiftAnimDelayListener is attached for the step after the roll. The price is
 * the saved subGoodsPrice when positive; otherwise it depends on whether the user is new. A
 * SwitchActionRunnable with code 12 is posted 400 ms later on the widget's handler, independent of
 * the roll.
 */
package app.personalcenter.handlers;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;

import android.animation.AnimatorListenerAdapter;
import com.belmevel.quatetor.ui.SwitchActionRunnable;
import com.belmevel.quatetor.widgets.QuateTorSubGiftAnimWidget;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.AuditUtils;
import com.yy.mobile.rollingtextview.CharOrder;
import com.yy.mobile.rollingtextview.RollingTextView;
import app.rolling.RollingCharStrategy;
import rolling.RollingDirection;

/**
 * 动画结束的处理器，配置滚动数字并滚动显示订阅价格
 */
public final class GiftAnimEndListener extends AnimatorListenerAdapter {
    public final QuateTorSubGiftAnimWidget widget;

    public GiftAnimEndListener(QuateTorSubGiftAnimWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        final boolean isNewUser = UserManage.hasNewUser();
        RollingTextView rollingTextView = widget.binding.priceText;
        rollingTextView.setCharStrategy(new RollingCharStrategy());
        // 68 is set under the first strategy, before the downward-scroll strategy is installed, so
        // it is the value the later setText rolls from.
        rollingTextView.setText(String.valueOf(68));
        rollingTextView.setAnimationDuration(1000L);
        rollingTextView.setCharStrategy(AuditUtils.createCharStrategy(RollingDirection.SCROLL_DOWN));
        rollingTextView.addCharOrder(CharOrder.Number);
        rollingTextView.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
        rollingTextView.addAnimatorListener(new GiftAnimDelayListener(widget));
        float price = 0.0f;
        // Example: a subGoodsPrice of 0 gives 6.8 for a new user and 19.9 otherwise, while 12.5 is
        // used as-is.
        if (UserManage.getUserBean().subGoodsPrice > price) {
            float extra = UserManage.getUserBean().subGoodsPrice;
            price = extra;
        } else {
            if (isNewUser) {
                price = 6.8f;
            } else {
                price = 19.9f;
            }
        }
        rollingTextView.setText(String.valueOf(price));
        widget.handler.postDelayed(new SwitchActionRunnable(12, widget), 400L);
    }
}
