package com.moying.basetoolslibrary.photoselect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/** Stand-in for the private photo-select library (com.moying.basetoolslibrary): the picker's title bar. */
public class TitleBarView extends RelativeLayout {

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** What the bar reports: back, the title (album switch) and a tap on the bar. */
    public static class TitleBarListener {
        public void onBackClick() {
        }

        public void onTitleClick(View anchor) {
        }

        public void onTitleBarClick() {
        }
    }
}
