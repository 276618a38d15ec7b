package com.belmevel.quatetor.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.p_2;

/**
 * Holds one text result, filled by TextForwardCallback and empty after a failure.
 */
public final class TextViewModel extends ViewModel {
    public p_2<String> textLiveData = new p_2<>();
}
