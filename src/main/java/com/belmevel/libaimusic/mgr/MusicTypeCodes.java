/*
 * Copies three music type codes from UserManage once, at class initialization; later changes there
 * are not picked up here.
 */
package com.belmevel.libaimusic.mgr;

import com.belmevel.baselib.manager.UserManage;

public final class MusicTypeCodes {
    public static int typeGenerate;
    public static int typeLyrics;

    public static int typeRemix;

    static {
        typeGenerate = UserManage.musicTypeGenerate;
        typeLyrics = UserManage.musicTypeLyrics;
        typeRemix = UserManage.musicTypeRemix;
    }
}
