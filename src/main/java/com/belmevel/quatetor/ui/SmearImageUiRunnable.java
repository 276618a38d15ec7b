package com.belmevel.quatetor.ui;

import app.db.DaoSessionFactory;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Editable;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.manage.StoryboardModifyManager;
import com.belmevel.baselib.entities.StoryboardModifyTaskEntity;
import com.belmevel.baselib.entities.StoryboardPictureEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.widgets.QuateTorSmearImageView;
import com.belmevel.baselib.widgets.ConditionalSmearForwarder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import app.ui.adapter.StoryboardAdapter;

/**
 * One UI step shared by three screens. type decides how target is cast and what flag means.
 */
public final class SmearImageUiRunnable implements Runnable {
    // 0: AiScriptAnswerActivity, 1: AmendFramesActivity, otherwise QuateTorSmearImageView
    public final int type;
    public final KeyEvent.Callback target;
    public final boolean flag;

    public SmearImageUiRunnable(KeyEvent.Callback callback, boolean flag, int type) {
        this.type = type;
        this.target = callback;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1: {
                // Here flag is stored as hasChanges. It also drives the adapter selection, the
                // hint text and the action button.
                AmendFramesActivity amendFramesActivity = (AmendFramesActivity) this.target;
                boolean changed = this.flag;
                int unsetValue = AmendFramesActivity.UNSET_VALUE;
                amendFramesActivity.hideLoading();
                boolean modifyTask = true;
                amendFramesActivity.hasChanges = this.flag;
                String str = amendFramesActivity.sessionId;
                int sort = amendFramesActivity.storyBoard.sort;
                Handler handler = StoryboardModifyManager.handler;
                ArrayList arrayList = new ArrayList();
                // With no valid task for this sort and session, the picture list becomes empty.
                StoryboardModifyTaskEntity findValidTask = StoryboardModifyManager.findValidTask(sort, str);
                if (findValidTask == null) {
                    arrayList.size();
                } else {
                    if (GreenDaoMigrator.daoSession == null) {
                        GreenDaoMigrator.daoSession = DaoSessionFactory.create(android.support.v4.media.c_2.c(ActivityRegistry.getInstance().application));
                    }
                    // collect the pictures that belong to the current modify task
                    Iterator it = GreenDaoMigrator.daoSession.storyboardPictureEntityDao.loadAll().iterator();
                    while (it.hasNext()) {
                        StoryboardPictureEntity storyboardPictureEntity = (StoryboardPictureEntity) it.next();
                        if (storyboardPictureEntity.storyboardTaskId.equals(findValidTask.taskId)) {
                            arrayList.add(storyboardPictureEntity);
                        }
                    }
                    arrayList.size();
                }
                amendFramesActivity.pictureList = arrayList;
                // An empty list leaves the adapter showing the pictures it already had.
                if (arrayList.size() != 0) {
                    StoryboardAdapter storyboardAdapter = amendFramesActivity.pageAdapter;
                    ArrayList arrayList2 = amendFramesActivity.pictureList;
                    storyboardAdapter.selected = changed;
                    storyboardAdapter.setData(arrayList2);
                }
                if (changed) {
                    String str2 = amendFramesActivity.sessionId;
                    // The hint is set only for a valid task whose modifyType is 1. A requestType
                    // of 1 shows changePosition, and any other value shows the random-position
                    // hint.
                    StoryboardModifyTaskEntity findValidTask2 = StoryboardModifyManager.findValidTask(amendFramesActivity.storyBoard.sort, str2);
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
                // The visible apply row, submit background and white text all require change mode
                // plus a finished picture. These three checks must stay in agreement.
                amendFramesActivity.binding.applyLayout.setVisibility(changed && AmendFramesActivity.hasFinishedPicture(amendFramesActivity.pictureList) ? 0 : 8);
                amendFramesActivity.binding.applyLayout.setOnClickListener(amendFramesActivity);
                amendFramesActivity.binding.actionTextView.setText(amendFramesActivity.getString(changed ? R.string.ai_frame_confirm : R.string.ai_frame_quit_modify));
                amendFramesActivity.binding.actionTextView.setBackground(amendFramesActivity.getDrawable(changed && AmendFramesActivity.hasFinishedPicture(amendFramesActivity.pictureList) ? R.drawable.feedback_submit : R.drawable.text_bg));
                int textColor = R.color.tbrowser_text_bg_color;
                if (changed && AmendFramesActivity.hasFinishedPicture(amendFramesActivity.pictureList)) {
                    textColor = R.color.text_color_ffffffff;
                }
                amendFramesActivity.binding.actionTextView.setTextColor(amendFramesActivity.getColor(textColor));
                return;
            }
            default: {
                QuateTorSmearImageView smearImageView = (QuateTorSmearImageView) this.target;
                // Here flag is passed on to ConditionalSmearForwarder together with the view.
                boolean flag = this.flag;
                String dirPath = FileUtils.getQuatetorDir(smearImageView.context, "ai_pic_mosaic");
                File file = new File(dirPath, "clip_bitmap.png");
                // Deletes a leftover clip_bitmap.png in the same folder before the new clip is
                // saved.
                if (file.exists()) {
                    file.delete();
                }
                File clipFile = new File(dirPath, "ai_pic_mosaic_clip_bitmap.png");
                // 60 when the existing clip file is larger than 10 MB, else 100
                int quality = clipFile.length() / 1024.0F / 1024.0F > 10.0F ? 60 : 100;
                Bitmap bitmap = smearImageView.strokeBitmap;
                String path = clipFile.getPath();
                ConditionalSmearForwarder forwarder = new ConditionalSmearForwarder(smearImageView, flag);
                // Compressing and writing run on the executor from FileUtils, not inside this
                // step.
                FileUtils.getExecutor().submit(new SaveBitmapTask(quality, bitmap, forwarder, path));
                return;
            }
        }
    }
}
