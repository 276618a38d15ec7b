package com.belmevel.baselib.entities;

/** One chunk of a streamed model answer from the app's server ("data:" lines); isEnd marks the last. */
public class AiDoubaoChatStreamResult {
    public String content;
    public String reasoningContent;
    public String finishReason;
    public boolean isEnd;

    public String getContent() {
        return content;
    }

    public boolean getIsEnd() {
        return isEnd;
    }
}
