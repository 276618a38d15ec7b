/*
 * Shows an agreement checkbox beside a protocol sentence whose two bracketed titles become
 * colored, clickable links. Text color, link color, the checkbox drawable and the subscription
 * flag come from styled attributes, with resource fallbacks, and are applied once the layout is
 * bound. setIsSubscribeType chooses one of two sentences and rebuilds the link spans.
 * confirmAgreement either reports that the box is already checked or opens a reminder dialog whose
 * wording follows the same flag.
 */
package com.belmevel.quatetor.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.SpanHighlighter;
import com.belmevel.baselib.utils.DialogHelper;

import app.ui.binding.CheckBoxBinding;

/**
 * AI协议确认小部件
 * 提供协议同意复选框和用户协议链接
 */
public class QuateTorProtocol extends FrameLayout {
    public final Context context;
    public int linkColor;
    public int textColor;
    public int checkBoxDrawable;
    /**
     * Chooses both the protocol sentence and the dialog message; set from attributes and changed
     * by setIsSubscribeType.
     */
    public boolean subscribeType;
    public CheckBoxBinding binding;
    public CheckBox checkBox;
    public TextView protocolText;

    public QuateTorProtocol(Context ctx) {
        this(ctx, null);
    }

    public QuateTorProtocol(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public QuateTorProtocol(Context ctx, AttributeSet attrs, int styleRes) {
        super(ctx, attrs, styleRes);
        this.context = (Context) AiFuncUtils.weakContext(ctx);
        // 解析自定义属性
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.QuateTorProtocol);
        // Indexes follow the QuateTorProtocol styleable; each getter returns the given fallback
        // when the attribute is absent from the layout.
        this.linkColor = ta.getColor(2, ctx.getColor(2131100001));
        this.textColor = ta.getColor(0, ctx.getColor(2131100091));
        this.checkBoxDrawable = 2131231054;
        this.checkBoxDrawable = ta.getResourceId(1, 2131231054);
        // The fallback is the field itself, which is still false at this point, so an absent
        // attribute means non-subscription.
        this.subscribeType = ta.getBoolean(3, subscribeType);
        // TypedArray.close exists only from API 31 (S), so older releases use recycle; either way
        // the array is released before the layout is inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ta.close();
        else ta.recycle();

        View rootView = LayoutInflater.from(context).inflate(2131559169, this, false);
        // resId holds the ID of the lookup in progress, so the exception names the missing view.
        int resId = 2131362211;
        CheckBox box = (CheckBox) ViewFinder.findView(2131362211, rootView);
        if (box != null) {
            resId = 2131364453;
            TextView textView = (TextView) ViewFinder.findView(2131364453, rootView);
            if (textView != null) {
                binding = new CheckBoxBinding((ConstraintLayout) rootView,
                        box, textView);
                checkBox = box;
                protocolText = textView;
                // 应用样式属性
                protocolText.setTextColor(this.textColor);
                checkBox.setButtonDrawable(this.checkBoxDrawable);
                // setIsSubscribeType runs only after this point, because it writes to
                // protocolText, which is bound just above.
                addView(binding.selectRoot());

                // 初始化协议文本显示
                setIsSubscribeType(subscribeType);
                return;
            }
        }

        String resName = rootView.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    /**
     * 设置复选框选中状态
     */
    public void setCbChecked(boolean checked) {
        // confirmAgreement reads this same checked state first.
        checkBox.setChecked(checked);
    }

    /**
     * 设置订阅类型
     * 根据订阅/非订阅状态显示不同协议文本
     */
    public void setIsSubscribeType(boolean isSubscription) {
        this.subscribeType = isSubscription;
        // 根据订阅类型设置协议文本
        if (isSubscription) {
            protocolText.setText(context.getString(2131952455));
        } else {
            protocolText.setText(context.getString(2131952454));
        }

        // The sentence is read back from the view so the span builder works on exactly the text
        // that is displayed.
        String text = protocolText.getText().toString();
        // 提取协议链接关键词（通过书名号标记）
        String link1 = text.substring(text.indexOf("《"), text.indexOf("》") + 1);
        // link1 spans the first 《…》 pair and link2 the last, brackets included. For a sentence
        // such as 《A》和《B》 they are 《A》 and 《B》. With only one pair, both get the same title, and a
        // sentence without the marks makes substring throw StringIndexOutOfBoundsException.
        String link2 = text.substring(text.lastIndexOf("《"), text.lastIndexOf("》") + 1);

        // 设置协议链接的点击跳转和颜色
        SpanHighlighter spanHighlighter = new SpanHighlighter();
        spanHighlighter.context = context;
        spanHighlighter.setText(text);
        spanHighlighter.targetView = protocolText;
        spanHighlighter.firstKeyword = link1;
        spanHighlighter.secondKeyword = link2;
        // Each link's click target comes from UserManage.getAgreementUrl, keyed by its bracketed
        // title.
        spanHighlighter.setClickSpans(UserManage.getAgreementUrl(link1), UserManage.getAgreementUrl(link2));
        spanHighlighter.applyColorToBoth(linkColor);
        // Display comes last, after the text, keywords, click spans and color are all in place.
        spanHighlighter.showOnTarget();
    }

    /**
     * 确认协议同意状态
     * 若未同意则弹出确认对话框
     * @param callback 协议确认回调
     * @return true表示未同意需等待确认，false表示已同意
     */
    public final boolean confirmAgreement(final DialogHelper.ProtocolCallback callback) {
        // 已同意则无需操作
        if (checkBox.isChecked()) return false;

        // Both branches open the same reminder dialog with agree and disagree labels and the
        // caller's callback; only the message differs by the subscription flag.
        if (subscribeType) {
            // 订阅类型确认对话框
            Context weakRef = (Context) AiFuncUtils.weakContext(context);
            DialogHelper.showReminderDialog(weakRef,
                    weakRef.getString(com.belmevel.baselib.R.string.string_subscribe_join_vip),
                    weakRef.getString(com.belmevel.baselib.R.string.string_agree),
                    weakRef.getString(com.belmevel.baselib.R.string.string_disagree),
                    true, callback);
        } else {
            Context weakRef = (Context) AiFuncUtils.weakContext(context);
            DialogHelper.showReminderDialog(weakRef,
                    weakRef.getString(com.belmevel.baselib.R.string.string_join_vip_need_read_and_agree_protocol_v2),
                    weakRef.getString(com.belmevel.baselib.R.string.string_agree),
                    weakRef.getString(com.belmevel.baselib.R.string.string_disagree),
                    true, callback);
        }
        // True means the box was unchecked and a dialog is now open, so the caller should wait for
        // the callback before going on.
        return true;
    }
}
