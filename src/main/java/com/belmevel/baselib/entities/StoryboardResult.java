package com.belmevel.baselib.entities;

/** One storyboard of a script: its picture description. */
public class StoryboardResult {
    private String mirrorDescription;

    public String getMirrorDescription() {
        return mirrorDescription;
    }

    public void setMirrorDescription(String mirrorDescription) {
        this.mirrorDescription = mirrorDescription;
    }
}
