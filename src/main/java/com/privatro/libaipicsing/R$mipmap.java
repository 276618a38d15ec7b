/*
 * Holds int ids for mipmap image resources as compile-time constants; the private constructor
 * blocks instances.
 */
package com.privatro.libaipicsing;

public final class R$mipmap {
    /**
     * The five audiotrack entries are consecutive, 2131755089 to 2131755093, so they can be walked
     * by offset only within this run.
     */
    public static final int dance_sing_audiotrack_1 = 2131755089;
    public static final int dance_sing_audiotrack_2 = 2131755090;
    public static final int dance_sing_audiotrack_3 = 2131755091;
    public static final int dance_sing_audiotrack_4 = 2131755092;
    public static final int dance_sing_audiotrack_5 = 2131755093;
    public static final int images_img_video_onemore = 2131755278;
    /**
     * img_ai_ps_right 2131755294 is followed directly by img_ai_ps_wrong1 to img_ai_ps_wrong4,
     * 2131755295 to 2131755298.
     */
    public static final int img_ai_ps_right = 2131755294;
    public static final int img_ai_ps_wrong1 = 2131755295;
    public static final int img_ai_ps_wrong2 = 2131755296;
    public static final int img_ai_ps_wrong3 = 2131755297;
    public static final int img_ai_ps_wrong4 = 2131755298;
    public static final int music_voice_15_img = 2131755453;
    public static final int music_voice_close = 2131755454;
    public static final int music_voice_fail_img = 2131755455;
    public static final int music_voice_icon = 2131755456;
    public static final int music_voice_play = 2131755457;
    public static final int music_voice_stop = 2131755458;
    public static final int pic_sing_movin_replay_sc = 2131755554;

    private R$mipmap() {
    }
}
