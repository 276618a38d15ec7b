/*
 * Two compile-time int constants that javac inlines, so changing one means recompiling its users.
 */
package com.belmevel.libaibless;

public final class R$anim {
    public static final int animation_dialog_bless_voice_enter = 0x7f01000f;
    public static final int animation_dialog_bless_voice_exit = 0x7f010010;
    private R$anim() {}
}
