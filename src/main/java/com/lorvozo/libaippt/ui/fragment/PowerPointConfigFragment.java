/*
 * Drives the PPT generation setup screen by turning a chosen input mode and its text into an
 * audited generation request. createView checks the layout's required children and builds a
 * binding. initViews connects the tab, inspiration, style-tag and template lists to observers on
 * an activity-scoped AiPptViewModel, and initListener starts the list requests and adds a text
 * watcher that keeps the counter and maxLength in step with pptMode. The make button checks
 * network, length, function permission and VIP status, then starts a long-text audit whose result
 * WarnCheckResultRunnable handles on the UI thread. Network failures open a reusable reminder
 * popup whose RemindPopupListener retries.
 */
package com.lorvozo.libaippt.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ppt.PptInspirationAdapter;
import app.ppt.PptTemplateAdapter;
import app.ppt.TabAdapter;
import app.ppt.TemplateListAdapter;
import app.base.BaseFragment;
import app.base.ViewHolder;
import app.callback.WarnCheckCallback;
import app.lorrotor.CreateMode;
import app.lorrotor.AiTaskType;
import androidx.activity.result.contract.ActivityResultContracts;
import databinding.ConfigLayoutBinding;
import decoration.SpaceItemDecoration;
import dispatch.ActionInputSubmit;
import app.dispatch.CallbackDispatcher2;
import app.dispatch.ActivityHolder;
import app.dispatch.ResultDispatcher;
import dispatch.TabSelectCallback;
import app.lifecycle.ViewModelFactory;
import app.ppt.model.PowerPointTab;
import app.dallavo.LiveDataObserver;
import popup.PowerPointInputPopup;
import app.ui.adapter.StyleTagAdapter;
import app.quatetor.network.AiPptViewModel;
import app.quatetor.network.InspirationListCallback;
import app.quatetor.network.TemplateListCallback;
import app.text.TextWatcherAdapter;

import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.ui.DispatchingObserver;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopNetworkRemind;
import com.belmevel.baselib.presenters.AliOssWarnCheckPresenter;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.AuditUtils;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.libaimusic.ResultObserver;
import com.lorvozo.libaippt.R;
import com.lorvozo.libaippt.entities.PowerPointInspirationEntity;
import com.lorvozo.libaippt.entities.PowerPointTemplateEntity;
import com.lorvozo.libaippt.mgr.AiPPTTaskPoller;
import com.lorvozo.libaippt.ui.PowerPointImageDetailActivity;
import com.lorvozo.libaippt.ui.PowerPointWebActivity;

import java.util.List;

/**
 * PPT自动生成列表页
 */
public class PowerPointConfigFragment extends BaseFragment<BasePresenter> implements ViewHolder.OnItemClickListener, ViewHolder.OnItemClickListener2, ViewHolder.ItemChildClickListener {
    /**
     * Fetched from the activity scope in initViews, so every caller asking that activity for this
     * class gets the same instance; the request callbacks, the retry listener and
     * WarnCheckResultRunnable all read or write its fields.
     */
    public AiPptViewModel viewModel;
    public static final int DEFAULT_ZERO = 0;
    public TemplateListAdapter templateListAdapter;
    public TabAdapter tabAdapter;
    public StyleTagAdapter styleTagAdapter;
    public PptInspirationAdapter inspirationAdapter;
    public PptTemplateAdapter pptTemplateAdapter;
    public PowerPointInputPopup inputPopup;
    /**
     * Registered in initListener and handed to both preview activities, so their results come back
     * to the CallbackDispatcher2 registered with it.
     */
    public androidx.activity.result.ActivityResultLauncher<android.content.Intent> activityResultLauncher;
    public FunnelEventReporter funnelReporter;
    //PPT生成模式，1：主题，2：长文，3：大纲
    public int pptMode = 1;
    //最大输入长度
    public int maxLength = 30;
    public ConfigLayoutBinding binding;
    /**
     * Created lazily by showNetworkRemind and reused afterwards; RemindPopupListener dismisses it
     * when a retry is tapped.
     */
    public PopNetworkRemind networkRemindPopup;
    /**
     * Set to true only when the view-all action had to switch the tag list back to index 0 and
     * reload templates.
     */
    public Boolean showAllTemplates = false;
    /** The input tab last selected (theme, long text or outline). */
    public PowerPointTab currentTab;

