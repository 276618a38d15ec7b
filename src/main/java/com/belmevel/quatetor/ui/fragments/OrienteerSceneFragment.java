/*
 * Shows the scene templates of one tool directory entry. initViews reads that entry from the
 * "tagkey" argument and sets up a horizontal template list and a vertical structure list; loadData
 * then asks OrienteerScenePresenter for the scene, and onSceneResult fills the template list and
 * shows the first template. Tapping a template posts a MessageTemplateApplyEvent. This fragment is
 * registered on EventBus from initViews to onDestroy, receives that event, selects the template
 * and splits its text into structure lines in templateContents. A failed query shows a retry popup
 * when offline or timed out, otherwise a toast.
 */
package com.belmevel.quatetor.ui.fragments;

import app.dispatch.ActionCallback;
import app.dispatch.ActivityHolder;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.pop.PopEditContetnWindow;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiToolsDirEntity;
import com.belmevel.baselib.entities.ChatToolsSceneModeEntity;
import com.belmevel.baselib.entities.MessageTemplateApplyEvent;
import com.belmevel.baselib.entities.TemplateContentEntity;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.pop.PopNetworkRemind;
import com.belmevel.baselib.presenters.OrienteerScenePresenter;
import com.belmevel.baselib.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.adapter.TemplateAdapter;
import app.ui.adapter.TemplateContentAdapter;
import app.base.BaseFragment;
import app.ui.binding.SettingsPanelBinding;
import app.click.ClickGuard;

public class OrienteerSceneFragment extends BaseFragment<BasePresenter> implements Contact.ToolsOrienteerSceneView {
    public static final int initialFlag = 0;
    public TemplateAdapter templateAdapter;
    public TemplateContentAdapter structureAdapter;
    /**
     * Shared with structureAdapter.items; fillTemplates clears and refills this same list, so the
     * adapter sees the new lines after its notify call.
     */
    public List<TemplateContentEntity> templateContents = new ArrayList<>();
    public String preKey;
    public AiToolsDirEntity.ChildDirBean childDir;
    public OrienteerScenePresenter presenter;
    /**
     * Trimmed text of the title field, kept current by the watcher in initViews.
     */
    public String keyword = "";

    public void loadData() {
        // Without a directory entry no query is made; the loader shown next is hidden in
        // onSceneResult.
        if (childDir == null) return;
        //初始加载场景
        showLoading();
        presenter.queryScene(childDir.getSceneKey());
    }

    @Override
    public BasePresenter createPresenter() {
        //初始化P层
        presenter = new OrienteerScenePresenter(this);
        return new BasePresenter(this);
    }

