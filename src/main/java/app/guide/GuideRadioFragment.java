/*
 * Runs a single-choice guide step with three required views: a check group, a printer text and a
 * Lottie animation view. Setup reports funnel items, posts a DispatchRunnable after 1500 ms, and
 * sets a print callback that fades the check group in when printing ends. FadeOutListener starts
 * the printing once its animator ends. With no bottom bar, picking an option is what sends the
 * funnelId1620 item with 3 and hands action 2 to UserManage.actionHandler. The main-looper handler
 * is cleared in onDestroyView.
 */
package app.guide;

import android.animation.Animator;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseFragment;
import android.animation.AnimatorListenerAdapter;
import app.ui.binding.ControlsBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.DispatchRunnable;
import com.belmevel.quatetor.widgets.QuateTorGuideCheckRadioGroup;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import java.util.ArrayList;
import java.util.List;

public class GuideRadioFragment extends BaseFragment<BasePresenter> implements QuateTorGuideCheckRadioGroup.OnCheckedListener {
    public ControlsBinding binding;
    public Handler handler;
    public FunnelEventReporter adManager;
    private static final int ANIMATION_DURATION = 1500;


    @Override
    public final View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(2131558670, parent, false);
        // missingId tracks the view about to be looked up. For example, if only the animation view
        // is absent, it holds 2131363220 when the exception is thrown.
        int missingId = 2131361815;
        QuateTorGuideCheckRadioGroup radioGroup = (QuateTorGuideCheckRadioGroup) ViewFinder.findChildViewById(2131361815, view);
        if (radioGroup != null) {
            missingId = 2131361818;
            QuateTorPrinterEditText printerText = (QuateTorPrinterEditText) ViewFinder.findChildViewById(2131361818, view);
            if (printerText != null) {
                missingId = 2131363220;
                LottieAnimationView animView = (LottieAnimationView) ViewFinder.findChildViewById(2131363220, view);
                if (animView != null) {
                    // binding is assigned only when all three lookups succeed. The casts elsewhere
                    // assume firstControl is the check group, secondControl the printer text and
                    // thirdControl the animation view; any other order would throw
                    // ClassCastException.
                    return (binding = new ControlsBinding((ConstraintLayout) view, radioGroup, printerText, animView, 0)).getRoot();
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void initViews() {
        handler = new Handler(Looper.getMainLooper());

        adManager = FunnelEventReporter.getInstance();

        List<FunnelEventReporter.FunnelItem> items = new ArrayList<>();
        // Here funnelId1620 is sent with 2, and onOptionSelected later sends the same id with 3.
        // getUnreportedEventIds turns the list into the string that reportEventBatch sends.
        items.add(new FunnelEventReporter.FunnelItem(FunnelEventReporter.funnelId1620, 2));
        String unreported = adManager.getUnreportedEventIds(items);
        FunnelEventReporter.reportEventBatch(unreported);

        // Only paid attribution with ad type 2 adds a report in this step.
        if (UserManage.isAttributionWayPaid()){
            if (UserManage.getUserBean().attributionAdType == 2) {
                adManager.reportEvent(2, FunnelEventReporter.funnelId1676);
            }
        }

        ((QuateTorPrinterEditText)binding.secondControl).setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {

            @Override
            public void onPrintFinished() {
                 ((QuateTorGuideCheckRadioGroup)binding.firstControl). setVisibility(View.VISIBLE);
                // A 1500 ms fade, started after the group has been made visible so it is drawn.
                AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
                fadeInAnimation.setDuration(1500);
                 ((QuateTorGuideCheckRadioGroup)binding.firstControl). startAnimation(fadeInAnimation);
            }

            @Override
            public void onPrintStep() {

            }
        });

        // Posted with code 2 on the handler, so onDestroyView can still cancel it while it is
        // pending.
        handler.postDelayed(new DispatchRunnable(2,this),  ANIMATION_DURATION);

        ((QuateTorGuideCheckRadioGroup)binding.firstControl).setOnCheckedListener(this);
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

        // Without an actionHandler, the option choice neither sends the step 3 item nor advances
        // the guide.
        if (UserManage.actionHandler != null) {

            // The step-3 item is batched and sent before the action handler is called.
            List<FunnelEventReporter.FunnelItem> items = new ArrayList<>();
            items.add(new FunnelEventReporter.FunnelItem(FunnelEventReporter.funnelId1620, 3));
            String unreported = adManager.getUnreportedEventIds(items);
            FunnelEventReporter.reportEventBatch(unreported);

            UserManage.actionHandler.onAction(2);
        }

    }

    // Hides the animation view and starts printing the guide text.
    public static final class FadeOutListener extends AnimatorListenerAdapter {
        public final GuideRadioFragment fragment;

        public FadeOutListener(GuideRadioFragment guideSimpleFragment) {
            fragment = guideSimpleFragment;
        }

        /**
         * The Lottie view is stopped and set to GONE, so it neither plays nor keeps its layout
         * space, and only then does printing start. When printing ends, the onPrintFinished set in
         * initViews runs.
         */
        @Override
        public final void onAnimationEnd(Animator animator) {
            ((LottieAnimationView)fragment.binding.thirdControl).cancelAnimation();
            ((LottieAnimationView)fragment.binding.thirdControl).setVisibility(View.GONE);
            ((QuateTorPrinterEditText)fragment.binding.secondControl).startPrint();

        }
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending callback and message, so the delayed DispatchRunnable
        // cannot run after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public final void initData() {

    }

}
