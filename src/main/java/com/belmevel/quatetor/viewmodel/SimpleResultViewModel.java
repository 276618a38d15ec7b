/*
 * Holds one result string that LoggingForwardCallback sets, with null marking a failed call.
 */
package com.belmevel.quatetor.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class SimpleResultViewModel extends ViewModel {
    public MutableLiveData<String> resultLiveData = new MutableLiveData<>();
}
