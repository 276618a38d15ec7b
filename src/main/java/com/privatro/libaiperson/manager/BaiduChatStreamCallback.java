/*
 * Reads an OkHttp streamed response line by line and turns each line into a callback on the
 * presenter's answer view. Lines containing "data:" are parsed as AiBaiduChatStreamResult and
 * reported as Success with their result text. Any other non-blank line is read as a JSON error
 * object, reported as Failure and passed to UserManage.reportLogWithParam. Connection failures and
 * read errors are reported as Failure or NetworkError. presenter.answerView is read again at each
 * report, so results are dropped while it is null, and the history list given at construction
 * comes back with every callback.
 */
package com.privatro.libaiperson.manager;

import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.widget.ChatBusyToast;
import androidx.core.content.ContextCompat;

import com.belmevel.baselib.entities.AiBaiduChatStreamResult;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

import app.core.AppContext;

import com.alibaba.fastjson.JSON;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.json.JsonParser;
import app.lorrotor.ResultCode;

import app.text.TextBuilder;
import com.google.gson.reflect.TypeToken;

public final class BaiduChatStreamCallback implements Callback {
    public final AiAnswerManager presenter;
    public final JsonParser jsonParser;
    public final List history;

    @Override
    public final void onFailure(Call call, IOException iOException) {
        Log.d("wdc", "onFailure");
        iOException.printStackTrace();
        Contact.DallaVoAnswerDataView view = presenter.answerView;
        if (view != null) {
            view.onAiAnswerResult(ResultCode.Failure.code,
                    null,
                    "",
                    iOException.toString(),
                    history
            );
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Log.d("wdc", "onResponse");
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            // try-with-resources closes the reader; the body is also closed after the catch.
            try (BufferedReader reader = new BufferedReader(responseBody.charStream())) {
                String line = null;
                while ((line = reader.readLine()) != null) {
                    String content;
                    // Blank separator lines between events are skipped before logging.
                    if (TextUtils.isEmpty(line)) continue;
                    Log.d("wdc", "responseBody content = " + line);
                    // contains, not startsWith, picks the route, and the content is everything
                    // after the first colon in the line; for example, data: {"result":"Hi"} yields
                    // {"result":"Hi"}.
                    if (line.contains("data:")) {
                        int start = line.indexOf(":") + 1; // + 一下到下一个字符
                        content = line.substring(start).trim();
                        AiBaiduChatStreamResult responseStreamData = (AiBaiduChatStreamResult) jsonParser.fromJson(content,
                                new StreamResultType().getType());
                        Contact.DallaVoAnswerDataView view = presenter.answerView;
                        if (view != null) {
                            view.onAiAnswerResult(ResultCode.Success.code,
                                    responseStreamData,
                                    responseStreamData.result,
                                    "返回成功",
                                    history
                            );
                        }
                    } else {
                        // A line without "data:" is expected to be a JSON object; fastjson's
                        // getIntValue gives 0 when error_code is absent, which then takes the
                        // plain Failure branch.
                        int error_code = JSON.parseObject(line).getIntValue("error_code");
                        // Only these two codes also post a ChatBusyToast task to the main executor
                        // of the view's context before reporting Failure.
                        if (error_code == 18 || error_code == 336501) {
                            Contact.DallaVoAnswerDataView view = presenter.answerView;
                            if (view != null) {
                                ContextCompat
                                        .getMainExecutor(view.getViewContext())
                                        .execute(new ChatBusyToast(15, this));
                                presenter.answerView.onAiAnswerResult(ResultCode.Failure.code,
                                        null,
                                        "",
                                        "返回失败",
                                        history
                                );
                            }
                        } else {
                            Contact.DallaVoAnswerDataView view = presenter.answerView;
                            if (view != null) {
                                view.onAiAnswerResult(ResultCode.Failure.code,
                                        null,
                                        "",
                                        "返回失败",
                                        history
                                );
                            }
                        }
                        // Every non-data line is logged with its raw text under the "baidubce"
                        // tag, whatever its error code.
                        UserManage.reportLogWithParam(
                                AppContext.context,
                                "baidubce",
                                "&msg=" + line
                        );
                    }
                }
            } catch (IOException e) {
                Log.d("wdc", TextBuilder.newBuilder("responseBody.charStream()").append(e.getMessage()).toString());
                e.printStackTrace();
                if (presenter.answerView != null) {
                    // A read cut off by a stream reset with CANCEL reports Failure; any other read
                    // error reports NetworkError.
                    if (e.getMessage() != null && e.getMessage().contains("stream was reset: CANCEL")) {
                        presenter.answerView.onAiAnswerResult(ResultCode.Failure.code,
                                null,
                                "",
                                "返回失败",
                                history
                        );
                    } else {
                        presenter.answerView.onAiAnswerResult(ResultCode.NetworkError.code,
                                null,
                                "",
                                "返回失败",
                                history
                        );
                    }
                }
            }
            // Reached whether or not the read loop threw, once the catch has handled any
            // IOException.
            responseBody.close();
        }
    }

    /**
     * history is stored by reference and handed back with every result.
     */
    public BaiduChatStreamCallback(AiAnswerManager presenter,
                    List history,
                    JsonParser jsonParser
    ) {
        this.presenter = presenter;
        this.history = history;
        this.jsonParser = jsonParser;
    }

    /**
     * The subclass captures the generic type so getType() can give the parser the full
     * AiBaiduChatStreamResult type.
     */
    static class StreamResultType extends TypeToken<AiBaiduChatStreamResult> {
        public StreamResultType() {
        }
    }
}
