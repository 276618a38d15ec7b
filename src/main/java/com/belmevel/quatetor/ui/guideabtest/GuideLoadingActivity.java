/*
 * Shows three loading rows, each a spinning icon with a percent label, that fill to 100% one after
 * another. Once the last row is full, control passes to a success screen chosen by the choseType
 * extra. initViews creates the main-thread handler and starts the spins. initListener relies on
 * those and does four things: it sets the starting labels, launches the first row's
 * ProgressTicker, sends every stored choice message as a form POST, and swallows back presses.
 * ProgressTicker drives the remaining rows through animateProgress and the icon fields, and
 * releaseData cancels pending ticks.
 */
package com.belmevel.quatetor.ui.guideabtest;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.GuideChoseMessage;
import com.belmevel.baselib.net.DataService;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;

import callback.ResponseCallback;

import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.AttributionHelper;

import com.belmevel.quatetor.ui.ViewFinder;

import databinding.GuideLoadingBinding;

public class GuideLoadingActivity extends BaseBindActivity<BasePresenter> {
    public GuideLoadingBinding binding;
    /**
     * 当前任务的Handler
     */
    public Handler handler;
    /**
     * Row icons copied from the binding in initViews; ProgressTicker compares against them by
     * reference to tell which row finished.
     */
    public ImageView iconFirst;
    public ImageView iconSecond;
    public ImageView iconThird;
    /**
     * -1 when the launching intent has no choseType extra; -1 and any other value select different
     * label sets and success screens.
     */
    public int choseType;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.guide_loading, null, false);
        int id = R.id.iv_first;
        ImageView ivFirst = (ImageView) ViewFinder.findView(R.id.iv_first, view);
        if (ivFirst != null) {
            id = R.id.iv_second;
            ImageView ivSecond = (ImageView) ViewFinder.findView(R.id.iv_second, view);
            if (ivSecond != null) {
                id = R.id.iv_third;
                ImageView ivThird = (ImageView) ViewFinder.findView(R.id.iv_third, view);
                if (ivThird != null) {
                    id = R.id.lottie_view;
                    if ((LottieAnimationView) ViewFinder.findView(R.id.lottie_view, view) != null) {
                        id = R.id.tv_first;
                        TextView tvFirst = (TextView) ViewFinder.findView(R.id.tv_first, view);
                        if (tvFirst != null) {
                            id = R.id.tv_second;
                            TextView tvSecond = (TextView) ViewFinder.findView(R.id.tv_second, view);
                            if (tvSecond != null) {
                                id = R.id.tv_third;
                                TextView tvThird = (TextView) ViewFinder.findView(R.id.tv_third, view);
                                if (tvThird != null) {
                                    id = R.id.loading_divider;
                                    if (ViewFinder.findView(R.id.loading_divider, view) != null) {
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        binding = new GuideLoadingBinding(root, ivFirst, ivSecond, ivThird, tvFirst, tvSecond, tvThird);
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(s);
    }

    @Override
    public final void initListener() {
        choseType = getIntent().getIntExtra("choseType", -1);

        // Each row starts at 0%, with its label picked by whether choseType is -1. The labels
        // later passed to animateProgress repeat that same choice, so a row's text keeps its label
        // once counting begins.
        binding.tvFirst.setText(getString(R.string.guide_first_loading_progress, choseType == -1 ? "千亿参数神经网络语言模型" : "千亿参数神经网络加载", "0%"));
        binding.tvSecond.setText(getString(R.string.guide_first_loading_progress, choseType == -1 ? "ControlNet精细化控制" : "智能大语言模型加载", "0%"));
        binding.tvThird.setText(getString(R.string.guide_first_loading_progress, choseType == -1 ? "VideoDiff动图视频扩散算法" : "多模态模型记载", "0%"));
        // Only the first row starts here, with a nominal 2600 ms; ProgressTicker starts each
        // following row when the one before it completes. Needs handler and iconFirst from
        // initViews.
        animateProgress(iconFirst, binding.tvFirst, choseType != -1 ? "千亿参数神经网络加载" : "千亿参数神经网络语言模型", 2600);

        // Each message in the static NetworkUtils.choiceMessages goes out as its own asynchronous
        // POST with acsparam, answer and questionNum fields. Results go to ResponseCallback, and
        // nothing here waits for them; an empty list sends nothing.
        ArrayList<GuideChoseMessage> choiceMessages = NetworkUtils.choiceMessages;
        int choiceSize = choiceMessages.size();
        if (choiceSize != 0) {
            for (int index = 0; index < choiceSize; index++) {
                GuideChoseMessage msg = choiceMessages.get(index);
                String param = AttributionHelper.getAcsParam(this);
                FormBody requestBody = new FormBody
                        .Builder()
                        .add(
                                "acsparam",
                        param
                )
                        .add(
                                "answer",
                        msg.getAnswerStr()
                )
                        .add(
                                "questionNum",
                        msg.getQuestionStr()
                )
                        .build();
                Request request =
                        new Request.Builder()
                                .url(
                                        "https://api.example/papp/quatetor/exam_answer_submit"
                                )
                                .post(requestBody)
                                .build();
                Call call =
                        DataService.getOkHttpClient().
                                newCall(
                                        request
                                );
                call.enqueue(new ResponseCallback());
            }
        }


        //不响应返回按键
        OnBackPressedDispatcher onBackPressedDispatcher =
                getOnBackPressedDispatcher();
        OnBackPressedCallback onBackPressedCallback =
                new LoadingBackCallback();
        // LoadingBackCallback stays enabled, so back presses are ignored for the whole loading
        // run.
        onBackPressedDispatcher.addCallback(onBackPressedCallback);
    }

    @Override
    public final void initViews() {
        handler = new Handler(Looper.getMainLooper());

        iconFirst = binding.ivFirst;
        iconSecond = binding.ivSecond;
        iconThird = binding.ivThird;
        // One linear RotateAnimation about the view center: one turn per 1000 ms, repeating
        // forever. All three icons share the instance, so they spin in step until ProgressTicker
        // clears each.
        Animation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        iconFirst.startAnimation(rotate);
        iconSecond.startAnimation(rotate);
        iconThird.startAnimation(rotate);

    }

    /**
     * 动画中进度显示
     *
     * @param icon             进度图标
     * @param progressResource 进度文案
     */
    public final void animateProgress(ImageView icon, TextView progressView, String progressResource, int durationMs) {
        //分100步完成
        int interval = (durationMs - 500) / 100;
        // Splits durationMs minus 500 into 100 integer steps: 2600 gives 21 ms, 1300 gives 8, 2000
        // gives 15. The first tick runs at once and 99 delays follow, so the first row fills after
        // about 99 × 21 = 2079 ms; durations from 500 to 599 give a 0 ms step.
        handler.post(new ProgressTicker(interval, icon, progressView, this, progressResource));
    }

    @Override
    public final void releaseData() {
        // Drops every pending ProgressTicker post, so no row keeps updating views or opens a
        // success screen after release.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void initData() {
    }
}
