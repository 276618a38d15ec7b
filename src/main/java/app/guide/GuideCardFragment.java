/*
 * Builds a guide screen that checks its inflated layout for six required child views, reports
 * funnel events, and then reveals its content in stages. initViews sets a print callback on the
 * printer text. When printing finishes, the check group fades in, and the bottom bar fades in and
 * starts taking button clicks. FadeOutListener starts the printing when its animator ends. Delayed
 * runnables run on one main-looper handler that onDestroyView clears, and a tap on either button
 * hands action 2 to UserManage.actionHandler.
 */
package app.guide;

import android.animation.Animator;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseFragment;
import android.animation.AnimatorListenerAdapter;
import app.ui.binding.GuideFragmentBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.TaskDispatchRunnable;
import com.belmevel.quatetor.ui.SwitchActionRunnable;
import com.belmevel.quatetor.widgets.QuateTorGuideCheckRadioGroup;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

public class GuideCardFragment extends BaseFragment<BasePresenter> implements QuateTorGuideCheckRadioGroup.OnCheckedListener {
    /**
     * Created in createView, and every other method reads its views through it, so none of them
     * may run before createView has returned.
     */
    public GuideFragmentBinding binding;
    /**
     * Main-looper handler created in initViews. It carries the delayed runnables and is emptied in
     * onDestroyView.
     */
    public Handler handler;
    public FunnelEventReporter adManager;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(2131558669, parent, false);
        // missingId is updated before each lookup, so when a lookup returns null it still holds
        // that view's ID and the exception names the first missing view. For example, if the check
        // group and printer text are found but the container is not, the message names 2131363132.
        int missingId = 2131361815;
        QuateTorGuideCheckRadioGroup radioGroup = (QuateTorGuideCheckRadioGroup) ViewFinder.findChildViewById(2131361815, view);
        if (radioGroup != null) {
            missingId = 2131361818;
            QuateTorPrinterEditText printerText = (QuateTorPrinterEditText) ViewFinder.findChildViewById(2131361818, view);
            if (printerText != null) {
                missingId = 2131363132;
                LinearLayout container = (LinearLayout) ViewFinder.findChildViewById(2131363132, view);
                if (container != null) {
                    missingId = 2131363220;
                    LottieAnimationView animView = (LottieAnimationView) ViewFinder.findChildViewById(2131363220, view);
                    if (animView != null) {
                        missingId = 2131364236;
                        TextView leftButton = (TextView) ViewFinder.findChildViewById(2131364236, view);
                        if (leftButton != null) {
                            missingId = 2131364240;
                            TextView rightButton = (TextView) ViewFinder.findChildViewById(2131364240, view);
                            if (rightButton != null) {
                                // The cast requires the layout's root to be a ConstraintLayout;
                                // otherwise a ClassCastException is thrown instead of the
                                // missing-view error.
                                ConstraintLayout root = (ConstraintLayout) view;
                                binding = new GuideFragmentBinding(root, radioGroup, printerText, container, animView, leftButton, rightButton);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the ID into its
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void initViews() {
        handler = new Handler(Looper.getMainLooper());

        adManager = FunnelEventReporter.getInstance();
        adManager.reportEvent(2, FunnelEventReporter.funnelId1620);
        // Both conditions must hold for the extra report, and the user bean is read only when the
        // attribution way is paid.
        if (UserManage.isAttributionWayPaid()){
            if ((UserManage.getUserBean().attributionAdType == 13)) {
                adManager.reportEvent(2, FunnelEventReporter.funnelId1772);
            }
        }

        binding.printerText.setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {

            @Override
            public void onPrintFinished() {
                // The group is made visible before the alpha animation starts, so the fade from 0
                // to 1 is actually drawn.
                binding.radioGroup.setVisibility(View.VISIBLE);
                AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
                fadeInAnimation.setDuration(1500);
                binding.radioGroup.startAnimation(fadeInAnimation);
                showBottomBar();
            }

            @Override
            public void onPrintStep() {

            }
        });

        // Posted after ANIMATION_DURATION, that is 1500 ms, with code 1 and this fragment.
        // onDestroyView drops it if the view is destroyed first.
        handler.postDelayed(new TaskDispatchRunnable(1,this), ANIMATION_DURATION);

        binding.radioGroup.setOnCheckedListener(this);

    }


    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void onOptionSelected(int optionIndex) {

        // Each selection posts its own runnable, so repeated quick choices queue several, each
        // running 50 ms after its choice.
        handler.postDelayed(new SwitchActionRunnable(4,this), 50);
    }

    /**
     * Called from onPrintFinished, so the bottom buttons get their click listeners here, after the
     * print has ended.
     */
    private void showBottomBar() {
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(2000);

        binding.container.setVisibility(View.VISIBLE);
        binding.container.startAnimation(fadeInAnimation);

        // The fragment itself is passed as the click listener, which routes taps on both buttons
        // to onClick below.
        binding.leftButton.setOnClickListener(this);
        binding.rightButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Without an actionHandler, the click is ignored and the guide does not advance.
        if (v == binding.leftButton || v == binding.rightButton) {
            if (UserManage.actionHandler != null) {
                UserManage.actionHandler.onAction(2);
            }
        }
    }

    // Hides the animation view and starts printing the guide text.
    public static final class FadeOutListener extends AnimatorListenerAdapter {
        public final GuideCardFragment fragment;

        public FadeOutListener(GuideCardFragment guideSimpleFragment) {
            fragment = guideSimpleFragment;
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            fragment.binding.animView.cancelAnimation();
            fragment.binding.animView.setVisibility(View.GONE);
            fragment.binding.printerText.startPrint();
        }
    }

    /**
     * Used as the delay before the TaskDispatchRunnable runs.
     */
    private static final int ANIMATION_DURATION = 1500;


    @Override
    public void onDestroyView() {
        // A null token removes every pending callback and message on this handler, so delayed
        // runnables posted in initViews don't run against a destroyed view.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public final void initData() {

    }

}
