/*
 * Lets the user pick one picture, shows it fitted inside the widget, and lets them preview it full
 * screen or delete it. The constructor inflates the layout and checks that every required child
 * exists. It routes all clicks to onClick and registers a permission launcher and a system
 * photo-picker launcher on the current activity. AndroidX only allows that registration before the
 * activity is started, so the widget must be built early in the activity's life. A picked image
 * reaches setUploadedPicture, which caps the longer side at 1024 px, writes a PNG copy when it
 * scaled, sizes pictureView and notifies stateListener. Delete undoes that layout and notifies the
 * listener again.
 */
package com.belmevel.libaibless.widgets;

import app.lorrotor.HomeTab;
import app.click.ClickGuard;
import com.belmevel.baselib.utils.ToastUtils;
import app.core.AppContext;
import app.dispatch.ActivityHolder;
import app.guide.ActionRunnable;
import app.guide.AiFuncUtils;
import app.media.LocalMediaCallback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import app.ui.binding.CompareBinding;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.pop.PopPicturePreview;
import com.belmevel.baselib.ui.SelectPictureActivity;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.libaibless.R;

import java.io.File;

/**
 * AI 美拍页面-图片选择器
 */
public class AiMpPictureUploadWidget extends FrameLayout implements View.OnClickListener, LocalMediaCallback {
    /**
     * Wrapped by AiFuncUtils.weakContext. It is used for inflation, resolving the picked file
     * path, the output directory and the main executor.
     */
    public final Context context;
    /**
     * The current activity cast to BaseBindActivity, so construction fails with ClassCastException
     * if another activity type is in front. It reads the album permission state and owns both
     * result launchers.
     */
    public final BaseBindActivity<?> activity;
    /**
     * Holds the inflated root and its children. Its root is added as this widget's only child, and
     * its compareView is the layout whose constraints are rewritten on delete.
     */
    public CompareBinding binding;
    public LinearLayout uploadArea;
    public Group uploadedGroup;
    public ImageView pictureView, deleteButton;
    public TextView illegalRemindText;
    /**
     * Null until the first pick. The preview popup loads whatever value was stored last.
     */
    public String picturePath;//图片路径
    public ActivityResultLauncher<PickVisualMediaRequest> pickLauncher;// 系统相册选择器
    public ActivityResultLauncher<String[]> permissionLauncher;// 申请权限启动器

    /**
     * Optional; every call site checks it for null, so leaving it unset just skips the
     * notifications.
     */
    public PictureUploadStateListener stateListener;

    public interface PictureUploadStateListener {
        void onPictureUploaded();

        void onPictureDeleted();
    }

    /**
     * Passed as the image resource id when the picture is deleted.
     */
    public static final int DEFAULT_STATE = 0;


    public void setOnPictureUploadStateListener(PictureUploadStateListener listener) {
        this.stateListener = listener;
    }

    public AiMpPictureUploadWidget(Context context) {
        this(context, null);
    }

