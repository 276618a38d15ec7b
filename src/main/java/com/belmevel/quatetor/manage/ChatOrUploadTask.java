/*
 * Runs one of two background jobs, chosen by the constructor used: a streaming chat-completion
 * request, or a file upload to object storage. Both constructors pack their arguments into the
 * same untyped fields, and run() casts them back by position, so each field means something
 * different in each mode. In chat mode filePath holds the constructor's systemPrompt argument. The
 * chat path fetches an access token, builds a JSON body and hands the reply to
 * AiScriptFunctionManage.ChatStreamCallback. The upload path names the file, builds a storage
 * client, uploads the file and reports the resulting link through UploadCallback.
 */
package com.belmevel.quatetor.manage;

import android.text.TextUtils;

import app.lorrotor.AiTaskType;
import app.lorrotor.ResultCode;
import app.baidu.AccessTokenFetcher;
import app.baidu.BigModelException;
import app.json.JsonParser;

import auth.Credentials;

import app.upload.UploadCallback;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.test.SinglePicBornTestActivity;
import com.belmevel.baselib.entities.PicPikParam;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.json.JsonObjectWrapper;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;

import picborn.PicBornCallbackContract;

import app.util.ListUtils;
import tos.TosClient;
import tos.TosConfig;

import tosrequest.UploadRequest;

import transport.ClientConfig;

public final class ChatOrUploadTask implements Runnable {
    /**
     * Set only by the constructors: 0 for the chat request, 1 for the upload.
     */
    public final int taskType;
    /**
     * owner and the three args are cast back by position in execute0 and execute1, so passing
     * constructor arguments in another order breaks those casts with a ClassCastException.
     */
    public final Object owner;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final String filePath;
    public final Object callback;

    /**
     * Chat mode: messages is the conversation to send. systemPrompt is stored in filePath and
     * passed to the stream callback, not into the request body.
     */
    public ChatOrUploadTask(AiScriptFunctionManage manager, AccessTokenFetcher accessTokenFetcher, PicBornCallbackContract pickParam, List messages, String systemPrompt, PicPikParam onResult) {
        this.taskType = 0;
        this.owner = manager;
        this.firstArg = accessTokenFetcher;
        this.secondArg = pickParam;
        this.thirdArg = messages;
        this.filePath = systemPrompt;
        this.callback = onResult;
    }

    /**
     * Upload mode: userCode becomes part of the storage key, and the key, secret and bucket
     * strings take effect only when all three are non-empty.
     */
    public ChatOrUploadTask(String filePath, String userCode, String accessKeyId, String secretAccessKey, String bucketName, UploadCallback callback) {
        this.taskType = 1;
        this.filePath = filePath;
        this.owner = userCode;
        this.firstArg = accessKeyId;
        this.secondArg = secretAccessKey;
        this.thirdArg = bucketName;
        this.callback = callback;
    }

    // 0: chat completion request, otherwise: file upload to object storage
    @Override
    public final void run() {
        // Any value other than 0 runs the upload, but the constructors only ever set 0 or 1.
        switch (this.taskType) {
            case 0:
                execute0();
                break;
            default:
                execute1();
                break;
        }
    }

    private void execute0() {
        AiScriptFunctionManage manager = (AiScriptFunctionManage) this.owner;
        AccessTokenFetcher accessTokenFetcher = (AccessTokenFetcher) this.firstArg;
        PicBornCallbackContract pickParam = (PicBornCallbackContract) this.secondArg;
        List messages = (List) this.thirdArg;

        String accessToken;
        // requestAccessToken fills accessTokenFetcher.accessToken. Each failure type caught below,
        // and an empty token, end the task with no request sent.
        try {
            accessTokenFetcher.requestAccessToken();
            accessToken = accessTokenFetcher.accessToken;
        } catch (IOException e) {
            e.printStackTrace();
            // pickParam may be null, so the loading view is hidden only when a host is present;
            // the cast requires the host to be a SinglePicBornTestActivity.
            if (pickParam != null) {
                int code = ResultCode.NetworkError.code;
                int id = AiTaskType.BaiduChat.id;
                ((SinglePicBornTestActivity) pickParam).hideLoading();
            }
            return;
        } catch (BigModelException e) {
            e.printStackTrace();
            if (pickParam != null) {
                int code = ResultCode.Failure.code;
                int id = AiTaskType.BaiduChat.id;
                ((SinglePicBornTestActivity) pickParam).hideLoading();
            }
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            if (pickParam != null) {
                int code = ResultCode.Failure.code;
                int id = AiTaskType.BaiduChat.id;
                ((SinglePicBornTestActivity) pickParam).hideLoading();
            }
            return;
        }
        if (TextUtils.isEmpty(accessToken)) {
            if (pickParam != null) {
                int code = ResultCode.Failure.code;
                int id = AiTaskType.BaiduChat.id;
                ((SinglePicBornTestActivity) pickParam).hideLoading();
            }
            return;
        }
        // The access token travels as a query parameter on the endpoint.
        String requestUrl = "https://aip.baidubce.com/rpc/2.0/ai_custom/v1/wenxinworkshop/chat/completions".concat("?access_token=" + accessToken);
        JsonParser jsonParser = new JsonParser();
        // Despite its name, systemPrompt here is the messages list serialized to JSON; it is
        // reparsed into an array for the body and also passed to the callback.
        String systemPrompt = jsonParser.toJson(messages);
        JsonObjectWrapper root = new JsonObjectWrapper();
        // put takes the value first and the key second. The system text is fixed, stream asks for
        // a streamed reply, and max_output_tokens caps the reply at 2048.
        root.put(com.alibaba.fastjson.JSON.parseArray(systemPrompt), "messages");
        root.put("IMBot是一位有艺术气质的AI助理，帮助人通过将自然语言转化为prompt。", "system");
        root.put(true, "stream");
        root.put(2048, "max_output_tokens");
        RequestBody requestBody = RequestBody.create(root.toJsonString(), MediaType.parse("application/json"));
        Request request = new Request.Builder().addHeader("Content-Type", "application/json").addHeader("User-Agent", DataService.getUserAgent()).url(requestUrl).post(requestBody).build();
        // A fresh client derived from the shared DataService client is stored on the manager, so
        // the manager holds the client that runs this call.
        OkHttpClient okHttpClient = DataService.getOkHttpClient().newBuilder().build();
        manager.httpClient = okHttpClient;
        PicPikParam onResult = (PicPikParam) this.callback;
        // enqueue returns at once, and the reply arrives later on an OkHttp thread in
        // ChatStreamCallback. The callback receives this.filePath (the system prompt), onResult
        // and the messages JSON.
        okHttpClient.newCall(request).enqueue(new AiScriptFunctionManage.ChatStreamCallback(manager, pickParam, jsonParser, this.filePath, onResult, systemPrompt));
    }

