/*
 * Carries a mode and up to four untyped arguments for one of two deferred jobs. Mode 1 posts a
 * recommendation form built from an access parameter, a chat catalogue entry and a type, and a
 * recommend callback handles the reply asynchronously. Any other mode reads a server reply to a
 * presentation rename or delete in the web activity. On success it updates the name or finishes
 * the activity, and on failure it shows a toast.
 */
package app.async;

import android.app.Activity;
import android.widget.Toast;

import app.ppt.callbacks.ChatActivityHolder;

import com.belmevel.quatetor.utils.AiChatConnectUtils;
import com.belmevel.baselib.entities.ChatCatalogueEntity;
import com.belmevel.baselib.net.DataService;
import com.lorvozo.libaippt.ui.PowerPointWebActivity;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/** Runs one of several deferred tasks; {@code mode} selects which one. */
public final class ChatTask implements Runnable {
   public final int mode;
   public final Object target;
   public final Object first;
   public final Object second;
   public final Object third;

   public ChatTask(Object target, Object first, Object second, Object third, int mode) {
      super();
      this.mode = mode;
      this.target = target;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 1: {
            String acsParam = (String)this.target;
            ChatCatalogueEntity info = (ChatCatalogueEntity)this.first;
            String type = (String)this.second;
            AiChatConnectUtils.RecommendResultCallback recommendResultCallback = (AiChatConnectUtils.RecommendResultCallback)this.third;
            // chatId is turned into text by string concatenation, while sceneKey and type are
            // passed through unchanged.
            FormBody requestBody = (new FormBody.Builder()).add("acsparam", acsParam).add("appCode", "quatetor").add("chatId", "" + info.getChatId()).add("sceneKey", info.getSceneKey()).add("type", type).build();
            String url = "https://app.service.example" + "/papp/ai_box/send_recommend_msg";
            // The call is made on a client derived from the shared one and enqueued, so run()
            // returns before any reply arrives.
            Request request = (new Request.Builder()).addHeader("User-Agent", DataService.getUserAgent()).addHeader("Content-Type", "application/json").post(requestBody).url(url).build();
            (DataService.getOkHttpClient().newBuilder()).build().newCall(request).enqueue(new AiChatConnectUtils.RecommendCallback(recommendResultCallback));
            return;
         }
         default: {
            ChatActivityHolder holder = (ChatActivityHolder)this.target;
            String response = (String)this.first;
            String action = (String)this.second;
            String newName = (String)this.third;
            String renameFailed = "修改名称失败，请稍后重试";
            PowerPointWebActivity activity = holder.activity;
            // Loading is hidden before parsing, so it goes away on every outcome, including a
            // malformed reply.
            activity.hideLoading();

            try {
               // Success requires a code field equal to 1; any other code leads to the toast
               // below, and a missing field or invalid JSON throws JSONException into the same
               // kind of toast.
               if (new JSONObject(response).getInt("code") == 1) {
                  // action "1" is a rename, anything else a delete
                  if (action.equals("1")) {
                     PowerPointWebActivity webActivity = holder.activity;
                     webActivity.pptName = newName;
                     webActivity.binding.pptNameText.setText(newName);
                     // A rename only sets isSetResult and keeps the screen open, unlike a delete.
                     holder.activity.isSetResult = true;
                  } else {
                     // A delete reports RESULT_OK and finishes the activity.
                     holder.activity.setResult(Activity.RESULT_OK);
                     holder.activity.finish();
                  }
               } else {
                  Toast.makeText(holder.activity, action.equals("1") ? "修改名称失败，请稍后重试" : "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
               }
            } catch (JSONException e) {
               e.printStackTrace();
               // Chooses the rename or delete failure message the same way as the non-success
               // branch.
               Toast.makeText(holder.activity, action.equals("1") ? renameFailed : "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
            return;
         }
      }
   }
}
