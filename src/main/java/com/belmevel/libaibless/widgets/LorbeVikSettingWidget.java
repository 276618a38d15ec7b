/*
 * Builds a settings panel that shows the chosen voice and background music, lets the user change
 * them, and starts a generation task through LorbeVikSettingViewModel. The constructor looks up
 * every required child view, wires the click listeners and registers both audio play views with
 * the shared AudioPlayViewManager. It then binds to a view model scoped to the current activity,
 * whose taskResult is observed by LorbeVikSettingObserver. Callers must call setExample before any
 * click or submit, because example is read without a null check. showBgm records the music that
 * submitBlessing later sends, and onBornClick runs permission and VIP checks before submitBlessing
 * chooses a voice mode.
 */
package com.belmevel.libaibless.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.reflect.TypeToken;
import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.manager.AudioPlayViewManager;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.pop.PopFuncUsePerm;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.AudioRecordUtils;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.widgets.QuateTorAudioPlayView;
import com.belmevel.baselib.widgets.QuateTorBornClickView;
import com.belmevel.libaibless.R;
import com.belmevel.libaibless.entities.LorbeVikExampleEntity;
import com.belmevel.libaibless.entities.LorbeVikVoiceBgmEntity;
import com.belmevel.libaibless.pop.PopBlessBgmSelector;
import com.belmevel.libaibless.ui.LorbeVikMakeActivity;
import com.belmevel.libaibless.ui.AiMpCharacterManageActivity;
import com.belmevel.libaibless.vm.LorbeVikSettingViewModel;

import app.lorrotor.HomeTab;
import task.BornClickTask;
import callback.WidgetCallback;
import app.click.ClickGuard;
import app.lorbevik.ui.AudioPlayBinding;
import bless.ui.BlessVoiceDialog;
import app.lifecycle.ViewModelFactory;
import app.guide.AiFuncUtils;
import app.json.JsonParser;
import app.dallavo.AppUtils;
import app.core.AppContext;

/**
 * A FrameLayout that receives its own child clicks, the born-button clicks and the
 * background-music picks. One listener object serves all of its views and decides what to do by
 * comparing view identity.
 */
public class LorbeVikSettingWidget extends FrameLayout implements View.OnClickListener, QuateTorBornClickView.OnBornClickListener, PopBlessBgmSelector.BgmSelectListener, WidgetCallback, blesswidgets.SettingWidgetHolder {
   /**
    * Value written to selectedIndex by resetVoiceToSelf. selectedIndex is passed as the fourth
    * argument of every startTask call.
    */
   public static final int PLACEHOLDER_INDEX = 0;

   /**
    * Declares no methods. onClick only checks it for null and then casts it, so the registered
    * object is what really matters.
    */
   public interface OnDialogShowCallback{
   }


   /**
    * Must be set through setExample before submitBlessing, resetVoiceToSelf or a voice-area click,
    * since each of them reads its fields directly.
    */
   public LorbeVikExampleEntity example;
   public TextView voiceContentText;
   public ImageView charAvatar;
   public ImageView voiceAvatar;
   public QuateTorAudioPlayView voicePlayView;
   public QuateTorAudioPlayView bgmPlayView;
   public View bgmView;
   public ImageView closeButton;
   public View userCharactersView;
   public ConstraintLayout noVoiceContainer;
   public ConstraintLayout voiceContainer;
   public TextView bgmName;
   public TextView userCharTag;
   public QuateTorBornClickView bornClickView;
   public FunnelEventReporter statTracker;
   public Handler mainHandler;
   public int selectedIndex;
   /**
    * Holds the result of AiFuncUtils.weakContext, not the raw constructor argument. Image loading,
    * toasts, the dialog and the network check all use this value.
    */
   public final Context context;
   /**
    * Created on the first voice-area click and reused afterwards, so later clicks only update its
    * fields before showing it again.
    */
   public BlessVoiceDialog makeDialog;
   public OnDialogShowCallback dialogShowCallback;
   public LorbeVikSettingViewModel viewModel;
   public AudioPlayBinding binding;
   /**
    * Written only by showBgm, including null. When it is non-null, submitBlessing uses it instead
    * of the background-music JSON saved on the user bean.
    */
   public LorbeVikVoiceBgmEntity.BagAudiosDTO selectedBgm;
   /**
    * When null, submitBlessing falls back to the voice JSON saved on the user bean. When it is
    * non-null, onClick passes example.timberId to the dialog instead of an empty string.
    */
   public LorbeVikVoiceBgmEntity.TimbresDTO selectedTimbre;

