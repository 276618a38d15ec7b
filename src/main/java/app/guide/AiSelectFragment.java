/*
 * Fragment that shows a three-column grid of AI feature cards with preview videos, lets the user
 * toggle cards on and off, and keeps a live count of selected cards in the title text. The feature
 * list depends on the user's attribution ad type and paid flag; where a downloaded copy of a
 * preview is found, its local path replaces the remote URL. An intro sequence runs from initViews:
 * after 1.5 s a Lottie bolt animation plays, then hides itself and starts the printer text, and
 * when printing starts the card, grid and both texts fade in. The calls must run in order:
 * createView fills binding, initViews builds the adapter and text fields from it, and initVideo
 * then fills the adapter. Taps on either text send action 5 or 4 to UserManage.actionHandler,
 * depending on whether a guide video is available.
 */
package app.guide;

import android.animation.Animator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.PlayGuideDataEntity;
import com.belmevel.baselib.entities.guidetest1158.AiSelectFuncEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.ShowLimitGate;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.belmevel.baselib.widgets.QuateTorVideoView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import android.animation.AnimatorListenerAdapter;
import app.base.BaseFragment;
import app.base.ViewHolder;
import app.ui.adapter.MessageFuncAdapter;
import app.ui.binding.CompareBinding;
import app.core.AppContext;
import app.click.ClickGuard;

public class AiSelectFragment extends BaseFragment<BasePresenter> implements ViewHolder.OnItemClickListener2 {
    /**
     * Title text from binding, set in initViews; it shows the selected count and onClick matches
     * taps on it by reference.
     */
    public TextView selectCountText;
    /**
     * Grid of feature cards (binding.secondImage), given a three-column GridLayoutManager in
     * initViews.
     */
    public RecyclerView recyclerView;
    /**
     * Created in initViews and filled in initVideo, so any call that reads it, such as
     * updateSelectedCount, needs initViews to have run first.
     */
    public MessageFuncAdapter adapter;
    /**
     * Shared FunnelEventReporter instance, fetched in both initViews and initVideo.
     */
    public FunnelEventReporter funnelReporter;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Holds every view of the layout; createView sets it, and every other method reads it, casting
     * some members back to their concrete widget types.
     */
    public CompareBinding binding;

    /**
     * 动画结束后隐藏动画视图，并开始打印文字
     */
    public static final class HideAnimationListener extends AnimatorListenerAdapter
    {
        /**
         * Strong reference to the fragment, kept for as long as the Lottie view holds this
         * listener.
         */
        private final AiSelectFragment targetFragment;

        /**
         * Attached in DelayedTaskRunnable after the bolt animation has been started.
         */
        public HideAnimationListener(AiSelectFragment fragment) {
            this.targetFragment = fragment;
        }

        /**
         * Runs after the animation and its one repeat finish. It cancels and hides the Lottie view
         * so it no longer covers the layout, then starts printing; printing starts only here, and
         * the print listener set up in initViews handles its start.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            ((LottieAnimationView) targetFragment.binding.firstImage).cancelAnimation();
            ((LottieAnimationView) targetFragment.binding.firstImage).setVisibility(View.GONE);
            ((QuateTorPrinterEditText) targetFragment.binding.compareView).startPrinting();
        }
    }


    /**
     * Plain BasePresenter bound to this fragment; the fragment uses no presenter-specific logic.
     */
    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(AiSelectFragment.this);
    }

