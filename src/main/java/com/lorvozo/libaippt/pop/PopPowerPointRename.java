/*
 * Popup for renaming a presentation. A text watcher shows the length against a limit of 20 and
 * turns the number red when it is over. Confirm checks for an empty or too-long name, using the
 * current activity for toasts, then dismisses and passes the name on through renameListener. The
 * close icon only dismisses.
 */
package com.lorvozo.libaippt.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import dispatch.CallbackDispatcher;

import com.belmevel.baselib.base.BaseBindActivity;
import com.lorvozo.libaippt.R;

import app.core.AppContext;
import app.text.TextWatcherAdapter;

import java.util.Locale;

import razerdp.basepopup.BasePopupWindow;

public class PopPowerPointRename extends BasePopupWindow implements View.OnClickListener {

    public EditText inputEdit;
    public ImageView closeView;
    public TextView limitView;
    public TextView confirmView;
    public RenameListener renameListener;
    public Context context;

    public interface RenameListener {
    }

    public PopPowerPointRename(Activity activity) {
        super(activity);
        this.context = activity;
        setContentView(R.layout.pop_ppt_rename);
    }

    @Override
    public void onViewCreated(View view) {
        this.closeView = view.findViewById(R.id.img_pop_close);
        this.inputEdit = view.findViewById(R.id.et_input_rename);
        this.limitView = view.findViewById(R.id.tv_rename_limit);
        this.confirmView = view.findViewById(R.id.tv_rename_correct);
        closeView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        inputEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Counts UTF-16 chars with String.length, unlike the content popup, which uses
                // AuditUtils.
                int length = text.length();
                // For example, 7 characters gives "7/20".
                String format = String.format(Locale.CHINA, "%s/20", length);
                limitView.setText(format);
                // For example, 23 characters gives "23/20". The highlight "23" is found at index 0
                // and characters 0 to 2 turn red.
                if (length > 20) {
                    text = limitView.getText().toString();
                    String colorText = "";
                    new SpannableString(colorText);
                    // highlight the current length in red
                    SpannableString spannable = new SpannableString(text);
                    String highlight = String.valueOf(length);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                    int start = text.indexOf(highlight);
                    if (start != -1) {
                        spannable.setSpan(span, start, highlight.length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    if (limitView == null) {
                        throw new NullPointerException("请调用 targetView 设置需要渲染的目标 TextView");
                    }
                    limitView.setText(spannable);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == confirmView) { //确定
            String newName = inputEdit.getText().toString();
            // Toasts use the current activity, which must be a BaseBindActivity or the cast
            // throws.
            BaseBindActivity act = (BaseBindActivity) AppContext.getCurrentActivity();
            if (TextUtils.isEmpty(newName)) {
                Toast.makeText(act, "请输入文件名称", Toast.LENGTH_SHORT).show();
            } else if (newName.length() > 20) {
                Toast.makeText(act, "超过字数限制", Toast.LENGTH_SHORT).show();
            } else {
                // Dismisses before the callback. renameListener must be a CallbackDispatcher, as
                // PopPowerPointToolMore assigns, or the cast throws.
                dismiss();
                ((CallbackDispatcher) renameListener).onRename(newName);
            }
        } else if (v == closeView) { //关闭
            dismiss();
        }
    }
}
