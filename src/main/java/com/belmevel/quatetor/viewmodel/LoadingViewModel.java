/*
 * Pairs a busy flag with a result string; LoadingForwardCallback sets both, clearing the flag
 * before posting the result.
 */
package com.belmevel.quatetor.viewmodel;

import androidx.lifecycle.ViewModel;

public final class LoadingViewModel extends ViewModel {
    public final androidx.lifecycle.MutableLiveData<String> resultLiveData = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<Boolean> loadingLiveData = new androidx.lifecycle.MutableLiveData<>();
}
