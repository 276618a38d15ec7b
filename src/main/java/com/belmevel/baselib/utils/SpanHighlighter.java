/*
 * Builds a SpannableString from the set text, marks keywords in it, and puts it on a TextView.
 * setText and the keyword fields must be set first. Each apply call adds spans on top of earlier
 * ones, and showOnTarget hands the result to the view, turning on link handling only after
 * setClickSpans.
 */
package com.belmevel.baselib.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/** Styles up to two keywords of a text (bold, size, colour, agreement links) and puts it on a TextView. */
public final class SpanHighlighter {
    public Context context;
    public TextView targetView;
    public String content = "";
    public SpannableString spannable = new SpannableString("");
    public String firstKeyword;
    public String secondKeyword;
    private boolean clickable;

    /**
     * Replacing the text drops every span added so far, so this must come before the apply calls.
     */
    public void setText(String text) {
        content = text == null ? "" : text;
        spannable = new SpannableString(content);
    }

    public void applyBold() {
        span(firstKeyword, new StyleSpan(Typeface.BOLD));
    }

    /** Size of the first keyword, or of both when there is a second. */
    public void applyTextSize(int size, boolean dip) {
        span(firstKeyword, new AbsoluteSizeSpan(size, dip));
        span(secondKeyword, new AbsoluteSizeSpan(size, dip));
    }

    public void applyColorToBoth(int color) {
        span(firstKeyword, new ForegroundColorSpan(color));
        span(secondKeyword, new ForegroundColorSpan(color));
    }

    /** The keywords open their agreement pages. */
    public void setClickSpans(String firstUrl, String secondUrl) {
        clickable = true;
        span(firstKeyword, new AgreementSpan(this, firstUrl));
        span(secondKeyword, new PolicySpan(this, secondUrl));
    }

    public void showOnTarget() {
        if (targetView == null) {
            return;
        }
        targetView.setText(spannable);
        if (clickable) {
            targetView.setMovementMethod(LinkMovementMethod.getInstance());
            targetView.setHighlightColor(Color.TRANSPARENT);
        }
    }

    private void span(String keyword, Object what) {
        // Only the first occurrence of a keyword is styled, and a null, empty or absent keyword
        // adds nothing. For content "read the Terms" and keyword "Terms", start is 9 and the span
        // covers 9 to 14.
        int start = keyword == null || keyword.isEmpty() ? -1 : content.indexOf(keyword);
        if (start >= 0) {
            spannable.setSpan(what, start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
