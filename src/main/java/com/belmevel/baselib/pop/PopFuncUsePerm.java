/*
 * Asks the user to confirm use of a feature; neither back press nor an outside tap can close it.
 * Once the views are found, the message text is rebuilt as a SpannableString. The first occurrence
 * of "特定功能" becomes bold, coloured with color_5B88FE and clickable. Clicking that phrase toggles
 * specialInfo. Clicking specialInfo or either container hides it again. Confirm and cancel are
 * handled in onClick.
 */
package com.belmevel.baselib.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.baselib.R;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NoUnderlineClickableSpan;

import razerdp.basepopup.BasePopupWindow;

public class PopFuncUsePerm extends BasePopupWindow implements View.OnClickListener {
    public TextView messageText;
    public ConstraintLayout rootContainer;
    public ConstraintLayout dataContainer;
    public TextView specialInfo;
    public TextView cancelButton;
    public TextView correctButton;
    /**
     * Only confirm reads this; cancel and the hide-info taps work whether it is set or not.
     */
    public FuncUsePermListener callback;

    /**
     * The one callback this popup fires; cancel never calls it.
     */
    public interface FuncUsePermListener{
        void onConfirm2();
    }

    public PopFuncUsePerm(Activity context) {
        super(context);
        setContentView(R.layout.pop_func_use_perm);
        setBackPressEnable(false);
        // Together with the back-press setting above, the popup can close only through a dismiss()
        // in onClick.
        setOutSideDismiss(false);
    }

    @Override
    public final void onViewCreated(View view) {
        rootContainer=view.findViewById(R.id.container_root);
        dataContainer=view.findViewById(R.id.container_data);
        messageText=view.findViewById(R.id.tv_dialog_msg);
        specialInfo=view.findViewById(R.id.tv_special_info);

        cancelButton=view.findViewById(R.id.tv_cancel);
        correctButton=view.findViewById(R.id.tv_correct);

        rootContainer.setOnClickListener(this);
        dataContainer.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        correctButton.setOnClickListener(this);
        specialInfo.setOnClickListener(this);

        // 原始文本
        String text = messageText.getText().toString();
        SpannableString spannableString = new SpannableString("");

        TextView targetView=messageText;
        Context context=getContext();
        // 创建新的 SpannableString
        spannableString = new SpannableString(text);

        // 创建新的 StyleSpan
        StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
        // 将 StyleSpan 应用到文本中的特定部分
        String searchString2 = "特定功能";
        // indexOf finds only the first occurrence, so a second copy of the phrase stays unstyled;
        // if the phrase is missing (-1), no span is added. Example: the phrase has 4 characters,
        // so if it starts at index 5 the span covers 5 to 9.
        int startIndex2 = text.indexOf(searchString2);
        if (startIndex2 != -1) {
            int endIndex2 = startIndex2 + searchString2.length();
            // INCLUSIVE_EXCLUSIVE means text inserted at the span's start would join the span, but
            // text inserted at its end would not.
            spannableString.setSpan(styleSpan2, startIndex2, endIndex2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // 创建新的 ClickableSpan
        NoUnderlineClickableSpan clickableSpan = new NoUnderlineClickableSpan() {
            @Override
            public final void onClick(View widget) {
                // 切换说明文字的显示状态
                if(specialInfo.getVisibility()==View.VISIBLE){
                    specialInfo.setVisibility(View.GONE);
                }else{
                    specialInfo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public final void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true); // 使文本下划线
            }
        };

        // 设置 TextView 的 Highlight 颜色为透明
        targetView.setHighlightColor(context.getColor(R.color.color_trans_0));
        // 设置 TextView 允许点击
        targetView.setMovementMethod(LinkMovementMethod.getInstance());
        // 将 ClickableSpan 应用到文本中的特定部分
        String searchString = "特定功能";
        // This repeats the same search on the original string, so the clickable span lines up with
        // the bold span exactly.
        int startIndex = text.indexOf(searchString);
        if (startIndex != -1) {
            spannableString.setSpan(clickableSpan, startIndex, startIndex + searchString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // The colour is resolved from the popup's context each time the view is created.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getColor(R.color.color_5B88FE));

        // 将 ForegroundColorSpan 应用到文本中的特定部分
        String searchString3 = "特定功能";
        int startIndex3 = text.indexOf(searchString3);
        if (startIndex3 != -1) {
            int endIndex = startIndex3 + searchString3.length();
            spannableString.setSpan(colorSpan, startIndex3, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // 判断 targetView 是否为 null
        if (targetView != null) {
            // 将 SpannableString 设置为 TextView 的文本
            targetView.setText(spannableString);
        } else {
            // targetView 为 null，抛出异常
            throw new NullPointerException("请调用 targetView 设置需要渲染的目标 TextView");
        }
    }

    @Override
    public final void onClick(View v) {
        // Without a callback, confirm does nothing and the popup stays. Otherwise the order is
        // dismiss(), then the callback, then hadFuncUsePerm is stored as true and the user bean is
        // saved.
        if(v==correctButton){
            if(callback==null){
                return;
            }
            dismiss();
            callback.onConfirm2();
            UserManage.getUserBean().hadFuncUsePerm = true;
            UserManage.saveUserBean();
        }else if(v==cancelButton){
            // Cancel leaves hadFuncUsePerm unchanged and does not call the callback.
            dismiss();
        }else if(v==specialInfo||v==dataContainer||v==rootContainer){
            // These taps only hide the info view; the popup stays open.
            specialInfo.setVisibility(View.GONE);
        }
    }
}
