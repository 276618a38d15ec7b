/*
 * Lets a tester edit three stored text settings and one picture on the shared user bean, then
 * switch on a debug flag. inflateContentView inflates the layout, checks that each required child
 * view exists, and builds the binding. initViews reads that binding, so it depends on
 * inflateContentView having run first. initViews fills the inputs from UserManage, registers three
 * result launchers and hands them to the upload widget. A picked image is saved to the bean at
 * once, while the text fields are saved only when the debug button is clicked, which also sets
 * isMoyingDebugTest and closes the screen.
 */
package com.belmevel.quatetor.ui.test;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.dispatch.TextPrintCallback;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.widgets.QuateTorTopBarView;
import com.belmevel.libaimuscle.widgets.LorveBexPictureUploadWidget;
import app.ui.binding.TopBarListBinding;
import androidx.activity.result.contract.ActivityResultContracts;

public class AiDeepSeekFuncTestActivity extends BaseBindActivity<BasePresenter> {
    public static final int DEFAULT_VALUE = 0;

    public TopBarListBinding binding;

    /**
     * Both inputs are filled from the bean in initViews and read back only in onClick, so edits
     * are lost unless the debug button is pressed.
     */
    public EditText mindInput, promptInput;
    public TextView debugButton;
    /**
     * Created in initViews and passed to the upload widget through registerLaunchers.
     */
    public androidx.activity.result.ActivityResultLauncher imagePickerLauncher;
    public androidx.activity.result.ActivityResultLauncher videoPickLauncher;

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(2131558440, null, false);
        // missingId is updated before each lookup, so the exception below names the first view
        // that was not found. For example, if the upload widget exists but the top bar does not,
        // the message names the second ID.
        int missingId = 2131361946;
        LorveBexPictureUploadWidget uploadWidget = (LorveBexPictureUploadWidget) ViewFinder.findChildViewById(2131361946, view);
        if (uploadWidget != null) {
            missingId = 2131361994;
            QuateTorTopBarView topBarView = (QuateTorTopBarView) ViewFinder.findChildViewById(2131361994, view);
            if (topBarView != null) {
                missingId = 2131362493;
                EditText firstInput = (EditText) ViewFinder.findChildViewById(2131362493, view);
                if (firstInput != null) {
                    missingId = 2131362496;
                    EditText secondInput = (EditText) ViewFinder.findChildViewById(2131362496, view);
                    if (secondInput != null) {
                        missingId = 2131362499;
                        EditText thirdInput = (EditText) ViewFinder.findChildViewById(2131362499, view);
                        if (thirdInput != null) {
                            missingId = 2131364114;
                            TextView titleView = (TextView) ViewFinder.findChildViewById(2131364114, view);
                            if (titleView != null) {
                                // The layout's root must be a ConstraintLayout, or this cast
                                // throws ClassCastException.
                                ConstraintLayout root = (ConstraintLayout) view;
                                binding = new TopBarListBinding(root, uploadWidget, topBarView, firstInput, secondInput, thirdInput, titleView);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        // Any missing view aborts setup here, so the binding is never left partly built.
        throw new NullPointerException(message);
    }

    @Override
    public final void initListener() {

    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initViews() {

        // The binding's textTwo, titleText and divider views are used as this screen's three
        // EditTexts, and these casts fail if the layout gives them other types.
        mindInput = (EditText) binding.textTwo;
        promptInput = (EditText) binding.titleText;
        debugButton = binding.textOne;
        debugButton.setOnClickListener(this);

        String moBoMind = UserManage.getUserBean().aiDeepSeekMind;
        mindInput.setText(moBoMind);
        String moBoPrompt = UserManage.getUserBean().aiDeepSeekPrompts;
        promptInput.setText(moBoPrompt);

        String copyText = UserManage.getUserBean().aiDeepSeekCopy;

        ((EditText) binding.divider).setText(copyText);

        // AndroidX requires result launchers to be registered before the activity is started,
        // which is why they are created during view setup and not on a click.
        ActivityResultContracts.StartActivityForResult pictureRequest = new ActivityResultContracts.StartActivityForResult();
        imagePickerLauncher = registerForActivityResult(pictureRequest,
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Only RESULT_OK is handled, so a cancelled pick leaves the stored image
                        // path unchanged.
                        if (result.getResultCode() == RESULT_OK) {
                            showLoading();
                            Intent data = result.getData();
                            Uri selectedImageUri = data.getData();

                            // The content Uri is resolved to a file path, stored on the bean and
                            // saved immediately, so the picture persists even if the debug button
                            // is never pressed.
                            String selectedImagePath = FileUtils.getDataColumnPath(AiDeepSeekFuncTestActivity.this, selectedImageUri);

                            UserManage.getUserBean().aiDeepSeekImg = selectedImagePath;
                            ((LorveBexPictureUploadWidget) binding.listContainer).setUploadedPicture(data);
                            UserManage.saveUserBean();
                            hideLoading();
                        }
                    }
                }
        );

        ActivityResultContracts.PickVisualMedia videoPickContract = new ActivityResultContracts.PickVisualMedia();
        videoPickLauncher = registerForActivityResult(videoPickContract, (ActivityResultCallback) new TextPrintCallback(9, this));

        androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions permissionRequest = new androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions();
        ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(permissionRequest,
                permissions -> {
                    // statuses 1 and 2 open the picker again, status 3 is recorded as a refusal
                    int requestStatus = PermissionUtils.checkStoragePermission(AiDeepSeekFuncTestActivity.this);
                    // Status values other than 1, 2 and 3 leave things as they are.
                    if (requestStatus == 1 || requestStatus == 2) {
                        ((LorveBexPictureUploadWidget) binding.listContainer).addPictureLayout.performClick();
                    } else if (requestStatus == 3) {
                        SpConfig.markStorePermissionDenied();
                    }
                }
        );


        ((LorveBexPictureUploadWidget) binding.listContainer).registerLaunchers(imagePickerLauncher, permissionLauncher, videoPickLauncher);
        ((LorveBexPictureUploadWidget) binding.listContainer).setOnPictureUploadStateListener(new PictureStateListener());

        // TextUtils.isEmpty also treats null as empty, so a picture is shown only when a path was
        // saved earlier.
        if (!TextUtils.isEmpty(UserManage.getUserBean().aiDeepSeekImg)) {
            ((LorveBexPictureUploadWidget) binding.listContainer).showUploadedPicture();
            ((LorveBexPictureUploadWidget) binding.listContainer).loadPicture(UserManage.getUserBean().aiDeepSeekImg);
        }



    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base handler runs first for every click, and only the debug button gets the extra
        // handling below.
        if (v == debugButton) {

            Toast.makeText(this, "已开启调试模式", Toast.LENGTH_SHORT).show();
            // The flag and all three texts are saved in one saveUserBean call before finish, so
            // nothing is written if the user leaves by other means.
            UserManage.getUserBean().isMoyingDebugTest = true;
            UserManage.getUserBean().aiDeepSeekMind = mindInput.getText().toString();
            UserManage.getUserBean().aiDeepSeekPrompts = promptInput.getText().toString();
            UserManage.getUserBean().aiDeepSeekCopy = ((EditText) binding.divider).getText().toString();
            UserManage.saveUserBean();
            finish();
        }
    }

    @Override
    public final void releaseData() {
    }
}
