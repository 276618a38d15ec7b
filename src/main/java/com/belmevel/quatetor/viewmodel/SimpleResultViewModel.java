package com.belmevel.quatetor.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.p_2;

/**
 * Holds one string result; when LoggingForwardCallback fills it, null means the request failed.
 */
public final class SimpleResultViewModel extends ViewModel {
    public p_2<String> resultLiveData = new p_2<>();
}
