/*
 * Fetches and submits exchange-video data over HTTP and passes every outcome to the view supplied
 * at construction. queryVideoDraw posts a form to the video-draw endpoint and handles the reply in
 * an inline callback. SubmitVideoCallback handles replies to a submit request that is built
 * elsewhere. Both handlers parse the JSON body into an HttpResult, report code 0 or a transport
 * failure through UserManage, and then call the matching view method with the code, payload and
 * message.
 */
package com.belmevel.baselib.presenters;

import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.ExVideoEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.utils.AttributionHelper;

import app.json.JsonConverter;
import network.NetworkHelper;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import app.lorrotor.ResultCode;

public  final  class ExchangeVideoPresenter extends BasePresenter {
 /**
  * Receives every query and submit result; SubmitVideoCallback reaches it through the presenter,
  * so it is shared by both request paths.
  */
 public final  Contact.ExchangeVideoDataView dataView ;
    /**
     * Parses the response bodies in both callbacks; it is built once per presenter in the
     * constructor.
     */
    public final JsonConverter gson;




    public ExchangeVideoPresenter( Contact.ExchangeVideoDataView dataView) {
        super(dataView);
        this.dataView = dataView;
        gson = new JsonConverter();
    }


    /**
     * Sends taskId with a fixed appCode and the attribution param as a form POST. It returns at
     * once, and the result reaches dataView later on the callback's thread.
     */
    public final OkHttpClient queryVideoDraw(final String taskId){
        NetworkHelper.prepare();
        FormBody body = new FormBody.Builder()
                .add("appCode", "quatetor")
                .add("param", AttributionHelper.getAcsParam())
                .add("taskId",taskId)
                .build();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url("https://api.videoapp.example".concat("/papp/getvideodraw"))
                .post(body)
                .build();
        okhttp3.OkHttpClient client = com.belmevel.baselib.net.DataService.getOkHttpClient();
        client.newCall(request).enqueue(new com.belmevel.baselib.net.RequestCallback(){
            @Override
            public void onSuccess(String resultStr) {
                // The TypeToken keeps the generic ExVideoEntity type, so the result field is
                // deserialized as that entity rather than as a plain map.
                HttpResult<ExVideoEntity> result = (HttpResult<ExVideoEntity>) gson.fromJson(resultStr, new TypeToken<HttpResult<ExVideoEntity>>() {}.getType());
                // Code 0 counts as a failed query and is reported, but the view is still called
                // with the parsed code, result and message.
                if (result.code == 0) {
                    UserManage.reportRequestFailure("queryExchange",result.msg);
                }
                // Runs for every parsed reply, whatever the code, so the view must check the code
                // itself.
                dataView.onQueryExchangeResult(result.code,result.result,result.msg);
            }

            @Override
            public void onFailed(String msg) {
                // A transport failure reaches the view as code 0 with a null entity, which matches
                // the code a failed server reply uses.
                dataView.onQueryExchangeResult(0,null,msg);
                UserManage.reportRequestFailure("queryExchange",msg);
            }
        });
        // The caller gets the shared client, not the call, so it cannot cancel this one request
        // through the return value.
        return  client;
    }

 /**
  * Keeps the taskId of one submit request so that each result, success or failure, can be matched
  * to its task by the view.
  */
 public static final class SubmitVideoCallback extends  com.belmevel.baselib.net.RequestCallback{
     public final ExchangeVideoPresenter presenter;
     public final String taskId;
     public SubmitVideoCallback(ExchangeVideoPresenter presenter,String taskId) {
         this.presenter=presenter;
         this.taskId=taskId;
     }

     @Override
     public final void onSuccess(String resultStr) {
         // The payload is read as a plain String; on code 0 it is reported but still forwarded.
         HttpResult<String> result = (HttpResult<String>) presenter.gson.fromJson(resultStr, new TypeToken<HttpResult<String>>() {}.getType());
         if (result.code == 0) {
             UserManage.reportRequestFailure("submitVideo",result.msg);
         }
         presenter.dataView.onSubmitVideoResult(result.code,result.result,taskId,result.msg);
     }

     @Override
     public final void onFailed(String msg) {
         // A network failure uses ResultCode.NetworkError and an empty string instead of null,
         // unlike the query failure path.
         presenter.dataView.onSubmitVideoResult(ResultCode.NetworkError.code,"",taskId,msg);
         UserManage.reportRequestFailure("submitVideo",msg);
     }
 }
}
