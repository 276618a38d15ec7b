/*
 * Shows the user's AI characters in a two-column grid, lets the user pick one to use, and lets
 * them switch into an edit mode to delete checked entries. The views come from a binding built in
 * inflateContentView and are wired in initViews. The ViewModel is fetched there too, its LiveData
 * streams get observers, and list data is requested by page through getCharacterHistory.
 * showCharacters puts a placeholder with id -1 at index 0, so position 0 opens the create screen
 * and real entries start at index 1. In test mode a local list is built and no data is requested.
 */
package com.belmevel.libaibless.ui;

import lorbevik.adapter.AiMpCharacterAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewHolder;

import app.ui.binding.DetailBinding;

import app.core.AppContext;

import dialog.ConfirmDialogRunnable;

import app.dispatch.TextPrintCallback;

import app.lifecycle.ViewModelFactory;

import app.lorbevik.listener.CharacterCheckObserver;
import app.lorbevik.listener.CharacterCheckTask;
import app.lorbevik.listener.CharacterCreateObserver;
import app.lorbevik.listener.CharacterDeleteObserver;
import app.lorbevik.listener.CharacterHistoryObserver;

import lorbevik.task.LorbeVikTaskHelper;

import app.dallavo.AppUtils;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.UiActionRunnable;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.libaibless.R;
import com.belmevel.libaibless.entities.AiMpCharacterEntity;
import com.belmevel.libaibless.vm.AiMpCharacterViewModel;
import com.belmevel.libaibless.vm.DeleteFailedCharacterCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * Serves as the click listener for its own views, for whole-item clicks at a given position, and
 * for clicks on child views inside an item. It also listens for scrolls so the next page can be
 * loaded.
 */
