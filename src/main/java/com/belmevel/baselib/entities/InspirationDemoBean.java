/*
 * Serializable record of one inspiration gameplay entry, filled either field by field or by
 * copying from an InspirationListDTO.
 */
package com.belmevel.baselib.entities;

import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;

import java.io.Serializable;

public class InspirationDemoBean implements Serializable {

    public String gameplayName;
    public String compressGameplayVideoUrl;

    public int gameplayId;

    public String funName;

    public String gameplayCoverUrl;

    public InspirationDemoBean(){}

    /**
     * Copies the DTO's coverVideo into compressGameplayVideoUrl and coverImg into
     * gameplayCoverUrl; a null DTO throws NullPointerException.
     */
    public InspirationDemoBean(InspirationListDTO inspirationListDTO){
        this.gameplayName = inspirationListDTO.gameplayName;
        this.compressGameplayVideoUrl = inspirationListDTO.coverVideo;
        this.gameplayId = inspirationListDTO.id;
        this.funName = inspirationListDTO.funName;
        this.gameplayCoverUrl = inspirationListDTO.coverImg;
    }

}
