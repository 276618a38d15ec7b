/*
 * Checks its layout for a check group, a printer text and a Lottie animation view, and keeps them
 * in a BottomBarBinding. Setup reports funnel events and posts a CaseDispatchRunnable with code 9
 * after 1500 ms. Once printing finishes, the check group fades in; FadeOutListener starts that
 * printing when its animator ends. A chosen option hands action 2 to UserManage.actionHandler. The
 * binding's fields are used through casts: firstView as the printer text, secondView as the
 * animation view and container as the check group.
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
import app.ui.binding.BottomBarBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.CaseDispatchRunnable;
import com.belmevel.quatetor.widgets.QuateTorGuideCheckRadioGroup;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import java.util.ArrayList;
import java.util.List;

public class GuideSimpleFragment extends BaseFragment<BasePresenter> implements QuateTorGuideCheckRadioGroup.OnCheckedListener {

    public BottomBarBinding binding;
    public Handler handler;
    public FunnelEventReporter adManager;

    private static final int ANIMATION_DURATION = 1500;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(2131558672, parent, false);
        // missingId is updated before each lookup, so a null result leaves it naming the first
        // missing view, for example 2131361818 if the check group exists but the printer text does
        // not.
        int missingId = 2131361815;
        QuateTorGuideCheckRadioGroup radioGroup = (QuateTorGuideCheckRadioGroup) ViewFinder.findChildViewById(2131361815, view);
        if (radioGroup != null) {
            missingId = 2131361818;
            QuateTorPrinterEditText printerText = (QuateTorPrinterEditText) ViewFinder.findChildViewById(2131361818, view);
            if (printerText != null) {
                missingId = 2131363220;
                LottieAnimationView animView = (LottieAnimationView) ViewFinder.findChildViewById(2131363220, view);
                if (animView != null) {
                    // binding is set only when all three lookups succeed. Otherwise the throw
                    // below runs and binding stays unset.
                    return (binding = new BottomBarBinding((ConstraintLayout) view, radioGroup, printerText, animView, 0)).getRoot();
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
        // The one-item list is filtered by getUnreportedEventIds, and only its string result is
        // sent by reportEventBatch.
        items.add(new FunnelEventReporter.FunnelItem(FunnelEventReporter.funnelId1620, 2));
        String unreported = adManager.getUnreportedEventIds(items);
        FunnelEventReporter.reportEventBatch(unreported);

        if (UserManage.isAttributionWayPaid()){
            // Paid attribution with ad type 6 adds funnelId1675 with 2. The gender step reports
            // the same id with 1 for that type.
            if (UserManage.getUserBean().attributionAdType == 6) {
                adManager.reportEvent(2, FunnelEventReporter.funnelId1675);
            }
        }



        ((QuateTorPrinterEditText)binding.firstView).setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {

            @Override
            public void onPrintFinished() {
                ((QuateTorGuideCheckRadioGroup)binding.container).setVisibility(View.VISIBLE);
                // The fade uses ANIMATION_DURATION, so it lasts as long as the dispatch delay,
                // 1500 ms.
                AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                fadeInAnimation.setDuration(ANIMATION_DURATION);
                ((QuateTorGuideCheckRadioGroup)binding.container).startAnimation(fadeInAnimation);
            }

            @Override
            public void onPrintStep() {

            }
        });

        // Delayed by ANIMATION_DURATION, and cancelled by onDestroyView if it is still pending.
        handler.postDelayed(new CaseDispatchRunnable(9,this), ANIMATION_DURATION);

        ((QuateTorGuideCheckRadioGroup)binding.container).setOnCheckedListener(this);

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

        // Without an actionHandler, the choice has no effect.
        if (UserManage.actionHandler != null)  {
            UserManage.actionHandler.onAction(2);
        }
    }

    // Hides the animation view and starts printing the guide text.
    public static final class FadeOutListener extends AnimatorListenerAdapter {
        public final GuideSimpleFragment fragment;

        public FadeOutListener(GuideSimpleFragment guideSimpleFragment) {
            fragment = guideSimpleFragment;
        }

        /**
         * The animation view is stopped and hidden with GONE before printing starts. When printing
         * ends, the check group fades in through the callback set in initViews.
         */
        @Override
        public final void onAnimationEnd(Animator animator) {
            ((LottieAnimationView)fragment.binding.secondView).cancelAnimation();
            ((LottieAnimationView)fragment.binding.secondView).setVisibility(View.GONE);
            ((QuateTorPrinterEditText)fragment.binding.firstView).startPrint();
        }
    }

    @Override
    public void onDestroyView() {
        // A null token clears every pending callback, so the CaseDispatchRunnable does not run
        // once the view has been destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public final void initData() {

    }

}
