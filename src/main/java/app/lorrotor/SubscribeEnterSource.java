/*
 * Subscription entry sources, with codes 11 to 17 in fromType and Chinese labels in type. Code 11
 * is also used by PayEnterSource, so a code alone does not say which enum it came from. behaveList
 * is a fixed-size list view of values().
 */
package app.lorrotor;

import java.util.Arrays;
import java.util.List;

public enum SubscribeEnterSource {
    AI_VIDEO_ENTER(11, "订阅-通过视频创作进入"),
    AI_CHAT_ENTER(12, "订阅-通过聊一聊进入"),
    AI_TOOL_ENTER(13, "订阅-通过AI工具进入"),
    AI_DRAW_ENTER(14, "订阅-通过AI绘图进入"),
    AI_DRAW_DOWNLOAD_ENTER(15, "订阅-通过AI绘图下载进入"),
    AI_DRAW_DEFAULT_PROMPT_ENTER(16, "订阅-通过AI绘图预制词进入"),
    AI_DRAW_MODULE_BORN_ENTER(17, "订阅-通过做同款进入"),
    ;

    public final int fromType;
    public final String type;

    public static List<SubscribeEnterSource> behaveList = Arrays.asList(values());

    SubscribeEnterSource(int fromType, String type) {
        this.fromType = fromType;
        this.type = type;
    }
}
