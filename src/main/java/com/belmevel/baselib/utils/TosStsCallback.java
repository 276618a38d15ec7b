/*
 * Handles the response of an STS credential request. On success it parses the JSON into
 * HttpResult<StsResponseEntity>, stores the expiry time and an AES-encrypted copy of the raw
 * response on the user bean, then submits a ChatOrUploadTask that uploads localPath under the
 * "images/" prefix with the temporary credentials. A failed request, an unparsed body or a result
 * code of 0 reports through UploadCallback.onFailure, and the same callback is handed to the
 * upload task.
 */
package com.belmevel.baselib.utils;

import com.belmevel.quatetor.manage.ChatOrUploadTask;
import com.belmevel.baselib.entities.StsResponseEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.net.RequestCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;

import app.upload.UploadCallback;

public final class TosStsCallback extends RequestCallback {
    public final UploadCallback callback;
    public final String localPath;
    public final String remotePrefix = "images/";

    public TosStsCallback(UploadCallback uploadCallback, String localPath) {
        this.callback = uploadCallback;
        this.localPath = localPath;
    }

    @Override // com.belmevel.baselib.net.RequestCallback
    public final void onFailed(String message) {
        this.callback.onFailure();
    }

    @Override // com.belmevel.baselib.net.RequestCallback
    public final void onSuccess(String response) {
        // The anonymous TypeToken keeps the generic StsResponseEntity type, so Gson fills result
        // with that class instead of a map.
        HttpResult httpResult = (HttpResult) DataService.getGson().fromJson(response, new com.google.gson.reflect.TypeToken<HttpResult<StsResponseEntity>>() {}.getType());
        if (httpResult == null) {
            this.callback.onFailure();
            return;
        }
        int code = httpResult.code;
        if (code == 0) {
            this.callback.onFailure();
            return;
        }
        StsResponseEntity stsResponseEntity = (StsResponseEntity) httpResult.result;
        String accessKeyId = stsResponseEntity.accessKeyId;
        String secretAccessKey = stsResponseEntity.secretAccessKey;
        String sessionToken = stsResponseEntity.sessionToken;
        String expiredTime = stsResponseEntity.expiredTime;
        // Stays 0 when expiredTime is null or does not match the yyyy-MM-dd HH:mm:ss pattern,
        // which is read in the device's default time zone.
        long expireTimeMillis = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date expireDate = simpleDateFormat.parse(expiredTime);
            expireTimeMillis = expireDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The expiry and the encrypted JSON are each saved right after being set, so both are
        // persisted before the upload starts.
        UserManage.getUserBean().tosStsExpireTimeMillis = expireTimeMillis;
        UserManage.saveUserBean();
        String stsJson = AttributionHelper.encryptAes(response);
        UserManage.getUserBean().tosStsJson = stsJson;
        UserManage.saveUserBean();
        // submit hands the task to a pool thread and returns without waiting for the upload.
        Executors.newCachedThreadPool().submit(new ChatOrUploadTask(this.localPath, this.remotePrefix, accessKeyId, secretAccessKey, sessionToken, this.callback));
    }
}
