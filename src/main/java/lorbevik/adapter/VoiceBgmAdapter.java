/*
 * Shows a list of voice timbres. Row 0 is the owner's cloned voice with its own layout and states;
 * the other rows are preset voices with a name. selectedPos and playingPos are read on every bind
 * to drive the check mark and the play icon, and selectVoice, setPlayingVoice and
 * setPlayingPosition change them and refresh rows. updateOwnerVoice rewrites the owner entry in
 * place, and clicks on the add, change, retry, check and play views all go through the base
 * adapter's bindViewClickListener.
 */
package lorbevik.adapter;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.libaibless.R;
import com.belmevel.libaibless.entities.LorbeVikQueryOwnerEntity;
import com.belmevel.libaibless.entities.LorbeVikVoiceBgmEntity;

import java.util.List;

/**
 * 音色音乐
 */
public final class VoiceBgmAdapter extends BaseRecyclerAdapter {

    /**
     * Row whose CheckBox is checked; it starts at 1, the first row after the owner slot.
     */
    public int selectedPos = 1;
    /**
     * Row that shows the listen_timeout icon instead of listen_play; -1 matches no row.
     */
    public int playingPos = -1;

    /**
     * Whatever AiFuncUtils.weakContext returns, cast to Context; loadAvatar skips loading when it
     * is a destroyed Activity.
     */
    public final Context context;

    public VoiceBgmAdapter(Context context) {
        super(context);
        this.context = (Context) AiFuncUtils.weakContext(context);
    }

    @Override
    public final int getLayoutId(int viewType) {
        if (viewType == 100) {
            return R.layout.item_voice_owner_layout;
        }
        return R.layout.item_voice_layout;
    }

    @Override
    public final int[] getSpacing() {
        // Three pixel values: 0, then dp_16 and dp_20 converted through dimenPx.
        return new int[]{0, dimenPx(com.belmevel.baselib.R.dimen.dp_16), dimenPx(com.belmevel.baselib.R.dimen.dp_20)};
    }

    @Override
    public final int getItemViewType(int position) {
        // Only the first row is the owner slot, so the list must hold the owner entry at index 0;
        // updateOwnerVoice relies on this as well.
        if (position == 0) {
            return 100;
        }
        return 0;
    }

    /**
     * Copies id, status and audioUrl from the query result onto the existing owner entry, marks it
     * through setOwnerCloneAudioType and refreshes only row 0. The list must not be empty, since
     * get(0) throws IndexOutOfBoundsException on an empty list.
     */
    public final void updateOwnerVoice(LorbeVikQueryOwnerEntity queryBlessEntity) {
        List<LorbeVikVoiceBgmEntity.TimbresDTO> items = this.items;
        LorbeVikVoiceBgmEntity.TimbresDTO ownerVoice = items.get(0);
        ownerVoice.id = queryBlessEntity.id;
        ownerVoice.status = queryBlessEntity.status;
        ownerVoice.setOwnerCloneAudioType();
        ownerVoice.audioUrl = queryBlessEntity.audioUrl;
        items.set(0, ownerVoice);
        notifyItemChanged(0);
    }

    /**
     * Picks the first row whose non-empty timberType equals the given one or, past row 0, whose
     * timberId equals it, so row 0 can match only by type. With no match the selection stays. A
     * change redraws just two rows: moving from 1 to 4 refreshes rows 1 and 4.
     */
    public final void selectVoice(LorbeVikVoiceBgmEntity.TimbresDTO voiceBgmEntity) {
        int checkPos = this.selectedPos;
        for (int i = 0; i < items.size(); i++) {
            LorbeVikVoiceBgmEntity.TimbresDTO item = (LorbeVikVoiceBgmEntity.TimbresDTO) items.get(i);
            if (!TextUtils.isEmpty(item.timberType) && item.timberType.equals(voiceBgmEntity.timberType)) {
                checkPos = i;
                break;
            }
            if (i != 0 && item.timberId.equals(voiceBgmEntity.timberId)) {
                checkPos = i;
                break;
            }
        }
        if (checkPos != selectedPos) {
            notifyItemChanged(selectedPos);

            selectedPos = checkPos;
            notifyItemChanged(selectedPos);
        }
    }

    /**
     * Uses the same matching as selectVoice; with no match playingPos keeps its value.
     */
    public final void setPlayingVoice(LorbeVikVoiceBgmEntity.TimbresDTO voiceBgmEntity) {
        for (int i = 0; i < items.size(); i++) {
            LorbeVikVoiceBgmEntity.TimbresDTO item = (LorbeVikVoiceBgmEntity.TimbresDTO) items.get(i);
            if (!TextUtils.isEmpty(item.timberType) && item.timberType.equals(voiceBgmEntity.timberType)) {
                setPlayingPosition(i);
                break;
            }
            if (i != 0 && item.timberId.equals(voiceBgmEntity.timberId)) {
                setPlayingPosition(i);
                break;
            }
        }
    }

    /**
     * Redraws the whole list so both the old and the new playing rows update their icon.
     */
    public final void setPlayingPosition(int position) {
        this.playingPos = position;
        notifyDataChanged();
    }

