package com.moying.basetoolslibrary.photoselect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Stand-in for the private photo-select library (com.moying.basetoolslibrary): the picker's bottom bar. */
public class BottomNavBar extends RelativeLayout {

    public BottomNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** What the bar reports: confirm, preview, a selection change, the extra button and selecting the shown item. */
    public static class NavBarListener {
        public void onConfirm() {
        }

        public void onPreviewClick() {
        }

        public void onDataChanged() {
        }

        public void onExtraClick() {
        }

        public void onSelectCurrent() {
        }
    }
}
