/*
 * Describes one item to display, built either by field binding or from a GamePlayVideoEntity, and
 * picks which image and video URL the item shows.
 */
package com.belmevel.baselib.entities.aiimgvideo;

import android.text.TextUtils;

import java.util.List;

import app.lorrotor.PicFunction;

/**
 * 通用功能的展示参数
 */
public class InspirationListDTO {
    public int id;
    public String inspirationWords;
    public String coverImg;
    public String coverVideo;
    public int inspirationType;
    public String funName;
    public String gameplayName;
    public boolean isPlayGame;

    public int widthRatio;
    public int heightRatio;
    public boolean haveAudio; //　是否有音效
    public int tabType;
    public String assetUrl;
    public List<String> allImg;
    public int videoType;

    public InspirationListDTO() {
    }

    /**
     * Falls back in order: coverImg, then coverVideo unless it ends in .mp4, then an empty string;
     * with coverImg empty, coverVideo 'a.jpg' gives 'a.jpg' while 'a.mp4' gives ''. The suffix
     * check is case-sensitive.
     */
    public String getCoverImg() {
        if (!TextUtils.isEmpty(coverImg)) {
            return coverImg;
        }
        if (!TextUtils.isEmpty(coverVideo) && !coverVideo.endsWith(".mp4")) {
            return coverVideo;
        }

        return "";
    }

    /**
     * Prefers coverVideo and returns assetUrl only when coverVideo is null or empty, so the result
     * can still be null.
     */
    public String getVideoUrl() {
        if (TextUtils.isEmpty(coverVideo)) {
            return assetUrl;
        }
        return coverVideo;
    }

    /**
     * Copies the gameplay fields and fixes a 3:4 ratio; assetUrl mirrors coverVideo, so
     * getVideoUrl returns the same URL either way.
     */
    public InspirationListDTO(GamePlayVideoEntity entity) {
        this.id = entity.gameplayId;
        this.inspirationWords = entity.gameplayName;
        this.coverImg = entity.gameplayCoverUrl;
        this.coverVideo = entity.compressGameplayVideoUrl;
        this.assetUrl = this.coverVideo;
        this.tabType = 1;
        this.videoType = entity.imgToVideoType;
        this.isPlayGame = true;
        this.widthRatio = 3;
        this.heightRatio = 4;
        // Types 1 to 7 each select a PicFunction display name, for example 3 gives
        // ThirdPicVideo's; any other type leaves funName empty.
        this.funName = entity.imgToVideoType == 1 ? PicFunction.SinglePicVideo.getDisplayName() : entity.imgToVideoType == 2 ? PicFunction.DoublePicVideo.getDisplayName() : entity.imgToVideoType == 3 ? PicFunction.ThirdPicVideo.getDisplayName() : entity.imgToVideoType == 4 ? PicFunction.ZaltaRel.getDisplayName() : entity.imgToVideoType == 5 ? PicFunction.WordToPic.getDisplayName() : entity.imgToVideoType == 6 ? PicFunction.PicToPic.getDisplayName() : entity.imgToVideoType == 7 ? PicFunction.RalriTra.getDisplayName() : "";
        this.gameplayName = entity.gameplayName;
    }

}
