/*
 * Input filter that rejects a whole insertion when any inserted character is a surrogate or falls
 * in the other-symbol category.
 */
package com.belmevel.baselib.utils;

import android.text.InputFilter;
import android.text.Spanned;

public final class SymbolFilter implements InputFilter {


    @Override
    public final CharSequence filter(
            CharSequence source,
            int start,
            int end,
            Spanned dest,
            int dstart,
            int dend
    ) {
        // Scans only source[start, end); an empty range skips the loop and returns null, which
        // keeps the edit.
        int index = start;

        String result;
        while (true) {
            if (index >= end) {
                result = null;
                break;
            }

            byte blocked;
            check:
            {
                // 19 = Character.SURROGATE, 28 = Character.OTHER_SYMBOL: rejects emoji and similar symbols
                int type = Character.getType(source.charAt(index));
                // For any other type, blocked is set to 0 and the labeled break skips the
                // rejection, moving on to the next index.
                if (type != 19) {
                    if (type != 28) {
                        blocked = 0;
                        break check;
                    }

                    blocked = 1;
                } else {
                    blocked = 1;
                }

                if (blocked != 0) {
                    // A single blocked character rejects the whole insertion: pasting "ok"
                    // followed by an emoji returns "" and nothing is inserted.
                    result = "";
                    break;
                }
            }

            ++index;
        }

        return result;
    }
}
