package com.belmevel.baselib.entities;

/**
 * EventBus message of a picture tap: the code names the receiving page (7011448 picture detail),
 * with the picture's file path.
 */
public class MessagePictureEvent {
    private final int messageCode;
    private final String picFilePath;

    public MessagePictureEvent(int messageCode, String picFilePath) {
        this.messageCode = messageCode;
        this.picFilePath = picFilePath;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public String getPicFilePath() {
        return picFilePath;
    }
}
