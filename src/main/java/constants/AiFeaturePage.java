package constants;

import app.lorrotor.HomeTab;

/**
 * The feature pages a pay page can be opened from: the home features plus the three video
 * exchange pages, which have no home tab.
 */
public enum AiFeaturePage {
    AI_IMG_VIDEO(HomeTab.AI_IMG_VIDEO.id),
    AI_MUSIC(HomeTab.AI_MUSIC.id),
    AI_MUSCLE(HomeTab.AI_MUSCLE.id),
    AI_PPT_FILE(HomeTab.AI_PPT_FILE.id),
    AI_PIC_DANCE(HomeTab.AI_PIC_DANCE.id),
    AI_FULL_VIDEO_EXCHANGE(5),
    AI_FACE_VIDEO_EXCHANGE(12),
    AI_BACK_VIDEO_EXCHANGE(13);

    public final int id;

    AiFeaturePage(int id) {
        this.id = id;
    }
}
