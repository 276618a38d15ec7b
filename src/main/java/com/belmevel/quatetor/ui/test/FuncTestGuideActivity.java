/*
 * Screen that routes to several test screens and holds one saved test toggle. inflateContentView
 * builds the binding by hand, initViews copies its views into fields, puts a numeric filter on the
 * count input and registers this activity as the click listener for every button, and onClick
 * compares the clicked view by reference to decide what to do. The two count buttons pass an int
 * extra to FuncTestActivity, and the other buttons open their screens through AppUtils. The tip
 * flips animVideoTestOnOrOff in the user bean, saves it and shows its label; onResume shows the
 * same label again from the stored flag.
 */
package com.belmevel.quatetor.ui.test;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AppContext;
import bindings.ActivityFuncTestGuideBinding;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FilterManager;
import com.belmevel.baselib.utils.NumericFilter;
import app.dallavo.AppUtils;

public class FuncTestGuideActivity extends BaseBindActivity<BasePresenter> {
    /**
     * Assigned only by inflateContentView; initViews and onClick read it, so both rely on
     * inflation having succeeded first.
     */
    public ActivityFuncTestGuideBinding binding;
    public ImageView returnBtn;
    public TextView startTestBtn;
    public EditText videoCount;
    public TextView startTestBtnTwo;
    public TextView deepseekTestBtn;
    public TextView mivoViaTestBtn;
    public TextView animVideoTestBtn;
    public TextView currentTestTip;
    public static final int INITIAL_VALUE = 0;

