/*
 * Asks a chat model to turn a user's scene text into an English Stable Diffusion prompt, then
 * processes the streamed reply chunk by chunk. ChatStreamCallback reads the response line by line,
 * parses each "data:" line into a stream result and passes it to handleStreamResult. That method
 * appends the chunk to the shared promptBuffer and checks the accumulated text for banned words.
 * When the stream ends, it either continues a length-truncated reply or sends the text for an
 * audit. The audit callback removes risk words and stores the final English prompt in the
 * picture's database entity. The singleton, prompt, promptBuffer and httpClient are state shared
 * across these calls.
 */
package com.belmevel.quatetor.manage;

import com.belmevel.baselib.manager.ActivityRegistry;

import android.app.Activity;
import android.text.TextUtils;

import app.lorrotor.ChatRole;
import app.lorrotor.CreateMode;
import app.lorrotor.ResultCode;
import app.baidu.AccessTokenFetcher;
import app.json.JsonParser;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.test.SinglePicBornTestActivity;
import com.belmevel.baselib.entities.AiBaiduChatMessage;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;
import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.entities.PicPikParam;
import com.belmevel.baselib.entities.WarnCheckEntity;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.presenters.AliOssWarnCheckPresenter;
import com.belmevel.baselib.utils.NetworkUtils;

