/*
 * Serializable record of one example: media URLs, background-audio id, title and URL, and a timbre
 * id and icon, with no logic.
 */
package com.belmevel.libaibless.entities;

import java.io.Serializable;

public class LorbeVikExampleEntity implements Serializable {

    public int id;
    public String description;
    public String bagAudio;
    public int bagAudioId;
    public String bagAudioTitle;
    public String bagAudioUrl;
    public String audioUrl;
    public String videoUrl;
    public String imgUrl;

    public String timberId;
    public String timberIcon;
}
