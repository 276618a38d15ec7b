/*
 * Drives a frame-by-frame test screen with a script field, a frame time field, a video size field,
 * a video upload view and a growing column of LorveBexPictureUploadWidget frames, all mirrored
 * into the user bean and saved through UserManage.saveUserBean. inflateContentView sets the
 * binding, and initViews reads it, so inflateContentView has to run first. initViews registers
 * three activity-result launchers, passes them to the layout's first widget and to every widget
 * made by addPictureWidget, then restores the saved script, size, frame time and frame pictures. A
 * picked picture is stored in mivoViaFuncTestFrameMap under the index UserManage.countS, and that
 * same index chooses which widget displays it. Each new frame takes the current list size as its
 * view tag.
 */
package com.belmevel.quatetor.ui.test;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.ui.binding.MivoViaFuncTestBinding;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.widgets.QuateTorFuncTestVideoUploadView;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.utils.PermissionUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.libaimuscle.widgets.LorveBexPictureUploadWidget;

import androidx.activity.result.contract.ActivityResultContracts;
import app.text.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MivoViaFuncTestActivity extends BaseBindActivity<BasePresenter>  {

    public MivoViaFuncTestBinding binding;

    public EditText scriptInput;
    public EditText frameTimeInput;
    public EditText videoSizeInput;
    //其中一帧图片单元
    public LorveBexPictureUploadWidget pictureWidget;

    public TextView debugSubmitButton;

    public QuateTorFuncTestVideoUploadView videoUploadView;

    /**
     * Handed to every frame widget through registerLaunchers. Its callback saves the chosen
     * picture's path and shows the picture on the widget at index UserManage.countS.
     */
    public ActivityResultLauncher<Intent> forResultIntent2PickPicture;

    public ActivityResultLauncher<androidx.activity.result.PickVisualMediaRequest> startForActivityResultFromGallery;

    /**
     * View tag of the layout's own first widget, which also sits at index 0 of pictureWidgetList.
     */
    public static final int FIRST_INDEX = 0;

    /**
     * Frame widgets in order: the layout's widget at 0, then one more for each addPictureWidget
     * call. A position here is also the key used in aiFuncTestFrameScriptMap and when restoring
     * mivoViaFuncTestFrameMap.
     */
    public ArrayList<LorveBexPictureUploadWidget> pictureWidgetList;

    /**
     * Its callback rereads the permission state through PermissionUtils and, for state 1 or 2,
     * repeats the click on the add-picture area of the widget at UserManage.countS.
     */
    public ActivityResultLauncher<String[]> requestStorePermission;


    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);    }

    @Override
    public View inflateContentView() {
        // Inflated detached, with a null parent and attachToRoot false, and returned only after
        // every required child below has been found.
        View root = getLayoutInflater().inflate(2131558485, null, false);
        // 依次查找必需的子控件，缺失时抛出异常
        int missingId = 2131361996;
        // missingId is set just before each lookup, so the final throw names the first child that
        // is absent.
        LorveBexPictureUploadWidget firstWidget = (LorveBexPictureUploadWidget) ViewFinder.findChildViewById(missingId, root);
        if (firstWidget != null) {
            missingId = 2131361997;
            QuateTorFuncTestVideoUploadView uploadView = (QuateTorFuncTestVideoUploadView) ViewFinder.findChildViewById(missingId, root);
            if (uploadView != null) {
                missingId = 2131362059;
                Button removeBtn = (Button) ViewFinder.findChildViewById(missingId, root);
                if (removeBtn != null) {
                    missingId = 2131362489;
                    EditText scriptText = (EditText) ViewFinder.findChildViewById(missingId, root);
                    if (scriptText != null) {
                        missingId = 2131362494;
                        EditText frameTimeText = (EditText) ViewFinder.findChildViewById(missingId, root);
                        if (frameTimeText != null) {
                            missingId = 2131362524;
                            // This scroll view and the two text views checked below must exist,
                            // but they are neither kept nor passed to the binding.
                            if ((NestedScrollView) ViewFinder.findChildViewById(missingId, root) != null) {
                                missingId = 2131362529;
                                EditText videoSizeText = (EditText) ViewFinder.findChildViewById(missingId, root);
                                if (videoSizeText != null) {
                                    missingId = 2131362717;
                                    ImageView addImage = (ImageView) ViewFinder.findChildViewById(missingId, root);
                                    if (addImage != null) {
                                        missingId = 2131363112;
                                        LinearLayoutCompat frameLayout = (LinearLayoutCompat) ViewFinder.findChildViewById(missingId, root);
                                        if (frameLayout != null) {
                                            missingId = 2131363978;
                                            if ((TextView) ViewFinder.findChildViewById(missingId, root) != null) {
                                                missingId = 2131363979;
                                                if ((TextView) ViewFinder.findChildViewById(missingId, root) != null) {
                                                    missingId = 2131364114;
                                                    TextView debugText = (TextView) ViewFinder.findChildViewById(missingId, root);
                                                    if (debugText != null) {
                                                        // The root must be a ConstraintLayout, or this cast
                                                        // throws ClassCastException before the binding is
                                                        // built.
                                                        ConstraintLayout rootLayout = (ConstraintLayout) root;
                                                        binding = new MivoViaFuncTestBinding(rootLayout, firstWidget, uploadView, removeBtn,
                                                                scriptText, frameTimeText, videoSizeText, addImage, frameLayout, debugText);
                                                        return rootLayout;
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
        // getResourceName resolves the id of the failed lookup into its resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public void releaseData() {

    }

    @Override
    public void initData() {

    }


    @Override
    public void initViews() {
        scriptInput = binding.scriptInput;
        pictureWidget = binding.pictureWidget;
        videoUploadView = binding.videoUploadView;
        videoSizeInput = binding.videoSizeInput;
        frameTimeInput = binding.frameTimeInput;
        debugSubmitButton = binding.debugSubmitButton;
        // Starts empty. The layout's widget is added below, and the restore loop and the add
        // button append after it.
        pictureWidgetList = new ArrayList<>();
        //初始化启动模块
        forResultIntent2PickPicture = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Only RESULT_OK is handled, so a cancelled pick changes neither the bean nor any
            // widget.
            if (result.getResultCode() == RESULT_OK) {
                showLoading();
                Intent data = result.getData();
                // The target index is read from UserManage.countS and not from the result.
                // Whatever value countS holds when the result arrives therefore decides both the
                // map key and the widget that receives the picture.
                int index = UserManage.countS;
                Uri selectImageUri = data.getData();
                // The path returned by FileUtils.getDataColumnPath is the value saved, and the
                // restore loop below later passes it to loadPicture.
                String imagePath = FileUtils.getDataColumnPath(MivoViaFuncTestActivity.this, selectImageUri);
                UserManage.getUserBean().mivoViaFuncTestFrameMap.put(index, imagePath);
                UserManage.saveUserBean();
                // Index 0 goes to the layout's own widget. Any other index is looked up in
                // pictureWidgetList, and ArrayList.get throws IndexOutOfBoundsException when no
                // widget exists at that position.
                if (index == 0) {
                    pictureWidget.setUploadedPicture(data);
                } else {

                    LorveBexPictureUploadWidget albumDetailsPictureWidget = pictureWidgetList.get(index);
                    albumDetailsPictureWidget.setUploadedPicture(data);
                }
                hideLoading();
            }
        });

        startForActivityResultFromGallery = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), result -> {

        });

        // Runs after every permission request and ignores grantResults, asking PermissionUtils for
        // the current state instead.
        requestStorePermission = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions(), grantResults -> {
            int permissionState = PermissionUtils.getPermissionState(MivoViaFuncTestActivity.this);
            switch (permissionState) {
                // States 1 and 2 repeat the click on the add-picture area of the widget at
                // UserManage.countS, with index 0 meaning the layout's own widget.
                case 1:
                case 2:
                    int index = UserManage.countS;
                    if (index == 0) {
                        pictureWidget.addPictureLayout.performClick();
                    } else {
                        LorveBexPictureUploadWidget albumDetailsPictureWidget = pictureWidgetList.get(index);
                        albumDetailsPictureWidget.addPictureLayout.performClick();
                    }
                    break;
                // State 3 only records a denial through SpConfig, and any other state does
                // nothing.
                case 3:
                    SpConfig.markStorePermissionDenied();
                    break;
            }
        });

        // The first widget gets the same three launchers as later widgets, plus tag 0 so its tag
        // matches its list position.
        pictureWidget.registerLaunchers(forResultIntent2PickPicture, requestStorePermission, startForActivityResultFromGallery);
        pictureWidget.setViewTag(FIRST_INDEX);
        // Deleting the first widget's picture writes an empty path under key 0 and does not remove
        // the key, so the restore loop still visits it.
        pictureWidget.setOnPictureUploadStateListener(new ResetFirstFrameListener());
        pictureWidgetList.add(binding.pictureWidget);
        binding.addButton.setOnClickListener(l->{
            addPictureWidget();
        });
        binding.removeButton.setOnClickListener(l->{
            // The removal index comes from frameContainer's child count, not from the list size.
            // For example, if the container holds 3 children, child 2, list position 2 and map key
            // 2 are removed.
            int count = binding.frameContainer.getChildCount();
            // Keeps at least one widget, so the layout's first frame is never removed by this
            // button.
            if(pictureWidgetList.size()==1){
                return;
            }
            View childAt = binding.frameContainer.getChildAt(count - 1);
            binding.frameContainer.removeView(childAt);
            HashMap<Integer, String> mivoViaFuncTestFrameMap = UserManage.getUserBean().mivoViaFuncTestFrameMap;
            // count - 1 is an int, so this removes by position, while the map calls below box it
            // to an Integer key.
            pictureWidgetList.remove(count-1);
            if (mivoViaFuncTestFrameMap.containsKey(count - 1)) {
                UserManage.getUserBean().mivoViaFuncTestFrameMap.remove(count-1);
                UserManage.saveUserBean();
            }
        });
        videoUploadView.selectVideo(3000,null);
        //输入框检测
        scriptInput.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // Returns early on empty text, so clearing the field never overwrites the saved
                // script and the last non-empty script stays stored.
                if(TextUtils.isEmpty(text)){
                    return;
                }
                UserManage.getUserBean().mivoViaFuncTestScript = text;
                UserManage.saveUserBean();
                int length = text.length();
                HashMap<Integer,String> mivoViaFuncTestFrameMap = UserManage.getUserBean().mivoViaFuncTestFrameMap;
                // Pieces are written only when mivoViaFuncTestFrameMap holds at least one entry,
                // even one with an empty path.
                if (length > 0&&mivoViaFuncTestFrameMap!=null&&mivoViaFuncTestFrameMap.size()>0) {
                    // Integer division. A script shorter than the number of frame widgets gives 0,
                    // and then no pieces are written.
                    int substringLength = length / pictureWidgetList.size();
                    //第一帧分段数为4 则脚本长度为12  那以3个字进行分段
                    if(substringLength > 0){
                        int size = pictureWidgetList.size();
                        for (int i = 0; i < size; i++) {
                            // Example: a 10-character script over 3 widgets gives substringLength
                            // 3 and the pieces [0,3), [3,6) and [6,9) under keys 0 to 2, so the
                            // tenth character is stored nowhere. Keys at or beyond the current
                            // widget count keep their old pieces.
                            String substring = text.substring(i * substringLength, substringLength*(i+1));
                            UserManage.getUserBean().aiFuncTestFrameScriptMap.put(i, substring);
                        }
                        UserManage.saveUserBean();
                    }
                }
            }
        });
        // Both watchers are attached before the setText calls below, so restoring these fields
        // fires them and saves the bean again.
        videoSizeInput.addTextChangedListener(new VideoSizeWatcher());
        frameTimeInput.addTextChangedListener(new FrameTimeWatcher());
        String mivoViaFuncTestScript = UserManage.getUserBean().mivoViaFuncTestScript;
        String aiFuncTestVideoSize = UserManage.getUserBean().aiFuncTestVideoSize;
        int frameTime = UserManage.getUserBean().aiFuncTestFrameTime;
        // scriptInput's watcher is already attached and the list still holds only the first
        // widget, so restoring a script reruns the split with substringLength equal to the full
        // length and writes the whole text under key 0.
        if(!TextUtils.isEmpty(mivoViaFuncTestScript)){
            scriptInput.setText(mivoViaFuncTestScript);
        }
        if(!TextUtils.isEmpty(aiFuncTestVideoSize)){
            videoSizeInput.setText(aiFuncTestVideoSize.trim());
        }
        // Written unconditionally, unlike the two text fields, so the field always shows a number
        // and FrameTimeWatcher saves it back.
        frameTimeInput.setText(String.valueOf(frameTime));
        // Every saved key other than 0 adds widgets until the list covers that key before the
        // lookup by that key.
        for (Map.Entry<Integer, String> objectStringEntry : UserManage.getUserBean().mivoViaFuncTestFrameMap.entrySet()) {
            Integer key = objectStringEntry.getKey();
            String value = objectStringEntry.getValue();
            // Key 0 is shown on the layout's widget, and an empty path left by
            // ResetFirstFrameListener is still passed to loadPicture.
            if(key==0){
                pictureWidget.showUploadedPicture();
                pictureWidget.loadPicture(value);
            }else{
                while (pictureWidgetList.size() <= key) {
                    addPictureWidget();
                }
                if(pictureWidgetList.size()==1){
                    break;
                }
                LorveBexPictureUploadWidget lorveBexPictureUploadWidget1 = pictureWidgetList.get(key);
                lorveBexPictureUploadWidget1.showUploadedPicture();
                lorveBexPictureUploadWidget1.loadPicture(value);
            }
        }
        // Clicks on the debug button reach onClick below, which forwards to the base class first.
        debugSubmitButton.setOnClickListener(this);
    }


    /**
     * Turns on isMoyingDebugTest, saves the current script text even when it is empty, and closes
     * the screen. A video size without "*" only adds a warning toast, and finish still runs.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v==debugSubmitButton){
            Toast.makeText(MivoViaFuncTestActivity.this,"已开启调试模式",Toast.LENGTH_SHORT).show();
            UserManage.getUserBean().isMoyingDebugTest = true;
            UserManage.saveUserBean();
            String mivoViaFuncTestScript = scriptInput.getText().toString();
            UserManage.getUserBean().mivoViaFuncTestScript = mivoViaFuncTestScript;
            UserManage.saveUserBean();
            if(!UserManage.getUserBean().aiFuncTestVideoSize.contains("*")){
                Toast.makeText(MivoViaFuncTestActivity.this,"视频尺寸格式不对",Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }

    /**
     * Appends one frame widget whose view tag is its position in pictureWidgetList and which
     * shares the same three launchers. For example, with 3 widgets present the new one gets tag 3
     * and list position 3.
     */
    public final void addPictureWidget() {
        LorveBexPictureUploadWidget newWidget = new LorveBexPictureUploadWidget(MivoViaFuncTestActivity.this);
        int index = pictureWidgetList.size();
        //在新创建的Widget设置对应删除逻辑
        newWidget.setOnPictureUploadStateListener(new WidgetClearListener(newWidget));
        newWidget.registerLaunchers(forResultIntent2PickPicture, requestStorePermission, startForActivityResultFromGallery);
        newWidget.setViewTag(index);
        // 动态添加 Widget 到布局中
        binding.frameContainer.addView(newWidget, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ImageLayoutUtil.dpToPx(160)
        ));

        // Added to the list last, after size() was read for the tag, because adding it earlier
        // would make the tag one too high.
        pictureWidgetList.add(newWidget);
    }


}
