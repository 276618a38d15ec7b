/*
 * Holds a task's settings as public fields. Only isAiScript is private. Like ownScript, it is read
 * as a flag that is true only when the stored int equals 1.
 */
package com.belmevel.baselib.entities;

/** Details of a video-making task: script, voice, background sound and caption settings. */
public class MivoViaTaskDetailEntity {
    public String taskId;
    public String script;
    public int ownScript;
    public int scriptLikeOrDislike;
    public String backgroundSoundId;
    public String backgroundSoundName;
    public String timbreId;
    public String timbreName;
    public String speechEmotion;
    public String speechPitch;
    public String speechSpeed;
    public int subtitlePosition;
    public int subtitleSize;
    public int videoSize;
    public int videoStyle;
    public String tag1;
    public String tag2;
    public int isAbbreviated;
    public int isOpenAdjust;
    public boolean isMixVideoStyle;
    private int isAiScript;

    public boolean getIsAiScript() {
        // Any value other than 1, including the default 0 or a 2, gives false.
        return isAiScript == 1;
    }

    public boolean getIsOwnScript() {
        return ownScript == 1;
    }
}
