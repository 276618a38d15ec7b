/*
 * Guide choice screen that inflates fragment_guide_choice, binds thirteen views, fades in an
 * animation view and attaches GuideTypingCallback to the prompt printer. It also schedules a
 * DispatchRunnable2 on a main-looper handler 1.5 s after initViews. Three listener paths exist:
 * onCheckedChanged for the rg_choice group; onOptionSelected for the custom group, which posts a
 * TaskDispatchRunnable 50 ms later; and onClick, which for either option view reports funnel step
 * 2 and sends action 2 to UserManage.actionHandler. onDestroyView drops all posted work.
 */
package app.guide;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.DispatchRunnable2;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.TaskDispatchRunnable;
import com.belmevel.quatetor.widgets.QuateTorGuideCheckRadioGroup;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import java.util.ArrayList;

import app.base.BaseFragment;
import bindings.GuideChoiceBinding;
import kotlin.jvm.internal.Intrinsics;

public class GuideChoiceFragment extends BaseFragment<BasePresenter> implements RadioGroup.OnCheckedChangeListener, QuateTorGuideCheckRadioGroup.OnCheckedListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Assigned in createView and read by initViews, initListener and the listeners.
     */
    public GuideChoiceBinding binding;
    /**
     * Null until initViews runs, which is why onDestroyView checks it.
     */
    public Handler handler;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /* Looks up every required view; a missing one fails with its resource name. */
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_guide_choice, container, false);
        // id tracks the view being looked up, so the exception names the first missing one; if
        // inputField and inputField2 are found but layout_content is not, it reports
        // layout_content.
        int id = R.id.inputField;
        QuateTorPrinterEditText quateTorPrinterEditText = (QuateTorPrinterEditText) ViewFinder.findView(R.id.inputField, root);
        if (quateTorPrinterEditText != null) {
            id = R.id.inputField2;
            QuateTorPrinterEditText quateTorPrinterEditText2 = (QuateTorPrinterEditText) ViewFinder.findView(R.id.inputField2, root);
            if (quateTorPrinterEditText2 != null) {
                id = R.id.layout_content;
                LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(R.id.layout_content, root);
                if (linearLayout != null) {
                    id = R.id.lottieView;
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findView(R.id.lottieView, root);
                    if (lottieAnimationView != null) {
                        id = R.id.lottieView2;
                        LottieAnimationView lottieAnimationView2 = (LottieAnimationView) ViewFinder.findView(R.id.lottieView2, root);
                        if (lottieAnimationView2 != null) {
                            id = R.id.radioButton;
                            QuateTorGuideCheckRadioGroup quateTorGuideCheckRadioGroup = (QuateTorGuideCheckRadioGroup) ViewFinder.findView(R.id.radioButton, root);
                            if (quateTorGuideCheckRadioGroup != null) {
                                id = R.id.radio_btn1;
                                RadioButton radioButton = (RadioButton) ViewFinder.findView(R.id.radio_btn1, root);
                                if (radioButton != null) {
                                    id = R.id.radio_btn2;
                                    RadioButton radioButton2 = (RadioButton) ViewFinder.findView(R.id.radio_btn2, root);
                                    if (radioButton2 != null) {
                                        id = R.id.rg_choice;
                                        RadioGroup radioGroup = (RadioGroup) ViewFinder.findView(R.id.rg_choice, root);
                                        if (radioGroup != null) {
                                            id = R.id.tv_desc;
                                            TextView textView = (TextView) ViewFinder.findView(R.id.tv_desc, root);
                                            if (textView != null) {
                                                id = R.id.tv_desc2;
                                                TextView textView2 = (TextView) ViewFinder.findView(R.id.tv_desc2, root);
                                                if (textView2 != null) {
                                                    id = R.id.warnInfoTV;
                                                    TextView textView3 = (TextView) ViewFinder.findView(R.id.warnInfoTV, root);
                                                    if (textView3 != null) {
                                                        ConstraintLayout constraintLayout = (ConstraintLayout) root;
                                                        // The binding's arguments follow a different order
                                                        // from the lookups, so match them by type and
                                                        // position, not by the order above.
                                                        this.binding = new GuideChoiceBinding(linearLayout, radioButton, radioButton2, radioGroup, textView, textView2, textView3, constraintLayout, lottieAnimationView, lottieAnimationView2, quateTorGuideCheckRadioGroup, quateTorPrinterEditText, quateTorPrinterEditText2);
                                                        // Returns the inflated root itself, cast to
                                                        // ConstraintLayout, which the binding also holds.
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
        // Reached only when a lookup returns null; getResourceName turns the saved id into its
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void initViews() {
        this.handler = new Handler(Looper.getMainLooper());
        // Ad type 5 alone replaces the hint text, while the funnel report below also needs paid
        // attribution.
        if (UserManage.getUserBean().attributionAdType == 5) {
            this.binding.hintText.setText("我们会根据您的选择，加载不同的音乐高级选项");
        }
        // A 300 ms fade-in whose animation events go to ChoiceFadeInListener.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setAnimationListener(new ChoiceFadeInListener(this));
        alphaAnimation.setDuration(300L);
        this.binding.animationView.setVisibility(View.VISIBLE);
        this.binding.animationView.startAnimation(alphaAnimation);
        // Printing-step events of the prompt go to GuideTypingCallback.
        this.binding.inputField.setOnPrintCallback(new GuideTypingCallback(this));
        // Posted to the main thread to run 1500 ms later; removed if the view is destroyed first.
        this.handler.postDelayed(new DispatchRunnable2(10, this), 1500L);
        FunnelEventReporter tracker = FunnelEventReporter.getInstance();
        // Reports funnel step 2 only for paid attribution with ad type 5.
        if (UserManage.isAttributionWayPaid() && UserManage.getUserBean().attributionAdType == 5) {
            tracker.reportEvent(2, FunnelEventReporter.funnelId1672);
        }
    }

    @Override
    public final void initListener() {
        // Only the plain RadioGroup is registered here; this class registers neither the custom
        // group's listener nor the click targets.
        this.binding.rgChoice.setOnCheckedChangeListener(this);
    }

    @Override
    public final void initData() {
    }

    @Override
    public void onDestroyView() {
        // Covers the case where the view is destroyed before initViews has created the handler.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        this.binding.firstOption.getId();
    }

    @Override
    public final void onOptionSelected(int optionIndex) {
        // optionIndex is unused; any selection posts TaskDispatchRunnable with code 5 to run 50 ms
        // later on the main thread, where onDestroyView can still cancel it.
        this.handler.postDelayed(new TaskDispatchRunnable(5, this), 50L);
    }

    @Override
    public final void onClick(View v) {
        // Throws if v is null, before any binding field is read.
        Intrinsics.checkNotNullParameter(v, "v");
        // Only the two option views act, and only while UserManage.actionHandler is set; any other
        // view or a null callback leaves the click without effect.
        if ((v == this.binding.firstOption || v == this.binding.secondOption) && UserManage.actionHandler != null) {
            FunnelEventReporter tracker = FunnelEventReporter.getInstance();
            ArrayList<FunnelEventReporter.FunnelItem> arrayList = new ArrayList<>();
            // This screen reports funnel step 2, where GuideCheckFragment reports step 3 for the
            // same funnel id.
            arrayList.add(new FunnelEventReporter.FunnelItem(FunnelEventReporter.funnelId1620, 2));
            FunnelEventReporter.reportEventBatch(tracker.getUnreportedEventIds(arrayList));
            // Sent after the batch report; each further click sends it again.
            UserManage.actionHandler.onAction(2);
        }
    }
}