    /**
     * Inflates the layout without attaching it, looks up all seven required child views, and wraps
     * them in a CompareBinding stored in the binding field.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_ai_select, container, false);
        // i always holds the ID being looked up. When a lookup returns null, the nested ifs fall
        // through and i still names that view; for example, if compare_view is found but
        // points_view is not, i is R.id.points_view at the throw.
        int i = R.id.compare_view;
        QuateTorPrinterEditText compareView = ViewFinder.findChildViewById(R.id.compare_view, v);
        if (compareView != null) {
            i = R.id.points_view;
            QuateTorVideoView pointsView = ViewFinder.findChildViewById(R.id.points_view, v);
            if (pointsView != null) {
                i = R.id.cardView;
                CardView cardView = ViewFinder.findChildViewById(R.id.cardView, v);
                if (cardView != null) {
                    i = R.id.first_image;
                    LottieAnimationView firstImage = ViewFinder.findChildViewById(R.id.first_image, v);
                    if (firstImage != null) {
                        i = R.id.second_image;
                        RecyclerView secondImage = ViewFinder.findChildViewById(R.id.second_image, v);
                        if (secondImage != null) {
                            i = R.id.title_text;
                            TextView titleText = ViewFinder.findChildViewById(R.id.title_text, v);
                            if (titleText != null) {
                                i = R.id.info_text;
                                TextView infoText = ViewFinder.findChildViewById(R.id.info_text, v);
                                if (infoText != null) {
                                    // Built only when all seven lookups succeed; the order of the
                                    // arguments must match the CompareBinding constructor.
                                    binding = new CompareBinding((ConstraintLayout) v, compareView, pointsView, cardView, firstImage, secondImage, titleText, infoText);
                                    return binding.getRoot();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the first missing ID into its resource name, so the exception says which view the
        // layout lacks.
        String missingId = v.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Builds the feature list for the user's attribution type, points entries at local copies
     * where ShowLimitGate accepts them, hands the list to the adapter and plays the first entry.
     * It needs adapter and selectCountText, so initViews must have run before it.
     */
    @Override
    public void initVideo() {

        requireContext();
        // Reports activation through the presenter's static helper, using the context field from
        // BaseFragment.
        BasePresenter.reportActivation(context, true);
        final ArrayList<AiSelectFuncEntity> list = new ArrayList<>();
        funnelReporter = FunnelEventReporter.getInstance();
        // The list is picked by ad type, but only when paid is true; an unpaid user of any type,
        // or any type not listed, gets the final else list.
        boolean paid = UserManage.isAttributionWayPaid();
        int type = UserManage.getUserBean().attributionAdType;
        // Each branch adds its entries in a fixed order. Types 4, 6, 11 and 13 get the full nine
        // entries; types 5, 2, 9, 10 and 12 and the fallback get eight, each missing one entry;
        // type 3 gets six. Every branch adds at least one entry, so list.get(0) below always has
        // an item.
        if (type == 5 && paid) {
            list.add(new AiSelectFuncEntity("照片跳舞", "https://cdn.example/quatetor/inrto_video/intro_list/dance.mp4", R.mipmap.ic_photp_dance));
            list.add(new AiSelectFuncEntity("图生视频", "https://cdn.example/quatetor/inrto_video/intro_list/sigle_i2v.mp4", R.mipmap.ic_i2v));
            list.add(new AiSelectFuncEntity("图生视频-双图", "https://cdn.example/quatetor/inrto_video/intro_list/double_i2v.mp4", R.mipmap.ic_i2vs));
            list.add(new AiSelectFuncEntity("图生视频-三图", "https://cdn.example/quatetor/inrto_video/intro_list/i2v_triple.mp4", R.mipmap.ic_i2vt));
            list.add(new AiSelectFuncEntity("一键成片", "https://cdn.example/quatetor/inrto_video/intro_list/t2v.mp4", R.mipmap.ic_t2v));
            list.add(new AiSelectFuncEntity("口播视频", "https://cdn.example/quatetor/inrto_video/intro_list/avatar.mp4", R.mipmap.ic_k2v));
            list.add(new AiSelectFuncEntity("照片唱歌", "https://cdn.example/quatetor/inrto_video/intro_list/lip.mp4", R.mipmap.ic_photo_song));
            list.add(new AiSelectFuncEntity("AI绘图", "https://cdn.example/quatetor/inrto_video/intro_list/t2i_v1.mp4", R.mipmap.ic_t2i));
        } else if (type == 3 && paid) {
            list.add(new AiSelectFuncEntity("照片跳舞", "https://cdn.example/quatetor/inrto_video/intro_list/dance.mp4", R.mipmap.ic_photp_dance));
            list.add(new AiSelectFuncEntity("一键成片", "https://cdn.example/quatetor/inrto_video/intro_list/t2v.mp4", R.mipmap.ic_t2v));
            list.add(new AiSelectFuncEntity("口播视频", "https://cdn.example/quatetor/inrto_video/intro_list/avatar.mp4", R.mipmap.ic_k2v));
            list.add(new AiSelectFuncEntity("照片唱歌", "https://cdn.example/quatetor/inrto_video/intro_list/lip.mp4", R.mipmap.ic_photo_song));
            list.add(new AiSelectFuncEntity("一键成曲", "https://cdn.example/quatetor/inrto_video/intro_list/music.mp4", R.mipmap.ic_music));
            list.add(new AiSelectFuncEntity("AI绘图", "https://cdn.example/quatetor/inrto_video/intro_list/t2i_v1.mp4", R.mipmap.ic_t2i));
        } else if (type == 4 && paid) {
            list.add(new AiSelectFuncEntity("照片跳舞", "https://cdn.example/quatetor/inrto_video/intro_list/dance.mp4", R.mipmap.ic_photp_dance));
            list.add(new AiSelectFuncEntity("图生视频", "https://cdn.example/quatetor/inrto_video/intro_list/sigle_i2v.mp4", R.mipmap.ic_i2v));
            list.add(new AiSelectFuncEntity("图生视频-双图", "https://cdn.example/quatetor/inrto_video/intro_list/double_i2v.mp4", R.mipmap.ic_i2vs));
            list.add(new AiSelectFuncEntity("图生视频-三图", "https://cdn.example/quatetor/inrto_video/intro_list/i2v_triple.mp4", R.mipmap.ic_i2vt));
            list.add(new AiSelectFuncEntity("一键成片", "https://cdn.example/quatetor/inrto_video/intro_list/t2v.mp4", R.mipmap.ic_t2v));
            list.add(new AiSelectFuncEntity("口播视频", "https://cdn.example/quatetor/inrto_video/intro_list/avatar.mp4", R.mipmap.ic_k2v));
            list.add(new AiSelectFuncEntity("照片唱歌", "https://cdn.example/quatetor/inrto_video/intro_list/lip.mp4", R.mipmap.ic_photo_song));
            list.add(new AiSelectFuncEntity("一键成曲", "https://cdn.example/quatetor/inrto_video/intro_list/music.mp4", R.mipmap.ic_music));
            list.add(new AiSelectFuncEntity("AI绘图", "https://cdn.example/quatetor/inrto_video/intro_list/t2i_v1.mp4", R.mipmap.ic_t2i));
        } else if (type == 6 && paid) {
            list.add(new AiSelectFuncEntity("照片跳舞", "https://cdn.example/quatetor/inrto_video/intro_list/dance.mp4", R.mipmap.ic_photp_dance));
            list.add(new AiSelectFuncEntity("图生视频", "https://cdn.example/quatetor/inrto_video/intro_list/sigle_i2v.mp4", R.mipmap.ic_i2v));
            list.add(new AiSelectFuncEntity("图生视频-双图", "https://cdn.example/quatetor/inrto_video/intro_list/double_i2v.mp4", R.mipmap.ic_i2vs));
            list.add(new AiSelectFuncEntity("图生视频-三图", "https://cdn.example/quatetor/inrto_video/intro_list/i2v_triple.mp4", R.mipmap.ic_i2vt));
            list.add(new AiSelectFuncEntity("一键成片", "https://cdn.example/quatetor/inrto_video/intro_list/t2v.mp4", R.mipmap.ic_t2v));
            list.add(new AiSelectFuncEntity("口播视频", "https://cdn.example/quatetor/inrto_video/intro_list/avatar.mp4", R.mipmap.ic_k2v));
            list.add(new AiSelectFuncEntity("照片唱歌", "https://cdn.example/quatetor/inrto_video/intro_list/lip.mp4", R.mipmap.ic_photo_song));
            list.add(new AiSelectFuncEntity("一键成曲", "https://cdn.example/quatetor/inrto_video/intro_list/music.mp4", R.mipmap.ic_music));
            list.add(new AiSelectFuncEntity("AI绘图", "https://cdn.example/quatetor/inrto_video/intro_list/t2i_v1.mp4", R.mipmap.ic_t2i));
        } else if (type == 2 && paid) {
            list.add(new AiSelectFuncEntity("照片跳舞", "https://cdn.example/quatetor/inrto_video/intro_list/dance.mp4", R.mipmap.ic_photp_dance));
            list.add(new AiSelectFuncEntity("图生视频", "https://cdn.example/quatetor/inrto_video/intro_list/sigle_i2v.mp4", R.mipmap.ic_i2v));
            list.add(new AiSelectFuncEntity("图生视频-双图", "https://cdn.example/quatetor/inrto_video/intro_list/double_i2v.mp4", R.mipmap.ic_i2vs));
            list.add(new AiSelectFuncEntity("图生视频-三图", "https://cdn.example/quatetor/inrto_video/intro_list/i2v_triple.mp4", R.mipmap.ic_i2vt));
            list.add(new AiSelectFuncEntity("一键成片", "https://cdn.example/quatetor/inrto_video/intro_list/t2v.mp4", R.mipmap.ic_t2v));
            list.add(new AiSelectFuncEntity("口播视频", "https://cdn.example/quatetor/inrto_video/intro_list/avatar.mp4", R.mipmap.ic_k2v));
            list.add(new AiSelectFuncEntity("照片唱歌", "https://cdn.example/quatetor/inrto_video/intro_list/lip.mp4", R.mipmap.ic_photo_song));
            list.add(new AiSelectFuncEntity("一键成曲", "https://cdn.example/quatetor/inrto_video/intro_list/music.mp4", R.mipmap.ic_music));
        } else if (type == 9 && paid) {
            list.add(new AiSelectFuncEntity("图生视频", "https://cdn.example/quatetor/inrto_video/intro_list/sigle_i2v.mp4", R.mipmap.ic_i2v));
            list.add(new AiSelectFuncEntity("图生视频-双图", "https://cdn.example/quatetor/inrto_video/intro_list/double_i2v.mp4", R.mipmap.ic_i2vs));
            list.add(new AiSelectFuncEntity("图生视频-三图", "https://cdn.example/quatetor/inrto_video/intro_list/i2v_triple.mp4", R.mipmap.ic_i2vt));
            list.add(new AiSelectFuncEntity("一键成片", "https://cdn.example/quatetor/inrto_video/intro_list/t2v.mp4", R.mipmap.ic_t2v));
            list.add(new AiSelectFuncEntity("口播视频", "https://cdn.example/quatetor/inrto_video/intro_list/avatar.mp4", R.mipmap.ic_k2v));
            list.add(new AiSelectFuncEntity("照片唱歌", "https://cdn.example/quatetor/inrto_video/intro_list/lip.mp4", R.mipmap.ic_photo_song));
            list.add(new AiSelectFuncEntity("一键成曲", "https://cdn.example/quatetor/inrto_video/intro_list/music.mp4", R.mipmap.ic_music));
            list.add(new AiSelectFuncEntity("AI绘图", "https://cdn.example/quatetor/inrto_video/intro_list/t2i_v1.mp4", R.mipmap.ic_t2i));
        } else if (type == 10 && paid) {
            list.add(new AiSelectFuncEntity("照片跳舞", "https://cdn.example/quatetor/inrto_video/intro_list/dance.mp4", R.mipmap.ic_photp_dance));
            list.add(new AiSelectFuncEntity("图生视频", "https://cdn.example/quatetor/inrto_video/intro_list/sigle_i2v.mp4", R.mipmap.ic_i2v));
            list.add(new AiSelectFuncEntity("图生视频-双图", "https://cdn.example/quatetor/inrto_video/intro_list/double_i2v.mp4", R.mipmap.ic_i2vs));
            list.add(new AiSelectFuncEntity("图生视频-三图", "https://cdn.example/quatetor/inrto_video/intro_list/i2v_triple.mp4", R.mipmap.ic_i2vt));
            list.add(new AiSelectFuncEntity("一键成片", "https://cdn.example/quatetor/inrto_video/intro_list/t2v.mp4", R.mipmap.ic_t2v));
            list.add(new AiSelectFuncEntity("照片唱歌", "https://cdn.example/quatetor/inrto_video/intro_list/lip.mp4", R.mipmap.ic_photo_song));
            list.add(new AiSelectFuncEntity("一键成曲", "https://cdn.example/quatetor/inrto_video/intro_list/music.mp4", R.mipmap.ic_music));
            list.add(new AiSelectFuncEntity("AI绘图", "https://cdn.example/quatetor/inrto_video/intro_list/t2i_v1.mp4", R.mipmap.ic_t2i));
        } else if (type == 11 && paid) {
            list.add(new AiSelectFuncEntity("照片跳舞", "https://cdn.example/quatetor/inrto_video/intro_list/dance.mp4", R.mipmap.ic_photp_dance));
            list.add(new AiSelectFuncEntity("图生视频", "https://cdn.example/quatetor/inrto_video/intro_list/sigle_i2v.mp4", R.mipmap.ic_i2v));
            list.add(new AiSelectFuncEntity("图生视频-双图", "https://cdn.example/quatetor/inrto_video/intro_list/double_i2v.mp4", R.mipmap.ic_i2vs));
            list.add(new AiSelectFuncEntity("图生视频-三图", "https://cdn.example/quatetor/inrto_video/intro_list/i2v_triple.mp4", R.mipmap.ic_i2vt));
            list.add(new AiSelectFuncEntity("一键成片", "https://cdn.example/quatetor/inrto_video/intro_list/t2v.mp4", R.mipmap.ic_t2v));
            list.add(new AiSelectFuncEntity("口播视频", "https://cdn.example/quatetor/inrto_video/intro_list/avatar.mp4", R.mipmap.ic_k2v));
            list.add(new AiSelectFuncEntity("照片唱歌", "https://cdn.example/quatetor/inrto_video/intro_list/lip.mp4", R.mipmap.ic_photo_song));
            list.add(new AiSelectFuncEntity("一键成曲", "https://cdn.example/quatetor/inrto_video/intro_list/music.mp4", R.mipmap.ic_music));
            list.add(new AiSelectFuncEntity("AI绘图", "https://cdn.example/quatetor/inrto_video/intro_list/t2i_v1.mp4", R.mipmap.ic_t2i));
        } else if (type == 12 && paid) {
            list.add(new AiSelectFuncEntity("照片跳舞", "https://cdn.example/quatetor/inrto_video/intro_list/dance.mp4", R.mipmap.ic_photp_dance));
            list.add(new AiSelectFuncEntity("图生视频", "https://cdn.example/quatetor/inrto_video/intro_list/sigle_i2v.mp4", R.mipmap.ic_i2v));
            list.add(new AiSelectFuncEntity("图生视频-双图", "https://cdn.example/quatetor/inrto_video/intro_list/double_i2v.mp4", R.mipmap.ic_i2vs));
            list.add(new AiSelectFuncEntity("图生视频-三图", "https://cdn.example/quatetor/inrto_video/intro_list/i2v_triple.mp4", R.mipmap.ic_i2vt));
            list.add(new AiSelectFuncEntity("一键成片", "https://cdn.example/quatetor/inrto_video/intro_list/t2v.mp4", R.mipmap.ic_t2v));
            list.add(new AiSelectFuncEntity("口播视频", "https://cdn.example/quatetor/inrto_video/intro_list/avatar.mp4", R.mipmap.ic_k2v));
            list.add(new AiSelectFuncEntity("一键成曲", "https://cdn.example/quatetor/inrto_video/intro_list/music.mp4", R.mipmap.ic_music));
            list.add(new AiSelectFuncEntity("AI绘图", "https://cdn.example/quatetor/inrto_video/intro_list/t2i_v1.mp4", R.mipmap.ic_t2i));
        } else if (type == 13 && paid) {
            list.add(new AiSelectFuncEntity("照片跳舞", "https://cdn.example/quatetor/inrto_video/intro_list/dance.mp4", R.mipmap.ic_photp_dance));
            list.add(new AiSelectFuncEntity("图生视频", "https://cdn.example/quatetor/inrto_video/intro_list/sigle_i2v.mp4", R.mipmap.ic_i2v));
            list.add(new AiSelectFuncEntity("图生视频-双图", "https://cdn.example/quatetor/inrto_video/intro_list/double_i2v.mp4", R.mipmap.ic_i2vs));
            list.add(new AiSelectFuncEntity("图生视频-三图", "https://cdn.example/quatetor/inrto_video/intro_list/i2v_triple.mp4", R.mipmap.ic_i2vt));
            list.add(new AiSelectFuncEntity("一键成片", "https://cdn.example/quatetor/inrto_video/intro_list/t2v.mp4", R.mipmap.ic_t2v));
            list.add(new AiSelectFuncEntity("口播视频", "https://cdn.example/quatetor/inrto_video/intro_list/avatar.mp4", R.mipmap.ic_k2v));
            list.add(new AiSelectFuncEntity("照片唱歌", "https://cdn.example/quatetor/inrto_video/intro_list/lip.mp4", R.mipmap.ic_photo_song));
            list.add(new AiSelectFuncEntity("一键成曲", "https://cdn.example/quatetor/inrto_video/intro_list/music.mp4", R.mipmap.ic_music));
            list.add(new AiSelectFuncEntity("AI绘图", "https://cdn.example/quatetor/inrto_video/intro_list/t2i_v1.mp4", R.mipmap.ic_t2i));
        } else {
            list.add(new AiSelectFuncEntity("照片跳舞", "https://cdn.example/quatetor/inrto_video/intro_list/dance.mp4", R.mipmap.ic_photp_dance));
            list.add(new AiSelectFuncEntity("图生视频", "https://cdn.example/quatetor/inrto_video/intro_list/sigle_i2v.mp4", R.mipmap.ic_i2v));
            list.add(new AiSelectFuncEntity("图生视频-双图", "https://cdn.example/quatetor/inrto_video/intro_list/double_i2v.mp4", R.mipmap.ic_i2vs));
            list.add(new AiSelectFuncEntity("图生视频-三图", "https://cdn.example/quatetor/inrto_video/intro_list/i2v_triple.mp4", R.mipmap.ic_i2vt));
            list.add(new AiSelectFuncEntity("口播视频", "https://cdn.example/quatetor/inrto_video/intro_list/avatar.mp4", R.mipmap.ic_k2v));
            list.add(new AiSelectFuncEntity("照片唱歌", "https://cdn.example/quatetor/inrto_video/intro_list/lip.mp4", R.mipmap.ic_photo_song));
            list.add(new AiSelectFuncEntity("一键成曲", "https://cdn.example/quatetor/inrto_video/intro_list/music.mp4", R.mipmap.ic_music));
            list.add(new AiSelectFuncEntity("AI绘图", "https://cdn.example/quatetor/inrto_video/intro_list/t2i_v1.mp4", R.mipmap.ic_t2i));
        }


        // Local download folder under the app's directory, resolved from the current activity;
        // downloaded previews are looked for here.
        String targetDir = FileUtils.getQuatetorDir(AppContext.getCurrentActivity(), "download_resources");

        // 遍历列表，寻找已下载到本地的视频并更新路径
        for (AiSelectFuncEntity data : list) {
            // Only entries that still hold a remote URL are checked; an entry that already holds a
            // local path is left as is.
            if (data.videoUrl.startsWith("https") || data.videoUrl.startsWith("http")) {

                // Derives the local file name from the URL, so the same URL always maps to the
                // same file in download_resources.
                String targetFilename = FileUtils.buildParentAndNameKey(data.videoUrl);

                File localFile = new File(targetDir, targetFilename);
                // 检查文件是否存在、是否为文件
                if (ShowLimitGate.isWithinLimit(localFile.getPath())) {
                    // The entry now plays from the local path instead of streaming; when the check
                    // fails, videoUrl keeps its remote URL.
                    data.videoUrl = localFile.getPath();

                } else {
                    ShowLimitGate.getInstance();
                    FileUtils.buildParentAndNameKey(data.videoUrl);
                }
            }
        }
        // 提交更新后的列表

        adapter.setData(list);
        // Recounts after the data is set so the title reflects the new items. The first entry of
        // the list then starts playing in the preview player, and its cover is loaded.
        updateSelectedCount();
        //默认播放第一个
        AiSelectFuncEntity item = list.get(0);
        ((QuateTorVideoView) binding.pointsView).play(item.videoUrl, true, true, true, null);
        ((QuateTorVideoView) binding.pointsView).loadCover(item.frameUrl);


    }


