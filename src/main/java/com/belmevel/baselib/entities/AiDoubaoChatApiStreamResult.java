package com.belmevel.baselib.entities;

import java.util.List;

/**
 * One chunk of a streamed chat-completions answer; each choice carries a delta of new text.
 */
public class AiDoubaoChatApiStreamResult {
    private List<ChoicesBean> choices;

    public List<ChoicesBean> getChoices() {
        return choices;
    }

    public static class ChoicesBean {
        private DeltaBean delta;
        private String finish_reason;

        public DeltaBean getDelta() {
            return delta;
        }

        /** "stop" or "length" on the last chunk, empty before. */
        public String getFinish_reason() {
            return finish_reason == null ? "" : finish_reason;
        }
    }

    public static class DeltaBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
