/*
 * Popup with no layout: onCreateContentView returns null, so the constructor passes null to
 * setContentView and no views or clicks are wired.
 */
package com.belmevel.quatetor.pop;

import android.content.Context;
import android.view.View;

import razerdp.basepopup.BasePopupWindow;

public class PopAlreadyDynamicBoardRemind extends BasePopupWindow {

    public PopAlreadyDynamicBoardRemind(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return null;
    }


}