    /**
     * Resets the preview player only; the list and the selections are kept.
     */
    @Override
    public void refreshData() {
        ((QuateTorVideoView) binding.pointsView).reset();
    }

    /**
     * Wires the grid, item clicks, the printer callback and the delayed intro, and gives the title
     * text its first count inside DelayedTaskRunnable.
     */
    @Override
    public void initViews() {
        // These fields alias views in binding, so binding must already be set by createView.
        // onClick identifies the tapped view by reference against selectCountText.
        recyclerView = (RecyclerView) binding.secondImage;
        // selectCountText is the same object as binding.titleText, which is why onClick can
        // compare by reference against either one.
        selectCountText = binding.titleText;
        funnelReporter = FunnelEventReporter.getInstance();
        // Funnel steps 4, 5 and 6 are reported in that order, and only when the play guide is
        // enabled.
        if (UserManage.shouldShowPlayGuide()) {
            funnelReporter.reportFunnelStep(4, FunnelEventReporter.funnelId2095);
            funnelReporter.reportFunnelStep(5, FunnelEventReporter.funnelId2095);
            funnelReporter.reportFunnelStep(6, FunnelEventReporter.funnelId2095);
        }
        adapter = new MessageFuncAdapter(context, 1);
        // Item taps come back to onItemClick with the tapped child view, which decides between
        // preview and toggle.
        adapter.setOnItemClickListener2(this);
        // Three columns; the eight-entry lists fill rows of 3, 3 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);


        ((QuateTorPrinterEditText) binding.compareView).setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {

            // Reveals the four hidden views when the printer starts. It depends on
            // HideAnimationListener having called startPrinting.
            @Override
            public void onPrintStart() {

                binding.cardView.setVisibility(View.VISIBLE);
                binding.secondImage.setVisibility(View.VISIBLE);
                binding.titleText.setVisibility(View.VISIBLE);
                binding.infoText.setVisibility(View.VISIBLE);


                // One fade from fully transparent to opaque over 1500 ms; fillAfter keeps the
                // views opaque once it ends instead of snapping back.
                Animation ainAnimation = new AlphaAnimation(0.0f, 1.0f);
                ainAnimation.setDuration(1500);
                ainAnimation.setFillAfter(true); // 动画结束后保持透明度~
                // The same Animation instance is started on all four views, so they fade in
                // together on one timeline.
                binding.cardView.startAnimation(ainAnimation);

                binding.secondImage.startAnimation(ainAnimation);
                binding.titleText.startAnimation(ainAnimation);
                binding.infoText.startAnimation(ainAnimation);
            }

            // Nothing happens when printing finishes; the views revealed at start stay visible.
            @Override
            public void onPrintFinish() {


            }
        });


