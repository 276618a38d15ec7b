/*
 * Input filter that accepts an insertion only when the whole inserted text is a single digit.
 */
package com.belmevel.baselib.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

public final class NumericFilter implements InputFilter {
    @Override
    public final CharSequence filter(
            CharSequence source,
            int start,
            int end,
            Spanned dest,
            int dstart,
            int dend
    ) {
        // null keeps the text and "" drops it; typing "5" is kept, while "a" or a pasted "12" is
        // dropped.
        return !TextUtils.isEmpty(source.toString()) && Pattern.matches("[0-9]$+", source) ? null : "";
    }
}
