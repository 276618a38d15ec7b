/*
 * Popup where the user types or picks content for a new presentation. A text watcher keeps the
 * counter, the button background and maxLength in step with inputType. A horizontal tab row and a
 * three-row inspiration grid let the user choose a category or tap a suggestion into the input.
 * The make button checks network, empty input and length in turn, then the function permission and
 * the VIP gate.
 */
package com.lorvozo.libaippt.pop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.base.ViewHolder;
import decoration.SpaceItemDecoration;
import dispatch.TabCallbackDispatcher;
import app.ppt.PptInspirationAdapter;
import app.ppt.TabAdapter;
import app.ppt.model.PowerPointTab;
import viewutil.RecyclerViewUtils;

import com.belmevel.quatetor.IApplication;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.AuditUtils;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.NetworkUtils;
import com.lorvozo.libaippt.R;
import com.lorvozo.libaippt.entities.PowerPointInspirationEntity;

import app.text.TextWatcherAdapter;

import razerdp.basepopup.BasePopupWindow;

public class PopPowerPointContent extends BasePopupWindow implements View.OnClickListener, ViewHolder.OnItemClickListener {

    public RecyclerView tabRecycler;
    public TabAdapter tabAdapter;
    public RecyclerView callWordRecycler;
    public PptInspirationAdapter callWordAdapter;
    public ImageView closeView;
    public EditText inputEdit;
    public TextView clearView;
    public TextView numberView;
    /**
     * Chooses the length limit: 1 gives 30; 2 or any other value gives 5000.
     */
    public int inputType;
    public final static int DEFAULT_TYPE = 0;
    /**
     * Assigned only inside the text watcher, so it stays 0 until the text first changes. Any
     * non-empty input arrives through the watcher, so the make check sees the updated value.
     */
    public int maxLength;

    protected PopPowerPointContent() {
        super((android.content.Context) null);
        setContentView(R.layout.pop_ppt_content);
    }

    public TextView makeButton;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view) {
        this.closeView = view.findViewById(R.id.img_close_page);
        closeView.setOnClickListener(this);
        this.tabRecycler = view.findViewById(R.id.rv_tab);
        this.makeButton = view.findViewById(R.id.tv_make_power_point_btn);
        this.callWordRecycler = view.findViewById(R.id.rv_call_word);
        this.clearView = view.findViewById(R.id.tv_clear_input);
        this.inputEdit = view.findViewById(R.id.et_input_ppt_content);
        this.numberView = view.findViewById(R.id.tv_input_number);
        clearView.setOnClickListener(this);
        makeButton.setOnClickListener(this);
        inputEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Length comes from AuditUtils.getTextLength, not String.length, and the same
                // measure is used again in the make check.
                int number = AuditUtils.getTextLength(text);
                // Any counted text switches the button to the enabled gradient; empty text
                // switches it back.
                if (number > 0) {
                    makeButton.setBackgroundResource(com.belmevel.baselib.R.drawable.shape_corner_gradient_enabled_22dp);
                } else {
                    makeButton.setBackgroundResource(com.belmevel.baselib.R.drawable.solid_round22_484848);
                }
                // For example, inputType 1 with 35 counted characters shows "35/30" and sets
                // maxLength to 30.
                if (inputType == 1) {
                    numberView.setText(String.format("%s/30", number));
                    maxLength = 30;
                } else if (inputType == 2) {
                    numberView.setText(String.format("%s/5000", number));
                    maxLength = 5000;
                } else {
                    numberView.setText(String.format("%s/5000", number));
                    maxLength = 5000;
                }
                // The count leads the counter text, so indexOf finds it at 0. For example,
                // "5012/5000" colours characters 0 to 4 red.
                if (number > maxLength) {
                    text = numberView.getText().toString();
                    String colorText = "";
                    new SpannableString(colorText);
                    // highlight the current count in red
                    SpannableString spannable = new SpannableString(text);
                    String highlight = String.valueOf(number);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                    int start = text.indexOf(highlight);
                    if (start != -1) {
                        spannable.setSpan(span, start, highlight.length() + start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    if (numberView == null) {
                        throw new NullPointerException("请调用 targetView 设置需要渲染的目标 TextView");
                    }
                    numberView.setText(spannable);
                }
            }
        });
        // Tabs scroll horizontally with 4 dp spacing between items.
        RecyclerViewUtils.setLinearLayout(LinearLayoutManager.HORIZONTAL, tabRecycler);
        tabRecycler.addItemDecoration(new SpaceItemDecoration(getContext().getResources().getDimensionPixelSize(com.belmevel.baselib.R.dimen.dp_4)));
        tabAdapter = new TabAdapter(getContext(), new TabCallbackDispatcher(23, this));
        tabRecycler.setAdapter(tabAdapter);
        tabAdapter.setData(PowerPointTab.powerPointTabList);
        // Starts with the tab at DEFAULT_TYPE, position 0, selected.
        tabAdapter.selectPosition(DEFAULT_TYPE);
        // The horizontal staggered grid lays suggestions out in 3 rows that scroll sideways.
        callWordRecycler.setLayoutManager(new StaggeredGridLayoutManager(3, RecyclerView.HORIZONTAL));
        callWordAdapter = new PptInspirationAdapter(getContext());
        callWordRecycler.setAdapter(callWordAdapter);
        // Drops itemView and forwards the holder, data and position to onItemClick.
        callWordAdapter.itemClickListener = (holder, itemView, data, position) -> onItemClick(holder, data, position);
    }

    @Override
    public void onClick(View v) {
        if (v == closeView) { //关闭弹窗
            dismiss();
        } else if (v == clearView) { //清空输入框
            inputEdit.setText("");
        } else if (v == makeButton) { //生成PPT
            // Checks run in order: network, empty input, over the limit. The first that fails
            // shows its toast and stops.
            boolean have_internet = NetworkUtils.isNetworkAvailable(getContext());
            String text = inputEdit.getText().toString();
            if (!have_internet) {
                Toast.makeText(getContext(), "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            } else if (AuditUtils.getTextLength(text) == 0) {
                Toast.makeText(getContext(), "请输入内容后继续生成PPT", Toast.LENGTH_SHORT).show();
            } else if (AuditUtils.getTextLength(text) > maxLength) {
                Toast.makeText(getContext(), "您输入的内容已超出限制", Toast.LENGTH_SHORT).show();
            } else {
                // A true result from the permission check ends the click without generating.
                if (FuncUsePermHelper.checkFuncUsePerm(UserManage.funcIdPicPerson)) return;
                // When the VIP gate applies, a page is opened with an empty Intent through the
                // router's handler, which must be an IApplication.
                if (UserManage.shouldShowVipGate()) {
                    ((IApplication) ActionRouter.getInstance().routeHandler).startPage(getContext(), new Intent());
                    return;
                }
                String lorroTorContent = inputEdit.getText().toString();
            }
        }
    }

    @Override
    public void onItemClick(ViewHolder holder, Object object, int position) {
        // Items from callWordAdapter must be ResultBean instances, or this cast throws.
        PowerPointInspirationEntity.ResultBean bean = (PowerPointInspirationEntity.ResultBean) object;
        // setText fires the text watcher, so the counter, limit and button update for the inserted
        // suggestion.
        inputEdit.setText(bean.getContent());
    }
}