    private void execute1() {
        String filePath = this.filePath;
        String userCode = (String) this.owner;
        String accessKeyId = (String) this.firstArg;
        String secretAccessKey = (String) this.secondArg;
        String bucketName = (String) this.thirdArg;
        UploadCallback callback = (UploadCallback) this.callback;

        File file = new File(filePath);
        // Only a dot after the last separator counts, so directory names are ignored. The suffix keeps
        // the dot, so "a.jpg" ends in ".jpg". Without any dot the suffix is ".png".
        int lastIndexOf = filePath.lastIndexOf(".");
        // The file name uses the signed-in user code from UserManage, while the key uses the
        // userCode given to the constructor.
        String currentUserCode = UserManage.getUserCode();
        String fileName;
        // For "/sdcard/a.jpg" the last dot is at 9 and the last separator at 7, so the name ends
        // in ".jpg". For "/x.d/pic" the dot at 2 comes before the separator at 4, so ".png" is
        // used.
        if (lastIndexOf > filePath.lastIndexOf(File.separatorChar)) {
            fileName = ListUtils.joinToBuilder(currentUserCode, "_").append(System.currentTimeMillis()).append(filePath.substring(lastIndexOf)).toString();
        } else {
            fileName = ListUtils.joinToBuilder(currentUserCode, "_").append(System.currentTimeMillis()).append(".png").toString();
        }

        // uploadedBytes first holds the current time, which is used only to date the key; it is
        // overwritten with the file length before upload.
        long uploadedBytes = System.currentTimeMillis();
        String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date(uploadedBytes));
        // The key is "android/quatetor/", then the yyyy-MM-dd date and a separator, then userCode
        // followed directly by fileName with nothing between them.
        String key = ListUtils.joinToBuilder("android/quatetor/", dateStr).append(File.separator).toString().concat(userCode).concat(fileName);

        Credentials staticCredentials = null;
        // Credentials are built only when all three values are non-empty; otherwise the config
        // carries null credentials.
        if (ViewFinder.isNonEmpty(accessKeyId) && ViewFinder.isNonEmpty(secretAccessKey) && ViewFinder.isNonEmpty(bucketName)) {
            staticCredentials = new Credentials(accessKeyId, secretAccessKey, bucketName);
        }
        // The timeouts are in milliseconds: 60 s to connect, 10 s to read, and 30 s for write and
        // idle. Failed requests are retried up to 3 times.
        ClientConfig clientConfig = new ClientConfig();
        clientConfig.poolSize = 1024;
        clientConfig.connectTimeoutMillis = 60000;
        clientConfig.readTimeoutMillis = 10000;
        clientConfig.writeTimeoutMillis = 30000;
        clientConfig.idleTimeoutMillis = 30000;
        clientConfig.proxy = null;
        clientConfig.proxyPort = 0;
        clientConfig.proxyUser = null;
        clientConfig.proxyPassword = null;
        clientConfig.keepAlive = true;
        clientConfig.priority = 0;
        clientConfig.retryCount = 3;
        clientConfig.bufferSize = 65536;
        clientConfig.maxConnections = 100;

        // The endpoint and region are fixed, and SSL and CRC checking are on.
        TosConfig tosConfig = new TosConfig();
        tosConfig.useSsl = true;
        tosConfig.enableCrc = true;
        tosConfig.endpoint = "tos-cn-shanghai.volces.com";
        tosConfig.clientConfig = clientConfig;
        tosConfig.credentials = staticCredentials;
        tosConfig.region = "cn-shanghai";
        tosConfig.enableAutoRetry = true;
        tosConfig.logEnabled = false;
        tosConfig.debugEnabled = false;
        tosConfig.trustStore = null;
        tosConfig.keyStore = null;
        tosConfig.logger = null;
        TosClient tosClient = new TosClient(tosConfig);

        // The stream and the client are closed on every path. Any exception from the upload,
        // including one thrown by onSuccess, reaches onFailure.
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            UploadRequest uploadRequest = new UploadRequest();
            // The bucket is always "appclient"; the bucketName argument goes only into
            // Credentials.
            uploadRequest.meta.bucket = "appclient";
            uploadRequest.meta.key = key;
            uploadRequest.body = fileInputStream;
            // contentLength is the file size, read just before the upload starts.
            uploadedBytes = file.length();
            uploadRequest.meta.contentLength = uploadedBytes;
            tosClient.upload(uploadRequest);
            // The reported link is the fixed base URL followed by the same key used for storage.
            callback.onSuccess("https://files.example/".concat(key));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure();
        } finally {
            tosClient.close();
        }
    }
}
