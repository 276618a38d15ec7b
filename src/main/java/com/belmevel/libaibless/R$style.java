/*
 * Two inlined compile-time int constants with consecutive values under the 0x7f14 prefix.
 */
package com.belmevel.libaibless;

public final class R$style {
    public static final int DialogBlessVoice = 0x7f140124;
    public static final int DialogBlessVoiceAnimStyle = 0x7f140125;
    private R$style() {}
}
