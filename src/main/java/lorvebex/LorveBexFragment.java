/*
 * Screen where the user picks a photo, chooses a gender and strength level, and submits them as a
 * multipart upload. createView inflates the layout, checks it and builds binding. initViews reads
 * the widgets from binding and registers the result launchers that the picture widget uses.
 * initListener observes the view model's jsonLiveData, so the server reply drives the UI state. A
 * submit click runs the network, function-permission and VIP checks, then uploadPicture, which may
 * rewrite the file before submitMuscleRequest posts it. Each place that enables or disables
 * submitButton also hides or shows disabledOverlay.
 */
package lorvebex;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.lorrotor.HomeTab;
import app.base.BaseFragment;
import app.dispatch.TextPrintCallback;
import app.lifecycle.ViewModelFactory;

import binding.FragmentAiMuscleBinding;

import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.manage.ToastNotifier;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.UiActionRunnable;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopFuncUsePerm;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.widgets.QuateTorPointsView;
import com.belmevel.libaimuscle.R;
import com.belmevel.libaimuscle.viewmodel.LorveBexViewModel;
import com.belmevel.libaimuscle.viewmodel.PictureUploadCallback;
import com.belmevel.libaimuscle.widgets.LorveBexPictureUploadWidget;
import com.belmevel.libaimuscle.widgets.LorveBexStrengthWidget;

import androidx.activity.result.contract.ActivityResultContracts;

import app.core.AppContext;

import app.click.ClickGuard;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Implements the picture widget's state listener so that onPictureDeleted can lock submission
 * again.
 */
public class LorveBexFragment extends BaseFragment<BasePresenter> implements LorveBexPictureUploadWidget.PictureUploadStateListener {

    /**
     * These fields are assigned in createView and initViews. The methods below read them, so they
     * stay null until those have run.
     */
    public LorveBexPictureUploadWidget pictureUploadWidget;
    public LorveBexStrengthWidget strengthWidget;
    public QuateTorPointsView pointsView;

    /**
     * Obtained in initListener. Each upload hands it to PictureUploadCallback, and initListener
     * observes its jsonLiveData.
     */
    public LorveBexViewModel viewModel;

    public FunnelEventReporter statsManager;

    public TextView submitButton;
    public View disabledOverlay;
    public FragmentAiMuscleBinding binding;

