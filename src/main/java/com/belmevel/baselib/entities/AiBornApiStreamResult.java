package com.belmevel.baselib.entities;

/**
 * One chunk of a streamed generation answer; isEnd marks the last chunk.
 */
public class AiBornApiStreamResult {
    private String content;
    public boolean isEnd;

    public String getContent() {
        return content;
    }
}
