package com.belmevel.libimgvideo.entities;

import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;

import java.util.List;

/** Inspiration groups handed to the "same idea" screen, with the group to open first. */
public class ImgToVideoConfigResultEntity {
    public List<IdeaEntity> referenceVideos;
    public int selectPosition;

    public static class IdeaEntity {
        public String labelName;
        public List<InspirationListDTO> inspirationList;
    }
}
