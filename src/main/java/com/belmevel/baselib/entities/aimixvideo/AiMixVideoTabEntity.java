package com.belmevel.baselib.entities.aimixvideo;

import java.util.List;

/** A style tab of the mix video page: its name, a note and the sub tags with example videos. */
public class AiMixVideoTabEntity {
    public String tag;
    public String tagNote;
    public List<SubTagListDTO> subTagList;

    public static class SubTagListDTO {
        public String tag;
        public String tagNote;
        public String iconUrl;
        public List<String> videoList;
    }
}
