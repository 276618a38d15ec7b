/*
 * Sends one chat question to the send_msg endpoint and streams the reply back line by line. run
 * only builds the form (encrypted params, chat id, scene key, encoded question) and enqueues the
 * call, so the body is read on OkHttp's callback thread. Each line containing "data:" is parsed
 * into a stream result and handed to the callback, until the result marks the end or a manual
 * finish is set through AiChatConnectUtils. A network failure or a response without a body
 * triggers one resend through sendChatMessage, tracked by the shared retryCount; a second failure
 * calls onError.
 */
package com.belmevel.quatetor.utils;


import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.AiDoubaoChatStreamResult;
import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.NetworkUtils;

import app.click.ClickGuard;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

import app.json.JsonParser;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ChatRequestTask implements Runnable {

    /**
     * Supplies the question, chat id and scene key for the request.
     */
    public final ChatDialogueEntity entity;
    public final String acsParam;
    public final Context context;
    /**
     * context and dialogues are kept only to pass back to sendChatMessage on a resend.
     */
    public final List dialogues;
    public final AiChatConnectUtils.ChatResponseCallback callback;

    public ChatRequestTask(ChatDialogueEntity entity, String acsParam, Context context, List dialogues, AiChatConnectUtils.ChatResponseCallback callback) {
        this.entity = entity;
        this.acsParam = acsParam;
        this.context = context;
        this.dialogues = dialogues;
        this.callback = callback;
    }

    @Override
    public final void run() {
        
            ChatDialogueEntity chatDialogueEntity = entity;
            String encryptString = acsParam;
            Context context = this.context;
            List dialogues = this.dialogues;
            AiChatConnectUtils.ChatResponseCallback callback = this.callback;

            Log.d("====请求参数=000====", chatDialogueEntity.getQuestion());

            FormBody body = new FormBody.Builder()
                .add("acsparam", encryptString)
                .add("appCode", "quatetor")
                .add("chatId", chatDialogueEntity.getChatId() + "")
                .add("sceneKey", chatDialogueEntity.getChatScenekey())
                .add("userMsg", NetworkUtils.encodeMessage(chatDialogueEntity.getQuestion()))
                .build();

            String requestUrl = "https://api.service.example".concat("/papp/ai_box/send_msg");

            Request request = new Request.Builder()
                .addHeader("User-Agent", DataService.getUserAgent())
                .addHeader("Content-Type", "application/json")
                .post(body)
                .url(requestUrl)
                .build();

            // newBuilder copies the shared client's settings; the client built here serves this
            // one call.
            OkHttpClient client = DataService.getOkHttpClient().newBuilder().build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("getChatData", "onFailure: " + e);
                    e.printStackTrace();
                    // retryCount 0 means no resend yet, so it becomes 1 and the whole send
                    // repeats, which also resets streamFinished and manualFinishState. On the next
                    // failure it returns to 0 and onError is called.
                    if (AiChatConnectUtils.retryCount == 0) {
                        AiChatConnectUtils.retryCount += 1;
                        AiChatConnectUtils.sendChatMessage(context, dialogues, callback);
                    } else {
                        AiChatConnectUtils.retryCount = 0;
                        callback.onError();
                    }
                    // Reported on every failure, including one that is then resent.
                    UserManage.reportRequestFailure("send_msg", e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    ResponseBody responseData = response.body();
                    JsonParser jsonParser = new JsonParser();
                    if (responseData != null) {
                        // Any body counts as success for the retry counter, even if reading it
                        // fails later.
                        AiChatConnectUtils.retryCount = 0;
                        try (BufferedReader bufferedReader = new BufferedReader(responseData.charStream())) {
                            String data;
                            // 逐行读取响应数据
                            while (!AiChatConnectUtils.streamFinished && (data = bufferedReader.readLine()) != null) {
                                if (AiChatConnectUtils.streamFinished) {
                                    break; // 已完成暂停退出
                                }
                                Log.e("wdc", "onResponse isAiManualFinish=" + AiChatConnectUtils.manualFinishState + ",chat: " + data);
                                if (!TextUtils.isEmpty(data) && !AiChatConnectUtils.streamFinished) {
                                    if (data.contains("data:")) {
                                        // Everything after the first colon is the JSON, e.g.
                                        // `data: {"content":"Hi"}` gives `{"content":"Hi"}`.
                                        String json = data.substring(data.indexOf(":") + 1).trim();
                                        AiDoubaoChatStreamResult result = (AiDoubaoChatStreamResult) jsonParser
                                                .fromJson(json, new TypeToken<AiDoubaoChatStreamResult>() {
                                                }.getType());
                                        // Any manual state other than 1 closes the body and ends
                                        // the stream once this chunk is parsed. With state 2 the
                                        // chunk is still delivered with finished set to true,
                                        // while with state 3 it is dropped.
                                        if (AiChatConnectUtils.manualFinishState != 1) {
                                            // 等待锁被释放后再关闭响应
                                            synchronized (ClickGuard.getInstance()) {
                                            }
                                            responseData.close();
                                            AiChatConnectUtils.streamFinished = true;
                                        } else {
                                            // In normal mode the chunk's own end flag decides
                                            // whether the loop continues.
                                            AiChatConnectUtils.streamFinished = result.getIsEnd();
                                        }
                                        if (AiChatConnectUtils.manualFinishState != 3) {
                                            callback.onResponse(
                                                    result.getContent(),
                                                    result.finishReason,
                                                    AiChatConnectUtils.streamFinished
                                            );
                                        }
                                    }else {
                                        // A non-empty line without "data:" reports onError, but
                                        // the loop keeps reading.
                                        callback.onError();
                                    }

                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.e("wdc", "chatBackError=" + e.getMessage());
                            // A read error ends the stream with onError; no resend follows,
                            // because the body has already counted as success.
                            callback.onError();
                        }
                        responseData.close();

                    } else {
                        // A missing body follows the same single-resend rule as onFailure, but no
                        // failure report is sent.
                        if (AiChatConnectUtils.retryCount == 0) {
                            AiChatConnectUtils.retryCount += 1;
                            AiChatConnectUtils.sendChatMessage(context, dialogues, callback);
                        } else {
                            AiChatConnectUtils.retryCount = 0;
                            callback.onError();
                        }
                        Log.e("wdc", "重试机制");
                    }
                }
            });

    }
}