   /**
    * Clicks on the disabled born button are ignored.
    */
   @Override
   public final void onDisableClick() {

   }

   @Override
   public final void onBornClick() {
      // Both funnel steps are reported as event 4 before any gating, so they are counted even when
      // the user is later stopped by the VIP or permission checks.
      statTracker.reportEvent(4, FunnelEventReporter.funnelId1773);
      statTracker.reportEvent(4, FunnelEventReporter.funnelId1774);
      Context ctx = (Context) AiFuncUtils.weakContext(context);
      HomeTab target = HomeTab.AI_BLESSING;
      // The checks run in order and only the first match acts. With the permission granted, this
      // method only reports event 5 and starts no task itself.
      if (FuncUsePermHelper.checkFuncUsePerm(target.id)) {
         statTracker.reportEvent(5, FunnelEventReporter.funnelId1774);
      } else if (UserManage.shouldShowVipGate()) {
         ((IApplication) ActionRouter.getInstance().appDelegate).launch(AppContext.getCurrentActivity(), new Intent());
      } else if (UserManage.isDebugChannel()) {
         // The debug-channel branch opens the history for the AI_BLESSING tab id instead of
         // submitting.
         ActionRouter.getInstance().openHistory(target.id);
      } else {
         // showFuncPermPopup reports whether a popup was shown. If it was, submission waits for
         // onConfirm2. If not, the task is submitted at once, so it never runs twice on one path.
         boolean showed = FuncUsePermHelper.showFuncPermPopup(new PopFuncUsePerm.FuncUsePermListener() {
            @Override
            public final void onConfirm2() {
               LorbeVikSettingWidget.this.submitBlessing();
            }
         });
         if (!showed) {
            submitBlessing();
         }
      }
   }

   /**
    * Resolves the voice and music choices, shows the loading state on the current activity, then
    * starts one task. The current activity must be a BaseBindActivity, or the cast throws.
    */
   public final void submitBlessing() {
      String voiceJson = UserManage.getUserBean().selectedVoiceEntityJson;
      String bgmJson = UserManage.getUserBean().selectedBgmEntityJson;
      JsonParser parser = new JsonParser();
      // A selection held in memory beats the stored JSON. If both are absent, timbre stays null
      // and the "none" mode is used.
      LorbeVikVoiceBgmEntity.TimbresDTO timbre = selectedTimbre != null ? selectedTimbre : (LorbeVikVoiceBgmEntity.TimbresDTO) parser.fromJson(voiceJson, new TypeToken<LorbeVikVoiceBgmEntity.TimbresDTO>() {
      }.getType());
      LorbeVikVoiceBgmEntity.BagAudiosDTO bgm = selectedBgm != null ? selectedBgm : (LorbeVikVoiceBgmEntity.BagAudiosDTO) parser.fromJson(bgmJson, new TypeToken<LorbeVikVoiceBgmEntity.BagAudiosDTO>() {
      }.getType());
      // No music at all is sent as id 0. A music entity whose description marks "no background
      // music" is still sent with its own id, because showBgm keeps it in selectedBgm.
      int bgmId = bgm != null ? bgm.id : 0;
      ((BaseBindActivity) AppContext.getCurrentActivity()).showLoading();
      int exampleId = example.id;
      // voice modes: 0 default, 1 none, 2 own clone, 3 recorded, 4 preset timbre
      if (timbre == null) {
         // Mode 1 sends id 0 and empty texts, so no voice data travels with the task.
         viewModel.startTask(0, 1, bgmId, selectedIndex, exampleId, "", "");
      } else if (timbre.getIsRecordAudioType()) {
         // Only the recorded mode sends the timbre's own id as the first argument. Every other
         // mode sends 0 and identifies the voice by text or timberId.
         viewModel.startTask(timbre.id, 3, bgmId, selectedIndex, exampleId, "", "");
      } else if (timbre.getIsOwnerCloneAudioType()) {
         viewModel.startTask(0, 2, bgmId, selectedIndex, exampleId, timbre.voiceContent, "");
      } else {
         String voiceText = timbre.voiceContent;
         if (timbre.getIsDefaultAudioType()) {
            viewModel.startTask(0, 0, bgmId, selectedIndex, exampleId, voiceText, "");
         } else {
            // Preset timbres are the only case that fills the last argument, using timbre.timberId
            // alongside the voice text.
            viewModel.startTask(0, 4, bgmId, selectedIndex, exampleId, voiceText, timbre.timberId);
         }
      }
   }

