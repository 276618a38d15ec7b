/*
 * Builds a test screen with seven QuateTorFuncTestVideoUploadView slots and reset, clear and debug
 * buttons. inflateContentView inflates the layout and builds the binding, and initViews reads that
 * binding, so initViews depends on inflateContentView having run first. initViews copies the seven
 * slots into fields and into a local list, resets each slot's anim video, and wires the buttons.
 * The reset button replaces both anim-video chat maps in the user bean with empty maps. The clear
 * button calls clearVideo on every slot, and the debug button turns on animVideoTestOnOrOff and
 * closes the screen; each change to the user bean is followed by UserManage.saveUserBean.
 */
package com.belmevel.quatetor.ui.test;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.ui.binding.FuncTestAnimVideoBinding;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.widgets.QuateTorFuncTestVideoUploadView;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Uses a plain BasePresenter and leaves releaseData and initData empty, so all the work is done in
 * inflateContentView and initViews.
 */
public class FuncTestAnimVideoActivity extends BaseBindActivity<BasePresenter> {

    /**
     * Set only by inflateContentView, and stays null unless every required child was found.
     */
    public FuncTestAnimVideoBinding binding;

    /**
     * The seven slot fields are filled from the binding in initViews. Only seventhUploadView also
     * gets an upload tag there.
     */
    public QuateTorFuncTestVideoUploadView firstUploadView;

    public QuateTorFuncTestVideoUploadView secondUploadView;
    public QuateTorFuncTestVideoUploadView thirdUploadView;
    public QuateTorFuncTestVideoUploadView fourthUploadView;
    public QuateTorFuncTestVideoUploadView fifthUploadView;

    public QuateTorFuncTestVideoUploadView sixthUploadView;

