/*
 * Runs one of many unrelated deferred actions, chosen by the integer caseId fixed at construction.
 * Each branch casts target and payload to the types it expects, reads and writes that target's
 * fields, and updates its views or lists. A caller must pair each caseId with a matching target
 * and payload, because a mismatch throws ClassCastException inside run. Values 13 through 28 have
 * their own branch, and any other value falls to the default branch, which expects a
 * restore-activity callback and a URL string. Most branches touch Android views, so those need run
 * to be called on the UI thread.
 */
package app.dispatch;

import app.guide.GuideTextFragment;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.privatro.libaiperson.RecordMeiyanVideoActivity;
import com.privatro.libaiperson.ui.DallaVoPlayActivity;
import com.privatro.libaipicsing.widgets.CalnoVikModePlayWidget;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.manage.BgmVoicePresenter;
import com.belmevel.quatetor.pop.PopFrameCreateDynamicDescribe;
import com.belmevel.quatetor.pop.PopVoiceConfigure;
import com.belmevel.quatetor.ui.AiFuncTestVideoScheduleActivity;
import com.belmevel.quatetor.ui.MivoViaInspirationActivity;
import com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2;
import com.belmevel.quatetor.ui.fragments.InspirationFragment2;
import com.belmevel.quatetor.ui.test.SinglePicBornTestActivity;
import com.belmevel.quatetor.widgets.QuateTorMixVideoStyleWidget;
import com.belmevel.quatetor.widgets.QuateTorPicStyleConfigWidget;
import com.belmevel.baselib.entities.AiInspirationDetailEntity;
import com.belmevel.baselib.entities.BgmVoiceEntity;
import com.belmevel.baselib.entities.ExtractPersonEntity;
import com.belmevel.baselib.entities.InspirationBean;
import com.belmevel.baselib.entities.LastVideoSetEntity;
import com.belmevel.baselib.entities.VideoStyleEntity;
import com.belmevel.baselib.entities.VideoStyleEnum;
import com.belmevel.baselib.entities.aimixvideo.AiMixVideoTabEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.ui.AiZaltaRelRestoreActivity;
import com.belmevel.baselib.widgets.LoadingPopView;

import app.dallavo.InitRunnable;
import app.json.JsonParser;
import app.ui.adapter.BgmVoiceAdapter2;
import app.ai.listeners.SaveVideoCallback;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one of several small deferred actions, picked by {@code caseId}, on a target with a payload.
 */
public final class TaskRunnable implements Runnable {
  /**
   * Picks the branch in run: 13 through 28 each have a case, and every other value uses the
   * default branch.
   */
  public final int caseId;
  /**
   * Object the chosen branch acts on; its runtime type must match what that caseId casts it to.
   */
  public final Object target;
  /**
   * Data for the branch. Only cases 16 and 20 check it for null, and case 21 accepts null through
   * TextUtils.isEmpty; the other branches cast and use it directly.
   */
  public final Object payload;

