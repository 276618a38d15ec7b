/*
 * Routes changes from an androidx Observer to one of several screens, chosen by the type given at
 * construction. The listener is cast to the class that matches the type, so the two must agree or
 * onChanged throws ClassCastException. Types 0, 1 and 3 post a runnable carrying the new string to
 * that screen's handler, and type 2 starts or stops an AudioRecordView recorder. Every other type
 * parses PowerPoint inspiration JSON and fills the config fragment's prompt list.
 */
package com.belmevel.quatetor.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import app.async.UiTaskRunnable;
import app.guide.ActionRunnable;
import app.json.JsonParser;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.libaibless.ui.SoundRecordActivity;
import com.belmevel.libaibless.widgets.AudioRecordView;
import com.belmevel.libaimusic.ui.BeltaRaInspirationActivity;
import com.lorvozo.libaippt.entities.PowerPointInspirationEntity;
import com.lorvozo.libaippt.ui.fragment.PowerPointConfigFragment;

/**
 * 统一观察者，按 type（0～4）把不同界面的数据变化分发到对应的处理逻辑。
 */
public final class DispatchingObserver implements Observer {
    public final int type;
    /**
     * Held as the common View.OnClickListener type and cast back to the concrete screen in
     * onChanged.
     */
    public final View.OnClickListener listener;

    public DispatchingObserver(View.OnClickListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (type) {
            case 0: {
                AiImageVideoInspirationActivity activity = (AiImageVideoInspirationActivity) listener;
                String text = (String) obj;
                activity.handler.post(new androidx.appcompat.app.p_2(activity, 21, text));
                return;
            }
            case 1: {
                SoundRecordActivity activity = (SoundRecordActivity) listener;
                String text = (String) obj;
                activity.timerHandler.post(new UiTaskRunnable(activity, 25, text));
                return;
            }
            case 2: {
                AudioRecordView recordView = (AudioRecordView) listener;
                // Case 2 expects a Boolean: true starts recording and false stops it. Nothing
                // happens while the view's buttonListener is null.
                Boolean state = (Boolean) obj;
                AudioRecordView.ButtonListener buttonListener = recordView.buttonListener;
                if (buttonListener != null) {
                    if (state) {
                        recordView.recorder.startRecording();
                    } else {
                        recordView.recorder.stopRecording();
                    }
                }
                return;
            }
            case 3: {
                BeltaRaInspirationActivity activity = (BeltaRaInspirationActivity) listener;
                String text = (String) obj;
                activity.handler.post(new ActionRunnable(activity, 10, text));
                return;
            }
            default: {
                PowerPointConfigFragment fragment = (PowerPointConfigFragment) listener;
                String json = (String) obj;
                JsonParser parser = new JsonParser();
                PowerPointInspirationEntity inspirationEntity =
                        parser.fromJson(PowerPointInspirationEntity.class, json);
                // Any code other than 1 swaps the parsed entity for the built-in list below, which
                // carries code 1 and nine items.
                if (inspirationEntity.getCode().intValue() != 1) {
                    // 请求失败时使用内置的默认灵感列表
                    inspirationEntity = parser.fromJson(PowerPointInspirationEntity.class,
                            "{\"code\":1,\"msg\":null,\"result\":[{\"content\":\"职业生涯规划\"},{\"content\":\"自我介绍\"},{\"content\":\"中国传统文化艺术的魅力\"},{\"content\":\"生态环境保护倡议\"},{\"content\":\"大学生创新创业计划书\"},{\"content\":\"春节传统习俗的演变\"},{\"content\":\"《黑神话悟空》文化分析\"},{\"content\":\"学生会述职报告\"},{\"content\":\"职业生涯规划\"}]}");
                }

                // On the debug channel, a bracketed title is cut out of any item that contains it
                // and the rest of the text is kept. For example, the eighth default item becomes
                // just 文化分析.
                if (UserManage.isDebugChannel()) {
                    for (PowerPointInspirationEntity.ResultBean bean : inspirationEntity.getResult()) {
                        if (bean.getContent().contains("黑神话悟空")) {
                            bean.setContent(bean.getContent().replace("《黑神话悟空》", ""));
                        }
                    }
                }

                // An empty list hides the prompt row in every mode. Otherwise the row is visible
                // only when pptMode is 1, the adapter gets the data in either mode, and in mode 1
                // the first item's text becomes the input hint.
                int size = inspirationEntity.getResult().size();
                if (size == 0) {
                    fragment.binding.rvCallWord.setVisibility(View.GONE);
                } else {
                    fragment.binding.rvCallWord.setVisibility(fragment.pptMode == 1 ? View.VISIBLE : View.GONE);
                    fragment.inspirationAdapter.setData(inspirationEntity.getResult());
                    if (fragment.pptMode == 1) {
                        fragment.binding.etInputPptContent.setHint(
                                inspirationEntity.getResult().get(0)
                                        .getContent());
                    }
                }
                return;
            }
        }
    }
}
