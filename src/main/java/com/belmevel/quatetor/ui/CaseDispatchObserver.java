/*
 * Routes each LiveData emission to one of five handlers, chosen by the caseId fixed at
 * construction. Each branch casts target and value to the types that case expects, so a wrong
 * pairing throws ClassCastException inside onChanged. Case 0 hands a string to the activity's
 * handler as task 23. Case 1 acts on an image-compliance reply, either uploading the picture or
 * saving an illegal-image record. Case 2 sets two fragment flags, and case 3 toggles loading. Any
 * other id parses inspiration JSON and selects the first tab when the image count fits the mode.
 */
package com.belmevel.quatetor.ui;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.belmevel.quatetor.ui.fragments.InspirationFragment2;
import com.belmevel.quatetor.viewmodel.ViewModelListener;
import com.belmevel.quatetor.viewmodel.HandlerViewModel;
import com.belmevel.baselib.entities.AiInspirationDetailEntity;
import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.utils.TosUploader;
import com.belmevel.libaibless.ui.SoundRecordActivity;

import events.LoadingEvent;
import app.dallavo.AppUtils;
import app.json.JsonParser;
import app.dispatch.DispatchTask;

import org.json.JSONException;
import org.json.JSONObject;

// LiveData 观察者，按 caseId 分派到对应的处理逻辑
public final class CaseDispatchObserver implements Observer {
    /**
     * Picks the branch in onChanged; 0 to 3 have their own branches and every other value takes
     * the default branch.
     */
    public final int caseId;

    /**
     * Object the chosen branch acts on; its runtime type must match the case, for example
     * AiPicInspirationActivity for 0 or AiDrawingFragment for 1.
     */
    public final Object target;

    public CaseDispatchObserver(final int caseId, final Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onChanged(final Object value) {
        final int caseId = this.caseId;
        switch (caseId) {
            case 0:
                final AiPicInspirationActivity activity = (AiPicInspirationActivity) target;
                String it = (String) value;
                // The string is not processed here; it is wrapped with task id 23 and posted to
                // the activity's handler, so the work runs later on that handler's thread.
                activity.handler.post(new DispatchTask(activity, 23, it));
                return;
            case 1:
                final com.belmevel.quatetor.ui.fragments.AiDrawingFragment fragment = (com.belmevel.quatetor.ui.fragments.AiDrawingFragment) target;
                JSONObject jsonObject = (JSONObject) value;
                // 检测图片内容是否合规
                if (jsonObject == null) {
                    // A null reply is treated as a network failure: a toast is shown, nothing is
                    // uploaded and no record is written.
                    Toast.makeText(fragment.context, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
                    return;
                }

                // success starts as false, so a missing or non-boolean "success" key, which throws
                // JSONException, takes the non-compliant path.
                boolean success = false;
                try {
                    success = jsonObject.getBoolean("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (success) {
                    // 检测合规，上传图片
                    HandlerViewModel viewModel = fragment.aiDrawViewModel;
                    String filePath = fragment.picFilePath;
                    // A LoadingEvent is posted before the upload starts; the upload result goes to
                    // the view model through ViewModelListener.
                    androidx.activity.y_2.postEvent(new LoadingEvent());
                    TosUploader.upload(filePath, new ViewModelListener(viewModel));
                } else {
                    // 检测图片不合规
                    fragment.hideLoading();

                    // The trimmed prompt is stored with the rejected record, so "  cat  " is saved
                    // as "cat".
                    String inputContent = fragment.binding.etPrompt.getText().toString().trim();

                    // The talk id is the current time in milliseconds as a string, and two records
                    // made in the same millisecond get the same id.
                    fragment.currentTalkId = String.valueOf(System.currentTimeMillis());

                    AiPicDbDataEntity entity = new AiPicDbDataEntity();
                    entity.talkId = fragment.currentTalkId;
                    entity.dataType = 4;
                    entity.picPikPrompt = inputContent;
                    entity.setBorn();
                    entity.isPicIllegal = true;// 不合规

                    // 更新添加数据库
                    if (GreenDaoMigrator.daoSession == null) {
                        GreenDaoMigrator.daoSession = AppUtils.newDaoSession(
                                android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                    }

                    GreenDaoMigrator.daoSession.aiPicDbDataEntityDao.insert(entity);
                    // 添加到页面上
                    fragment.notifyEntityAdded(entity);

                    // After the record is saved, focus, prompt text and picFilePath are cleared
                    // and edit mode is left, so the next submission starts with no prompt and no
                    // picture path.
                    fragment.binding.etPrompt.clearFocus();
                    fragment.binding.etPrompt.setText("");
                    fragment.picFilePath = "";
                    fragment.exitEditMode();

                }
                return;
            case 2:
                final InspirationFragment2 fragment2 = (InspirationFragment2) target;
                String text = (String) value;
                // Any emission clears inputPending and sets fromInspiration, whatever the text holds.
                fragment2.inputPending = false;
                fragment2.fromInspiration = true;
                return;
            case 3:
                final SoundRecordActivity activity2 = (SoundRecordActivity) target;
                Boolean isLoading = (Boolean) value;
                // Unboxes the Boolean: true shows the loading view and false hides it.
                if (isLoading) {
                    activity2.showLoading();
                } else {
                    activity2.hideLoading();
                }
                return;
            default:
                final com.belmevel.libimgvideo.ui.fragment.AiImgVideoBFragment fragment1 = (com.belmevel.libimgvideo.ui.fragment.AiImgVideoBFragment) target;
                String json = (String) value;
                // Default branch: the JSON string is parsed into a ResultBean, and a null bean
                // ends the branch with no UI change.
                AiInspirationDetailEntity.ResultBean resultBean = new JsonParser()
                        .parse(AiInspirationDetailEntity.ResultBean.class, json);
                if (resultBean != null) {
                    // The function name sets the mode: "双图模式" gives 2, "三图模式" gives 3, and any
                    // other name gives 1. Exactly one mode is set, so at most one of the three
                    // checks below can pass.
                    int ortType;
                    if (resultBean.getFunctionName().equals("双图模式")) {
                        ortType = 2;
                    } else if (resultBean.getFunctionName().equals("三图模式")) {
                        ortType = 3;
                    } else {
                        ortType = 1;
                    }
                    // Each mode has its own image-count test: mode 1 needs at least one path, mode
                    // 2 exactly two, and mode 3 two or more. For example, mode 3 with 2 paths
                    // passes, but mode 2 with 3 paths does not. Only when the test passes and tab
                    // 0 exists is that tab selected and the original JSON posted to stateTextU.
                    if (ortType == 1 && !resultBean.getThreeImgPhonePath().isEmpty()) {
                        TabLayout.Tab tab = fragment1.binding.outerTabLayout.getTabAt(0);
                        if (tab != null) {
                            tab.select();
                            fragment1.sharedViewModel.stateTextU.postValue(json);
                        }
                    }
                    if (ortType == 2 && resultBean.getThreeImgPhonePath().size() == 2) {
                        TabLayout.Tab tab = fragment1.binding.outerTabLayout.getTabAt(0);
                        if (tab != null) {
                            tab.select();
                            fragment1.sharedViewModel.stateTextU.postValue(json);
                        }
                    }
                    if (ortType == 3 && resultBean.getThreeImgPhonePath().size() >= 2) {
                        TabLayout.Tab tab = fragment1.binding.outerTabLayout.getTabAt(0);
                        if (tab != null) {
                            tab.select();
                            fragment1.sharedViewModel.stateTextU.postValue(json);
                        }
                    }
                }
                return;
        }
    }
}
