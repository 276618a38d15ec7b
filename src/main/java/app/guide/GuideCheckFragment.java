/*
 * Guide screen that inflates fragment_guide, binds its views, fades in an animation view and wires
 * the prompt printer so the option group fades in after printing ends. initViews also schedules a
 * SwitchActionRunnable on a main-looper handler 1.5 s later, and onDestroyView clears that
 * handler. The fragment is its own option listener: any selection reports funnel step 3 and sends
 * action 3 to the shared UserManage.actionHandler.
 */
package app.guide;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.SwitchActionRunnable;
import com.belmevel.quatetor.widgets.QuateTorGuideCheckRadioGroup;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import java.util.ArrayList;

import app.base.BaseFragment;
import app.ui.binding.GuideBinding;

/**
 * Guide step with a printed prompt and a check group; selecting any option hands control on
 * through UserManage.actionHandler.
 */
public class GuideCheckFragment extends BaseFragment<BasePresenter> implements QuateTorGuideCheckRadioGroup.OnCheckedListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Filled in createView; initViews and the listeners read it, so createView must run first.
     */
    public GuideBinding binding;
    /**
     * Main-looper handler made in initViews; onDestroyView calls it without a null check, so
     * initViews must have run before the view is destroyed.
     */
    public Handler handler;
    public FunnelEventReporter tracker;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /* Looks up every required view; a missing one fails with its resource name. */
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_guide, container, false);
        // id always holds the view being looked up, so the exception below names the first missing
        // view, for example lottieView when the first two are present.
        int id = R.id.checkGroup;
        QuateTorGuideCheckRadioGroup quateTorGuideCheckRadioGroup = (QuateTorGuideCheckRadioGroup) ViewFinder.findView(R.id.checkGroup, root);
        if (quateTorGuideCheckRadioGroup != null) {
            id = R.id.printInput;
            QuateTorPrinterEditText quateTorPrinterEditText = (QuateTorPrinterEditText) ViewFinder.findView(R.id.printInput, root);
            if (quateTorPrinterEditText != null) {
                id = R.id.lottieView;
                LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findView(R.id.lottieView, root);
                if (lottieAnimationView != null) {
                    id = R.id.lottieView2;
                    LottieAnimationView lottieAnimationView2 = (LottieAnimationView) ViewFinder.findView(R.id.lottieView2, root);
                    if (lottieAnimationView2 != null) {
                        id = R.id.warnInfoTV;
                        TextView textView = (TextView) ViewFinder.findView(R.id.warnInfoTV, root);
                        if (textView != null) {
                            this.binding = new GuideBinding((ConstraintLayout) root, quateTorGuideCheckRadioGroup, quateTorPrinterEditText, lottieAnimationView, lottieAnimationView2, textView);
                            return this.binding.getRoot();
                        }
                    }
                }
            }
        }
        // Thrown from createView, so a layout without any of the five views fails at inflation
        // rather than later.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void initViews() {
        this.handler = new Handler(Looper.getMainLooper());
        this.tracker = FunnelEventReporter.getInstance();
        new ArrayList<>();
        // Reports funnel step 3 only for paid attribution with ad type 5.
        if (UserManage.isAttributionWayPaid() && UserManage.getUserBean().attributionAdType == 5) {
            this.tracker.reportEvent(3, FunnelEventReporter.funnelId1672);
        }
        // A 300 ms fade from transparent to opaque; the view is made visible before the animation
        // starts so the fade can be seen.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setAnimationListener(new FadeInListener(this));
        alphaAnimation.setDuration(300L);
        ((LottieAnimationView) this.binding.animationView).setVisibility(View.VISIBLE);
        ((LottieAnimationView) this.binding.animationView).startAnimation(alphaAnimation);
        // Once the prompt has printed, the option group fades in.
        ((QuateTorPrinterEditText) this.binding.inputField).setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {
            @Override
            public final void onPrintStart() {
            }

            @Override
            public final void onPrintEnd() {
                ((QuateTorGuideCheckRadioGroup) GuideCheckFragment.this.binding.checkGroup).setVisibility(View.VISIBLE);
                // The option group fades in over 1500 ms, five times longer than the opening fade.
                AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation2.setDuration(1500L);
                ((QuateTorGuideCheckRadioGroup) GuideCheckFragment.this.binding.checkGroup).startAnimation(alphaAnimation2);
            }
        });
        // Runs on the main thread 1500 ms after initViews unless onDestroyView removes it first.
        this.handler.postDelayed(new SwitchActionRunnable(7, this), 1500L);
        ((QuateTorGuideCheckRadioGroup) this.binding.checkGroup).setOnCheckedListener(this);
    }

    @Override
    public final void initListener() {
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public final void initData() {
    }

    /**
     * optionIndex is ignored, so every option leads to the same step; nothing happens when no
     * action handler is set.
     */
    @Override
    public final void onOptionSelected(int optionIndex) {
        if (UserManage.actionHandler != null) {
            ArrayList<FunnelEventReporter.FunnelItem> list = new ArrayList<>();
            list.add(new FunnelEventReporter.FunnelItem(FunnelEventReporter.funnelId1620, 3));
            // The funnel item is filtered through getUnreportedEventIds before the batch is sent,
            // and then action 3 moves the guide on.
            FunnelEventReporter.reportEventBatch(this.tracker.getUnreportedEventIds(list));
            UserManage.actionHandler.onAction(3);
        }
    }
}
