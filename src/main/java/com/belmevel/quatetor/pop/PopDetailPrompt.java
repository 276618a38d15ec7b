package com.belmevel.quatetor.pop;

import android.animation.Animator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import anim.AnimConfig;
import anim.AnimatorBuilder;

import log.DebugLog;

import razerdp.basepopup.BasePopupWindow;

/**
 * 文生图_复制提示词窗口
 */
public class PopDetailPrompt extends BasePopupWindow implements View.OnClickListener {

    public ImageView imgClose;
    public ImageView btnCopyPrompt;
    public TextView tvPrompt;

    public PopDetailPrompt(Context context) {
        super(context);
        B(context.getColor(2131034386));
        C(false);
        D();
    }

    /**
     * Enter and exit animators are built fresh on every call, from AnimConfig.enter and
     * AnimConfig.exit.
     */
    @Override
    public final Animator s() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.with(AnimConfig.enter);
        return builder.toShow();
    }

    @Override
    public final Animator v() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.with(AnimConfig.exit);
        return builder.toDismiss();
    }

    @Override
    public final View p() {
        return i(2131427604);
    }

    @Override
    public final void y(View view) {
        imgClose = view.findViewById(2131231215);
        TextView tvTitle = view.findViewById(2131231962);
        btnCopyPrompt = view.findViewById(2131231219);
        tvPrompt = view.findViewById(2131231971);
        imgClose.setOnClickListener(this);
        btnCopyPrompt.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The close icon only calls k(); nothing is copied.
        if (v == imgClose) {
            k();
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
