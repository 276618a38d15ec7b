package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;

import com.privatro.libaiperson.DallaVoMakeActivity;
import com.privatro.libaiperson.RecordMeiyanVideoActivity;
import com.privatro.libaiperson.entities.AiMarkedWordsEntity;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.pop.PopPaySubscribeVip;
import com.belmevel.quatetor.ui.AiMixVideoScheduleActivity;
import com.belmevel.quatetor.ui.AiPicInspirationActivity;
import com.belmevel.quatetor.ui.AiScriptAnswerActivity;
import com.belmevel.quatetor.ui.ChatToolsActivity;
import com.belmevel.quatetor.ui.MainActivity;
import com.belmevel.quatetor.ui.PrinterTextCallback;
import com.belmevel.quatetor.ui.ScriptAnswerCallback;
import com.belmevel.quatetor.ui.fragments.IdeaThemeFragment;
import com.belmevel.quatetor.widgets.ZoomImageInspirationView;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;
import com.belmevel.baselib.entities.AiInspirationDetailEntity;
import com.belmevel.baselib.entities.VideoStyleEntity;
import com.belmevel.baselib.entities.VideoStyleEnum;
import com.belmevel.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.CountDownManager;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.widgets.LoadingPopView;

import java.lang.ref.WeakReference;
import java.util.List;

import params.BeautyParams;
import capture.BeautyEffectController;
import app.beauty.BlendFilter;
import app.beauty.ColorMatrixFilter;
import app.beauty.SharpenFilter;
import app.filter.FilterRenderer;
import app.lorrotor.HomeTab;
import app.json.JsonParser;
import app.popup.ToastMessageHolder;
import app.ui.adapter.IdeaThemeAdapter;
import app.ui.adapter.VideoStyleAdapter;
import app.guide.AiFuncUtils;
import app.base.BaseRecyclerAdapter;

