/*
 * Holds one text value that TextForwardCallback fills with a body or an empty string.
 */
package com.belmevel.quatetor.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class TextViewModel extends ViewModel {
    public MutableLiveData<String> textLiveData = new MutableLiveData<>();
}
