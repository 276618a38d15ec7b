package com.privatro.libaiperson.manager;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;

/** Owner of a streamed chat answer: BaiduChatStreamCallback and DoubaoChatStreamCallback report to its view and check the text with it. */
public class AiAnswerManager {
    public Contact.DallaVoAnswerDataView answerView;

    public boolean isViolation(String text) {
        return UserManage.containsIllegalWords(text);
    }
}
