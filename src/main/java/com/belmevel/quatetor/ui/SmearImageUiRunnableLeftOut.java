/*
 * Applies a boolean flag to one of two screens held in target, chosen by the type passed to run.
 * Type 0 switches the script-answer page between edit and view mode and sets its answer-mode
 * icons. Type 1 reloads the amend-frames page's pictures for the current modify task from the
 * database, then restyles its hint and action button by whether there are changes. Target and flag
 * must be set before run, because each case casts target without a check, so a mismatched screen
 * throws ClassCastException; any other type does nothing.
 */
package com.belmevel.quatetor.ui;

import android.content.res.ColorStateList;
import android.text.Editable;
import androidx.core.content.ContextCompat;
import android.os.Handler;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.manage.StoryboardModifyManager;
import com.belmevel.baselib.entities.StoryboardModifyTaskEntity;
import com.belmevel.baselib.entities.StoryboardPictureEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.utils.NetworkUtils;
import app.db.DaoSessionFactory;
import app.ui.adapter.StoryboardAdapter;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Case 0 of SmearImageUiRunnable: nothing passes type 0, and it drives script-answer views
 * (edit/view mode layouts, answerMode icons) that the present AiScriptAnswerActivity does not
 * have. Case 1 drives AmendFramesActivity, an old-variant screen that nothing starts (only it
 * posts type 1). Kept verbatim; nothing calls this class.
 */
final class SmearImageUiRunnableLeftOut {
    /**
     * Screen the case works on; its runtime class must match the type given to run.
     */
    Object target;
    /**
     * Edit mode for type 0; the has-changes state for type 1.
     */
    boolean flag;