   /**
    * Shows the example's image as the character avatar and puts selectedIndex back to
    * PLACEHOLDER_INDEX, so the next submit sends index 0.
    */
   public final void resetVoiceToSelf() {
      ImageLoader.loadCenterCroppedImage(context, charAvatar, example.imgUrl);
      userCharTag.setText("换成自己的");
      binding.timeText.setVisibility(VISIBLE);
      selectedIndex = PLACEHOLDER_INDEX;
   }

   public final void showBgm(LorbeVikVoiceBgmEntity.BagAudiosDTO bgm) {
      // Stored before any check, so passing null also clears the selection that submitBlessing
      // would otherwise prefer over the saved JSON.
      selectedBgm = bgm;
      if (bgm == null) {
         bgmName.setText("当前无背景音乐");
         bgmPlayView.setVisibility(GONE);
         binding.titleText.setText("添加背景音乐");
         return;
      }
      String displayName = bgm.description;
      // A description containing the no-music marker gets the same UI as null: the play view is
      // hidden and the title asks to add music. The entity stays selected.
      if (displayName.contains("无背景音乐")) {
         bgmName.setText("当前无背景音乐");
         bgmPlayView.setVisibility(GONE);
         binding.titleText.setText("添加背景音乐");
         return;
      }
      bgmName.setText(displayName);
      bgmPlayView.setVisibility(VISIBLE);
      // The play view receives the id and URL here, so tapping it plays the newly chosen track
      // rather than the previous one.
      bgmPlayView.audioId = bgm.id;
      bgmPlayView.audioPath = bgm.audioUrl;
      binding.titleText.setText("更改背景音乐");
   }

   public final void showVoice(LorbeVikVoiceBgmEntity.TimbresDTO timbre) {
      // Every view this method may hide is first made visible again, so each call starts from the
      // same state whatever timbre was shown before.
      voiceContentText.setVisibility(VISIBLE);
      voiceContentText.setGravity(Gravity.CENTER);
      voicePlayView.setVisibility(VISIBLE);
      binding.subtitleText.setVisibility(VISIBLE);
      voiceContainer.setVisibility(VISIBLE);
      noVoiceContainer.setVisibility(GONE);
      // With no timbre, only the no-voice container is left visible. The action text and play view
      // keep their previous values.
      if (timbre == null) {
         voiceContainer.setVisibility(GONE);
         noVoiceContainer.setVisibility(VISIBLE);
         return;
      }
      binding.actionText.setText("更改祝福配音");
      // This flag follows getIsRecordAudioType despite its name. It selects the recorded-voice
      // layout with a fixed text height.
      boolean isOwnerClone = timbre.getIsRecordAudioType();
      voicePlayView.audioId = timbre.id;
      voicePlayView.audioPath = timbre.audioUrl;
      if (isOwnerClone) {
         // subtitleText is hidden in some branches and made visible again at the start of each
         // call, so later timbres start from the shown state.
         binding.subtitleText.setVisibility(GONE);
         ImageLoader.loadCenterCroppedImage(context, voiceAvatar, R.mipmap.me_voice_ave);
         voiceContentText.setText("当前使用：您自己录制的祝福语音");
         // Height is set in place on the existing layout params to dp_105. The other branch resets
         // it to WRAP_CONTENT, so switching timbres does not leave a stale height.
         voiceContentText.getLayoutParams().height = (int) getResources().getDimension(com.belmevel.baselib.R.dimen.dp_105);
      } else {
         // Only the default type keeps the subtitle visible and relabels the action. Every other
         // non-recorded timbre hides the subtitle.
         if (timbre.getIsDefaultAudioType()) {
            binding.actionText.setText("换成自己的");
         } else {
            binding.subtitleText.setVisibility(GONE);
         }
         // Own-clone timbres show the built-in self avatar. All other timbres load their own icon
         // URL.
         boolean showIcon = timbre.getIsOwnerCloneAudioType();
         voiceContentText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
         voiceContentText.setGravity(Gravity.START);
         String content = timbre.voiceContent;
         voiceContentText.setText(content);
         if (showIcon) {
            ImageLoader.loadCenterCroppedImage(context, voiceAvatar, R.mipmap.me_voice_ave);
         } else {
            ImageLoader.loadCenterCroppedImage(context, voiceAvatar, timbre.icon);
         }
      }
   }

