/*
 * Report popup for flagging a target. The user writes a reason, attaches pictures through three
 * upload slots, and submits. A slot tap passes that slot's index to pickImage, which checks album
 * permission and opens the system image picker. The picker's result comes back through
 * handlePickedImage, which starts an upload off the UI thread, and ReportUploadCallback appends
 * each uploaded URL to imageUrls. A text watcher enables submit only while the box holds text, and
 * submit hands the report to the presenter without waiting for its result.
 */
package com.belmevel.baselib.pop;

import app.guide.AiFuncUtils;
import app.base.BaseView;
import app.capture.MultiTaskRunnable;
import app.json.JsonParser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.belmevel.baselib.R;
import com.belmevel.baselib.manager.PermissionRequestCallback;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.presenters.AliOssWarnCheckPresenter;
import com.belmevel.baselib.presenters.IgnoreResultCallback;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.SpConfig;

import app.core.AppContext;
import app.text.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import razerdp.basepopup.BasePopupWindow;

public class PopIllegalReport extends BasePopupWindow implements View.OnClickListener, BaseView {
   public static final int FLAG_NONE = 0;
   public final Context context;
   public EditText reportInput;
   public ImageView uploadFirstView;
   public ImageView uploadSecondView;
   public ImageView uploadThirdView;
   public TextView submitView;
   public ImageView closeView;
   /**
    * Holds the three slot views in slot order, so positions 0, 1 and 2 match the index onClick
    * passes to pickImage.
    */
   public ArrayList uploadViews;
   /**
    * Slot index of the latest pick that had permission; it is set just before the picker opens.
    */
   public int pickIndex;
   /**
    * Uploaded picture URLs, in the order their uploads succeed; null until setTarget creates it,
    * and picking the same slot twice adds two entries.
    */
   public ArrayList imageUrls;
   public String targetId;
   public int targetType;
   public String reportSource;
   public final AliOssWarnCheckPresenter presenter;
   public ActivityResultLauncher pickLauncher;

   public PopIllegalReport(Context context) {
      super(context);
      setContentView(R.layout.pop_video_illegal_report);
      this.context = (Context)AiFuncUtils.weakContext(context);
      this.presenter = new AliOssWarnCheckPresenter(this);
      // With back and outside taps disabled, the popup closes only through the close or submit
      // views.
      this.setBackPressEnable(false);
      this.setOutSideDismiss(false);
   }

   public final void pickImage(int index) {
      boolean granted = false;
      // States 1 and 2 allow picking at once; state 3 asks for the album permission first
      int state = PermissionUtils.checkAlbumPermission(AppContext.getCurrentActivity());
      // Any state other than 1, 2 or 3 leaves granted false, so neither a picker nor a prompt
      // appears.
      if (state != 1 && state != 2) {
         if (state == 3) {
            // While the store permission is not marked denied, a reminder dialog explains the need
            // and its positive action goes to PermissionRequestCallback; once it is marked denied,
            // the permission is requested directly with request code 1002.
            if (!SpConfig.isStorePermissionDenied()) {
               Activity activity = AppContext.getCurrentActivity();
               String message = AppContext.getCurrentActivity().getString(R.string.string_request_album_read_permission);
               String[] permissions = PermissionUtils.getAlbumPermissions();
               Activity checkedActivity = (Activity)AiFuncUtils.weakActivity(activity);
               PermissionRequestCallback callback = new PermissionRequestCallback(checkedActivity, permissions);
               DialogHelper.showReminderDialog((Context)AiFuncUtils.weakActivity(checkedActivity), message, "开始授权", "取消", false, callback);
            } else {
               PermissionUtils.requestPermission(AppContext.getCurrentActivity(), 1002, AppContext.getCurrentActivity().getString(R.string.string_request_album_read_permission));
            }
         }
      } else {
         granted = true;
      }

      if (granted) {
         this.pickIndex = index;
         Intent intent = new Intent("android.intent.action.PICK");
         intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
         // Uses the registered launcher when present; otherwise the result goes to the current
         // Activity's onActivityResult with request code 1001.
         if (this.pickLauncher == null) {
            AppContext.getCurrentActivity().startActivityForResult(intent, 1001);
         } else {
            this.pickLauncher.launch(intent);
         }
      }

   }

