/*
 * Fetches background-music, voice and emotion lists for the dubbing popups. loadBgmList and
 * loadVoiceList send a DataService request and subscribe to it through one shared BasePresenter,
 * wrapping the callback they are given. loadEmotionsFor either hands the configure popup an empty
 * list or requests emotions with this object behind the observer. Results reach bgmSelector and
 * voiceConfigure, which are assigned elsewhere; voice and emotion results are posted to the
 * current activity's UI thread. getInstance offers a lazily built, double-checked singleton.
 */
package com.belmevel.quatetor.manage;

import android.content.Context;

import app.core.AppContext;
import callbacks.DefaultView;
import app.dispatch.MultiTaskRunnable;
import app.dispatch.TaskRunnable;
import observers.EmotionListObserver;
import com.belmevel.quatetor.pop.PopBgmSelector;
import com.belmevel.quatetor.pop.PopVoiceConfigure;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.base.BgmListCallback;
import com.belmevel.baselib.base.VoiceListCallback;
import com.belmevel.baselib.entities.QuateTorEmotionEntity;
import com.belmevel.baselib.entities.BgmVoiceEntity;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.NetworkUtils;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Bgm voice presenter 配音相关操作类
 */

public final class BgmVoicePresenter implements Contact.BgmListDataView,
        Contact.VoiceListDataView,
        Contact.VoiceEmotionCallback,
        PopVoiceConfigure.VoiceConfigureCallback {

    /**
     * Every subscribe call in this class goes through this one BasePresenter, which is built in
     * the constructor.
     */
    public final BasePresenter presenter;

    public BgmVoicePresenter() {
        AppContext.getCurrentActivity();
        FunnelEventReporter.getInstance();
        presenter = new BasePresenter(new DefaultView());
    }

    /**
     * 加载bgm数据
     *
     * @param scriptContent 脚本内容
     * @param callback      回调
     */

    public void loadBgmList(String scriptContent, Contact.BgmListDataView callback) {
        // The script text is encoded before it is sent. The callback passed in is wrapped in
        // BgmListCallback, so results go to that callback; onBgmResult is reached only if the
        // caller passes this presenter.
        Observable bgmList = DataService.Companion.getInstance().getBgmList(NetworkUtils.encode(scriptContent));
        presenter.subscribeObservable(bgmList, new BgmListCallback(callback));
    }

    /**
     * 加载声音列表
     *
     * @param callback  回调
     */

    public void loadVoiceList(int groupType, Contact.VoiceListDataView callback) {
        // Each voice-list request carries groupType, the attribution parameter and the fixed app
        // code.
        String acsParam = AttributionHelper.getAcsParam();
        Observable voiceList = DataService.Companion.getInstance().getVoiceList(groupType, acsParam, "quatetor");
        presenter.subscribeObservable(voiceList, new VoiceListCallback(callback));
    }

    /**
     * Created on first need and then reused, so every no-BGM-or-voice selection hands the popup
     * this same empty list.
     */
    public ArrayList emptyVoiceList;

    /**
     * volatile is needed by the double-checked locking in getInstance, so that no thread sees a
     * partly built instance.
     */
    public static volatile BgmVoicePresenter instance;
    /**
     * These popup targets stay null until assigned elsewhere; onBgmResult and loadEmotionsFor skip
     * them while they are null.
     */
    public PopVoiceConfigure voiceConfigure;
    public PopBgmSelector bgmSelector;
    public BgmVoiceCallback selectCallback;
    public interface BgmVoiceCallback {
    }

    /**
     * The outer check avoids locking once the instance exists; the inner check stops two threads
     * that both saw null from each building one.
     */
    public static BgmVoicePresenter getInstance() {
        if (instance == null) {
            synchronized (BgmVoicePresenter.class) {
                if (instance == null) {
                    instance = new BgmVoicePresenter();
                }
            }
        }
        return instance;
    }

    /**
     * 加载配音的情绪列表
     */
    public void loadEmotionsFor(BgmVoiceEntity v) {
        // A no-BGM or no-voice entry has no emotions, so no request is made and the popup receives
        // an empty list.
        if (v.getIsNoBgmOrVoice()) {
            if (emptyVoiceList == null) {
                emptyVoiceList = new ArrayList<>();
            }
            // Read into a local so that the null check and the call use the same reference.
            PopVoiceConfigure configure = voiceConfigure;
            if (configure != null) {
                configure.setEmotionList(emptyVoiceList);
            }
            return;
        }
        int id = v.id;
        Observable emotionList = DataService.Companion.getInstanceDebug().getEmotionList(id);
        // The observer is built with this presenter as its target.
        presenter.subscribeObservable(emotionList, new EmotionListObserver(this));
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public Context getViewContext() {
        return AppContext.getCurrentActivity();
    }

    /**
     * A code of 0 gives the selector null, and any other code gives it attr1; attr2 is not used,
     * and both branches do nothing when bgmSelector is null.
     */
    @Override
    public void onBgmResult(int code, final List<BgmVoiceEntity> attr1, String attr2) {

        if (code == 0) {
            if (bgmSelector != null) {
                bgmSelector.setBgmList(null);
            }
        } else {
            if (bgmSelector != null) {
                bgmSelector.setBgmList(attr1);
            }
        }
    }

    /**
     * The work is handed to a TaskRunnable built with this presenter, 16 and attr1, and runs on
     * the current activity's UI thread; code and attr2 are ignored.
     */
    @Override
    public void onVoiceResult(int code, final List<BgmVoiceEntity> attr1, String attr2) {
        // run on ui thread
        AppContext.getCurrentActivity().runOnUiThread(new TaskRunnable(this, 16, attr1));
    }

    /**
     * Runs a MultiTaskRunnable built with this presenter, 24 and attr1 on the current activity's
     * UI thread; code is ignored.
     */
    @Override
    public void onVoiceEmotionResult(int code, final List<QuateTorEmotionEntity> attr1) {
        // run on ui thread
        AppContext.getCurrentActivity().runOnUiThread(new MultiTaskRunnable(this, 24, attr1));
    }

    /** The voice picked in the configure popup: its emotions are loaded. */
    @Override
    public void onVoiceSelected(BgmVoiceEntity voice) {
        loadEmotionsFor(voice);
    }
}
