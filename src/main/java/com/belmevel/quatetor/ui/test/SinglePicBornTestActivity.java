/*
 * Turns a typed prompt into one generated picture on a test screen. A click on the generate button
 * records the prompt as a new picture row in the greenDAO database, builds a PicPikParam carrying
 * the row id, a timestamp talk id and this activity as callback, shows loading and starts
 * generation through AiScriptFunctionManage. The error, illegal and finished callbacks each hide
 * loading, and a finished result is passed on to the UI thread. Once a generation has started,
 * tapping the picture opens its detail screen by the stored row id.
 */
package com.belmevel.quatetor.ui.test;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import picborn.PicBornCallbackContract;
import com.belmevel.quatetor.manage.AiScriptFunctionManage;
import com.belmevel.quatetor.ui.AiPicDetailActivity;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.entities.PicPikParam;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.net.Contact;

import app.db.DaoSessionFactory;

import app.ui.binding.SinglePicBornBinding;

import app.dispatch.TaskRunnable;

import okhttp3.OkHttpClient;

import org.greenrobot.greendao.AbstractDao;

public class SinglePicBornTestActivity extends BaseBindActivity<BasePresenter> implements PicBornCallbackContract, Contact.PicBornSinglePicCallBack {
    public SinglePicBornBinding binding;
    public EditText promptInput;
    public Button bornButton;

    /**
     * Row id returned by the database insert for the latest generation; it ties the request and
     * the detail screen to the same record, and each new click replaces it.
     */
    public long bornPicId;

    @Override public final BasePresenter createPresenter() { return new BasePresenter(this); }
    @Override public final View inflateContentView() {
        View view = getLayoutInflater().inflate(2131558545, null, false);
        // missingId is set to the id about to be looked up before every lookup, so the exception
        // names the first absent view; with the button found but the first EditText missing, it
        // reports 2131362515.
        int missingId = 2131362057;
        Button button = (Button) ViewFinder.findView(2131362057, view);
        if (button != null) {
            missingId = 2131362515;
            EditText firstEdit = (EditText) ViewFinder.findView(2131362515, view);
            if (firstEdit != null) {
                missingId = 2131362516;
                EditText secondEdit = (EditText) ViewFinder.findView(2131362516, view);
                if (secondEdit != null) {
                    missingId = 2131362519;
                    EditText thirdEdit = (EditText) ViewFinder.findView(2131362519, view);
                    if (thirdEdit != null) {
                        missingId = 2131362954;
                        ImageView picImage = (ImageView) ViewFinder.findView(2131362954, view);
                        if (picImage != null) {
                            // The cast requires the layout's top element to be a
                            // LinearLayoutCompat.
                            LinearLayoutCompat root = (LinearLayoutCompat) view;
                            binding = new SinglePicBornBinding(root, button, firstEdit, secondEdit, thirdEdit, picImage);
                            return root;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void initViews() {
        SinglePicBornBinding views = binding;
        promptInput = views.promptInput;
        TextView tertiaryInput = views.tertiaryInput;
        View secondaryInput = views.secondaryInput;
        bornButton = views.bornButton;
        // Only the generate button is wired here; the picture's listener is added once a
        // generation starts.
        bornButton.setOnClickListener(this);
    }

    @Override public final void initData() {}
    @Override public final void releaseData() {
        // cancelAll stops every queued and running call on this client's dispatcher, including
        // calls made by other screens that share the AiScriptFunctionManage client.
        OkHttpClient httpClient = AiScriptFunctionManage.getInstance().httpClient;
        if (null != httpClient) {
            httpClient.dispatcher().cancelAll();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == bornButton) {
            String prompt = promptInput.getText().toString();
            // One timestamp serves as talk id for both the database row and the request, so the
            // two carry the same value.
            long currentTime = System.currentTimeMillis();
            // Creates the global DAO session on first use; later clicks reuse it.
            if (GreenDaoMigrator.daoSession == null) {
                GreenDaoMigrator.daoSession = DaoSessionFactory.create(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
            }
            AbstractDao primitiveDao = GreenDaoMigrator.daoSession.aiPicDbDataEntityDao;
            AiPicDbDataEntity entity = new AiPicDbDataEntity();
            entity.picPikPrompt = prompt;
            entity.talkId = String.valueOf(currentTime);
            // greenDAO's insert returns the new row's id, which both the request and the detail
            // screen use.
            bornPicId = primitiveDao.insert(entity);
            PicPikParam param = new PicPikParam();
            param.setTalkId(String.valueOf(currentTime));
            param.setSinglePicCallBack(this);
            param.setBornPicId(bornPicId);
            showLoading();
            // Attached only after a generation starts, so tapping the picture earlier does
            // nothing.
            binding.picImage.setOnClickListener(this);
            AiScriptFunctionManage.getInstance().continueGeneration(prompt, param, this);
        } else if (v == binding.picImage) {
            // Both extras get the same id, as this screen keeps only one generated picture.
            long picId = bornPicId;
            Intent intent = new Intent(this, AiPicDetailActivity.class);
            intent.putExtra("KEY_BORN_PIC_ID", picId);
            intent.putExtra("KEY_LAST_BORN_PIC_ID", picId);
            startActivity(intent);
        }
    }

    @Override
    public final void picBornError(long id, String msg) {
        // Failures only end loading; no message is shown and the inserted row is left as it is.
        hideLoading();
    }

    @Override
    public final void picBornIllegal(long id, String msg) {
        hideLoading();
    }

    @Override
    public final void picBornImgLoadFinish(long bornPicTaskId, String singlePicFile, String singlePicUrl, String singlePicFirstFrame) {
        hideLoading();
        // The finished local file path is handed to a TaskRunnable that runs on the UI thread.
        runOnUiThread(new TaskRunnable(this, 26, singlePicFile));
    }
}