    // Binds the views by hand and fails on the first required view that is missing
    @Override
    public final View inflateContentView() {
        // The layout is inflated detached (null parent, attach false), and its root is what this
        // method returns.
        View root = getLayoutInflater().inflate(2131558502, null, false);
        // missingId is moved to each id just before that id is looked up, so when a lookup returns
        // null the exception below names that exact view; for example, if the first two views are
        // found but the third is not, missingId holds the third id.
        int missingId = 2131362496;
        EditText videoCountInput = (EditText) ViewFinder.findChildViewById(2131362496, root);
        if (videoCountInput != null) {
            missingId = 2131362885;
            ImageView returnButton = (ImageView) ViewFinder.findChildViewById(2131362885, root);
            if (returnButton != null) {
                missingId = 2131363961;
                TextView deepseekTestButton = (TextView) ViewFinder.findChildViewById(2131363961, root);
                if (deepseekTestButton != null) {
                    missingId = 2131363965;
                    TextView imageToVideoTestButton = (TextView) ViewFinder.findChildViewById(2131363965, root);
                    if (imageToVideoTestButton != null) {
                        missingId = 2131363971;
                        TextView startTestButtonTwo = (TextView) ViewFinder.findChildViewById(2131363971, root);
                        if (startTestButtonTwo != null) {
                            missingId = 2131363978;
                            TextView mivoViaTestButton = (TextView) ViewFinder.findChildViewById(2131363978, root);
                            if (mivoViaTestButton != null) {
                                missingId = 2131363985;
                                TextView animVideoTestButton = (TextView) ViewFinder.findChildViewById(2131363985, root);
                                if (animVideoTestButton != null) {
                                    missingId = 2131364214;
                                    TextView startTestButton = (TextView) ViewFinder.findChildViewById(2131364214, root);
                                    if (startTestButton != null) {
                                        missingId = 2131364281;
                                        TextView inspirationTestButton = (TextView) ViewFinder.findChildViewById(2131364281, root);
                                        if (inspirationTestButton != null) {
                                            missingId = 2131364561;
                                            TextView testTip = (TextView) ViewFinder.findChildViewById(2131364561, root);
                                            if (testTip != null) {
                                                // The root itself must be a ConstraintLayout, or
                                                // this cast throws ClassCastException instead of the
                                                // missing-view error.
                                                ConstraintLayout layout = (ConstraintLayout) root;
                                                binding = new ActivityFuncTestGuideBinding(layout, videoCountInput,
                                                        returnButton, deepseekTestButton, imageToVideoTestButton,
                                                        startTestButtonTwo, mivoViaTestButton, animVideoTestButton,
                                                        startTestButton, inspirationTestButton, testTip);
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
        // Reached only when some lookup returned null, because the one path where every view is
        // found returns above.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * Nothing is loaded here; all view setup happens in initViews.
     */
    @Override
    public final void initData() {

    }

    @Override
    public final void initListener() {

    }

    @Override
    public final void initViews() {
        // onClick compares the clicked view against these fields with ==, so each clickable view
        // has to be copied here before clicks arrive; the image-to-video and inspiration buttons
        // are compared through binding directly instead.
        returnBtn = binding.returnButton;
        startTestBtn = binding.startTestButton;
        videoCount = binding.videoCountInput;
        startTestBtnTwo = binding.startTestButtonTwo;
        deepseekTestBtn = binding.deepseekTestButton;
        mivoViaTestBtn = binding.mivoViaTestButton;
        animVideoTestBtn = binding.animVideoTestButton;
        currentTestTip = binding.currentTestTip;

        // Restrict what can be typed into the count input
        FilterManager filterManager = new FilterManager();
        NumericFilter numericFilter = new NumericFilter();
        // The numeric filter is added to the manager's list before applyFilters, so it is included
        // when the filters are put on the input.
        filterManager.filters.add(numericFilter);
        filterManager.applyFilters(videoCount);

        // This activity is the single listener for all nine views, so a new clickable view also
        // needs its own branch in onClick.
        returnBtn.setOnClickListener(this);
        startTestBtn.setOnClickListener(this);
        startTestBtnTwo.setOnClickListener(this);

        deepseekTestBtn.setOnClickListener(this);
        mivoViaTestBtn.setOnClickListener(this);
        animVideoTestBtn.setOnClickListener(this);
        currentTestTip.setOnClickListener(this);
        binding.imageToVideoTestButton.setOnClickListener(this);
        binding.inspirationTestButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, then the view is matched branch by branch; a view that matches
        // no branch gets no further action.
        super.onClick(v);
        if (v == returnBtn) {
            finish();
        } else if (v == startTestBtn || v == startTestBtnTwo) {
            // Typed text takes priority; an empty field falls back to the size of
            // dallaVoExampleVideoPathMap, or to 1 when that map is empty. Examples: empty text
            // with 3 map entries passes 3 and puts the count in the hint, empty text with an empty
            // map passes 1, and "12" passes 12.
            String text = videoCount.getText().toString();
            int count = UserManage.getUserBean().dallaVoExampleVideoPathMap.size();
            int parsedCount;
            if (TextUtils.isEmpty(text)) {
                if (count > 0) {
                    videoCount.setHint("输入需要的新年形象模版个数(默认" + count + "个)");
                    parsedCount = count;
                } else {
                    parsedCount = 1;
                }
            } else {
                parsedCount = Integer.parseInt(text);
            }
            // The intent is built from, and started on, AppContext's current activity rather than
            // this instance.
            Activity context = AppContext.getCurrentActivity();
            Intent intent = new Intent(context, FuncTestActivity.class);
            // FuncTestActivity receives the count as an int extra under the key KEY_BUNDLE_DATA.
            intent.putExtra("KEY_BUNDLE_DATA", parsedCount);
            context.startActivity(intent);
        }else if(v == deepseekTestBtn){
            AppUtils.startActivity(AppContext.getCurrentActivity(), AiDeepSeekFuncTestActivity.class);
        }else if(v == mivoViaTestBtn){
            AppUtils.startActivity(AppContext.getCurrentActivity(), MivoViaFuncTestActivity.class);
        }else if(v == animVideoTestBtn){
            AppUtils.startActivity(AppContext.getCurrentActivity(), FuncTestAnimVideoActivity.class);
        }else if(v == currentTestTip){
            // The flag is flipped and saved before the label is updated, so the label matches the
            // stored value; these two label texts are the same pair that onResume uses, so a
            // change to one must be made in both places.
            boolean currentOn = UserManage.getUserBean().animVideoTestOnOrOff;
            UserManage.getUserBean().animVideoTestOnOrOff = !currentOn;
            UserManage.saveUserBean();
            if(UserManage.getUserBean().animVideoTestOnOrOff){
                currentTestTip.setText("当前启用的调试是：动画视频");
            }else{
                currentTestTip.setText("当前启用的调试是：照片跳舞");
            }
        }else if(v == binding.imageToVideoTestButton){
            AppUtils.startActivity(AppContext.getCurrentActivity(), AiInspirationImaToVideoTestActivity.class);
        } else if (v == binding.inspirationTestButton) {
            AppUtils.startActivity(AppContext.getCurrentActivity(), InspirationTestActivity.class);
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is re-read on every resume so the tip matches the saved value even if it
        // changed elsewhere; currentTestTip must already have been assigned by initViews, because
        // it is dereferenced here.
        if(UserManage.getUserBean().animVideoTestOnOrOff){
            currentTestTip.setText("当前启用的调试是：动画视频");
        }else{
            currentTestTip.setText("当前启用的调试是：照片跳舞");
        }
    }

    @Override
    public final void releaseData() {
    }
}
