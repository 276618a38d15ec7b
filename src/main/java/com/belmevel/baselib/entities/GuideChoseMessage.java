package com.belmevel.baselib.entities;

/** One guide answer to send: the question number and the chosen answer. */
public class GuideChoseMessage {
    private final String questionStr;
    private final String answerStr;

    public GuideChoseMessage(String questionStr, String answerStr) {
        this.questionStr = questionStr;
        this.answerStr = answerStr;
    }

    public String getQuestionStr() {
        return questionStr;
    }

    public String getAnswerStr() {
        return answerStr;
    }
}
