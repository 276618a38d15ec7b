package com.belmevel.libaipicmosaic.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belmevel.baselib.net.HttpResult;
import com.belmevel.libaipicmosaic.entities.PelviNorStartTaskEntity;

/** Local redraw: start answer (null when the request failed), delete loading and delete answer. */
public final class PelviNorViewModel extends ViewModel {
    public final MutableLiveData<HttpResult<PelviNorStartTaskEntity>> startResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> pelviNorPlayResultLiveData = new MutableLiveData<>();
}
