package com.belmevel.baselib.entities.beltara;

import java.util.List;

/** One inspiration theme of the AI music page: its name, default text and labelled lines. */
public class BeltaRaInspirationEntity {
    public String labelName;
    public String defaultContent;
    public List<InspirationListDTO> inspirationList;

    public static class InspirationListDTO {
        public String labelContent;
        /** 1 when the line is a required keyword. */
        public int must;
    }
}
