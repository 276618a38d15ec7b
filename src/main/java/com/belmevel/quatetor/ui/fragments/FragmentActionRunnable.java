/*
 * Posted task for the drawing fragment whose action type picks the work: 0 shows the network
 * reminder, and any other value refreshes the points display from the user's aiDrawImg2ImgPoints.
 */
package com.belmevel.quatetor.ui.fragments;

import com.belmevel.baselib.manager.UserManage;

public final class FragmentActionRunnable implements Runnable {
    public final int actionType;
    public final AiDrawingFragment fragment;


    public FragmentActionRunnable(AiDrawingFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (actionType) {
            case 0:
                fragment.showNetworkRemind();
                break;
            default:
                fragment.setPointsDisplay(UserManage.getUserBean().aiDrawImg2ImgPoints);
                break;
        }
    }
}
