/*
 * Holds one int and one target object, and when run performs the UI or network step that kind
 * selects, so it can be built now and posted to run later. Each case casts target to the one type
 * that case expects, so the creator must pair kind with a matching target, or run throws
 * ClassCastException. argument is read per case as a point count, a time in milliseconds, a choice
 * id, a board type, a page number or a sameId. Because the cases change views and may call
 * LiveData.setValue, run must be called on the main thread.
 */
package com.privatro.libaipicsing;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.ui.MivoViaScheduleActivity;
import com.belmevel.quatetor.ui.ChatToolsActivity.TipWindowCallback;
import com.belmevel.quatetor.ui.boardchange.AiChangeBoardHistoryActivity;
import com.belmevel.quatetor.ui.fragments.AiChatFragment;
import com.belmevel.quatetor.ui.fragments.OrienteerSceneFragment;
import com.belmevel.quatetor.ui.guide.SecondCalnoVikGuideActivity;
import com.belmevel.quatetor.ui.guide.SecondVideoRenditionGuideActivity;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.DensityUtils;
import com.belmevel.baselib.widgets.QuateTorVideoClipView;

import app.lorrotor.ResultCode;

import app.lifecycle.SameDetailViewModel;
import app.lifecycle.ResultCallback;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

// 根据 kind 分派到不同页面的延后动作，target 为对应的页面或对象，argument 为传入的参数
public final class ActionRunnable implements Runnable {
    /**
     * Object the selected case acts on; its runtime type must match that case's cast, e.g. kind 4
     * needs an AiChangeBoardHistoryActivity.
     */
    public final Object target;
    public final int argument;
    // 区分ActionRunnable 实例
    public final int kind;

