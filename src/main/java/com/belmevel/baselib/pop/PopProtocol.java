/*
 * Shows the consent dialog for the user agreement and privacy policy. It slides up from the bottom
 * and cannot be closed with back press or an outside tap, so the user must pick one of its two
 * buttons. When its view is created, the two bracketed titles in the description become clickable,
 * colored and bold through SpanHighlighter. Agreeing hands control to the splash activity, stores
 * the consent flag in preferences and closes the dialog. Disagreeing finishes the host activity.
 */
package com.belmevel.baselib.pop;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.belmevel.quatetor.ui.SplashActivity;
import com.belmevel.baselib.R;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.SpanHighlighter;

import razerdp.basepopup.BasePopupWindow;

import app.core.AppContext;
import app.click.ClickGuard;
import launcher.ActivityLauncher;

/**
 * 同意隐私弹窗
 */

public class PopProtocol extends BasePopupWindow implements View.OnClickListener {

    public TextView disagreeButton;
    public TextView agreeButton;
    public TextView descText;
    public SpConfig preferences;
    /**
     * Set by the host before the agree button is tapped. While it is null, an agree tap does
     * nothing and the dialog stays open.
     */
    public AgreeListener agreeListener;

    public PopProtocol(Context context) {
        super(context);
        setContentView(R.layout.pop_protocol);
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

    @Override
    public final void onClick(View v) {
        // Repeated taps inside ClickGuard's window are dropped, so the agree steps run at most
        // once per quick burst of taps.
        if (ClickGuard.isFastClick(v)) return;
        if (v == agreeButton) {
            AgreeListener listener = this.agreeListener;
            if (listener == null) return;
            // The listener is used as the splash activity itself, which then receives the launcher
            // setup and the agreed callback.
            SplashActivity activity = (SplashActivity) listener;
            AppContext.getCurrentActivity();
            ActivityLauncher.init(activity, activity);
            activity.onProtocolAgreed();
            // Stores the consent under "protocol_agree" with apply(), which writes asynchronously.
            // It is saved only after the activity callback has returned.
            SpConfig.getPrefs().edit().putBoolean("protocol_agree", true).apply();
            dismiss();
        } else if (v == disagreeButton) {
            // Disagreeing closes the host activity, not just the popup.
            getContext().finish();
        }
    }

    @Override
    public final boolean onBackPressed() {
        return false;
    }

    @Override
    public final void onViewCreated(View contentView) {
        // 初始化布局控件
        agreeButton = contentView.findViewById(R.id.tv_protocol_agree);
        descText = contentView.findViewById(R.id.tv_protocol_desc);
        disagreeButton = contentView.findViewById(R.id.tv_protocol_disagree);

        // 不显示点击时的背景
        descText.setHighlightColor(getContext().getColor(R.color.color_trans_0));

        preferences = SpConfig.getInstance();

        String desc = descText.getText().toString();
        Context context = AppContext.getCurrentActivity();
        SpanHighlighter spannableHighlighter = new SpanHighlighter();
        spannableHighlighter.context = context;
        spannableHighlighter.targetView = descText;
        spannableHighlighter.setText(desc);
        spannableHighlighter.firstKeyword = "《用户协议》";
        spannableHighlighter.secondKeyword = "《隐私政策》";
        // The two targets go to the first and second keyword, in that order.
        spannableHighlighter.setClickSpans("https://agreement.example/AiUserAgreement?a=quatetor", "https://agreement.example/privacyAgreement?a=quatetor&t=5");
        spannableHighlighter.applyColorToBoth(context.getColor(R.color.color_6782FF));
        // 给相应内容加粗
        StyleSpan firstBold = new StyleSpan(Typeface.BOLD);
        StyleSpan secondBold = new StyleSpan(Typeface.BOLD);
        // Both positions are looked up in the highlighter's own content. Bold is applied only when
        // both titles are found, so a description missing either title gets no bold at all.
        int firstIndex = spannableHighlighter.content.indexOf(spannableHighlighter.firstKeyword);
        int secondIndex = spannableHighlighter.content.indexOf(spannableHighlighter.secondKeyword);
        if (firstIndex != -1 && secondIndex != -1) {
            // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at a title's start would join the bold
            // span, while text inserted at its end would not.
            spannableHighlighter.spannable.setSpan(firstBold, firstIndex, spannableHighlighter.firstKeyword.length() + firstIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableHighlighter.spannable.setSpan(secondBold, secondIndex, spannableHighlighter.secondKeyword.length() + secondIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Runs after the bold spans are added, so the text view shows colors, links and bold
        // together.
        spannableHighlighter.showOnTarget();

        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);

        // Together with the disabled back press, this keeps the dialog open until one of the
        // buttons is tapped.
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }

    public interface AgreeListener {
    }
}
