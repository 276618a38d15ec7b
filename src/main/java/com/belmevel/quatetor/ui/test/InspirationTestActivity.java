/*
 * Edits a draft of inspiration test data that is stored as JSON in preferences under
 * inspiration_ts_data. initViews loads the draft, or writes a fresh empty one, fills the four
 * inputs, shows the saved result image, plays the saved videos, and registers one permission
 * launcher and three picker launchers, each picker reporting to its own callback class. onClick
 * runs a permission check before launching a picker. Submit validates two inputs, copies all four
 * into the draft, saves it, sets UserManage.inspirationDataChanged and finishes. releaseData
 * releases both video players.
 */
package com.belmevel.quatetor.ui.test;

import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.ActivityInspirationTestBinding;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.InspirationTSBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import androidx.activity.result.contract.ActivityResultContracts;
import app.json.JsonParser;
import xyz.doikki.videoplayer.player.VideoView;

public class InspirationTestActivity extends BaseBindActivity<BasePresenter> {
    /**
     * Assigned in initViews and used by onClick, so registration must have happened before any
     * picker button is clicked.
     */
    public ActivityResultLauncher firstVideoPicker;
    public ActivityResultLauncher secondVideoPicker;
    public ActivityResultLauncher imagePicker;
    public ActivityResultLauncher permissionRequester;
    public ActivityInspirationTestBinding binding;
    /**
     * The draft being edited; every branch in initViews assigns it, and saveDraft still checks it
     * for null.
     */
    public InspirationTSBean inspirationData;

