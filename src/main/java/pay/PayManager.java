package pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import listeners.PayResultObserver;

/**
 * Starts WeChat / Alipay payments for an order. No payment service is reachable from this build,
 * so every payment ends unpaid: the user is told, and no success callback is ever made.
 */
public final class PayManager {

    /** Told when a payment went through. Screens implement the form they need. */
    public interface PayCallback {
        boolean showSuccessToast = true;

        default void onPaySuccess(boolean subscribed) {
        }

        default void onPaySuccess(String orderId, boolean flag) {
        }

        default void onPayResult(boolean success) {
        }
    }

    /** A points purchase screen's payment callback. */
    public interface PayResultCallback extends PayCallback {
    }

    /** An Alipay payment in progress. */
    public static final class AliPayHandler {
        public final Activity activity;
        public final boolean isAliPay;
        public final PayCallback callback;
        public boolean inProgress;
        public boolean pointsPay;

        public AliPayHandler(Activity activity, boolean isAliPay, PayCallback callback) {
            this.activity = activity;
            this.isAliPay = isAliPay;
            this.callback = callback;
        }
    }

    /** A subscription payment request. */
    public static final class PayRequest {
        public final Context context;
        public final boolean isExpire;
        public final PayCallback callback;
        public boolean pending;

        public PayRequest(Context context, boolean isExpire, PayCallback callback) {
            this.context = context;
            this.isExpire = isExpire;
            this.callback = callback;
        }
    }

    private static final PayManager INSTANCE = new PayManager();

    /** The screen that hears about finished WeChat payments. */
    public static PayResultObserver payResultObserver;
    public static Activity currentActivity;

    public PayCallback callback;
    public AliPayHandler aliPayHandler;
    public PayRequest currentRequest;
    public boolean inProgress;
    public boolean pointsPay;
    public boolean isPopPay;
    public boolean isSubscribe;
    public boolean isPointsPurchase;

    public static PayManager getInstance() {
        return INSTANCE;
    }

    /** Records the order's callback, then reports that paying is not possible. */
    private void unpaid(Context context, PayCallback callback) {
        this.callback = callback;
        inProgress = false;
        if (context == null) return;
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(context, "支付服务暂不可用，请稍后重试", Toast.LENGTH_SHORT).show());
    }

    public void startPay(Context context, boolean isSubscribe, boolean isPoints, String orderId, PayCallback callback) {
        this.isSubscribe = isSubscribe;
        this.isPointsPurchase = isPoints;
        unpaid(context, callback);
    }

    public void startPay(Activity activity, String orderId, PayCallback callback) {
        isPointsPurchase = pointsPay;
        unpaid(activity, callback);
    }

    public void pay(Context context, boolean isSubscribe, boolean isPoints, String orderId, PayCallback callback) {
        startPay(context, isSubscribe, isPoints, orderId, callback);
    }

    public void pay(Activity activity, boolean isSubscribe, String orderId, PayCallback callback) {
        startPay(activity, isSubscribe, false, orderId, callback);
    }

    public void payByChannel(Activity activity, boolean isSubscribe, boolean isPoints, String orderId, PayCallback callback) {
        startPay(activity, isSubscribe, isPoints, orderId, callback);
    }

    public void payByWechat(Activity activity, String orderId, PayCallback callback) {
        unpaid(activity, callback);
    }

    public void startWechatPay(Activity activity, String payUrl, PayCallback callback) {
        unpaid(activity, callback);
    }

    /** Runs off the main thread (callers use an executor). */
    public void aliPay(Activity activity, String orderInfo) {
        unpaid(activity, aliPayHandler == null ? callback : aliPayHandler.callback);
    }
}
