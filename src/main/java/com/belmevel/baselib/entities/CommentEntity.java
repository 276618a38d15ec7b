package com.belmevel.baselib.entities;

/** One user comment shown in the barrage and the comment list. */
public class CommentEntity {

    public String avatarUrl;
    public String userName;
    public String content;

    public CommentEntity(String avatarUrl, String userName, String content) {
        this.avatarUrl = avatarUrl;
        this.userName = userName;
        this.content = content;
    }
}
