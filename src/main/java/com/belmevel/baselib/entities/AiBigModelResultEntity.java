package com.belmevel.baselib.entities;

import java.util.List;

/**
 * One reply line of the big-model chat: the first choice's message holds the text.
 */
public class AiBigModelResultEntity {
    public List<ChoicesDTO> choices;

    public static class ChoicesDTO {
        public MessageDTO message;

        public static class MessageDTO {
            public String content;
        }
    }
}
