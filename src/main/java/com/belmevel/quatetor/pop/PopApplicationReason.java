/*
 * Refund-reason popup. Four fixed reasons are shown in a two-column selectable grid, and a
 * free-text box is used only for the "其他" entry. Item clicks update selectedEntity and
 * selectedReason, and the text watcher keeps selectedReason in step with typing. Submit checks
 * that a reason exists, stores it on the owning RenewalFragment, opens a PopReminder two-button
 * confirmation and then closes this popup.
 */
package com.belmevel.quatetor.pop;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.ui.RenewalUnsubscribeActivityV2;
import com.belmevel.baselib.entities.RenewalReasonEntity;
import com.belmevel.baselib.pop.PopReminder;

import app.base.ViewHolder;

import app.renewal.PopupClickListener;
import app.renewal.ReasonCallback;
import app.renewal.RenewalFragment;

import app.ui.adapter.ActionClickListener2;
import app.ui.adapter.SelectionAdapter;

import app.core.AppContext;
import app.text.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PopApplicationReason extends BasePopupWindow implements View.OnClickListener, ViewHolder.OnItemClickListener2 {

    public RecyclerView reasonList;
    public TextView submitView;
    public EditText reasonInput;
    public ImageView closeView;
    public SelectionAdapter reasonAdapter;
    public RenewalReasonEntity selectedEntity;
    public String selectedReason;
    /**
     * When set, it must be a ReasonCallback, because onClick casts it to reach its owner fragment.
     * When null, a valid submit does nothing and the popup stays open.
     */
    public SubmitListener submitListener;

    public interface SubmitListener {

    }

    public PopApplicationReason(RenewalUnsubscribeActivityV2 activity) {
        super(activity);
        setContentView(onCreateContentView());
        setBackgroundColor(activity.getColor(2131100155));
    }

    @Override
    public final void onItemClick(ViewHolder holder, View itemView, Object model, int position) {
        // selectedReason follows the chosen entry. "其他" takes the input's current text and enables the input,
        // and the text watcher then fills it. Any other entry uses its fixed text and hides and
        // disables the input.
        selectedEntity = (RenewalReasonEntity) model;
        reasonAdapter.setSelectedPosition(position);
        if (selectedEntity.reason.equals("其他")) {
            selectedReason = reasonInput.getText().toString();
            reasonInput.setVisibility(View.VISIBLE);
            reasonInput.setEnabled(true);
        } else {
            selectedReason = selectedEntity.reason;
            reasonInput.setVisibility(View.GONE);
            reasonInput.setEnabled(false);
        }

    }

    public View onCreateContentView() {
        return createPopupById(2131559004);
    }

    @Override
    public final void onViewCreated(View contentView) {
        reasonList = (RecyclerView) contentView.findViewById(2131363494);
        submitView = (TextView) contentView.findViewById(2131364114);
        reasonInput = (EditText) contentView.findViewById(2131362514);
        closeView = (ImageView) contentView.findViewById(2131362908);

        // The input starts disabled and is enabled only when the "其他" entry is picked.
        reasonInput.setEnabled(false);
        List<RenewalReasonEntity> reasonEntityList = new ArrayList<>();
        reasonEntityList.add(new RenewalReasonEntity(0, "生成作品不满意"));
        reasonEntityList.add(new RenewalReasonEntity(1, "功能未满足"));
        reasonEntityList.add(new RenewalReasonEntity(2, "和宣传不符合"));
        reasonEntityList.add(new RenewalReasonEntity(3, "其他"));

        reasonAdapter = new SelectionAdapter(AppContext.getCurrentActivity(), 1);
        reasonAdapter.setData(reasonEntityList);
        reasonAdapter.setOnItemClickListener2(this);
        reasonList.setAdapter(reasonAdapter);
        // The arguments give two spans and orientation 1, which is RecyclerView.VERTICAL, not
        // reversed. The four reasons therefore fill two rows of two.
        reasonList.setLayoutManager(new GridLayoutManager(getContext(), 2, 1, false));
        reasonInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public final void afterTextChanged(Editable s) {
                // This fires on every edit. Typing is only possible while "其他" is selected,
                // because other choices disable the field.
                selectedReason = s.toString();
            }
        });

        submitView.setOnClickListener(this);
        closeView.setOnClickListener(this);

    }

    @Override
    public final void onClick(View view) {
        if (view == submitView) {
            // With nothing selected, a toast asks the user to choose a reason and the popup stays
            // open.
            if (selectedEntity == null) {
                Toast.makeText(getContext(), "请选择申请原因", Toast.LENGTH_SHORT).show();
            } else {
                if (selectedEntity.reason.equals("其他")) {
                    // Only the "其他" entry needs typed text. The check is not trimmed, so input
                    // made only of spaces passes, while an empty box shows the "请输入申请原因" toast.
                    if (TextUtils.isEmpty(selectedReason)) {
                        Toast.makeText(getContext(), "请输入申请原因", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (submitListener != null) {
                    RenewalFragment fragment = ((ReasonCallback) submitListener).owner;
                    // The reason is stored on the fragment before the confirmation is shown, so it
                    // stays set even if the user then picks "我再想想".
                    fragment.refundReason = selectedReason;
                    PopReminder reminder = new PopReminder(fragment.activity);
                    reminder.confirmButton.setText("确定取消");
                    reminder.cancelButton.setText("我再想想");
                    reminder.showTwoButtons("确定申请退款？\n退款后，将取消全部权益",
                            new ActionClickListener2(fragment, 2, reminder), new PopupClickListener(fragment, reminder));
                    reminder.showPopupWindow();
                    // This popup closes after the reminder is shown, leaving the reminder as the
                    // only popup on screen.
                    dismiss();
                }
            }
        } else {
            // Any other clicked view, in practice closeView, only closes the popup.
            dismiss();
        }
    }


}
