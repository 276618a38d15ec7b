/*
 * A video view whose content is clipped to the outline supplied by RoundedOutlineProvider, set up
 * the same way in each of its three constructors.
 */
package com.belmevel.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import outline.RoundedOutlineProvider;

public class RoundedCornerVideoView extends VideoView {
    public RoundedCornerVideoView(Context context) {
        super(context);
        // The provider only describes the outline; setClipToOutline(true) on the next line is what
        // makes drawing follow it.
        setOutlineProvider(new RoundedOutlineProvider(this));
        setClipToOutline(true);
    }

    public RoundedCornerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new RoundedOutlineProvider(this));
        setClipToOutline(true);
    }

    public RoundedCornerVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOutlineProvider(new RoundedOutlineProvider(this));
        setClipToOutline(true);
    }
}