    /**
     * Shows the network reminder for a failed step. A popup already on screen is left untouched,
     * so repeated failures do not stack. Otherwise the callback is replaced on each call, so a
     * retry acts on the most recent task type.
     */
    public final void showNetworkRemind(AiTaskType taskType) {
        if (networkRemindPopup != null && networkRemindPopup.isShowing()) {
            return;
        }
        if (networkRemindPopup == null) {
            networkRemindPopup = new PopNetworkRemind(activity);
        }
        networkRemindPopup.callback = new RemindPopupListener(this, taskType);
        networkRemindPopup.showPopupWindow();
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = getLayoutInflater().inflate(R.layout.ai_power_point_config_layout, null, false);
        // Holds the id currently being looked up, so when any lookup returns null the exception
        // below names exactly that first missing view.
        int id;
        id = R.id.cl_ppt_content;
        // The content area, template image, button container and template title are only checked
        // for presence; they are not passed into the binding.
        if ((ConstraintLayout) ViewFinder.findChildView(id, view) != null) {
            id = R.id.cl_watch_all_template;
            ConstraintLayout clWatchAllTemplate = (ConstraintLayout) ViewFinder.findChildView(id, view);
            if (clWatchAllTemplate != null) {
                id = R.id.et_input_ppt_content;
                EditText etInputPptContent = (EditText) ViewFinder.findChildView(id, view);
                if (etInputPptContent != null) {
                    id = R.id.img_template;
                    if ((ImageView) ViewFinder.findChildView(id, view) != null) {
                        id = R.id.make_ppt_btn_view;
                        if ((ConstraintLayout) ViewFinder.findChildView(id, view) != null) {
                            id = R.id.rv_call_word;
                            RecyclerView rvCallWord = (RecyclerView) ViewFinder.findChildView(id, view);
                            if (rvCallWord != null) {
                                id = R.id.rv_kinds_of_template;
                                RecyclerView rvKindsOfTemplate = (RecyclerView) ViewFinder.findChildView(id, view);
                                if (rvKindsOfTemplate != null) {
                                    id = R.id.rv_tab;
                                    RecyclerView rvTab = (RecyclerView) ViewFinder.findChildView(id, view);
                                    if (rvTab != null) {
                                        id = R.id.rv_template;
                                        RecyclerView rvTemplate = (RecyclerView) ViewFinder.findChildView(id, view);
                                        if (rvTemplate != null) {
                                            id = R.id.rv_template_title;
                                            RecyclerView rvTemplateTitle = (RecyclerView) ViewFinder.findChildView(id, view);
                                            if (rvTemplateTitle != null) {
                                                id = R.id.tv_clear_input;
                                                TextView tvClearInput = (TextView) ViewFinder.findChildView(id, view);
                                                if (tvClearInput != null) {
                                                    id = R.id.tv_full_screen_change;
                                                    TextView tvFullScreenChange = (TextView) ViewFinder.findChildView(id, view);
                                                    if (tvFullScreenChange != null) {
                                                        id = R.id.tv_horizontal_number;
                                                        TextView tvHorizontalNumber = (TextView) ViewFinder.findChildView(id, view);
                                                        if (tvHorizontalNumber != null) {
                                                            id = R.id.tv_make_power_point_btn;
                                                            TextView tvMakePowerPointBtn = (TextView) ViewFinder.findChildView(id, view);
                                                            if (tvMakePowerPointBtn != null) {
                                                                id = R.id.tv_template_all;
                                                                TextView tvTemplateAll = (TextView) ViewFinder.findChildView(id, view);
                                                                if (tvTemplateAll != null) {
                                                                    id = R.id.tv_template_title;
                                                                    if ((TextView) ViewFinder.findChildView(id, view) != null) {
                                                                        // The cast requires the inflated layout's root to be
                                                                        // a ConstraintLayout.
                                                                        this.binding = new ConfigLayoutBinding((ConstraintLayout) view, clWatchAllTemplate, etInputPptContent, rvCallWord, rvKindsOfTemplate, rvTab, rvTemplate, rvTemplateTitle, tvClearInput, tvFullScreenChange, tvHorizontalNumber, tvMakePowerPointBtn, tvTemplateAll);
                                                                        return view;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. For example, if rv_tab is absent, id still equals
        // R.id.rv_tab and the message ends with that resource's full name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void initViews() {
        funnelReporter = FunnelEventReporter.getInstance();
        funnelReporter.reportEvent(2, FunnelEventReporter.pptFunnelId);
        funnelReporter.reportEvent(2, FunnelEventReporter.pptTemplateFunnelId);
        FragmentActivity activity = requireActivity();
        // ViewModelProvider keyed on the activity returns one shared AiPptViewModel. This is how
        // the request callbacks created in initListener, which receive this same object, reach the
        // observers registered below.
        viewModel = new ViewModelProvider(activity, new ViewModelFactory()).get(AiPptViewModel.class);
        // Each LiveData is observed with this fragment as lifecycle owner, so updates are
        // delivered only while it is at least started and stop once it is destroyed.
        viewModel.contentList.observe(PowerPointConfigFragment.this, new DispatchingObserver(this, 4));
        viewModel.tagLiveData.observe(PowerPointConfigFragment.this, new LiveDataObserver(this, 6));
        viewModel.templateListLiveData.observe(PowerPointConfigFragment.this, new ResultObserver(1,this));
        viewModel.reportLiveData.observe(PowerPointConfigFragment.this, new ReportResultObserver(this));
        viewModel.auditLiveData.observe(PowerPointConfigFragment.this, new ResultDispatcher(7, this));

        binding.rvTab.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        binding.rvTab.addItemDecoration(new SpaceItemDecoration(requireContext().getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_4)));
        // A tab tap is reported through TabSelectCallback; the initial highlight is set directly
        // below.
        tabAdapter = new TabAdapter(requireContext(), new TabSelectCallback(15, this));
        binding.rvTab.setAdapter(tabAdapter);
        tabAdapter.setData(PowerPointTab.powerPointTabList);
        // Only highlights the first tab; the mode setup that matches it is applied by the
        // selectTab call further down.
        tabAdapter.selectPosition(0);
        //模板
        binding.rvTemplateTitle.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // This tag row drives template reloads through onItemClick(holder, view, data, position),
        // because the fragment is registered as its second-style listener.
        styleTagAdapter = new StyleTagAdapter(activity, 1);
        binding.rvTemplateTitle.setAdapter(styleTagAdapter);
        styleTagAdapter.setOnItemClickListener2(PowerPointConfigFragment.this);
        // Two columns are required here, because SpacingItemDecoration decides left or right
        // spacing from whether the adapter position is even or odd.
        binding.rvTemplate.setLayoutManager(new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false));
        templateListAdapter = new TemplateListAdapter(activity);
        binding.rvTemplate.addItemDecoration(new SpacingItemDecoration());
        binding.rvTemplate.setAdapter(templateListAdapter);
        templateListAdapter.itemChildClickListener = PowerPointConfigFragment.this;

        // Inspiration chips flow horizontally in two rows.
        binding.rvCallWord.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
        inspirationAdapter = new PptInspirationAdapter(requireContext());
        binding.rvCallWord.setAdapter(inspirationAdapter);
        // Adapts the adapter's four-argument click to the three-argument onItemClick, dropping the
        // clicked view, so tapping a chip fills the input.
        inspirationAdapter.itemClickListener = (holder, view, data, position) -> onItemClick(holder, data, position);

        // The view-all panel grid uses the same two-column layout and spacing as the main template
        // grid.
        binding.rvKindsOfTemplate.setLayoutManager(new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false));
        pptTemplateAdapter = new PptTemplateAdapter(activity);
        binding.rvKindsOfTemplate.addItemDecoration(new SpacingItemDecoration());
        binding.rvKindsOfTemplate.setAdapter(pptTemplateAdapter);
        pptTemplateAdapter.callback = new ActivityHolder(25, this);
        // Applies the first tab's mode so that pptMode, the hint, the input height and the
        // counters match the highlighted tab.
        selectTab(PowerPointTab.powerPointTabList.get(0));

        // All four controls share onClick, which tells them apart by comparing view identity.
        binding.tvMakePowerPointBtn.setOnClickListener(this);
        binding.tvTemplateAll.setOnClickListener(this);
        binding.tvClearInput.setOnClickListener(this);
        binding.tvFullScreenChange.setOnClickListener(this);
        // Clears the poller's static listener before querying the task id stored on the user, so
        // this status check runs with no listener attached.
        AiPPTTaskPoller.taskListener = null;
        //检查PPT制作任务是否已经完成
        AiPPTTaskPoller.queryTaskStatus(UserManage.getUserBean().making_ppt_taskId);

        PowerPointConfigFragment.this.binding.etInputPptContent.requestFocus();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void refreshData() {

    }
    @Override
    public final void initListener() {
        // Shows loading, then starts both requests. Their callbacks are given the shared view
        // model, and the observers registered in initViews pick up whatever the callbacks post to
        // it.
        showLoading();
        DataService.getEnqueue("https://app.example".concat("/papp/ai_ppt/inspiration_list"), new InspirationListCallback(viewModel));
        DataService.getEnqueue("https://app.example".concat("/papp/ai_ppt/template_tags"), new TemplateListCallback(viewModel));

        // AndroidX requires result launchers to be registered during fragment setup, before the
        // fragment is started, so this cannot be moved into a click handler.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher2(24, this));
        //输入监听
        binding.etInputPptContent.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public final void afterTextChanged(Editable s) {
                // Length is measured with AuditUtils.getTextLength, which need not equal
                // String.length(). The submit check uses the same measure, so the counter and the
                // limit always agree.
                int length = AuditUtils.getTextLength(s.toString());
                //非主题模式下未输入内容时按钮置灰
                if (pptMode != 1 && length <= 0) {
                    binding.tvMakePowerPointBtn.setBackgroundResource(com.belmevel.baselib.R.drawable.solid_round22_484848);
                } else {
                    binding.tvMakePowerPointBtn.setBackgroundResource(com.belmevel.baselib.R.drawable.shape_corner_gradient_enabled_22dp);
                }
                // Theme mode counts on tvHorizontalNumber against 30. Long text and outline both
                // count on tvClearInput against 5000, so that view serves as the counter and also
                // as the clear control.
                if (pptMode == 1) {
                    binding.tvHorizontalNumber.setText(String.format("%s/30", length));
                    maxLength = 30;
                } else if (pptMode == 2) {
                    binding.tvClearInput.setText(String.format("%s/5000", length));
                    maxLength = 5000;
                } else {
                    binding.tvClearInput.setText(String.format("%s/5000", length));
                    maxLength = 5000;
                }
                // Past the limit, only the count digits inside the counter text turn red. For
                // example, theme mode with 35 units gives "35/30"; indexOf("35") is 0, so the span
                // covers [0, 2).
                if (length > maxLength) {
                    //设置数字为红色
                    String content = binding.tvHorizontalNumber.getText().toString();
                    if (pptMode != 1) {
                        content = binding.tvClearInput.getText().toString();
                    }
                    SpannableString spanBuilder = new SpannableString("");
                    //字体为红色
                    int color = Color.RED;
                    TextView targetView = binding.tvHorizontalNumber;
                    if (pptMode == 1) {
                        targetView = binding.tvHorizontalNumber;
                    } else {
                        targetView = binding.tvClearInput;
                    }
                    SpannableString spanBuilder2 = new SpannableString(content);
                    String number = String.valueOf(length);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                    // indexOf returns the first match, and the count always leads the
                    // "count/limit" text, so the first match is the count itself.
                    int start = content.indexOf(number);
                    if (start != -1) {
                        spanBuilder2.setSpan(colorSpan, start, number.length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    if (targetView == null) {
                        throw new NullPointerException("请调用 targetView 设置需要渲染的目标 TextView");
                    }
                    targetView.setText(spanBuilder2);
                }
            }
        });
    }

    /**
     * Switches the input area to a tab's mode, setting pptMode, which controls are visible, the
     * button label, the hint, the input height and the padding. It then empties the input.
     */
    public final void selectTab(PowerPointTab tab) {
        //输入框的LayoutParams
        currentTab = tab;
        // The params object is changed in place and set back at the end, so the new height is
        // applied to the view.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.etInputPptContent.getLayoutParams();
        // Tabs are matched by name against the three PowerPointTab constants. A tab that matches
        // none leaves the mode and views as they were, but the input is still cleared.
        if (tab.tabName.equals(PowerPointTab.PPT_THEME.tabName)) {
            pptMode = 1;
            binding.rvCallWord.setVisibility(View.VISIBLE);
            binding.tvFullScreenChange.setVisibility(View.GONE);
            binding.tvClearInput.setVisibility(View.GONE);
            binding.tvHorizontalNumber.setVisibility(View.VISIBLE);
            binding.tvMakePowerPointBtn.setText(requireContext().getString(R.string.make_ppt_by_theme));
            // The hint comes from the first inspiration entry only once entries are loaded;
            // otherwise the previous hint stays. The make button copies this hint into the input
            // when theme input is empty.
            if (inspirationAdapter.items != null && inspirationAdapter.items.size() > 0) {
                binding.etInputPptContent.setHint(((PowerPointInspirationEntity.ResultBean) inspirationAdapter.items.get(0)).getContent());
            }
            layoutParams.height = getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_44);
            //边距
            binding.etInputPptContent.setPadding(getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_15), getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_13), getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_50), getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_6));
        } else if (tab.tabName.equals(PowerPointTab.PPT_LONG_TEXT.tabName)) {
            pptMode = 2;
            binding.rvCallWord.setVisibility(View.GONE);
            binding.tvFullScreenChange.setVisibility(View.VISIBLE);
            binding.tvClearInput.setVisibility(View.VISIBLE);
            binding.tvHorizontalNumber.setVisibility(View.GONE);
            binding.tvMakePowerPointBtn.setText(requireContext().getString(R.string.make_ppt_by_long_text));
            binding.etInputPptContent.setHint(requireContext().getString(R.string.string_et_hint_ppt_long_text));
            // Input heights are 44dp for theme, 168dp for long text and 326dp for outline. Both
            // long modes use a 44dp bottom padding in place of theme's 6dp.
            layoutParams.height = getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_168);
            binding.etInputPptContent.setPadding(getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_15), getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_13), getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_15), getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_44));
        } else if (tab.tabName.equals(PowerPointTab.PPT_OUTLINE.tabName)) {
            pptMode = 3;
            binding.rvCallWord.setVisibility(View.GONE);
            binding.tvFullScreenChange.setVisibility(View.VISIBLE);
            binding.tvClearInput.setVisibility(View.VISIBLE);
            binding.tvHorizontalNumber.setVisibility(View.GONE);
            binding.tvMakePowerPointBtn.setText(requireContext().getString(R.string.make_ppt_by_outline));
            binding.etInputPptContent.setHint(requireContext().getString(R.string.string_et_hint_ppt_outline));
            layoutParams.height = getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_326);
            binding.etInputPptContent.setPadding(getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_15), getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_13), getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_15), getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_44));
        }
        binding.etInputPptContent.setLayoutParams(layoutParams);
        // Clearing on every switch reruns the text watcher once it is attached, which refreshes
        // maxLength and the counter for the new mode.
        binding.etInputPptContent.setText("");

    }

    /**
     * Handles a tap on an inspiration chip: the entry's content replaces the input, and the cursor
     * moves to its end so typing continues after it.
     */
    @Override
    public final void onItemClick(ViewHolder holder, Object data, int position) {
        PowerPointInspirationEntity.ResultBean model = (PowerPointInspirationEntity.ResultBean) data;
        binding.etInputPptContent.setText(model.getContent());
        binding.etInputPptContent.setSelection(model.getContent().length());
    }

    /**
     * Only the preview child of a template item reacts. When getV() is 0, a web preview opens by
     * task id; otherwise an image preview gets the whole bean. Both receive the position and the
     * result launcher.
     */
    @Override
    public final void onItemChildClick(ViewHolder holder, View childView, Object data, int position) {
        PowerPointTemplateEntity.ResultBean templateBean = (PowerPointTemplateEntity.ResultBean) data;
        if (childView == holder.getView(R.id.rl_preview_ppt)) {
            if (templateBean.getV() == 0) {
                PowerPointWebActivity.startPreview(activity,templateBean.getTaskId(), position, templateBean.getTemplateName(), activityResultLauncher);
            } else {
                PowerPointImageDetailActivity.startPreview(activity, position, templateBean, activityResultLauncher);
            }
        }
    }

    /**
     * Handles a tag tap, where data is the tag text. Only taps on tv_tag_name count: the tag is
     * marked selected, loading is shown, and templates are requested for that tag.
     */
    @Override
    public final void onItemClick(ViewHolder holder, View view, Object data, int position) {
        String tag = (String) data;
        if (view == holder.getView(R.id.tv_tag_name)) {
            styleTagAdapter.selectedIndex = position;
            styleTagAdapter.notifyDataChanged();
            showLoading();
            viewModel.loadTemplates(tag);
        }
    }

    /**
     * Handles the view-all, full-screen, clear and make buttons.
     */
    @Override
    public final void onClick(View v) {
        if (v == binding.tvTemplateAll) {
            binding.clWatchAllTemplate.setVisibility(View.VISIBLE);
            //这里得判断是不是选择了全部
            //如果选择了全部，就进行自动滚动到已选择的模板位置
            //如果没有选择全部，点击后就默认切换成全部，然后进行自动滚动到已选择的模板位置
            if (styleTagAdapter.selectedIndex == 0) {
                // Finds the first template with selectState set, or 0 if none is set. For example,
                // items [A, B*, C] give 1. The index comes from templateListAdapter but is applied
                // to pptTemplateAdapter, so both must hold the same templates in the same order.
                List<PowerPointTemplateEntity.ResultBean> templates = templateListAdapter.items;
                int selectPosition = 0;
                for (int i = 0; i < templates.size(); i++) {
                    if (templates.get(i).isSelectState()) {
                        selectPosition = i;
                        break;
                    }
                }
                binding.rvKindsOfTemplate.scrollToPosition(selectPosition);
                pptTemplateAdapter.selectTemplate(selectPosition);
            } else {
                //如果本来没有选择全部，点击后就默认切换成全部
                showAllTemplates = true;
                // Resets the tag row to index 0 and reloads the "全部" templates instead of
                // scrolling, because the panel list is about to change.
                styleTagAdapter.selectedIndex = 0;
                styleTagAdapter.notifyDataChanged();
                showLoading();
                String tagEn = "全部";
                viewModel.loadTemplates(tagEn);
            }
        } else if (v == binding.tvFullScreenChange) {
            //显示输入弹窗
            inputPopup = new PowerPointInputPopup(context, pptMode, binding.etInputPptContent.getText().toString());
            inputPopup.submitListener = (new ActionInputSubmit(24, PowerPointConfigFragment.this));
            inputPopup.setOnDismissListener(new DialogDismissListener(PowerPointConfigFragment.this));
            inputPopup.show();
        } else if (v == binding.tvClearInput) {
            binding.etInputPptContent.setText("");
        } else if (v == binding.tvMakePowerPointBtn) {
            // The funnel event is recorded on every tap, before any of the checks below.
            funnelReporter.reportEvent(4, FunnelEventReporter.pptFunnelId);
            boolean isNetworkConnected = NetworkUtils.isNetworkConnected(requireContext());
            String input = binding.etInputPptContent.getText().toString();
            if (!isNetworkConnected) {
                Toast.makeText(requireContext(), "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            } else {
                // Zero length is handled per mode. Theme mode copies the hint into the input and
                // measures it again; for example, a 12-unit hint passes the 30 limit. The other
                // modes stop with a toast.
                int inputLength = AuditUtils.getTextLength(input);
                if (inputLength == 0) {
                    //主题的时候，可以默认取提示词
                    if (pptMode == 1) {
                        binding.etInputPptContent.setText(binding.etInputPptContent.getHint().toString());
                        input = binding.etInputPptContent.getText().toString();
                        inputLength = AuditUtils.getTextLength(input);
                    } else {
                        Toast.makeText(requireContext(), "请输入内容后继续生成PPT", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
                // maxLength is the value the text watcher last set, which also covers the text
                // copied from the hint just above.
                if (inputLength > maxLength) {
                    Toast.makeText(requireContext(), "您输入的内容已超出限制", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A true result from the permission helper ends the flow here, before anything
                // further is recorded.
                if (FuncUsePermHelper.checkFuncUsePerm(UserManage.funcIdPicPerson)) {
                    return;
                }
                funnelReporter.reportEvent(5, FunnelEventReporter.pptFunnelId);
                // Users without VIP are sent to the VIP page with the formatted funnel id as an
                // extra, and no audit is started.
                if (!UserManage.isVip()) {
                    //还不是VIP，跳转到会员购买页面
                    Intent vipIntent = new Intent();
                    vipIntent.putExtra("funnelEventID", NetworkUtils.formatFunnelEventId(FunnelEventReporter.pptFunnelId));
                    ((IApplication) ActionRouter.getInstance().appBridge).startVipPage(requireContext(), vipIntent);
                } else {
                    //PPT内容合规检查
                    funnelReporter.reportEvent(6, FunnelEventReporter.pptFunnelId);
                    funnelReporter.reportEvent(7, FunnelEventReporter.pptFunnelId);
                    showLoading();
                    // The audit callback may arrive off the main thread, so its result is posted
                    // to the UI thread. WarnCheckResultRunnable hides the loading shown just
                    // above.
                    WarnCheckCallback warnCheckCallback = new WarnCheckCallback() {
                        @Override
                        public final void onDetailResult(int code, int total, String result, String userContent, boolean isRiskCheck) {
                            activity.runOnUiThread(new WarnCheckResultRunnable(PowerPointConfigFragment.this,code,result,isRiskCheck,userContent));
                        }
                    };
                    // The text audited is the final input, including any hint fallback.
                    AliOssWarnCheckPresenter.auditLongText(CreateMode.AiPowerPointIdea.id, warnCheckCallback, input);
                }

            }
        }

    }

    /**
     * performs the addition of decoration (such as borders) around the included view when it is laid out.
     */
    public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * In the two-column grid, even adapter positions (left column) get 16dp left and 4dp
         * right, and odd positions get 4dp left and 16dp right. This gives 16dp outer margins and
         * an 8dp gap between columns.
         */
        @Override
        public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // A detached view reports position -1, and -1 % 2 is -1 in Java, so it gets the
            // right-column offsets.
            if ((position % 2) == 0) {
                outRect.right = activity.getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_4);
                outRect.left = activity.getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_16);
            } else {
                outRect.right = activity.getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_16);
                outRect.left = activity.getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_4);
            }
        }
    }

}
