/*
 * A hold-to-talk button that inflates a layout with a voice icon and a press-to-speak label, takes
 * every touch for itself, and forwards the gesture to a PopVoiceWidget it owns and registers as
 * that widget's listener. A press posts a delayed task after 300 ms unless the audio permission is
 * missing or the network is down. Moves go to the widget, and a release or cancel removes the
 * pending task and dismisses the widget. onStartRecord posts two dispatch tasks, one at once and
 * one 500 ms later, but only with the permission granted and recordUtils assigned.
 */
package com.belmevel.baselib.widgets;

import app.guide.AiFuncUtils;
import app.guide.DelayedTaskRunnable;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.LayoutHolderBinding;

import com.belmevel.quatetor.ui.DispatchRunnable2;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.TaskDispatchRunnable;
import com.belmevel.baselib.R;
import com.belmevel.baselib.pop.PopVoiceWidget;
import com.belmevel.baselib.utils.AudioRecordUtils;
import com.belmevel.baselib.utils.NetworkUtils;

import recognition.AudioRecognizeCallback;

public class QuateTorVoiceButton extends FrameLayout implements PopVoiceWidget.VoiceButtonListener {

    // 长按判定阈值（毫秒）
    private static final int LONG_PRESS_DURATION = 300;

    public LayoutHolderBinding binding;

    // AudioRecordUtils 可直接赋值
    public AudioRecordUtils recordUtils;

    public PopVoiceWidget popWidget;

    public AudioRecognizeCallback recognizeCallback;
    public void setOnAudioRecognizeCallback(AudioRecognizeCallback callback) {
        this.recognizeCallback = callback;
    }

    /**
     * Set false in onStartRecord; a cancel while it is false only dismisses the widget.
     */
    public boolean recordPending = false;
    public long pressTime;
    public DelayedTaskRunnable longPressTask;

    public QuateTorVoiceButton(@NonNull Context context) {
        this(context, null);
    }

    public QuateTorVoiceButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorVoiceButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 加载布局并绑定子视图
        View view = LayoutInflater.from(java.util.Objects.requireNonNull(context))
                .inflate(R.layout.layout_ai_box_voice_button, this, false);
        // Views are looked up in the inflated tree before it is attached, and a missing one falls
        // through to the exception below.
        int id = R.id.img_voice_tag;
        ImageView voiceTagView = (ImageView) ViewFinder.findChildViewById(id, view);
        if (voiceTagView != null) {
            id = R.id.tv_press_speak;
            TextView pressSpeakView = (TextView) ViewFinder.findChildViewById(id, view);
            if (pressSpeakView != null) {
                // Type 1 is passed here; both branches of the switch below pick the root, so the
                // view that gets attached is the same either way.
                this.binding = new LayoutHolderBinding((ConstraintLayout) view, voiceTagView, pressSpeakView, 1);
                this.popWidget = new PopVoiceWidget(getContext());
                this.popWidget.voiceListener = this;
                ConstraintLayout root;
                switch (this.binding.type) {
                    case 0:
                        root = this.binding.root;
                        break;
                    default:
                        root = this.binding.root;
                        break;
                }
                this.addView(root);
                return;
            }
        }
        // id still holds whichever lookup failed, so the message names the first missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void onStartRecord() {
        Context context;
        context = getContext();
        // Returns quietly without RECORD_AUDIO or without recordUtils, and no tasks are posted
        // then.
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
            return;
        }

        if (recordUtils == null) {
            return;
        }

        // Two tasks with code 20 are posted: one on the next turn of the message queue and one 500
        // ms later.
        post(new DispatchRunnable2(20, this));

        this.postDelayed(new TaskDispatchRunnable(20, this), 500L);
        recordPending = false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // 拦截子视图的触摸事件，由按钮自身处理
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 记录按下时间戳
                @SuppressWarnings("unused") float downX = event.getX();
                @SuppressWarnings("unused") float downY = event.getY();
                int topY = getTop();
                int bottomY = getBottom();
                // Stamped before the checks, so an ACTION_UP that follows a failed network check
                // still measures from this press.
                this.pressTime = System.currentTimeMillis();

                if (getContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
                    // Returning false on ACTION_DOWN declines the gesture, so its later MOVE and
                    // UP events do not reach this view.
                    return false;
                }
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    Toast.makeText(getContext(), "无法连接到网络", Toast.LENGTH_SHORT).show();
                    // Consumes the gesture after the toast, so MOVE and UP still arrive here, but
                    // no long-press task is posted for this press.
                    return true;
                }
                // 设置长按检测任务
                this.longPressTask = new DelayedTaskRunnable(11, this);
                // Fires only if the finger stays down for 300 ms; UP or CANCEL removes it sooner.
                postDelayed(this.longPressTask, LONG_PRESS_DURATION);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                // Only the raw Y position is passed along with the event.
                this.popWidget.handleTouch(event, rawY);
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                // Measured from the timestamp taken on ACTION_DOWN.
                long duration = System.currentTimeMillis() - pressTime;

                // 移除长按任务
                removeCallbacks(longPressTask);

                // 按下时间过短（< 200 毫秒）视为短按; a cancel before recording started only closes too.
                if (duration < 200 || event.getAction() == MotionEvent.ACTION_CANCEL && !recordPending) {
                    // On the short path, for example a 150 ms tap, the widget is dismissed and
                    // false is returned; a 600 ms hold instead forwards the up event to the widget
                    // before dismissing it.
                    this.popWidget.dismiss();
                    return false;
                }else {
                    this.popWidget.handleTouch(event, rawY);
                }

                // Reached only on the long path, after the widget has seen the final event.
                popWidget.dismiss();
                break;
            }
        }
        return true;
    }
}
