/*
 * Reads a chat completion response over OkHttp and forwards its text to callbackHolder.view
 * through onBigModelContentCallback, passing extras through unchanged. Each non-empty line is
 * parsed as AiBigModelResultEntity, and the first choice's message content is itself parsed as a
 * JSON object whose 'content' string is reported as a success. A line without a message reports a
 * failure and ends reading, a line whose content cannot be parsed reports a failure and reading
 * goes on, and a stream error reports Failure or NetworkError.
 */
package com.belmevel.baselib.manager;

import android.text.TextUtils;
import android.util.Log;

import com.belmevel.baselib.entities.AiBaiduChatStreamResult;
import com.belmevel.baselib.entities.AiBigModelResultEntity;

import app.lorrotor.ResultCode;
import app.json.JsonParser;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.AiDoubaoChatApiStreamResult;

public final class BigModelResultCallback implements Callback {
   public final AiCopywriter callbackHolder;
   public final List extras;
   public final JsonParser gson;
   
   public BigModelResultCallback(AiCopywriter callbackHolder, List extras, JsonParser gson, StringBuilder builder, AiModelTokenManager.TokenInfo tokenInfo) {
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
         // Same failure report as the stream-reading path, but with the exception text as the
         // message.
         view.onBigModelContentCallback(ResultCode.Failure.code, (AiBaiduChatStreamResult) null, "", String.valueOf(e), this.extras);
      }

   }

   @Override
   public final void onResponse(Call call, Response response) {
      Log.d("wdc", "onResponse");
      ResponseBody body = response.body();
      if (body != null) {
         try (BufferedReader reader = new BufferedReader(body.charStream())) {
            while(true) {
               String line = reader.readLine();
               if (line == null) {
                  break;
               }

               if (TextUtils.isEmpty(line)) {
                  continue;
               }

               Log.d("zzz", "responseBody content = " + line);
               AiBigModelResultEntity result = (AiBigModelResultEntity)this.gson.fromJson(line, new ResultEntityType().getType());
               // A null or empty choices list gives a null message, as does a first choice whose
               // message is null.
               AiBigModelResultEntity.ChoicesDTO.MessageDTO message = result.choices == null || result.choices.isEmpty() ? null : result.choices.get(0).message;
               AiCopywriter.EmptyAiDataView view = this.callbackHolder.view;
               if (message == null) {
                  if (view != null) {
                     view.onBigModelContentCallback(ResultCode.Failure.code, (AiBaiduChatStreamResult) null, "", "返回失败", this.extras);
                  }
                  // Returning here stops reading the remaining lines; the try-with-resources still
                  // closes the reader.
                  return;
               }

               String content = message.content;

               try {
                  // For content {"content":"Hello"} the text is Hello; a missing key or content
                  // that is not a JSON object throws a JSONException, which the catch below turns
                  // into a failure report.
                  String text = (new JSONObject(content)).getString("content");
                  if (view != null) {
                     // No result object is passed on success, only the extracted text.
                     view.onBigModelContentCallback(ResultCode.Success.code,  null, text, "返回成功", this.extras);
                  }
               } catch (Exception e) {
                  if (view != null) {
                     view.onBigModelContentCallback(ResultCode.Failure.code, (AiBaiduChatStreamResult) null, "", "返回失败", this.extras);
                  }
                  e.printStackTrace();
               }
            }
         } catch (IOException e) {
            Log.d("wdc", "responseBody.charStream()" + e.getMessage());
            e.printStackTrace();
            if (this.callbackHolder.view != null) {
               String message = e.getMessage();
               // A message containing 'stream was reset: CANCEL' reports Failure; a null or any
               // other message reports NetworkError, the same split BaiduChatStreamCallback makes.
               if (message != null && message.contains("stream was reset: CANCEL")) {
                  this.callbackHolder.view.onBigModelContentCallback(ResultCode.Failure.code,  null, "", "返回失败", this.extras);
               } else {
                  this.callbackHolder.view.onBigModelContentCallback(ResultCode.NetworkError.code, (AiBaiduChatStreamResult) null, "", "返回失败", this.extras);
               }
            }
         }
         body.close();
      }
   }

   static class DoubaoStreamResultType extends TypeToken<AiDoubaoChatApiStreamResult> {
      public DoubaoStreamResultType() {
      }
   }

   /**
    * A named TypeToken subclass gives the parser the AiBigModelResultEntity type for each line.
    */
   static class ResultEntityType extends TypeToken<AiBigModelResultEntity> {
      public ResultEntityType() {
      }
   }
}
