package com.belmevel.libaipicmosaic.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.DensityUtils;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.StatusBarUtils;
import com.belmevel.libaipicmosaic.R;
import com.belmevel.libaipicmosaic.entities.PelviNorHistoryEntity;
import com.belmevel.libaipicmosaic.pop.PopPelviNorToolMore;
import com.belmevel.libaipicmosaic.pop.PopMosaicDetail;
import com.belmevel.libaipicmosaic.vm.PelviNorViewModel;

import databinding.PowerPointPlayBinding;

import app.pelvinor.task.PelviNorTaskManager;
import app.pelvinor.task.ImageDownloadTask;
import app.base.ViewHolder;
import app.lifecycle.ViewModelFactory;
import app.daltador.history.HistoryImagePagerAdapter;
import app.daltador.history.DaltaDorPlayAdapter;
import detail.DetailPageChangeListener;
import detail.DetailTabSelectedListener;

import pelvinor.callbacks.PelviNorPlayLoadingObserver;
import pelvinor.callbacks.PelviNorPlayResultObserver;

import app.core.AppContext;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the images of one history entry in a grid. initViews needs binding from
 * inflateContentView; it parses the entry from the intent, sets up the adapter and observes the
 * view model. initData then needs historyEntity and adapter: it takes the first successful image
 * as the sizing sample. A local file is sized and loaded at once; a remote one goes through
 * checkVideoUrl with an ImageDownloadTask, and ImageCheckCallback then ShowImageRunnable apply the
 * same sizing later. Tapping a successful item opens PopMosaicDetail, and the more button opens
 * PopPelviNorToolMore, whose delete uses viewModel.
 */
public class PelviNorPlayActivity extends BaseBindActivity<BasePresenter> implements ViewHolder.OnItemClickListener, PopPelviNorToolMore.ToolMoreListener {

    /**
     * Public because PopPelviNorToolMore.onConfirm posts the delete through it.
     */
    public PelviNorViewModel viewModel;

    /**
     * ShowImageRunnable treats a completed URL equal to this value as text, that is "0", as a
     * failed image check.
     */
    public static final int NO_VALUE = 0;

    public PowerPointPlayBinding binding;

    public DaltaDorPlayAdapter adapter;

    public PelviNorHistoryEntity historyEntity;

    /**
     * Replaced on each tap of the more button; onActivityResult forwards picked images to its
     * report popup.
     */
    public PopPelviNorToolMore toolMorePop;

