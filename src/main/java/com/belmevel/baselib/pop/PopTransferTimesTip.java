/*
 * Confirms a replacement and sends the replace request to the server. showPopupWindow fills three
 * texts from resultBean: the target phone's brand and points, which replacement this is, and the
 * total allowed. A tap on the sure button dismisses, posts TaskDispatchRunnable with code 11 to
 * the activity's UI thread, then posts a form to the replace_user_vip path. The form carries
 * acsparam, appCode, tradeNo and uniqueId, and the response goes to ReplaceOrderCallback with the
 * activity's viewModel.
 */
package com.belmevel.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.lifecycle.ReplaceOrderCallback;
import app.lifecycle.ResultViewModel;

import com.belmevel.quatetor.ui.fragments.TaskDispatchRunnable;
import com.belmevel.baselib.R;
import com.belmevel.baselib.entities.CheckOrderEntities;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.ui.TransferVipActivity;

import app.core.AppContext;
import listeners.TransferTimesListener;

import okhttp3.FormBody;

import razerdp.basepopup.BasePopupWindow;

public class PopTransferTimesTip extends BasePopupWindow implements View.OnClickListener {

    public PopTransferTimesTip.ReplaceListener listener;
    public Context context;
    public TextView content1Text;
    public TextView content2Text;
    public TextView totalNumberText;
    public TextView cancelButton;
    public TextView sureButton;

    /**
     * Used only by showPopupWindow() to fill the texts. The uniqueId that gets sent comes from the listener
     * payload, not from here.
     */
    public CheckOrderEntities.ResultBean resultBean;


    public PopTransferTimesTip(TransferVipActivity base) {
        super(base);
        setContentView(R.layout.pop_transfer_times_tip_layout);
        context = base;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onViewCreated(View contentView) {
        // Back press is disabled, leaving the two buttons as the way to close the popup.
        setBackPressEnable(false);
        content1Text = contentView.findViewById(R.id.tv_content1);
        content2Text = contentView.findViewById(R.id.tv_content2);
        totalNumberText = contentView.findViewById(R.id.tv_total_numer);
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        sureButton = contentView.findViewById(R.id.tv_sure);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // dismiss() runs first for both buttons; cancel does nothing more.
        dismiss();
        if (v == sureButton) {
            if (listener != null) {
                // Precondition: listener must be a TransferTimesListener whose owner is a
                // TransferVipActivity and whose payload is a ResultBean; any other type throws
                // ClassCastException here.
                TransferTimesListener callback = (TransferTimesListener) listener;
                TransferVipActivity activity = (TransferVipActivity) callback.owner;
                CheckOrderEntities.ResultBean result = (CheckOrderEntities.ResultBean) callback.payload;
                activity.runOnUiThread(new TaskDispatchRunnable(11, activity));
                ResultViewModel viewModel = activity.viewModel;
                // tradeNo comes from the activity's orderNumber and uniqueId from the payload;
                // both are added to the form after acsparam and appCode.
                String tradeNo = activity.orderNumber;
                String uniqueId = result.getUniqueId();
                FormBody body = android.support.v4.media.FormHelper.formOf("acsparam", android.support.v4.media.AppHelper.acsParam(AppContext.context),
                        "appCode", "quatetor").add("tradeNo", tradeNo).add("uniqueId", uniqueId).build();
                DataService.postEnqueue("https://api.example".concat("/papp/replace_user_vip"), body, new ReplaceOrderCallback(viewModel));
            }
        }
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        if (resultBean != null) {
            String brand = resultBean.getBrand();
            // Matching is exact and case-sensitive, so only the listed spellings become Chinese
            // display names (one brand is accepted in both upper and lower case), and any other
            // brand is shown as received; getBrand() must not return null.
            if (brand.equals("HUAWEI") || brand.equals("huawei")) {
                brand = "华为";
            } else if (brand.equals("Redmi")) {
                brand = "红米";
            } else if (brand.equals("samsung")) {
                brand = "三星";
            } else if (brand.equals("OnePlus")) {
                brand = "一加";
            } else if (brand.equals("Xiaomi")) {
                brand = "小米";
            } else if (brand.equals("HONOR")) {
                brand = "荣耀";
            } else if (brand.equals("meizu")) {
                brand = "魅族";
            } else if (brand.equals("nubia")) {
                brand = "努比亚";
            }
            content1Text.setText(context.getString(R.string.string_transfert_to_phone, brand, resultBean.getPoints()));
            // Shows the ordinal of this replacement: with 5 allowed in total and 3 still
            // available, 5 − 3 = 2 are used, so the text reads "3".
            int number = resultBean.getTotalCanReplaceNum() - resultBean.getCanReplaceNum();

            content2Text.setText("" + (number + 1));
            totalNumberText.setText(context.getString(R.string.string_transfert_to_total_number, String.valueOf(resultBean.getTotalCanReplaceNum())));
        }
    }

    public interface ReplaceListener {
    }
}
