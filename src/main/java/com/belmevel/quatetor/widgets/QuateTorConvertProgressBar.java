/*
 * Renders a conversion progress bar with a bubble that rides along the bar, an info line centred
 * under the bubble, and a tappable check layout under that. The progress entry points setProgress,
 * updateProgress, setExpireProgress and updateTaskProgress all go through applyState, which picks
 * the text, bar tint and bubble background for the normal, failed or expired state; showCompleted
 * sets the finished look directly. Each of them requests a layout, and onLayout then repositions
 * the bar, bubble, info text and check layout from the bar's current progress and max. For
 * mixed-video tasks, updateTaskProgress also posts text cyclers on a main-thread handler, keeping
 * one per status in runnableMap. Taps on the check layout or on the bubble open popups that are
 * created on first use and anchored to views in the binding.
 */
package com.belmevel.quatetor.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.dispatch.StringFormatter;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.pop.PopVideoFailReason;
import com.belmevel.quatetor.pop.PopWatchProgressWindow;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.entities.TaskEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;

import app.personalcenter.handlers.PopupDismissResetListener;
import app.personalcenter.handlers.ProgressTextCycler;

import app.ui.binding.PanelBinding;

import app.core.AppContext;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import razerdp.basepopup.BasePopupWindow;

public class QuateTorConvertProgressBar extends FrameLayout implements View.OnClickListener {
    /**
     * Holds every view found in the constructor; the shortcut fields below point at the same
     * views.
     */
    public PanelBinding binding;

    public ProgressBar progressBar;
    public TextView statusText;
    public TextView infoText;
    public LinearLayout checkInfoLayout;
    public PopWatchProgressWindow watchProgressPopup;
    public ConstraintLayout bubbleLayout;
    public PopVideoFailReason failReasonPopup;
    public final Context context;
    /**
     * Pixel height from le_progressHeight, defaulting to dp_20; it is applied to the status text's
     * height, not to the bar.
     */
    public int barHeight;

    /**
     * HOME_STATE selects the full_screen background drawables in showCompleted and applyState; any
     * other value uses the plain ones.
     */
    public int styleType = DEFAULT_STATE;
    private static final int DEFAULT_STATE = 0, HOME_STATE = 1;
    /**
     * A value of 0 hides the info text and check layout in the constructor; any other value leaves
     * them as inflated.
     */
    public int infoMode = 0;
    /**
     * Both lists are rebuilt on every mix-style updateTaskProgress call: mixTaskTexts from
     * UserManage, and statusTexts as the two fixed texts "video compositing" and "adding
     * background music".
     */
    public ArrayList mixTaskTexts;
    public ArrayList statusTexts;
    /**
     * One text cycler per scheduleStatus, so repeated progress updates reuse the same runnable;
     * the map is created on first need.
     */
    public HashMap<Integer, Runnable> runnableMap;
    /**
     * Built on the main looper so posted cyclers run on the UI thread; handlerPosted is only
     * consulted below API 29, where Handler.hasCallbacks is unavailable.
     */
    public Handler handler;
    public boolean handlerPosted;

    public QuateTorConvertProgressBar(Context context) {
        this(context, null);
    }

