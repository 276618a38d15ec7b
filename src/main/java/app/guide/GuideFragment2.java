/*
 * Guide screen with a Lottie intro, a printer-style text field and a two-option radio group.
 * createView builds the binding and throws if any of its three views is absent. initViews posts
 * DelayedTaskRunnable type 0, which fades the Lottie view out after 1500 ms;
 * GuideFragmentAnimEndListener then starts the printing. On the printer's step start, the radio
 * group fades in over 1500 ms. A chosen option is reported as a funnel step and forwarded to
 * UserManage.actionHandler.
 */
package app.guide;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.widgets.QuateTorGuideCheckRadioGroup;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import app.base.BaseFragment;
import app.ui.binding.ThreeViewGroupBinding;

import java.util.ArrayList;

public class GuideFragment2 extends BaseFragment<BasePresenter> implements QuateTorGuideCheckRadioGroup.OnCheckedListener {

    public static final int START_STEP = 0;

    /**
     * Built in createView. viewOne is the radio group, viewTwo the printer text and viewThree the
     * Lottie view, matching the casts used everywhere. It must exist before initViews or the
     * delayed task runs.
     */
    public ThreeViewGroupBinding binding;
    /**
     * Main-looper handler, so the delayed task runs on the UI thread. onDestroyView clears it
     * without a null check, so initViews must have run first.
     */
    public Handler handler;
    /**
     * Kept from initViews so onOptionSelected can ask it which funnel events are still unreported.
     */
    public FunnelEventReporter helper;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // The view is inflated with attachToRoot false; the fragment framework attaches it later.
        View view = inflater.inflate(2131558674, container, false);
        // Every child view is required; the first missing one is reported by its resource name.
        int missingId = 2131361815;
        QuateTorGuideCheckRadioGroup radioGroup = (QuateTorGuideCheckRadioGroup) ViewFinder.findChild(2131361815, view);
        if (radioGroup != null) {
            missingId = 2131361818;
            QuateTorPrinterEditText printerText = (QuateTorPrinterEditText) ViewFinder.findChild(2131361818, view);
            if (printerText != null) {
                missingId = 2131363220;
                LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.findChild(2131363220, view);
                if (lottieView != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    binding = new ThreeViewGroupBinding(root, radioGroup, printerText, lottieView, 1);
                    return root;
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void initViews() {
        handler = new Handler(Looper.getMainLooper());

        helper = FunnelEventReporter.getInstance();
        // Reports step 2 of funnel 1620 each time the views are set up.
        helper.reportEvent(2, FunnelEventReporter.funnelId1620);
        ((QuateTorPrinterEditText) binding.viewTwo).setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {
            @Override
            public void onStepStart() {
                ((QuateTorGuideCheckRadioGroup) binding.viewOne).setVisibility(View.VISIBLE);
                Animation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(1500L);
                ((QuateTorGuideCheckRadioGroup) binding.viewOne).startAnimation(animation);
            }

            @Override
            public void onStepEnd() {
            }
        });
        // Case 0 of DelayedTaskRunnable runs 1500 ms later, starting the intro fade-out.
        Runnable runnable = new DelayedTaskRunnable(0, this);
        handler.postDelayed(runnable, 1500L);
        ((QuateTorGuideCheckRadioGroup) binding.viewOne).setOnCheckedListener(this);
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending callback, so the delayed fade cannot touch the
        // binding after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListener() {
    }


    @Override
    public void onOptionSelected(int which) {
        // Without an action handler, nothing happens at all, including the funnel report.
        if (UserManage.actionHandler != null) {
            // Report the funnel step before passing the chosen option on.
            ArrayList<FunnelEventReporter.FunnelItem> items = new ArrayList<>();
            items.add(new FunnelEventReporter.FunnelItem(FunnelEventReporter.funnelId1620, 3));
            // Only the ids the reporter returns as unreported go into the batch.
            FunnelEventReporter.reportEventBatch(helper.getUnreportedEventIds(items));
            // Option 0 maps to action 2. Every other value, such as 1, maps to action 3.
            if (which == 0) {
                UserManage.actionHandler.onAction(2);
            } else {
                UserManage.actionHandler.onAction(3);
            }
        }
    }
}
