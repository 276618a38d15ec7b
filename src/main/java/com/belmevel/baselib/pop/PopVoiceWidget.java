/*
 * Shows a voice-recording popup that slides in from the bottom, with a looping wave animation, a
 * cancel area and a countdown. showPopupWindow starts a CountdownTask on the main-looper handler.
 * handleTouch receives touch events with a y coordinate and either cancels or finishes the
 * recording, and CountdownTask finishes it on its own when the count reaches 60. countdownSeconds,
 * handler and countdownTask are shared with CountdownTask. Both classes cast voiceListener to
 * QuateTorVoiceButton before calling it.
 */
package com.belmevel.baselib.pop;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.DispatchRunnable2;
import com.belmevel.quatetor.ui.SwitchActionRunnable;
import com.belmevel.quatetor.ui.fragments.TaskDispatchRunnable;
import com.belmevel.baselib.R;
import com.belmevel.baselib.widgets.QuateTorVoiceButton;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class PopVoiceWidget extends BasePopupWindow implements View.OnClickListener {
    /**
     * Replaced with a new task on each show; handleTouch removes whichever task is current.
     */
    public CountdownTask countdownTask;
    public FrameLayout cancelArea;
    public TextView fingerStateText;
    public ImageView cancelIcon;
    public ImageView bottomBg;
    /**
     * Held as this empty interface but cast to QuateTorVoiceButton wherever it is used; when it is
     * null, the listener calls are skipped.
     */
    public VoiceButtonListener voiceListener;
    /**
     * Bound to the main looper, so countdown ticks and the dismiss they trigger run on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Incremented by CountdownTask; showPopupWindow resets it to 1.
     */
    public int countdownSeconds;

    public PopVoiceWidget(Context context) {
        super(context);
        setContentView(R.layout.widget_layout_voice_pop_tool);
    }

    public interface VoiceButtonListener {
    }

    @Override
    public final Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        builder.withTranslation(TranslationConfig.FROM_BOTTOM);
        return builder.toShow();
    }

    @Override
    public final Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder builder = new AnimationHelper.AnimationBuilder();
        builder.withTranslation(TranslationConfig.TO_BOTTOM);
        return builder.toDismiss();
    }

    /**
     * y must be in the same coordinates as cancelArea.getBottom(), which are those of the cancel
     * area's parent; a smaller y means the finger is above that bottom edge. Over the cancel area,
     * any action except ACTION_MOVE ends the gesture as a cancel. Elsewhere, only ACTION_UP ends
     * it, by starting the record call.
     */
    public final void handleTouch(MotionEvent event, float y) {
        int action = event.getAction();
        // A cancelled gesture is handled like a release over the cancel area.
        if (y < cancelArea.getBottom() || action == MotionEvent.ACTION_CANCEL) {
            fingerStateText.setText(R.string.string_mobo_release_cancel);
            cancelArea.post(new DispatchRunnable2(17, this));
            // ACTION_MOVE only updates the hint; DOWN, UP and CANCEL also stop the countdown.
            if (action != MotionEvent.ACTION_MOVE) {
                cancelArea.post(new TaskDispatchRunnable(14, this));
                handler.removeCallbacks(countdownTask);
                if (voiceListener == null) {
                    return;
                }
                // The listener must be an QuateTorVoiceButton, or this cast throws.
                QuateTorVoiceButton button = (QuateTorVoiceButton) voiceListener;
                // The record action is switched and recordPending is cleared only when
                // RECORD_AUDIO is not denied; if it is denied, the countdown is still stopped but
                // the button is left as it is.
                if (button.getContext().checkSelfPermission("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_DENIED) {
                    button.getHandler().post(new SwitchActionRunnable(18, button));
                    button.recordPending = false;
                }
            }
        } else {
            fingerStateText.setText(R.string.string_mobo_release_quiz);
            // Resets the tints of the cancel area and icon while the finger is outside it.
            cancelArea.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.color_black_333)));
            cancelIcon.setImageTintList(ColorStateList.valueOf(getContext().getColor(R.color.color_gray_979797)));
            // The countdown is stopped first so it cannot call onStartRecord a second time.
            if (action == MotionEvent.ACTION_UP) {
                handler.removeCallbacks(countdownTask);
                if (voiceListener == null) {
                    return;
                }
                ((QuateTorVoiceButton) voiceListener).onStartRecord();
            }
        }
    }

    @Override
    public final void onViewCreated(View contentView) {
        cancelArea = contentView.findViewById(R.id.csl_audio_cancel);
        fingerStateText = contentView.findViewById(R.id.tv_finger_state);
        cancelIcon = contentView.findViewById(R.id.img_cancel);
        bottomBg = contentView.findViewById(R.id.img_bottom_bg);
        LottieAnimationView view = contentView.findViewById(R.id.lottie_voice_waves);
        // The asset name comes from a format string filled with "voice_waves"; a repeat count of
        // -1 loops the animation indefinitely.
        String aniString = getContext() != null ? getContext().getString(R.string.format_lottie_name_anim_json, "voice_waves") : null;
        if (view != null) view.setAnimation(aniString);
        if (view != null) view.setRepeatCount(-1);
        if (view != null) view.clearAnimation();
        // A missing lottie view throws before back press and outside touches are disabled.
        if (view != null) {
            view.playAnimation();
            // Back press and outside taps cannot close the popup, so it closes through dismiss()
            // calls such as the bottom background click and the countdown.
            this.setBackPressEnable(false);
            this.setOutSideDismiss(false);
        } else {
            throw new NullPointerException("请调用 lottie(LottieAnimationView) 以配置您的 LottieAnimationView");
        }
        bottomBg.setOnClickListener(this);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        // Returning true consumes every touch event the popup receives.
        return true;
    }

    @Override
    public final void onClick(View v) {
        if (v == bottomBg) {
            this.dismiss();

        }
    }

    @Override
    public final void showPopupWindow() {
        // Returns early when isShowing() is true, so the countdown below is never restarted by a repeated
        // call.
        if (isShowing()) {
            return;
        }
        super.showPopupWindow();
        // The count starts at 1, and the first tick comes 1000 ms later.
        countdownSeconds = 1;
        // Clears any task left from an earlier show before a new one is bound to this widget.
        handler.removeCallbacks(countdownTask);
        countdownTask = new CountdownTask(this);
        handler.postDelayed(countdownTask, 1000);

    }

}