  /**
   * Arguments come in the order target, caseId, payload, which differs from the field order, so
   * callers must not swap the first two.
   */
  public TaskRunnable(Object target, int caseId, Object payload) {
    this.caseId = caseId;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch (caseId) {
      case 13:
        {
          // Case 13 attaches a newly opened camera. On the first call it builds a preview
          // controller bound to the activity's GL context; on later calls it keeps the controller
          // and only swaps in the new camera.
          RecordMeiyanVideoActivity activity = (RecordMeiyanVideoActivity) target;
          Camera camera = (Camera) payload;
          activity.camera = camera;
          if (activity.cameraController == null) {
            activity.cameraController = new camera.CameraPreview(camera, activity.glContext);
            activity.cameraController.owner = activity;
          } else {
            activity.cameraController.camera = camera;
            // The restart is queued on the GL thread rather than run here, because the preview
            // works with the GL context that belongs to that thread.
            activity.cameraController.glContext.runOnGlThread(
                new camera.RestartPreviewTask(activity.cameraController));
          }
          // The preview is sized to the full display width and height.
          activity.cameraController.setPreviewSize(
              com.belmevel.baselib.utils.CommonUtils.getDisplayWidth(activity),
              com.belmevel.baselib.utils.CommonUtils.getDisplayHeight(activity));
          activity.cameraController.setFocusMode(3);
          activity.cameraController.startPreview();
          // A one-off single-thread executor runs InitRunnable away from the calling thread.
          // Calling shutdown right after execute still lets the queued task finish, but refuses
          // further tasks, so the thread ends when the task does.
          ExecutorService executor = Executors.newSingleThreadExecutor();
          executor.execute(new InitRunnable(activity, 1));
          executor.shutdown();
          break;
        }
      case 14:
        {
          // Case 14 downloads the file at the payload URL. The context comes from AppContext's
          // current activity, not from the target, and the target only receives the result through
          // SaveVideoCallback.
          DallaVoPlayActivity activity = (DallaVoPlayActivity) target;
          String tipFreeFree = (String) payload;
          com.belmevel.baselib.utils.CommonUtils.downloadFile(app.core.AppContext.getCurrentActivity(),
              tipFreeFree,
              new SaveVideoCallback(activity));
          break;
        }
      case 15:
        {
          CalnoVikModePlayWidget ralriTraModePlayWidget = (CalnoVikModePlayWidget) target;
          // Case 15 shows an already formatted progress string as it stands.
          String progress = (String) payload;
          ralriTraModePlayWidget.timeText.setText(progress);
          break;
        }
      case 16:
        {
          // Case 16 fills the voice picker popup with a fetched voice list. A null popup or null
          // list does nothing, and an empty list hides the content and loading layouts and shows
          // the empty layout.
          BgmVoicePresenter presenter = (BgmVoicePresenter) target;
          List<BgmVoiceEntity> it = (List<BgmVoiceEntity>) payload;
          PopVoiceConfigure voiceConfigurePop = presenter.voiceConfigure;
          if (voiceConfigurePop == null || it == null) {
            break;
          }
          if (it.isEmpty()) {
            voiceConfigurePop.contentLayout.setVisibility(View.INVISIBLE);
            voiceConfigurePop.loadingLayout.setVisibility(View.GONE);
            voiceConfigurePop.emptyLayout.setVisibility(View.VISIBLE);
          } else {
            // In mode 0 a placeholder entry with id 0 is put first, copying the script text of the
            // first real entry. The list is changed in place, so the caller's list grows by one.
            if (voiceConfigurePop.mode == 0) {
              BgmVoiceEntity bgmVoiceEntity = new BgmVoiceEntity();
              bgmVoiceEntity.id = 0;
              bgmVoiceEntity.scriptContent = it.get(0).scriptContent;
              bgmVoiceEntity.description = "不要配音";
              it.add(0, bgmVoiceEntity);
            }
            BgmVoiceEntity newBgmEntity = null;
            // The entry whose id matches the current voice takes over that voice's emotion, pitch
            // and speed, so the user's tuning survives a refresh of the list.
            for (BgmVoiceEntity bgmVoiceEntity : it) {
              if (voiceConfigurePop.currentVoice != null
                  && bgmVoiceEntity.id == voiceConfigurePop.currentVoice.id) {
                bgmVoiceEntity.speechEmotion = voiceConfigurePop.currentVoice.speechEmotion;
                bgmVoiceEntity.speechPitch = voiceConfigurePop.currentVoice.speechPitch;
                bgmVoiceEntity.speechSpeed = voiceConfigurePop.currentVoice.speechSpeed;
                newBgmEntity = bgmVoiceEntity;
                break;
              }
            }
            // With no match, the first entry is used. If that is the id 0 placeholder, the second
            // entry is used instead, and if a current voice existed its pitch and speed are reset
            // to "1".
            if (newBgmEntity == null) {
              newBgmEntity = it.get(0);
              if (newBgmEntity.id == 0) {
                newBgmEntity = it.get(1);
                if (voiceConfigurePop.currentVoice != null) {
                  newBgmEntity.speechPitch = String.valueOf(1);
                  newBgmEntity.speechSpeed = String.valueOf(1);
                }
              }
            }
            JsonParser jsonParser = new JsonParser();
            jsonParser.toJson(newBgmEntity);
            // The current voice and adapter data are set before updateVoiceViews, which runs after
            // them.
            voiceConfigurePop.setCurrentVoice(newBgmEntity);
            voiceConfigurePop.voiceAdapter.setData(it);
            voiceConfigurePop.updateVoiceViews();
            // Unless skipRestore is set, the voice id saved in the last video settings overrides
            // the choice above. Mode 1 reads mixVoiceId and other modes read voiceId, and -1 means
            // nothing saved.
            if (!voiceConfigurePop.skipRestore) {
              int recordVoiceId = -1;
              LastVideoSetEntity lastVideoSetEntity = UserManage.getLastVideoSet();
              if (lastVideoSetEntity != null) {
                recordVoiceId = voiceConfigurePop.mode == 1
                    ? lastVideoSetEntity.mixVoiceId
                    : lastVideoSetEntity.voiceId;
              }
              if (recordVoiceId > -1) {
                BgmVoiceAdapter2 bgmVoiceAdapter = voiceConfigurePop.voiceAdapter;
                // The scan starts from index 0. If no id matches, the voice chosen above stays
                // selected.
                for (int i2 = 0; i2 < bgmVoiceAdapter.getItems().size(); i2++) {
                  BgmVoiceEntity recordEntity = (BgmVoiceEntity) bgmVoiceAdapter.getItems().get(i2);
                  if (recordEntity.id == recordVoiceId) {
                    newBgmEntity = recordEntity;
                    break;
                  }
                }
                // Id 0 is the placeholder entry, so the tip shows when the saved choice was no
                // voice. This depends only on the saved id, even if no list entry matched it.
                if (recordVoiceId == 0) {
                  voiceConfigurePop.noVoiceTip.setVisibility(View.VISIBLE);
                } else {
                  voiceConfigurePop.noVoiceTip.setVisibility(View.GONE);
                }
              }
            }
            // The adapter gets the popup's mode before selectEntity runs.
            voiceConfigurePop.voiceAdapter.mode = voiceConfigurePop.mode;
            voiceConfigurePop.voiceAdapter.selectEntity(newBgmEntity);
            // The posted task runs 300 ms later on the recycler's queue. The selection is reported
            // at once, and the listener must be a BgmVoicePresenter for the cast to succeed.
            voiceConfigurePop.voiceRecycler.postDelayed(
                new androidx.activity.m_2(15, voiceConfigurePop), 300L);
            ((BgmVoicePresenter) voiceConfigurePop.voiceListener).onVoiceSelected(newBgmEntity);
          }
        }
        break;
      // Case 17 only asks the popup to refresh its content and ignores the payload.
      case 17:
        {
          ((PopFrameCreateDynamicDescribe) target).refreshContent();
          break;
        }
      case 18:
        {
          // Case 18 shows the person list parsed from a JSON reply.
          com.belmevel.quatetor.pop.PersonSelectCallback extractPerson =
              (com.belmevel.quatetor.pop.PersonSelectCallback) target;
          String json = (String) payload;
          try {
              // Loading is hidden and the list shown before parsing, so the list becomes visible
              // even when parsing fails. It is replaced only for code 1 with a non-empty people
              // list; otherwise the earlier list stays. Exceptions are printed and not rethrown.
              extractPerson.person.loadingView.setVisibility(View.GONE);
              extractPerson.person.personList.setVisibility(View.VISIBLE);
              JsonParser jsonParser = new JsonParser();
              ExtractPersonEntity extractPersonEntity = jsonParser.fromJson(ExtractPersonEntity.class, json);
              if (extractPersonEntity.getCode() == 1 && extractPersonEntity.getResult() != null && extractPersonEntity.getResult().getPeopleList() != null && extractPersonEntity.getResult().getPeopleList().size() != 0) {
                  extractPerson.person.selectedPeople = extractPersonEntity.getResult().getPeopleList();
                  extractPerson.person.personAdapter.setData(extractPerson.person.selectedPeople);
              }
          } catch(Exception e) {
              e.printStackTrace();
          }
          break;
        }
      case 19:
        {
          AiFuncTestVideoScheduleActivity activity = (AiFuncTestVideoScheduleActivity) target;
          String url = (String) payload;
          // The payload is a numeric string. The bar gets the raw value and the text gets it
          // divided by maxCountX, with one decimal and a percent sign, e.g. 456 with a scale
          // of 10 gives "45.6%".
          float f = com.belmevel.baselib.utils.CommonUtils.parseFloat(url).floatValue();
          activity.effectProgressBar.setProgressValue(f);
          // This is float division, so a maxCountX of 0 yields Infinity or NaN in the text rather
          // than an exception.
          f = f / UserManage.maxCountX;
          // Locale.CHINA formats the decimal point as '.', so the text does not change with the
          // device locale.
          String num = String.format(Locale.CHINA, "%.1f", Float.valueOf(f)).concat("%");
          activity.statusText.setText(num);
          break;
        }
      case 20:
        {
          // Case 20 builds the mix-style tab row. A null list hides the widget and disables the
          // mix-mode control. An empty list clears the tabs and leaves the branch with nothing
          // selected.
          com.belmevel.quatetor.ui.ScriptTabsCallback setListener =
              (com.belmevel.quatetor.ui.ScriptTabsCallback) target;
          List<AiMixVideoTabEntity> mixVideoTabList = (List<AiMixVideoTabEntity>) payload;
          if (mixVideoTabList == null) {
            setListener.activity.binding.mixStyleWidget.setVisibility(View.GONE);
            setListener.activity.binding.mixModeTv.setEnabled(false);
          } else {
            QuateTorMixVideoStyleWidget widget = setListener.activity.binding.mixStyleWidget;
            widget.tabs = mixVideoTabList;
            mixVideoTabList.size();
            LayoutInflater inflater = LayoutInflater.from(widget.context);
            LastVideoSetEntity lastVideoSetEntity = UserManage.getLastVideoSet();
            String lastTag = String.valueOf(-1);
            if (lastVideoSetEntity != null) {
              lastTag = lastVideoSetEntity.mixTag1;
            }
            // Old tabs are removed before rebuilding, so a repeated call does not stack duplicate
            // tabs.
            widget.tabLayout.removeAllTabs();
            if (mixVideoTabList.isEmpty()) {
              break;
            }
            // A stale tabIndex from a longer list is reset to 0. The saved tag then overrides it,
            // and if several tabs share that tag the last one wins.
            if (widget.tabIndex >= mixVideoTabList.size()) {
              widget.tabIndex = 0;
            }
            for (int i = 0; i < mixVideoTabList.size(); i++) {
              if (mixVideoTabList.get(i).tag.equals(lastTag)) {
                widget.tabIndex = i;
              }
            }
            for (int i = 0; i < mixVideoTabList.size(); i++) {
              AiMixVideoTabEntity tabEntity = mixVideoTabList.get(i);
              View tabView = inflater.inflate(2131559150, widget.tabLayout, false);
              TextView tabText = (TextView) tabView.findViewById(2131364329);
              tabText.setText(tabEntity.tagNote);
              TabLayout.Tab tab = widget.tabLayout.newTab();
              tab.setCustomView(tabView);
              widget.tabLayout.addTab(tab);
              // The saved-tag match is found before this loop, so only the tab at the final
              // index is highlighted.
              if (i == widget.tabIndex) {
                tabText.setTextColor(widget.context.getColor(2131100038));
                tabText.setBackgroundTintList(ColorStateList.valueOf(widget.context.getColor(2131099724)));
              }
            }
            // The tab listener is built on the first call only and then reused. It keeps the list
            // it was built with.
            if (widget.listener == null) {
              widget.listener =
                  new com.belmevel.quatetor.widgets.MixStyleTabListener(widget, mixVideoTabList);
            }
            widget.tabLayout.addOnTabSelectedListener(widget.listener);
            TabLayout tabLayout = widget.tabLayout;
            // The tab is selected after the listener is attached, so the listener receives the
            // selection event.
            tabLayout.selectTab(tabLayout.getTabAt(widget.tabIndex), true);
            widget.tabEntity = mixVideoTabList.get(widget.tabIndex);
            new JsonParser().toJson(widget.tabEntity);
            AiMixVideoTabEntity selectedTab = widget.tabEntity;
            List<AiMixVideoTabEntity.SubTagListDTO> subTagList = selectedTab.subTagList;
            // A tab whose note equals this fixed string loads no sub-tags and only resets the
            // loading state. Other tabs restore the saved mixTag2 sub-tag, or select the first
            // sub-tag when none was saved.
            if (selectedTab.tagNote.equals("随机")) {
              widget.resetLoadingState();
            } else {
              String mixTag2;
              if (lastVideoSetEntity != null) {
                mixTag2 = lastVideoSetEntity.mixTag2;
              } else {
                mixTag2 = "";
              }
              if (!TextUtils.isEmpty(mixTag2)) {
                for (int j = 0; j < subTagList.size(); j++) {
                  AiMixVideoTabEntity.SubTagListDTO dto = subTagList.get(j);
                  // If the saved sub-tag is not in this tab's list, selectedSubTag and the
                  // adapter's selected index keep their earlier values.
                  if (dto.tag.equals(mixTag2)) {
                    widget.selectedSubTag = dto;
                    widget.subTagAdapter.selectedIndex = j;
                    break;
                  }
                }
              } else {
                widget.selectedSubTag = subTagList.get(0);
              }
              widget.subTagAdapter.setData(subTagList);
            }
          }
          break;
        }
      case 21:
        {
          // Case 21 loads inspiration detail from a JSON reply.
          MivoViaInspirationActivity activity = (MivoViaInspirationActivity) target;
          String json = (String) payload;

          activity.hideLoading();
          // For an empty or null reply, the error layout shows and the button is greyed out and
          // made unclickable. Scroll flags of 0 stop the toolbar collapsing, and its height is set
          // to the screen width. The return leaves run at once.
          if (TextUtils.isEmpty(json)) {
            Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
            activity.binding.errorLayout.setVisibility(View.VISIBLE);
            activity.binding.goMivoViaButton.setBackgroundResource(R.drawable.bg_ai_inspiration_c_btn);
            activity.binding.goMivoViaButton.setClickable(false);
            ((AppBarLayout.LayoutParams) activity.binding.collapsingToolbar.getLayoutParams()).setScrollFlags(0);
            ViewGroup.LayoutParams lp = activity.binding.collapsingToolbar.getLayoutParams();
            lp.height = activity.getResources().getDisplayMetrics().widthPixels;
            activity.binding.collapsingToolbar.setLayoutParams(lp);
            return;
          } else {
            activity.detailEntity = android.support.v4.media.AppHelper.fromJson(
                AiInspirationDetailEntity.class, json);
            // Success needs code 1 and a non-empty show list. Only the first show item is
            // downloaded, into the ai_same_movie cache folder, and its file name includes sameId.
            // DispatchCallback case 8 receives the result.
            if (activity.detailEntity.getCode() == 1 && !activity.detailEntity.getResult().getShowList().isEmpty()) {
              activity.hideLoading();
              activity.binding.titleText.setText(activity.detailEntity.getResult().getTitle());
              activity.binding.descText.setText(activity.detailEntity.getResult().getPrompts());
              String accountPath = com.belmevel.baselib.utils.FileUtils.getCacheDir(activity,
                  "ai_same_movie");
              com.belmevel.baselib.utils.FileUtils.downloadToDir(
                  activity.detailEntity.getResult().getShowList().get(0), accountPath,
                  "inspirationVideo_" + activity.detailEntity.getResult().getSameId() + ".mp4",
                  new DispatchCallback(8, activity));
              activity.binding.errorLayout.setVisibility(View.GONE);
              activity.binding.goMivoViaButton.setBackgroundResource(R.drawable.bg_ai_inspiration_btn);
              activity.binding.goMivoViaButton.setClickable(true);
            } else {
              // On failure the server message is shown, or a fixed fallback text if that message
              // is empty, and then the activity is closed.
              Toast.makeText(activity,
                  TextUtils.isEmpty(activity.detailEntity.getMsg().toString())
                      ? "内容数据请求失败，请稍后重试"
                      : activity.detailEntity.getMsg().toString(),
                  Toast.LENGTH_SHORT).show();
              activity.finish();
              return;
            }
          }
          break;
        }
      case 22:
        {
          AiChangeBoardListActivityV2 activity = (AiChangeBoardListActivityV2) target;
          String message = (String) payload;
          // Case 22 shows the payload text as a short toast.
          Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
          break;
        }
      case 23:
        {
          com.belmevel.quatetor.ui.fragments.AiDrawingFragment list =
              (com.belmevel.quatetor.ui.fragments.AiDrawingFragment) target;
          // Case 23 replaces the adapter data with the raw payload list, with no type check on its
          // elements.
          List data = (List) payload;
          list.picAdapter.setData(data);
          break;
        }
      case 24:
        {
          // Case 24 hands the bean to the fragment, which starts the inspiration flow.
          InspirationBean inspirationBean = (InspirationBean) payload;
          InspirationFragment2 fragment = (InspirationFragment2) target;
          fragment.startInspiration(inspirationBean);
          break;
        }
      case 25:
        {
          GuideTextFragment showTask = (GuideTextFragment) target;
          AlphaAnimation animation = (AlphaAnimation) payload;
          // Case 25 makes the layout visible before starting the animation, so the animation plays
          // on a view that is shown.
          showTask.binding.optionLayout.setVisibility(View.VISIBLE);
          showTask.binding.optionLayout.startAnimation(animation);
          break;
        }
      case 26:
        {
          SinglePicBornTestActivity FP = (SinglePicBornTestActivity) target;
          String url = (String) payload;
          // Case 26 loads the payload URL into the preview image with the cache flag set to true.
          com.belmevel.baselib.utils.ImageLoader.loadImageWithCacheFlag(FP, FP.binding.picImage, url, true);
          break;
        }
      case 27:
        {
          // Case 27 fills the picture-style list. A valid server reply with code 1 and results is
          // used. Otherwise the error is reported with "&code=0" and the built-in style list is
          // used.
          QuateTorPicStyleConfigWidget callback = (QuateTorPicStyleConfigWidget) target;
          String json = (String) payload;
          try {
              JsonParser jsonParser = new JsonParser();
              VideoStyleEntity gsonError = jsonParser.fromJson(VideoStyleEntity.class, json);
              if (gsonError!=null && gsonError.getCode()==1 && gsonError.getResult().size()!=0){
                  callback.styleAdapter.setData(gsonError.getResult());
              } else {
                  UserManage.reportRequestErrorWithExtra("query_video_style_v2", json, "&code=0");
                  callback.styleAdapter.setData(VideoStyleEnum.getVideoStyleList());
              }

              // The style saved in UserManage is matched by videoStyleStr. A match is selected,
              // shown by name and saved again; with no match, the first item is selected and saved
              // in its place.
              boolean isSavedStyleNotInList = true;
              VideoStyleEnum myStyle = UserManage.getPictureOldModel();
              for (int i2 = 0; i2 < callback.styleAdapter.items.size(); i2++) {
                  VideoStyleEnum style = (VideoStyleEnum) callback.styleAdapter.items.get(i2);
                  if (style.videoStyleStr.equals(myStyle.videoStyleStr)) {
                      isSavedStyleNotInList = false;
                      callback.selectedIndex = i2;
                      callback.selectedStyle = style;
                      callback.styleAdapter.setSelectedPosition(i2);
                      callback.styleNameView.setText(callback.context.getString(R.string.pic_style_name, style.videoStyleStr));
                      UserManage.setPictureOldModel(style);
                      break;
                  }
              }
              if (isSavedStyleNotInList) {
                  callback.selectedIndex = 0;
                  VideoStyleEnum videoStyleEnum = (VideoStyleEnum) callback.styleAdapter.items.get(0);
                  callback.selectedStyle = videoStyleEnum;
                  callback.styleAdapter.setSelectedPosition(callback.selectedIndex);
                  callback.styleNameView.setText(callback.context.getString(R.string.pic_style_name, videoStyleEnum.videoStyleStr));
                  UserManage.setPictureOldModel(videoStyleEnum);
              }
          } catch(Exception e) {
              e.printStackTrace();
              e.toString();
              // Any exception, from parsing, from the casts or from a null saved style, resets to
              // the built-in list. It selects index 0, saves and shows that style, and reports the
              // exception message.
              callback.selectedIndex = 0;
              callback.styleAdapter.setData(VideoStyleEnum.getVideoStyleList());
              callback.styleAdapter.setSelectedPosition(callback.selectedIndex);
              VideoStyleEnum defaultStyle = (VideoStyleEnum) callback.styleAdapter.items.get(callback.selectedIndex);
              callback.selectedStyle = defaultStyle;
              callback.styleNameView.setText(callback.context.getString(R.string.pic_style_name, defaultStyle.videoStyleStr));
              UserManage.setPictureOldModel(defaultStyle);
              UserManage.reportRequestFailure("query_video_style_v2", e.getMessage());
          }
          break;
        }
      case 28:
        {
          // Case 28 creates the loading popup once and then reuses it. The payload activity is
          // used only for that first creation.
          com.belmevel.baselib.manager.LoadingHolder manager = (com.belmevel.baselib.manager.LoadingHolder) target;
          Activity activity = (Activity) payload;
          if (manager.loadingView == null) {
              manager.loadingView = new LoadingPopView(activity);
          }
          manager.loadingView.showPopupWindow();
          break;
        }
      default:
        {
          // Every caseId with no case of its own ends here and passes the payload URL to the
          // activity's photo view.
          String url = (String) payload;
          ((AiZaltaRelRestoreActivity.RunOnUiCallback) target).activity.initPhotoView(url);
          break;
        }
    }
  }
}
