package de;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The image-to-video page's "param" extra, handed on when the page is opened again. */
public class AiImgVideoViewModel extends ViewModel {
    public final MutableLiveData<String> pageParam = new MutableLiveData<>();
}
