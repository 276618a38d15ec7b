package com.belmevel.baselib.entities;

/** Event: apply the template at position (messageCode tells which list it came from). */
public class MessageTemplateApplyEvent {
    private final int messageCode;
    private final int position;

    public MessageTemplateApplyEvent(int messageCode, int position) {
        this.messageCode = messageCode;
        this.position = position;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public int getPosition() {
        return position;
    }
}
