/*
 * Runs the gender step of a guide. It checks its inflated layout for twelve required views,
 * reports attribution funnel events, fades in the animation view and posts a delayed
 * DispatchRunnable. The printer text reports to a GuideGenderPrintStartListener. Each change on
 * the radio group writes a gender value to the shared user bean and saves it at once. Check-group
 * choices post a 50 ms CaseDispatchRunnable, and a tap on either bottom button hands action 1 to
 * UserManage.actionHandler. All delayed work goes through one main-looper handler, which
 * onDestroyView clears.
 */
package app.guide;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseFragment;
import app.ui.binding.GenderGuideBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.DispatchRunnable;
import com.belmevel.quatetor.ui.CaseDispatchRunnable;
import com.belmevel.quatetor.widgets.QuateTorGuideCheckRadioGroup;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import java.util.ArrayList;
import java.util.List;

public class GuideGenderFragment extends BaseFragment<BasePresenter> implements RadioGroup.OnCheckedChangeListener,
        QuateTorGuideCheckRadioGroup.OnCheckedListener{

    public GenderGuideBinding binding;
    public Handler handler;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(2131558688, parent, false);
        // missingId always names the view about to be looked up. A null result therefore leaves it
        // pointing at the first missing view, and the nested checks skip every later lookup.
        int missingId = 2131361814;
        QuateTorGuideCheckRadioGroup guideCheckGroup = (QuateTorGuideCheckRadioGroup) ViewFinder.findChildViewById(2131361814, view);
        if (guideCheckGroup != null) {
            missingId = 2131361817;
            QuateTorPrinterEditText printerText = (QuateTorPrinterEditText) ViewFinder.findChildViewById(2131361817, view);
            if (printerText != null) {
                missingId = 2131361832;
                QuateTorPrinterEditText secondPrinterText = (QuateTorPrinterEditText) ViewFinder.findChildViewById(2131361832, view);
                if (secondPrinterText != null) {
                    missingId = 2131363132;
                    LinearLayout bottomBar = (LinearLayout) ViewFinder.findChildViewById(2131363132, view);
                    if (bottomBar != null) {
                        missingId = 2131363220;
                        LottieAnimationView animView = (LottieAnimationView) ViewFinder.findChildViewById(2131363220, view);
                        if (animView != null) {
                            missingId = 2131363233;
                            LottieAnimationView secondAnimView = (LottieAnimationView) ViewFinder.findChildViewById(2131363233, view);
                            if (secondAnimView != null) {
                                missingId = 2131363469;
                                // this radio button is only required to be present
                                if ((RadioButton) ViewFinder.findChildViewById(2131363469, view) != null) {
                                    missingId = 2131363484;
                                    RadioButton maleRadio = (RadioButton) ViewFinder.findChildViewById(2131363484, view);
                                    if (maleRadio != null) {
                                        missingId = 2131363539;
                                        RadioGroup radioGroup = (RadioGroup) ViewFinder.findChildViewById(2131363539, view);
                                        if (radioGroup != null) {
                                            missingId = 2131364236;
                                            TextView leftButton = (TextView) ViewFinder.findChildViewById(2131364236, view);
                                            if (leftButton != null) {
                                                missingId = 2131364240;
                                                TextView rightButton = (TextView) ViewFinder.findChildViewById(2131364240, view);
                                                if (rightButton != null) {
                                                    missingId = 2131364508;
                                                    TextView extraText = (TextView) ViewFinder.findChildViewById(2131364508, view);
                                                    if (extraText != null) {
                                                        // The cast requires the layout's root to be a
                                                        // ConstraintLayout; otherwise a ClassCastException
                                                        // is thrown instead of the missing-view error.
                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                        // The binding keeps eleven child views plus the
                                                        // root, in this argument order. The radio button
                                                        // that is only checked for presence is not stored.
                                                        binding = new GenderGuideBinding(bottomBar, maleRadio, radioGroup, leftButton, rightButton, extraText,
                                                                root, animView, secondAnimView, guideCheckGroup, printerText, secondPrinterText);
                                                        return root;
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
        // Reached only when some lookup returned null. getResourceName gives the
        // package:type/entry name used in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void initListener() {
        // Only the plain RadioGroup is wired here, so gender is stored on every check change. The
        // check group is not wired in this method.
        binding.radioGroup.setOnCheckedChangeListener(this);
    }


    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initViews() {

        handler = new Handler(Looper.getMainLooper());

        FunnelEventReporter adManager = FunnelEventReporter.getInstance();

        // A one-item list holding funnelId1620 with 1 is passed through getUnreportedEventIds.
        // Only the string it returns is handed to the static reportEventBatch.
        List<FunnelEventReporter.FunnelItem> items = new ArrayList<>();
        items.add(new FunnelEventReporter.FunnelItem(FunnelEventReporter.funnelId1620, 1));
        String unreported = adManager.getUnreportedEventIds(items);
        FunnelEventReporter.reportEventBatch(unreported);

        // The ad-type checks below are separate ifs, each comparing against a different constant,
        // so a given ad type reports at most one of these ten ids. Types 2 to 6 and 9 to 13 are
        // covered, and a value such as 7 or 8 reports none of them. The type-14 and subscription
        // checks can add reports on top of that.
        if (UserManage.isAttributionWayPaid()){

            if ((UserManage.getUserBean().attributionAdType == 13)) {
                adManager.reportEvent(1, FunnelEventReporter.funnelId1772);
            }
            if ((UserManage.getUserBean().attributionAdType == 12)) {
                adManager.reportEvent(1, FunnelEventReporter.funnelId1769);
            }
            if ((UserManage.getUserBean().attributionAdType == 11)) {
                adManager.reportEvent(1, FunnelEventReporter.funnelId1749);
            }
            if ((UserManage.getUserBean().attributionAdType == 10)) {
                adManager.reportEvent(1, FunnelEventReporter.funnelId1703);
            }
            if ((UserManage.getUserBean().attributionAdType == 9)) {
                adManager.reportEvent(1, FunnelEventReporter.funnelId1677);
            }
            if ((UserManage.getUserBean().attributionAdType == 6)) {
                adManager.reportEvent(1, FunnelEventReporter.funnelId1675);
            }
            if ((UserManage.getUserBean().attributionAdType == 5)) {
                adManager.reportEvent(1, FunnelEventReporter.funnelId1672);
            }
            if ((UserManage.getUserBean().attributionAdType == 4)) {
                adManager.reportEvent(1, FunnelEventReporter.funnelId1673);
            }
            if ((UserManage.getUserBean().attributionAdType == 3)) {
                adManager.reportEvent(1, FunnelEventReporter.funnelId1674);
            }
            if ((UserManage.getUserBean().attributionAdType == 2)) {
                adManager.reportEvent(1, FunnelEventReporter.funnelId1676);
            }
            // Tested through its own UserManage method rather than the field, independently of the
            // ad-type checks above.
            if (UserManage.isAttributionAdType14()) {
                adManager.reportEvent(1, FunnelEventReporter.funnelId1974);
            }

            // Nested in the paid branch, so both of these reports are sent only for paid
            // attribution with the switch on.
            if (UserManage.isSubOnOff()) {
                adManager.reportEvent(2, FunnelEventReporter.funnelId1990);
                adManager.reportFunnelStep(1, FunnelEventReporter.funnelId2095);
            }
        }
        // Outside the paid branch, so this report is sent whenever isAttributionNotOrganic is
        // true, whether or not the attribution way is paid.
        if (UserManage.isAttributionNotOrganic()){
            adManager.reportEvent(1, FunnelEventReporter.funnelId2007);
        }



        // 300 ms fade-in, with GuideGenderFadeInListener receiving the animation callbacks.
        Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setAnimationListener(new GuideGenderFadeInListener(this));
        fadeInAnimation.setDuration(300);
        // Made visible before the animation starts, so the view fades from fully transparent to
        // opaque over the 300 ms.
        binding.animationView.setVisibility(View.VISIBLE);
        binding.animationView.startAnimation(fadeInAnimation);

        // Printing callbacks go to GuideGenderPrintStartListener, which is given this fragment.
        binding.printerText.setOnPrintCallback(new GuideGenderPrintStartListener(this));
        // Posted with code 3 after 1500 ms on the handler, so onDestroyView removes it if the view
        // goes away first.
        handler.postDelayed(new DispatchRunnable(3,this), 1500);
    }


    @Override
    public void onDestroyView() {
        // A null token removes every pending callback and message, so no delayed runnable from
        // this fragment runs after its view is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void onOptionSelected(int i) {
        // Every selection posts a new CaseDispatchRunnable with code 11, 50 ms later. Several
        // quick choices queue several runnables.
        handler.postDelayed(new CaseDispatchRunnable(11,this),  50);
    }


    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than maleRadio's, including -1 when the group's check is cleared,
        // stores gender 0; maleRadio stores 1. The bean is saved on each change, so switching
        // buttons overwrites the earlier value.
        if (checkedId == binding.maleRadio.getId())
        {
            UserManage.getUserBean().gender = 1;
            UserManage.saveUserBean();
        }
        else {
            UserManage.getUserBean().gender = 0;
            UserManage.saveUserBean();
        }
    }

    @Override
    public final void onClick(View v) {
        // Either bottom button finishes step 1. Nothing happens without an actionHandler.
        if (v == binding.leftButton || v == binding.rightButton) {
            if (UserManage.actionHandler != null) {
                UserManage.actionHandler.onAction(1);
            }
        }
    }
}
