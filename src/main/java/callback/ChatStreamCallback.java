package callback;

import com.belmevel.baselib.entities.AiDoubaoChatStreamResult;

/** Hears each piece of a streamed model answer. */
public interface ChatStreamCallback {
    void onChatStreamResult(AiDoubaoChatStreamResult result);
}