    /**
     * Both launchers are registered in initViews and passed to the picture widget, which launches
     * them. Their results come back to the callbacks registered there.
     */
    public ActivityResultLauncher pickImageLauncher;
    public ActivityResultLauncher permissionLauncher;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initListener() {
        // Points are read once, when listeners are set up. pointsView is assigned in initViews, so
        // initViews has to run before this method.
        int muscleCount = UserManage.getUserBean().lorveBexPoints;
        pointsView.setPointsCount(muscleCount);

        // The ViewModel is scoped to the top activity, not this fragment. Upload results are
        // observed with this fragment's view lifecycle as owner.
        BaseBindActivity activity = (BaseBindActivity) AppContext.getCurrentActivity();
        viewModel = new ViewModelProvider(activity, new ViewModelFactory()).get(LorveBexViewModel.class);
        // With the view lifecycle as owner, the observer is dropped when the view is destroyed,
        // even though the activity-scoped view model can outlive it.
        viewModel.jsonLiveData.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object o) {
                JSONObject jsonObject = (JSONObject) o;
                // Loading is hidden before parsing, so it also clears for a null reply and when
                // getInt or getString throws on a missing key.
                hideLoading();
                if (jsonObject != null) {
                    try {
                        int code = jsonObject.getInt("code");
                        String msg = jsonObject.getString("msg");
                        // Code 3 locks the screen. It sets pictureUploaded so an overlay tap shows
                        // the violation toast, shows the reminder text and disables submit until a
                        // new picture is picked.
                        if (code == 3) {
                            pictureUploadWidget.pictureUploaded = true;
                            pictureUploadWidget.illegalRemindText.setVisibility(View.VISIBLE);
                            submitButton.setEnabled(false);
                            disabledOverlay.setVisibility(View.VISIBLE);
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        } else if (code == 0) {
                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        } else {
                            UserManage.recordOppoCollect();
                            ActionRouter.getInstance().openHistory(HomeTab.AI_MUSCLE.id);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Each lookup is nested, so the first missing view stops the chain, and i keeps that
        // view's id for the error at the end. For example, if tv_remind is absent, i holds
        // R.id.tv_remind and the exception names that resource.
        View view = inflater.inflate(R.layout.fragment_ai_muscle, container, false);

        int i = R.id.ai_muscle_pic_upload;
        LorveBexPictureUploadWidget ai_muscle_pic_upload = (LorveBexPictureUploadWidget) ViewFinder.findChildViewById(i, view);
        if (ai_muscle_pic_upload != null) {
            i = R.id.ai_muscle_selector;
            LorveBexStrengthWidget ai_muscle_selector = (LorveBexStrengthWidget) ViewFinder.findChildViewById(i, view);
            if (ai_muscle_selector != null) {
                i = R.id.ai_points_view;
                QuateTorPointsView ai_points_view = (QuateTorPointsView) ViewFinder.findChildViewById(i, view);
                if (ai_points_view != null) {
                    i = R.id.tv_born_tag;
                    TextView tv_born_tag = (TextView) ViewFinder.findChildViewById(i, view);
                    if (tv_born_tag != null) {
                        i = R.id.tv_click_born;
                        TextView tv_click_born = (TextView) ViewFinder.findChildViewById(i, view);
                        if (tv_click_born != null) {
                            i = R.id.tv_remind;
                            TextView tv_remind = (TextView) ViewFinder.findChildViewById(i, view);
                            if (tv_remind != null) {
                                i = R.id.view_bottom_bg;
                                View view_bottom_bg = ViewFinder.findChildViewById(i, view);
                                if (view_bottom_bg != null) {
                                    i = R.id.view_disabled_click;
                                    View view_disabled_click = ViewFinder.findChildViewById(i, view);
                                    if (view_disabled_click != null) {
                                        // Reached only when all eight views were found. The root
                                        // is cast to ConstraintLayout, so the layout's root must
                                        // be one.
                                        binding = new FragmentAiMuscleBinding(
                                                (ConstraintLayout) view,
                                                ai_muscle_pic_upload,
                                                ai_muscle_selector,
                                                ai_points_view,
                                                tv_born_tag,
                                                tv_click_born,
                                                view_disabled_click
                                        );
                                        return binding.getRoot();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the package:type/entry name of the failed id, so the crash
        // message points at the missing view.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void initViews() {
        // Needs binding, which createView sets. The widget fields below are copied from it once.
        statsManager = FunnelEventReporter.getInstance();

        pictureUploadWidget = binding.pictureUploadWidget;
        strengthWidget = binding.strengthWidget;
        pointsView = binding.pointsView;
        submitButton = binding.submitButton;
        disabledOverlay = binding.disabledOverlay;

        // Non-VIP users never see the points view; VIP users keep the layout's default visibility.
        if (!UserManage.isVip()) {
            pointsView.setVisibility(View.GONE);
        }
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public final void onActivityResult(ActivityResult result) {
                        // A cancelled pick leaves the previous picture and the submit state
                        // unchanged.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            pictureUploadWidget.setUploadedPicture(data);
                            submitButton.setEnabled(true);
                            disabledOverlay.setVisibility(View.GONE);
                        }
                    }
                });

        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public final void onActivityResult(Map<String, Boolean> events) {
                        // The granted map is ignored and storage permission is checked again
                        // instead. A result of 1 or 2 replays the add-picture click so picking
                        // continues without another tap. A result of 3 is stored through SpConfig,
                        // and any other value does nothing.
                        int permissionType = PermissionUtils.checkStoragePermission(activity);
                        if (permissionType == 1 || permissionType == 2) {
                            pictureUploadWidget.addPictureLayout.performClick();
                        } else if (permissionType == 3) {
                            SpConfig.markStorePermissionDenied();
                        }
                    }
                });

        // Registered with the PickVisualMedia contract; its result goes to a TextPrintCallback
        // built with this fragment.
        ActivityResultLauncher cameraPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(), (ActivityResultCallback) new TextPrintCallback(12, this));

        // The widget decides when to launch each one. Registering them here keeps
        // registerForActivityResult early in the lifecycle, as the Activity Result API requires.
        pictureUploadWidget.registerLaunchers(
                pickImageLauncher,
                permissionLauncher,
                cameraPermissionLauncher
        );

        pictureUploadWidget.setOnPictureUploadStateListener(this);

        // Both clicks land in onClick; a tap on the overlay explains why submission is
        // unavailable.
        submitButton.setOnClickListener(this);
        disabledOverlay.setOnClickListener(this);
    }

    public final void uploadPicture(String picturePath) {
        File imageFile = new File(picturePath);
        // Size in MiB from the byte length. For example, 12,582,912 bytes gives 12.0, which is
        // above 10, so the path is replaced by what saveBitmapToDir returns for ai_muscle. A
        // missing file has length 0 and keeps its path.
        float imageSize = imageFile.length() / 1024f / 1024f;
        if (imageSize > 10) {
            picturePath = FileUtils.saveBitmapToDir(picturePath, "ai_muscle");
        }
        // Loading stays visible until the jsonLiveData observer hides it.
        showLoading();
        // Gender and level are read now and captured as finals, so later selector changes do not
        // affect a conversion that is still running.
        final int gender = strengthWidget.getMuscleGender();
        final int level = strengthWidget.getSelectedMuscleStrength().level;
        String path = picturePath;
        String fileNameNoPrefix = FileUtils.getFileExtension(path);
        if (fileNameNoPrefix.contains("jpg") && fileNameNoPrefix.contains("jpeg")) {
            submitMuscleRequest(gender, level, picturePath);
        } else {
            // This branch writes the file through UiActionRunnable on the shared executor. The
            // request is submitted only when onFileWritten reports the resulting path.
            FileUtils.OnFileWrittenListener callback = new FileUtils.OnFileWrittenListener() {
                @Override
                public final void onFileWritten(final String picturePath) {
                    int flag = LorveBexFragment.defaultFlag;
                    submitMuscleRequest(gender, level, picturePath);
                }

            };
            // 使用全局线程池
            FileUtils.getExecutor().submit(new UiActionRunnable(path, 2, callback));
        }
    }

    public final void submitMuscleRequest(int gender, int level, String picturePath) {
        File file = new File(picturePath);
        Activity topActivity = AppContext.getCurrentActivity();
        // A missing file or an empty path skips the request. Instead, runOnUiThread shows a
        // ToastNotifier on the top activity, whichever thread calls this method.
        if (file.exists() && !picturePath.isEmpty()) {
            String fileName = FileUtils.getFileNameFromPath(picturePath);
            // The whole file is sent as the file part under its file name. Gender and level go as
            // decimal strings, so level 2 is sent as "2".
            RequestBody fileBody = RequestBody.create(file, MediaType.parse("multipart/form-data"));
            String param = AttributionHelper.getAcsParam();
            MultipartBody body = new MultipartBody.Builder().addFormDataPart("appCode", "quatetor")
                    .addFormDataPart("file", fileName, fileBody).addFormDataPart("gender", String.valueOf(gender))
                    .addFormDataPart("level", String.valueOf(level)).addFormDataPart("param", param).build();
            // The reply is handled by PictureUploadCallback, which is given the same view model
            // whose jsonLiveData initListener observes.
            DataService.postEnqueue("https://app.example".concat("/papp/muscle_create"), body,
                    new PictureUploadCallback(viewModel));
        } else {
            topActivity.runOnUiThread(new ToastNotifier(topActivity, 1));
        }
    }

    @Override
    public final void onPictureDeleted() {
        // Submit is disabled and the overlay shown again, the same state as before any picture was
        // picked.
        submitButton.setEnabled(false);
        disabledOverlay.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClick(View v) {
        // Rapid repeat taps are dropped before any event is reported.
        if (ClickGuard.isFastClick(v)) return;
        if (v == submitButton) {
            // Both funnel events are sent before the network check, so taps made while offline are
            // still counted.
            statsManager.reportEvent(4, FunnelEventReporter.funnelId1659);
            statsManager.reportEvent(4, FunnelEventReporter.lorveBexFunnelId);

            if (!NetworkUtils.isNetworkAvailable(activity)) {
                Toast.makeText(activity, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            // If use is not permitted and the VIP gate applies, the VIP page opens and open is set
            // to true, which makes the next block skip the upload.
            boolean open = FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_MUSCLE.id);
            if (!open) {
                boolean can_show_vip_dialog = UserManage.shouldShowVipGate();
                if (can_show_vip_dialog) {
                    ((IApplication) ActionRouter.getInstance().appCallback).openVipPage(activity, new Intent());
                    open = true;
                }
            }
            if (!open) {
                // The path comes from the widget. Null means there is no usable file, so the user
                // is asked to pick a different image.
                final String picturePath = pictureUploadWidget.picturePath;
                if (picturePath == null) {
                    Toast.makeText(activity, "文件路径获取失败，请更换图片", Toast.LENGTH_SHORT).show();
                } else {
                    PopFuncUsePerm.FuncUsePermListener listener = new UploadPermissionCallback(this, picturePath);
                    // If no popup is shown, the upload starts at once; otherwise it waits for the
                    // listener's onConfirm2.
                    boolean showFuncPermPopup = FuncUsePermHelper.showFuncPermPopup(listener);
                    if (!showFuncPermPopup) {
                        uploadPicture(picturePath);
                    }
                }
            }
        } else if (v == disabledOverlay) {
            // A code-3 reply sets pictureUploaded, and then the toast reports a rejected picture;
            // otherwise the toast asks for a picture.
            if (pictureUploadWidget.pictureUploaded) {
                Toast.makeText(activity, "图片违规，请重新上传图片", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "请上传图片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static final int defaultFlag = 0;
}
