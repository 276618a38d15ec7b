package com.belmevel.baselib.manager;

/**
 * The mix-video tag list owner: one shared instance, created by the script page before it asks the
 * server for the tag list (the answer is handled by AiMixVideoTypeManager$1).
 */
public final class AiMixVideoTypeManager {
    public static volatile AiMixVideoTypeManager instance;
}
