/*
 * A LiveData holder that StringResultCallback fills with a response body, or "" on failure.
 */
package com.belmevel.quatetor.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class MixScheduleViewModel extends ViewModel {
    public final MutableLiveData<String> result = new MutableLiveData<>();
}