    public QuateTorFuncTestVideoUploadView seventhUploadView;



    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View inflateContentView() {
        // Inflated with a null parent and attachToRoot false, so the view stays detached and is
        // handed back only after every required child is found.
        View root = getLayoutInflater().inflate(2131558500, null, false);
        // 依次查找必需的子控件，缺失时抛出异常
        int missingId = 2131364085;
        // missingId always holds the id of the lookup just made. When a lookup returns null, the
        // nested ifs fall through and the final throw names that same child, so a missing third
        // child reports the id assigned just before the third lookup.
        TextView resetText = (TextView) ViewFinder.findChildViewById(missingId, root);
        if (resetText != null) {
            missingId = 2131364086;
            TextView clearText = (TextView) ViewFinder.findChildViewById(missingId, root);
            if (clearText != null) {
                missingId = 2131364114;
                TextView debugText = (TextView) ViewFinder.findChildViewById(missingId, root);
                if (debugText != null) {
                    missingId = 2131364724;
                    QuateTorFuncTestVideoUploadView uploadView1 = (QuateTorFuncTestVideoUploadView) ViewFinder.findChildViewById(missingId, root);
                    if (uploadView1 != null) {
                        missingId = 2131364725;
                        QuateTorFuncTestVideoUploadView uploadView2 = (QuateTorFuncTestVideoUploadView) ViewFinder.findChildViewById(missingId, root);
                        if (uploadView2 != null) {
                            missingId = 2131364726;
                            QuateTorFuncTestVideoUploadView uploadView3 = (QuateTorFuncTestVideoUploadView) ViewFinder.findChildViewById(missingId, root);
                            if (uploadView3 != null) {
                                missingId = 2131364727;
                                QuateTorFuncTestVideoUploadView uploadView4 = (QuateTorFuncTestVideoUploadView) ViewFinder.findChildViewById(missingId, root);
                                if (uploadView4 != null) {
                                    missingId = 2131364728;
                                    QuateTorFuncTestVideoUploadView uploadView5 = (QuateTorFuncTestVideoUploadView) ViewFinder.findChildViewById(missingId, root);
                                    if (uploadView5 != null) {
                                        missingId = 2131364729;
                                        QuateTorFuncTestVideoUploadView uploadView6 = (QuateTorFuncTestVideoUploadView) ViewFinder.findChildViewById(missingId, root);
                                        if (uploadView6 != null) {
                                            missingId = 2131364730;
                                            QuateTorFuncTestVideoUploadView uploadView7 = (QuateTorFuncTestVideoUploadView) ViewFinder.findChildViewById(missingId, root);
                                            if (uploadView7 != null) {
                                                // The cast requires the inflated root to be a
                                                // LinearLayoutCompat. Any other root type throws
                                                // ClassCastException here instead of the
                                                // missing-view error.
                                                LinearLayoutCompat rootLayout = (LinearLayoutCompat) root;
                                                // The binding receives the root and all ten children
                                                // found above, and initViews later reads the three
                                                // buttons and seven upload slots back from it.
                                                binding = new FuncTestAnimVideoBinding(rootLayout, resetText, clearText, debugText,
                                                        uploadView1, uploadView2, uploadView3, uploadView4, uploadView5, uploadView6, uploadView7);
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
        // Reached only when some lookup returned null. getResourceName turns the stored id into
        // its resource name for the message, and it throws Resources.NotFoundException itself if
        // the id cannot be resolved.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }



    @Override
    public void initViews() {
        // This local list is captured by the clear button's listener, so clearVideo reaches
        // exactly the seven slots added below, in order from first to seventh.
        ArrayList<QuateTorFuncTestVideoUploadView> uploadViews = new ArrayList<>();
        firstUploadView = binding.firstUploadView;
        secondUploadView = binding.secondUploadView;
        thirdUploadView = binding.thirdUploadView;
        fourthUploadView = binding.fourthUploadView;
        fifthUploadView = binding.fifthUploadView;
        sixthUploadView = binding.sixthUploadView;
        seventhUploadView = binding.seventhUploadView;
        // Only the seventh slot receives an upload tag, and the other six are left with whatever
        // their own default is.
        seventhUploadView.setUploadTag(5100);
        uploadViews.add(firstUploadView);
        uploadViews.add(secondUploadView);
        uploadViews.add(thirdUploadView);
        uploadViews.add(fourthUploadView);
        uploadViews.add(fifthUploadView);
        uploadViews.add(sixthUploadView);
        uploadViews.add(seventhUploadView);
        // Each slot is reset while the screen is being built, before any button can be pressed.
        firstUploadView.resetAnimVideo();
        secondUploadView.resetAnimVideo();
        thirdUploadView.resetAnimVideo();
        fourthUploadView.resetAnimVideo();
        fifthUploadView.resetAnimVideo();
        sixthUploadView.resetAnimVideo();
        seventhUploadView.resetAnimVideo();
        binding.resetButton.setOnClickListener(l->{
            // Assigns new empty maps rather than clearing the old ones, and saves after each
            // assignment, so the bean is written twice for each press.
            UserManage.getUserBean().animVideoFuncTestSpecialChatMap = new HashMap<>();
            UserManage.saveUserBean();
            UserManage.getUserBean().animVideoFuncTestChatMap = new HashMap<>();
            UserManage.saveUserBean();
            Toast.makeText(FuncTestAnimVideoActivity.this,"数据已重置",Toast.LENGTH_SHORT).show();
        });
        binding.clearButton.setOnClickListener(l->{
            // Walks the list by index, so with seven entries clearVideo runs seven times, and one
            // toast follows.
            for (int i = 0; i < uploadViews.size(); i++) {
                QuateTorFuncTestVideoUploadView quateTorFuncTestVideoUploadView = uploadViews.get(i);
                quateTorFuncTestVideoUploadView.clearVideo();
            }
            Toast.makeText(FuncTestAnimVideoActivity.this,"数据已清空",Toast.LENGTH_SHORT).show();
        });
        binding.debugButton.setOnClickListener(l->{
            // The flag is set and saved before finish, so it is written even though the screen
            // closes right away.
            UserManage.getUserBean().animVideoTestOnOrOff = true;
            UserManage.saveUserBean();
            Toast.makeText(FuncTestAnimVideoActivity.this,"已开启调试模式",Toast.LENGTH_SHORT).show();
            finish();
        });
    }

    /**
     * Nothing to release here, and initData has nothing to load either, because all setup lives in
     * initViews.
     */
    @Override
    public void releaseData() {

    }

    @Override
    public void initData() {

    }

}
