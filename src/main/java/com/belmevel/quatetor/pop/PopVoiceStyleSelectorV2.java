/*
 * Lets the user pick a timbre and, separately, a background sound from two 2-column grids, preview
 * either one through the shared AudioRecordUtils instance, and confirm the choice. Picking an item
 * hides that grid and shows a summary row with the item's description and a play control; the
 * clear button and the background tab bring the grid back. Every preview path stops whatever is
 * already playing and calls onPlayStopped, which resets a list highlight and an icon/animation
 * pair. onPlayCompleted does the same reset when playback ends on its own. The popup is the
 * listener for both adapters and for playback, so these callbacks drive all the state it keeps.
 */
package com.belmevel.quatetor.pop;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import app.click.ClickGuard;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.BackgroundSoundBean;
import com.belmevel.baselib.entities.TimbreBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.AudioRecordUtils;

import com.belmevel.baselib.utils.ActivityStack;

import adapter.BackgroundSoundAdapter;
import adapter.TimbreAdapter;

import razerdp.basepopup.BasePopupWindow;

import adapters.VipVideoTabList;

/**
 * The Click listener pair is wired to the timbre adapter and the Pick pair to the background-sound
 * adapter, so each grid's taps arrive in its own callbacks.
 */
public class PopVoiceStyleSelectorV2 extends BasePopupWindow implements VipVideoTabList.TabItemClickListener,
        VipVideoTabList.TabItemChildPickListener, VipVideoTabList.TabItemChildClickListener,
        VipVideoTabList.TabItemPickListener, AudioRecordUtils.AudioPlayListener, View.OnClickListener {
    public RecyclerView timbreList;
    public Group timbreGroup;
    public RecyclerView backgroundSoundList;
    public ConstraintLayout timbreInfoLayout;
    public Group backgroundSoundGroup;
    public TextView confirmButton;
    public ViewGroup timbrePlayContainer;
    public TextView timbreDescription;
    public LottieAnimationView timbrePlayAnim;
    public ImageView timbrePlayIcon;
    public TextView timbreClearButton;
    public ViewGroup backgroundSoundPlayContainer;
    public TextView backgroundSoundDescription;
    public ImageView backgroundSoundPlayIcon;
    public LottieAnimationView backgroundSoundPlayAnim;
    public TextView backgroundSoundTab;
    public TimbreAdapter timbreAdapter;
    public BackgroundSoundAdapter backgroundSoundAdapter;
    /**
     * Set by onItemClick and read when the timbre play icon is tapped; the clear button empties
     * the adapter's selection but leaves this field as it is.
     */
    public TimbreBean selectedTimbre;
    /**
     * Set by onItemPick and read by the background play icon; the background tab clears only the
     * adapter's selectedPosition, not this field.
     */
    public BackgroundSoundBean selectedBackgroundSound;


    public PopVoiceStyleSelectorV2(Context context) {
        super(context);
        // The view fields are filled by onViewCreated, and every other method here uses them
        // without null checks.
        setContentView(onCreateContentView());
    }


    @Override
    public final void onViewCreated(View view) {
        timbreList = view.findViewById(R.id.rv_timbre_list);
        timbreGroup = view.findViewById(R.id.grp_timbre);
        backgroundSoundList = view.findViewById(R.id.rv_background_sound_list);
        timbreInfoLayout = view.findViewById(R.id.clt_timbre_info);
        backgroundSoundGroup = view.findViewById(R.id.grp_background_sound);
        confirmButton = view.findViewById(R.id.tv_confirm);

        timbrePlayContainer = view.findViewById(R.id.fl_timbre_play_container);
        // Both play containers share the child ids tv_item_text, anim_play and iv_play_icon, so
        // they are looked up inside each container; findViewById on the root would return the same
        // first match for both.
        timbreDescription = timbrePlayContainer.findViewById(R.id.tv_item_text);
        timbrePlayAnim = timbrePlayContainer.findViewById(R.id.anim_play);
        timbrePlayIcon = timbrePlayContainer.findViewById(R.id.iv_play_icon);
        timbreClearButton = view.findViewById(R.id.tv_clear);

        timbrePlayContainer.setBackgroundTintList(ColorStateList.valueOf(
                getContext().getColor(R.color.bg_timbre_button)));
        timbreClearButton.setOnClickListener(this);
        timbrePlayIcon.setOnClickListener(this);
        timbrePlayAnim.setOnClickListener(this);

        backgroundSoundPlayContainer = view.findViewById(R.id.fl_background_sound_play_container);
        backgroundSoundDescription = backgroundSoundPlayContainer.findViewById(R.id.tv_item_text);
        backgroundSoundPlayIcon = backgroundSoundPlayContainer.findViewById(R.id.iv_play_icon);
        backgroundSoundPlayAnim = backgroundSoundPlayContainer.findViewById(R.id.anim_play);
        backgroundSoundTab = view.findViewById(R.id.tv_background_music);

        backgroundSoundPlayContainer.setBackgroundTintList(ColorStateList.valueOf(
                getContext().getColor(R.color.bg_timbre_button)));
        backgroundSoundTab.setOnClickListener(this);
        backgroundSoundPlayIcon.setOnClickListener(this);
        backgroundSoundPlayAnim.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Timbre taps on a row go to onItemClick, and taps on a child view of a row go to
        // onItemChildClick.
        timbreList.setLayoutManager(new GridLayoutManager(getContext(), 2, LinearLayout.VERTICAL, false));
        timbreAdapter = new TimbreAdapter(getContext());
        timbreAdapter.itemChildClickListener = this;
        timbreAdapter.itemClickListener = this;
        timbreList.setAdapter(timbreAdapter);

        backgroundSoundList.setLayoutManager(new GridLayoutManager(getContext(), 2, LinearLayout.VERTICAL, false));
        // The background adapter reports through the Pick pair instead, routing its taps to
        // onItemPick and onItemChildPick.
        backgroundSoundAdapter = new BackgroundSoundAdapter(getContext());
        backgroundSoundAdapter.itemChildPickListener = this;
        backgroundSoundAdapter.itemPickListener = this;
        backgroundSoundList.setAdapter(backgroundSoundAdapter);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_voice_style_selector);
    }

    @Override
    public final void onItemChildClick(VipVideoTabList tabListView, View view, Object itemData, int position) {
        TimbreBean timbre = (TimbreBean) itemData;
        timbreAdapter.setPlayingPosition(position);
        LottieAnimationView animView = (LottieAnimationView) tabListView.getView(R.id.anim_play);
        AudioRecordUtils audioUtils = AudioRecordUtils.getInstance(getContext());
        if (audioUtils.getIsAudioPlay()) {
            timbreAdapter.setPlayingPosition(-1);
            audioUtils.stopAudioPlay();
        } else {
            playAudioFile(timbre.getAudioUrl(), this);
        }
    }

    @Override
    public final void onItemChildPick(VipVideoTabList tabListView, View view, Object itemData, int position) {
        BackgroundSoundBean backgroundMusic = (BackgroundSoundBean) itemData;
        backgroundSoundAdapter.setPlayingPosition(position);
        ImageView iconView = (ImageView) tabListView.getView(R.id.iv_play_icon);
        LottieAnimationView animView = (LottieAnimationView) tabListView.getView(R.id.anim_play);
        AudioRecordUtils audioUtils = AudioRecordUtils.getInstance(getContext());
        if (audioUtils.getIsAudioPlay()) {
            backgroundSoundAdapter.setPlayingPosition(-1);
            audioUtils.stopAudioPlay();
        } else {
            playAudioFile(backgroundMusic.getAudioUrl(), this);
        }
    }

    /**
     * 在点击条目后播放音频
     */
    public final void playAudioFile(String audioPath, AudioRecordUtils.AudioPlayListener listener) {
        AudioRecordUtils audioUtils = AudioRecordUtils.getInstance(getContext());
        if (audioUtils.getIsAudioPlay()) { //重置上次播放的状态
            listener.onPlayStopped(audioUtils.playType, false);
            audioUtils.stopAudioPlay();
        }
        audioUtils.playAudioFromPath(audioPath, listener);
    }

    /**
     * Returns a play control to idle: the icon is shown and the animation is hidden with GONE and
     * stopped. The play-icon branches of onClick hide the icon with INVISIBLE, so the icon keeps
     * its space while the animation runs.
     */
    public static void resetPlayViews(ImageView iconView, LottieAnimationView animView) {
        iconView.setVisibility(View.VISIBLE);
        animView.setVisibility(View.GONE);
        animView.cancelAnimation();
    }

    @Override
    public final void onPlayStopped(int audioType, boolean isTimbre) {
        if (audioType == 0) { //是音色，更新列表
            if (!isTimbre) {
                // The play views are reset only while their group is visible; the adapter
                // highlight is cleared either way.
                if (timbreGroup.getVisibility() == View.VISIBLE) {
                    resetPlayViews(timbrePlayIcon, timbrePlayAnim);
                }
                timbreAdapter.setPlayingPosition(-1);
            }
        } else { //是背景音，更新列表
            if (isTimbre) {
                if (backgroundSoundGroup.getVisibility() == View.VISIBLE) {
                    resetPlayViews(backgroundSoundPlayIcon, backgroundSoundPlayAnim);
                }
                backgroundSoundAdapter.setPlayingPosition(-1);
            }
        }
    }

    /**
     * Reports the running audio through onPlayStopped with clearMusic as the flag, then stops it;
     * when nothing is playing it does nothing.
     */
    public final void stopAudioIfPlaying(boolean clearMusic) {
        AudioRecordUtils audioUtils = AudioRecordUtils.getInstance(getContext());
        if (audioUtils.getIsAudioPlay()) {
            onPlayStopped(audioUtils.playType, clearMusic);
            audioUtils.stopAudioPlay();
        }
    }

    @Override
    public final void dismiss() {
        // Audio is stopped here without calling onPlayStopped, so the adapters' playing positions
        // are left as they are; only the two summary play controls are reset.
        super.dismiss();
        AudioRecordUtils audioUtils = AudioRecordUtils.getInstance(getContext());
        if (audioUtils.getIsAudioPlay()) {
            audioUtils.stopAudioPlay();
        }
        resetPlayViews(timbrePlayIcon, timbrePlayAnim);
        resetPlayViews(backgroundSoundPlayIcon, backgroundSoundPlayAnim);
    }

    @Override
    public final void onClick(View v) {

        if (v == confirmButton) {
            // Disabled first. The rejections below (the fast-click check, no timbre, a conversion in
            // progress) re-enable it.
            confirmButton.setEnabled(false);
            if (ClickGuard.isFastClick(confirmButton)) {
                confirmButton.setEnabled(true);
                return;
            }
            // Once past the fast-click check, previews stop and both lists and play controls reset
            // before validation, so everything is idle whichever branch follows.
            timbreAdapter.setPlayingPosition(-1);
            backgroundSoundAdapter.setPlayingPosition(-1);
            AudioRecordUtils audioUtils = AudioRecordUtils.getInstance(getContext());
            if (audioUtils.getIsAudioPlay()) {
                audioUtils.stopAudioPlay();
            }
            resetPlayViews(timbrePlayIcon, timbrePlayAnim);
            resetPlayViews(backgroundSoundPlayIcon, backgroundSoundPlayAnim);
            if (!UserManage.isConverting()) {
                // The check reads the adapter's selection, which the clear button empties, and not
                // this popup's selectedTimbre field.
                if (timbreAdapter.selectedPosition == -1 || timbreAdapter.selectedTimbre == null) {
                    Toast.makeText(getContext(), getContext().getString(R.string.please_choose_a_timbre), Toast.LENGTH_SHORT).show();
                    confirmButton.setEnabled(true);
                } else if (UserManage.fetchUserInfo(null) == null) {
                    ActivityStack.getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            Toast.makeText(ActivityStack.getTopActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
                            dismiss();
                        }
                    });
                } else {
                    dismiss();
                }
            } else {
                Toast.makeText(getContext(), "有剧本正在转换中", Toast.LENGTH_SHORT).show();
                confirmButton.setEnabled(true);
            }
        } else if (v == timbrePlayIcon) {
            // Relies on selectedTimbre having been set by onItemClick. Playback starts first, then
            // the icon is swapped for the running animation.
            playAudioFile(selectedTimbre.getAudioUrl(), this);
            timbrePlayIcon.setVisibility(View.INVISIBLE);
            timbrePlayAnim.setVisibility(View.VISIBLE);
            timbrePlayAnim.playAnimation();
        } else if (v == timbrePlayAnim) {
            // A tap on the running animation stops the preview; when nothing plays the tap does
            // nothing. The flag passed is true, so a type-0 sound leaves the timbre list highlight
            // untouched.
            AudioRecordUtils audioUtils = AudioRecordUtils.getInstance(getContext());
            if (audioUtils.getIsAudioPlay()) {
                timbrePlayAnim.cancelAnimation();
                timbrePlayAnim.setVisibility(View.GONE);
                timbrePlayIcon.setVisibility(View.VISIBLE);
                onPlayStopped(audioUtils.playType, true);
                audioUtils.stopAudioPlay();
            }
        } else if (v == backgroundSoundPlayIcon) {
            // Works like the timbre icon, using selectedBackgroundSound from onItemPick.
            playAudioFile(selectedBackgroundSound.getAudioUrl(), this);
            backgroundSoundPlayIcon.setVisibility(View.INVISIBLE);
            backgroundSoundPlayAnim.setVisibility(View.VISIBLE);
            backgroundSoundPlayAnim.playAnimation();
        } else if (v == backgroundSoundPlayAnim) {
            // Stops a running preview; with true, onPlayStopped clears the background highlight
            // when the playing type is not 0.
            AudioRecordUtils audioUtils = AudioRecordUtils.getInstance(getContext());
            if (audioUtils.getIsAudioPlay()) {
                backgroundSoundPlayAnim.cancelAnimation();
                backgroundSoundPlayAnim.setVisibility(View.GONE);
                backgroundSoundPlayIcon.setVisibility(View.VISIBLE);
                onPlayStopped(audioUtils.playType, true);
                audioUtils.stopAudioPlay();
            }
        } else if (v == timbreClearButton) {
            // Returns to the timbre grid with no selection. If the info layout and the background
            // summary are both showing, it returns here and keeps the info layout and any playing
            // audio. Otherwise the info layout is hidden and playback stops.
            timbreGroup.setVisibility(View.GONE);
            timbreList.setVisibility(View.VISIBLE);
            timbreAdapter.setPlayingPosition(-1);
            timbreAdapter.selectedPosition = -1;
            timbreAdapter.selectedTimbre = null;
            timbreAdapter.notifyDataSetChanged();
            if (timbreInfoLayout.getVisibility() == View.VISIBLE && backgroundSoundGroup.getVisibility() == View.VISIBLE) {
                return;
            }
            timbreInfoLayout.setVisibility(View.GONE);
            stopAudioIfPlaying(true);
        } else if (v == backgroundSoundTab) {
            // Reopens the background grid and clears the adapter's selected row.
            // stopAudioIfPlaying(false) then resets the timbre side only if a type-0 sound was
            // playing.
            backgroundSoundList.setVisibility(View.VISIBLE);
            backgroundSoundGroup.setVisibility(View.GONE);
            backgroundSoundAdapter.setPlayingPosition(-1);
            backgroundSoundAdapter.selectedPosition = -1;
            backgroundSoundAdapter.notifyDataSetChanged();
            stopAudioIfPlaying(false);
        }
    }

    @Override
    public final void onItemPick(VipVideoTabList tabListView, Object itemData, int position) {
        BackgroundSoundBean background = (BackgroundSoundBean) itemData;
        selectedBackgroundSound = background;
        backgroundSoundAdapter.selectedPosition = position;
        backgroundSoundAdapter.notifyDataSetChanged();
        backgroundSoundList.setVisibility(View.GONE);
        backgroundSoundGroup.setVisibility(View.VISIBLE);
        backgroundSoundDescription.setText(background.getDescription());
        backgroundSoundPlayIcon.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(background.getAudioUrl())) {
            backgroundSoundPlayIcon.setVisibility(View.GONE);
        }
        stopAudioIfPlaying(false);
    }

    @Override
    public final void onItemClick(VipVideoTabList adapter, Object itemDatas, int position) {
        TimbreBean timbre = (TimbreBean) itemDatas;
        selectedTimbre = timbre;
        timbreAdapter.selectedPosition = position;
        timbreAdapter.selectedTimbre = timbre;
        timbreAdapter.notifyDataSetChanged();
        timbreList.setVisibility(View.GONE);
        timbreGroup.setVisibility(View.VISIBLE);
        timbreInfoLayout.setVisibility(View.VISIBLE);
        timbreDescription.setText(timbre.getDescription());
        stopAudioIfPlaying(true);
        timbrePlayIcon.setVisibility(View.VISIBLE);
        timbrePlayAnim.setVisibility(View.GONE);
    }

    @Override
    public final void onPlayProgress(int position) {

    }

    @Override
    public final void onPlayCompleted(int audioType, int pos) {
        if (audioType == 0) {
            timbreAdapter.setPlayingPosition(-1);
            resetPlayViews(timbrePlayIcon, timbrePlayAnim);
        } else {
            backgroundSoundAdapter.setPlayingPosition(-1);
            resetPlayViews(backgroundSoundPlayIcon, backgroundSoundPlayAnim);
        }
    }
}
