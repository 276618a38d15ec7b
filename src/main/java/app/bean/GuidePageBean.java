package app.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One page of the photos-to-life guide; each page's fragment gets its bean under "GUDIE_BEAN". */
public class GuidePageBean implements Serializable {
    /** The guide's pages in order; the pager shows one page per entry. */
    public static final List<GuidePageBean> guidePageList = new ArrayList<>();
}
