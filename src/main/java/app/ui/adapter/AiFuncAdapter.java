package app.ui.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.belmevel.baselib.entities.guidetest1158.AiSelectFuncEntity;
import com.belmevel.baselib.widgets.CustomerPlayerView;

import java.util.HashMap;
import java.util.UUID;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

public final class AiFuncAdapter extends BaseRecyclerAdapter {
    /**
     * Checked state keyed by adapter position. A missing key reads as unchecked.
     */
    public HashMap<Integer, Boolean> checkedStates = new HashMap<>();

    public AiFuncAdapter(FragmentActivity p_fragment) {
        super(p_fragment);
    }

    @Override
    public final ViewHolder l(RecyclerView recyclerView, int i) {
        // Inflates with the application context of the RecyclerView.
        return new FuncViewHolder(LayoutInflater.from(recyclerView.getContext().getApplicationContext()).inflate(2131558767, recyclerView, false));
    }

    @Override
    public final void q(RecyclerView.ViewHolder holder) {
        // Pauses before release so a playing recycled row stops first.
        FuncViewHolder _holder = (FuncViewHolder) (ViewHolder) holder;
        BaseVideoView videoView = _holder.videoView;
        if (videoView != null) {
            videoView.pause();
            _holder.videoView.release();
        }

    }

    @Override
    public final void bindItem(ViewHolder holder, Object item, int position) {
        AiSelectFuncEntity aiSelectFuncEntity = (AiSelectFuncEntity) item;
        FuncViewHolder viewHolder = (FuncViewHolder) holder;
        viewHolder.position = position;

        com.bumptech.glide.h requestManager = com.bumptech.glide.b_2.d(mContext);
        Integer frameUrl = aiSelectFuncEntity.frameUrl;
        com.bumptech.glide.g_2<Drawable> requestBuilder = new com.bumptech.glide.g_2<>(requestManager.a, requestManager, Drawable.class, requestManager.b);
        requestBuilder.F = frameUrl;
        requestBuilder.H = true;
        // signature from the cached app version key and the night-mode bits of uiMode
        Context context = requestBuilder.A;
        String packageName = context.getPackageName();
        // One version key per package is kept in a shared map.
        a7.f_2 versionKey = (a7.f_2) w7.b_2.a.get(packageName);
        if (versionKey == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature",
                        new StringBuilder("Cannot resolve info for").append(context.getPackageName()).toString(), e);
                packageInfo = null;
            }
            // If package info is unavailable, a random UUID serves as the version.
            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            w7.d_2 newKey = new w7.d_2(version);
            // putIfAbsent keeps whichever key was stored first. If another caller won, its key is
            // used instead of newKey.
            versionKey = (a7.f_2) w7.b_2.a.putIfAbsent(packageName, newKey);
            if (versionKey == null) {
                versionKey = newKey;
            }
        }
        int nightMode = context.getResources().getConfiguration().uiMode & 0x30;
        w7.a_2 signature = new w7.a_2(nightMode, versionKey);
        requestBuilder.u(new t7.e_2().n(signature))
                .u(new t7.e_2().p(new a7.g_2<>(new k7.f_2()), true).i(2131230911).e(2131230911).o(false).d(d7.l_2.a))
                .w(viewHolder.coverImage);

        Boolean isChecked= checkedStates.get(position);
        if (isChecked == null) {
            isChecked = false;
        }
        viewHolder.checkBox.setChecked(isChecked);
        viewHolder.checkBox.setText(aiSelectFuncEntity.funcName);

        this.bindItemClick(holder, viewHolder.clickArea, aiSelectFuncEntity, position);

    }

    @Override
    public final int getLayoutId(int i) {
        return 2131558767;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    public static final class FuncViewHolder extends ViewHolder {
        public int position;
        public View clickArea;
        public CardView cardView;
        public CheckBox checkBox;
        public VideoView videoView;
        public CustomerPlayerView playerView;
        public ImageView coverImage;

        public FuncViewHolder(View view) {
            super(view);
            clickArea = view.findViewById(2131364757);
            cardView = view.findViewById(2131363574);
            RelativeLayout playerLayout = view.findViewById(2131362279);
            checkBox = view.findViewById(2131362213);
            playerView = view.findViewById(2131362422);
            // The cover image is the player's thumbnail view, so playerView must exist in the
            // layout.
            coverImage = playerView.thumbView;
            videoView = view.findViewById(2131364731);
            view.setTag(this);
        }
    }
}
