/*
 * Streams a chat response over OkHttp and forwards each piece to callbackHolder.view through
 * onBigModelContentCallback, passing extras through unchanged. onResponse reads the body line by
 * line: lines containing 'data:' are parsed as AiBaiduChatStreamResult and reported as successes,
 * while other non-empty lines are read as error objects, reported as failures and logged through
 * UserManage.reportLogWithParam. The view is read from callbackHolder at each report, so if it is
 * cleared mid-stream later reports are skipped; a null body gives no report at all.
 */
package com.belmevel.baselib.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.belmevel.quatetor.ui.fragments.TaskDispatchRunnable;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;

import app.lorrotor.ResultCode;
import app.core.AppContext;
import app.json.JsonParser;
import jsonutil.JsonUtil;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.google.gson.reflect.TypeToken;

public final class BaiduChatStreamCallback implements Callback {
   public final AiCopywriter callbackHolder;
   public final List extras;
   public final JsonParser gson;
   
   public BaiduChatStreamCallback(AiCopywriter callbackHolder, List extras, JsonParser gson) {
      this.callbackHolder = callbackHolder;
      this.extras = extras;
      this.gson = gson;
   }
   
   @Override
   public final void onFailure(Call call, IOException e) {
      Log.d("wdc", "onFailure");
      e.printStackTrace();
      AiCopywriter.EmptyAiDataView view = this.callbackHolder.view;
      if (view != null) {
         // The exception text becomes the message, with a null result and empty content.
         view.onBigModelContentCallback(ResultCode.Failure.code, (AiBaiduChatStreamResult)null, "", String.valueOf(e), this.extras);
      }

   }

   @Override
   public final void onResponse(Call call, Response response) {
      Log.d("wdc", "onResponse");
      ResponseBody body = response.body();
      if (body != null) {
         // Each line may produce its own callback, so one response can report many successes
         // followed by a failure.
         try (BufferedReader reader = new BufferedReader(body.charStream())) {
            while(true) {
               String line = reader.readLine();
               if (line == null) {
                  break;
               }

               if (TextUtils.isEmpty(line)) {
                  continue;
               }

               Log.d("wdc", "responseBody content = " + line);
               // Stream chunks start with "data:"; any other line is an error payload
               if (line.contains("data:")) {
                  // Cuts at the first colon in the line, so 'data: {...}' becomes '{...}' after
                  // trimming.
                  String data = line.substring(line.indexOf(":") + 1).trim();
                  AiBaiduChatStreamResult result = (AiBaiduChatStreamResult)this.gson.fromJson(data, new StreamResultType().getType());
                  AiCopywriter.EmptyAiDataView view = this.callbackHolder.view;
                  if (view != null) {
                     view.onBigModelContentCallback(ResultCode.Success.code, result, result.result, "返回成功", this.extras);
                  }
               } else {
                  int errorCode = JsonUtil.parseObject(line).getIntValue("error_code");
                  // For error codes 18 and 336501 a TaskDispatchRunnable is also posted to the
                  // main looper; the failure report itself runs at once on the calling thread,
                  // while the runnable waits its turn on the main thread.
                  if (errorCode != 18 && errorCode != 336501) {
                     AiCopywriter.EmptyAiDataView view = this.callbackHolder.view;
                     if (view != null) {
                        view.onBigModelContentCallback(ResultCode.Failure.code, (AiBaiduChatStreamResult)null, "", "返回失败", this.extras);
                     }
                  } else if (this.callbackHolder.view != null) {
                     new Handler(Looper.getMainLooper()).post(new TaskDispatchRunnable(12, this));
                     this.callbackHolder.view.onBigModelContentCallback(ResultCode.Failure.code, (AiBaiduChatStreamResult)null, "", "返回失败", this.extras);
                  }

                  UserManage.reportLogWithParam(AppContext.context, "baidubce", "&msg=" + line);
               }
            }
         } catch (IOException e) {
            Log.d("wdc", "responseBody.charStream()" + e.getMessage());
            e.printStackTrace();
            if (this.callbackHolder.view != null) {
               String message = e.getMessage();
               // A message containing 'stream was reset: CANCEL' reports Failure; a null or any
               // other message reports NetworkError.
               if (message == null || !message.contains("stream was reset: CANCEL")) {
                  this.callbackHolder.view.onBigModelContentCallback(ResultCode.NetworkError.code, (AiBaiduChatStreamResult)null, "", "返回失败", this.extras);
               } else {
                  this.callbackHolder.view.onBigModelContentCallback(ResultCode.Failure.code, (AiBaiduChatStreamResult)null, "", "返回失败", this.extras);
               }
            }
         }
         body.close();
      }
   }

   /**
    * A named TypeToken subclass lets getType return the AiBaiduChatStreamResult type for the
    * parser.
    */
   static class StreamResultType extends TypeToken<AiBaiduChatStreamResult> {
      public StreamResultType() {
      }
   }
}
