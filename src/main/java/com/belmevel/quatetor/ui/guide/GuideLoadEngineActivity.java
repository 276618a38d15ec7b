/*
 * Shows an engine-loading screen with six rows, each made of a status icon and a status text.
 * initViews sends funnel analytics events, copies the six icons from the binding into fields and
 * starts one shared endless rotation on all of them. initData uses those fields and the handler
 * created in initViews, so it must run after initViews. It writes each row's name at 0%, fades the
 * rows in and posts LoadProgressTicker. calculateProgress turns a counter into a percentage capped
 * at 100 and swaps an icon to its completed image once its row reaches 100.
 */
package com.belmevel.quatetor.ui.guide;

import app.guide.FadeInRunnable;
import app.guide.LoadProgressTicker;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.NetworkUtils;

import java.math.RoundingMode;

import app.ui.binding.GuideLoadEngineBinding;

public class GuideLoadEngineActivity extends BaseBindActivity<BasePresenter> {
    public static final int DEFAULT_INDEX = 0;
    public GuideLoadEngineBinding binding;
    public FunnelEventReporter funnelEventReporter;
    public Handler handler;
    public ImageView spinnerIcon1;
    public ImageView spinnerIcon2;
    public ImageView spinnerIcon3;
    public ImageView spinnerIcon4;
    public ImageView spinnerIcon5;
    public ImageView spinnerIcon6;

