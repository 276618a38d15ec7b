/*
 * Guide popup with a close icon and a record-now text that fades in and out through alpha
 * animators. The constructor sets the layout, and onViewCreated binds both views to onClick and
 * turns off back-press dismissal, so the user has to tap one of them. Close dismisses the popup
 * and finishes the SoundRecordActivity held as the callback's target. Record-now only dismisses.
 */
package com.belmevel.libaibless.pop;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.AlphaConfig;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.belmevel.libaibless.R;
import com.belmevel.libaibless.ui.SoundRecordActivity;

import app.dispatch.ActionCallback;

import razerdp.basepopup.BasePopupWindow;

/**
 * 录音制引导弹窗
 */
public class PopAiAudioRecordGuide extends BasePopupWindow implements View.OnClickListener {

    public interface RecordGuideListener {
    }

    public ImageView closeButton;
    public TextView recordNowButton;

    /**
     * Holds the ActionCallback from the constructor; onClick casts it back to read target, so that
     * target must be a SoundRecordActivity or the close tap throws ClassCastException.
     */
    public RecordGuideListener listener;

    public PopAiAudioRecordGuide(Context context, ActionCallback callback) {
        super(context);
        this.listener = callback;
        setContentView(R.layout.pop_ai_audio_record_guide);
    }

    @Override
    public void onClick(View v) {
        if(v == closeButton){
            dismiss();
            ((SoundRecordActivity) ((ActionCallback) listener).target).finish();
        }else if(v == recordNowButton){
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        closeButton = contentView.findViewById(R.id.img_pop_close);
        recordNowButton = contentView.findViewById(R.id.tv_record_now);

        closeButton.setOnClickListener(this);
        recordNowButton.setOnClickListener(this);

        setBackPressEnable(false);
    }

    @Override
    public Animator onCreateShowAnimator() {
        AnimationHelper.AnimatorBuilder builder = new AnimationHelper.AnimatorBuilder();
        builder.withAlpha(AlphaConfig.IN);
        return builder.toShow();
    }

    @Override
    public Animator onCreateDismissAnimator() {
        AnimationHelper.AnimatorBuilder builder = new AnimationHelper.AnimatorBuilder();
        builder.withAlpha(AlphaConfig.OUT);
        return builder.toDismiss();
    }


}