   /**
    * Must run before the panel is used. Nothing in the widget assigns example otherwise.
    */
   public final void setExample(LorbeVikExampleEntity ex) {
      example = ex;
   }

   /**
    * Acts only while AudioRecordUtils reports playback. Both play icons are reset because either
    * view may be the one playing.
    */
   public final void stopPlayback() {
      AudioRecordUtils audio = AudioRecordUtils.getInstance(context);
      if (audio.getIsAudioPlay()) {
         voicePlayView.updatePlayIcon(false);
         bgmPlayView.updatePlayIcon(false);
         audio.stopAudioPlay();
      }
   }

   @Override
   public final void onClick(View v) {
      if (v == closeButton) {
         // Every branch checks ClickGuard first, so a rapid second tap on the same view is dropped
         // before any side effect.
         if (ClickGuard.isFastClick(v)) return;
         ((BaseBindActivity) AppContext.getCurrentActivity()).getOnBackPressedDispatcher().onBackPressed();
      } else if (v == userCharactersView) {
         if (ClickGuard.isFastClick(v)) return;
         AppUtils.startActivity(AppContext.getCurrentActivity(), AiMpCharacterManageActivity.class);
      } else if (v == voiceContainer || v == noVoiceContainer) {
         if (ClickGuard.isFastClick(v)) return;
         // Without a network only a toast is shown, and neither playback nor the dialog is
         // touched.
         if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, "无法连接到网络", Toast.LENGTH_SHORT).show();
            return;
         }
         // Playback is stopped before a dialog or popup opens, so panel audio does not keep
         // playing behind it.
         stopPlayback();
         if (makeDialog == null) {
            makeDialog = new BlessVoiceDialog(context);
         }
         // The dialog gets the example's timberId only when a timbre is selected in memory.
         // Otherwise it gets an empty template.
         String timberType = selectedTimbre != null ? example.timberId : "";
         makeDialog.templateText = timberType;
         makeDialog.exampleEntity = example;
         makeDialog.show();
         // The callback is only checked for null and then cast, so it must be an
         // LorbeVikMakeActivity or the cast throws.
         if (dialogShowCallback != null) {
            ((LorbeVikMakeActivity) dialogShowCallback).videoView.pausePlayback();
         }
      } else if (v == bgmView) {
         if (ClickGuard.isFastClick(v)) return;
         stopPlayback();
         // A new popup is built on every click. It is told the current selection and reports back
         // through this widget's BgmSelectListener.
         PopBlessBgmSelector popup = new PopBlessBgmSelector(AppContext.getCurrentActivity());
         popup.selectListener = this;
         popup.loadBgmList(selectedBgm);
         popup.showPopupWindow();
         if (dialogShowCallback != null) {
            ((LorbeVikMakeActivity) dialogShowCallback).videoView.pausePlayback();
         }
      }
   }

   /**
    * Stores the callback that onClick checks before pausing the host's video.
    */
   public void setOnDialogShowCallback(OnDialogShowCallback callback) {
      dialogShowCallback = callback;
   }

   public LorbeVikSettingWidget(Context context) {
      this(context, null);
   }

   public LorbeVikSettingWidget(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public LorbeVikSettingWidget(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      // The wrapped context is also used for inflation below, so the views are created from it
      // rather than from the raw argument.
      this.context = (Context) AiFuncUtils.weakContext(context);
      this.statTracker = FunnelEventReporter.getInstance();
      this.mainHandler = new Handler(Looper.getMainLooper());
      // Inflated without attaching. The root is added only after every required child is found, so
      // a failed lookup leaves the widget empty.
      View root = LayoutInflater.from(this.context).inflate(R.layout.layout_ai_bless_setting_widget, this, false);
      // rootId is updated before each lookup. When the chain stops, it still holds the id that was
      // not found, and the exception below names that id.
      int rootId = R.id.ai_bgm_play;
      QuateTorAudioPlayView bgmPlay = (QuateTorAudioPlayView) ViewFinder.findChildViewById(rootId, root);
      if (bgmPlay != null) {
         rootId = R.id.ai_box_born;
         bornClickView = (QuateTorBornClickView) ViewFinder.findChildViewById(rootId, root);
         if (bornClickView != null) {
            rootId = R.id.ai_voice_play;
            voicePlayView = (QuateTorAudioPlayView) ViewFinder.findChildViewById(rootId, root);
            if (voicePlayView != null) {
               rootId = R.id.container_no_voice;
               noVoiceContainer = (ConstraintLayout) ViewFinder.findChildViewById(rootId, root);
               if (noVoiceContainer != null) {
                  rootId = R.id.container_voice;
                  voiceContainer = (ConstraintLayout) ViewFinder.findChildViewById(rootId, root);
                  if (voiceContainer != null) {
                     rootId = R.id.frame_voice;
                     // Some views, such as this one, are only required to exist. They are checked
                     // and then dropped or passed to the binding without being stored in a field.
                     FrameLayout frameVoice = (FrameLayout) ViewFinder.findChildViewById(rootId, root);
                     if (frameVoice != null) {
                        rootId = R.id.img_char_avatar;
                        charAvatar = (ImageView) ViewFinder.findChildViewById(rootId, root);
                        if (charAvatar != null) {
                           rootId = R.id.img_no_voice_tag;
                           ImageView noVoiceTag = (ImageView) ViewFinder.findChildViewById(rootId, root);
                           if (noVoiceTag != null) {
                              rootId = R.id.img_setting_close;
                              closeButton = (ImageView) ViewFinder.findChildViewById(rootId, root);
                              if (closeButton != null) {
                                 rootId = R.id.img_voice_avatar;
                                 voiceAvatar = (ImageView) ViewFinder.findChildViewById(rootId, root);
                                 if (voiceAvatar != null) {
                                    rootId = R.id.tv_add_bgm_tag;
                                    TextView addBgmTag = (TextView) ViewFinder.findChildViewById(rootId, root);
                                    if (addBgmTag != null) {
                                       rootId = R.id.tv_audio;
                                       TextView audioText = (TextView) ViewFinder.findChildViewById(rootId, root);
                                       if (audioText != null) {
                                          rootId = R.id.tv_bgm_name;
                                          bgmName = (TextView) ViewFinder.findChildViewById(rootId, root);
                                          if (bgmName != null) {
                                             rootId = R.id.tv_bless_tag;
                                             TextView blessTag = (TextView) ViewFinder.findChildViewById(rootId, root);
                                             if (blessTag != null) {
                                                rootId = R.id.tv_characters;
                                                TextView charsText = (TextView) ViewFinder.findChildViewById(rootId, root);
                                                if (charsText != null) {
                                                   rootId = R.id.tv_default_audio;
                                                   TextView defaultAudioTag = (TextView) ViewFinder.findChildViewById(rootId, root);
                                                   if (defaultAudioTag != null) {
                                                      rootId = R.id.tv_default_char;
                                                      TextView defaultCharTag = (TextView) ViewFinder.findChildViewById(rootId, root);
                                                      if (defaultCharTag != null) {
                                                         rootId = R.id.tv_no_voice_make_tag;
                                                         TextView noVoiceMakeTag = (TextView) ViewFinder.findChildViewById(rootId, root);
                                                         if (noVoiceMakeTag != null) {
                                                            rootId = R.id.tv_no_voice_tag;
                                                            TextView noVoiceText = (TextView) ViewFinder.findChildViewById(rootId, root);
                                                            if (noVoiceText != null) {
                                                               rootId = R.id.tv_user_char_tag;
                                                               userCharTag = (TextView) ViewFinder.findChildViewById(rootId, root);
                                                               if (userCharTag != null) {
                                                                  rootId = R.id.tv_user_voice_tag;
                                                                  TextView userVoiceTag = (TextView) ViewFinder.findChildViewById(rootId, root);
                                                                  if (userVoiceTag != null) {
                                                                     rootId = R.id.tv_voice_content;
                                                                     voiceContentText = (TextView) ViewFinder.findChildViewById(rootId, root);
                                                                     if (voiceContentText != null) {
                                                                        rootId = R.id.view_bgm;
                                                                        bgmView = ViewFinder.findChildViewById(rootId, root);
                                                                        if (bgmView != null) {
                                                                           rootId = R.id.view_user_characters;
                                                                           userCharactersView = ViewFinder.findChildViewById(rootId, root);
                                                                           if (userCharactersView != null) {
                                                                              // Reached only when every lookup succeeded. The
                                                                              // binding collects the found views for use in
                                                                              // showBgm, showVoice and resetVoiceToSelf.
                                                                              binding = new AudioPlayBinding((ConstraintLayout) root, bgmPlay, bornClickView, voicePlayView, noVoiceContainer, voiceContainer, charAvatar, closeButton, voiceAvatar, addBgmTag, bgmName, defaultAudioTag, defaultCharTag, userCharTag, userVoiceTag, voiceContentText, bgmView, userCharactersView);
                                                                              bgmPlayView = bgmPlay;
                                                                              closeButton.setOnClickListener(this);
                                                                              userCharactersView.setOnClickListener(this);
                                                                              voiceContainer.setOnClickListener(this);
                                                                              noVoiceContainer.setOnClickListener(this);
                                                                              bgmView.setOnClickListener(this);
                                                                              bornClickView.setOnBornClickListener(this);
                                                                              QuateTorBornClickView view1 = bornClickView;
                                                                              // The BornClickTask is posted to the main executor
                                                                              // of the button's own context, so it runs after
                                                                              // construction instead of inside it.
                                                                              ContextCompat.getMainExecutor(view1.context).execute(new BornClickTask(1, view1, true));
                                                                              int pts = UserManage.getUserBean().greetConsumerPoints;
                                                                              QuateTorBornClickView clickView = bornClickView;
                                                                              // The points badge is shown only to VIP users, but
                                                                              // its count is set either way from
                                                                              // greetConsumerPoints.
                                                                              if (UserManage.isVip()) {
                                                                                 clickView.pointsView.setVisibility(VISIBLE);
                                                                              } else {
                                                                                 clickView.pointsView.setVisibility(GONE);
                                                                              }
                                                                              clickView.pointsView.setPointsCount(pts);
                                                                              AudioPlayViewManager mgr = AudioPlayViewManager.getInstance();
                                                                              QuateTorAudioPlayView voice = voicePlayView;
                                                                              // The contains checks keep the shared playViews list
                                                                              // free of duplicates when a view is registered
                                                                              // again.
                                                                              if (!mgr.playViews.contains(voice)) mgr.playViews.add(voice);
                                                                              QuateTorAudioPlayView bgm = bgmPlayView;
                                                                              if (!mgr.playViews.contains(bgm)) mgr.playViews.add(bgm);
                                                                              setBackgroundResource(com.belmevel.baselib.R.drawable.shape_tlr_corner_solid_16dp);
                                                                              // The rounded background drawable is tinted with
                                                                              // color_121212 instead of using its own fill.
                                                                              setBackgroundTintList(ColorStateList.valueOf(this.context.getColor(com.belmevel.baselib.R.color.color_121212)));
                                                                              addView(binding.rootLayout);
                                                                              final BaseBindActivity act = (BaseBindActivity) AppContext.getCurrentActivity();
                                                                              // Scoped to the current activity, so every widget in
                                                                              // that activity gets the same
                                                                              // LorbeVikSettingViewModel instance.
                                                                              viewModel = new ViewModelProvider(act, new ViewModelFactory()).get(LorbeVikSettingViewModel.class);
                                                                              // The observer is tied to the activity's lifecycle,
                                                                              // so task results reach this widget only while the
                                                                              // activity is active.
                                                                              viewModel.taskResult.observe(act, new LorbeVikSettingObserver(LorbeVikSettingWidget.this));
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
                  }
               }
            }
         }
      }
      // Reached when any lookup returned null. getResourceName turns the saved rootId into a
      // readable resource name for the message.
      String missingId = root.getResources().getResourceName(rootId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
