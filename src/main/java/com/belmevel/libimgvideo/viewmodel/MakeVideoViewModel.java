/*
 * Holds state as public LiveData fields and has no methods: strings, a MakeVideoBtnBean, booleans
 * and InspirationListDTO values. Each field is created at construction so observers can attach
 * before any value is set, and every update comes from the code that uses this view model.
 */
package com.belmevel.libimgvideo.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;
import com.belmevel.libimgvideo.entities.MakeVideoBtnBean;

public final class MakeVideoViewModel extends ViewModel {
    public  MutableLiveData<String> titleText = new MutableLiveData();
    public  MutableLiveData<String> subtitleText  = new MutableLiveData();
    public  MutableLiveData<String> hintText = new MutableLiveData();
    public  MutableLiveData<String> buttonText  = new MutableLiveData();

    public  MutableLiveData<MakeVideoBtnBean> makeVideoBtn  = new MutableLiveData();

    /**
     * The stateText fields carry plain strings; this class gives them no meaning or order, so
     * their use is fixed by the code that sets and observes them.
     */
    public  MutableLiveData<String> stateTextI = new MutableLiveData();
    public  MutableLiveData<String> stateTextJ  = new MutableLiveData();
    public  MutableLiveData<String> stateTextK = new MutableLiveData();
    public  MutableLiveData<String> stateTextL  = new MutableLiveData();
    public  MutableLiveData<String> stateTextH = new MutableLiveData();
    public  MutableLiveData<String> stateTextM = new MutableLiveData();
    public  MutableLiveData<String> stateTextN = new MutableLiveData();
    public  MutableLiveData<String> stateTextO = new MutableLiveData();
    public  MutableLiveData<String> stateTextP = new MutableLiveData();
    public  MutableLiveData<String> stateTextQ = new MutableLiveData();
    public  MutableLiveData<String> stateTextR = new MutableLiveData();
    public  MutableLiveData<String> stateTextS = new MutableLiveData();
    public  MutableLiveData<String> stateTextT = new MutableLiveData();
    public  MutableLiveData<String> stateTextU = new MutableLiveData();
    public  MutableLiveData<String> stateTextV = new MutableLiveData();
    public  MutableLiveData<String> stateTextW = new MutableLiveData();
    public  MutableLiveData<String> stateTextX = new MutableLiveData();
    public  MutableLiveData<String> stateTextY = new MutableLiveData();
    /**
     * These fields are not final: assigning a new instance instead of setting its value leaves
     * existing observers on the old one, which never changes again.
     */
    public  MutableLiveData<Boolean> loadingFlag = new MutableLiveData();
    public  MutableLiveData<Boolean> flagD = new MutableLiveData();
    public  MutableLiveData<Boolean> flagA = new MutableLiveData();
    public  MutableLiveData<Boolean> flagB = new MutableLiveData();
    /**
     * The four list fields share the InspirationListDTO type but are separate instances, so a
     * value set on one is not seen through another.
     */
    public  MutableLiveData<InspirationListDTO> listE = new MutableLiveData();
    public  MutableLiveData<InspirationListDTO> listF = new MutableLiveData();
    public  MutableLiveData<Boolean> flagC = new MutableLiveData();
    public  MutableLiveData<InspirationListDTO> listG = new MutableLiveData();
    public  MutableLiveData<InspirationListDTO> listH = new MutableLiveData();

    public MakeVideoViewModel() {
        new MutableLiveData();
        new MutableLiveData();
    }
}
