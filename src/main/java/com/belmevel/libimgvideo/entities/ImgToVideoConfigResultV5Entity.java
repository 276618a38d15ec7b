package com.belmevel.libimgvideo.entities;

import com.belmevel.baselib.entities.aiimgvideo.GamePlayVideoEntity;
import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;

import java.util.List;

/** The "result" of /papp/imgtovideoconfigV5: prompt chips per page, inspiration groups and gameplay videos. */
public class ImgToVideoConfigResultV5Entity {
    public int usePoints;
    public List<Person> person;
    public List<Scenery> scenery;
    public List<TwoImage> twoImage;
    public List<Text> text;
    public List<IdeaEntity> referenceVideos;
    public List<InspirationListDTO> txtReferenceVideos;
    public List<InspirationListDTO> threePictures;
    public List<GamePlayVideoEntity> gameplayVideos;
    public List<GamePlayVideoEntity> attributionVideos;

    /** A prompt chip: its label and the prompt it fills in. */
    public static class Person {
        public String name;
        public String prompt;
    }

    public static class Scenery {
        public String name;
        public String prompt;
    }

    public static class TwoImage {
        public String name;
        public String prompt;
    }

    public static class Text {
        public String name;
        public String prompt;
    }

    /** One labelled group of inspirations (e.g. "文字灵感"). */
    public static class IdeaEntity {
        public String labelName;
        public List<InspirationListDTO> inspirationList;
    }
}