    void run(int type) {
        switch (type) {
            case 0: {
                AiScriptAnswerActivity aiScriptAnswerActivity = (AiScriptAnswerActivity) this.target;
                boolean editable = this.flag;
                aiScriptAnswerActivity.binding.viewModeLayout.setVisibility(0);
                aiScriptAnswerActivity.binding.editModeLayout.setVisibility(8);
                // The flag is stored on the activity and also gates the text field and the title
                // bar tools, so all three stay in step.
                aiScriptAnswerActivity.editable = editable;
                aiScriptAnswerActivity.scriptEditText.setEnabled(editable);
                aiScriptAnswerActivity.binding.titleBar.setToolVisible(editable);
                if (editable) {
                    aiScriptAnswerActivity.binding.editPanel.setVisibility(0);
                    // Puts the cursor after the last character of the script, with the length
                    // taken from getScriptContent rather than from the field's own text.
                    aiScriptAnswerActivity.scriptEditText.setSelection(aiScriptAnswerActivity.getScriptContent().length());
                    aiScriptAnswerActivity.binding.editTipsView.setVisibility(0);
                    aiScriptAnswerActivity.binding.editActionsLayout.setVisibility(0);
                    aiScriptAnswerActivity.binding.viewModeLayout.setVisibility(8);
                    aiScriptAnswerActivity.binding.editModeLayout.setVisibility(0);
                    aiScriptAnswerActivity.binding.modeSwitchLayout.setVisibility(0);
                    aiScriptAnswerActivity.binding.answerActionsLayout.setVisibility(8);
                    aiScriptAnswerActivity.updateEditViews();
                    // answerMode picks which icons show: 0 shows both, 1 only the auto-script
                    // icon, 2 only the select icon with a tint. Any other value leaves the icons
                    // as they were.
                    int answerMode = aiScriptAnswerActivity.answerMode;
                    if (answerMode == 0) {
                        aiScriptAnswerActivity.binding.selectIcon.setImageDrawable(ContextCompat.getDrawable(aiScriptAnswerActivity, 2131755214));
                        aiScriptAnswerActivity.binding.autoScriptIcon.setImageDrawable(ContextCompat.getDrawable(aiScriptAnswerActivity, 2131755250));
                        aiScriptAnswerActivity.binding.selectIcon.setVisibility(0);
                        aiScriptAnswerActivity.binding.autoScriptIcon.setVisibility(0);
                    } else if (answerMode == 1) {
                        aiScriptAnswerActivity.binding.selectIcon.setImageDrawable(ContextCompat.getDrawable(aiScriptAnswerActivity, 2131755214));
                        aiScriptAnswerActivity.binding.selectIcon.setVisibility(8);
                        aiScriptAnswerActivity.binding.autoScriptIcon.setImageDrawable(ContextCompat.getDrawable(aiScriptAnswerActivity, 2131755251));
                        aiScriptAnswerActivity.binding.autoScriptIcon.setVisibility(0);
                    } else if (answerMode == 2) {
                        aiScriptAnswerActivity.binding.selectIcon.setImageDrawable(ContextCompat.getDrawable(aiScriptAnswerActivity, 2131755215));
                        aiScriptAnswerActivity.binding.selectIcon.setImageTintList(ColorStateList.valueOf(-1));
                        aiScriptAnswerActivity.binding.autoScriptIcon.setImageDrawable(ContextCompat.getDrawable(aiScriptAnswerActivity, 2131755250));
                        aiScriptAnswerActivity.binding.autoScriptIcon.setVisibility(8);
                        aiScriptAnswerActivity.binding.selectIcon.setVisibility(0);
                    }
                } else {
                    aiScriptAnswerActivity.binding.editPanel.setVisibility(8);
                    aiScriptAnswerActivity.binding.editTipsView.setVisibility(8);
                    aiScriptAnswerActivity.binding.editActionsLayout.setVisibility(8);
                    aiScriptAnswerActivity.binding.viewModeLayout.setVisibility(0);
                    aiScriptAnswerActivity.binding.editModeLayout.setVisibility(8);
                    aiScriptAnswerActivity.binding.answerActionsLayout.setVisibility(0);
                }
                // getText may return null, and then the content callback gets an empty string;
                // this runs in both modes, so the page refreshes its content after every switch.
                Editable text = aiScriptAnswerActivity.scriptEditText.getText();
                aiScriptAnswerActivity.onContentChanged(text == null ? "" : text.toString());
                return;
            }
            case 1: {
                AmendFramesActivity amendFramesActivity = (AmendFramesActivity) this.target;
                boolean changed = this.flag;
                int unsetValue = AmendFramesActivity.UNSET_VALUE;
                // Loading ends as soon as this result arrives, whatever the outcome below.
                amendFramesActivity.hideLoading();
                boolean modifyTask = true;
                amendFramesActivity.hasChanges = this.flag;
                String str = amendFramesActivity.sessionId;
                int sort = amendFramesActivity.storyBoard.sort;
                Handler handler = StoryboardModifyManager.handler;
                ArrayList arrayList = new ArrayList();
                // Looks up the modify task by storyboard sort and session id; with no task, the
                // picture list stays empty.
                StoryboardModifyTaskEntity findValidTask = StoryboardModifyManager.findValidTask(sort, str);
                if (findValidTask == null) {
                    arrayList.size();
                } else {
                    // The DAO session is created on first use from the application's database and
                    // kept in a static field for later calls.
                    if (GreenDaoMigrator.daoSession == null) {
                        GreenDaoMigrator.daoSession = DaoSessionFactory.create(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
                    }
                    // collect the pictures that belong to the current modify task
                    Iterator it = GreenDaoMigrator.daoSession.storyboardPictureEntityDao.loadAll().iterator();
                    // Loads every picture row and keeps those whose task id equals the task's, so
                    // the cost grows with all stored pictures, not only this task's.
                    while (it.hasNext()) {
                        StoryboardPictureEntity storyboardPictureEntity = (StoryboardPictureEntity) it.next();
                        if (storyboardPictureEntity.storyboardTaskId.equals(findValidTask.taskId)) {
                            arrayList.add(storyboardPictureEntity);
                        }
                    }
                    arrayList.size();
                }
                // An empty result still replaces pictureList but does not touch the adapter, which
                // keeps its earlier items.
                amendFramesActivity.pictureList = arrayList;
                if (arrayList.size() != 0) {
                    StoryboardAdapter storyboardAdapter = amendFramesActivity.pageAdapter;
                    ArrayList arrayList2 = amendFramesActivity.pictureList;
                    // The adapter's selected flag follows the changes state and is set before
                    // setData is called.
                    storyboardAdapter.selected = changed;
                    storyboardAdapter.setData(arrayList2);
                }
                if (changed) {
                    String str2 = amendFramesActivity.sessionId;
                    StoryboardModifyTaskEntity findValidTask2 = StoryboardModifyManager.findValidTask(amendFramesActivity.storyBoard.sort, str2);
                    // modifyTask stays true only for a found task of modifyType 1. For it,
                    // requestType 1 shows the hint with the change position and any other request
                    // type shows the random-position hint; no task or another type leaves the hint
                    // text unchanged.
                    if (findValidTask2 == null || findValidTask2.modifyType != 1) {
                        modifyTask = false;
                    }
                    if (modifyTask) {
                        if (findValidTask2.requestType == 1) {
                            amendFramesActivity.binding.hintTextView.setText(amendFramesActivity.getString(R.string.ai_logo_position_hint, NetworkUtils.toDisplayString(amendFramesActivity.changePosition)));
                        } else {
                            amendFramesActivity.binding.hintTextView.setText(amendFramesActivity.getString(R.string.ai_logo_position_random));
                        }
                    }
                    amendFramesActivity.getPresenter().h(null);
                }
                // The apply layout, the action button's background and its text color all use one
                // test: changes exist and hasFinishedPicture holds for the list. For example,
                // changed true with no finished picture shows the confirm text but hides the apply
                // layout and keeps the plain background and color.
                amendFramesActivity.binding.applyLayout.setVisibility(changed && AmendFramesActivity.hasFinishedPicture(amendFramesActivity.pictureList) ? 0 : 8);
                // The activity itself handles clicks on the apply layout.
                amendFramesActivity.binding.applyLayout.setOnClickListener(amendFramesActivity);
                // Only the text depends on changed alone: the confirm label with changes, the
                // quit-modify label without.
                amendFramesActivity.binding.actionTextView.setText(amendFramesActivity.getString(changed ? R.string.ai_frame_confirm : R.string.ai_frame_quit_modify));
                amendFramesActivity.binding.actionTextView.setBackground(amendFramesActivity.getDrawable(changed && AmendFramesActivity.hasFinishedPicture(amendFramesActivity.pictureList) ? R.drawable.feedback_submit : R.drawable.text_bg));
                // Default text color, swapped for the confirm color only under the same test as
                // the background.
                int textColor = R.color.tbrowser_text_bg_color;
                if (changed && AmendFramesActivity.hasFinishedPicture(amendFramesActivity.pictureList)) {
                    textColor = R.color.text_color_ffffffff;
                }
                amendFramesActivity.binding.actionTextView.setTextColor(amendFramesActivity.getColor(textColor));
                return;
            }
        }
    }
}
