package com.moying.basetoolslibrary.photoselect.magical;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Stand-in for the private photo-select library (com.moying.basetoolslibrary): the preview's zoom container. */
public class MagicalView extends FrameLayout {

    public MagicalView(Context context) {
        super(context);
    }

    public MagicalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sizes the content to the shown media's width and height. */
    public void setViewSize(int width, int height) {
        if (getChildCount() > 0 && width > 0 && height > 0) {
            ViewGroup.LayoutParams lp = getChildAt(0).getLayoutParams();
            lp.width = width;
            lp.height = height;
            getChildAt(0).setLayoutParams(lp);
        }
    }
}
