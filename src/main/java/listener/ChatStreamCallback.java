package listener;

import com.belmevel.baselib.entities.AiBaiduChatStreamResult;

/** Hears each piece of a streamed script answer: status code, the piece, and the text so far. */
public interface ChatStreamCallback {
    void onChatStream(int code, AiBaiduChatStreamResult result, String appendText);
}
