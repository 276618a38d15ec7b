/*
 * Bundles a mode number with up to four untyped arguments so one Runnable can carry several
 * unrelated deferred jobs. run() casts the arguments to the types its branch expects and then does
 * the job. Mode 1 applies a shape to a slide layer. Mode 2 loads a video's first frame and posts
 * it back to an image view, mode 3 resets a voice item's wave icon, and mode 4 stores a
 * generated-picture record and schedules a follow-up task. Any other mode sends a chat-completion
 * request for a copywriter.
 */
package app.async;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import app.lorrotor.ResultCode;
import app.baidu.AccessTokenFetcher;
import app.baidu.BigModelException;
import app.drawing.PicInsertTask;
import app.json.JsonParser;
import app.json.JsonObjectWrapper;
import app.preview.callbacks.DeferredUiTask;
import app.slides.SlideEditor;
import app.slides.SlideItem;
import app.slides.SlideShape;
import app.ui.adapter.BgmVoiceAdapter;
import app.ui.adapter.StoryBoardHistoryAdapter;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.fragments.AiDrawingFragment;
import com.belmevel.baselib.db.greendao.AiPicDbDataEntityDao;
import com.belmevel.baselib.entities.AiGamePlayDetailEntity;
import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.entities.AiStoryBoardHistoryEntity;
import com.belmevel.baselib.entities.BgmVoiceEntity;
import com.belmevel.baselib.entities.InspirationTSBean;
import com.belmevel.baselib.manager.BaiduChatStreamCallback;
import com.belmevel.baselib.manager.AiCopywriter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.widgets.QuateTorDragListenWidget;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;


/** Runs one of several deferred tasks; {@code mode} selects which one. */
public final class BigModelTask implements Runnable {
   /**
    * Selects the branch in run(): 1 to 4 pick specific jobs, and every other value, including 0 or
    * a negative number, runs the chat-completion request.
    */
   public final int mode;
   /**
    * This field and the three after it have no fixed type; run() casts each to what its branch
    * needs, so an argument of the wrong type or in the wrong slot throws ClassCastException only
    * when the task runs.
    */
   public final Object target;
   public final Object first;
   public final Object second;
   public final Object third;

