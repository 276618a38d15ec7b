package com.belmevel.quatetor.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Pairs a loading flag with a string result; LoadingForwardCallback clears the flag on every
 * outcome.
 */
public final class LoadingViewModel extends ViewModel {
    public final androidx.lifecycle.p_2<String> resultLiveData = new androidx.lifecycle.p_2<>();
    public final androidx.lifecycle.p_2<Boolean> loadingLiveData = new androidx.lifecycle.p_2<>();
}
