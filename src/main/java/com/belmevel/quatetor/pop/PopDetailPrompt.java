package com.belmevel.quatetor.pop;

import android.animation.Animator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;


import log.DebugLog;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * 文生图_复制提示词窗口
 */
public class PopDetailPrompt extends BasePopupWindow implements View.OnClickListener {

    public ImageView imgClose;
    public ImageView btnCopyPrompt;
    public TextView tvPrompt;

    public PopDetailPrompt(Context context) {
        super(context);
        setBackgroundColor(context.getColor(2131034386));
        setPopupFadeEnable(false);
        setContentView(onCreateContentView());
    }

    /**
     * Enter and exit animators are built fresh on every call, from AnimConfig.enter and
     * AnimConfig.exit.
     */
    @Override
    protected final Animator onCreateShowAnimator() {
        return AnimationHelper.asAnimator().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    protected final Animator onCreateDismissAnimator() {
        return AnimationHelper.asAnimator().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }

    public View onCreateContentView() {
        return createPopupById(2131427604);
    }

    @Override
    public final void onViewCreated(View view) {
        imgClose = view.findViewById(2131231215);
        TextView tvTitle = view.findViewById(2131231962);
        btnCopyPrompt = view.findViewById(2131231219);
        tvPrompt = view.findViewById(2131231971);
        imgClose.setOnClickListener(this);
        btnCopyPrompt.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The close icon only calls dismiss(); nothing is copied.
        if (v == imgClose) {
            dismiss();
        } else if (v == btnCopyPrompt) {
            // Copies whatever tvPrompt currently shows, so the caller must fill tvPrompt first. An
            // empty prompt gives an empty clip.
            String promptContent = tvPrompt.getText().toString();
            ClipboardManager clipboardManager = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
            // "prompt" is only the clip's label; the pasted text is promptContent.
            ClipData clipData = ClipData.newPlainText("prompt", promptContent);
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(d, "提示词复制成功", Toast.LENGTH_SHORT).show();
            // The copied prompt is also written to the debug log.
            DebugLog.d("devtester 复制提示词 promptContent = " + promptContent);
        }
    }
}
