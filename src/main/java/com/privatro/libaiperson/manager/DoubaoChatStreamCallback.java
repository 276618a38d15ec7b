/*
 * Reads a streamed OkHttp response line by line. Each "data:" line other than the [DONE] marker is
 * parsed as AiDoubaoChatApiStreamResult, and its first choice's delta is forwarded as a Success
 * result. The finish reason sets the end, truncation and history-clearing flags. Any other
 * non-blank line reports Failure; a connection failure reports NetworkError, and a read error
 * reports Failure if the stream was cancelled and NetworkError otherwise. fullText is never
 * cleared here, so it holds the whole answer received so far, and the history-clearing check runs
 * against that text.
 */
package com.privatro.libaiperson.manager;

import android.text.TextUtils;
import android.util.Log;

import androidx.activity.k_2;
import androidx.core.content.ContextCompat;

import com.belmevel.baselib.entities.AiBaiduChatStreamResult;
import com.belmevel.baselib.entities.AiDoubaoChatApiStreamResult;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

import app.core.AppContext;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.json.JsonParser;
import app.lorrotor.ResultCode;

import app.text.TextBuilder;
import com.google.gson.reflect.TypeToken;

/**
 * Streams chat deltas. Each chunk is re-wrapped as an AiBaiduChatStreamResult, so the view
 * receives the same result type as from BaiduChatStreamCallback. The deltas are also accumulated into the
 * caller-supplied fullText.
 */
public final class DoubaoChatStreamCallback implements Callback {
    public final AiAnswerManager presenter;
    public final JsonParser jsonParser;
    public final StringBuilder fullText;
    public final List history;

    @Override
    public final void onFailure(Call call, IOException iOException) {
        Log.d("wdc", "onFailure");
        iOException.printStackTrace();
        Contact.DallaVoAnswerDataView view = presenter.answerView;
        if (view != null) {
            view.onAiAnswerResult(ResultCode.NetworkError.code,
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
            try (BufferedReader reader = new BufferedReader(responseBody.charStream())) {
                String line = null;
                while ((line = reader.readLine()) != null) {
                    String content;
                    if (TextUtils.isEmpty(line)) continue;
                    if (line.contains("data:")) {
                        // Takes everything after the first colon; data: {"choices":[...]} becomes
                        // {"choices":[...]}.
                        int start = line.indexOf(":") + 1;
                        content = line.substring(start).trim();
                        // The [DONE] marker carries no choice; the end of the answer is signalled
                        // instead by a finish_reason on an earlier chunk.
                        if (content.contains("[DONE]")) {
                            // 结束
                            continue;
                        }
                        AiDoubaoChatApiStreamResult responseStreamData = (AiDoubaoChatApiStreamResult) jsonParser.fromJson(content,
                                new StreamResultType().getType());
                        // The chunk is skipped silently when there is no view, the parse gave null
                        // or there are no choices; fullText is not extended in those cases either.
                        if (!(presenter.answerView == null || responseStreamData == null || responseStreamData.getChoices() == null)) {
                            // 返回成功
                            AiBaiduChatStreamResult aiBaiduChatStreamResult = new AiBaiduChatStreamResult();
                            AiDoubaoChatApiStreamResult.ChoicesBean choiceData = responseStreamData.getChoices().get(0);
                            // Only the first choice is read, and a null delta adds "" to both
                            // fullText and the forwarded result.
                            fullText.append(choiceData.getDelta() != null ? choiceData.getDelta().getContent() : "");
                            aiBaiduChatStreamResult.result = choiceData.getDelta() != null ? choiceData.getDelta().getContent() : "";

                            // For each finish_reason: "length" sets is_end and is_truncated;
                            // "content_filter" sets is_end, is_truncated and need_clear_history;
                            // "stop" sets only is_end, plus need_clear_history if isViolation
                            // flags the text; null, mid-stream, leaves all three false.
                            aiBaiduChatStreamResult.is_end = "stop".equals(choiceData.getFinish_reason())
                                    || "content_filter".equals(choiceData.getFinish_reason())
                                    || "length".equals(choiceData.getFinish_reason());

                            aiBaiduChatStreamResult.is_truncated = "content_filter".equals(choiceData.getFinish_reason())
                                    || "length".equals(choiceData.getFinish_reason());

                            if("stop".equals(choiceData.getFinish_reason())){
                                Log.e("zzz", "onResponse: " + fullText.toString());
                            }

                            // isViolation runs only on "stop", because of the && short-circuit,
                            // and it checks the whole accumulated fullText rather than the last
                            // delta.
                            aiBaiduChatStreamResult.need_clear_history =
                                    "content_filter".equals(choiceData.getFinish_reason())
                                            || ("stop".equals(choiceData.getFinish_reason()) && presenter.isViolation(fullText.toString()));

                            Log.e("zzz", "违规值: " + aiBaiduChatStreamResult.need_clear_history);

                            // The raw reason is passed on so the view can tell "stop", "length"
                            // and "content_filter" apart beyond the three flags.
                            aiBaiduChatStreamResult.finish_reason = choiceData.getFinish_reason();

                            presenter.answerView.onAiAnswerResult(ResultCode.Success.code,
                                    aiBaiduChatStreamResult,
                                    aiBaiduChatStreamResult.result,
                                    "返回成功",
                                    history
                            );
                        }
                    } else {
                        // Any non-data line posts a main-thread task and then reports Failure. No
                        // error code is inspected here, unlike BaiduChatStreamCallback.
                        Contact.DallaVoAnswerDataView view = presenter.answerView;
                        // The task is posted and Failure reported only when a view is present; the
                        // log call below runs either way.
                        if (view != null) {
                            ContextCompat
                                    .getMainExecutor(view.getViewContext())
                                    .execute(new k_2(20, this));
                            presenter.answerView.onAiAnswerResult(ResultCode.Failure.code,
                                    null,
                                    "",
                                    "返回失败",
                                    history
                            );
                        }
                        // Logged under the same "baidubce" tag that BaiduChatStreamCallback uses,
                        // with the raw line as the message.
                        UserManage.reportLogWithParam(AppContext.context, "baidubce", "&msg=" + line);
                    }
                }
            } catch (IOException e) {
                Log.d("wdc", TextBuilder.newBuilder("responseBody.charStream()").append(e.getMessage()).toString());
                e.printStackTrace();
                if (presenter.answerView != null) {
                    // A stream reset with CANCEL reports Failure; any other read error reports
                    // NetworkError, as in BaiduChatStreamCallback.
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
            // Closed after the try and catch, whether the loop ended normally or by an
            // IOException.
            responseBody.close();
        }
    }

    /**
     * fullText is kept by reference, so every append here is visible to the caller that supplied
     * it.
     */
    public DoubaoChatStreamCallback(AiAnswerManager presenter,
                    List history,
                    JsonParser jsonParser,
                    StringBuilder fullText
    ) {
        this.presenter = presenter;
        this.history = history;
        this.jsonParser = jsonParser;
        this.fullText = fullText;
    }

    /**
     * The subclass captures the generic type so getType() gives the parser the full
     * AiDoubaoChatApiStreamResult type.
     */
    static class StreamResultType extends TypeToken<AiDoubaoChatApiStreamResult> {
        public StreamResultType() {
        }
    }
}
