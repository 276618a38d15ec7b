package com.belmevel.baselib.entities.aippt;

/** A downloaded PPT cover: its remote URL and the local copy; stored in AI_PPTRESOURCE_ENTITY. */
public class AiPPTResourceEntity {
    public Long id;
    public String imgUrl;
    public String localImgUrl;
}
