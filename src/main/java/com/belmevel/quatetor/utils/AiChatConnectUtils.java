/*
 * Entry points for the AI chat. sendChatMessage answers questions that match the paper keywords
 * with a fixed local reply; otherwise it runs a ChatRequestTask on a new cached thread pool.
 * requestRecommendations runs a ChatTask the same way. Both first build an AES-encrypted common
 * parameter string from the context. The static fields are process-wide state read by the request
 * tasks, and each send resets streamFinished and manualFinishState, so a new send also clears a
 * stop requested for an earlier stream.
 */
package com.belmevel.quatetor.utils;


import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.async.ChatTask;

import com.belmevel.baselib.entities.ChatCatalogueEntity;
import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import app.core.AppContext;

import app.guide.AiFuncUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import app.util.ListUtils;
public final class AiChatConnectUtils {
    /**
     * Counts resends after a failed send_msg. ChatRequestTask resends once when it is 0, and
     * resets it to 0 on the second failure or on any response that has a body.
     */
    public static int retryCount = 0;
    /**
     * Set to true when the last stream chunk arrives or a manual stop is seen; ChatRequestTask's
     * read loop tests it both before and after each line is read.
     */
    public static boolean streamFinished = false;
    public static final String[] paperKeywords = {"论文", "lunwen"};
    /**
     * 1 means stream normally. Any other value makes ChatRequestTask close the stream on the next
     * chunk, and 3 also suppresses that chunk's callback; DsChatRequestTask stops only on 3.
     */
    public static int manualFinishState = 1;

    /**
     * The question checked is item 1 of the list, and that same entity is handed to the request
     * task.
     */
    public static void sendChatMessage(final Context context, final List<ChatDialogueEntity> list, final ChatResponseCallback callback) {
        streamFinished = false;
        manualFinishState = 1;
        final ChatDialogueEntity entity = ListUtils.getItem(list, 1);
        if (isPaperQuestion(ListUtils.getItem(list, 1).getQuestion()).booleanValue()) {
            // Reports the fixed reply as finished (true) with an empty second argument, and no
            // request is sent.
            callback.onResponse("我还没有学习如何回答这个问题，向我问一些其他的问题吧。我会尽力帮你解决的。", "", true);
            ArrayList arrayList = NetworkUtils.entries;
            String userCode = UserManage.getUserCode();
            // The analytics event is sent only when a user code exists.
            if (!TextUtils.isEmpty(userCode)) {
                MobclickAgent.onEventObject(AppContext.context, "user_chat_event", AiFuncUtils.singleEntryMap("id", userCode));
            }
        } else {
            // A new cached pool is created on every call; the task itself only enqueues an
            // asynchronous OkHttp call.
            Executors.newCachedThreadPool().execute(new ChatRequestTask(entity, AttributionHelper.encryptAes(AttributionHelper.buildCommonParams(context).toString()), context, list, callback));
        }
    }

    public static void requestRecommendations(Context context, ChatCatalogueEntity chatCatalogueEntity, String str, RecommendResultCallback callback) {
        manualFinishState = 1;
        Executors.newCachedThreadPool().execute(new ChatTask(AttributionHelper.encryptAes(AttributionHelper.buildCommonParams(context).toString()), chatCatalogueEntity, str, callback, 1));
    }

    /**
     * Returns true if the text with spaces removed contains either keyword, or if the raw text has
     * one or more punctuation or symbol characters between the two halves, e.g. "lun-wen" or
     * "论，文"; "lun wen" is caught by the space-removal check.
     */
    public static Boolean isPaperQuestion(String str) {
        for (int i = 0; i < 2; i++) {
            if (str.replace(" ", "").contains(paperKeywords[i])) {
                return true;
            }
        }
        boolean find = Pattern.compile("论[\\p{P}\\p{S}]+文").matcher(str).find();
        boolean find2 = Pattern.compile("lun[\\p{P}\\p{S}]+wen").matcher(str).find();
        if (find) {
            return true;
        }
        if (find2) {
            return true;
        }
        return false;
    }

    /**
     * ChatRequestTask passes each chunk's content as title, its finish reason as answer, and the
     * current streamFinished value as finished.
     */
    public interface ChatResponseCallback {
        void onResponse(String title, String answer, boolean finished);

        void onError();
    }

    public interface RecommendResultCallback {
        void onFailure();

        void onSuccess(List<String> list);
    }

    /** Reply of send_recommend_msg: code 1 hands the "result" strings on, anything else fails. */
    public static final class RecommendCallback implements okhttp3.Callback {
        public final RecommendResultCallback callback;

        public RecommendCallback(RecommendResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(okhttp3.Call call, java.io.IOException e) {
            callback.onFailure();
        }

        @Override
        public void onResponse(okhttp3.Call call, okhttp3.Response response) throws java.io.IOException {
            try {
                // The body is read in full; if "result" is missing or is not an array, a
                // JSONException is thrown and onFailure is called.
                org.json.JSONObject json = new org.json.JSONObject(response.body().string());
                if (json.optInt("code") != 1) {
                    callback.onFailure();
                    return;
                }
                org.json.JSONArray result = json.getJSONArray("result");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < result.length(); i++) {
                    list.add(result.getString(i));
                }
                callback.onSuccess(list);
            } catch (org.json.JSONException e) {
                callback.onFailure();
            }
        }
    }

    /**
     * Called from the UI to stop or silence a stream in progress; the request tasks read the value
     * on their network callback thread.
     */
    public static void setManualFinishState(int i) {
        manualFinishState = i;
        Log.d("wdc", "setAiManualFinishState_isAiManualFinish=" + manualFinishState);
    }

    /**
     * DsChatRequestTask passes each chunk's content and its reasoning content.
     */
    public interface ChatStreamListener {
        void onAnswer(String answer, String think);

        void onChatBackError();
    }
}