    public AiMpPictureUploadWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors funnel here, so every instance runs the view lookup and launcher
     * registration below.
     */
    public AiMpPictureUploadWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) AiFuncUtils.weakContext(context);
        this.activity = (BaseBindActivity<?>) AppContext.getCurrentActivity();
        FunnelEventReporter.getInstance();

        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Not attached yet, so that nothing is added to this widget until every required child has
        // been found.
        View inflate = inflater.inflate(R.layout.layout_ai_mp_picture_upload, this, false);
        // id always holds the last id looked up. When a lookup fails, the exception below names
        // exactly the view that was missing.
        int id = R.id.card_data;
        CardView photo = (CardView) ViewFinder.find(id, inflate);
        if (photo != null) {
            id = R.id.container_data;
            ConstraintLayout container = (ConstraintLayout) ViewFinder.find(id, inflate);
            if (container != null) {
                id = R.id.group_uploaded;
                Group group = (Group) ViewFinder.find(id, inflate);
                if (group != null) {
                    id = R.id.img_picture_delete;
                    ImageView imgDelete = (ImageView) ViewFinder.find(id, inflate);
                    if (imgDelete != null) {
                        id = R.id.img_uploaded_picture;
                        ImageView imgUpload = (ImageView) ViewFinder.find(id, inflate);
                        if (imgUpload != null) {
                            id = R.id.linear_upload_pic;
                            LinearLayout area = (LinearLayout) ViewFinder.find(id, inflate);
                            if (area != null) {
                                id = R.id.tv_illegal_remind;
                                TextView tv = (TextView) ViewFinder.find(id, inflate);
                                if (tv != null) {
                                    ComponentActivity act = this.activity;
                                    // The layout's root must be a ConstraintLayout, because it is
                                    // cast here.
                                    binding = new CompareBinding((ConstraintLayout) inflate, photo, container, group, imgDelete, imgUpload, area, tv);
                                    uploadedGroup = group;
                                    deleteButton = imgDelete;
                                    pictureView = imgUpload;
                                    uploadArea = area;
                                    illegalRemindText = tv;
                                    this.uploadArea.setOnClickListener(this);
                                    this.pictureView.setOnClickListener(this);
                                    this.deleteButton.setOnClickListener(this);
                                    // 注册权限申请回调
                                    androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions permissionsContract = new androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions();
                                    // Permission grant results go to
                                    // AiMpPictureUploadResultCallback, which holds a reference to
                                    // this widget.
                                    permissionLauncher = act.registerForActivityResult(permissionsContract, new AiMpPictureUploadResultCallback(this));
                                    // 注册图片选择回调
                                    androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia pickImageContract = new androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia();
                                    // Photo-picker results go to an ActivityHolder built with 21
                                    // and this widget.
                                    pickLauncher = act.registerForActivityResult(pickImageContract, new ActivityHolder(21, this));
                                    this.addView(binding.getRoot());
                                    // Returning here is the only way to skip the exception after
                                    // the nested checks.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name form of the first id that was not
        // found.
        String missingId = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Posted to the UI thread so the toast is shown from there even when the media callback
     * arrives on another thread.
     */
    public static final class PathErrorRunnable implements Runnable {
        @Override
        public final void run() {
            ToastUtils.show("无法获取图片路径", 0);
        }
    }

    /**
     * errorMsg is never read. A null result returns with no feedback, and a result without a uri
     * shows a toast on the current activity instead of changing the picture.
     */
    @Override
    public final void onMediaSelected(LocalPictureVideoResult localPictureVideoResult, String errorMsg) {
        if (localPictureVideoResult == null) return;
        Uri pathUri = localPictureVideoResult.uri;
        if (pathUri == null) {
            Activity mainActivity = AppContext.getCurrentActivity();
            PathErrorRunnable pathErrorRunnable = new PathErrorRunnable();
            mainActivity.runOnUiThread(pathErrorRunnable);
        } else {
            this.setUploadedPicture(pathUri);
        }
    }

    /**
     * 按钮的 OnClick 点击事件监听器
     */
    @Override
    public final void onClick(View v) {
        if (v == uploadArea) {// 上传区域
            // Repeated fast taps on the upload area are dropped before any permission check.
            if (ClickGuard.isFastClick(v)) return;
            //根据权限状态决定直接选图、申请权限或引导去设置
            ActivityResultLauncher<PickVisualMediaRequest> launcher;
            PickVisualMediaRequest request;
            // States 1 and 2 open the in-app SelectPictureActivity, state 3 goes through the
            // settings dialog, the system picker or a permission request, and any other value does
            // nothing.
            int permissionState = PermissionUtils.getAlbumPermissionState(activity);
            switch (permissionState) {
                case 1:
                case 2:
                    int backStyle = HomeTab.AI_BLESSING.id;
                    LocalMediaCallback callback = SelectPictureActivity.callback;
                    Activity mainActivity = AppContext.getCurrentActivity();
                    // Passing this as the LocalMediaCallback sends the chosen item back through
                    // onMediaSelected.
                    SelectPictureActivity.start(mainActivity, "", backStyle, this);
                    break;
                case 3:
                    // Once a denial has been stored, the user is sent to system settings (request
                    // code 1002) instead of being asked again.
                    if (SpConfig.isStorePermissionDenied()) {
                        // 引导用户去设置中开启权限
                        Context act = activity;
                        PermissionUtils.showPermissionSettingDialog(act, 1002, act.getString(com.belmevel.baselib.R.string.string_request_album_read_permission));
                    } else {
                        // When the system photo picker exists, it is launched for images only and
                        // no storage permission is requested. Otherwise the read permission is
                        // requested through permissionLauncher.
                        if (PermissionUtils.isPhotoPickerAvailable()) {
                            // 使用系统图片选择器
                            launcher = pickLauncher;
                            androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly contract = androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE;
                            request = new PickVisualMediaRequest.Builder().setMediaType(contract).build();
                            launcher.launch(request);
                        } else {
                            // 申请相册读取权限
                            BaseBindActivity<?> activity = this.activity;
                            UserManage.requestPermissions(activity, permissionLauncher, activity.getString(com.belmevel.baselib.R.string.string_request_album_read_permission), PermissionUtils.getAlbumPermissions());
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (v == pictureView) {// 点击图片看图
            PopPicturePreview popPicturePreview = new PopPicturePreview(AppContext.getCurrentActivity());
            // Loads the stored picturePath, not the scaled copy, into the preview popup.
            ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), popPicturePreview.previewView, picturePath, true);
            popPicturePreview.showPopupWindow();
        } else if (v == deleteButton) {// 删除按钮
            // 恢复上传状态
            uploadArea.setVisibility(VISIBLE);
            uploadedGroup.setVisibility(GONE);
            // 清除图片
            pictureView.setImageResource(DEFAULT_STATE);
            illegalRemindText.setVisibility(GONE);
            // -1 is MATCH_PARENT for both sides, which discards the width and height that
            // setUploadedPicture computed.
            pictureView.setLayoutParams(new ConstraintLayout.LayoutParams(-1, -1));
            ConstraintSet constraintSet = new ConstraintSet();
            // Cloning copies every constraint of compareView, so only pictureView's four anchors
            // change below.
            constraintSet.clone((ConstraintLayout) binding.compareView);
            int margin = (int) getResources().getDimension(com.belmevel.baselib.R.dimen.dp_0_5);
            // 6, 7, 3 and 4 are ConstraintSet START, END, TOP and BOTTOM. Each edge is pinned to
            // the parent with a 0.5 dp margin.
            constraintSet.connect(pictureView.getId(), 6, ConstraintSet.PARENT_ID, 6, margin);
            constraintSet.connect(pictureView.getId(), 7, ConstraintSet.PARENT_ID, 7, margin);
            constraintSet.connect(pictureView.getId(), 3, ConstraintSet.PARENT_ID, 3, margin);
            constraintSet.connect(pictureView.getId(), 4, ConstraintSet.PARENT_ID, 4, margin);
            constraintSet.applyTo((ConstraintLayout) binding.compareView);

            // 触发图片删除回调
            if (stateListener != null) {
                stateListener.onPictureDeleted();
            }
        }
    }

    public void setUploadedPicture(Uri pickedUri) {
        String path = FileUtils.getDataColumnPath(context, pickedUri);
        // Stored before the decode is checked, so a failed decode still leaves this path for the
        // preview.
        picturePath = path;
        // Switches to the uploaded state before decoding. If the bitmap turns out null, the upload
        // area stays hidden and no listener is called.
        uploadArea.setVisibility(GONE);
        uploadedGroup.setVisibility(VISIBLE);

        //1、压缩图片
        String biggestSideStr = "1024";
        String dirPathStr = "ai" + "_muscle";
        String quatetorDir = FileUtils.getQuatetorDir(context, dirPathStr);
        long timestampMillis = System.currentTimeMillis();
        String fileNamePost = FileUtils.getFileNameFromPath(picturePath);
        // The output name is the millisecond timestamp directly followed by whatever
        // getFileNameFromPath returns, with no separator.
        File fileTo = new File(quatetorDir, String.valueOf(timestampMillis).concat(fileNamePost));
        Bitmap originBitmap = BitmapFactory.decodeFile(picturePath);
        // The full-size file is decoded first, then rotated according to its EXIF orientation.
        // Only the rotated bitmap is measured and scaled.
        Bitmap rotateBitmap = FileUtils.rotateBitmapByExif(picturePath, originBitmap);
        if (rotateBitmap == null) {
            //图片找不到，请选择系统相册
            ToastUtils.show("图片找不到，请选择系统相册", 0);
            return;
        }
        boolean isNeedCompress = false;
        int originW = rotateBitmap.getWidth();
        int originH = rotateBitmap.getHeight();
        int maxSideInt = Integer.parseInt(biggestSideStr);
        // Caps the longer side at 1024 and keeps the aspect ratio. For example, 4000x3000 gives a
        // ratio of 0.256, so the result is 1024x768. A square image takes the height branch, and
        // images already within 1024 are left unscaled.
        if (originW > originH) {
            if (originW > maxSideInt) {
                float ratio = ((float) maxSideInt) / originW;
                int newHeight = (int) (originH * ratio);
                rotateBitmap = Bitmap.createScaledBitmap(rotateBitmap, maxSideInt, newHeight, true);
                originW = maxSideInt;
                originH = newHeight;
                isNeedCompress = true;
            }
        } else {
            if (originH > maxSideInt) {
                float ratio = ((float) maxSideInt) / originH;
                int newWidth = (int) (originW * ratio);
                rotateBitmap = Bitmap.createScaledBitmap(rotateBitmap, newWidth, maxSideInt, true);
                originW = newWidth;
                originH = maxSideInt;
                isNeedCompress = true;
            }
        }
        // A copy is written only when scaling happened. The save runs asynchronously and reports
        // to AiMpPictureUploadPathCallback.
        if (isNeedCompress) {
            AiMpPictureUploadPathCallback callback = new AiMpPictureUploadPathCallback(this);
            String path1 = fileTo.getPath();
            FileUtils.saveBitmapPngAsync(rotateBitmap, callback, path1);
        }
        //2、给上传的图片适配动态布局参数
        ViewGroup.LayoutParams layoutParams = pictureView.getLayoutParams();
        // Uses the widget's measured size, so the fit depends on the widget having been laid out
        // before a picture arrives.
        int channelWidthInt = this.getMeasuredWidth();
        int channelHeightInt = this.getMeasuredHeight();
        int pictureWidthInt = layoutParams.width;
        float originImageW = originW;
        float originImageH = originH;
        // For an area of 600x400 and an image of 1024x512, scaledW = 400/512*1024 = 800, which
        // exceeds 600. The width becomes 600 minus 1 dp and the height becomes 512*600/1024 = 300.
        // A 768x1024 image gives 300, so only the width is set and the height stays as it was.
        float scaledW = (channelHeightInt / originImageH) * originImageW;//得到图片按区域高度适配后的宽度
        float channelW = (float) channelWidthInt;//得到区域的宽度的尺寸
        if (scaledW > channelW) {
            //按高度缩放图片后宽度太大，使用宽度来进行缩放
            layoutParams.width = (int) (channelW - getResources().getDimension(com.belmevel.baselib.R.dimen.dp_1));
            layoutParams.height = (int) (originImageH * (channelW / originImageW));
        } else {
            //使用高度来限制尺寸
            layoutParams.width = (int) scaledW;
        }

        // layoutParams is changed in place. The bitmap goes to an ActionRunnable built with 6,
        // which runs on the main thread.
        ContextCompat.getMainExecutor(context).execute(new ActionRunnable(this, 6, rotateBitmap));

        // 触发图片上传回调
        if (stateListener != null) {
            stateListener.onPictureUploaded();
        }
    }
}
