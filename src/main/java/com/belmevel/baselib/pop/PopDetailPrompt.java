/*
 * Shows a prompt text in a popup that fades in and out, with a close button and a copy button.
 * Close dismisses the popup. Copy reads the content view's current text, puts it on the system
 * clipboard under the label "prompt" and shows a toast. Callers fill contentText after the views
 * exist, because copy takes whatever that view shows at click time.
 */
package com.belmevel.baselib.pop;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.AlphaConfig;

import android.animation.Animator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevel.baselib.R;


import razerdp.basepopup.BasePopupWindow;

/**
 * Popup that shows a prompt text with a close button and a copy button. It shows and dismisses
 * with AnimationHelper.AnimatorBuilder animators.
 */
public class PopDetailPrompt extends BasePopupWindow implements View.OnClickListener {

    public ImageView closeButton;
    public TextView contentText;
    public ImageView copyButton;


    public PopDetailPrompt(Context context) {
        super(context);
        setContentView(R.layout.pop_detail_prompt);
        setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    @Override
    public final void onViewCreated(View view) {
        closeButton= view.findViewById(R.id.img_pop_close);
        // The title view is looked up but kept only in a local, so it can't be reached once
        // onViewCreated returns.
        TextView titleText= view.findViewById(R.id.tv_pop_title);
        copyButton= view.findViewById(R.id.img_prompt_copy);
        contentText=view.findViewById(R.id.tv_prompt_content);

        closeButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
    }

    /**
     * The show animator fades in; o() mirrors this with a fade out.
     */
    @Override
    public final Animator onCreateShowAnimator() {
        AnimationHelper.AnimatorBuilder builder = new AnimationHelper.AnimatorBuilder();

        builder.withAlpha(AlphaConfig.IN);
        return builder.toShow();
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        AnimationHelper.AnimatorBuilder builder = new AnimationHelper.AnimatorBuilder();

        builder.withAlpha(AlphaConfig.OUT);

        // toDismiss() builds the reverse-direction animator from the same builder type the show
        // animator uses.
        return builder.toDismiss();
    }

    @Override
    public final void onClick(View v) {
        if(v==closeButton){
            dismiss();
        }else if(v==copyButton){
            //复制
            String str=contentText.getText().toString();
            // The clipboard service comes from the popup's context on each copy click and is not
            // cached.
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // An empty content view still produces a clip, holding an empty string.
            ClipData clipData = ClipData.newPlainText("prompt",str);
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(getContext(),"提示词复制成功",Toast.LENGTH_SHORT).show();
        }
    }
}
