/*
 * Uploads an image by uri with temporary storage credentials. A cached, AES-encrypted STS response
 * in the UserBean is reused until its expiry time; otherwise a fresh one is requested, and the
 * response goes to a TosStsCallback that holds the same uri and callback.
 */
package com.belmevel.baselib.utils;

import com.belmevel.quatetor.manage.ChatOrUploadTask;
import com.belmevel.baselib.entities.StsResponseEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.HttpResult;

import app.upload.UploadCallback;
import app.core.AppContext;

import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;

public final class TosUploader {
    /**
     * 入口调取
     *
     * @param uri      图片需要转换的uri路径
     * @param callback 回调监听
     */
    public static void upload(String uri, UploadCallback callback) {
        long nowMillis = System.currentTimeMillis();
        //判断有没有过期，过期了重新请求StsResponseEntity
        if (UserManage.getUserBean().tosStsExpireTimeMillis > nowMillis) {
            //没有过期的情况直接使用  UserManage.getUserBean().tosStsJson
            String decryptTosSts = AttributionHelper.decryptAes(UserManage.getUserBean().tosStsJson);
            // The anonymous TypeToken subclass keeps the generic type, so Gson can build an
            // HttpResult whose result is a StsResponseEntity.
            Type type = new com.google.gson.reflect.TypeToken<HttpResult<StsResponseEntity>>() {}.getType();
            HttpResult jsonResponse = (HttpResult) DataService.getGson().fromJson(decryptTosSts, type);
            StsResponseEntity entity = (StsResponseEntity) jsonResponse.result;

            String keyId = entity.accessKeyId;
            String secretId = entity.secretAccessKey;
            String token = entity.sessionToken;

            String ossSchePath = "images/";
            ExecutorService threadPool = Executors.newCachedThreadPool();
            // The key id, secret and session token go with the "images/" prefix to a
            // ChatOrUploadTask on a new cached pool, so this method returns before the upload
            // runs.
            ChatOrUploadTask task = new ChatOrUploadTask(uri, ossSchePath, keyId, secretId, token, callback);
            threadPool.submit(task);
        } else {
            //过期情况通过接口获取重新令牌 StsResponseEntity
            AppContext.getCurrentActivity();
            String param = AttributionHelper.getAcsParam();
            // The form body carries a fixed appCode and the parameter from
            // AttributionHelper.getAcsParam, and DataService posts it asynchronously.
            FormBody build = new FormBody.Builder()
                    .add("appCode", "quatetor")
                    .add("param", param)
                    .build();
            DataService.postEnqueue("https://api.example/papp/get_tos_sts", build, new TosStsCallback(callback, uri));
        }
    }
}