/** Runnable that performs one of several deferred actions, selected by {@code kind}. */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch that run() takes; only 17, 18, 19, 21, 22, 23, 25, 26, 27 and 28 have
     * their own cases, and every other value reaches the default branch.
     */
    public final int kind;
    /**
     * Receiver of the chosen action; each case casts it to its own type, so pairing a kind with a
     * target of another type fails with ClassCastException when the task runs.
     */
    public final Object target;
    /**
     * Payload for the chosen action, cast per case: a JSON or message string, a Bitmap, an
     * Activity, a schedule entity or a List.
     */
    public final Object argument;

    /**
     * Parameters arrive as target, kind, argument, which differs from the field order, so callers
     * pass the receiver before the kind.
     */
    public DispatchTask(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        // i3 starts at 1 and is cleared to 0 as a yes/no flag in case 17; it is reset on every run.
        int i = this.kind;
        int i3 = 1;
        switch (i) {
            // Any kind without its own case falls through to the default branch, which casts
            // target to IdeaThemeFragment.
            case 17:
                DallaVoMakeActivity dallaVoMakeActivity = (DallaVoMakeActivity) this.target;
                String json = (String) this.argument;
                dallaVoMakeActivity.hideLoading();
                JsonParser jsonParser = new JsonParser();
                AiMarkedWordsEntity aiMarkedWordsEntity;
                // A null or empty response is replaced by the built-in JSON, whose code is 1, so
                // the list is always filled even without a server answer.
                if (TextUtils.isEmpty(json)) {
                    aiMarkedWordsEntity = jsonParser.fromJson(AiMarkedWordsEntity.class,
                            "{\"code\":1,\"msg\":null,\"enMsg\":null,\"result\":[\"\u76f4\u64ad\u5e26\u8d27\",\"\u54a8\u8be2\u64ad\u62a5\",\"\u6559\u80b2\u8bb2\u89e3\",\"\u54c1\u724c\u8425\u9500\u5ba3\u4f20\",\"\u5ba2\u670d\u4e92\u52a8\",\"\u77ed\u89c6\u9891\u5185\u5bb9\u521b\u4f5c\",\"\u91d1\u878d\u7406\u8d22\u987e\u95ee\",\"\u5065\u5eb7\u77e5\u8bc6\u79d1\u666e\",\"\u4f53\u80b2\u8d5b\u4e8b\u89e3\u8bf4\",\"\u516c\u76ca\u5ba3\u4f20\u6587\u6848\"]}");
                } else {
                    aiMarkedWordsEntity = jsonParser.fromJson(AiMarkedWordsEntity.class, json);
                }
                Integer code = aiMarkedWordsEntity.getCode();
                // A missing code or any code other than 1 clears the flag; for example a response
                // with code 0 skips the server list and falls through to the built-in one below.
                if (code == null || code.intValue() != 1) {
                    i3 = 0;
                }
                if (i3 != 0) {
                    BaseRecyclerAdapter baseRecyclerAdapter = dallaVoMakeActivity.rvWordsAdapter;
                    List<String> result = aiMarkedWordsEntity.getResult();
                    baseRecyclerAdapter.setItems(result);
                    return;
                }
                // This literal must stay identical to the empty-response fallback above, since
                // both paths are meant to show the same default list.
                AiMarkedWordsEntity aiMarkedWordsEntity2 = jsonParser.fromJson(AiMarkedWordsEntity.class,
                        "{\"code\":1,\"msg\":null,\"enMsg\":null,\"result\":[\"\u76f4\u64ad\u5e26\u8d27\",\"\u54a8\u8be2\u64ad\u62a5\",\"\u6559\u80b2\u8bb2\u89e3\",\"\u54c1\u724c\u8425\u9500\u5ba3\u4f20\",\"\u5ba2\u670d\u4e92\u52a8\",\"\u77ed\u89c6\u9891\u5185\u5bb9\u521b\u4f5c\",\"\u91d1\u878d\u7406\u8d22\u987e\u95ee\",\"\u5065\u5eb7\u77e5\u8bc6\u79d1\u666e\",\"\u4f53\u80b2\u8d5b\u4e8b\u89e3\u8bf4\",\"\u516c\u76ca\u5ba3\u4f20\u6587\u6848\"]}");
                BaseRecyclerAdapter baseRecyclerAdapter2 = dallaVoMakeActivity.rvWordsAdapter;
                List<String> result2 = aiMarkedWordsEntity2.getResult();
                baseRecyclerAdapter2.setItems(result2);
                return;
            case 18:
                RecordMeiyanVideoActivity recordMeiyanVideoActivity = (RecordMeiyanVideoActivity) this.target;
                Bitmap bitmap = (Bitmap) this.argument;
                // The controller is built lazily on the first bitmap and then reused, so it keeps
                // the filterRenderer captured at that moment even if the activity's field changes
                // later.
                if (recordMeiyanVideoActivity.renderer == null) {
                    Context applicationContext = recordMeiyanVideoActivity.getApplicationContext();
                    FilterRenderer filterRenderer = recordMeiyanVideoActivity.filterRenderer;
                    recordMeiyanVideoActivity.renderer = new BeautyEffectController(applicationContext, filterRenderer);
                }
                BeautyEffectController beautyEffectController = recordMeiyanVideoActivity.renderer;
                BeautyParams beautyParams = beautyEffectController.beautyParams;
                // Each sub-part of the controller may be absent, so every assignment is guarded;
                // the changed flag is set together with the new bitmap.
                if (beautyParams != null) {
                    beautyParams.bitmap = bitmap;
                    beautyParams.bitmapChanged = true;
                }
                BlendFilter blendFilter = beautyEffectController.blendFilter;
                if (blendFilter != null) {
                    blendFilter.mix = 1.0f;
                }
                // The stored progress is scaled by 100, so a stored 60 becomes an intensity of
                // 0.6.
                float beautyProgress = UserManage.getUserBean().beautyProgress / 100.0f;
                BeautyEffectController beautyEffectController2 = recordMeiyanVideoActivity.renderer;
                BeautyParams beautyParams2 = beautyEffectController2.beautyParams;
                if (beautyParams2 != null) {
                    beautyParams2.intensity = beautyProgress;
                }
                SharpenFilter sharpenFilter = beautyEffectController2.sharpenFilter;
                if (sharpenFilter != null) {
                    sharpenFilter.strength = 1.0f;
                }
                ColorMatrixFilter colorMatrixFilter = beautyEffectController2.colorFilter;
                if (colorMatrixFilter != null) {
                    // The filter first receives the identity matrix and is then overwritten with
                    // the product computed below.
                    float[] fs = {1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f};
                    colorMatrixFilter.matrix = fs;
                    float[] fs2 = {1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f};
                    // 4x4 matrix product fs * fs2
                    float[] fv = new float[16];
                    // Entry fv[row*4+col] is row of fs dotted with column of fs2; with both inputs
                    // identity, fv[0] is 1*1+0+0+0 = 1 and fv[1] is 0, so the result is again the
                    // identity, stored as a fresh array.
                    for (int i7 = 0; i7 < 4; i7++) {
                        for (int i8 = 0; i8 < 4; i8++) {
                            int i9 = i7 * 4;
                            fv[i9 + i8] = (fs[i9] * fs2[i8]) + (fs[i9 + 1] * fs2[i8 + 4]) + (fs[i9 + 2] * fs2[i8 + 8]) + (fs[i9 + 3] * fs2[i8 + 12]);
                        }
                    }
                    colorMatrixFilter.matrix = fv;
                    return;
                }
                return;
            case 19:
                ToastMessageHolder toastMessageHolder = (ToastMessageHolder) this.target;
                Activity activity = (Activity) this.argument;
                // The popup is created once per holder with the activity from the first run; later
                // runs reuse it even if a different activity is passed.
                if (toastMessageHolder.loadingPopView == null) {
                    toastMessageHolder.loadingPopView = new LoadingPopView(activity);
                }
                toastMessageHolder.loadingPopView.showPopupWindow();
                return;
            case 21:
                PopPaySubscribeVip popPaySubscribeVip = (PopPaySubscribeVip) this.target;
                Activity activity2 = (Activity) this.argument;
                // The subscribe type is set before the VIP check, so it applies to VIP and non-VIP
                // users alike.
                popPaySubscribeVip.protocolView.setIsSubscribeType(true);
                if (!UserManage.isVip()) {
                    // Double-checked locking keeps one shared manager; it is built with the
                    // activity of the first caller, and later activities only reach the listener.
                    if (CountDownManager.instance == null) {
                        synchronized (CountDownManager.class) {
                            if (CountDownManager.instance == null) {
                                CountDownManager.instance = new CountDownManager(activity2);
                            }
                        }
                    }
                    // The countdown starts only for non-VIP users, and its listener holds both the
                    // popup and the activity.
                    CountDownManager.instance.startCountDown(new com.belmevel.quatetor.pop.PopPaySubscribeVip$CountDownListener(popPaySubscribeVip, activity2));
                    return;
                }
                return;
            case 22:
                AiMixVideoScheduleActivity aiMixVideoScheduleActivity = (AiMixVideoScheduleActivity) this.target;
                MixVideoScheduleEntity mixVideoScheduleBean = (MixVideoScheduleEntity) this.argument;
                if (!TextUtils.isEmpty(mixVideoScheduleBean.text)) {
                    // The text is cut to 50 characters before newlines are removed, so a
                    // 60-character text with two newlines in its first 50 shows 48 characters.
                    aiMixVideoScheduleActivity.statusText.setText(mixVideoScheduleBean.text.length() > 50 ? mixVideoScheduleBean.text.substring(0, 50).replaceAll("\n", "") : mixVideoScheduleBean.text.replaceAll("\n", ""));
                } else {
                    // Null or empty text clears the status line.
                    aiMixVideoScheduleActivity.statusText.setText("");
                }
                // The title receives the full, untruncated text, newlines included.
                aiMixVideoScheduleActivity.binding.titleView.setText(mixVideoScheduleBean.text);
                // A new listener is attached on every run, replacing the previous one with the
                // latest schedule entity.
                aiMixVideoScheduleActivity.binding.scriptButton.setOnClickListener(new com.belmevel.quatetor.ui.ScriptClickListener(aiMixVideoScheduleActivity, mixVideoScheduleBean));
                return;
            case 23:
                AiPicInspirationActivity aiPicInspirationActivity = (AiPicInspirationActivity) this.target;
                String jsondata = (String) this.argument;
                int i10 = AiPicInspirationActivity.DEFAULT_INT;
                aiPicInspirationActivity.hideLoading();
                // With no response the page stays open: a short toast appears, the header view is
                // revealed and actionTwo is greyed out and made unclickable.
                if (TextUtils.isEmpty(jsondata)) {
                    Toast.makeText(aiPicInspirationActivity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    ((LinearLayoutCompat) aiPicInspirationActivity.binding.headerView).setVisibility(View.VISIBLE);
                    ((TextView) aiPicInspirationActivity.binding.actionTwo).setBackgroundResource(R.drawable.shape_bg_btn_grey_999999_round);
                    ((TextView) aiPicInspirationActivity.binding.actionTwo).setClickable(false);
                    return;
                }
                AiInspirationDetailEntity detail = android.support.v4.media.AppHelper.fromJson(AiInspirationDetailEntity.class, jsondata);
                // The parsed detail is stored before its code is checked, so it is kept on the
                // activity even when the code leads to finish().
                aiPicInspirationActivity.detail = detail;
                if (detail.getCode().intValue() == 1) {
                    ((TextView) aiPicInspirationActivity.binding.actionThree).setText(aiPicInspirationActivity.detail.getResult().getTitle());
                    aiPicInspirationActivity.binding.priceText.setText(aiPicInspirationActivity.detail.getResult().getPrompts());
                    ((TextView) aiPicInspirationActivity.binding.actionOne).setText(aiPicInspirationActivity.detail.getResult().getStyleStr() + " | " + aiPicInspirationActivity.detail.getResult().getSize());
                    ImageLoader.loadImageSimple(aiPicInspirationActivity, (ZoomImageInspirationView) aiPicInspirationActivity.binding.galleryView, aiPicInspirationActivity.detail.getResult().getCoverUrl());
                    ((LinearLayoutCompat) aiPicInspirationActivity.binding.headerView).setVisibility(View.GONE);
                    ((TextView) aiPicInspirationActivity.binding.actionTwo).setBackgroundResource(R.drawable.bg_btn_select_);
                    ((TextView) aiPicInspirationActivity.binding.actionTwo).setClickable(true);
                    return;
                }
                // Any code other than 1 shows a short toast and closes the activity.
                Toast.makeText(aiPicInspirationActivity, "内容数据请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                aiPicInspirationActivity.finish();
                return;
            case 25:
                ScriptAnswerCallback scriptAnswerCallback = (ScriptAnswerCallback) this.target;
                String result4 = (String) this.argument;
                scriptAnswerCallback.getClass();
                try {
                    // The loading views are hidden and the style views shown before parsing, so
                    // this layout holds on every path that completes.
                    scriptAnswerCallback.activity.binding.loadingLottie.setVisibility(View.GONE);
                    scriptAnswerCallback.activity.binding.loadingTipTv.setVisibility(View.GONE);
                    scriptAnswerCallback.activity.binding.styleTitleTv.setVisibility(View.VISIBLE);
                    scriptAnswerCallback.activity.binding.videoStyleRv.setVisibility(View.VISIBLE);
                    VideoStyleEntity resultBean = new JsonParser().fromJson(VideoStyleEntity.class, result4);
                    // A null result, a code other than 1 or an empty list are all treated alike:
                    // the response is reported with a code 0 extra and the built-in enum list is
                    // shown instead.
                    if (resultBean == null || resultBean.getCode().intValue() != 1 || resultBean.getResult().size() == 0) {
                        UserManage.reportRequestErrorWithExtra("query_video_style", result4, "&code=0");
                        scriptAnswerCallback.activity.videoStyleAdapter.setItems(VideoStyleEnum.getVideoStyleList());
                    } else {
                        // More than three styles makes the more-styles view VISIBLE (0); otherwise
                        // it is GONE (8).
                        scriptAnswerCallback.activity.binding.moreStyleTv.setVisibility(resultBean.getResult().size() > 3 ? 0 : 8);
                        scriptAnswerCallback.activity.videoStyleAdapter.setItems(resultBean.getResult());
                    }
                    // index of the style matching the current one, or 0 when none matches
                    int i12 = 0;
                    // Repeats the acceptance test from above so the selection logic below uses the
                    // same outcome as the list that was shown.
                    boolean accepted = resultBean != null && resultBean.getCode().intValue() == 1 && resultBean.getResult().size() != 0;
                    if (scriptAnswerCallback.activity.taskDetail != null && accepted) {
                        // The first matching style wins; for example, with a task style of 5 and
                        // result styles [2, 5, 5], i12 becomes 1.
                        for (int i14 = 0; i14 < resultBean.getResult().size(); i14++) {
                            if (resultBean.getResult().get(i14).videoStyle.intValue() == scriptAnswerCallback.activity.taskDetail.videoStyle) {
                                i12 = i14;
                                break;
                            }
                        }
                    }
                    if (accepted) {
                        scriptAnswerCallback.activity.selectedStyle = resultBean.getResult().get(i12);
                    } else {
                        // On the fallback path the first enum entry is selected, matching i12,
                        // which stays 0 there.
                        scriptAnswerCallback.activity.selectedStyle = (VideoStyleEnum) VideoStyleEnum.getVideoStyleList().get(0);
                    }
                    // The list is scrolled to the selected index and the adapter is told which
                    // position to highlight before it refreshes.
                    scriptAnswerCallback.activity.binding.videoStyleRv.scrollToPosition(i12);
                    VideoStyleAdapter styleAdapter = scriptAnswerCallback.activity.videoStyleAdapter;
                    styleAdapter.selectedPosition = i12;
                    styleAdapter.notifyDataChanged();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    e2.toString();
                    scriptAnswerCallback.activity.binding.moreStyleTv.setVisibility(View.VISIBLE);
                    scriptAnswerCallback.activity.videoStyleAdapter.setItems(VideoStyleEnum.getVideoStyleList());
                    VideoStyleAdapter styleAdapter2 = scriptAnswerCallback.activity.videoStyleAdapter;
                    styleAdapter2.selectedPosition = 0;
                    styleAdapter2.notifyDataChanged();
                    UserManage.reportRequestFailure("query_video_style", e2.getMessage());
                }
                return;
            case 26: {
                AiScriptAnswerActivity owner = (AiScriptAnswerActivity) this.target;
                String msg = (String) this.argument;
                // Only a non-empty message containing the not-enough-points tip opens the pay
                // popup for the AI video tab and reports the event.
                if (!TextUtils.isEmpty(msg) && msg.contains(UserManage.notEnoughPointsTip)) {
                    Context context = (Context) new WeakReference<>(owner).get();
                    FuncUsePermHelper.showPayPopup(HomeTab.AI_VIDEO.id);
                    UserManage.reportRequestErrorWithExtra("pointsNotEnough", "点数不足", "&way=video");
                    return;
                }
                // Every other message, empty ones included, is shown as a short toast.
                Toast.makeText(owner, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            case 27:
                ChatToolsActivity chatToolsActivity = (ChatToolsActivity) this.target;
                String translationJson = (String) this.argument;
                chatToolsActivity.binding.ivArrow.setImageDrawable(chatToolsActivity.getDrawable(2131755223));
                // The loading view is hidden and the result view shown with the argument text
                // exactly as received.
                chatToolsActivity.binding.loadingView.setVisibility(View.GONE);
                chatToolsActivity.binding.tvResult.setVisibility(View.VISIBLE);
                chatToolsActivity.binding.tvResult.setText(translationJson);
                return;
            case 28:
                MainActivity mainActivity = (MainActivity) this.target;
                String message = (String) this.argument;
                // LiveData.setValue must be called on the main thread, so this kind has to run
                // there.
                mainActivity.dataViewModel.resultLiveData.setValue(message);
                return;
            default:
                IdeaThemeFragment itemTheAdapter = (IdeaThemeFragment) this.target;
                List immutableList = (List) this.argument;
                int i13 = IdeaThemeFragment.DEFAULT_STATE;
                FragmentActivity hostActivity = itemTheAdapter.fragmentActivity;
                // A new adapter is created on every run and replaces the fragment's previous one.
                IdeaThemeAdapter ideaThemeAdapter = new IdeaThemeAdapter(hostActivity);
                itemTheAdapter.adapter = ideaThemeAdapter;
                // The fragment itself handles item clicks.
                ideaThemeAdapter.setOnItemClickListener(itemTheAdapter);
                ideaThemeAdapter.setItems(immutableList);
                AiFuncUtils.setLinearLayout(1, itemTheAdapter.recyclerView);
                itemTheAdapter.recyclerView.setAdapter(itemTheAdapter.adapter);
                // Stops any pull-to-refresh spinner once the list is in place.
                itemTheAdapter.refreshLayout.setRefreshing(false);
                itemTheAdapter.inspirationBean.getContent();
                // Items are appended to the shared list without clearing it, so repeated runs
                // accumulate duplicates there.
                UserManage.ideaThemeList.addAll(immutableList);
                return;
        }
    }
}
