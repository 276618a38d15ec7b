package com.belmevel.baselib.entities.functest;

/** One line of the debug animation-video chat: who says it and what. */
public class FuncTestAnimChatEntity {
    public int id;
    public String gender;
    public String content;

    public FuncTestAnimChatEntity(int id, String gender, String content) {
        this.id = id;
        this.gender = gender;
        this.content = content;
    }
}
