/*
 * Input filter that drops an insertion made of one character from a fixed set of symbols.
 */
package com.belmevel.baselib.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 特殊符号限制
 */
public final class SpecialCharFilter implements InputFilter {
    public final FilterManager filterManager;

    public SpecialCharFilter(FilterManager filterManager) {
        this.filterManager = filterManager;
    }

    @Override
    public final CharSequence filter(
            CharSequence source,
            int start,
            int end,
            Spanned dest,
            int dstart,
            int dend
    ) {
        // Pattern.matches needs the whole source to match, so a single typed symbol such as "#"
        // returns "" and is dropped, while mixed text like "a#" does not match and is kept (null);
        // an empty source also yields "", which removes nothing.
        return !TextUtils.isEmpty(source.toString()) && !Pattern.matches("[+\\-*/\u2026^%$\uffe5#@)(\uff08\uff09\uff1a\uff1b;:\u2014=&`<>{}\\[\\]\u3010\u3011\u300a\u300b|\u201d\u201c\u2018\u2019\u3001~]$+", source) ? null : "";
    }
}
