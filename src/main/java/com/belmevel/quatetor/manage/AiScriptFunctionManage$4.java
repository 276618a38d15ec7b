package com.belmevel.quatetor.manage;

import android.text.TextUtils;
import android.util.Log;

import app.core.AppContext;
import picborn.PicBornCallbackContract;
import app.json.JsonParser;
import app.json.JsonParser;
import com.belmevel.quatetor.ui.test.SinglePicBornTestActivity;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;
import com.belmevel.baselib.entities.PicPikParam;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;

import java.io.BufferedReader;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp callback that reads a streamed chat reply line by line and feeds each data line to
 * handleStreamResult.
 */
public final class AiScriptFunctionManage$4 implements Callback {
    public final PicBornCallbackContract val$bornCallback;
    public final JsonParser val$gson;
    public final AiScriptFunctionManage this$0;
    public final PicPikParam val$picPikParam;
    public final String val$singlePrompt;
    public final String val$prompt;

    /**
     * str is the prompt passed on to handleStreamResult. str2 appears only in error logs.
     */
    public AiScriptFunctionManage$4(AiScriptFunctionManage aiScriptFunctionManage, PicBornCallbackContract picBornCallbackContract, JsonParser jsonParser, String str, PicPikParam picPikParam, String str2) {
        this.this$0 = aiScriptFunctionManage;
        this.val$bornCallback = picBornCallbackContract;
        this.val$gson = jsonParser;
        this.val$prompt = str;
        this.val$picPikParam = picPikParam;
        this.val$singlePrompt = str2;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        iOException.printStackTrace();
        Log.d("dev", "Prompt_onFailure_msg=" + iOException.getMessage());
        if (this.val$bornCallback != null) {
            ((SinglePicBornTestActivity) this.val$bornCallback).hideLoading();
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ResponseBody body = response.body();
        if (body != null) {
            try {
                // try-with-resources closes the reader even when parsing throws.
                try (BufferedReader bufferedReader = new BufferedReader(body.charStream())) {
                    while (true) {
                        String line = bufferedReader.readLine();
                        if (line == null) {
                            break;
                        }
                        if (!TextUtils.isEmpty(line)) {
                            Log.d("dev", "responseBody content = " + line);
                            // Lines containing "data:" carry one JSON chunk. Every other non-empty
                            // line is read as an error object.
                            if (line.contains("data:")) {
                                // Takes the text after the first colon, trimmed. Example: data:
                                // {"is_end":false} gives {"is_end":false}.
                                String dataJson = line.substring(line.indexOf(":") + 1).trim();
                                AiBaiduChatStreamResult streamResult = (AiBaiduChatStreamResult) this.val$gson.fromJson(dataJson,
                                        new AiScriptFunctionManage$4$1().getType());
                                Log.d("dev", "responseBody 生成英文提示词 dataJson = " + dataJson);
                                this.this$0.handleStreamResult(this.val$prompt, streamResult, this.val$picPikParam, this.val$bornCallback);
                            } else {
                                // Both branches hide loading. The raw line and the prompt are
                                // logged URL-encoded.
                                int errorCode = JsonParser.parse(line).getInteger("error_code");
                                if (errorCode == 18 || errorCode == 336501) {
                                    if (this.val$bornCallback != null) {
                                        ((SinglePicBornTestActivity) this.val$bornCallback).hideLoading();
                                    }
                                } else if (this.val$bornCallback != null) {
                                    ((SinglePicBornTestActivity) this.val$bornCallback).hideLoading();
                                }
                                UserManage.reportLogWithParam(AppContext.context, "baiduSinglePrompt", "&msg=" + NetworkUtils.encode(line) + "&singlePrompt=" + NetworkUtils.encode(this.val$singlePrompt));
                            }
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                Log.d("dev", "Prompt_返回中断_msg=" + exception.getMessage());
                if (this.val$bornCallback != null) {
                    String message = exception.getMessage();
                    // A cancelled stream, as after cancelAll on illegal words, also lands here.
                    // Loading is hidden either way.
                    if (message != null && message.contains("stream was reset: CANCEL")) {
                        ((SinglePicBornTestActivity) this.val$bornCallback).hideLoading();
                    } else {
                        ((SinglePicBornTestActivity) this.val$bornCallback).hideLoading();
                    }
                }
            }
            // Closed after reading, whether or not an exception occurred.
            body.close();
            return;
        }
        // With no body there is nothing to parse, so only loading is hidden.
        if (this.val$bornCallback != null) {
            ((SinglePicBornTestActivity) this.val$bornCallback).hideLoading();
        }
    }
}
