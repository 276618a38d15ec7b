/*
 * Makes span text clickable: a tap opens ProtocolWebActivity with the highlighter's context, this
 * span's title and the first keyword, minus its book-title brackets. The link is drawn without an
 * underline.
 */
package com.belmevel.baselib.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.belmevel.baselib.ui.ProtocolWebActivity;

public final class AgreementSpan extends ClickableSpan {
    
    public final SpanHighlighter content;

    public final String title;

    public AgreementSpan(SpanHighlighter content, String title) {
        super();
        this.content = content;
        this.title = title;
    }

    @Override
    public void onClick(View widget) {
        // 处理协议点击事件，跳转到协议页面
        String keyword = content.firstKeyword;
        // When both brackets appear anywhere in the keyword, its first and last characters are
        // cut, so 《用户协议》 becomes 用户协议.
        if (keyword.contains("《") && keyword.contains("》")) {
            keyword = keyword.substring(1, content.firstKeyword.length() - 1);
        }
        ProtocolWebActivity.start(content.context, keyword,title);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false); // 去掉下划线
    }
}