    /**
     * Parameters come as argument, target, type, unlike the field order, so swapping the two ints
     * at a call site still compiles.
     */
    public ActionRunnable(int argument, Object target, int type) {
        this.kind = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CalnoVikMakeActivity msm = (CalnoVikMakeActivity) target;
                int points = argument;
                //传递的int数字
                msm.pointsView.setPointsCount(points);
                // The enable state changes only once a picture path is set; TextUtils.isEmpty
                // treats null and empty alike, so with no picture the count updates but the enable
                // state is left as it was.
                if (!TextUtils.isEmpty(msm.picturePath)) {
                    msm.setBornEnabled(points <= 0 ? false : true);
                }
                //当int number>0 才能开启true
                break;
            case 1:
                MivoViaScheduleActivity msc = (MivoViaScheduleActivity) target;
                int p = argument;
                // The millisecond count is shown through a float conversion, so 1500 becomes
                // "1500.0".
                msc.updateProgress(String.valueOf((float) p));
                QuateTorVideoClipView view = msc.clipView;
                float currentTime = p;
                // 毫秒换算为需要滚动的像素偏移，向上取整
                double pixelOffset = currentTime / 1000.0F * view.pixelsPerSecond - view.frameIndex;
                view.recyclerView.scrollBy((int) Math.ceil(pixelOffset), 0);
                break;
            case 3:
                TipWindowCallback scon = (TipWindowCallback) target;
                int id = argument;
                // Choice 2 pulses the orienteering list; any other value resets the chat instead.
                if (id == 2) {
                    // Scrolls to 50 dp, converted to pixels for the screen density, before the
                    // pulse starts.
                    scon.chatToolsActivity.binding.scrollView.scrollTo(0, DensityUtils.dpToPx(50));
                    OrienteerSceneFragment orienteeringFragment = scon.chatToolsActivity.getOrienteeringFragment();
                    ObjectAnimator y = ObjectAnimator.ofFloat((RecyclerView) orienteeringFragment.binding.listContainer,
                            "scaleX", 1f, 1.1f, 1f);
                    ObjectAnimator x = ObjectAnimator.ofFloat((RecyclerView) orienteeringFragment.binding.listContainer,
                            "scaleY", 1f, 1.1f, 1f);
                    // A repeat count of 2 plays each 800 ms pulse three times, about 2400 ms in
                    // all; both animators run in one set, so width and height scale in step.
                    y.setRepeatCount(2);
                    x.setRepeatCount(2);
                    y.setDuration(800);
                    x.setDuration(800);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(y, x);
                    animatorSet.start();
                } else {
                    // Clears the dialogue list in place and hands that list back to the adapter,
                    // so the chat shows no messages.
                    scon.chatToolsActivity.updateScrollButton(2, false);
                    AiChatFragment talkFragment = scon.chatToolsActivity.getTalkFragment();
                    talkFragment.dialogues.clear();
                    talkFragment.dialogueAdapter.setData(talkFragment.dialogues);
                    // Only a scene key other than "free" switches mode to 1 and refreshes; with
                    // "free" the current mode stays.
                    if (!scon.chatToolsActivity.deployBean.getSceneKey().equals("free")) {
                        scon.chatToolsActivity.mode = 1;
                        scon.chatToolsActivity.refreshMode(false);
                    }
                }
                break;
            case 4:
                AiChangeBoardHistoryActivity mBh = (AiChangeBoardHistoryActivity) target;
                int boardType = argument;
                // Local codes only: 0 and 1 share the new-picture failure message, 2 gets the
                // animated-picture message, and any other value, e.g. 5, gets the uploaded-picture
                // message.
                int ERROR_BOARD = 0;
                int NORMAL_BOARD = 1;
                int ANIMATE_BOARD = 2;
                //等于0或1
                if (boardType == ERROR_BOARD || boardType == NORMAL_BOARD) {
                    Toast.makeText(mBh, "新的画面应用失败，请稍后重试", Toast.LENGTH_SHORT).show();
                } else if (boardType == ANIMATE_BOARD) {
                    Toast.makeText(mBh, "动态画面应用失败，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mBh, "上传的画面应用失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                break;
            case 5:
                SecondCalnoVikGuideActivity mGui = (SecondCalnoVikGuideActivity) target;
                int page = argument;
                // A page of 0 never hides imageView, it stays as it was; animationView is shown
                // only for pages 1 and 2 and hidden otherwise.
                if (page > 0) {
                    ((ImageView) mGui.binding.imageView).setVisibility(View.VISIBLE);
                }
                if (page > 0 && page < 3) {
                    mGui.binding.animationView.setVisibility(View.VISIBLE);
                } else {
                    mGui.binding.animationView.setVisibility(View.GONE);
                }
                // argument only drives the visibility above, while mGui.index picks the page; an
                // index past the end is capped at the last guide, so guides must not be empty
                // here.
                if (mGui.index >= mGui.guides.size()) {
                    mGui.index = mGui.guides.size() - 1;
                }
                // The label gets position and total, e.g. index 0 of 4 guides passes "1" and "4"
                // to the format resource.
                mGui.binding.labelText
                        .setText(mGui.getString(2131951820,
                                String.valueOf(mGui.index + 1),
                                String.valueOf(mGui.guides.size())));
                mGui.replaceFragment(mGui.getSupportFragmentManager(), (Class) mGui.guides.get(mGui.index),
                        ((FrameLayout) mGui.binding.frameView).getId());
                break;
            case 6:
                SecondVideoRenditionGuideActivity mSvrg = (SecondVideoRenditionGuideActivity) target;
                int index = argument;
                // Same pattern as kind 5, but the animation shows only when index is exactly 1.
                if (index > 0) {
                    mSvrg.binding.iconView.setVisibility(View.VISIBLE);
                }
                if (index == 1) {
                    mSvrg.binding.animationView.setVisibility(View.VISIBLE);
                } else {
                    mSvrg.binding.animationView.setVisibility(View.GONE);
                }
                // currentIndex, not argument, selects the page; it is capped at the last entry of
                // pageClasses, which must not be empty.
                if (mSvrg.currentIndex >= mSvrg.pageClasses.size()) {
                    mSvrg.currentIndex = mSvrg.pageClasses.size() - 1;
                }
                mSvrg.binding.labelText
                        .setText(mSvrg.getString(2131951820,
                                String.valueOf(mSvrg.currentIndex + 1),
                                String.valueOf(mSvrg.pageClasses.size())));
                mSvrg.replaceFragment(mSvrg.getSupportFragmentManager(), (Class) mSvrg.pageClasses.get(mSvrg.currentIndex),
                        mSvrg.binding.contentFrame.getId());
                break;
            default:
                // Reached for kind 2 and any undefined kind; argument is the sameId to look up.
                SameDetailViewModel r2 = (SameDetailViewModel) target;
                int sameId = argument;
                try {
                    MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM);
                    // The id is sent as decimal text in one form field, e.g. 42 becomes "42".
                    multipartBuilder.addFormDataPart("sameId", sameId + "");
                    RequestBody multipartBody = multipartBuilder.build();
                    final Request request = new Request.Builder()
                            .url("https://app.backend.example/papp/ai_same/detail")
                            .post(multipartBody).build();
                    OkHttpClient httpClient = DataService.getOkHttpClient();
                    Call call = httpClient.newCall(request);
                    // enqueue returns at once, and OkHttp hands the response or a network failure
                    // to ResultCallback on a background thread, so only errors thrown while
                    // building or enqueuing reach the catch below.
                    call.enqueue(new ResultCallback(r2));
                } catch (Exception e) {
                    // On such an error, null is published to resultLiveData in place of a result;
                    // setValue must run on the main thread.
                    r2.resultLiveData.setValue(null);
                    e.printStackTrace();
                }
                break;
        }
    }
}