    /**
     * Every row first gets its check state, play icon and icon image. The owner row then switches
     * between add, making, success and failure views, while preset rows show their description and
     * register the check area and play icon for clicks.
     */
    @Override
    public final void bindItem(ViewHolder holder, Object itemData, int position) {
        LorbeVikVoiceBgmEntity.TimbresDTO voiceBgmEntity = (LorbeVikVoiceBgmEntity.TimbresDTO) itemData;
        int type = getItemViewType(position);
        CheckBox cbCheck = (CheckBox) holder.getView(R.id.cb_check);
        cbCheck.setChecked(selectedPos == position);

        ImageView imgAudioPlay = (ImageView) holder.getView(R.id.img_audio_play);
        imgAudioPlay.setImageResource(position == playingPos ? com.belmevel.baselib.R.mipmap.listen_timeout : com.belmevel.baselib.R.mipmap.listen_play);

        ImageView imgVoiceFrame = (ImageView) holder.getView(R.id.img_voice_frame);
        ImageLoader.loadCenterCroppedImage(context, imgVoiceFrame, voiceBgmEntity.icon);

        if (type == 100) {

            ImageView imgAddOwnerVoice = (ImageView) holder.getView(R.id.img_add_owner_voice);
            ImageView imgChangeVoice = (ImageView) holder.getView(R.id.img_change_voice);
            FrameLayout frameRetry = (FrameLayout) holder.getView(R.id.frame_retry);
            CardView cardVoiceData = (CardView) holder.getView(R.id.card_data);
            View viewVoiceMask = holder.getView(R.id.view_mask);
            FrameLayout frameBorn = (FrameLayout) holder.getView(R.id.frame_born);
            FrameLayout frameFail = (FrameLayout) holder.getView(R.id.frame_failed);
            boolean isAdd = voiceBgmEntity.getIsAddState();
            boolean isDoing = voiceBgmEntity.getIsDoing();
            boolean isSuccess = voiceBgmEntity.getIsSuccess();
            voiceBgmEntity.getIsIllegal();
            // In the add state only the add button is shown and clickable; the data card and play
            // icon are hidden.
            if (isAdd) {
                imgAddOwnerVoice.setVisibility(View.VISIBLE);

                cardVoiceData.setVisibility(View.GONE);
                imgAudioPlay.setVisibility(View.GONE);

                bindViewClickListener(holder, imgAddOwnerVoice, voiceBgmEntity, position);
            } else {
                cardVoiceData.setVisibility(View.VISIBLE);

                imgAddOwnerVoice.setVisibility(View.GONE);

                // While the clone is being made the row shows the mask and the born frame, hides
                // play, change and check, and replaces the icon with the placeholder avatar.
                if (isDoing) {
                    frameFail.setVisibility(View.GONE);

                    imgAudioPlay.setVisibility(View.GONE);
                    frameRetry.setVisibility(View.GONE);
                    frameBorn.setVisibility(View.VISIBLE);

                    imgChangeVoice.setVisibility(View.GONE);
                    cbCheck.setVisibility(View.GONE);
                    viewVoiceMask.setVisibility(View.VISIBLE);

                    loadAvatar(imgVoiceFrame, R.mipmap.me_voice_ave);
                } else if (isSuccess) {
                    frameFail.setVisibility(View.GONE);

                    imgAudioPlay.setVisibility(View.VISIBLE);
                    frameBorn.setVisibility(View.GONE);

                    imgChangeVoice.setVisibility(View.VISIBLE);
                    cbCheck.setVisibility(View.VISIBLE);
                    viewVoiceMask.setVisibility(View.GONE);
                    // The placeholder replaces the icon loaded above, here center-cropped rather
                    // than circle-cropped; the change button, icon and play button then become
                    // click targets.
                    ImageLoader.loadCenterCroppedImage(context, imgVoiceFrame, R.mipmap.me_voice_ave);

                    bindViewClickListener(holder, imgChangeVoice, voiceBgmEntity, position);
                    bindViewClickListener(holder, imgVoiceFrame, voiceBgmEntity, position);
                    bindViewClickListener(holder, imgAudioPlay, voiceBgmEntity, position);
                } else {
                    frameFail.setVisibility(View.VISIBLE);

                    frameBorn.setVisibility(View.GONE);
                    cbCheck.setVisibility(View.GONE);

                    frameRetry.setVisibility(View.VISIBLE);
                    viewVoiceMask.setVisibility(View.VISIBLE);
                    loadAvatar(imgVoiceFrame, R.mipmap.me_voice_ave);

                    bindViewClickListener(holder, frameRetry, voiceBgmEntity, position);
                }
            }
        } else {
            View viewClickCheck = holder.getView(R.id.view_click_check);
            TextView tvVoiceName = (TextView) holder.getView(R.id.tv_voice_name);
            tvVoiceName.setText(voiceBgmEntity.description);
            bindViewClickListener(holder, viewClickCheck, voiceBgmEntity, position);
            bindViewClickListener(holder, imgAudioPlay, voiceBgmEntity, position);
        }
    }

    /**
     * Loads the drawable resource into the view with a circle crop and automatic disk caching. It
     * skips the load when the context is an Activity that NetworkUtils.isActivityDestroyed reports
     * as destroyed, and a context that is not an Activity always loads.
     */
    public final void loadAvatar(ImageView view, Integer drawableId) {
        if (context instanceof Activity) {
            if (NetworkUtils.isActivityDestroyed((Activity) context)) {
                return;
            }
        }
        com.bumptech.glide.Glide.with(context)
                .load(drawableId)
                .circleCrop()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                .into(view);
    }
}
