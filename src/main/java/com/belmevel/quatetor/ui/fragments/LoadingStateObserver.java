/*
 * Shows or hides the manage fragment's loading indicator as an observed Boolean changes; a null
 * value would fail when unboxed.
 */
package com.belmevel.quatetor.ui.fragments;

public final class LoadingStateObserver implements androidx.lifecycle.Observer {
    public final QuateTorManageFragment fragment;

    public LoadingStateObserver(QuateTorManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        boolean loading = (Boolean) o;
        if (loading) {
            fragment.showLoading();
        } else {
            fragment.hideLoading();
        }
    }
}
