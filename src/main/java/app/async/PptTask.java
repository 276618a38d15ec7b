/*
 * Bundles a mode with up to four untyped arguments so one Runnable can carry one of four deferred
 * jobs, with run() casting each argument to what its branch expects. Mode 1 applies a slide to a
 * page layer. Mode 2 loads a picture into a rounded image view sized to its container. Mode 3
 * downloads a URL into a file and reports the result through a listener. Any other mode handles a
 * server reply to a presentation rename or delete on the image detail screen.
 */
package app.async;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.core.AppContext;
import app.ppt.callbacks.PowerPointImageFetchCallback;
import app.slides.SlideEditor;
import app.slides.SlideItem;
import app.slides.SlideShape;
import app.ui.adapter.PictureListAdapter;

import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.widgets.QuateTorClipCornerImageView;
import com.lorvozo.libaippt.ui.PowerPointImageDetailActivity;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;


/** Runs one of several deferred tasks; {@code mode} selects which one. */
public final class PptTask implements Runnable {
   public final int mode;
   public final Object target;
   public final Object first;
   public final Object second;
   public final Object third;

   public PptTask(Object target, Object first, Object second, Object third, int mode) {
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
            // Page and layer indexes come from the args holder, and the item and shape come from
            // the second and third slots.
            editor.applySlide(args.pageIndex, args.layerIndex, item, shape);
            return;
         }
         case 2: {
            PictureListAdapter adapter = (PictureListAdapter)this.target;
            QuateTorClipCornerImageView imageView = (QuateTorClipCornerImageView)this.first;
            AiPicDbDataEntity entity = (AiPicDbDataEntity)this.second;
            RelativeLayout container = (RelativeLayout)this.third;
            String path = entity.picFilePath;
            // Size is read when the task runs; before the container has been laid out, both width
            // and height are 0.
            int width = container.getWidth();
            int height = container.getHeight();
            ImageLoader.loadClipCornerImage(adapter.context, imageView, path, width, height);
            return;
         }
         case 3: {
            String url = (String)this.target;
            String targetDir = (String)this.first;
            String fileName = (String)this.second;
            FileUtils.OnFileWrittenListener listener = (FileUtils.OnFileWrittenListener)this.third;

            try {
               Request request = (new Request.Builder()).url(url).get().build();
               // execute() is synchronous and blocks the calling thread until the response headers
               // arrive, so this mode has to run off the Android main thread.
               Response response = DataService.getOkHttpClient().newCall(request).execute();
               try {
                  // A non-success status is turned into an IOException so it follows the same
                  // catch path as a network error.
                  if (!response.isSuccessful()) {
                     throw new IOException("Unexpected status " + response.code());
                  }
                  InputStream inputStream = response.body().byteStream();
                  // The listener is handed to the writer, which reports the written file; the body
                  // stream is read here, before the response is closed.
                  FileUtils.writeStreamToFile(targetDir, fileName, inputStream, listener);
               } finally {
                  // Closing in finally releases the connection whether the write succeeds or
                  // throws, and the body stream cannot be read after this.
                  response.close();
               }
            } catch (Exception e) {
               e.printStackTrace();
               // Reports the failure with the URL and exception message, each encoded so they can
               // sit in the query-style parameter text.
               UserManage.reportLogWithParam(AppContext.getCurrentActivity(), "downloadVideoFail", (new StringBuilder()).append("&url=").append(NetworkUtils.encode(url)).append("&msg=").append(NetworkUtils.encode(e.getMessage())).toString());
               // An empty path tells the listener the download failed.
               listener.onFileWritten("");
            }

            return;
         }
         default: {
            PowerPointImageFetchCallback callback = (PowerPointImageFetchCallback)this.target;
            String response = (String)this.first;
            String action = (String)this.second;
            String newName = (String)this.third;
            String renameFailed = "修改名称失败，请稍后重试";
            PowerPointImageDetailActivity activity = callback.activity;
            // Loading is hidden before parsing, so it disappears on every outcome, including a
            // malformed reply.
            activity.hideLoading();

            try {
               // Only a code field equal to 1 counts as success; other codes show the toast below,
               // and a missing field or invalid JSON raises JSONException with the same kind of
               // toast.
               if (new JSONObject(response).getInt("code") == 1) {
                  // action "1" is a rename, anything else a delete
                  if (action.equals("1")) {
                     PowerPointImageDetailActivity detailActivity = callback.activity;
                     detailActivity.pptName = newName;
                     detailActivity.taskEntity.title = newName; // 播放PPT shows the new name
                     detailActivity.binding.tvPowerPointName.setText(newName);
                     // A rename marks needRefresh and keeps the detail screen open.
                     callback.activity.needRefresh = true;
                  } else {
                     // A delete returns RESULT_OK to the caller and closes the screen.
                     callback.activity.setResult(Activity.RESULT_OK);
                     callback.activity.finish();
                  }
               } else {
                  Toast.makeText(callback.activity, action.equals("1") ? "修改名称失败，请稍后重试" : "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
               }
            } catch (JSONException e) {
               e.printStackTrace();
               // Picks the rename or delete failure message the same way as the non-success
               // branch.
               Toast.makeText(callback.activity, action.equals("1") ? renameFailed : "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
            return;
         }
      }
   }
}