        // Starts the intro 1500 ms after the views are wired; the runnable holds the fragment only
        // weakly and does nothing if the fragment has gone.
        binding.firstImage.postDelayed(new DelayedTaskRunnable(this), 1500);
        // Both texts send taps to onClick, which tells them apart by reference.
        selectCountText.setOnClickListener(this);
        binding.infoText.setOnClickListener(this);
    }


    /**
     * 延迟播放闪电动画，结束后开始打印文字
     */
    private static class DelayedTaskRunnable implements Runnable {
        /**
         * WeakReference lets the fragment be collected while the delayed post is still pending on
         * the view's queue.
         */
        private final WeakReference<AiSelectFragment> weakFragment;

        /**
         * Built in initViews and posted on binding.firstImage with a 1500 ms delay.
         */
        DelayedTaskRunnable(AiSelectFragment fragment) {
            this.weakFragment = new WeakReference<>(fragment);
        }

        /**
         * Sets the count text, shows the printer view, then loads and plays the bolt animation;
         * the listener added last hides it and starts printing.
         */
        @Override
        public void run() {
            AiSelectFragment fragment = weakFragment.get();
            // Returns early if the fragment was collected or detached before the delay ran, since
            // binding and getString need an attached fragment.
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
            // First place the count text is set, so it shows before the printer view appears.
            fragment.updateSelectedCount();

            // The printer view is made visible before the animation starts, but it prints only
            // once HideAnimationListener calls startPrinting.
            fragment.binding.compareView.setVisibility(View.VISIBLE);
            ((LottieAnimationView) fragment.binding.firstImage).setAnimation("lottie/ai-select/shandian.json");
            ((LottieAnimationView) fragment.binding.firstImage).setRepeatCount(1);
            ((LottieAnimationView) fragment.binding.firstImage).playAnimation();
            ((LottieAnimationView) fragment.binding.firstImage).addAnimatorListener(new HideAnimationListener(fragment));
        }
    }


    /**
     * Counts entries with isSelect set, for example 3 of 8 selected shows the string filled with
     * 3. An empty list shows 0. Every item in adapter.getItems() is assumed to be an
     * AiSelectFuncEntity.
     */
    public void updateSelectedCount() {
        // Counting starts at 0, so an empty adapter shows 0 selected.
        int count = 0;
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (((AiSelectFuncEntity) adapter.getItems().get(i)).isSelect) {
                count++;
            }
        }
        // Fills the count into the create_select_num string resource; getString needs the fragment
        // to be attached.
        selectCountText.setText(getString(R.string.create_select_num, count));
    }

    /**
     * Handles taps inside a grid card: the play button previews that entry's video, and any other
     * tapped child toggles the selection.
     */
    @Override
    public void onItemClick(ViewHolder viewHolder, View v, Object data, int position) {
        // The data object is the adapter item for this position, so toggling isSelect changes the
        // same object updateSelectedCount reads.
        AiSelectFuncEntity d = (AiSelectFuncEntity) data;
        // These views are looked up in the tapped card's holder, so the overlay and icon changes
        // touch only that card.
        ImageView img_video = (ImageView) viewHolder.getView(R.id.img_play);
        View olBg = viewHolder.getView(R.id.vol_bg);
        ImageView imgSelect = (ImageView) viewHolder.getView(R.id.image_select);
        // Compared by reference with the card's play button; taps on any other child view of the
        // card count as a selection toggle.
        if (v == img_video) {
            //播放某个视频
            ((QuateTorVideoView) binding.pointsView).play(d.videoUrl, true, true, true, null);
            ((QuateTorVideoView) binding.pointsView).loadCover(d.frameUrl);
        } else {
            // Flips the flag on the entry itself. Selected cards show the overlay and the chosen
            // icon; unselected cards hide the overlay and show the other icon.
            d.setSelect(!d.isSelect);
            if (d.isSelect()) {
                olBg.setVisibility(View.VISIBLE);
                imgSelect.setImageResource(R.mipmap.ic_select_choose);
            } else {
                olBg.setVisibility(View.GONE);
                imgSelect.setImageResource(R.mipmap.ic_select_choose2);
            }
            // Recounts every item rather than adding or subtracting one, so the title always
            // matches the adapter's flags; for example, toggling one of three selected cards off
            // shows 2.
            updateSelectedCount();

        }
    }


    /**
     * Fragment passes true here when the fragment becomes hidden, so playback pauses on hide;
     * becoming shown does not resume it here.
     */
    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            ((QuateTorVideoView) binding.pointsView).getVideoView().pause();
        }
    }


    /**
     * Pauses the preview on every pause; onResume resumes it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((QuateTorVideoView) binding.pointsView).getVideoView().pause();
    }

    /**
     * 真正恢复
     */
    @Override
    public void onResume() {
        // Resumes only while the fragment is not hidden, so a fragment paused while hidden stays
        // silent when its host resumes.
        super.onResume();
        if (!isHidden()) {
            ((QuateTorVideoView) binding.pointsView).resumePlayback();
        }
    }

    /**
     * Only defers to BaseFragment; no extra player teardown is done here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Both clickable texts lead to the same place. Page 5 is chosen when the guide video is
     * enabled and guide data with a non-empty guideVideoUrl exists. Otherwise page 4 is chosen.
     * Nothing happens while actionHandler is null.
     */
    @Override
    public void onClick(View v) {
        // 使用 ClickGuard 防止快速重复点击
        if (ClickGuard.isFastClick(v)) return;

        // Tap on the count text. actionHandler is checked first, so without it neither the guide
        // settings nor the guide data are read.
        if (v == selectCountText) {
            if (UserManage.actionHandler != null) {
                boolean isGuideVideo = UserManage.shouldShowPlayGuide();
                PlayGuideDataEntity guideDataEntity;
                // Thanks to short-circuiting, getPlayGuideDataEntity is called only when the guide
                // is enabled; a null entity or a null or zero-length guideVideoUrl leaves
                // isGuideVideo false.
                if (!isGuideVideo || (guideDataEntity = UserManage.getPlayGuideDataEntity()) == null || TextUtils.isEmpty(guideDataEntity.guideVideoUrl)) {
                    isGuideVideo = false;
                } else {
                    isGuideVideo = true;
                }
                // Guide enabled with a usable guideVideoUrl sends action 5; any other case sends
                // action 4.
                if (isGuideVideo) {
                    UserManage.actionHandler.onAction(5);
                } else {
                    UserManage.actionHandler.onAction(4);
                }
            }
        } else if (v == binding.infoText) {
            // Tap on the info text. Unlike the branch above, the guide settings and data are read
            // first and actionHandler is checked afterwards.
            boolean isGuideVideo = UserManage.shouldShowPlayGuide();
            PlayGuideDataEntity guideDataEntity;
            // Same rule as above, but here the guide data is read before actionHandler is checked.
            if (!isGuideVideo || (guideDataEntity = UserManage.getPlayGuideDataEntity()) == null || TextUtils.isEmpty(guideDataEntity.guideVideoUrl)) {
                isGuideVideo = false;
            } else {
                isGuideVideo = true;
            }
            // Without an actionHandler the computed choice is dropped and nothing happens.
            if (UserManage.actionHandler != null) {
                if (isGuideVideo) {
                    UserManage.actionHandler.onAction(5);
                } else {
                    UserManage.actionHandler.onAction(4);
                }
            }
        }
    }


}
