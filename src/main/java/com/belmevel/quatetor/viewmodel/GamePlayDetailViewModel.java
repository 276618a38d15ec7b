/*
 * Holds a single string LiveData that StringForwardCallback fills with a response body, or with an
 * empty string when the call fails.
 */
package com.belmevel.quatetor.viewmodel;

import androidx.lifecycle.ViewModel;

public final class GamePlayDetailViewModel extends ViewModel {
    public final androidx.lifecycle.MutableLiveData<String> resultLiveData = new androidx.lifecycle.MutableLiveData<>();
}
