package constants;

/** Titles of the video exchange pages, by their page-from id (the AiFeaturePage ids). */
public enum PageFromTitles {
    AI_FULL_VIDEO_EXCHANGE(AiFeaturePage.AI_FULL_VIDEO_EXCHANGE.id, "视频换人"),
    AI_FACE_VIDEO_EXCHANGE(AiFeaturePage.AI_FACE_VIDEO_EXCHANGE.id, "视频换脸"),
    AI_BACK_VIDEO_EXCHANGE(AiFeaturePage.AI_BACK_VIDEO_EXCHANGE.id, "视频换背景");

    public final int id;
    public final String name;

    PageFromTitles(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /** An unknown id gets the first page's title. */
    public static String getTitle(int pageFrom) {
        for (PageFromTitles page : values()) {
            if (page.id == pageFrom) {
                return page.name;
            }
        }
        return AI_FULL_VIDEO_EXCHANGE.name;
    }
}
