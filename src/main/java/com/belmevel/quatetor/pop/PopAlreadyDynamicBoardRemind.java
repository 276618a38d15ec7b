package com.belmevel.quatetor.pop;

import android.view.View;

import razerdp.basepopup.BasePopupWindow;

public class PopAlreadyDynamicBoardRemind extends BasePopupWindow {

    protected PopAlreadyDynamicBoardRemind() {
        super(null);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        // No layout is inflated; this returns null instead of a view.
        return null;
    }


}
