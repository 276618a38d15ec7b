/*
 * Exposes one public LiveData holding an InspirationListDTO, set and observed by other code.
 */
package com.belmevel.libimgvideo.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;

import app.base.BaseViewModel;

public final class InspirationListViewModel extends BaseViewModel {
    public MutableLiveData<InspirationListDTO> inspirationList = new MutableLiveData();
}