public class AiMpCharacterManageActivity extends BaseBindActivity<BasePresenter>
        implements ViewHolder.OnItemClickListener2, View.OnScrollChangeListener, ViewHolder.OnItemClickListener {
    public static final int DEFAULT_VALUE = 0;
    public ImageView closeButton;
    public TextView editButton, cancelEditButton;
    public RecyclerView recyclerView;
    public TextView useButton;
    public ConstraintLayout deleteBar;
    public DetailBinding binding;
    public AiMpCharacterAdapter adapter;
    public Handler handler;
    /**
     * Created once in showCharacters and reused after that. It is taken off the handler before
     * each post, so at most one copy is queued.
     */
    public CharacterCheckTask scrollRunnable;
    /**
     * Gates onScrollChange. No next-page request is made while this is false.
     */
    public boolean loadMoreEnabled;
    public boolean listReady;
    public AiMpCharacterViewModel viewModel;
    public View disabledClickView;
    /**
     * Holds the entity whose re-add link was tapped, so it is still available after
     * deleteCharacter returns its result.
     */
    public AiMpCharacterEntity retryEntity;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // Looks up each required child in a fixed order and stops at the first one it can't find.
        // Each lookup first stores its id in id, so after a miss id still names the missing view.
        // For example, if tv_edit is absent, id equals R.id.tv_edit and the exception gives that
        // resource name.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_character_manage, null, false);
        int id = R.id.container_delete;
        ConstraintLayout containerDelete = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
        if (containerDelete != null) {
            id = R.id.img_page_close;
            ImageView imgPageClose = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgPageClose != null) {
                id = R.id.linear_empty_state;
                LinearLayout linearEmptyState = (LinearLayout) ViewFinder.findChildViewById(id, view);
                if (linearEmptyState != null) {
                    id = R.id.recycler_ai_character;
                    RecyclerView recyclerAiCharacter = (RecyclerView) ViewFinder.findChildViewById(id, view);
                    if (recyclerAiCharacter != null) {
                        id = R.id.tv_cancel_edit;
                        TextView tvCancelEdit = (TextView) ViewFinder.findChildViewById(id, view);
                        if (tvCancelEdit != null) {
                            id = R.id.tv_create_character;
                            TextView tvCreateCharacter = (TextView) ViewFinder.findChildViewById(id, view);
                            if (tvCreateCharacter != null) {
                                id = R.id.tv_edit;
                                TextView tvEdit = (TextView) ViewFinder.findChildViewById(id, view);
                                if (tvEdit != null) {
                                    id = R.id.view_bottom_bg;
                                    View viewBottomBg = ViewFinder.findChildViewById(id, view);
                                    if (viewBottomBg != null) {
                                        id = R.id.view_disabled_click;
                                        View viewDisabledClick = ViewFinder.findChildViewById(id, view);
                                        if (viewDisabledClick != null) {
                                            id = R.id.view_top_bar;
                                            View viewTopBar = ViewFinder.findChildViewById(id, view);
                                            if (viewTopBar != null) {
                                                binding = new DetailBinding((ConstraintLayout) view, containerDelete,
                                                        imgPageClose, linearEmptyState, recyclerAiCharacter, tvCancelEdit,
                                                        tvCreateCharacter, tvEdit, viewBottomBg, viewDisabledClick, viewTopBar);
                                                return binding.getRoot();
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
        // This line is reached only when one of the nested lookups above returns null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void releaseData() {

    }

    @Override
    public final void initData() {
        // This needs recyclerView and viewModel, which initViews assigns. In test mode the list
        // holds only the placeholder, and updateItems gets a count of 0 because the placeholder is
        // left out. Otherwise the first page is requested with cursor 0.
        if (UserManage.isFuncTestMode()) {
            adapter = new AiMpCharacterAdapter(this);
            adapter.setOnItemClickListener(this);
            adapter.setOnItemClickListener2(this);
            ArrayList<AiMpCharacterEntity> aiMpCharacterEntities = new ArrayList<>();
            AiMpCharacterEntity nullEntity = new AiMpCharacterEntity(-1, "", 0, "");
            aiMpCharacterEntities.add(0, nullEntity);
            adapter.updateItems(aiMpCharacterEntities.size() - 1, aiMpCharacterEntities, true);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            viewModel.getCharacterHistory(0);
        }
    }

    @Override
    public final void initViews() {
        handler = new Handler(Looper.getMainLooper());
        // The binding's field names don't match what each view does here, so each view is assigned
        // to a role field here. actionOne and headerView are cast to RecyclerView and
        // ConstraintLayout, because the rest of the class relies on those types.
        closeButton = binding.imageView;
        editButton = binding.priceText;
        cancelEditButton = binding.titleText;
        recyclerView = (RecyclerView) binding.actionOne;
        useButton = binding.subtitleText;
        deleteBar = (ConstraintLayout) binding.headerView;
        disabledClickView = binding.actionThree;
        closeButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        cancelEditButton.setOnClickListener(this);
        useButton.setOnClickListener(this);
        deleteBar.setOnClickListener(this);
        disabledClickView.setOnClickListener(this);
        recyclerView.setOnScrollChangeListener(this);
        // While the adapter is in edit mode, back acts like a tap on cancel edit, which runs
        // toggleEditMode, and the screen stays open. Otherwise, and also when no adapter exists
        // yet, the activity closes.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                if (adapter != null) {
                    if (adapter.editMode) {
                        cancelEditButton.performClick();
                    } else {
                        AiMpCharacterManageActivity.this.finish();
                    }
                } else {
                    AiMpCharacterManageActivity.this.finish();
                }
            }
        });

        // 初始化 ViewModel
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(AiMpCharacterViewModel.class);

        // 监听数据变化
        viewModel.characterHistory.observe(this, new CharacterHistoryObserver(this));
        viewModel.deleteResult.observe(this, new CharacterDeleteObserver(this));
        viewModel.deleteFailedResult.observe(this, new CharacterCheckObserver(this));
        // The observer types don't line up with the stream names: deleteFailedResult goes to a
        // check observer and checkResult goes to a create observer.
        viewModel.checkResult.observe(this, new CharacterCreateObserver(this));

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == closeButton) {
            finish();
        } else if (v == editButton) {
            // Nothing is changed when the network is unavailable, so edit mode can't be entered
            // offline.
            if (NetworkUtils.isNetworkUnavailable()) {
                return;
            }
            // The slide distance is twice the use button's measured height. With a height of 60 px
            // this gives 120. The use button moves from 0 to 120, and the delete bar moves from
            // 120 to 0 at the same time, so one replaces the other. toggleEditMode runs the
            // reverse.
            int translatedY = useButton.getMeasuredHeight() * 2;
            ViewAnimatorHelper helper = new ViewAnimatorHelper();
            helper.init(this);
            helper.target = useButton;
            helper.addTranslationYAnimator(200, 0f, translatedY);
            helper.startAnimation(0);

            ViewAnimatorHelper animatorHelper = new ViewAnimatorHelper();
            animatorHelper.init(this);
            animatorHelper.target = deleteBar;
            animatorHelper.addTranslationYAnimator(200, translatedY, 0f);
            animatorHelper.startAnimation(0);

            // Old selections are cleared before edit mode starts. disabledClickView is shown while
            // nothing is checked, so a tap there gives a prompt instead of reaching the delete
            // bar.
            adapter.checkedCounts.clear();
            adapter.editMode = true;
            adapter.notifyDataChanged();
            editButton.setVisibility(View.GONE);
            cancelEditButton.setVisibility(View.VISIBLE);
            disabledClickView.setVisibility(View.VISIBLE);

        } else if (v == cancelEditButton) {
            toggleEditMode();
        } else if (v == deleteBar) {
            // The confirm dialog is shown on AppContext's current activity on its UI thread. The
            // code 11 passed to TextPrintCallback decides what happens after the user confirms.
            TextPrintCallback callback = new TextPrintCallback(11, this);
            Activity activity = AppContext.getCurrentActivity();
            activity.runOnUiThread(new ConfirmDialogRunnable(activity, "是否删除选中的记录", callback, 4));
        } else if (v == useButton) {
            if (NetworkUtils.isNetworkUnavailable()) {
                return;
            }
            List<AiMpCharacterEntity> aiMpCharacterEntities = adapter.items;
            // A list of one item counts as no characters, because in the normal flow index 0 is
            // the placeholder.
            if (aiMpCharacterEntities.size() == 1) {
                Toast.makeText(this, "您还没有创建形象哦", Toast.LENGTH_SHORT).show();
                return;
            }
            // The entity at selectedPosition is saved as the user's chosen figure by id and image.
            // The screen then closes and LorbeVikTaskHelper.showCharacter gets the entity.
            AiMpCharacterEntity entity = aiMpCharacterEntities.get(adapter.selectedPosition);
            if (entity != null) {
                UserManage.setSelectFigureId(entity.getId());
                UserManage.setSelectedFigureImgUrl(entity.getImg());
                finish();
                LorbeVikTaskHelper.showCharacter(entity);
            } else {
                Toast.makeText(this, "请选择要使用的形象", Toast.LENGTH_SHORT).show();
            }
        } else if (v == disabledClickView) {
            Toast.makeText(this, "请选择需要删除的形象", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        getWindow().setNavigationBarColor(getColor(R.color.color_111111));
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // listReady stays false until the list is filled again. In test mode a single "Debug"
        // entity is built from the stored test image path, with no placeholder, passed with a
        // count of 1 and the flag false. A UiActionRunnable is then posted to run 2000 ms later.
        // Otherwise page 0 is requested again.
        listReady = false;
        boolean p = UserManage.isFuncTestMode();
        if (p) {
            ArrayList<AiMpCharacterEntity> characterEntities = new ArrayList<>();
            String lorbeVikFigureFuncTestResultImgPath = UserManage.getUserBean().lorbeVikFigureFuncTestResultImgPath;
            AiMpCharacterEntity aiMpCharacterEntity = new AiMpCharacterEntity(0, lorbeVikFigureFuncTestResultImgPath, 0, "Debug");
            characterEntities.add(aiMpCharacterEntity);
            ((LinearLayout) binding.galleryView).setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.updateItems(characterEntities.size(), characterEntities, false);
            listReady = true;
            editButton.setVisibility(View.VISIBLE);
            handler.postDelayed(new UiActionRunnable(this, 4, "Debug"), 2000);
        } else {
            viewModel.getCharacterHistory(0);
        }
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // canScrollVertically(1) is false once the list can't scroll further down, which means the
        // user has reached the bottom. The id of the last adapter item is then used as the cursor
        // for the next page.
        if (!v.canScrollVertically(1)) {
            if (loadMoreEnabled) {
                if (!adapter.editMode) {
                    int lastId = ((AiMpCharacterEntity) adapter.items.get(adapter.getItemCount() - 1)).getId();
                    viewModel.getCharacterHistory(lastId);
                }
            }
        }
    }

    @Override
    public final void onItemClick(ViewHolder viewHolder, Object aiMpCharacterEntity, int position) {
        // Position 0 holds the placeholder, so a tap on it opens the create screen. In edit mode
        // the tap is ignored.
        if (position == 0) {
            if (!adapter.editMode) {
                AppUtils.startActivity(AppContext.getCurrentActivity(), AiMpCreateCharacterActivity.class);
            }
        }
    }

    @Override
    public final void onItemClick(ViewHolder holder, View view, Object item, int pos) {
        AiMpCharacterEntity data = (AiMpCharacterEntity) item;
        ImageView imgNormalPic = (ImageView) holder.getView(R.id.img_normal_pic);
        // In edit mode a click only changes the checked set. Outside edit mode, tapping the image
        // selects the item, and tapping the re-add link sends a delete request with the retry
        // flag.
        if (adapter.editMode) {
            View viewCheckArea = holder.getView(R.id.view_check_area);
            CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_edit);
            // Only a tap on the check area flips the box. Taps elsewhere in edit mode just resync
            // checkedCounts with the box's current state.
            if (view == viewCheckArea) {
                checkBox.setChecked(!checkBox.isChecked());
            }
            if (checkBox.isChecked()) {
                // checkedCounts is keyed by adapter position and stores the character id. Unchecking
                // removes the entry for that position.
                adapter.checkedCounts.put(pos, data.getId());
            } else {
                adapter.checkedCounts.remove(Integer.valueOf(pos));
            }
            // disabledClickView covers the delete bar only while nothing is checked. It is hidden
            // as soon as at least one entry is checked.
            if (adapter.checkedCounts.size() == 0) {
                disabledClickView.setVisibility(View.VISIBLE);
            } else {
                disabledClickView.setVisibility(View.GONE);
            }
        } else {
            TextView tvReAdd = (TextView) holder.getView(R.id.tv_re_add);
            if (view == imgNormalPic) {
                // Only items that report success can be selected. Tapping any other item's image
                // does nothing.
                if (data.getIsSuccess()) {
                    adapter.selectedPosition = pos;
                    adapter.notifyDataChanged();
                }
            } else if (view == tvReAdd) {
                // The entity is kept in retryEntity before deleteCharacter runs, which passes the
                // id as a string with the flag set to true.
                retryEntity = data;
                viewModel.deleteCharacter(String.valueOf(data.getId()), true);
            }
        }

    }

    /**
     * Leaves edit mode, reversing the slide animation, clearing checked entries and redrawing the
     * adapter. It is reached through the cancel button and through back while editing.
     */
    public final void toggleEditMode() {
        int translatedY = useButton.getMeasuredHeight() * 2;
        ViewAnimatorHelper helper2 = new ViewAnimatorHelper();
        helper2.init(this);
        helper2.target = deleteBar;
        helper2.addTranslationYAnimator(200, 0f, translatedY);
        helper2.startAnimation(0);

        ViewAnimatorHelper helper = new ViewAnimatorHelper();
        helper.init(this);
        helper.target = useButton;
        helper.addTranslationYAnimator(200, translatedY, 0f);
        helper.startAnimation(0);

        adapter.checkedCounts.clear();
        adapter.editMode = false;
        adapter.notifyDataChanged();
        List<AiMpCharacterEntity> characterEntities = adapter.items;
        editButton.setVisibility(View.VISIBLE);
        cancelEditButton.setVisibility(View.GONE);
        disabledClickView.setVisibility(View.GONE);
        // After deletes, the list counts as empty when it has no items or only the id -1
        // placeholder. In that case the grid is hidden and the empty state is shown. The stored
        // selection is also reset to id 0 and an empty image URL, so no deleted figure stays
        // chosen.
        if (characterEntities.isEmpty() || (characterEntities.size() == 1 && characterEntities.get(0).getId() == -1)) {
            listReady = false;
            recyclerView.setVisibility(View.GONE);
            ((LinearLayout) binding.galleryView).setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            UserManage.setSelectFigureId(0);
            UserManage.setSelectedFigureImgUrl("");
        }

    }

    /**
     * Each call makes a new adapter and grid layout for the given list, then marks the list ready
     * and shows the edit button. It is static and takes the activity as an explicit argument.
     */
    public static void showCharacters(AiMpCharacterManageActivity activity, List<AiMpCharacterEntity> aiMpCharacterEntities) {
        ((LinearLayout) activity.binding.galleryView).setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.VISIBLE);
        activity.adapter = new AiMpCharacterAdapter(activity);
        activity.adapter.setOnItemClickListener(activity);
        activity.adapter.setOnItemClickListener2(activity);
        AiMpCharacterEntity nullEntity = new AiMpCharacterEntity(-1, "", 0, "");
        // This inserts a placeholder entity with id -1 at index 0 of the caller's own list. All
        // later indexes are shifted by one, and the count passed to updateItems leaves the
        // placeholder out.
        aiMpCharacterEntities.add(0, nullEntity);
        activity.adapter.updateItems(aiMpCharacterEntities.size() - 1, aiMpCharacterEntities, true);
        activity.recyclerView.setAdapter(activity.adapter);
        activity.recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        activity.listReady = true;
        activity.editButton.setVisibility(View.VISIBLE);
        if (activity.scrollRunnable == null) {
            activity.scrollRunnable = new CharacterCheckTask(activity);
        }
        // Removing any pending copy before posting means repeated calls leave only one queued
        // check.
        activity.handler.removeCallbacks(activity.scrollRunnable);
        activity.handler.post(activity.scrollRunnable);
        // 检查没有就绪的数据
        StringBuilder _ids = new StringBuilder();
        // The scan includes index 0. Each entry that is neither successful nor already being
        // checked has its id added with a trailing comma and is marked as checking in the adapter.
        // Two such entries with ids 12 and 15 give "12,15,".
        for (int i = 0; i < aiMpCharacterEntities.size(); i++) {
            AiMpCharacterEntity aiMpCharacterEntity = aiMpCharacterEntities.get(i);
            boolean isSuccess = aiMpCharacterEntity.getIsSuccess();
            boolean isChecking = aiMpCharacterEntity.getIsChecking();
            if (!isSuccess && !isChecking) {
                _ids.append(aiMpCharacterEntity.getId()).append(",");
                activity.adapter.markChecking(aiMpCharacterEntity);
            }
        }
        // The request is sent only when at least one id was collected. The ids go in a form body
        // with the attribution parameter and a fixed app code, and the response is handled by
        // DeleteFailedCharacterCallback with the ViewModel.
        if (_ids.length() > 0) {
            AiMpCharacterViewModel model = activity.viewModel;
            String ids = _ids.toString();
            AppContext.getCurrentActivity();
            String acsParam = AttributionHelper.getAcsParam();
            FormBody body = new FormBody.Builder()
                    .add("acsparam", acsParam)
                    .add("appCode", "quatetor")
                    .add("ids", ids)
                    .build();
            DataService.Companion.postEnqueue("https://app.example/papp/ai_greet/del_figure", body,
                    new DeleteFailedCharacterCallback(model));
        }
        // select the figure currently stored for the user, skipping the header item
        AiMpCharacterAdapter characterAdapter = activity.adapter;
        int selectFigureId = UserManage.getUserBean().selectFigureId;
        List<AiMpCharacterEntity> items = characterAdapter.items;
        // The loop starts at index 1, so the placeholder can never match the stored figure id.
        // Only the first match is used. If nothing matches, selectedPosition keeps the value the
        // new adapter already holds.
        for (int i = 1; i < items.size(); i++) {
            if (items.get(i).getId() == selectFigureId) {
                characterAdapter.selectedPosition = i;
                characterAdapter.notifyDataChanged();
                break;
            }
        }
    }
}
