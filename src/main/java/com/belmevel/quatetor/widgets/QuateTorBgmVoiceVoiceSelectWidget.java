/*
 * Shows the chosen background sound and voice names in a row and lets the user change them through
 * popups driven by the BgmVoicePresenter singleton. The constructor inflates the row, binds its
 * views, starts a spinning icon and takes the presenter's select callback. onDetachedFromWindow
 * gives the callback up, and onAttachedToWindow takes it back only if no other widget has claimed
 * it meanwhile. Callers fill the row either from a task detail through setTaskDetail or from
 * explicit entities through setSelection; both show the content group in place of the placeholder.
 * When a name is tapped, the stored entities, script text and task-detail flag are handed to the
 * matching popup.
 */
package com.belmevel.quatetor.widgets;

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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.manage.BgmVoicePresenter;
import com.belmevel.quatetor.manage.BgmSelectCallback;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.pop.PopBgmSelector;
import com.belmevel.quatetor.pop.PopVoiceConfigure;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.MivoViaTaskDetailEntity;
import com.belmevel.baselib.entities.BgmVoiceEntity;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.CommonUtils;

import app.core.AppContext;


import databinding.BgmVoiceSelectBinding;



/**
 * Row showing the chosen background sound and voice. Tapping either name opens its selector popup.
 * Each constructed widget registers itself as the shared BgmVoicePresenter's select callback, so the
 * most recently built widget receives the results.
 */
