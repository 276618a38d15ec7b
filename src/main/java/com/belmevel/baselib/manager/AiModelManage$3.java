package com.belmevel.baselib.manager;

import com.google.gson.Gson;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.lorrotor.ResultCode;
import app.callback.BigModelCallback;
import app.core.AppContext;
import com.belmevel.quatetor.pop.ResultToastRunnable;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;
import com.belmevel.baselib.entities.AiBornApiStreamResult;

import java.io.BufferedReader;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the reply line by line as it streams. Each "data:" line gives one success callback, and
 * the builder collects every chunk of the request.
 */
public final class AiModelManage$3 implements Callback {
    public final Gson gson;
    public final BigModelCallback callback;
    public final StringBuilder builder;

    public AiModelManage$3(Gson gson, BigModelCallback callback, StringBuilder builder) {
        this.gson = gson;
        this.callback = callback;
        this.builder = builder;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.d("aimodel", "onFailure");
        e.printStackTrace();
        if (callback != null) {
            int code = ResultCode.Failure.code;
            e.toString();
            callback.onResult(code, null, "");
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            try (BufferedReader reader = new BufferedReader(responseBody.charStream())) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (TextUtils.isEmpty(line)) continue;

                    Log.d("zzz", "responseBody content = " + line);
                    if (line.contains("data:")) {
                        // Splits at the first colon, so "data: {...}" leaves the JSON text once
                        // trimmed.
                        int index = line.indexOf(":");
                        String lineStr = line.substring(index + 1).trim();
                        // The "[DONE]" marker gives no callback; the end shows through isEnd on a
                        // chunk.
                        if (lineStr.contains("[DONE]")) {
                            continue;
                        }

                        AiBornApiStreamResult streamResult = (AiBornApiStreamResult) gson.fromJson(lineStr, new AiModelManage$3$1().getType());
                        if (callback != null && streamResult != null) {
                            AiBaiduChatStreamResult result = new AiBaiduChatStreamResult();
                            builder.append(streamResult.getContent());

                            result.result = streamResult.getContent();
                            result.is_end = streamResult.isEnd;
                            callback.onResult(ResultCode.Success.code, result, result.result);
                        }
                    } else {
                        // Any other non-empty line shows a toast and reports Failure. Reading goes
                        // on, so several such lines give several failure callbacks.
                        if (callback != null) {
                            Activity activity = AppContext.getCurrentActivity();
                            activity.runOnUiThread(
                                    new ResultToastRunnable(activity, 1)
                            );
                            callback.onResult(ResultCode.Failure.code, null, "");
                        }
                    }
                }
            } catch (IOException e) {
                Log.d("aimodel", "responseBody.charStream()" + e.getMessage());
                e.printStackTrace();
                if (callback != null) {
                    // A closed socket or a cancelled stream, as after cancelRequests, reports
                    // Failure; any other read error reports NetworkError.
                    if (e.getMessage() != null && (e.getMessage().contains("Socket closed") ||
                            e.getMessage().contains("stream was reset: CANCEL"))) {
                        // 断开连接，结束返回null
                        callback.onResult(ResultCode.Failure.code, null, "");
                    } else {
                        callback.onResult(ResultCode.NetworkError.code, null, "");
                    }
                }
            }
            responseBody.close();
        }
    }
}