   @Override
   public final void onViewCreated(View view) {
      this.reportInput = (EditText)view.findViewById(R.id.et_input_report);
      this.uploadFirstView = (ImageView)view.findViewById(R.id.img_upload_first);
      this.uploadSecondView = (ImageView)view.findViewById(R.id.img_upload_second);
      this.uploadThirdView = (ImageView)view.findViewById(R.id.img_upload_third);
      this.submitView = (TextView)view.findViewById(R.id.tv_report_submit);
      this.closeView = (ImageView)view.findViewById(R.id.img_pop_close);
      this.uploadFirstView.setOnClickListener(this);
      this.uploadSecondView.setOnClickListener(this);
      this.uploadThirdView.setOnClickListener(this);
      this.submitView.setOnClickListener(this);
      this.closeView.setOnClickListener(this);
      this.uploadViews = new ArrayList();
      this.uploadViews.add(this.uploadFirstView);
      this.uploadViews.add(this.uploadSecondView);
      this.uploadViews.add(this.uploadThirdView);
      // Recolours and toggles submit on each edit: typing "a" gives length 1, the F6F6F6 colour
      // and an enabled button, while clearing the box gives the B2B2B2 colour and disables it.
      this.reportInput.addTextChangedListener(new TextWatcherAdapter() {
         @Override
         public final void afterTextChanged(Editable editable) {
            String text = editable.toString();
            if (text.length() > 0) {
               PopIllegalReport.this.submitView.setTextColor(PopIllegalReport.this.context.getColor(R.color.color_gray_F6F6F6));
            } else {
               PopIllegalReport.this.submitView.setTextColor(PopIllegalReport.this.context.getColor(R.color.color_B2B2B2));
            }

            PopIllegalReport.this.submitView.setEnabled(text.length() > 0);
         }
      });
   }

   @Override
   public final void onClick(View view) {
      if (view == this.closeView) {
         this.dismiss();
      } else if (view == this.submitView) {
         this.dismiss();
         AliOssWarnCheckPresenter presenter = this.presenter;
         String targetId = this.targetId;
         String reportSource = this.reportSource;
         String content = this.reportInput.getText().toString();
         String targetType = String.valueOf(this.targetType);
         ArrayList imageUrls = this.imageUrls;
         // Images go as a JSON array of the collected URLs, or as an empty string when imageUrls
         // is null or empty, for example when no upload has succeeded.
         String images = imageUrls != null && imageUrls.size() > 0 ? JsonParser.toJsonString(imageUrls) : "";
         String userCode = UserManage.getUserCode();
         // The toast below is shown whatever the request's outcome, since nothing here checks the
         // response.
         presenter.subscribeObservable(DataService.getInstance().reportIllegalResult(targetId, reportSource, content, images, targetType, userCode), new IgnoreResultCallback(presenter.view2));
         Toast.makeText(this.context, "提交成功", Toast.LENGTH_SHORT).show();
      } else if (view == this.uploadFirstView) {
         this.pickImage(0);
      } else if (view == this.uploadSecondView) {
         this.pickImage(1);
      } else if (view == this.uploadThirdView) {
         this.pickImage(2);
      }

   }

   /**
    * Replaces imageUrls with a new empty list, so a second call drops URLs gathered earlier; it
    * must run before uploads, because ReportUploadCallback adds to that list.
    */
   public final void setTarget(int type, String id) {
      this.targetId = id;
      this.targetType = type;
      this.imageUrls = new ArrayList();
   }

   /**
    * A null Intent, a null data Uri, or a Uri with no resolvable file path ends quietly; otherwise
    * the upload task runs on a cached thread pool created for this call.
    */
   public final void handlePickedImage(Intent intent) {
      if (intent != null) {
         Uri uri = intent.getData();
         if (uri != null) {
            String path = FileUtils.getDataColumnPath(this.context, uri);
            if (!TextUtils.isEmpty(path)) {
               Executors.newCachedThreadPool().execute(new MultiTaskRunnable(this, path, uri, 10));
            }
         }
      }

   }
}
