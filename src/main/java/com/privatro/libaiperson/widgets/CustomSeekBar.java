/*
 * Wraps a 0–100 SeekBar with a number that follows the thumb. Once a listener is set, each
 * progress change also becomes a beauty intensity, and the progress is saved in the stored user
 * bean. Initial progress is read from that bean. The number is forced visible when a drag starts
 * and hidden when it ends.
 */
package com.privatro.libaiperson.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.dispatch.ActivityHolder;

import com.privatro.libaiperson.R;
import com.privatro.libaiperson.RecordMeiyanVideoActivity;
import com.belmevel.baselib.manager.UserManage;

import capture.BeautyEffectController;

import params.BeautyParams;

public class CustomSeekBar extends RelativeLayout {
    public SeekBar seekBar;
    public TextView progressText;
    /**
     * Read only by updateProgressDisplay, which checks it for null and casts it. The interface
     * itself declares no methods.
     */
    public OnSeekChangeListener seekChangeListener;

    public static final int INITIAL_VALUE = 0;

    public interface OnSeekChangeListener {
    }

    public CustomSeekBar(Context context) {
        super(context);
        initView(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_seekbar, this, true);
        seekBar = findViewById(R.id.seekbar);
        progressText = findViewById(R.id.progress_text);

        // 设置固定滑动范围
        seekBar.setMax(100);
        // setProgress runs before the change listener is attached, so the explicit
        // updateProgressDisplay call below draws the initial text. seekChangeListener is still
        // null here, so nothing is written back to the user bean at this point.
        seekBar.setProgress(UserManage.getUserBean().beautyProgress);
        updateProgressDisplay();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 实时更新显示
                updateProgressDisplay();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 开始滑动时显示浮动文本（强制保持可见）
                progressText.setVisibility(VISIBLE);
                progressText.setAlpha(1f); // 确保完全显示
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 直接隐藏（不使用动画）
                progressText.setVisibility(INVISIBLE);
            }
        });
    }

    /**
     * Runs on every progress change. It first pushes the value to the renderer and storage, then
     * rewrites the text and re-centers it over the thumb.
     */
    public final void updateProgressDisplay() {
        // 获取原始进度（保持0-100范围）
        int progress = seekBar.getProgress();

        // 更新美颜强度并保存进度
        if (seekChangeListener != null) {
            // The listener must be an ActivityHolder whose target is a RecordMeiyanVideoActivity,
            // otherwise these casts throw ClassCastException. With a renderer present, progress 40
            // becomes intensity 0.4. The raw progress is saved even when beautyParams is null.
            BeautyEffectController renderer = ((RecordMeiyanVideoActivity) ((ActivityHolder) seekChangeListener).target).renderer;
            if (renderer != null) {
                float strength = progress / 100f;
                BeautyParams beautyParams = renderer.beautyParams;
                if (beautyParams != null) {
                    beautyParams.intensity = strength;
                }
                UserManage.getUserBean().beautyProgress = progress;
                UserManage.saveUserBean();
            }
        }
        // 更新文本
        progressText.setText(String.valueOf(progress));

        // 计算有效滑动区域（排除左右内边距）
        int trackWidth = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        // Example: width 300 with 20 padding each side gives a track of 260. Progress 50 of max
        // 100 then gives thumbPos 20 + 0.5 × 260 = 150.
        float thumbPos = seekBar.getPaddingLeft() + (progress / (float) seekBar.getMax()) * trackWidth;

        // 计算文本位置（滑块上方居中）
        if (progressText.getWidth() == 0) {
            // Before the text is laid out its width is 0. measure(0, 0) uses unspecified specs,
            // which gives the text its natural measured size for centering.
            progressText.measure(0, 0); // 预测量获取宽度
        }
        float textX = seekBar.getX() + thumbPos - progressText.getMeasuredWidth() / 2f;
        progressText.setX(textX);
        // Puts the text's bottom 10 px above the seek bar's top edge.
        progressText.setY(seekBar.getY() - progressText.getMeasuredHeight() - 10); // 底部留白
    }

    /**
     * Updates to the renderer and to the saved progress in updateProgressDisplay start only after
     * this has been called with a non-null listener.
     */
    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.seekChangeListener = listener;
    }
}
