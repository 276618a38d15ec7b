/*
 * Maps each Boolean emitted by the loading LiveData onto the fragment: true calls showLoading and
 * false calls hideLoading.
 */
package com.belmevel.libaimusic.ui.fragment;

// Shows or hides the loading indicator of MusicHistoryFragment.
public final class LoadingObserver implements androidx.lifecycle.Observer {

    public final MusicHistoryFragment fragment;

    public LoadingObserver(MusicHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object aBoolean) {
        MusicHistoryFragment fragment = this.fragment;

        if ((Boolean) aBoolean) {
            fragment.showLoading();
        }
        else {
            fragment.hideLoading();
        }
    }
}