    // Computes i * 8 / i2 as a percentage, marks the icon complete once it reaches 100 and caps the result at 100.
    public static int calculateProgress(GuideLoadEngineActivity guideLoadEngineActivity, int i, int i2, ImageView imageView) {
        // The math uses BigDecimal and truncates toward zero. Example: i = 7 and i2 = 3 give 56 /
        // 3 = 18.67, so 18; i = 30 and i2 = 2 give 120, which sets the icon to complete and
        // returns 100. If i2 is 0, BigDecimal division throws ArithmeticException.
        int intValue = NetworkUtils.toBigDecimal(i).multiply(NetworkUtils.toBigDecimal(8)).divide(NetworkUtils.toBigDecimal(Integer.valueOf(i2)), 0, RoundingMode.DOWN).intValue();
        // Stops only this icon's rotation; it runs again on every later call whose result is still
        // 100 or more.
        if (intValue >= 100) {
            imageView.clearAnimation();
            imageView.setImageResource(R.mipmap.d_complete);
        }
        return intValue > 100 ? 100 : intValue;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        View inflate = getLayoutInflater().inflate(R.layout.guide_load_engine, (ViewGroup) null, false);
        // As in the other guide screens, i follows the id being looked up so the exception below
        // names the first missing view.
        int i = R.id.icon_1;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(R.id.icon_1, inflate);
        if (imageView != null) {
            i = R.id.icon_2;
            ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(R.id.icon_2, inflate);
            if (imageView2 != null) {
                i = R.id.icon_3;
                ImageView imageView3 = (ImageView) ViewFinder.findChildViewById(R.id.icon_3, inflate);
                if (imageView3 != null) {
                    i = R.id.icon_4;
                    ImageView imageView4 = (ImageView) ViewFinder.findChildViewById(R.id.icon_4, inflate);
                    if (imageView4 != null) {
                        i = R.id.icon_5;
                        ImageView imageView5 = (ImageView) ViewFinder.findChildViewById(R.id.icon_5, inflate);
                        if (imageView5 != null) {
                            i = R.id.icon_6;
                            ImageView imageView6 = (ImageView) ViewFinder.findChildViewById(R.id.icon_6, inflate);
                            if (imageView6 != null) {
                                i = R.id.iv_train_bg;
                                // iv_train_bg, sphereAnimationView2 and tv_tip are only checked
                                // for presence and are not stored in the binding.
                                if (((ImageView) ViewFinder.findChildViewById(R.id.iv_train_bg, inflate)) != null) {
                                    i = R.id.sphereAnimationView2;
                                    if (((LottieAnimationView) ViewFinder.findChildViewById(R.id.sphereAnimationView2, inflate)) != null) {
                                        i = R.id.status_text_1;
                                        TextView textView = (TextView) ViewFinder.findChildViewById(R.id.status_text_1, inflate);
                                        if (textView != null) {
                                            i = R.id.status_text_2;
                                            TextView textView2 = (TextView) ViewFinder.findChildViewById(R.id.status_text_2, inflate);
                                            if (textView2 != null) {
                                                i = R.id.status_text_3;
                                                TextView textView3 = (TextView) ViewFinder.findChildViewById(R.id.status_text_3, inflate);
                                                if (textView3 != null) {
                                                    i = R.id.status_text_4;
                                                    TextView textView4 = (TextView) ViewFinder.findChildViewById(R.id.status_text_4, inflate);
                                                    if (textView4 != null) {
                                                        i = R.id.status_text_5;
                                                        TextView textView5 = (TextView) ViewFinder.findChildViewById(R.id.status_text_5, inflate);
                                                        if (textView5 != null) {
                                                            i = R.id.status_text_6;
                                                            TextView textView6 = (TextView) ViewFinder.findChildViewById(R.id.status_text_6, inflate);
                                                            if (textView6 != null) {
                                                                i = R.id.tv_tip;
                                                                if (ViewFinder.findChildViewById(R.id.tv_tip, inflate) != null) {
                                                                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                                                    this.binding = new GuideLoadEngineBinding(constraintLayout, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, textView, textView2, textView3, textView4, textView5, textView6);
                                                                    return constraintLayout;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown only when a lookup returned null, naming the resource held in i.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void initData() {
        // Each row starts from the shared template, filled with the row's name and "0%", before
        // any progress is reported.
        Object[] objArr = {"千亿参数神经网络语言模型", "0%"};
        this.binding.statusText1.setText(getString(R.string.load_progress_hint_template, objArr));
        Object[] objArr2 = {"ControlNet精细化控制", "0%"};
        this.binding.statusText2.setText(getString(R.string.load_progress_hint_template, objArr2));
        Object[] objArr3 = {"VideoDiff动图视频扩散算法", "0%"};
        this.binding.statusText3.setText(getString(R.string.load_progress_hint_template, objArr3));
        Object[] objArr4 = {"Lora低秩自适应模型", "0%"};
        this.binding.statusText4.setText(getString(R.string.load_progress_hint_template, objArr4));
        Object[] objArr5 = {"RNN循环神经网络", "0%"};
        this.binding.statusText5.setText(getString(R.string.load_progress_hint_template, objArr5));
        Object[] objArr6 = {"思维链Adapter多模态", "0%"};
        this.binding.statusText6.setText(getString(R.string.load_progress_hint_template, objArr6));
        // These fields are null until initViews assigns them from the binding, so calling initData
        // first would pass null icons to the fade-in tasks.
        showItemProgress(this.spinnerIcon1, this.binding.statusText1);
        showItemProgress(this.spinnerIcon2, this.binding.statusText2);
        showItemProgress(this.spinnerIcon3, this.binding.statusText3);
        showItemProgress(this.spinnerIcon4, this.binding.statusText4);
        showItemProgress(this.spinnerIcon5, this.binding.statusText5);
        showItemProgress(this.spinnerIcon6, this.binding.statusText6);
        // The ticker receives this activity, so it can reach the handler, the binding and
        // calculateProgress.
        this.handler.post(new LoadProgressTicker(this));
    }

    public final void showItemProgress(ImageView imageView, TextView textView) {
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise.
        runOnUiThread(new FadeInRunnable(imageView, textView));
    }

    @Override
    public final void initViews() {
        this.handler = new Handler(Looper.getMainLooper());
        this.funnelEventReporter = FunnelEventReporter.getInstance();
        // These are the same ad-type checks as on GuideLoadActivity but with different step
        // numbers; ad type 3 reports two steps, 3 and 6, on the same funnel.
        if (UserManage.isAttributionWayPaid()) {
            if (UserManage.getUserBean().attributionAdType == 13) {
                this.funnelEventReporter.reportEvent(6, FunnelEventReporter.funnelId1772);
            }
            if (UserManage.getUserBean().attributionAdType == 12) {
                this.funnelEventReporter.reportEvent(4, FunnelEventReporter.funnelId1749);
            }
            if (UserManage.getUserBean().attributionAdType == 11) {
                this.funnelEventReporter.reportEvent(5, FunnelEventReporter.funnelId1745);
            }
            if (UserManage.getUserBean().attributionAdType == 10) {
                this.funnelEventReporter.reportEvent(4, FunnelEventReporter.funnelId1703);
            }
            if (UserManage.getUserBean().attributionAdType == 9) {
                this.funnelEventReporter.reportEvent(4, FunnelEventReporter.funnelId1677);
            }
            if (UserManage.getUserBean().attributionAdType == 6) {
                this.funnelEventReporter.reportEvent(6, FunnelEventReporter.funnelId1675);
            }
            if (UserManage.getUserBean().attributionAdType == 5) {
                this.funnelEventReporter.reportEvent(6, FunnelEventReporter.funnelId1672);
            }
            if (UserManage.getUserBean().attributionAdType == 4) {
                this.funnelEventReporter.reportEvent(4, FunnelEventReporter.funnelId1673);
            }
            if (UserManage.getUserBean().attributionAdType == 3) {
                this.funnelEventReporter.reportEvent(3, FunnelEventReporter.funnelId1674);
                this.funnelEventReporter.reportEvent(6, FunnelEventReporter.funnelId1674);
            }
            if (UserManage.getUserBean().attributionAdType == 2) {
                this.funnelEventReporter.reportEvent(6, FunnelEventReporter.funnelId1676);
            }
        }
        if (UserManage.isAttributionAdType14()) {
            this.funnelEventReporter.reportEvent(6, FunnelEventReporter.funnelId1956);
        }
        // Reported every time, whatever the attribution flags are.
        this.funnelEventReporter.reportEvent(6, FunnelEventReporter.funnelId1620);
        this.spinnerIcon1 = this.binding.icon1;
        this.spinnerIcon2 = this.binding.icon2;
        this.spinnerIcon3 = this.binding.icon3;
        this.spinnerIcon4 = this.binding.icon4;
        this.spinnerIcon5 = this.binding.icon5;
        this.spinnerIcon6 = this.binding.icon6;
        // Type 1 with 0.5f on both axes pivots each icon about its own centre; a repeat count of
        // -1 repeats forever, and the linear interpolator keeps the speed even, so each 1000 ms
        // turn joins the next with no easing.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000L);
        rotateAnimation.setRepeatCount(-1);
        // One Animation instance is shared by all six icons, so they turn in step; clearAnimation
        // on a finished icon detaches only that view.
        this.spinnerIcon1.startAnimation(rotateAnimation);
        this.spinnerIcon2.startAnimation(rotateAnimation);
        this.spinnerIcon3.startAnimation(rotateAnimation);
        this.spinnerIcon4.startAnimation(rotateAnimation);
        this.spinnerIcon5.startAnimation(rotateAnimation);
        this.spinnerIcon6.startAnimation(rotateAnimation);
    }

    @Override
    public final void releaseData() {
        // Drops pending LoadProgressTicker posts so none run after the screen is released.
        this.handler.removeCallbacksAndMessages(null);
    }
}
