/*
 * Lets the user pick a background sound (bgm) and a voice, shows the chosen names, and keeps both
 * in step with server lists and a saved last-used setup. The constructor inflates the layout,
 * checks each required child, rotates the bgm icon unless the API version is "myautotest", and
 * registers itself as the select callback of the singleton BgmVoicePresenter. bindTaskDetail or
 * bindSelection seeds the state and starts the chain: onBgmResult checks or replaces the bgm and
 * then requests voices, and onVoiceResult checks or replaces the voice and writes any fallback to
 * SpConfig. Tapping a name opens a selector popup through the presenter.
 */
package com.belmevel.quatetor.widgets;

import app.guide.AiFuncUtils;
import app.guide.DelayedTaskRunnable;
import app.guide.ViewActionTask;

import app.json.JsonParser;
import databinding.BgmVoiceSelectBinding;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.belmevel.quatetor.manage.BgmSelectCallback;
import com.belmevel.quatetor.manage.BgmVoicePresenter;
import com.belmevel.quatetor.pop.PopBgmSelector;
import com.belmevel.quatetor.pop.PopVoiceConfigure;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.TaskDispatchRunnable;
import com.belmevel.baselib.entities.MivoViaTaskDetailEntity;
import com.belmevel.baselib.entities.BgmVoiceEntity;
import com.belmevel.baselib.entities.LastVideoSetEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.utils.ViewAnimatorHelper;

import app.core.AppContext;

import java.util.HashMap;
import java.util.List;

