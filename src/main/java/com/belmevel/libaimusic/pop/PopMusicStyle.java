/*
 * Builds its whole layout in code: a title above a horizontally scrolling row of option labels,
 * anchored to the bottom of the screen. Callers set the four remembered names and the callback,
 * then call refreshSelection with a type from 1 to 4 before showing. It rebuilds the row from
 * OPTIONS and TITLES at index type minus one. A tapped option reports currentType and its label to
 * the callback, if any, and closes the picker. The picker never stores the choice itself, so the
 * caller must update the matching name field.
 */
package com.belmevel.libaimusic.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom picker of one music option of the lyrics screen: currentType 1 genre, 2 emotion,
 * 3 instrument, 4 rhythm. The current choice is highlighted; a tap hands the choice to callback
 * and closes the picker.
 */
public class PopMusicStyle extends BasePopupWindow {
    /**
     * Row order must match TITLES and the type numbers: row 0 is type 1, so type 3 reads
     * OPTIONS[2].
     */
    private static final String[][] OPTIONS = {
            {"随机", "流行", "摇滚", "民谣", "电子", "说唱", "古风", "爵士"},
            {"随机", "开心", "伤感", "浪漫", "激昂", "平静", "治愈"},
            {"默认", "钢琴", "吉他", "小提琴", "古筝", "鼓", "合成器"},
            {"随机", "快", "中", "慢"}};
    private static final String[] TITLES = {"音乐曲风", "音乐情绪", "乐器", "节奏"};

    public int currentType = 1;
    public String typeName = "";
    public String emotionName = "";
    public String instrumentName = "";
    public String rhythmName = "";
    public StyleSelectListener callback;
    private final TextView titleText;
    private final LinearLayout optionRow;

    /** Told of the option picked for a type (1 to 4). */
    public interface StyleSelectListener {
        void onStyleSelected(int type, String name);
    }

    public PopMusicStyle(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFF1D1D1D);
        root.setPadding(32, 32, 32, 48);
        titleText = new TextView(context);
        titleText.setTextColor(0xFFFFFFFF);
        titleText.setTextSize(16);
        root.addView(titleText);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        optionRow = new LinearLayout(context);
        scroll.addView(optionRow);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setPopupGravity(Gravity.BOTTOM);
    }

    /** Shows the options of type with the current choice highlighted. */
    public final void refreshSelection(int type) {
        currentType = type;
        // Any type other than 1, 2 or 3 falls to rhythmName. The type must still be 1 to 4,
        // because it indexes both arrays below.
        String chosen = type == 1 ? typeName : type == 2 ? emotionName : type == 3 ? instrumentName : rhythmName;
        titleText.setText(TITLES[type - 1]);
        // Old labels are removed first, so repeated refreshes replace the row instead of appending
        // to it.
        optionRow.removeAllViews();
        for (String name : OPTIONS[type - 1]) {
            TextView option = new TextView(getContext());
            option.setText(name);
            option.setTextColor(0xFFFFFFFF);
            option.setPadding(36, 20, 36, 20);
            // Only a label equal to the stored name is highlighted; for example, emotionName "伤感"
            // highlights that one label in the type 2 row.
            option.setBackgroundColor(name.equals(chosen) ? 0xFF735DFF : 0xFF333560);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 24, 16, 0);
            option.setOnClickListener(v -> {
                if (callback != null) {
                    // currentType is read at tap time. It always equals the type of the last
                    // refresh, because every refresh rebuilds the row.
                    callback.onStyleSelected(currentType, name);
                }
                dismiss();
            });
            optionRow.addView(option, lp);
        }
    }
}
