/*
 * Callback for the network-reminder popup of OrienteerSceneFragment. Closing does nothing;
 * retrying dismisses the popup, shows the loader and queries the scene again with the same scene
 * key, and the answer returns through onSceneResult.
 */
package com.belmevel.quatetor.ui.fragments;

import com.belmevel.baselib.pop.PopNetworkRemind;

public final class NetworkRemindListener implements PopNetworkRemind.Callback2 {
    public final OrienteerSceneFragment fragment;

    public NetworkRemindListener(OrienteerSceneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onRetry() {
        fragment.networkRemindPopup.dismiss();
        fragment.showLoading();
        fragment.presenter.queryScene(fragment.childDir.getSceneKey());
    }
}
