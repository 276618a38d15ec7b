package com.belmevel.baselib.entities;

/** The AI storyboard frame prompt: the description of one frame's picture. */
public class MivoViaFramePromptEntity {
    public String screenDescription;
}