    public SettingsPanelBinding binding;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_cehuayijian, container, false);
        // i follows each lookup, so the exception names the first missing required view.
        int i = R.id.diest_text;
        EditText diestText = (EditText) ViewFinder.findView(R.id.diest_text, view);
        if (diestText != null) {
            i = R.id.g123;
            LinearLayout g123 = (LinearLayout) ViewFinder.findView(R.id.g123, view);
            if (g123 != null) {
                i = R.id.list_view;
                RecyclerView listView = (RecyclerView) ViewFinder.findView(R.id.list_view, view);
                if (listView != null) {
                    i = R.id.list_view2;
                    RecyclerView listView2 = (RecyclerView) ViewFinder.findView(R.id.list_view2, view);
                    if (listView2 != null) {
                        i = R.id.relativeLayout4;
                        RelativeLayout relativeLayout4 = (RelativeLayout) ViewFinder.findView(R.id.relativeLayout4, view);
                        if (relativeLayout4 != null) {
                            i = R.id.title;
                            TextView title = (TextView) ViewFinder.findView(R.id.title, view);
                            if (title != null) {
                                i = R.id.tv_edit_structure;
                                TextView tvEditStructure = (TextView) ViewFinder.findView(R.id.tv_edit_structure, view);
                                if (tvEditStructure != null) {
                                    RelativeLayout root = (RelativeLayout) view;
                                    binding = new SettingsPanelBinding(root, diestText, g123, listView, listView2, relativeLayout4, title, tvEditStructure);
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            // The fragment needs a "tagkey" argument, because childDir is dereferenced a few lines
            // below without a check.
            childDir = (AiToolsDirEntity.ChildDirBean) args.getSerializable("tagkey");
        }
        ((EditText) binding.headerView).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = ((EditText) binding.headerView).getText().toString().trim();
            }
        });
        // 横向模板列表
        ((RecyclerView) binding.listContainer).setLayoutManager(new LinearLayoutManager(fragmentActivity, RecyclerView.HORIZONTAL, false));
        childDir.getTag();
        templateAdapter = new TemplateAdapter(fragmentActivity);
        templateAdapter.listener = new ActionCallback(0, this);
        // A tap on an item becomes event code 1001 carrying its position; onEvent handles it on
        // the main thread.
        templateAdapter.setOnItemClickListener((view, item, position) -> {
            MessageTemplateApplyEvent event = new MessageTemplateApplyEvent(1001, position);
            EventBus.getDefault().post(event);
        });
        ((RecyclerView) binding.listContainer).setAdapter(templateAdapter);
        ((RecyclerView) binding.secondaryView).setLayoutManager(new LinearLayoutManager(fragmentActivity));
        structureAdapter = new TemplateContentAdapter(fragmentActivity);
        ((RecyclerView) binding.secondaryView).setAdapter(structureAdapter);
        // Taps on a structure line open its edit popup (TemplateEditClickListener) for this fragment.
        structureAdapter.handler = new ActivityHolder(0, this);
        binding.titleText.setOnClickListener(this);
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageTemplateApplyEvent event) {
        // Only code 1001 is handled; the position indexes templateAdapter.items, so it must still
        // be in range.
        if (event.getMessageCode() == 1001) {
            templateAdapter.selectedPosition = event.getPosition();
            templateAdapter.notifyDataSetChanged();
            fillTemplates(true, templateAdapter.items.get(event.getPosition()));
        }
    }

    /**
     * Fills the title field and rebuilds templateContents from the template text, one entry per
     * headed line. Lines starting with 一 to 十 get type 1, lines starting with a digit get type 2,
     * and lines starting with · get type 3. Other lines, blank ones included, are appended to the
     * previous entry, and any before the first headed line are dropped. Example:
     * "intro\n一、A\nx\n1.B" gives ["一、A\nx\n" type 1, "1.B\n" type 2].
     */
    public void fillTemplates(boolean showLoading, ChatToolsSceneModeEntity.TemplateListBean item) {
        if (showLoading) {
            showLoading();
        }
        ((EditText) binding.headerView).setText(item.getTitle().trim());
        templateContents.clear();
        String temp = item.getTemplate();
        // split drops trailing empty strings, so a final newline adds nothing.
        String[] substrings = temp.split("\n");
        for (int i = 0; i < substrings.length; i++) {
            if (substrings[i].matches("^[一二三四五六七八九十].*")) {
                templateContents.add(new TemplateContentEntity(substrings[i] + '\n', 1));
            } else if (Pattern.compile("^\\d+.*").matcher(substrings[i]).matches()) {
                templateContents.add(new TemplateContentEntity(substrings[i] + '\n', 2));
            } else if (substrings[i].startsWith("·")) {
                templateContents.add(new TemplateContentEntity(substrings[i] + '\n', 3));
            } else {
                if (templateContents.size() != 0) {
                    // 其余行追加到上一段内容
                    TemplateContentEntity entity = templateContents.get(templateContents.size() - 1);
                    entity.setContent(entity.getContent() + substrings[i] + '\n');
                    templateContents.set(templateContents.size() - 1, entity);
                }
            }
        }
        structureAdapter.items = templateContents;
        structureAdapter.notifyDataSetChanged();
        // The loader is hidden now and, when this call showed it, hidden once more after one
        // second.
        hideLoading();
        if (showLoading) {
            new Handler().postDelayed(() -> hideLoading(), 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded, so unregister only runs when initViews registered this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored.
        if (ClickGuard.isFastClick(v)) return;
        if (v == binding.titleText) {
            // The title text toggles delete mode of the structure list, and its label switches
            // between cancel edit and edit structure.
            structureAdapter.showDelete = !structureAdapter.showDelete;
            binding.titleText.setText(structureAdapter.showDelete ? "取消编辑" : "编辑结构");
            structureAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSceneResult(int flag, String msg, ChatToolsSceneModeEntity data) {
        // On success this keeps preKey, shows the templates and points the structure list back at
        // templateContents. It then shows the first template without the loader, which was already
        // hidden above.
        hideLoading();
        if (data != null) {
            preKey = data.getPreKey();
            templateAdapter.setData(data.getTemplateList());
            structureAdapter.items = templateContents;
            structureAdapter.notifyDataSetChanged();
            if (data.getTemplateList().size() > 0) {
                fillTemplates(false, data.getTemplateList().get(0));
            }
        } else {
            // A "Read timed out" message or no network opens the retry popup; any other failure
            // shows a server-error toast. The popup is made once and reused, and is not shown
            // again while it is already showing.
            if (msg.equals("Read timed out") || !NetworkUtils.isNetworkAvailable(fragmentActivity)) {
                if (networkRemindPopup == null || !networkRemindPopup.isShowing()) {
                    if (networkRemindPopup == null) {
                        networkRemindPopup = new PopNetworkRemind(fragmentActivity);
                    }
                    networkRemindPopup.callback = new NetworkRemindListener(this);
                    networkRemindPopup.showPopupWindow();
                }
            } else {
                Toast.makeText(fragmentActivity, "服务器异常,请稍后重试！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Created lazily in onSceneResult; NetworkRemindListener dismisses it on retry.
     */
    public PopNetworkRemind networkRemindPopup;

    @Override
    public void initListener() {
    }

    @Override
    public final void refreshData() {
    }
}
