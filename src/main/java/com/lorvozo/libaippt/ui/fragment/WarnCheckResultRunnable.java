/*
 * Applies the content audit outcome on the UI thread. A network error opens the retry popup, a
 * missing result shows a failure toast, and a risk hit shows the flagged words. Otherwise the
 * passed audit is reported through the view model along with the mode and the selected template.
 */
package com.lorvozo.libaippt.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import app.lorrotor.AiTaskType;
import app.lorrotor.ResultCode;
import app.quatetor.network.AiPptViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmevel.baselib.entities.WarnCheckEntity;
import com.belmevel.baselib.utils.DialogHelper;
import com.lorvozo.libaippt.entities.PowerPointTemplateEntity;

import java.util.List;

/**
 * PPT内容审核，审核结果
 */
public final class WarnCheckResultRunnable implements Runnable {
    public final PowerPointConfigFragment fragment;
    public final int code;
    public final String result;
    public final boolean isRiskCheck;
    public final String content;
    public WarnCheckResultRunnable(PowerPointConfigFragment fragment, int code, String result, boolean isRiskCheck, String content) {
        this.fragment = fragment;
        this.code = code;
        this.result = result;
        this.isRiskCheck = isRiskCheck;
        this.content = content;
    }

    @Override
    public final void run() {
        // Hides the loading shown by the make button before any branch; the report branch shows it
        // again.
        fragment.hideLoading();
        if (code == ResultCode.NetworkError.code) {
            // Passes RiskCheck, so a retry from the popup clicks the make button again.
            fragment.showNetworkRemind(AiTaskType.RiskCheck);
        } else if (result == null) {
            Toast.makeText(fragment.activity, "审核失败，请稍后重试", Toast.LENGTH_SHORT).show();
        } else if (isRiskCheck) {
            WarnCheckEntity warnCheckEntity = new Gson().fromJson(result, new TypeToken<WarnCheckEntity>() {}.getType());
            StringBuilder sb = new StringBuilder();
            List<String> riskWords = warnCheckEntity.result.riskWords;
            if (riskWords != null && riskWords.size() > 0) {
                // Non-empty risk words are joined with no separator; for example, ["a", "", "b"]
                // shows "ab".
                for (String riskWord : warnCheckEntity.result.riskWords) {
                    if (TextUtils.isEmpty(riskWord)) {
                        continue;
                    }
                    sb.append(riskWord);
                }
            }
            DialogHelper.showToast(sb.toString());
        } else {
            fragment.showLoading();
            AiPptViewModel viewModel = fragment.viewModel;
            String pptMode = fragment.pptMode + "";
            // At least one template must be loaded here, since index 0 is read when none has
            // selectState set.
            List<PowerPointTemplateEntity.ResultBean> templates = fragment.templateListAdapter.items;
            // 未选中任何模板时取第一个
            int selectedIndex = 0;
            for (int i = 0; i < templates.size(); i++) {
                PowerPointTemplateEntity.ResultBean templateEntity = templates.get(i);
                if (templateEntity.isSelectState()) {
                    selectedIndex = i;
                    break;
                }
            }
            String templateId = templates.get(selectedIndex).getTemplateId();
            // The arguments follow the order the retry listener replays: audit result, audit
            // status, generation type (the mode), template id and user content.
            viewModel.reportAudit(result, "1", pptMode, templateId, content);
        }
    }
}
