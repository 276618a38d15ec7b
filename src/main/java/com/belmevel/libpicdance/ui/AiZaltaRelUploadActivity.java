/*
 * Upload page for one dance style. The style arrives as JSON in the param extra, sets the page
 * title and is handed back to the activity-scoped AiZaltaRelViewModel as JSON whenever refreshData
 * runs. UploadFragment fills frame_container, and the view model's resultData is passed to an
 * UploadResultObserver bound to this activity. refreshData reads viewModel, so it relies on
 * initData having created it. When the test-animation flag is on, the title ignores the style.
 */
package com.belmevel.libpicdance.ui;

import com.belmevel.baselib.utils.ActionRouter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.h;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.libpicdance.R;

import com.belmevel.libpicdance.entities.DanceStyleConfigEntity;
import com.belmevel.libpicdance.ui.fragment.UploadFragment;
import com.belmevel.libpicdance.viewmodel.AiZaltaRelViewModel;

import com.belmevel.libaimusic.viewmodel.ViewModelFactory;

import app.lorrotor.HomeTab;

import observers.UploadResultObserver;

import com.alibaba.fastjson.JSON;

import uploadbinding.ActivityAiPicDanceUploadBinding;

import com.belmevel.quatetor.ui.ViewFinder;

/*照片跳舞上传照片页面*/
public class AiZaltaRelUploadActivity extends BaseBindActivity<BasePresenter> {
    public ActivityAiPicDanceUploadBinding binding;
    public AiZaltaRelViewModel viewModel;
    /**
     * Null when parsing the param extra yields null; the title then falls back to the default text
     * and refreshData sends an empty string.
     */
    public DanceStyleConfigEntity danceStyleConfig;

    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_ai_pic_dance_upload, null, false);
        ConstraintLayout root = (ConstraintLayout) view;
        int viewId = R.id.frame_container;
        FrameLayout frameContainer = (FrameLayout) ViewFinder.findChildViewById(viewId, view);
        if (frameContainer != null) {
            viewId = R.id.img_page_close;
            ImageView imgPageClose = (ImageView) ViewFinder.findChildViewById(viewId, view);
            if (imgPageClose != null) {
                viewId = R.id.pic_dance_history;
                ImageView zaltaRelHistory = (ImageView) ViewFinder.findChildViewById(viewId, view);
                if (zaltaRelHistory != null) {
                    viewId = R.id.tv_title;
                    TextView tvTitle = (TextView) ViewFinder.findChildViewById(viewId, view);
                    if (tvTitle != null) {
                        viewId = R.id.view_top_bar;
                        // view_top_bar must exist but is not kept in the binding, unlike the other
                        // four views.
                        if (ViewFinder.findChildViewById(viewId, view) != null) {
                            // Built only after every lookup succeeds; if any view is missing, the
                            // binding stays null and the exception below is thrown instead.
                            binding = new ActivityAiPicDanceUploadBinding(root, frameContainer, imgPageClose,
                                    zaltaRelHistory, tvTitle);
                            return root;
                        }
                    }
                }
            }
        }
        // 布局中缺少必需的控件
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
        String param = getIntent().getStringExtra("param");

        // 舞蹈的数据
        danceStyleConfig = h.fromJson(DanceStyleConfigEntity.class, param);
        binding.imgPageClose.setOnClickListener(this);
        binding.zaltaRelHistory.setOnClickListener(this);
        replaceFragment(getSupportFragmentManager(), UploadFragment.class, binding.frameContainer.getId());

        ViewModelFactory factory = new ViewModelFactory();
        // The provider is scoped to this activity, so the same AiZaltaRelViewModel survives
        // configuration changes for any caller that uses this activity as owner.
        viewModel = new ViewModelProvider(this, factory).get(AiZaltaRelViewModel.class);

        // Tied to this activity's lifecycle, so results are delivered only while it is at least
        // started, and delivery stops once it is destroyed.
        viewModel.resultData.observe(this, new UploadResultObserver(this));

        // 测试动画视频功能
        if((UserManage.getUserBean() != null) && UserManage.getUserBean().animVideoTestOnOrOff) {
            binding.tvTitle.setText("动画视频");
        }else{
            // Example: a config with danceName set shows that name, while a null config shows the
            // default pic-dance title.
            binding.tvTitle.setText(danceStyleConfig == null ? "照片跳舞" : danceStyleConfig.danceName);
        }
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void releaseData() {

    }


    @Override
    public final void refreshData(){
        super.refreshData();
        // Serializes the whole config back to JSON on each refresh; with no config, the view model
        // gets an empty string, never null.
        String json = danceStyleConfig == null?"":JSON.toJSONString(danceStyleConfig);
        // setValue must run on the main thread and notifies active observers of styleParam
        // immediately.
        viewModel.styleParam.setValue(json);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.imgPageClose) {
            finish();
        } else if (v == binding.zaltaRelHistory) {
            // Always opens the AI_PIC_DANCE history, even when the test-animation flag changed the
            // title.
            ActionRouter.getInstance().openHistory(HomeTab.AI_PIC_DANCE.id);
        }
    }
}
