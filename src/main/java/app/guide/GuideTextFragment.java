/*
 * Shows a guide screen where a printed line of text, once fully typed, fades in a layout of
 * options over 1.5 seconds and then hands a second fade to a TaskRunnable on the UI thread. Three
 * checkboxes build a newline-separated string of the chosen labels, and two buttons forward fixed
 * action codes 3 and 10 to the shared action handler. The view binding is built in createView and
 * must exist before initViews wires listeners onto it. A main-thread Handler posts one delayed
 * action 1.5 seconds after setup, and onDestroyView clears its queue.
 */
package app.guide;

import android.animation.Animator;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.SwitchActionRunnable;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import app.base.BaseFragment;
import app.common.ActionHandler;
import app.anim.AnimationListenerAdapter;
import android.animation.AnimatorListenerAdapter;
import app.dispatch.TaskRunnable;
import app.ui.binding.FragmentGuideTextBinding;

public class GuideTextFragment extends BaseFragment<BasePresenter> implements CompoundButton.OnCheckedChangeListener{

    /**
     * Set only when createView finds every required child view; it stays null if inflation fails
     * with the exception.
     */
    public FragmentGuideTextBinding binding;
    public FunnelEventReporter stats;
    public static final int initialValue = 0x00;
    public Handler handler;
    /**
     * Holds the labels of the checked boxes, each followed by a newline, in the order they were
     * checked.
     */
    public StringBuilder selectedText;



    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // The id variable always holds the ID being looked up, so when a lookup returns null the
        // exception below names exactly the first missing view.
        View view = inflater.inflate(2131558677, container, false);
        int id = 2131361827;
        QuateTorPrinterEditText printText = (QuateTorPrinterEditText) ViewFinder.findChildViewById(2131361827, view);
        if (printText != null) {
            id = 2131362192;
            CheckBox checkBox = (CheckBox) ViewFinder.findChildViewById(2131362192, view);
            if (checkBox != null) {
                id = 2131362203;
                CheckBox checkBox1 = (CheckBox) ViewFinder.findChildViewById(2131362203, view);
                if (checkBox1 != null) {
                    id = 2131362204;
                    CheckBox checkBox2 = (CheckBox) ViewFinder.findChildViewById(2131362204, view);
                    if (checkBox2 != null) {
                        id = 2131362305;
                        ConstraintLayout fadeLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362305, view);
                        if (fadeLayout != null) {
                            id = 2131363113;
                            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(2131363113, view);
                            if (linearLayout != null) {
                                id = 2131363220;
                                LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.findChildViewById(2131363220, view);
                                if (lottieView != null) {
                                    id = 2131364114;
                                    TextView textView = (TextView) ViewFinder.findChildViewById(2131364114, view);
                                    if (textView != null) {
                                        id = 2131364374;
                                        TextView textView1 = (TextView) ViewFinder.findChildViewById(2131364374, view);
                                        if (textView1 != null) {
                                            return (binding = new FragmentGuideTextBinding((ConstraintLayout) view, printText,
                                                    checkBox, checkBox1, checkBox2, fadeLayout, linearLayout, lottieView,
                                                    textView, textView1)).getRoot();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some child lookup returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        // Drops the pending delayed action, and anything else on this handler, so nothing queued
        // touches the binding after the view is gone.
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
    public final void initViews() {

        stats = FunnelEventReporter.getInstance();

        // The funnel event is sent only when attribution is paid and the ad type is 2.
        if (UserManage.isAttributionWayPaid() && UserManage.getUserBean().attributionAdType == 2) {
            stats.reportEvent(3, FunnelEventReporter.funnelId1676);
        }

        // Created here, not in the constructor, so onDestroyView depends on initViews having run
        // first.
        handler = new Handler(Looper.getMainLooper());
        // The print callback must be in place before printing starts; printing is started by
        // LottieEndListener once the Lottie animation finishes.
        binding.printText.setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {
            @Override
            public void onPrintCancel() {

            }

            @Override
            public void onPrintComplete() {
                Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                // Two separate 1.5-second fades: the first runs on fadeLayout now, the second is
                // passed to TaskRunnable once the first ends; fill-after keeps both views opaque
                // afterwards.
                AlphaAnimation fadeInAnimationi = new AlphaAnimation(0.0f, 1.0f);
                fadeInAnimation.setDuration(1500L);
                fadeInAnimationi.setDuration(1500L);
                fadeInAnimation.setFillAfter(true);
                //设置动画结束时的状态
                fadeInAnimationi.setFillAfter(true);
                //添加动画监听器
                fadeInAnimation.setAnimationListener(new AnimationListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Posted through runOnUiThread so the follow-up step runs on the main
                        // thread, with action code 25 and the second fade.
                        activity.runOnUiThread(new TaskRunnable(GuideTextFragment.this, 25, fadeInAnimationi));
                    }
                });
                binding.fadeLayout.setVisibility(View.VISIBLE);
                binding.fadeLayout.startAnimation(fadeInAnimation);
            }
        });
        // Runs SwitchActionRunnable with code 5 after 1500 ms on the main looper.
        handler.postDelayed(new SwitchActionRunnable(5, this), 1500L);

        binding.checkBoxOne.setOnCheckedChangeListener(this);
        binding.checkBoxThree.setOnCheckedChangeListener(this);
        binding.checkBoxTwo.setOnCheckedChangeListener(this);
        // Created before the buttons are wired but after the checkbox listeners; a checkbox change
        // arriving in between would find it null.
        selectedText = new StringBuilder();
        binding.optionThreeButton.setOnClickListener(this);
        binding.optionTenButton.setOnClickListener(this);
    }


    /**
     * Example: with "A\nB\n" built up, unchecking "B" searches "\nA\nB\n" for "\nB\n" and finds it
     * at 2. Because of the leading "\n" prefix, that index is also where "B" starts in the
     * unprefixed text, so delete(2, 4) leaves "A\n".
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {//checkbox监听，需要注意CompoundButton，androidx的也是这个类
        // Checking a box appends its label followed by a newline. Unchecking deletes the label's
        // characters and their newline at their first occurrence, so if two boxes share a label,
        // the earlier one is removed.
        String text = buttonView.getText().toString();
        if (isChecked) {//如果选中，字符追加
            selectedText.append(text).append("\n");
        } else {//如果取消选中，字符删除
            int index = ("\n" + selectedText).indexOf("\n" + text + "\n");
            int length = text.length() + 1;
            selectedText.delete(index, index + length);
        }
    }

    /**
     * Each button sends its fixed action code only when a handler is registered; any other view is
     * ignored.
     */
    @Override
    public final void onClick(View v) {
        if (v == binding.optionThreeButton) {
            ActionHandler actionHandler = UserManage.actionHandler;
            if (actionHandler != null) {
                actionHandler.onAction(3);
            }
            return;
        }
        if (v == binding.optionTenButton) {
            ActionHandler actionHandler = UserManage.actionHandler;
            if (actionHandler != null) {
                actionHandler.onAction(10);
            }
            return;
        }
    }

    /**
     * Once the Lottie animation ends, hides it and starts the typed text, which in turn triggers
     * the fade chain set up in initViews.
     */
    public static final class LottieEndListener extends AnimatorListenerAdapter {
        public final GuideTextFragment fragment;

        public LottieEndListener(GuideTextFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            // 停止动画
            fragment.binding.lottieView.cancelAnimation();
            fragment.binding.lottieView.setVisibility(View.GONE);
            //开始打印文本
            fragment.binding.printText.startPrint();
        }

    }
}
