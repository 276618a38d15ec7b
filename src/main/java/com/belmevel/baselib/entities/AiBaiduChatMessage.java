package com.belmevel.baselib.entities;

/**
 * One message of a chat history sent to the big model: role is "user", "assistant" or "system".
 */
public class AiBaiduChatMessage {
    public String role;
    public String content;
}