public class QuateTorBgmVoiceSelectWidget extends FrameLayout
        implements View.OnClickListener,
                   BgmVoicePresenter.BgmVoiceCallback,
                   Contact.BgmListDataView,
                   Contact.VoiceListDataView {

    public BgmVoiceSelectBinding binding;

    public Group voiceGroup;

    public Group bgmGroup;

    public ImageView bgmIcon;

    public TextView bgmNameText;

    public TextView voiceNameText;

    public Handler mainHandler;

    /**
     * The current bgm; null until a bind sets it, and onBgmResult re-requests instead of matching
     * while it is null.
     */
    public BgmVoiceEntity bgmEntity;

    /**
     * The current voice; onVoiceResult compares server entries against its description, so it must
     * be set before voice results arrive.
     */
    public BgmVoiceEntity voiceEntity;

    /**
     * The script text passed to the bgm list request and to the bgm selector's callback.
     */
    public String script;

    /**
     * True after bindTaskDetail and false after bindSelection. It decides which mode slots
     * onVoiceResult fills in entityByMode.
     */
    public boolean fromTaskDetail;

    /**
     * Voice chosen per mode: key 0 holds the normal-mode voice and key 1 the mix-mode voice,
     * matching the values of mixMode.
     */
    public HashMap<Integer, BgmVoiceEntity> entityByMode;

    /**
     * 1 for a mix-style task and 0 otherwise; it picks between the saved mixVoiceId and voiceId.
     */
    public int mixMode;

    public static final int DEFAULT_INDEX = 0;

    public OnBgmVoiceSelectListener bgmVoiceSelectListener;

    public UiUpdateCallback uiUpdateCallback;

    public QuateTorBgmVoiceSelectWidget(@NonNull Context context) {
        this(context, null);
    }

    public QuateTorBgmVoiceSelectWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorBgmVoiceSelectWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This context is used for inflation and for the animator, while super receives the
        // original context.
        Context safeContext = (Context) AiFuncUtils.weakContext(context);
        mainHandler = new Handler(Looper.getMainLooper());
        entityByMode = new HashMap();

        // Inflated without a parent and added through addView only after every child lookup
        // succeeds.
        View inflate = LayoutInflater.from(safeContext).inflate(0x7f0d01b6, null, false);

        // i tracks the id being checked, so the exception at the end names the first view that is
        // missing from the layout.
        int i = 0x7f0a0362;
        Group group1 = (Group) ViewFinder.findChildViewById(0x7f0a0362, inflate);
        if (group1 != null) {
            i = 0x7f0a037a;
            Group group2 = (Group) ViewFinder.findChildViewById(0x7f0a037a, inflate);
            if (group2 != null) {
                i = 0x7f0a03be;
                ImageView imageView = (ImageView) ViewFinder.findChildViewById(0x7f0a03be, inflate);
                if (imageView != null) {
                    i = 0x7f0a0428;
                    ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(0x7f0a0428, inflate);
                    if (imageView2 != null) {
                        i = 0x7f0a08ac;
                        TextView textView1 = (TextView) ViewFinder.findChildViewById(0x7f0a08ac, inflate);
                        if (textView1 != null) {
                            i = 0x7f0a08ad;
                            TextView textView2 = (TextView) ViewFinder.findChildViewById(0x7f0a08ad, inflate);
                            if (textView2 != null) {
                                i = 0x7f0a09d1;
                                TextView textView3 = (TextView) ViewFinder.findChildViewById(0x7f0a09d1, inflate);
                                if (textView3 != null) {
                                    i = 0x7f0a0b2e;
                                    TextView textView4 = (TextView) ViewFinder.findChildViewById(0x7f0a0b2e, inflate);
                                    if (textView4 != null) {
                                        i = 0x7f0a0b30;
                                        TextView textView5 = (TextView) ViewFinder.findChildViewById(0x7f0a0b30, inflate);
                                        if (textView5 != null) {
                                            binding = new BgmVoiceSelectBinding((ConstraintLayout) inflate,
                                                                                        group1,
                                                                                        group2,
                                                                                        imageView,
                                                                                        imageView2,
                                                                                        textView1,
                                                                                        textView2,
                                                                                        textView3,
                                                                                        textView4,
                                                                                        textView5);
                                            this.voiceGroup = group2;
                                            this.bgmGroup = group1;
                                            bgmIcon = imageView2;
                                            bgmNameText = textView1;
                                            voiceNameText = textView4;
                                            String apiVersion = NetworkUtils.getApiVersion();
                                            // Under the "myautotest" API version the icon stays
                                            // still; with any other version it gets the rotation
                                            // below.
                                            if (!apiVersion.equals("myautotest")) {
                                                ViewAnimatorHelper rotationHelper = new ViewAnimatorHelper();
                                                rotationHelper.init(safeContext);
                                                rotationHelper.target = bgmIcon;
                                                rotationHelper.repeatCount = -1;
                                                // One full turn from 0 to 360 degrees every 1000 ms,
                                                // with repeat count -1 and a linear interpolator so
                                                // the speed stays even.
                                                rotationHelper.addRotationAnimator(1000, 0.0F, 360.0F);
                                                rotationHelper.interpolator = new LinearInterpolator();
                                                rotationHelper.startAnimation(0);
                                            }
                                            bgmNameText.setOnClickListener(this);
                                            voiceNameText.setOnClickListener(this);
                                            // The constructor always takes over the presenter's
                                            // select callback; the attach and detach hooks below
                                            // then only claim a free slot and only release their
                                            // own.
                                            BgmVoicePresenter.getInstance().selectCallback = this;
                                            addView(binding.getRoot());
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        String name = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public void onClick(@NonNull View view) {
        // The bgm branch starts the bgm list load with the presenter as its own callback, then
        // shows a selector that preselects the current bgm and reports the choice through
        // BgmSelectCallback with the current script.
        if (view == bgmNameText) {
            BgmVoicePresenter presenter = BgmVoicePresenter.getInstance();
            String currentScript = script;
            BgmVoiceEntity currentBgm = this.bgmEntity;
            Activity activity = AppContext.getCurrentActivity();
            presenter.loadBgmList(currentScript, presenter);
            PopBgmSelector selector = new PopBgmSelector(activity);
            presenter.bgmSelector = selector;
            selector.selectedBgm = currentBgm;
            selector.selectListener = new BgmSelectCallback(presenter, currentScript);
            selector.showPopupWindow();
        } else if (view == voiceNameText) {
            BgmVoicePresenter presenter = BgmVoicePresenter.getInstance();
            BgmVoiceEntity currentBgm = this.bgmEntity;
            // With no bgm chosen, the voice list is requested for bgm id 0.
            int bgmId = currentBgm == null ? 0 : currentBgm.id;
            BgmVoiceEntity currentVoice = this.voiceEntity;
            boolean currentFromTaskDetail = this.fromTaskDetail;
            int currentMixMode = this.mixMode;
            Activity activity = AppContext.getCurrentActivity();
            // The popup gets its mode and current voice before it is shown, and the voice list
            // load starts only after showing, so results land in a popup that already exists.
            PopVoiceConfigure configure = new PopVoiceConfigure(activity);
            presenter.voiceConfigure = configure;
            configure.voiceListener = presenter;
            configure.mode = currentMixMode;
            configure.setVoice(currentVoice, currentFromTaskDetail);
            presenter.voiceConfigure.showPopup();
            presenter.loadVoiceList(bgmId, presenter);
        }
    }

    public void setOnBgmVoiceSelectListener(@NonNull OnBgmVoiceSelectListener listener) {
        bgmVoiceSelectListener = listener;
    }

    public void setOnUiUpdateCallback(@NonNull UiUpdateCallback callback) {
        uiUpdateCallback = callback;
    }

    @Nullable
    public BgmVoiceEntity getBgmEntity() {
        return bgmEntity;
    }

    @Nullable
    public BgmVoiceEntity getVoiceEntity() {
        return voiceEntity;
    }

    /**
     * Rebuilds the bgm and voice from a saved task so the widget shows what that task used. The
     * voice takes pitch, speed, emotion, name and id from the task, and the bgm takes only id and
     * name. Ids arrive as strings and go through NetworkUtils.toInt.
     */
    public final void bindTaskDetail(@NonNull MivoViaTaskDetailEntity taskDetail) {
        script = taskDetail.script;
        fromTaskDetail = true;

        BgmVoiceEntity voice = new BgmVoiceEntity();
        voice.setSpeechPitch(taskDetail.speechPitch);
        voice.setSpeechSpeed(taskDetail.speechSpeed);
        voice.setSpeechEmotion(taskDetail.speechEmotion);
        voice.description = taskDetail.timbreName;
        voice.id = NetworkUtils.toInt(taskDetail.timbreId);
        voiceEntity = voice;

        BgmVoiceEntity bgm = new BgmVoiceEntity();
        bgm.id = NetworkUtils.toInt(taskDetail.backgroundSoundId);
        // When the bgm entity reports the no-bgm case, the task's own backgroundSoundName is
        // overwritten with "无背景音" ("no background sound"), so the passed entity is changed too.
        if (bgm.getIsNoBgmOrVoice()) {
            taskDetail.backgroundSoundName = "无背景音";
        }

        bgm.description = taskDetail.backgroundSoundName;
        bgmEntity = bgm;
        // For example, a mix-style task gives mixMode 1, and its voice is stored under key 1.
        mixMode = taskDetail.isMixVideoStyle ? 1 : 0;
        voice.getIsNoBgmOrVoice();
        entityByMode.put(mixMode, voice);

        voiceNameText.setText(voice.description);
        bgmNameText.setText(bgm.description);

        BgmVoicePresenter presenter = BgmVoicePresenter.getInstance();
        if (fromTaskDetail) {
            // bgmEntity is already set here, so the voice list can be requested for its id right
            // away, in parallel with the posted bgm request.
            requestBgmList();
            presenter.loadVoiceList(bgmEntity.id, this);
            return;
        }

        voiceGroup.setVisibility(View.GONE);
        bgmGroup.setVisibility(View.VISIBLE);
        presenter.loadBgmList(script, this);
    }

    /**
     * Posts the work to the main looper rather than running it inline, so it runs on the main
     * thread even when the caller is a result callback.
     */
    public final void requestBgmList() {
        mainHandler.post(new TaskDispatchRunnable(9, this));
    }

    @Override
    public final void showLoading() {}

    @Override
    public final void hideLoading() {}

    @Override
    public final void onBgmResult(int statusCode, @Nullable List<BgmVoiceEntity> bgmList, @Nullable String message) {
        if (statusCode != 1) {
            return;
        }

        // A result that comes before any bgm is bound is not matched; a new request is posted
        // instead.
        if (bgmEntity == null) {
            requestBgmList();
            return;
        }

        BgmVoicePresenter presenter = BgmVoicePresenter.getInstance();

        // The placeholder has no id set and takes the description "无背景音", and inserting it at 0
        // shifts every server entry up by one.
        BgmVoiceEntity noBgm = new BgmVoiceEntity();
        noBgm.description = "无背景音";
        bgmList.add(0, noBgm);

        LastVideoSetEntity lastVideoSet = UserManage.getLastVideoSet();
        // A saved bgm id of 0 means the user last chose no background sound, so the placeholder
        // replaces the current bgm before matching.
        if (lastVideoSet != null && lastVideoSet.getBgmId() == 0) {
            bgmEntity = noBgm;
        }

        boolean matched = false;
        for (int i = 0; i < bgmList.size(); i++) {
            BgmVoiceEntity item = bgmList.get(i);
            // Matching accepts either the same description or the same id. For example, a bound
            // bgm with id 12 matches a server entry with id 12 even when the names differ.
            if (item.description.equals(bgmEntity.description) || item.id == bgmEntity.id) {
                matched = true;
                break;
            }
        }

        new JsonParser().toJson(lastVideoSet);
        String currentDescription = bgmEntity.description;
        bgmNameText.setText(currentDescription);

        if (matched) {
            presenter.loadVoiceList(bgmEntity.id, this);
            return;
        }

        // Index 1 is the first server entry, because the placeholder sits at 0. With no server
        // entry, the placeholder is used.
        BgmVoiceEntity selected = bgmList.size() > 1 ? bgmList.get(1) : noBgm;
        bgmEntity = selected;

        // The fallback choice is written back to the saved setup so the next open starts from it.
        if (lastVideoSet != null) {
            lastVideoSet.setBgmId(selected.id);
            SpConfig.setLastVideoTaskSet(UserManage.gson.toJson(lastVideoSet));
        }

        String assignedDescription = bgmEntity.description;
        bgmNameText.setText(assignedDescription);
        presenter.loadVoiceList(bgmEntity.id, this);
    }

    @Override
    public final void onVoiceResult(int statusCode, @Nullable List<BgmVoiceEntity> voiceList, @Nullable String message) {
        if (statusCode != 1) {
            return;
        }

        // A voice result that comes before any voice is bound triggers a fresh bgm request instead
        // of matching.
        if (voiceEntity == null) {
            requestBgmList();
            return;
        }

        BgmVoiceEntity noVoice = new BgmVoiceEntity();
        noVoice.id = 0;
        // The no-voice entry borrows the first server voice's script content, or null when the
        // server list is empty.
        noVoice.scriptContent = voiceList.isEmpty() ? null : voiceList.get(0).scriptContent;
        noVoice.description = "不要配音";
        voiceList.add(0, noVoice);

        boolean isMixMode = mixMode == 1;
        // The saved voice id is read from the stored JSON: mixVoiceId in mix mode, voiceId
        // otherwise, and -1 when nothing is stored.
        LastVideoSetEntity lastVideoSet = new JsonParser().fromJson(LastVideoSetEntity.class,
                                                                                          SpConfig.getLastVideoTaskSet());

        int cachedVoiceId = -1;
        if (lastVideoSet != null) {
            cachedVoiceId = isMixMode ? lastVideoSet.mixVoiceId : lastVideoSet.voiceId;
        }

        // A missing saved setup is replaced with a new entity, so the id checks below always have
        // an object to read and write.
        LastVideoSetEntity entity = UserManage.getLastVideoSet();
        if (entity == null) {
            entity = new LastVideoSetEntity();
        }

        new JsonParser().toJson(entity);

        boolean matchedCached = false;
        for (int i = 0; i < voiceList.size(); i++) {
            BgmVoiceEntity item = voiceList.get(i);
            // Entries without pitch get "1" and entries without emotion get "", so later readers
            // do not see null for these fields.
            if (item.speechPitch == null) {
                item.speechPitch = String.valueOf(1);
            }
            if (item.speechEmotion == null) {
                item.speechEmotion = "";
            }

            // An unset mode id is filled with the first server voice and saved. For example,
            // voiceId -1 with a list [no voice, id 5, id 7] becomes 5; the check sits inside the
            // loop, but once set it no longer matches.
            if (entity.mixVoiceId == 0 && voiceList.size() > 1) {
                entity.mixVoiceId = voiceList.get(1).id;
                SpConfig.setLastVideoTaskSet(UserManage.gson.toJson(entity));
            }

            if (entity.voiceId == -1 && voiceList.size() > 1) {
                entity.voiceId = voiceList.get(1).id;
                SpConfig.setLastVideoTaskSet(UserManage.gson.toJson(entity));
            }

            // Outside a task detail, both mode slots come from the saved ids, and the cached voice
            // becomes current with the saved speed.
            if (!fromTaskDetail) {
                if (item.id == entity.voiceId) {
                    entityByMode.put(Integer.valueOf(0), item);
                }
                if (item.id == entity.mixVoiceId) {
                    entityByMode.put(Integer.valueOf(1), item);
                }
                if (cachedVoiceId > -1 && cachedVoiceId == item.id) {
                    voiceEntity = item;
                    voiceEntity.speechSpeed = entity.voiceSpeed;
                }
            } else if (isMixMode) {
                if (item.id == entity.voiceId) {
                    entityByMode.put(Integer.valueOf(0), item);
                }
            } else if (item.id == entity.mixVoiceId) {
                entityByMode.put(Integer.valueOf(1), item);
            }

            // The match is by description only, so an entry with the same id but a different name
            // does not count.
            if (item.description.equals(voiceEntity.description)) {
                matchedCached = true;
            }
        }

        Activity activity = AppContext.getCurrentActivity();
        // This UI task is queued on the current activity before the match decision, so it runs for
        // both outcomes.
        activity.runOnUiThread(new DelayedTaskRunnable(7, this));

        if (matchedCached) {
            return;
        }

        // If the current voice is not in the list, the first server voice is used, or the no-voice
        // entry when there is none. It is saved for the current mode.
        BgmVoiceEntity defaultVoice = voiceList.size() > 1 ? voiceList.get(1) : noVoice;
        voiceEntity = defaultVoice;

        // The fallback is saved only under the current mode's key, so the other mode's saved voice
        // stays as it was.
        if (isMixMode) {
            entity.mixVoiceId = defaultVoice.id;
        } else {
            entity.voiceId = defaultVoice.id;
        }
        SpConfig.setLastVideoTaskSet(UserManage.gson.toJson(entity));
        // A second UI task follows the fallback choice so the new voice can be shown.
        activity.runOnUiThread(new ViewActionTask(7, this));
    }

    /**
     * Sets the bgm, voice and script directly and clears fromTaskDetail. Null entries show the
     * prompts "选择背景音" ("choose background sound") and "选择配音" ("choose voice-over"). A given voice
     * is stored for both modes. The bgm list request at the end leads into onBgmResult, which
     * re-posts a request while the bgm is still null.
     */
    public final void bindSelection(@Nullable BgmVoiceEntity bgm, @Nullable BgmVoiceEntity voice, String script) {
        this.bgmEntity = bgm;
        this.voiceEntity = voice;
        this.script = script;
        this.fromTaskDetail = false;

        if (bgm == null) {
            bgmNameText.setText("选择背景音");
        } else {
            bgmNameText.setText(bgm.description);
        }

        if (voice == null) {
            voiceNameText.setText("选择配音");
        } else {
            voiceNameText.setText(voice.description);
            entityByMode.put(Integer.valueOf(0), voice);
            entityByMode.put(Integer.valueOf(1), voice);
        }

        BgmVoicePresenter.getInstance().loadBgmList(script, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BgmVoicePresenter presenter = BgmVoicePresenter.getInstance();
        // The widget claims the callback only when no one holds it, so attaching does not take it
        // from another registered widget.
        if (presenter.selectCallback == null) {
            presenter.selectCallback = this;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BgmVoicePresenter presenter = BgmVoicePresenter.getInstance();
        // The callback is released only if it still points here, so detaching never clears another
        // widget's registration.
        if (presenter.selectCallback == this) {
            presenter.selectCallback = null;
        }
    }

    @NonNull
    @Override
    public Context getViewContext() {
        // Returns the application-wide context rather than the widget's own context.
        return AppContext.context;
    }

    /**
     * Receives bgm and voice choices; it is stored through setOnBgmVoiceSelectListener.
     */
    public interface OnBgmVoiceSelectListener {
        void onBgmSelected(BgmVoiceEntity entity);

        void onVoiceSelected(BgmVoiceEntity entity);
    }

    /**
     * A callback type with no methods, stored through setOnUiUpdateCallback.
     */
    public interface UiUpdateCallback { }
}