    @Override
    public final void onItemClick(ViewHolder holder, Object o, int position) {
        PelviNorHistoryEntity.ImgInfo imgInfo = (PelviNorHistoryEntity.ImgInfo) o;
        if (imgInfo.getIsSuccess()) {
            List<PelviNorHistoryEntity.ImgInfo> imgInfos = historyEntity.imgInfos;
            String imgUrl = imgInfo.imgUrl;
            PelviNorTaskManager.TaskListener taskListener = PelviNorTaskManager.taskListener;
            PopMosaicDetail pop = new PopMosaicDetail(AppContext.getCurrentActivity());
            pop.imgInfos = imgInfos;
            HistoryImagePagerAdapter pagerAdapter = new HistoryImagePagerAdapter(imgInfos);
            pop.imagePager.setAdapter(pagerAdapter);
            LayoutInflater inflater = LayoutInflater.from(pop.context);
            List<PelviNorHistoryEntity.ImgInfo> successListInfo = new ArrayList<>();
            int imgLength = imgInfos.size();
            int initPosition = 0;
            for (int i = 0; i < imgLength; i++) {
                PelviNorHistoryEntity.ImgInfo info = imgInfos.get(i);
                if (info.getIsSuccess()) {
                    View tabView = inflater.inflate(R.layout.layout_pic_mosaic_detail_tab_item, pop.tabLayout, false);
                    TabLayout.Tab tabItem = pop.tabLayout.newTab();
                    tabItem.setCustomView(tabView);
                    // The tabs only mark position and cannot be tapped.
                    tabItem.view.setClickable(false);
                    pop.tabLayout.addTab(tabItem);
                    successListInfo.add(info);
                }
            }

            for (int i = 0; i < successListInfo.size(); i++) {
                if (imgUrl.equals(successListInfo.get(i).imgUrl)) {
                    initPosition = i;
                    break;
                }
            }
            pop.imagePager.addOnPageChangeListener(new DetailPageChangeListener(pop, imgInfos));
            pop.tabSelectionListener = new DetailTabSelectedListener(pop);
            pop.tabLayout.addOnTabSelectedListener(pop.tabSelectionListener);
            // Called by hand so the starting dot is tinted at once. The tapped image is
            // successful, so at least one tab exists and getTabAt(initPosition) finds it.
            pop.tabSelectionListener.onTabSelected(pop.tabLayout.getTabAt(initPosition));
            pop.imagePager.setCurrentItem(initPosition);
            pop.showPopupWindow();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1001 is the image picked for the report form, passed on to the report
            // popup of the latest menu.
            if (requestCode == 1001 && toolMorePop != null) {
                toolMorePop.illegalReportPop.handlePickedImage(data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.imgPageClose) {
            finish();
        } else if (v == binding.imgToolMore) {
            toolMorePop = new PopPelviNorToolMore(this);
            // The entry id becomes the ids string used by both delete and report.
            toolMorePop.imageIds = historyEntity.id + "";
            toolMorePop.listener = this;
            toolMorePop.showPopupWindow(binding.imgToolMore);
        }
    }

    @Override
    public final void releaseData() {

    }

    @Override
    public final void initViews() {
        // The entry arrives as JSON under KEY_BUNDLE_PARAM; initData checks it for null before
        // use.
        historyEntity = android.support.v4.media.AppHelper.fromJson(PelviNorHistoryEntity.class, getIntent().getStringExtra("KEY_BUNDLE_PARAM"));

        binding.imgPageClose.setOnClickListener(this);
        binding.imgToolMore.setOnClickListener(this);

        adapter = new DaltaDorPlayAdapter(PelviNorPlayActivity.this);
        // Two columns by default. The sizing step swaps in a single-column list for new-version
        // horizontal entries.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        binding.rvPic.setLayoutManager(layoutManager);
        binding.rvPic.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // Scoped to this activity, so the loading and result observers live and stop with it.
        viewModel = new ViewModelProvider(PelviNorPlayActivity.this, new ViewModelFactory()).get(PelviNorViewModel.class);
        viewModel.loadingLiveData.observe(this, new PelviNorPlayLoadingObserver(this));
        viewModel.pelviNorPlayResultLiveData.observe(this, new PelviNorPlayResultObserver(this));


    }

    @Override
    public final void initData() {
        // Offline, nothing is loaded and no message is shown.
        if (NetworkUtils.isNetworkUnavailable()) return;
        PelviNorHistoryEntity.ImgInfo imgInfo = null;
        if (historyEntity != null) {
            // Every item gets one shared height, taken from the first successful image.
            for (PelviNorHistoryEntity.ImgInfo info : historyEntity.imgInfos) {
                if (info.getIsSuccess()) {
                    imgInfo = info;
                    break;
                }
            }
        }
        // With no entry, or no successful image in it, the user sees an error toast and the screen
        // closes.
        if (historyEntity != null && imgInfo != null) {
            String imgUrl = imgInfo.imgUrl;
            String fileLocalPath = PelviNorTaskManager.getLocalPath(imgUrl);
            if (imgInfo.isLocalPath()) {
                Bitmap bitmap = BitmapFactory.decodeFile(imgInfo.getImgUrl());
                // A local file that fails to decode also ends the screen with the error toast.
                if (bitmap == null) {
                    Toast.makeText(AppContext.getCurrentActivity(), "数据异常，请退出重试", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                Bitmap rotateBitmap = FileUtils.rotateBitmapByExif(imgInfo.getImgUrl(), bitmap);
                int width = rotateBitmap.getWidth();
                int height = rotateBitmap.getHeight();
                int screenWidth = NetworkUtils.getScreenWidth(this);
                // New-version horizontal entries use the full screen width in one column; all
                // others use half the width for each of two columns.
                if (historyEntity.getIsNewVersion() && historyEntity.getIsHorPicType()) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    binding.rvPic.setLayoutManager(layoutManager);
                } else {
                    screenWidth = screenWidth / 2;
                }

                // item height keeps the image's aspect ratio at the column width
                int imageHeight = NetworkUtils.toBigDecimal(screenWidth).multiply(NetworkUtils.toBigDecimal(height)).divide(NetworkUtils.toBigDecimal(width), 0, RoundingMode.DOWN).intValue();
                // The spacer vZw is hidden when two rows of items fill the height left after 88dp
                // and the status bar. For example, on a 2400px screen where 88dp is 264px and the
                // status bar is 72px, 2064px remain, and an 810px item gives 1620px, so vZw stays
                // visible.
                if (imageHeight * 2 >= (NetworkUtils.getScreenHeight(this) - DensityUtils.dpToPx(88) - StatusBarUtils.getStatusBarHeight(this))) {
                    binding.vZw.setVisibility(View.GONE);
                } else {
                    binding.vZw.setVisibility(View.VISIBLE);
                }

                // The height is set before setData so items bound afterwards use it.
                adapter.imageHeight = imageHeight;
                adapter.setData(historyEntity.imgInfos);
                adapter.notifyDataSetChanged();
            } else {
                // The sizing happens later in ShowImageRunnable, once the check reports a URL.
                ImageCheckCallback playCallback = new ImageCheckCallback(this, imgInfo);
                if (imgInfo.getIsSuccess()) {
                    VideoManager.getInstance().checkVideoUrl(imgUrl, new ImageDownloadTask(imgUrl, playCallback));
                }
            }

        } else {
            Toast.makeText(AppContext.getCurrentActivity(), "数据异常，请退出重试", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_ai_pic_mosaic_play, null, false);
        // every bound view must exist; the last id looked up names the missing one
        int id = R.id.c_show_pic;
        ConstraintLayout cShowPic = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
        if (cShowPic != null) {
            id = R.id.container_top_bar;
            ConstraintLayout containerTopBar = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (containerTopBar != null) {
                id = R.id.img_page_close;
                ImageView imgPageClose = (ImageView) ViewFinder.findChildViewById(id, view);
                if (imgPageClose != null) {
                    id = R.id.img_tool_more;
                    ImageView imgToolMore = (ImageView) ViewFinder.findChildViewById(id, view);
                    if (imgToolMore != null) {
                        id = R.id.rv_pic;
                        RecyclerView rvPic = (RecyclerView) ViewFinder.findChildViewById(id, view);
                        if (rvPic != null) {
                            id = R.id.tv_video_title;
                            // This view must be present, but the binding does not keep it.
                            if (ViewFinder.findChildViewById(id, view) != null) {
                                id = R.id.v_zw;
                                View vZw = ViewFinder.findChildViewById(id, view);
                                if (vZw != null) {
                                    id = R.id.view_status_bar;
                                    View viewStatusBar = ViewFinder.findChildViewById(id, view);
                                    if (viewStatusBar != null) {
                                        // The layout root must itself be a ConstraintLayout for
                                        // this cast and for the binding.
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        binding = new PowerPointPlayBinding(root, cShowPic, containerTopBar, imgPageClose, imgToolMore, rvPic, vZw, viewStatusBar);
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }


    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }


}