import app.core.AppContext;
import picborn.PicBornCallbackContract;
import app.callback.WarnCheckCallback;
import callbacks.DefaultView;
import app.db.DaoSessionFactory;
import app.text.TextBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.AiDoubaoChatApiStreamResult;
import android.util.Log;
import java.io.BufferedReader;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class AiScriptFunctionManage {
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static AiScriptFunctionManage instance;
    public String prompt;
    /**
     * Collects streamed chunks across successive handleStreamResult calls. In this code it is
     * reset to empty only by continueGeneration, and audit results rewrite it.
     */
    public String promptBuffer;

    /**
     * When set, its dispatcher is used to cancel every queued and running call as soon as banned
     * words appear in the stream.
     */
    public OkHttpClient httpClient;

    public static AiScriptFunctionManage getInstance() {
        if (instance == null) {
            instance = new AiScriptFunctionManage();
        }
        return instance;
    }

    /**
     * An aiVersionType of 0 builds the instruction and runs the chat request on a background pool.
     * Any other value calls handleStreamResult with a null stream result, which loads the entity
     * and returns.
     */
    public final void generatePrompt(String param, PicPikParam picPikParam, int aiVersionType, PicBornCallbackContract bornCallback) {
        if (aiVersionType != 0) {
            handleStreamResult(param, null, picPikParam, bornCallback);
            return;
        }
        // Wraps the user text in 【】 and asks for comma-joined English prompts with no line breaks
        // or explanations, plus background and scene prompts. The reply must be JSON shaped as
        // {"promptContent":""}.
        this.prompt = "【" + param + "】" +
                "为前面这个画面写stable diffusion的prompt，" +
                "所有prompt都是英文，多个prompt用英文逗号连接，" +
                "中间不包含任何换行符的prompt作为最终结果且不包含任何说明和解释，" +
                "同时你需要根据画面添加背景、场景的prompt，" +
                "结果以Json的形式返回，Json的结构为{\"promptContent\":\"\"} " +
                "其中promptContent指的是返回的内容。";
        List<AiBaiduChatMessage> list = new ArrayList<>();
        AiBaiduChatMessage message = new AiBaiduChatMessage();
        message.role = ChatRole.User.role;
        message.content = this.prompt;
        // Records the exact command sent on the parameter object, so later steps can see what was
        // asked.
        picPikParam.setCreatePromptCommand(message.content);
        list.add(message);
        AccessTokenFetcher accessTokenFetcher = new AccessTokenFetcher();
        ExecutorService executorService = Executors.newCachedThreadPool();
        // Runs the request off the calling thread.
        executorService.execute(new ChatOrUploadTask(this, accessTokenFetcher, bornCallback, list, param, picPikParam));

    }

    /**
     * Handles one streamed chunk. bornCallback must be a SinglePicBornTestActivity, because every
     * loading-hide step casts to that class.
     */
    public final void handleStreamResult(String prompt, AiBaiduChatStreamResult streamResult, PicPikParam picPikParam,
                                    PicBornCallbackContract bornCallback) {
        String illegalAnswer = AppContext.context.getString(R.string.ai_audit_content);
        // Loads the stored picture row by its born-pic id before the null check, so the same
        // entity is updated on every path below.
        AiPicDbDataEntity entity = GreenDaoMigrator.loadAiPicDbDataEntity(picPikParam.getBornPicId());
        if (streamResult == null) {
            return;
        }
        // The banned-word check runs on the whole accumulated text, not on the single chunk. A
        // word split across two chunks is still caught.
        promptBuffer += (streamResult.result);

        if (UserManage.containsIllegalWords(promptBuffer)) {
            entity.isPicIllegal = true;
            entity.illegalAnswer = illegalAnswer;

            ((SinglePicBornTestActivity) bornCallback).hideLoading();
            if (httpClient != null) {
                // Stops the remaining stream, so no further chunks reach this method after the
                // violation is recorded.
                httpClient.dispatcher().cancelAll();
            }
            // The entity is saved before the report, so the illegal flag persists even if
            // reporting fails.
            GreenDaoMigrator.getAiPicDbDataEntityDao().update(entity);
            reportRiskWords(prompt, picPikParam, illegalAnswer);
            return;
        }

        if (streamResult.is_end) {
            // A reply cut off because of length is handed to continueGeneration. On this path the
            // entity is not updated.
            if (streamResult.is_truncated && streamResult.finish_reason.equals("length")) {
                continueGeneration(prompt, picPikParam, bornCallback);
                return;
            }
            // Set in memory here and persisted only by one of the later update calls.
            entity.picPikPrompt = prompt;

            // A need_clear_history flag from the service is treated like a violation. It hides
            // loading, reports the risk text and logs a singlePromptFail event with msg=违规 and
            // way=refreshPromptData.
            if (streamResult.need_clear_history) {
                entity.isPicIllegal = true;
                entity.illegalAnswer = illegalAnswer;
                ((SinglePicBornTestActivity) bornCallback).hideLoading();
                reportRiskWords(prompt, picPikParam, illegalAnswer);

                String way = "&way=refreshPromptData";
                StringBuilder notice = TextBuilder.start("&msg=")
                        .append(NetworkUtils.encode("违规"))
                        .append(way);
                String msg = notice.toString();
                UserManage.reportLogWithParam(AppContext.context, "singlePromptFail", msg);


                GreenDaoMigrator.getAiPicDbDataEntityDao().update(entity);
                return;
            }

            //Check now if the prompt is legal
            String textData = promptBuffer;
            // The audit result arrives asynchronously. The callback then reads the promptBuffer
            // field as it is at that moment, not the textData snapshot.
            WarnCheckCallback warnCheckCallback = new WarnCheckCallback() {
                @Override
                public void onAuditResult(int taskType, WarnCheckEntity warnCheckEntity, String drawPrompt, boolean isPicIllegal) {

                    // On a network error only the loading view is hidden, and the entity is left
                    // unchanged.
                    if (taskType == ResultCode.NetworkError.code) {
                        ((SinglePicBornTestActivity) bornCallback).hideLoading();
                        return;
                    }

                    // With no audit body, a retry-later toast is shown on the current activity's
                    // UI thread and nothing is saved.
                    if (warnCheckEntity == null) {
                        Activity activity = AppContext.getCurrentActivity();
                        activity.runOnUiThread(new androidx.core.app.RetryLaterToast(activity, 1));
                        return;
                    }

                    //Upload the audit result
                    String jsonStr = new JsonParser().toJson(warnCheckEntity);
                    // The audit JSON is reported whether the text passed or failed.
                    new AliOssWarnCheckPresenter(new DefaultView()).reportAiImage(picPikParam.getTalkId(),
                            String.valueOf(picPikParam.getBornPicId()), drawPrompt, jsonStr, isPicIllegal);
                    entity.isPicIllegal = isPicIllegal;
                    if (isPicIllegal) {
                        // Each risk word is removed from the buffer, and entries holding commas
                        // are split first. For example, buffer "cat, gun, knife" with riskWords
                        // ["gun,knife"] becomes "cat, , knife" and then "cat, , ".
                        if (warnCheckEntity.result.riskWords != null && warnCheckEntity.result.riskWords.size() > 0) {
                            for (int i = 0; i < warnCheckEntity.result.riskWords.size(); i++) {
                                String words = warnCheckEntity.result.riskWords.get(i);
                                if (!TextUtils.isEmpty(words)) {
                                    if (words.contains(",")) {
                                        String[] rw = words.split(",");
                                        for (int j = 0; j < rw.length; j++) {
                                            promptBuffer = promptBuffer.replace(rw[j], "");
                                        }
                                    } else {
                                        promptBuffer = promptBuffer.replace(words, "");
                                    }
                                }
                            }
                        }
                    }
                    entity.picPikEnPrompt = promptBuffer;
                    // Opens a DAO session on demand, so the update below has a session even if
                    // none exists yet.
                    if (GreenDaoMigrator.daoSession == null) {
                        GreenDaoMigrator.daoSession = DaoSessionFactory.create(
                                android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                    }
                    GreenDaoMigrator.daoSession.aiPicDbDataEntityDao.update(entity);
                }
            };


            // Sends the snapshot taken when the stream ended for a text audit in the AI-draw mode.
            AliOssWarnCheckPresenter.auditTextV2(CreateMode.AiDraw.id, warnCheckCallback, textData);

        }
    }

    /**
     * Builds an audit record whose single risk word is the given text and reports it as illegal
     * for this talk and picture.
     */
    public static void reportRiskWords(String prompt, PicPikParam picPikParam, String words) {
        AliOssWarnCheckPresenter aliOssWarnCheckPresenter = new AliOssWarnCheckPresenter(new DefaultView());
        WarnCheckEntity warnCheckEntity = new WarnCheckEntity();
        warnCheckEntity.result = new WarnCheckEntity.ResultDTO();
        ArrayList<String> rw = new ArrayList<>();
        rw.add(words);
        warnCheckEntity.result.riskWords = rw;

        String jsonStr = new JsonParser().toJson(warnCheckEntity);

        aliOssWarnCheckPresenter.reportAiImage(picPikParam.getTalkId(),
                String.valueOf(picPikParam.getBornPicId()), prompt, jsonStr, true);

    }

    /**
     * 继续生成提示词
     */
    public final void continueGeneration(String prompt, PicPikParam picPikParam, PicBornCallbackContract bornCallback) {
        // Clears the buffer, so the continued output is not appended to the truncated text.
        promptBuffer = "";
        AliOssWarnCheckPresenter aliOssWarnCheckPresenter = new AliOssWarnCheckPresenter(new DefaultView());

        RiskCheckCallback callback = new RiskCheckCallback(this, bornCallback, aliOssWarnCheckPresenter,
                picPikParam, prompt);
        // The original prompt is audited again before generation continues. RiskCheckCallback
        // receives the result.
        AliOssWarnCheckPresenter.auditTextV2(CreateMode.AiDraw.id, callback, prompt);
    }

    /**
     * Keeps the stream result type available to Gson at runtime.
     */
    static class BaiduStreamResultType extends TypeToken<AiBaiduChatStreamResult> {
    }

    static class DoubaoStreamResultType extends TypeToken<AiDoubaoChatApiStreamResult> {
    }

    /**
     * OkHttp callback that consumes the chat stream for one prompt request and routes each chunk
     * to the shared manager.
     */
    public static final class ChatStreamCallback implements Callback {
        public final PicBornCallbackContract bornCallback;
        public final JsonParser gson;
        public final AiScriptFunctionManage manage;
        public final PicPikParam picPikParam;
        public final String singlePrompt;
        public final String prompt;

        /**
         * Argument order matters: str becomes prompt, which is passed on to handleStreamResult,
         * and str2 becomes singlePrompt, which is used only in error logs.
         */
        public ChatStreamCallback(AiScriptFunctionManage aiScriptFunctionManage, PicBornCallbackContract picBornCallbackContract, JsonParser jsonParser, String str, PicPikParam picPikParam, String str2) {
            this.manage = aiScriptFunctionManage;
            this.bornCallback = picBornCallbackContract;
            this.gson = jsonParser;
            this.prompt = str;
            this.picPikParam = picPikParam;
            this.singlePrompt = str2;
        }

        @Override
        public final void onFailure(Call call, IOException iOException) {
            iOException.printStackTrace();
            Log.d("dev", "Prompt_onFailure_msg=" + iOException.getMessage());
            // Loading is hidden only when a callback was given. A failed call otherwise leaves no
            // trace beyond the log.
            if (this.bornCallback != null) {
                ((SinglePicBornTestActivity) this.bornCallback).hideLoading();
            }
        }

        @Override
        public final void onResponse(Call call, Response response) {
            ResponseBody body = response.body();
            if (body != null) {
                try {
                    // try-with-resources closes the reader even when a chunk handler throws.
                    try (BufferedReader bufferedReader = new BufferedReader(body.charStream())) {
                        while (true) {
                            String line = bufferedReader.readLine();
                            if (line == null) {
                                break;
                            }
                            if (!TextUtils.isEmpty(line)) {
                                Log.d("dev", "responseBody content = " + line);
                                // Expects lines that start with "data:". Text after the first
                                // colon is the JSON, so "data: {"result":"cat"}" yields
                                // {"result":"cat"}.
                                if (line.contains("data:")) {
                                    String dataJson = line.substring(line.indexOf(":") + 1).trim();
                                    AiBaiduChatStreamResult streamResult = (AiBaiduChatStreamResult) this.gson.fromJson(dataJson,
                                            new ChatStreamResultType().getType());
                                    Log.d("dev", "responseBody 生成英文提示词 dataJson = " + dataJson);
                                    // Chunks are handled synchronously and in order on the OkHttp
                                    // callback thread.
                                    this.manage.handleStreamResult(this.prompt, streamResult, this.picPikParam, this.bornCallback);
                                } else {
                                    // Any non-empty line without "data:" is read as an error
                                    // object carrying error_code.
                                    int errorCode = JsonParser.parse(line).getInteger("error_code");
                                    // Loading is hidden for every error code, including 18 and
                                    // 336501.
                                    if (errorCode == 18 || errorCode == 336501) {
                                        if (this.bornCallback != null) {
                                            ((SinglePicBornTestActivity) this.bornCallback).hideLoading();
                                        }
                                    } else if (this.bornCallback != null) {
                                        ((SinglePicBornTestActivity) this.bornCallback).hideLoading();
                                    }
                                    // Reports the raw line and the user's text, both URL-encoded,
                                    // under the baiduSinglePrompt event.
                                    UserManage.reportLogWithParam(AppContext.context, "baiduSinglePrompt", "&msg=" + NetworkUtils.encode(line) + "&singlePrompt=" + NetworkUtils.encode(this.singlePrompt));
                                }
                            }
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // A stream cancelled through the dispatcher also ends up here, and loading is
                    // hidden either way.
                    Log.d("dev", "Prompt_返回中断_msg=" + exception.getMessage());
                    if (this.bornCallback != null) {
                        String message = exception.getMessage();
                        if (message != null && message.contains("stream was reset: CANCEL")) {
                            ((SinglePicBornTestActivity) this.bornCallback).hideLoading();
                        } else {
                            ((SinglePicBornTestActivity) this.bornCallback).hideLoading();
                        }
                    }
                }
                // Closes the body after reading, including after a caught exception.
                body.close();
                return;
            }
            // An empty response body only hides the loading view.
            if (this.bornCallback != null) {
                ((SinglePicBornTestActivity) this.bornCallback).hideLoading();
            }
        }
    }

    static class ChatStreamResultType extends TypeToken<AiBaiduChatStreamResult> {
        public ChatStreamResultType() {
        }
    }
}
