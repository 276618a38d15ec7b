/*
 * Lets the user type an order number and sends it to a backend check. setupViews creates the
 * ResultViewModel and wires the clicks. observeViewModel subscribes ResultDispatcher to
 * orderResult and ResultObserver to replaceResult. The confirm tap validates the input and posts a
 * form request whose OrderCheckCallback feeds the view model. Those observers then react on this
 * activity. onPause and onResume save and restore the playback position of the tutorial video in
 * the find-order popup.
 */
package com.belmevel.baselib.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.dispatch.ResultDispatcher;
import app.lifecycle.OrderCheckCallback;
import app.lifecycle.ResultViewModel;
import app.lifecycle.ViewModelFactory;
import app.ui.binding.PlayerOverlayBinding;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.ResultObserver;
import com.belmevel.quatetor.ui.fragments.TaskDispatchRunnable;
import com.belmevel.baselib.R;
import com.belmevel.baselib.base.BaseBindVmActivity;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopCannotFindOrderTip;
import com.belmevel.baselib.pop.PopCannotTransferTip;
import com.belmevel.baselib.pop.PopFindOrderByServiceTip;
import com.belmevel.baselib.pop.PopTeachFindOrder;
import com.belmevel.baselib.pop.PopTransferTimesTip;

import app.core.AppContext;

import okhttp3.FormBody;

/**
 * 转会员页面
 */
public class TransferVipActivity extends BaseBindVmActivity {

    /**
     * As used here, iconView is the close button, footerView the find-order tutorial link,
     * titleText the confirm button and contentView the order-number EditText.
     */
    public PlayerOverlayBinding binding;
    public ResultViewModel viewModel;
    /**
     * Created the first time the tutorial link is tapped and reused after that.
     */
    public PopTeachFindOrder teachFindOrderPop;
    public PopTransferTimesTip transferTimesTipPop;
    public PopCannotTransferTip cannotTransferTipPop;
    public PopCannotFindOrderTip cannotFindOrderTipPop;
    public PopFindOrderByServiceTip findOrderByServiceTipPop;
    /**
     * Trimmed order number of the latest confirm tap. It stays empty until the first non-empty
     * submission and is set before the request goes out.
     */
    public String orderNumber="";
    public static final int RESULT_NONE = 0;

    @Override
    public final void observeViewModel() {

        viewModel.orderResult.observe(this, new ResultDispatcher(5,this));
        viewModel.replaceResult.observe(this, new ResultObserver(1, this));
    }



    @Override
    public final View createRootView() {
        View view = getLayoutInflater().inflate(R.layout.activity_transfer_vip, null, false);
        int id = R.id.cl_top_tip;
        ConstraintLayout topTipLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
        if (topTipLayout != null) {
            id = R.id.et_order_number;
            EditText orderNumberEdit = (EditText) ViewFinder.findChildViewById(id, view);
            if (orderNumberEdit != null) {
                id = R.id.img_finish;
                ImageView finishImage = (ImageView) ViewFinder.findChildViewById(id, view);
                if (finishImage != null) {
                    id = R.id.img_trumpet;
                    ImageView trumpetImage = (ImageView) ViewFinder.findChildViewById(id, view);
                    if (trumpetImage != null) {
                        ConstraintLayout rootLayout = (ConstraintLayout) view;
                        id = R.id.tv_confirm;
                        TextView confirmText = (TextView) ViewFinder.findChildViewById(id, view);
                        if (confirmText != null) {
                            id = R.id.tv_input_tip;
                            TextView inputTipText = (TextView) ViewFinder.findChildViewById(id, view);
                            if (inputTipText != null) {
                                id = R.id.tv_sure_bind_phone_number;
                                TextView bindPhoneText = (TextView) ViewFinder.findChildViewById(id, view);
                                if (bindPhoneText != null) {
                                    id = R.id.tv_teach_find_order;
                                    TextView teachFindOrderText = (TextView) ViewFinder.findChildViewById(id, view);
                                    if (teachFindOrderText != null) {
                                        id = R.id.view_edit_bg;
                                        View editBg = ViewFinder.findChildViewById(id, view);
                                        if (editBg != null) {
                                            id = R.id.view_header_view;
                                            View headerView = ViewFinder.findChildViewById(id, view);
                                            if (headerView != null) {
                                                // The root ConstraintLayout fills two constructor
                                                // slots: the root and the layout passed in the sixth
                                                // position.
                                                binding = new PlayerOverlayBinding(rootLayout, topTipLayout,
                                                        orderNumberEdit, finishImage, trumpetImage, rootLayout,
                                                        confirmText, inputTipText, bindPhoneText, teachFindOrderText,
                                                        editBg, headerView);
                                                return rootLayout;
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
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void loadData() {

    }


    @Override
    public final void setupViews() {
        // The view model is scoped to this activity through ViewModelProvider, so it survives
        // configuration changes.
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(ResultViewModel.class);
        binding.iconView.setOnClickListener(this);
        ((TextView) binding.footerView).setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        ((EditText) binding.contentView).requestFocus();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.iconView) {
            finish();
        }else if (v == binding.footerView) {
            // Created lazily on the first tap, so later taps reshow the same popup and keep its
            // saved video position.
            if (teachFindOrderPop==null)
                teachFindOrderPop = new PopTeachFindOrder(this);
            teachFindOrderPop.showPopupWindow();
        }else if (v==binding.titleText){

            // Trimming means input made only of spaces counts as empty and shows the "enter an
            // order number" toast.
            String order=((EditText)binding.contentView).getText().toString().trim();

            if (TextUtils.isEmpty(order)){
                Toast.makeText(this,"请输入订单号",Toast.LENGTH_SHORT).show();
                return;
            }
            orderNumber=order;
            // Called on the main thread from a click, so the runnable runs right away, before the
            // request is built.
            runOnUiThread(new TaskDispatchRunnable(11,this));
            // 向服务器校验订单号
            ResultViewModel model = viewModel;
            // The form carries acsparam, built from the app context, a fixed appCode and the order
            // as tradeNo. postEnqueue is asynchronous, and the response reaches the view model
            // through OrderCheckCallback.
            FormBody body = android.support.v4.media.FormHelper.formOf("acsparam", android.support.v4.media.AppHelper.acsParam(AppContext.context),
                    "appCode", "quatetor").add("tradeNo", order).build();
            DataService.postEnqueue("https://backend.example".concat("/papp/check_order"), body, new OrderCheckCallback(model));
        }
    }
    @Override
    public final void onPause() {
        super.onPause();
        if (teachFindOrderPop!=null  && teachFindOrderPop.isShowing()) {
            PopTeachFindOrder pPop = teachFindOrderPop;
            if (pPop.videoView != null && pPop.videoView.isPlaying()) {
                pPop.unusedState = pPop.videoView.getCurrentPosition();
                pPop.videoView.pause();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (teachFindOrderPop != null && teachFindOrderPop.isShowing()) {
            PopTeachFindOrder pPop = teachFindOrderPop;
            if (pPop.videoView==null)return;
            if (pPop.unusedState > 0){
                pPop.videoView.seekTo(pPop.unusedState);
                pPop.videoView.start();
            }
        }
    }
}