    public QuateTorConvertProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorConvertProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) AiFuncUtils.weakContext(context);
        // Reads the three custom attributes; each falls back to the field's current value when
        // absent, so an unset style keeps DEFAULT_STATE and infoMode 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.QuateTorConvertProgressBar);

        // 支持多风格样式
        int styleType = typedArray.getInt(R.styleable.QuateTorConvertProgressBar_le_styleType, this.styleType);
        if (styleType != this.styleType) {
            this.styleType = styleType;
        }

        // 支持进度条的高度
        barHeight = typedArray.getDimensionPixelSize(R.styleable.QuateTorConvertProgressBar_le_progressHeight, (int) context.getResources().getDimension(R.dimen.dp_20));

        int infoMode = typedArray.getInt(R.styleable.QuateTorConvertProgressBar_le_infoMode, this.infoMode);
        if (infoMode != this.infoMode) {
            this.infoMode = infoMode;
        }

        // TypedArray is AutoCloseable from API 31, so close() is used there and recycle() on older
        // releases; the array must not be read after either call.
        if (Build.VERSION.SDK_INT >= 31) {  // S
            typedArray.close();
        } else {
            typedArray.recycle();
        }

        handler = new Handler(Looper.getMainLooper());

        // parent依附具体的父层次，避免布局错误
        View rootView = LayoutInflater.from(this.context).inflate(2131559161, this, false);
        // missingId is set before each lookup, so when a lookup returns null and breaks out of the
        // block, the exception below names the id that was absent.
        int missingId;
        findViews:
        {
            missingId = 2131362584;
            ImageView firstInput = (ImageView) ViewFinder.findById(missingId, rootView);
            if (firstInput == null) {
                break findViews;
            }
            missingId = 2131362678;
            Group group = (Group) ViewFinder.findById(missingId, rootView);
            if (group == null) {
                break findViews;
            }
            missingId = 2131362845;
            ImageView secondInput = (ImageView) ViewFinder.findById(missingId, rootView);
            if (secondInput == null) {
                break findViews;
            }
            missingId = 2131362937;
            ImageView thirdInput = (ImageView) ViewFinder.findById(missingId, rootView);
            if (thirdInput == null) {
                break findViews;
            }
            missingId = 2131363108;
            LinearLayout checkInfo = (LinearLayout) ViewFinder.findById(missingId, rootView);
            if (checkInfo == null) {
                break findViews;
            }
            missingId = 2131363429;
            ProgressBar bar = (ProgressBar) ViewFinder.findById(missingId, rootView);
            if (bar == null) {
                break findViews;
            }
            missingId = 2131364442;
            TextView infoView = (TextView) ViewFinder.findById(missingId, rootView);
            if (infoView == null) {
                break findViews;
            }
            missingId = 2131364444;
            TextView statusView = (TextView) ViewFinder.findById(missingId, rootView);
            if (statusView == null) {
                break findViews;
            }
            missingId = 2131364445;
            ConstraintLayout bubble = (ConstraintLayout) ViewFinder.findById(missingId, rootView);
            if (bubble == null) {
                break findViews;
            }

            binding = new PanelBinding((ConstraintLayout) rootView, firstInput, group, secondInput, thirdInput,
                    checkInfo, bar, infoView, statusView, bubble);

            progressBar = bar;
            statusText = statusView;
            infoText = infoView;
            checkInfoLayout = checkInfo;
            bubbleLayout = bubble;
            // The status text, not the bar, takes barHeight; onLayout later centres the bar
            // vertically on the bubble.
            ViewGroup.LayoutParams layoutParams = statusText.getLayoutParams();
            layoutParams.height = barHeight;
            statusText.setLayoutParams(layoutParams);

            // 强行隐藏 tv_progress_info/llCheckProgressInfo 视图
            if (infoMode == 0) {
                infoText.setVisibility(GONE);
                checkInfoLayout.setVisibility(GONE);
            }

            // Both listeners route to onClick, which tells the two views apart by reference.
            checkInfoLayout.setOnClickListener(this);
            bubbleLayout.setOnClickListener(this);

            ConstraintLayout rootLayout;
            switch (binding.layoutVariant) {
                case 0:
                    rootLayout = binding.rootLayout;
                    break;
                default:
                    rootLayout = binding.rootLayout;
                    break;
            }

            // Only reached when all nine views were found; the return skips the exception below.
            this.addView(rootLayout);
            return;
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the raw bar value in the range set by setMaxProgress, not the percentage shown in
     * the text.
     */
    public int getProgress() {
        return progressBar.getProgress();
    }

    // 切换转换完成的状态
    public final void showCompleted() {
        statusText.setText("转换完成");
        progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#62CD62")));

        int bgId = styleType == HOME_STATE ? R.drawable.ai_box_progress_complete_bg_full_screen : R.drawable.ai_box_progress_complete_bg;
        bubbleLayout.setBackgroundResource(bgId);
        // 在调用 requestLayout() 之后立即调用 postInvalidate() 可能并不会立即触发视图的重新绘制。
        this.requestLayout();
        this.postInvalidate();
    }

    /**
     * Shows the normal state with the value as its text; an empty reason and isFail false keep the
     * failure-reason button hidden.
     */
    public void setProgress(int progress) {
        updateProgress(progress, "", false);
    }

    /**
     * onLayout divides by this max to place the bubble, so a change moves the bubble on the next
     * layout; the max must stay above 0 or that division throws.
     */
    public void setMaxProgress(int maxProgress) {
        progressBar.setMax(maxProgress);
    }

    // 设置已经视频过期
    public void setExpireProgress(int progress) {
        // isExpire true replaces the percentage with the "video expired" text, and the empty
        // reason hides the failure-reason button.
        applyState(StringFormatter.concat(progress, "%"), "", false, true);

        progressBar.setProgress(progress);

        // 在调用 requestLayout() 之后立即调用 postInvalidate() 可能并不会立即触发视图的重新绘制。
        this.requestLayout();
        this.postInvalidate();
    }

    /**
     * INVISIBLE rather than GONE keeps the layout measured, so onLayout can still place it by its
     * measured size.
     */
    public void setLinearCheckInfoState(boolean show) {
        if (show) {
            checkInfoLayout.setVisibility(VISIBLE);
        } else {
            checkInfoLayout.setVisibility(INVISIBLE);
        }

        this.requestLayout();
        this.postInvalidate();
    }

    /**
     * Visible only when the task has a schedule image URL; a null or empty URL hides it. Unlike
     * the boolean overload, this one requests no layout.
     */
    public void setLinearCheckInfoState(TaskEntity task) {
        if (TextUtils.isEmpty(task.scheduleImgUrl)) {
            checkInfoLayout.setVisibility(INVISIBLE);
        } else {
            checkInfoLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * New text can change the info view's width, so a layout pass is requested to re-centre it
     * under the bubble.
     */
    public void setTvProgressInfo(String text) {
        infoText.setText(text);

        // 在调用 requestLayout() 之后立即调用 postInvalidate() 可能并不会立即触发视图的重新绘制。
        this.requestLayout();
        this.postInvalidate();
    }

    /**
     * The state is applied before the bar value is set, so on failure the bar keeps the given
     * value under the failure tint and the fixed failure text.
     */
    public final void updateProgress(int progress, String errorReason, boolean isFail) {
        applyState(StringFormatter.concat(progress, "%"), errorReason, isFail, false);
        progressBar.setProgress(progress);

        // 在调用 requestLayout() 之后立即调用 postInvalidate() 可能并不会立即触发视图的重新绘制。
        this.requestLayout();
        this.postInvalidate();
    }

    /**
     * Turns num/den into display text, applies the normal state, sets the bar to num, and for
     * mix-style tasks either fills the info line or starts a text cycler, depending on status.
     */
    public final void updateTaskProgress(TaskEntity task, int num, int den) {
        // These stay false and empty, so applyState below always takes the normal branch and hides
        // the failure-reason button.
        boolean isExpire = false;
        boolean isError = false;
        String reason = "";
        String newProgress;

        // Both branches divide to one decimal place, rounding down, and a den of 0 makes the
        // division throw. With slowDecimalPoint the decimal is always kept: 1234/100 gives 12.3%
        // and 1200/100 gives 12.0%.
        if (task.slowDecimalPoint) {
            newProgress = NetworkUtils.toBigDecimal(num).divide(NetworkUtils.toBigDecimal(den), 1, RoundingMode.DOWN).toString() + "%";
        } else {
            final String raw = NetworkUtils.toBigDecimal(num).divide(NetworkUtils.toBigDecimal(den), 1, RoundingMode.DOWN).toString();
            // Strips trailing zeros and then a bare trailing point, but only when a point appears
            // after the first character: 12.0 becomes 12, 10.0 becomes 10, and 12.3 stays as it
            // is.
            String display = (raw != null && raw.indexOf(".") > 0) ? raw.replaceAll("0+?$", "").replaceAll("[.]$", "") : raw;

            newProgress = new StringBuilder().append(display).append("%").toString();
        }

        applyState(newProgress, reason, isError, isExpire);

        // The bar takes num itself, not the computed quotient.
        progressBar.setProgress(num);
        // mix style
        if (task.isMixVideoStyle) {
            mixTaskTexts = UserManage.getSceneLoadingTexts();
            ArrayList scheduleStatusTexts = new ArrayList();
            scheduleStatusTexts.add("视频合成中");
            scheduleStatusTexts.add("背景音乐添加中");
            statusTexts = scheduleStatusTexts;

            int scheduleStatus = task.scheduleStatus;
            // 判断视频混剪的状态
            if (task.getMixTaskStatus() == 0) {
                // 该视频在排队
                float minutesFloat = task.queueWaitTime / 1000 / 60F;
                if (minutesFloat == 0) {
                    minutesFloat = 1;
                }
                int minutes = (int) Math.ceil(minutesFloat);
                setTvProgressInfo(String.format(Locale.CHINA, "排队中，预计等待%s分钟…", minutes));
            } else if (scheduleStatus == 0 || scheduleStatus == 1) {
                setTvProgressInfo("生成字幕中");
            } else {
                if (runnableMap == null) {
                    runnableMap = new HashMap<>();
                }
                // Status 3 cycles the two fixed texts; every other status that reaches here cycles
                // the scene texts from UserManage.
                ArrayList statusTexts = mixTaskTexts;
                if (scheduleStatus == 3) {
                    statusTexts = this.statusTexts;
                }
                // One cycler per status, created on first use and reused after that.
                Runnable runnable = runnableMap.get(scheduleStatus);
                if (runnable == null) {
                    runnable = new ProgressTextCycler(this, statusTexts);
                    runnableMap.put(scheduleStatus, runnable);
                }
                // From API 29 the runnable is posted only when it is not already queued. Below
                // that, handlerPosted allows a single post for the life of the view, whichever
                // status triggers it first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!handler.hasCallbacks(runnable)) {
                        handler.post(runnable);
                    }
                } else {
                    if (!handlerPosted) {
                        handler.removeCallbacks(runnable);
                        handler.post(runnable);
                    }
                    handlerPosted = true;
                }
            }
        }

        // 在调用 requestLayout() 之后立即调用 postInvalidate() 可能并不会立即触发视图的重新绘制。
        this.requestLayout();
        this.postInvalidate();
    }

    @Override
    public final void onClick(View v) {
        // Creates the progress popup once against the current activity and shows it anchored to
        // the binding's title text; the dismiss listener is replaced on each tap.
        if (v == checkInfoLayout) {
            TextView targetView = binding.titleText;
            if (watchProgressPopup == null) {
                watchProgressPopup = new PopWatchProgressWindow(AppContext.getCurrentActivity());
            }
            BasePopupWindow popup = watchProgressPopup;
            popup.setOnDismissListener(new PopupDismissResetListener(this, targetView));
            watchProgressPopup.showPopupWindow(targetView);

            // The third button's image is swapped each time the popup opens.
            ImageView ivThirdInput = (ImageView) binding.thirdButton;
            ivThirdInput.setImageResource(2131755414);
        } else if (v == bubbleLayout && binding.firstButton.getVisibility() == VISIBLE) {
            View targetBubbleLayout = bubbleLayout;
            int rightPadding = targetBubbleLayout.getWidth() / 2;
            if (failReasonPopup == null) {
                failReasonPopup = new PopVideoFailReason(AppContext.getCurrentActivity());
            }
            // Right margin for the reason view is half the bubble width minus 30, applied only
            // when positive: a 200 px bubble gives 70, and a bubble 60 px wide or narrower leaves
            // the margin as it was.
            int offset = rightPadding - 30;
            View reasonView = failReasonPopup.reasonView;
            if (reasonView != null && offset > 0) {
                // The reason view's layout params must be ConstraintLayout.LayoutParams, or this
                // cast throws.
                ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) reasonView.getLayoutParams();
                layoutParams.rightMargin = offset;
            }
            failReasonPopup.showPopupWindow(targetBubbleLayout);
        }
    }

    /**
     * Shows s as the status text, then for a failure or an expiry replaces it with the matching
     * fixed text; isFail wins when both flags are set. Each branch also sets the bar tint and the
     * bubble background, picking the full_screen drawable when styleType is HOME_STATE.
     */
    public final void applyState(String s, String reason, boolean isFail, boolean isExpire) {
        statusText.setText(s);

        if (isFail) {
            statusText.setText("转换失败");
            progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#BF3535")));
            int failBgId = styleType == HOME_STATE ? R.drawable.ai_box_progress_error_bg_full_screen : R.drawable.ai_box_progress_error_bg;
            bubbleLayout.setBackgroundResource(failBgId);

            // 判断任务失败的原因，没有则不显示
            if (TextUtils.isEmpty(reason)) {
                binding.firstButton.setVisibility(GONE);
            } else {
                binding.firstButton.setVisibility(VISIBLE);
            }

        } else if (isExpire) {
            statusText.setText("视频过期");
            progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#797979")));
            int expireBgId = styleType == HOME_STATE ? R.drawable.ai_box_progress_disable_bg_full_screen : R.drawable.ai_box_progress_disable_bg;
            bubbleLayout.setBackgroundResource(expireBgId);

            // 判断任务的原因，没有则不显示
            if (TextUtils.isEmpty(reason)) {
                binding.firstButton.setVisibility(GONE);
            } else {
                binding.firstButton.setVisibility(VISIBLE);
            }

        } else {
            // In the normal state the given text stays, and the failure-reason button is always
            // hidden, which also turns off the bubble tap in onClick.
            progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#5B88FE")));
            int previewBgId = styleType == HOME_STATE ? R.drawable.ai_box_video_preview_bg_full_screen : R.drawable.ai_box_video_preview_bg;
            bubbleLayout.setBackgroundResource(previewBgId);
            binding.firstButton.setVisibility(GONE);
        }

        // 在调用 requestLayout() 之后立即调用 postInvalidate() 可能并不会立即触发视图的重新绘制。
        this.requestLayout();
        this.postInvalidate();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super places the inflated layout first; the calls below then overwrite the positions of
        // the bar, bubble, info text and check layout.
        super.onLayout(changed, left, top, right, bottom);

        progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.app_Gray04)));

        int progress = progressBar.getProgress();
        int width = getMeasuredWidth();
        // Eight pixels are added to the bubble's measured width as spacing. The bar is centred on
        // the bubble's vertical middle: a 40 px bubble with a 20 px bar gives offsetY 10, so the
        // bar spans 10 to 30.
        int bubbleRealWidth = bubbleLayout.getMeasuredWidth() + 8;
        int bubbleRealHeight = bubbleLayout.getMeasuredHeight();
        int progressBarHeight = progressBar.getMeasuredHeight();
        int halfProgressH = progressBarHeight / 2;
        int offsetY = bubbleRealHeight / 2 - halfProgressH;
        progressBar.layout(0, offsetY, width, progressBarHeight + offsetY);

        // 气泡的右边缘跟随进度移动，且不超出视图宽度
        int bubbleRight = progress * width / progressBar.getMax() + 8;
        // With width 1000, max 100 and a 92 px bubble (real width 100): progress 50 gives right
        // 508 and left 408, shifted to 416, so the bubble spans its measured 92 px. Progress 0
        // lifts right to 100 and leaves left at 0. Progress 100 gives 1008, which is clamped to
        // 900..1000.
        if (bubbleRight < bubbleRealWidth) {
            bubbleRight = bubbleRealWidth;
        }
        int bubbleLeft = bubbleRight - bubbleRealWidth;
        if (bubbleLeft > 0) {
            bubbleLeft += 8;
        }
        if (bubbleRight >= width) {
            bubbleLeft = width - bubbleRealWidth;
            bubbleRight = width;
        }
        bubbleLayout.layout(bubbleLeft, 0, bubbleRight, bubbleLayout.getMeasuredHeight());

        // 设置右边tv_progress_info紧贴在自定义视图下面
        int infoW = infoText.getMeasuredWidth();
        int infoH = infoText.getMeasuredHeight();
        // The info text is centred on the bubble's centre, pinned to 0 on the left and to the view
        // width on the right, with its top at the bubble's bottom.
        int bubbleCenterX = bubbleRealWidth / 2 + bubbleLeft;
        int halfInfoW = infoW / 2;
        int newLeft = 0;
        if (bubbleCenterX > halfInfoW) {
            newLeft = bubbleCenterX - halfInfoW;
        }
        int newRight = newLeft + infoW;
        if (newRight >= width) {
            newLeft = width - infoW;
            newRight = width;
        }
        int bubbleBottom = bubbleLayout.getBottom();
        int infoBottom = infoH + bubbleBottom;
        infoText.layout(newLeft, bubbleBottom, newRight, infoBottom);

        // The check layout is centred under the info text and placed directly beneath it, clamped
        // at the right edge only.
        int cicleW = checkInfoLayout.getMeasuredWidth();
        int cicleH = checkInfoLayout.getMeasuredHeight();
        int offset = (infoW - cicleW) / 2;
        int startX = newLeft + offset;
        int endX = startX + cicleW;
        int endY = cicleH + infoBottom;
        if (endX >= width) {
            endX = width;
            startX = width - cicleW;
        }
        checkInfoLayout.layout(startX, infoBottom, endX, endY);
    }
}
