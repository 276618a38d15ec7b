/*
 * Builds the guide screen by looking up each required child view into a FormBinding, failing fast
 * if any is absent. initViews reports funnel events and attaches a print listener. When printing
 * starts, that listener fades in the image and then, through ActionRunnable code 0, the content
 * layout. initViews also queues a delayed task on a main-looper handler that onDestroyView clears.
 * Checkbox changes keep a newline-separated list of the checked labels. Clicks on the title and
 * subtitle forward codes 3 and 10 to a global ActionHandler.
 */
package app.guide;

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
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import app.base.BaseFragment;
import app.ui.binding.FormBinding;
import app.common.ActionHandler;
import app.anim.AnimationListenerAdapter;

public class QuateTorPrinterFragment extends BaseFragment<BasePresenter> implements CompoundButton.OnCheckedChangeListener {
    public static final int DEFAULT_MODE = 0;
    public FormBinding binding;
    /**
     * Checked labels in the order they were checked, each followed by a newline. It is created in
     * initViews, which must run before any checkbox changes.
     */
    public StringBuilder selectedText;
    /**
     * Handler on the main looper; the only task shown on it is the delayed one from initViews.
     */
    public Handler handler;
    public FunnelEventReporter mTracker;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // id is updated just before each lookup, so the thrown message names the resource of the
        // first lookup that returned null. For example, if only the third checkbox is missing, id
        // still holds that checkbox's value when the chain falls through.
        View view = inflater.inflate(2131558668, container, false);
        int id = 2131361827;
        QuateTorPrinterEditText printerText = (QuateTorPrinterEditText) ViewFinder.findChildViewById(2131361827, view);
        if (printerText != null) {
            id = 2131362192;
            CheckBox firstBox = (CheckBox) ViewFinder.findChildViewById(2131362192, view);
            if (firstBox != null) {
                id = 2131362203;
                CheckBox secondBox = (CheckBox) ViewFinder.findChildViewById(2131362203, view);
                if (secondBox != null) {
                    id = 2131362204;
                    CheckBox thirdBox = (CheckBox) ViewFinder.findChildViewById(2131362204, view);
                    if (thirdBox != null) {
                        id = 2131362305;
                        ConstraintLayout optionLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362305, view);
                        if (optionLayout != null) {
                            id = 2131363113;
                            LinearLayout resultLayout = (LinearLayout) ViewFinder.findChildViewById(2131363113, view);
                            if (resultLayout != null) {
                                id = 2131363220;
                                LottieAnimationView loadingView = (LottieAnimationView) ViewFinder.findChildViewById(2131363220, view);
                                if (loadingView != null) {
                                    id = 2131364114;
                                    TextView firstText = (TextView) ViewFinder.findChildViewById(2131364114, view);
                                    if (firstText != null) {
                                        id = 2131364374;
                                        TextView secondText = (TextView) ViewFinder.findChildViewById(2131364374, view);
                                        if (secondText != null) {
                                            ConstraintLayout rootView = (ConstraintLayout) view;
                                            binding = new FormBinding(rootView, printerText, firstBox, secondBox, thirdBox,
                                                    optionLayout, resultLayout, loadingView, firstText, secondText);
                                            return rootView;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void initViews() {
        //统计页面功能创建事件
        mTracker = FunnelEventReporter.getInstance();
        mTracker.reportEvent(3, FunnelEventReporter.AI_BOX_GUIDE);
        // The extra ad event is sent, on top of the base event, only when attribution is paid and
        // the user's ad type equals 13.
        if (UserManage.isAttributionWayPaid() && UserManage.getUserBean().attributionAdType == 13) {
            mTracker.reportEvent(3, FunnelEventReporter.AI_BOX_GUIDE_AD);
        }
        handler = new Handler(Looper.getMainLooper());
        ((QuateTorPrinterEditText) binding.inputField).setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {
            @Override
            public final void onPrintStart() {
                AlphaAnimation printAnimation = new AlphaAnimation(0.0f, 1.0f);
                AlphaAnimation resultAnimation = new AlphaAnimation(0.0f, 1.0f);
                printAnimation.setDuration(1500);
                resultAnimation.setDuration(1500);
                // fillAfter keeps both views at full alpha after the fade instead of snapping back
                // to the starting transparency.
                printAnimation.setFillAfter(true);
                resultAnimation.setFillAfter(true);
                printAnimation.setAnimationListener(new AnimationListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animation animation) {
                        activity.runOnUiThread(new ActionRunnable(QuateTorPrinterFragment.this, 0, resultAnimation));
                    }
                });
                binding.imageView.setVisibility(View.VISIBLE);
                binding.imageView.startAnimation(printAnimation);
            }

            @Override
            public final void onPrintEnd() {
            }
        });

        // The task is queued on handler rather than the view, so onDestroyView can drop it if the
        // view goes away within 1500 ms.
        handler.postDelayed(new androidx.activity.d_2(29, this), 1500);

        ((CheckBox) binding.checkboxOne).setOnCheckedChangeListener(this);
        ((CheckBox) binding.checkboxTwo).setOnCheckedChangeListener(this);
        ((CheckBox) binding.checkboxThree).setOnCheckedChangeListener(this);

        selectedText = new StringBuilder();
        //初始添加按钮的点击事件
        binding.titleText.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            // Passing null removes every pending callback and message, including the delayed task
            // from initViews, before the view is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking removes the first occurrence of the box's label text and its newline.
        String checkBoxText = buttonView.getText().toString();
        if (isChecked) {
            // 添加选中的文本
            selectedText.append(checkBoxText).append("\n");
        } else {
            // 移除未选中的文本
            int start = ("\n" + selectedText).indexOf("\n" + checkBoxText + "\n");
            int end = start + checkBoxText.length() + 1;
            selectedText.delete(start, end);
        }
    }

    @Override
    public final void onClick(View v) {
        // Clicks are told apart by view identity. The static handler is null-checked before
        // receiving code 3 or 10.
        if (v == binding.titleText) {
            ActionHandler callback = UserManage.actionHandler;
            if (callback != null) {
                callback.onAction(3);
            }
        } else if (v == binding.subtitleText) {
            ActionHandler callback = UserManage.actionHandler;
            if (callback != null) {
                callback.onAction(10);
            }
        }
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initListener() {
    }
}