   /**
    * Takes mode last although run() switches on it first; the four objects must be given in the
    * slot order the chosen branch casts them in.
    */
   public BigModelTask(Object target, Object first, Object second, Object third, int mode) {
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
            SlideEditor.SlideEditorArgs args = (SlideEditor.SlideEditorArgs)this.target;
            SlideEditor editor = (SlideEditor)this.first;
            SlideItem item = (SlideItem)this.second;
            SlideShape shape = (SlideShape)this.third;
            // Page and layer indexes come from the args holder, while the item and shape to apply
            // come from the second and third slots.
            editor.applyShape(args.pageIndex, args.layerIndex, item, shape);
            return;
         }
         case 2: {
            StoryBoardHistoryAdapter adapter = (StoryBoardHistoryAdapter)this.target;
            VideoManager videoManager = (VideoManager)this.first;
            AiStoryBoardHistoryEntity history = (AiStoryBoardHistoryEntity)this.second;
            ImageView imageView = (ImageView)this.third;
            String url = history.url;
            // Loads the frame synchronously on whatever thread runs this task; a null frame posts
            // nothing and leaves the image view unchanged.
            Bitmap frame = videoManager.loadFirstFrame(url);
            if (frame != null) {
               // View.post queues DeferredUiTask in mode 3 on the view's UI thread, so the bitmap
               // is applied there rather than on the loading thread.
               imageView.post(new DeferredUiTask(adapter, imageView, frame, 3));
            }

            return;
         }
         case 3: {
            BgmVoiceAdapter adapter = (BgmVoiceAdapter)this.target;
            BgmVoiceEntity voice = (BgmVoiceEntity)this.first;
            ImageView waveView = (ImageView)this.second;
            QuateTorDragListenWidget dragWidget = (QuateTorDragListenWidget)this.third;
            String desc = voice.description;
            waveView.setImageResource(R.mipmap.ic_dialog_small_wave_normal);
            // The drag widget slot may be null, and it is released only when one was passed.
            if (dragWidget != null) {
               dragWidget.release();
            }

            return;
         }
         case 4: {
            AiDrawingFragment fragment = (AiDrawingFragment)this.target;
            String prompt = (String)this.first;
            InspirationTSBean inspiration = (InspirationTSBean)this.second;
            AiPicDbDataEntityDao dao = (AiPicDbDataEntityDao)this.third;
            fragment.hideLoading();
            AiPicDbDataEntity entity = new AiPicDbDataEntity();
            entity.talkId = fragment.currentTalkId;
            entity.dataType = 2;
            entity.picPikPrompt = prompt;
            entity.picPikEnPrompt = "test";
            AiGamePlayDetailEntity gamePlayDetail = fragment.gamePlayDetail;
            // A non-null gamePlayDetail with isTiaoShi set takes the picture path from the
            // inspiration result; any other case, including a null detail, uses the test picture
            // path stored on the current user bean.
            if (gamePlayDetail != null && gamePlayDetail.isTiaoShi) {
               entity.picFilePath = inspiration.imgResultPath;
            } else {
               entity.picFilePath = UserManage.getUserBean().aiDrawingFuncTestPicPath;
            }

            int width;
            int height;
            try {
               // Splitting the ratio text on the colon turns "3:4" into width 3 and height 4,
               // which are stored as pictureWidth and pictureHeight beside the same text in
               // sizeRatio.
               String[] ratio = "3:4".split(":");
               width = Integer.parseInt(ratio[0]);
               height = Integer.parseInt(ratio[1]);
            } catch (Exception e) {
               // A parse failure is rethrown unchecked, which ends run() before anything is
               // inserted.
               throw new RuntimeException(e);
            }

            entity.pictureWidth = width;
            entity.pictureHeight = height;
            entity.pictureModelCode = "Anim";
            entity.sizeRatio = "3:4";
            entity.promptId = 1L;
            entity.setBorn();
            entity.imgType = 0;
            entity.taskId = String.valueOf(System.currentTimeMillis());
            // greenDAO's insert returns the new row id, and that id is passed to the delayed task
            // below.
            long id = dao.insert(entity);
            fragment.notifyEntityAdded(entity);
            fragment.binding.etPrompt.setText("");
            // Reads the adapter's loading entry and its index after the new record is announced
            // and the prompt is cleared, so both reflect the adapter at that moment.
            AiPicDbDataEntity loadingEntity = fragment.picAdapter.findLoadingEntity();
            int loadingPosition = fragment.picAdapter.findLoadingIndex();
            // The fragment's main handler runs PicInsertTask 3000 ms later with the fragment,
            // loading entry, DAO, new row id and loading position.
            fragment.mainHandler.postDelayed(new PicInsertTask(fragment, loadingEntity, dao, id, loadingPosition), 3000L);
            return;
         }
         default: {
            AiCopywriter copywriter = (AiCopywriter)this.target;
            AccessTokenFetcher accessTokenFetcher = (AccessTokenFetcher)this.first;
            List messages = (List)this.second;
            String systemInstructions = (String)this.third;
            String accessToken;

            try {
               // Fetches the token synchronously; each failure below reports to the copywriter's
               // view, when one is set, with the original messages and then returns without
               // sending a request.
               accessTokenFetcher.requestAccessToken();
               accessToken = accessTokenFetcher.accessToken;
            } catch (IOException e) {
               Log.d("wdc", "IOException");
               e.printStackTrace();
               AiCopywriter.EmptyAiDataView view = copywriter.view;
               if (view != null) {
                  // Network failures report NetworkError; the other two exception branches report
                  // Failure, each passing the exception text.
                  view.onBigModelContentCallback(ResultCode.NetworkError.code, null, "", e.toString(), messages);
               }

               return;
            } catch (BigModelException e) {
               Log.d("wdc", "DemoException");
               e.printStackTrace();
               AiCopywriter.EmptyAiDataView view = copywriter.view;
               if (view != null) {
                  view.onBigModelContentCallback(ResultCode.Failure.code, null, "", e.toString(), messages);
               }

               return;
            } catch (JSONException e) {
               Log.d("wdc", "JSONException");
               e.printStackTrace();
               AiCopywriter.EmptyAiDataView view = copywriter.view;
               if (view != null) {
                  view.onBigModelContentCallback(ResultCode.Failure.code, null, "", e.toString(), messages);
               }

               return;
            }

            // A null or empty token after a successful fetch is also reported as Failure, with an
            // empty error text.
            if (TextUtils.isEmpty(accessToken)) {
               AiCopywriter.EmptyAiDataView view = copywriter.view;
               if (view != null) {
                  view.onBigModelContentCallback(ResultCode.Failure.code, null, "", "", messages);
               }
            } else {
               String accessTokenUrl = "https://aip.baidubce.com/rpc/2.0/ai_custom/v1/wenxinworkshop/chat/completions".concat("?access_token=" + accessToken);
               JsonParser gsonParser = new JsonParser();
               // Messages go to JSON text and are parsed back with fastjson, so the body embeds
               // them as a JSON array rather than a quoted string.
               String jsonString = gsonParser.toJson(messages);
               JsonObjectWrapper contentObj = new JsonObjectWrapper();
               // JsonObjectWrapper.put takes the value first and the key second.
               contentObj.put(com.alibaba.fastjson.JSON.parse(jsonString), "messages");
               contentObj.put(systemInstructions, "system");
               // With stream false the endpoint is asked for one complete reply, capped at 2048
               // output tokens.
               contentObj.put(Boolean.FALSE, "stream");
               contentObj.put(2048, "max_output_tokens");
               String contentObjStr = contentObj.toJsonString();
               RequestBody requestBody = RequestBody.create(contentObjStr, MediaType.parse("application/json"));
               Request request = (new Request.Builder()).addHeader("Content-Type", "application/json").addHeader("User-Agent", DataService.getUserAgent()).url(accessTokenUrl).post(requestBody).build();
               // newBuilder derives a client from the shared one, and OkHttp clients made this way
               // share its connection pool and dispatcher.
               OkHttpClient okHttpClient = (DataService.getOkHttpClient().newBuilder()).build();
               Call mCall = okHttpClient.newCall(request);
               // enqueue returns at once and runs the call on OkHttp's threads; the callback gets
               // the copywriter, the original messages and the same parser to handle the reply.
               mCall.enqueue(new BaiduChatStreamCallback(copywriter, messages, gsonParser));
            }
            return;
         }
      }
   }
}
