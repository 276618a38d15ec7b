/*
 * Provides a test form for an image-to-video flow: a video text, three videos, exactly one of five
 * size options and a can-edit option. inflateContentView checks every required view and builds the
 * binding. initViews then wires the views and restores the last submitted settings from a JSON
 * string in SharedPreferences. The three URL fields are shared by initViews, onResume and onClick,
 * and an empty string means a video is not set. On submit the form is validated, saved as JSON
 * together with the user-bean debug flag, and the screen closes. Reset clears both the form and
 * the stored JSON.
 */
package com.belmevel.quatetor.ui.test;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.dispatch.ActionCallback;
import app.dispatch.ActivityHolder;
import app.dispatch.CallbackDispatcher;
import app.json.JsonParser;
import app.ui.binding.ImaToVideoTestBinding;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.widgets.QuateTorFuncTestVideoUploadView;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.TiaoshiInspirationVideoBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.utils.SpConfig;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;

public class AiInspirationImaToVideoTestActivity extends BaseBindActivity<BasePresenter> {
    public ImaToVideoTestBinding binding;

    public EditText textInput;
    public TextView submitButton;
    /**
     * Holds only the five size boxes, and the can-edit box is kept apart from them. Submit
     * requires exactly one of these five to be checked.
     */
    public ArrayList<CheckBox> sizeCheckBoxes = new ArrayList<>();
    /**
     * Each URL is loaded from the saved JSON and cleared by reset. Submit and onResume treat an
     * empty value as a missing video.
     */
    public String coverVideo1Url = "";
    public String coverVideo2Url = "";
    public String finalVideo3Url = "";

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(2131558446, null, false);
        // missingId is set before each lookup, so the exception names the first view not found,
        // and the nested checks stop at that view.
        int missingId = 2131361998;
        QuateTorFuncTestVideoUploadView videoView1 = (QuateTorFuncTestVideoUploadView) ViewFinder.findChildViewById(2131361998, view);
        if (videoView1 != null) {
            missingId = 2131361999;
            QuateTorFuncTestVideoUploadView videoView2 = (QuateTorFuncTestVideoUploadView) ViewFinder.findChildViewById(2131361999, view);
            if (videoView2 != null) {
                missingId = 2131362000;
                QuateTorFuncTestVideoUploadView videoView3 = (QuateTorFuncTestVideoUploadView) ViewFinder.findChildViewById(2131362000, view);
                if (videoView3 != null) {
                    missingId = 2131362177;
                    CheckBox checkBox1 = (CheckBox) ViewFinder.findChildViewById(2131362177, view);
                    if (checkBox1 != null) {
                        missingId = 2131362178;
                        CheckBox checkBox2 = (CheckBox) ViewFinder.findChildViewById(2131362178, view);
                        if (checkBox2 != null) {
                            missingId = 2131362179;
                            CheckBox checkBox3 = (CheckBox) ViewFinder.findChildViewById(2131362179, view);
                            if (checkBox3 != null) {
                                missingId = 2131362180;
                                CheckBox checkBox4 = (CheckBox) ViewFinder.findChildViewById(2131362180, view);
                                if (checkBox4 != null) {
                                    missingId = 2131362181;
                                    CheckBox checkBox5 = (CheckBox) ViewFinder.findChildViewById(2131362181, view);
                                    if (checkBox5 != null) {
                                        missingId = 2131362195;
                                        CheckBox checkBox6 = (CheckBox) ViewFinder.findChildViewById(2131362195, view);
                                        if (checkBox6 != null) {
                                            missingId = 2131362489;
                                            EditText videoTextInput = (EditText) ViewFinder.findChildViewById(2131362489, view);
                                            if (videoTextInput != null) {
                                                missingId = 2131362524;
                                                NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(2131362524, view);
                                                if (scrollView != null) {
                                                    missingId = 2131363179;
                                                    // This view is only checked for presence and is not
                                                    // passed to the binding.
                                                    if ((LinearLayout) ViewFinder.findChildViewById(2131363179, view) != null) {
                                                        missingId = 2131363979;
                                                        TextView firstTextView = (TextView) ViewFinder.findChildViewById(2131363979, view);
                                                        if (firstTextView != null) {
                                                            missingId = 2131364114;
                                                            TextView titleView = (TextView) ViewFinder.findChildViewById(2131364114, view);
                                                            if (titleView != null) {
                                                                missingId = 2131364503;
                                                                TextView lastTextView = (TextView) ViewFinder.findChildViewById(2131364503, view);
                                                                if (lastTextView != null) {
                                                                    // The root must be a ConstraintLayout, or this cast
                                                                    // throws ClassCastException.
                                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                                    binding = new ImaToVideoTestBinding(root, videoView1, videoView2, videoView3, checkBox1,
                                                                            checkBox2, checkBox3, checkBox4, checkBox5, checkBox6, videoTextInput, scrollView,
                                                                            firstTextView, titleView, lastTextView);
                                                                    return root;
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
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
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

        textInput = binding.textInput;
        submitButton = binding.submitButton;

        sizeCheckBoxes.add(binding.sizeBox1);
        sizeCheckBoxes.add(binding.sizeBox2);
        sizeCheckBoxes.add(binding.sizeBox3);
        sizeCheckBoxes.add(binding.sizeBox4);
        sizeCheckBoxes.add(binding.sizeBox5);

        ActivityResultContracts.StartActivityForResult selectVideoRequest = new ActivityResultContracts.StartActivityForResult();

        // The launcher returned here is not stored, and on RESULT_OK the callback only shows and
        // then hides the loading screen.
        registerForActivityResult(selectVideoRequest, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {

                if (result.getResultCode() == RESULT_OK) {
                    showLoading(); // start loading screen.
                    Intent data = result.getData();
                    Uri selectedImageUri = data.getData();

                    hideLoading();
                }
            }
        });

        // All three upload views use the same code 6001, and each one gets its own callback
        // object.
        binding.coverVideo1View.selectVideo(6001, new ActionCallback(11, this));
        binding.coverVideo2View.selectVideo(6001, new ActivityHolder(17, this));
        binding.finalVideo3View.selectVideo(6001, new CallbackDispatcher(18, this));


        textInput.addTextChangedListener(new VideoTextWatcher() );


        // An empty string, whether never written or written by reset, skips the restore step.
        String inspiationImgVideo = SpConfig.getPrefs().getString("inspiation_tiaoshi_imgvideo", "");
        if(!TextUtils.isEmpty(inspiationImgVideo)) {
            TiaoshiInspirationVideoBean bean = android.support.v4.media.AppHelper.fromJson(TiaoshiInspirationVideoBean.class, inspiationImgVideo);
            textInput.setText(bean.getVideoText());
            binding.canEditBox.setChecked(bean.getCanEdit());
            // A box ends up checked only when its label equals the saved size. If the saved size
            // matches no label, all five end up unchecked.
            for(int i = 0; i< sizeCheckBoxes.size(); i++) {
                if(sizeCheckBoxes.get(i).getText().toString().equals(bean.getVideoSize())) {
                    sizeCheckBoxes.get(i).setChecked(true);
                }else{
                    sizeCheckBoxes.get(i).setChecked(false);
                }
            }
            // The URL fields are set before the views are refreshed, so onResume shows the same
            // three videos again.
            coverVideo1Url = bean.getCoverVideo1();
            coverVideo2Url = bean.getCoverVideo2();
            finalVideo3Url = bean.getFinalVideo3();
            binding.coverVideo1View.showAndSaveVideo(6001, bean.getCoverVideo1());
            binding.coverVideo2View.showAndSaveVideo(6001, bean.getCoverVideo2());
            binding.finalVideo3View.showAndSaveVideo(6001, bean.getFinalVideo3());
        }

        submitButton.setOnClickListener(this);
        binding.resetButton.setOnClickListener(this);


    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only views with a non-empty URL are refreshed. For example, if only coverVideo2Url is
        // set, only the second view is updated.
        if(!TextUtils.isEmpty(coverVideo1Url)){
            binding.coverVideo1View.showAndSaveVideo(6001, coverVideo1Url);
        }
        if(!TextUtils.isEmpty(coverVideo2Url)){
            binding.coverVideo2View.showAndSaveVideo(6001, coverVideo2Url);
        }
        if(!TextUtils.isEmpty(finalVideo3Url)){
            binding.finalVideo3View.showAndSaveVideo(6001, finalVideo3Url);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The checks run in a fixed order (text, then all three videos, then the size), and the
        // first one that fails shows a toast and returns before anything is saved.
        if (v == submitButton) {

            String videoText = textInput.getText().toString();
            if (TextUtils.isEmpty(videoText)){
                Toast.makeText(this, "请正确设置视频文案", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(coverVideo1Url) ||TextUtils.isEmpty(coverVideo2Url) ||TextUtils.isEmpty(finalVideo3Url)) {
                Toast.makeText(this, "请正确设置视频", Toast.LENGTH_SHORT).show();
                return;
            }

            int sizeCheckCount = 0;
            String videoSize = "";
            // videoSize keeps the label of the last checked box. For example, if boxes 2 and 4 are
            // checked, the count is 2 and the submit is rejected below, and if only box 3 is
            // checked, its label is used.
            for (int i = 0; i< sizeCheckBoxes.size(); i++) {
                if(sizeCheckBoxes.get(i).isChecked()) {
                    sizeCheckCount++;
                    videoSize = sizeCheckBoxes.get(i).getText().toString();
                }
            }

            if( sizeCheckCount == 0 || sizeCheckCount > 1){
                Toast.makeText(this, "请正确设置视频尺寸格式", Toast.LENGTH_SHORT).show();
                return;
            }

            // Earlier video state is cleared only after every check has passed.
            VideoManager.clearPreviousInfo();
            TiaoshiInspirationVideoBean bean = new TiaoshiInspirationVideoBean(videoText, coverVideo1Url, coverVideo2Url, finalVideo3Url, videoSize, binding.canEditBox.isChecked());

            Toast.makeText(this, "已开启调试模式", Toast.LENGTH_SHORT).show();
            UserManage.getUserBean().isMoyingDebugTest = true;
            UserManage.saveUserBean();

            String beanString = new JsonParser().toJson(bean);
            // commit writes synchronously, so the JSON is stored before finish closes the screen.
            SpConfig.getPrefs().edit()
                    .putString("inspiation_tiaoshi_imgvideo",  beanString)
                    .commit();
            finish();

        }else if(v == binding.resetButton){
            // The flag set by submit is left unchanged here, and only the form, the URL fields and
            // the stored JSON are cleared.
            binding.textInput.setText("");
            for (int i = 0; i< sizeCheckBoxes.size(); i++) {
                sizeCheckBoxes.get(i).setChecked(false);
            }
            coverVideo1Url = "";
            coverVideo2Url = "";
            finalVideo3Url = "";
            binding.coverVideo1View.resetAnimVideo();
            binding.coverVideo2View.resetAnimVideo();
            binding.finalVideo3View.resetAnimVideo();

            // Writing an empty string makes the isEmpty check in initViews skip the restore next
            // time.
            SpConfig.getPrefs().edit()
                    .putString("inspiation_tiaoshi_imgvideo",  "")
                    .commit();

            Toast.makeText(this, "已重置", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void releaseData() {
    }
}
