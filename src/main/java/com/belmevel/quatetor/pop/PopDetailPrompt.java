/*
 * Shows a bottom sheet with a text-to-image prompt, a close icon and a copy button. The popup
 * slides in from the bottom and slides back out, with fading turned off. Copy takes the text
 * tvPrompt holds at that moment and puts it on the system clipboard as plain text. It then shows a
 * toast and writes a debug log. The caller fills tvPrompt before showing the popup.
 */
package com.belmevel.quatetor.pop;

import com.belmevel.quatetor.R;
import android.animation.Animator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;


import debug.DebugLog;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * 文生图_复制提示词窗口
 */
public class PopDetailPrompt extends BasePopupWindow implements View.OnClickListener {

    public ImageView imgClose;
    public ImageView btnCopyPrompt;
    /**
     * Public so the caller can set the prompt. Copy reads whatever text it holds when tapped, so
     * an empty prompt is copied as an empty string.
     */
    public TextView tvPrompt;

    public PopDetailPrompt(Context context) {
        super(context);
        setBackgroundColor(context.getColor(R.color.pop_mask));
        setPopupFadeEnable(false);
        setContentView(onCreateContentView());
    }

    @Override
    protected final Animator onCreateShowAnimator() {
        // Both animators are built by AnimationHelper: a translation from the bottom on show and
        // to the bottom on dismiss.
        return AnimationHelper.asAnimator().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    protected final Animator onCreateDismissAnimator() {
        return AnimationHelper.asAnimator().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_detail_prompt);
    }

    @Override
    public final void onViewCreated(View view) {
        imgClose = view.findViewById(R.id.imgClose);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        btnCopyPrompt = view.findViewById(R.id.btnCopyPrompt);
        tvPrompt = view.findViewById(R.id.tvPrompt);
        imgClose.setOnClickListener(this);
        btnCopyPrompt.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The close icon only calls dismiss(); nothing is copied.
        if (v == imgClose) {
            dismiss();
        } else if (v == btnCopyPrompt) {
            // The text is read at tap time, so later changes to tvPrompt are picked up without
            // rebuilding the popup.
            String promptContent = tvPrompt.getText().toString();
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // "prompt" is the ClipData label that describes the clip. The copied content is
            // promptContent.
            ClipData clipData = ClipData.newPlainText("prompt", promptContent);
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(getContext(), "提示词复制成功", Toast.LENGTH_SHORT).show();
            DebugLog.d("devtester 复制提示词 promptContent = " + promptContent);
        }
    }
}
