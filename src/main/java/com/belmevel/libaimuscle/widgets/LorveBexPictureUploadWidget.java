/*
 * Provides a picture tile that starts as an add button and, once an image is chosen, shows it with
 * delete and preview actions. The constructor inflates the layout and routes taps on the three
 * active views to onClick. registerLaunchers must be called before the add button is tapped,
 * because onClick launches through those fields. The chosen image comes back through either
 * setUploadedPicture overload: it runs face detection, downscales large images, saves a copy
 * asynchronously, sizes the picture view to the widget and loads the bitmap. picturePath then
 * feeds the preview popup, and deleting the picture restores the empty tile and notifies
 * stateListener.
 */
package com.belmevel.libaimuscle.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;

import app.viewholder.BeltaRaViewHolder;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.pop.PopPicturePreview;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.FaceDetectUtils;
import com.belmevel.libaimuscle.R;
import app.core.AppContext;

import java.io.File;

public class LorveBexPictureUploadWidget
        extends FrameLayout
        implements View.OnClickListener {

    /**
     * Receives onPictureDeleted after the delete button resets the tile; it may stay null.
     */
    public PictureUploadStateListener stateListener;

    public interface PictureUploadStateListener {
        void onPictureDeleted();
    }

    public final Context context;
    /**
     * viewTag and position are copied into UserManage.countS and UserManage.pickPosition just
     * before the gallery picker is launched.
     */
    public int viewTag;
    public int position;
    /**
     * The path shown by the preview popup: first the source file path, then the saved scaled
     * copy's path once the async save reports a non-empty path.
     */
    public String picturePath;
    public boolean pictureUploaded;

    /**
     * Set by registerLaunchers; onClick chooses among the three based on the storage state and the
     * stored denial flag.
     */
    public ActivityResultLauncher<Intent> pickImageLauncher;
    public ActivityResultLauncher<String[]> permissionLauncher;
    public ActivityResultLauncher<PickVisualMediaRequest> multiPermissionLauncher;

    public BeltaRaViewHolder binding;
    public Group uploadedGroup;
    public ImageView deleteButton;
    public ImageView pictureView;
    public LinearLayout addPictureLayout;
    public TextView illegalRemindText;

    /**
     * Used for the permission requests and to read the rationale string.
     */
    public final BaseBindActivity<?> activity;
    public FunnelEventReporter funnelEventReporter;
    /**
     * Created on the first tap on the picture and reused for every later tap.
     */
    public PopPicturePreview previewPopup;

    public LorveBexPictureUploadWidget(@NonNull Context context) {
        this(context, null);
    }

    public LorveBexPictureUploadWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LorveBexPictureUploadWidget(
            @NonNull final Context context,
            @Nullable AttributeSet attrs,
            int defStyle
    ) {
        super(context, attrs, defStyle);
        this.context = (Context) AiFuncUtils.weakContext(context);
        // AppContext.getCurrentActivity() must return a BaseBindActivity here, or the cast throws.
        activity = (BaseBindActivity<?>) AppContext.getCurrentActivity();

        funnelEventReporter = FunnelEventReporter.getInstance();

        View rootView = LayoutInflater.from(this.context)
                .inflate(R.layout.layout_ai_muscle_picture_upload, this, false);

        // Each lookup overwrites viewId before it runs, so when one fails the exception below
        // names exactly the missing view; for example, if img_uploaded_picture is absent, the
        // message carries that resource name.
        int viewId = R.id.group_uploaded;
        Group uploadedGroup = ViewFinder.findChildViewById(viewId, rootView);
        if (uploadedGroup != null) {
            viewId = R.id.img_picture_delete;
            ImageView deleteButton = ViewFinder.findChildViewById(viewId, rootView);
            if (deleteButton != null) {
                viewId = R.id.img_uploaded_picture;
                ImageView uploadImageView = ViewFinder.findChildViewById(viewId, rootView);
                if (uploadImageView != null) {
                    viewId = R.id.linear_add_picture;
                    LinearLayout addPictureButton = ViewFinder.findChildViewById(viewId, rootView);
                    if (addPictureButton != null) {
                        viewId = R.id.tv_illegal_remind;
                        TextView illegalRemindText = ViewFinder.findChildViewById(viewId, rootView);
                        if (illegalRemindText != null) {
                            binding = new BeltaRaViewHolder(
                                    (ConstraintLayout) rootView,
                                    uploadedGroup,
                                    deleteButton,
                                    uploadImageView,
                                    addPictureButton,
                                    illegalRemindText
                            );
                            this.uploadedGroup = uploadedGroup;
                            this.deleteButton = deleteButton;
                            pictureView = uploadImageView;
                            addPictureLayout = addPictureButton;
                            this.illegalRemindText = illegalRemindText;

                            addPictureButton.setOnClickListener(this);
                            this.pictureView.setOnClickListener(this);
                            this.deleteButton.setOnClickListener(this);

                            // The root was inflated with attachToRoot false, so it is attached
                            // here; the return skips the exception below.
                            addView(binding.getRootLayout());
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void setViewTag(int viewTag) {
        this.viewTag = viewTag;
    }

    public void setOnPictureUploadStateListener(PictureUploadStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setUploadedPicture(Intent data) {
        // Shows the uploaded group before any check, so a null uri or an empty source path leaves
        // the tile in the uploaded state with no new picture loaded.
        showUploadedPicture();
        long timestamp = System.currentTimeMillis();
        Uri uri = data.getData();
        if (uri == null) {
            return;
        }
        String destPath = FileUtils.getQuatetorDir(context, "ai_muscle");
        String srcPath = FileUtils.getDataColumnPath(context, uri);

        if (TextUtils.isEmpty(srcPath))
            return;

        String fileName = FileUtils.getFileNameFromPath(srcPath);
        // Prefixing the current milliseconds gives a different copy name to picks of the same file
        // made at different times.
        File destFile = new File(destPath, String.valueOf(timestamp).concat(fileName));

        // Creates the shared FaceDetectUtils instance if it is absent, checking again under the
        // class lock, before the static detectFaces call on the source path.
        if (FaceDetectUtils.sInstance == null) {
            synchronized (FaceDetectUtils.class) {
                if (FaceDetectUtils.sInstance == null) {
                    FaceDetectUtils.sInstance = new FaceDetectUtils();
                }
            }
        }
        FaceDetectUtils.detectFaces(srcPath);

        // Set before decoding, so picturePath holds the source path even when the bitmap is null
        // and the method returns early.
        picturePath = srcPath;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        bitmap = FileUtils.rotateBitmapByExif(srcPath, bitmap);
        if (bitmap == null)
            return;

        int outWidth = bitmap.getWidth();
        int outHeight = bitmap.getHeight();
        final int maxPixels = 1024;
        // 是否要压缩拷贝图片
        boolean needCompress = false;
        // Only the longer side is capped at 1024, and the other side is scaled by the same factor:
        // 4000x3000 gives divisor 0.256 and 1024x768, while 3000x4000 gives 768x1024. Square
        // images take the else branch, and images whose longer side is at most 1024 keep their
        // size with needCompress false.
        if (bitmap.getWidth() > bitmap.getHeight()) {
            if (bitmap.getWidth() > maxPixels) {
                needCompress = true;
                float divisor = (maxPixels / (float) bitmap.getWidth());
                outWidth = maxPixels;
                outHeight = (int) (divisor * bitmap.getHeight());
                bitmap = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true);
            }
        } else {
            if (bitmap.getHeight() > maxPixels) {
                needCompress = true;
                float divisor = (maxPixels / (float) bitmap.getHeight());
                outHeight = maxPixels;
                outWidth = (int) (divisor * bitmap.getWidth());
                bitmap = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true);
            }
        }
        if (needCompress) {
            // The save is asynchronous: until the callback runs, picturePath still points at the
            // source file, and an empty result path leaves it there.
            FileUtils.saveBitmapPngAsync(bitmap, path -> {
                if (path.isEmpty()) {
                    return;
                }
                picturePath = path;
            }, destFile.getPath());
        }
        // Sizing uses outWidth and outHeight, the dimensions after any scaling, against this
        // widget's measured size.
        ViewGroup.LayoutParams layoutParams = pictureView.getLayoutParams();
        int layoutWidth = getMeasuredWidth();
        int layoutHeight = getMeasuredHeight();
        int width = layoutParams.width;
        float maxWidth = (float) layoutWidth;
        // maxHeight is the width the image would have if stretched to the widget's height.
        float maxHeight = (((float) layoutHeight) / (float) outHeight) * (float) outWidth;
        // With a 900x600 widget, a 1024x768 image gives 800, which fits, so only the width becomes
        // 800. A 1024x512 image gives 1200 > 900, so the width becomes 900 minus dp_1 and the
        // height 900/1024*512 = 450.
        if (maxHeight > maxWidth) {
            float dp1 = getResources().getDimension(com.belmevel.baselib.R.dimen.dp_1);
            width = (int) (maxWidth - dp1);
            layoutParams.width = width;
            int height = (int) ((maxWidth / (float) outWidth) * (float) outHeight);
            layoutParams.height = height;
        } else {
            width = (int) maxHeight;
            layoutParams.width = width;
        }
        // Loads the in-memory bitmap, scaled or not, rather than the saved copy.
        ImageLoader.loadImageWithCacheFlag(context, pictureView, bitmap, true);
    }

    // 此处读取指定uri图片的宽高，然后算出适合的宽高并将图片等比压缩到最长边不超过1024来优化图片展示
    public void setUploadedPicture(Uri uri) {
        // Same steps as the Intent overload but starting from the uri itself; the null check comes
        // after showUploadedPicture, so a null uri still switches the tile to the uploaded state.
        showUploadedPicture();
        long timestamp = System.currentTimeMillis();
        if (uri == null) {
            return;
        }
        String destPath = FileUtils.getQuatetorDir(context, "ai_muscle");
        String srcPath = FileUtils.getDataColumnPath(context, uri);

        if (TextUtils.isEmpty(srcPath))
            return;

        String fileName = FileUtils.getFileNameFromPath(srcPath);
        File destFile = new File(destPath, String.valueOf(timestamp).concat(fileName));

        if (FaceDetectUtils.sInstance == null) {
            synchronized (FaceDetectUtils.class) {
                if (FaceDetectUtils.sInstance == null) {
                    FaceDetectUtils.sInstance = new FaceDetectUtils();
                }
            }
        }
        FaceDetectUtils.detectFaces(srcPath);

        picturePath = srcPath;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        bitmap = FileUtils.rotateBitmapByExif(srcPath, bitmap);
        if (bitmap == null)
            return;

        int outWidth = bitmap.getWidth();
        int outHeight = bitmap.getHeight();
        final int maxPixels = 1024;
        // 是否要压缩拷贝图片
        boolean needCompress = false;
        if (bitmap.getWidth() > bitmap.getHeight()) {
            if (bitmap.getWidth() > maxPixels) {
                needCompress = true;
                float divisor = (maxPixels / (float) bitmap.getWidth());
                outWidth = maxPixels;
                outHeight = (int) (divisor * bitmap.getHeight());
                bitmap = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true);
            }
        } else {
            if (bitmap.getHeight() > maxPixels) {
                needCompress = true;
                float divisor = (maxPixels / (float) bitmap.getHeight());
                outHeight = maxPixels;
                outWidth = (int) (divisor * bitmap.getWidth());
                bitmap = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true);
            }
        }
        if (needCompress) {
            FileUtils.saveBitmapPngAsync(bitmap, path -> {
                if (path.isEmpty()) {
                    return;
                }
                picturePath = path;
            }, destFile.getPath());
        }
        ViewGroup.LayoutParams layoutParams = pictureView.getLayoutParams();
        int layoutWidth = getMeasuredWidth();
        int layoutHeight = getMeasuredHeight();
        int width = layoutParams.width;
        float maxWidth = (float) layoutWidth;
        float maxHeight = (((float) layoutHeight) / (float) outHeight) * (float) outWidth;
        if (maxHeight > maxWidth) {
            float dp1 = getResources().getDimension(com.belmevel.baselib.R.dimen.dp_1);
            width = (int) (maxWidth - dp1);
            layoutParams.width = width;
            int height = (int) ((maxWidth / (float) outWidth) * (float) outHeight);
            layoutParams.height = height;
        } else {
            width = (int) maxHeight;
            layoutParams.width = width;
        }
        ImageLoader.loadImageWithCacheFlag(context, pictureView, bitmap, true);
    }

    /**
     * Switches from the add state to the uploaded state; the delete branch of onClick does the
     * reverse.
     */
    public final void showUploadedPicture() {
        addPictureLayout.setVisibility(GONE);
        uploadedGroup.setVisibility(VISIBLE);
    }

    /**
     * Sets the path and loads it without face detection, scaling, resizing or any change of
     * visibility.
     */
    public final void loadPicture(String imagePath) {
        picturePath = imagePath;
        ImageLoader.loadImageWithCacheFlag(context, pictureView, imagePath, true);
    }

    public final void registerLaunchers(
            ActivityResultLauncher<Intent> pickImageLauncher,
            ActivityResultLauncher<String[]> permissionLauncher,
            ActivityResultLauncher<PickVisualMediaRequest> multiPermissionLauncher
    ) {
        this.pickImageLauncher = pickImageLauncher;
        this.permissionLauncher = permissionLauncher;
        this.multiPermissionLauncher = multiPermissionLauncher;
    }

    @Override
    public final void onClick(View v) {
        if (v == addPictureLayout) {
            // Both funnel events are reported on every tap, before the permission check, so they
            // fire even when nothing is launched.
            funnelEventReporter.reportEvent(3, FunnelEventReporter.addPictureFunnelId);
            funnelEventReporter.reportEvent(3, FunnelEventReporter.lorveBexFunnelId);
            int checkState = PermissionUtils.checkStorageState(context);
            // States 1 and 2 launch the gallery and 3 goes through the permission flows; any other
            // value does nothing.
            switch (checkState) {
                case 1:
                case 2: {
                    UserManage.pickPosition = position;
                    UserManage.countS = viewTag;
                    // Picks from external image media, filtered to image types, through
                    // pickImageLauncher.
                    Intent pickIntent = new Intent(Intent.ACTION_PICK);
                    pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    pickImageLauncher.launch(pickIntent);
                    break;
                }
                case 3:
                    // With no stored denial, the rationale check chooses between the image-only
                    // photo picker through multiPermissionLauncher and a permission request
                    // through permissionLauncher. After a stored denial, requestStoragePermission
                    // is called with request code 1002 instead.
                    if (!SpConfig.isStorePermissionDenied()) {
                        if (PermissionUtils.shouldShowPermissionRationale()) {
                            androidx.activity.result.PickVisualMediaRequest pickRequest = new androidx.activity.result.PickVisualMediaRequest.Builder().setMediaType(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
                            multiPermissionLauncher.launch(pickRequest);
                        } else {
                            UserManage.requestPermissions(
                                    activity,
                                    permissionLauncher,
                                    activity.getString(com.belmevel.baselib.R.string.string_request_album_read_permission),
                                    PermissionUtils.getAlbumPermission()
                            );
                        }
                    } else {
                        PermissionUtils.requestStoragePermission(
                                activity,
                                1002,
                                activity.getString(com.belmevel.baselib.R.string.string_request_album_read_permission)
                        );
                    }
                    break;
            }
        } else if (v == pictureView) {
            // Reads whichever path is current at tap time; it is the scaled copy only if that save
            // has already finished.
            String picturePath = this.picturePath;
            if (previewPopup == null) {
                previewPopup = new PopPicturePreview(context);
            }
            // Loads into the popup using the current activity, not the stored context.
            ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), previewPopup.previewView, picturePath, true);
            previewPopup.showPopupWindow();
        } else if (v == deleteButton) {
            // Returns the tile to the add state, clears the shown image and hides the reminder
            // text.
            pictureUploaded = false;
            addPictureLayout.setVisibility(VISIBLE);
            uploadedGroup.setVisibility(GONE);
            pictureView.setImageResource(0);
            illegalRemindText.setVisibility(GONE);

            // Undoes the sizing done by setUploadedPicture: the new params wrap the width and
            // match the parent's height. The clone runs after setLayoutParams so the set picks
            // them up, and then all four edges are pinned to the parent with a dp_0_5 margin.
            ConstraintSet constraintSet = new ConstraintSet();
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            pictureView.setLayoutParams(layoutParams);
            constraintSet.clone(binding.getRootLayout());
            int margin = (int) getResources().getDimension(com.belmevel.baselib.R.dimen.dp_0_5);
            constraintSet.connect(pictureView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, margin);
            constraintSet.connect(pictureView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, margin);
            constraintSet.connect(pictureView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, margin);
            constraintSet.connect(pictureView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, margin);
            constraintSet.applyTo(binding.getRootLayout());
            // The listener is called last, after the tile is fully reset.
            if (stateListener != null) {
                stateListener.onPictureDeleted();
            }
        }
    }
}
