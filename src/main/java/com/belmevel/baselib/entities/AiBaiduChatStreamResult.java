package com.belmevel.baselib.entities;

import java.io.Serializable;

/**
 * One chunk of a streamed big-model answer: result is the new text, is_end marks the last chunk.
 */
public class AiBaiduChatStreamResult implements Serializable {
    public String result;
    public boolean is_end;
    public boolean is_truncated;
    public boolean need_clear_history;
    public String finish_reason;
}
