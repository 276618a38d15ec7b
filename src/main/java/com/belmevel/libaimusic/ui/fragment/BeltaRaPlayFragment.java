/*
 * Displays the selected song on a rotating disc widget and drives the disc's spin from a shared
 * view model. createView inflates the layout and wraps the disc in a GroupViewBinding. initData
 * takes the disc from that binding, cancels its animator when the view is destroyed, and starts,
 * resumes or pauses the rotation as loadingState changes. initViews fills in the title, tags and
 * cover each time musicIdLiveData emits. Both methods get the view model from an activity-scoped
 * provider, so they receive the same instance.
 */
package com.belmevel.libaimusic.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import callback.DetailCoverCallback;
import app.ui.binding.GroupViewBinding;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.BeltaRaListEntity;
import com.belmevel.baselib.entities.beltara.BeltaRaDetailEntity;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.libaimusic.R;
import com.belmevel.libaimusic.mgr.MusicProgressManage;
import com.belmevel.libaimusic.viewmodel.BeltaRaPlayViewModel;
import com.belmevel.libaimusic.viewmodel.ViewModelFactory;
import com.belmevel.libaimusic.widgets.BeltaRaDiscWidget;

/**
 * Shows the spinning disc with the title, tags and cover of the song selected in the shared
 * BeltaRaPlayViewModel.
 */
public class BeltaRaPlayFragment extends BaseFragment<BasePresenter> {

    /**
     * Assigned in initData from binding.view. It is read by both view model observers and by the
     * destroy hook.
     */
    public BeltaRaDiscWidget discWidget;
    /**
     * Built in createView; its view field holds the disc widget that initData reads back.
     */
    public GroupViewBinding binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void refreshData() {

    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_ai_music_play_disc, container, false);

