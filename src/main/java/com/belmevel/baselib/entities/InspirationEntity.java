package com.belmevel.baselib.entities;

import java.util.List;

/**
 * Inspiration themes: the label chips and the sample contents filed under them.
 */
public class InspirationEntity {
    public List<InspirationBean> labelList;
    public List<QuateTorIdeaThemeEntity> contentList;
}