public class QuateTorBgmVoiceVoiceSelectWidget extends FrameLayout implements View.OnClickListener,
        BgmVoicePresenter.BgmVoiceCallback {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Script passed to the background sound list request and to the selection callback of that
     * popup.
     */
    public String scriptText;
    public BgmVoiceSelectBinding binding;
    public TextView bgmNameText;
    public TextView voiceNameText;
    public ImageView rotateIcon;
    public BgmVoiceSelectListener selectListener;
    public Context context;
    public BgmVoiceEntity bgmEntity;
    public BgmVoiceEntity voiceEntity;
    public Group placeholderGroup;
    public Group contentGroup;
    public Handler mainHandler;
    /**
     * Set to true by setTaskDetail and to false by setSelection. It is passed to the voice popup
     * together with the current voice.
     */
    public boolean fromTaskDetail;
    /**
     * Set only when onDetachedFromWindow removed this widget as the presenter's select callback,
     * so onAttachedToWindow knows it may reclaim it.
     */
    private boolean releasedCallback;

    public QuateTorBgmVoiceVoiceSelectWidget(Context context) {
        this(context, null);
    }

    public interface BgmVoiceSelectListener {

    }

    public void setOnBgmVoiceSelectListener(BgmVoiceSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Rebuilds both entities from a task detail. The voice keeps the timbre id, name, pitch, speed
     * and emotion; the background sound keeps only its id and name. Both ids go through
     * CommonUtils.parseInt. The bound views must already exist, which the constructor guarantees
     * by throwing otherwise.
     */
    public final void setTaskDetail(MivoViaTaskDetailEntity entity) {
        scriptText = entity.script;
        fromTaskDetail = true;
        BgmVoiceEntity entity1 = new BgmVoiceEntity();
        entity1.setSpeechPitch(entity.speechPitch);
        entity1.setSpeechSpeed(entity.speechSpeed);
        entity1.setSpeechEmotion(entity.speechEmotion);
        entity1.description = entity.timbreName;
        entity1.id = CommonUtils.parseInt(entity.timbreId);
        voiceEntity = entity1;
        BgmVoiceEntity entity2 = new BgmVoiceEntity();
        entity2.id = CommonUtils.parseInt(entity.backgroundSoundId);
        entity2.description = entity.backgroundSoundName;
        bgmEntity = entity2;
        bgmNameText.setText(entity.backgroundSoundName);
        voiceNameText.setText(entity.timbreName);
        contentGroup.setVisibility(View.VISIBLE);
        placeholderGroup.setVisibility(View.GONE);
    }

    /**
     * Null entities are allowed: the matching name view then shows a prompt label instead of a
     * description. In either case the content group replaces the placeholder.
     */
    public final void setSelection(BgmVoiceEntity bgmVoiceEntity, BgmVoiceEntity voiceEntity, String text) {
        this.bgmEntity = bgmVoiceEntity;
        this.voiceEntity = voiceEntity;
        this.scriptText = text;
        fromTaskDetail = false;
        if (bgmVoiceEntity == null) {
            bgmNameText.setText("选择背景音");
        } else {
            bgmNameText.setText(bgmVoiceEntity.description);
        }
        if (voiceEntity == null) {
            voiceNameText.setText("选择配音");
        } else {
            voiceNameText.setText(voiceEntity.description);
        }
        contentGroup.setVisibility(View.VISIBLE);
        placeholderGroup.setVisibility(View.GONE);
    }


    public BgmVoiceEntity getBgmEntity() {
        return this.bgmEntity;
    }

    public BgmVoiceEntity getVoiceEntity() {
        return this.voiceEntity;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reclaims the callback only if this widget released it on detach and no other widget has
        // taken it since. A widget that never held the callback, or lost it to a newer one, stays
        // passive.
        if (releasedCallback) {
            releasedCallback = false;
            BgmVoicePresenter presenter = BgmVoicePresenter.getInstance();
            if (presenter.selectCallback == null) {
                presenter.selectCallback = this;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        BgmVoicePresenter presenter = BgmVoicePresenter.getInstance();
        // Clears the callback only if it still points at this widget, so detaching an older widget
        // does not unhook a newer one.
        if (presenter.selectCallback == this) {
            presenter.selectCallback = null;
            releasedCallback = true;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onClick(View v) {
        // The background sound list request starts before the popup is created. The popup
        // preselects the current background sound and reports the user's choice through a
        // BgmSelectCallback built with the presenter and script. Both popups open in the current
        // activity from AppContext rather than in this view's context.
        if (v == bgmNameText) {
            BgmVoicePresenter manager = BgmVoicePresenter.getInstance();
            String script = this.scriptText;
            int bgmId = this.bgmEntity != null ? this.bgmEntity.id : 0;
            Activity activity = AppContext.getCurrentActivity();
            manager.loadBgmList(script, manager);
            PopBgmSelector selector = new PopBgmSelector(activity);
            manager.bgmSelector = selector;
            selector.selectedBgm = this.bgmEntity;
            selector.selectListener = new BgmSelectCallback(manager, script);
            selector.showPopupWindow();
        } else if (v == voiceNameText) {
            BgmVoicePresenter manager = BgmVoicePresenter.getInstance();
            // The voice list is requested for the current background sound id, or for 0 when none
            // is chosen.
            int bgmId = this.bgmEntity != null ? this.bgmEntity.id : 0;
            BgmVoiceEntity voice = this.voiceEntity;
            boolean taskDetail = this.fromTaskDetail;
            Activity activity = AppContext.getCurrentActivity();
            // The popup is wired to the manager and shown before the voice list request starts.
            // The list then arrives on the manager, not on this widget.
            PopVoiceConfigure configure = new PopVoiceConfigure(activity);
            manager.voiceConfigure = configure;
            configure.voiceListener = manager;
            configure.setVoice(voice, taskDetail);
            configure.showPopup();
            manager.loadVoiceList(bgmId, manager);
        }
    }

    public QuateTorBgmVoiceVoiceSelectWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorBgmVoiceVoiceSelectWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // requireNonNull fails fast on a null context before any inflation happens.
        this.context = java.util.Objects.requireNonNull(context);
        mainHandler = new Handler(Looper.getMainLooper());
        // The layout is inflated without a parent. Its root is added to this FrameLayout only at
        // the end, after every required child has been found.
        View background = LayoutInflater.from(this.context).inflate(R.layout.layout_ai_box_bgm_voice_select_widget, null, false);
        // id is reassigned before each lookup, so when a lookup returns null it still holds that
        // view's id and the exception below names it. For example, a missing voice text view
        // leaves id at quateTorBgmVoiceSelectVoiceText.
        int id = R.id.quateTorBgmVoiceSelectEmptyGroup;
        Group quateTorBgmVoiceSelectEmptyGroup = (Group)
                ViewFinder.findChildViewById(id, background);
        if (quateTorBgmVoiceSelectEmptyGroup != null) {
            id = R.id.quateTorBgmVoiceSelectGroup;
            Group quateTorBgmVoiceSelectGroup = (Group)
                    ViewFinder.findChildViewById(id, background);
            if (quateTorBgmVoiceSelectGroup != null) {
                id = R.id.quateTorBgmVoiceSelectAlbumImage;
                ImageView albumIcon = (ImageView) ViewFinder.findChildViewById(id, background);
                if (albumIcon != null) {
                    id = R.id.quateTorBgmVoiceSelectBgmRotateIcon;
                    ImageView rotateBgmImage = (ImageView) ViewFinder.findChildViewById(id, background);
                    if (rotateBgmImage != null) {
                        id = R.id.quateTorBgmVoiceSelectBgmText;
                        TextView bgmText = (TextView) ViewFinder.findChildViewById(id, background);
                        if (bgmText != null) {
                            id = R.id.quateTorBgmVoiceSelectMusicText;
                            TextView textView = (TextView) ViewFinder.findChildViewById(id, background);
                            if (textView != null) {
                                id = R.id.quateTorBgmVoiceSelectPrValueText;
                                TextView prValueText = (TextView) ViewFinder.findChildViewById(id, background);
                                if (prValueText != null) {
                                    id = R.id.quateTorBgmVoiceSelectVoiceText;
                                    TextView voiceText = (TextView) ViewFinder.findChildViewById(id, background);
                                    if (voiceText != null) {
                                        id = R.id.quateTorBgmVoiceSelectVoiceValText;
                                        TextView voiceValText = (TextView) ViewFinder.findChildViewById(id, background);
                                        if (voiceValText != null) {
                                            // The layout root must be a ConstraintLayout, or this
                                            // cast throws ClassCastException.
                                            binding = new BgmVoiceSelectBinding((ConstraintLayout) background, quateTorBgmVoiceSelectEmptyGroup, quateTorBgmVoiceSelectGroup, albumIcon, rotateBgmImage, bgmText, textView, prValueText, voiceText, voiceValText);
                                            this.contentGroup = quateTorBgmVoiceSelectGroup;
                                            this.placeholderGroup = quateTorBgmVoiceSelectEmptyGroup;
                                            this.rotateIcon = rotateBgmImage;
                                            this.bgmNameText = bgmText;
                                            this.voiceNameText = voiceText;

                                            // The spinning icon stays still when the channel name
                                            // is myautotest. Any other channel starts the rotation
                                            // here, at construction time.
                                            if (!CommonUtils.getChannelName().equals("myautotest")) {
                                                ViewAnimatorHelper animation = new ViewAnimatorHelper();
                                                animation.init(this.context);
                                                animation.target = this.rotateIcon;
                                                animation.repeatCount = -1;
                                                animation.addRotationAnimator(1000, 0, 360);
                                                animation.interpolator = new LinearInterpolator();
                                                animation.startAnimation(0);
                                            }
                                            this.bgmNameText.setOnClickListener(this);
                                            this.voiceNameText.setOnClickListener(this);
                                            // Taking the callback here, before attachment,
                                            // replaces whichever widget held it.
                                            // onDetachedFromWindow later gives it up only if this
                                            // widget still holds it.
                                            BgmVoicePresenter.getInstance().selectCallback = this;
                                            addView(this.binding.getRoot());
                                            // The success path returns early, so the throw below
                                            // is reached only when a required view was missing.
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
        String resourceName = background.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