        // If the lookup returns null, inflation stops with a NullPointerException naming the
        // missing resource, so the rest of the fragment never sees a layout without its disc.
        int discId = R.id.ai_music_disc;
        BeltaRaDiscWidget ai_music_disc = (BeltaRaDiscWidget) ViewFinder.findChildViewById(discId, view);
        if (ai_music_disc == null) {
            String missingId = view.getResources().getResourceName(discId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
        // here with a ClassCastException.
        ConstraintLayout container2 = (ConstraintLayout) view;

        binding = new GroupViewBinding(2, ai_music_disc, container2);
        return container2;
    }

    @Override
    public final void initViews() {
        // The provider is scoped to the activity, so this fragment shares one view model instance
        // with the activity's other fragments. Its observers follow the fragment view lifecycle.
        ViewModelProvider viewModelProvider = new ViewModelProvider(activity, new ViewModelFactory());
        BeltaRaPlayViewModel viewModel = viewModelProvider.get(BeltaRaPlayViewModel.class);

        // Each new song id refreshes the disc. The id is looked up among local records first; only
        // when none matches are the details read from musicDetailLiveData instead.
        viewModel.musicIdLiveData.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object value) {
                BeltaRaListEntity musicListBean = MusicProgressManage.findMusicById((Integer) value);
                if (musicListBean == null) {
                    // This branch requires musicDetailLiveData to already hold a detail whose
                    // result field is set, because both are dereferenced directly.
                    BeltaRaDetailEntity result = viewModel.musicDetailLiveData.getValue().result;

                    {
                        String musicName = result.title;
                        String musicShowDesc = result.getShowTags();
                        String musicLocalCoverPath = result.coverFilePath;
                        String musicCoverUrl = result.coverUrl;

                        TextView cardPrompt = discWidget.binding.titleText;
                        cardPrompt.setText(musicName);
                        TextView cardTitle = (TextView) discWidget.binding.subtitleView;
                        cardTitle.setText(musicShowDesc);

                        // Download the cover unless a local file exists
                        if (TextUtils.isEmpty(musicLocalCoverPath)) {
                            FileUtils.downloadWithName(musicCoverUrl,
                                FileUtils.getQuatetorDir(discWidget.context, "ai_music"),
                                new DetailCoverCallback(discWidget));
                        }
                        else {
                            discWidget.postMusicName(musicLocalCoverPath);
                        }

                        // Runs after either cover branch, so the widget starts observing whether
                        // the cover came from a local path or from a pending download.
                        discWidget.observeMusicName(getViewLifecycleOwner());
                    }
                }
                else {
                    {
                        // For a local record, localCoverUrl acts as the cached cover: when it is
                        // empty, the remote coverUrl is downloaded into the ai_music directory,
                        // the same way as in the detail branch.
                        String musicCoverUrl = musicListBean.localCoverUrl;
                        String musicCoverUrl2 = musicListBean.coverUrl;
                        String musicName = musicListBean.musicName;
                        String musicShowDesc = musicListBean.getMusicShowDesc();
                        TextView cardPrompt = discWidget.binding.titleText;
                        cardPrompt.setText(musicName);
                        TextView cardTitle = (TextView) discWidget.binding.subtitleView;
                        cardTitle.setText(musicShowDesc);

                        if (TextUtils.isEmpty(musicCoverUrl)) {
                            FileUtils.downloadWithName(musicCoverUrl2,
                                FileUtils.getQuatetorDir(discWidget.context, "ai_music"),
                                new DetailCoverCallback(discWidget));
                        }
                        else {
                            discWidget.postMusicName(musicCoverUrl);
                        }
                        discWidget.observeMusicName(getViewLifecycleOwner());
                    }

                }
            }
        });
    }

    @Override
    public final void initData() {
        // discWidget is assigned here and is also read by the song id observer, so that observer
        // needs it to be set: the base class calls this before initViews.
        discWidget = (BeltaRaDiscWidget) this.binding.view;
        // Captured in a final local so the destroy callback always cancels the animator of this
        // widget instance, even if discWidget is reassigned later.
        final BeltaRaDiscWidget disc = discWidget;
        getViewLifecycleOwner().getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                // Cancelling on the view lifecycle's ON_DESTROY keeps an infinitely repeating
                // animation from continuing after the fragment's view is gone.
                if (event == Lifecycle.Event.ON_DESTROY && disc.rotationAnimator != null) {
                    disc.rotationAnimator.cancel();
                }
            }
        });

        ViewModelProvider viewModelProvider = new ViewModelProvider(activity, new ViewModelFactory());
        BeltaRaPlayViewModel viewModel = viewModelProvider.get(BeltaRaPlayViewModel.class);

        viewModel.loadingState.observe(getViewLifecycleOwner(),
            new Observer() {
                @Override
                public final void onChanged(Object value) {
                    // A false value pauses rather than cancels, so the next true resumes the disc
                    // from the angle where it stopped instead of restarting from 0.
                    boolean isPlaying = (Boolean) value;
                    {
                        if (isPlaying) {
                            AnimatorSet existing = discWidget.rotationAnimator;
                            // The animator is created lazily on the first true value and stored on
                            // the widget; every later true value only resumes it.
                            if (existing == null) {
                                // Endless linear rotation of the disc
                                ViewAnimatorHelper animator = new ViewAnimatorHelper();
                                animator.init(discWidget.context);
                                animator.target = discWidget.discCard;
                                animator.repeatCount = ValueAnimator.INFINITE;
                                // The rotation runs from 0f to 360f, one full turn, so each repeat
                                // starts exactly where the previous one ended. With the linear
                                // interpolator set below, the disc turns at a constant speed and
                                // never visibly jumps.
                                animator.addRotationAnimator(10000, 0f, 360f);
                                animator.interpolator = new LinearInterpolator();

                                AnimatorSet rotationAnimator = animator.createAndStartAnimation(0);
                                discWidget.rotationAnimator = rotationAnimator;
                            } else {
                                existing.resume();
                            }
                        } else {
                            // A false value that arrives before any true one finds no animator and
                            // does nothing.
                            AnimatorSet existing = discWidget.rotationAnimator;
                            if (existing != null) {
                                existing.pause();
                            }
                        }
                    }
                }
            });
    }

}
