/*
 * Holds one string result, which PromptCallback fills with a body or "".
 */
package com.belmevel.quatetor.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class PromptViewModel extends ViewModel {

    public final MutableLiveData<String> result = new MutableLiveData<>();
}
