package com.lorvozo.libaippt.mgr;

/** Holder of the PPT helpers' shared instance (Kotlin-style companion); the state lives in AiPPTTaskPoller. */
public final class AiPptManager {
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }
}
