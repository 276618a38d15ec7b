/*
 * Sends one chat question with a model number to the v2 send_msg endpoint and streams content and
 * reasoning text to a ChatStreamListener. Unlike ChatRequestTask, it keeps its stop state on the
 * dialogue entity (sdkBackFinish, manualPause, finishReason) instead of the shared streamFinished
 * flag. It never resends, and it uses a client built with a 60 000 ms duration. Each "data:" line
 * is parsed, the entity's finish fields are updated, and the chunk is passed to onAnswer unless
 * manualFinishState is 3. A network failure, a missing body, a non-data line or a read error each
 * call onChatBackError.
 */
package com.belmevel.quatetor.utils;


import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.AiDoubaoChatStreamResult;
import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.NetworkUtils;

import java.io.BufferedReader;
import java.io.IOException;

import app.json.JsonParser;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * DS聊天请求任务
 */
public final class DsChatRequestTask implements Runnable {

    /**
     * Supplies the question, chat id and scene key, and also receives the finish reason and end
     * flag as chunks arrive.
     */
    public final ChatDialogueEntity entity;
    public final String acsParam;
    public final int model;
    public final AiChatConnectUtils.ChatStreamListener callback;

    public DsChatRequestTask(ChatDialogueEntity entity, String acsParam, int model, AiChatConnectUtils.ChatStreamListener callback) {
        this.entity = entity;
        this.acsParam = acsParam;
        this.model = model;
        this.callback = callback;
    }

    @Override
    public final void run() {

        ChatDialogueEntity chatDialogueEntity = entity;
        String encryptString = acsParam;
        int finalModel = model;
        AiChatConnectUtils.ChatStreamListener callback = this.callback;

        Log.d("wdc", "getDSAiChatData_");

        Log.d("====请求参数=000====", chatDialogueEntity.getQuestion());

        FormBody body = new FormBody.Builder()
                .add("acsparam", encryptString)
                .add("appCode", "quatetor")
                .add("chatId", chatDialogueEntity.getChatId() + "")
                .add("sceneKey", chatDialogueEntity.getChatScenekey())
                .add("model", String.valueOf(finalModel))
                .add("userMsg", NetworkUtils.encodeMessage(chatDialogueEntity.getQuestion()))
                .build();

        String requestUrl = "https://api.service.example".concat("/papp/ai_box/v2/send_msg");

        Request request = new Request.Builder()
                .addHeader("User-Agent", DataService.getUserAgent())
                .addHeader("Content-Type", "application/json")
                .post(body)
                .url(requestUrl)
                .build();

        DataService.getOkHttpClientDefineDuration(60_000L).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("getChatData", "onFailure: " + e);
                e.printStackTrace();

                // No resend is made here: the listener gets onChatBackError and the failure is
                // reported.
                Log.d("wdc", "reTryDSGetChatData");
                callback.onChatBackError();
                UserManage.reportRequestFailure("send_msg", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody responseData = response.body();
                JsonParser jsonParser = new JsonParser();
                if (responseData != null) {
                    // Clears the shared retryCount that ChatRequestTask uses for its single
                    // resend.
                    AiChatConnectUtils.retryCount = 0;
                    try (BufferedReader bufferedReader = new BufferedReader(responseData.charStream())) {
                        String data;
                        // 逐行读取响应数据
                        while ((data = bufferedReader.readLine()) != null) {
                            // sdkBackFinish is tested after readLine returns, so a stop set on the
                            // entity while the read was blocked discards the line just read.
                            if (chatDialogueEntity.sdkBackFinish) {
                                break; // 已完成暂停退出
                            }
                            Log.e("wdc", "onResponse isAiManualFinish=" + AiChatConnectUtils.manualFinishState + ",chat: " + data);
                            if (!TextUtils.isEmpty(data) && !chatDialogueEntity.sdkBackFinish) {
                                if (data.contains("data:")) {
                                    String json = data.substring(data.indexOf(":") + 1).trim();
                                    AiDoubaoChatStreamResult result = (AiDoubaoChatStreamResult) jsonParser
                                            .fromJson(json, new TypeToken<AiDoubaoChatStreamResult>() {
                                            }.getType());
                                    // State 3 or a paused entity closes the body and ends the loop
                                    // after this chunk. With state 3 the chunk is not delivered,
                                    // while a pause alone still delivers it.
                                    if (AiChatConnectUtils.manualFinishState == 3 || chatDialogueEntity.manualPause) {
                                        responseData.close();
                                        chatDialogueEntity.finishReason = result.finishReason;
                                        chatDialogueEntity.sdkBackFinish = true;
                                    } else {
                                        // finishReason is written in both branches, so the entity
                                        // always holds the reason from the last chunk handled.
                                        chatDialogueEntity.finishReason = result.finishReason;
                                        chatDialogueEntity.sdkBackFinish = result.getIsEnd();
                                    }
                                    if (AiChatConnectUtils.manualFinishState != 3) {
                                        callback.onAnswer(
                                            result.getContent(),
                                            result.reasoningContent
                                        );
                                    }
                                    // Without this break, the next readLine would run on a body
                                    // that may have just been closed.
                                    if (chatDialogueEntity.sdkBackFinish) {
                                        break; // 已完成暂停退出
                                    }
                                }else {
                                    // A non-empty line without "data:" reports onChatBackError,
                                    // but reading continues.
                                    callback.onChatBackError();
                                }

                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e("wdc", "chatBackError=" + e.getMessage());
                        callback.onChatBackError();
                    }
                    responseData.close();

                } else {
                    Log.d("wdc", "reTryDSGetChatData");
                    // A missing body only reports onChatBackError; the entity's finish fields stay
                    // as they were.
                    callback.onChatBackError();
                    Log.e("wdc", "重试机制");
                }
            }
        });
    }
}
