/*
 * Shows a disc card with a default image, a cover image, a music name and a type, inflated from
 * one layout and held in a CardItemBinding. The title reaches the screen either through
 * postMusicName, which posts a task to the main-thread handler, or through observeMusicName, which
 * follows the activity-scoped BeltaRaPlayViewModel's title LiveData and formats each value with
 * MusicProgressManage.buildFileName.
 */
package com.belmevel.libaimusic.widgets;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.async.UiTaskRunnable;
import app.guide.AiFuncUtils;
import app.ui.binding.CardItemBinding;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.libaimusic.R;
import com.belmevel.libaimusic.mgr.MusicProgressManage;
import com.belmevel.libaimusic.viewmodel.BeltaRaPlayViewModel;
import com.belmevel.libaimusic.viewmodel.ViewModelFactory;

import app.core.AppContext;

public class BeltaRaDiscWidget extends FrameLayout {
    public static final int defaultIndex = 0;
    public AnimatorSet rotationAnimator;
    public final Context context;

    public CardItemBinding binding;

    public ImageView defaultDiscImage;
    public ImageView discImage;
    public CardView discCard;
    public Handler handler;

    public BeltaRaDiscWidget(Context context) {
        this(context, null);
    }

    public final void postMusicName(final String musicName) {
        // Null or empty names are ignored, so the title keeps its previous text.
        if (TextUtils.isEmpty(musicName)) return;
        handler.post(new UiTaskRunnable(this, 29, musicName));
    }

    /**
     * The view model comes from the current activity, which must be a BaseBindActivity, while the
     * observer is tied to the owner passed in; each call adds another observer.
     */
    public final void observeMusicName(LifecycleOwner lifecycleOwner) {
        BaseBindActivity activity = (BaseBindActivity) AppContext.getCurrentActivity();
        ViewModelStoreOwner owner = activity;
        ViewModelProvider.Factory factory = new ViewModelFactory();
        ViewModelProvider provider = new ViewModelProvider(owner, factory);
        BeltaRaPlayViewModel viewModel = provider.get(BeltaRaPlayViewModel.class);
        // The observer follows the owner's lifecycle and stops delivering once it is destroyed.
        viewModel.musicTitleLiveData.observe(lifecycleOwner, new Observer<Object>() {
            @Override
            public final void onChanged(Object t) {
                // Each value is cast to String, and buildFileName receives -1 as the id before the
                // result is shown.
                String title = (String) t;
                String musicName = MusicProgressManage.buildFileName(-1, title);
                TextView titleText = binding.titleText;
                titleText.setText(musicName);
            }
        });
    }

    public BeltaRaDiscWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the disc layout and looks up each required child in turn; the first missing one
     * aborts construction with an exception naming its resource.
     */
    public BeltaRaDiscWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The parameter is replaced with the wrapped context so the inflater below uses it.
        context = (Context) AiFuncUtils.weakContext(context);
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
        LayoutInflater from = LayoutInflater.from(context);
        View root = from.inflate(R.layout.layout_ai_music_disc, this, false);
        // id is updated before each lookup so the exception at the end can name the missing view.
        int id = R.id.card_disc;
        CardView cardView = (CardView) ViewFinder.findChild(id, root);
        if (cardView != null) {
            id = R.id.img_default_disc;
            ImageView imgDefaultDisc = (ImageView) ViewFinder.findChild(id, root);
            if (imgDefaultDisc != null) {
                id = R.id.img_disc_card;
                ImageView imgDiscCard = (ImageView) ViewFinder.findChild(id, root);
                if (imgDiscCard != null) {
                    id = R.id.tv_music_name;
                    TextView tvMusicName = (TextView) ViewFinder.findChild(id, root);
                    if (tvMusicName != null) {
                        id = R.id.tv_music_type;
                        TextView tvMusicType = (TextView) ViewFinder.findChild(id, root);
                        if (tvMusicType != null) {
                            CardItemBinding binding = new CardItemBinding((ConstraintLayout) root, cardView, imgDefaultDisc, imgDiscCard, tvMusicName, tvMusicType);
                            this.binding = binding;

                            this.discCard = cardView;
                            this.discImage = imgDiscCard;
                            this.defaultDiscImage = imgDefaultDisc;

                            addView(binding.getRoot());
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
