package com.lorvozo.libaippt.entities;

import java.util.List;

/** One chapter of a PPT outline (or the cover), with its sections. */
public class AiAnswerPptEntity {
    public String title;
    public boolean is_cover;
    public List<ThreeChildEntity> childEntities;

    /** A section under a chapter, with its points. */
    public static class ThreeChildEntity {
        public String title;
        public List<FourChildEntity> childEntities;

        /** A point under a section. */
        public static class FourChildEntity {
            public String title;
        }
    }
}
