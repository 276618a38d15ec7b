package com.belmevel.baselib.entities;

/**
 * Tutorial of a feature: the URL of its tutorial video.
 */
public class TutorialEntity {
    private String tutorialUrl;

    public String getTutorialUrl() {
        return tutorialUrl;
    }
}