    // Binds the views by hand and fails on the first required view that is missing
    @Override
    public final View inflateContentView() {
        // missingId follows the id being looked up, so the exception names the first missing view;
        // the twelve views are checked in a fixed order, and the binding is created only when all
        // of them are found.
        View root = getLayoutInflater().inflate(2131558512, null, false);
        int missingId = 2131362065;
        Button firstButton = (Button) ViewFinder.findChildViewById(2131362065, root);
        if (firstButton != null) {
            missingId = 2131362085;
            Button secondButton = (Button) ViewFinder.findChildViewById(2131362085, root);
            if (secondButton != null) {
                missingId = 2131362086;
                Button thirdButton = (Button) ViewFinder.findChildViewById(2131362086, root);
                if (thirdButton != null) {
                    missingId = 2131362517;
                    EditText firstInput = (EditText) ViewFinder.findChildViewById(2131362517, root);
                    if (firstInput != null) {
                        missingId = 2131362519;
                        EditText secondInput = (EditText) ViewFinder.findChildViewById(2131362519, root);
                        if (secondInput != null) {
                            missingId = 2131362525;
                            EditText thirdInput = (EditText) ViewFinder.findChildViewById(2131362525, root);
                            if (thirdInput != null) {
                                missingId = 2131362528;
                                EditText fourthInput = (EditText) ViewFinder.findChildViewById(2131362528, root);
                                if (fourthInput != null) {
                                    missingId = 2131362927;
                                    ImageView imageView = (ImageView) ViewFinder.findChildViewById(2131362927, root);
                                    if (imageView != null) {
                                        missingId = 2131363978;
                                        TextView firstText = (TextView) ViewFinder.findChildViewById(2131363978, root);
                                        if (firstText != null) {
                                            missingId = 2131364114;
                                            TextView secondText = (TextView) ViewFinder.findChildViewById(2131364114, root);
                                            if (secondText != null) {
                                                missingId = 2131364734;
                                                VideoView firstVideo = (VideoView) ViewFinder.findChildViewById(2131364734, root);
                                                if (firstVideo != null) {
                                                    missingId = 2131364735;
                                                    VideoView secondVideo = (VideoView) ViewFinder.findChildViewById(2131364735, root);
                                                    if (secondVideo != null) {
                                                        ConstraintLayout layout = (ConstraintLayout) root;
                                                        binding = new ActivityInspirationTestBinding(layout, firstButton,
                                                                secondButton, thirdButton, firstInput, secondInput,
                                                                thirdInput, fourthInput, imageView, firstText,
                                                                secondText, firstVideo, secondVideo);
                                                        return layout;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListener() {
    }

    @Override
    public final void initViews() {
        // Only these four views get this activity as their listener, and onClick has one branch
        // for each of them.
        binding.pickFirstVideoButton.setOnClickListener(this);
        binding.pickImageButton.setOnClickListener(this);
        binding.pickSecondVideoButton.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);

        // The empty default means no draft has been saved yet; a new empty bean is then created
        // and written at once, so later reads find a value.
        String dataJson = SpConfig.getPrefs().getString("inspiration_ts_data", "");
        if(!TextUtils.isEmpty(dataJson)) {
            // If parsing yields null, the draft is reset and overwritten with an empty bean;
            // otherwise its fields fill the inputs, with funNameInput and gameplayNameInput read
            // from inspirationDemoBean and the other two read from the bean itself.
            inspirationData = android.support.v4.media.AppHelper.fromJson(InspirationTSBean.class, dataJson);
            if(inspirationData == null) {
                inspirationData = new InspirationTSBean();
                SpConfig.setInspirationTsData(JsonParser.toJson(inspirationData));
            }else{
                binding.funNameInput.setText(inspirationData.inspirationDemoBean.funName);
                binding.firstLevelNameInput.setText(inspirationData.firstLevelName);
                binding.gameplayNameInput.setText(inspirationData.inspirationDemoBean.gameplayName);
                binding.promptInput.setText(inspirationData.prompt);

                // Media is shown only for non-empty paths; an empty path leaves the matching view
                // untouched.
                if(!TextUtils.isEmpty(inspirationData.imgResultPath)) {
                    ImageLoader.loadImageWithCacheFlag(this, binding.resultImage, inspirationData.imgResultPath, true);
                }
                if(!TextUtils.isEmpty(inspirationData.videoResultPath)) {
                    // Both players get the same setup: the stored URL, scale type 5, looping,
                    // muted, then start.
                    binding.resultVideo.setUrl(inspirationData.videoResultPath);
                    binding.resultVideo.setScreenScaleType(5);
                    binding.resultVideo.setLooping(true);
                    binding.resultVideo.setMute(true);
                    binding.resultVideo.start();
                }
                if(!TextUtils.isEmpty(inspirationData.inspirationDemoBean.compressGameplayVideoUrl)) {
                    binding.gameplayVideo.setUrl(inspirationData.inspirationDemoBean.compressGameplayVideoUrl);
                    binding.gameplayVideo.setScreenScaleType(5);
                    binding.gameplayVideo.setLooping(true);
                    binding.gameplayVideo.setMute(true);
                    binding.gameplayVideo.start();
                }
            }
        }else{
            inspirationData = new InspirationTSBean();
            SpConfig.setInspirationTsData(JsonParser.toJson(inspirationData));
        }

        // registerForActivityResult has to be called before the activity reaches STARTED, so these
        // registrations depend on initViews running during creation; the permission launcher is
        // only handed to PermissionUtils.checkPermission in onClick.
        permissionRequester = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new InspirationResultCallback(this));
        // 初始化视频选择器
        firstVideoPicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new InspirationCompressVideoCallback(this));
        secondVideoPicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new InspirationVideoCallback(this));
        // 初始化图片选择器
        imagePicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new InspirationImageCallback(this));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A false permission check ends the click without opening a picker; the three picker
        // branches differ only in the intent action, the media type and the launcher used.
        if(v == binding.pickFirstVideoButton){
            if (!PermissionUtils.checkPermission(permissionRequester))
                return;
            Intent videoIntent = new Intent(Intent.ACTION_GET_CONTENT);
            videoIntent.setDataAndType(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
            firstVideoPicker.launch(videoIntent);
        } else if (v == binding.pickSecondVideoButton) {
            if (!PermissionUtils.checkPermission(permissionRequester))
                return;
            Intent videoIntent = new Intent(Intent.ACTION_GET_CONTENT);
            videoIntent.setDataAndType(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
            secondVideoPicker.launch(videoIntent);
        } else if (v == binding.pickImageButton) {
            //选择图片
            if (!PermissionUtils.checkPermission(permissionRequester))
                return;
            Intent pickIntent = new Intent(Intent.ACTION_PICK);
            pickIntent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,  "image/*");
            imagePicker.launch(pickIntent);
        } else if (v == binding.submitButton) {
            // funNameInput is checked first, then firstLevelNameInput, whose text is held in the
            // local gameplayName. Each empty one shows a toast and returns with nothing saved,
            // while gameplayNameInput and promptInput may be left empty.
            String funName = binding.funNameInput.getText().toString();
            if (TextUtils.isEmpty(funName)) {
                Toast.makeText(this, "未设置一级分类", Toast.LENGTH_SHORT).show();
                return;
            }
            String gameplayName = binding.firstLevelNameInput.getText().toString();
            if (TextUtils.isEmpty(gameplayName)) {
                Toast.makeText(this, "未设置二级分类", Toast.LENGTH_SHORT).show();
                return;
            }
            // The value from firstLevelNameInput is stored as firstLevelName, and the text of
            // gameplayNameInput goes to inspirationDemoBean.gameplayName, the same mapping
            // initViews uses to fill the inputs.
            inspirationData.firstLevelName = gameplayName;
            inspirationData.inspirationDemoBean.gameplayName = binding.gameplayNameInput.getText().toString();
            inspirationData.prompt = binding.promptInput.getText().toString();
            inspirationData.inspirationDemoBean.funName = funName;
            // The draft is saved before the flag is set and before finish, so the stored JSON
            // already holds the edits once the flag is raised.
            saveDraft();
            UserManage.inspirationDataChanged = true;
            finish();
        }
    }

    /**
     * Serialises the whole draft and overwrites the stored JSON; a null draft writes nothing.
     */
    public final void saveDraft() {
        if (inspirationData != null) {
            SpConfig.setInspirationTsData(JsonParser.toJson(inspirationData));
        }
    }

    @Override
    public final void releaseData() {
        // Both players are released whether or not initViews started them; the binding guarantees
        // both exist.
        binding.resultVideo.release();
        binding.gameplayVideo.release();
    }
}
