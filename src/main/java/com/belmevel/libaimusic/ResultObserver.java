/*
 * Handles two kinds of observed result, chosen by kind. Kind 0 stores an Integer like state on the
 * activity and refreshes its like buttons. Every other kind parses a template list response for
 * PowerPointConfigFragment. If that response is unusable, it falls back to a fixed list embedded
 * as JSON. It then loads the templates into the fragment's adapters and marks the first template
 * as selected.
 */
package com.belmevel.libaimusic;

import android.view.View;

import androidx.lifecycle.Observer;

import com.lorvozo.libaippt.entities.PowerPointTemplateEntity;
import com.lorvozo.libaippt.ui.fragment.PowerPointConfigFragment;

import app.json.JsonParser;

import java.util.List;

/**
 * Kind 0 expects an BeltaRaScriptAnswerActivity target and an Integer value. Every other kind
 * expects a PowerPointConfigFragment target and a JSON string.
 */
public final class ResultObserver implements Observer {
    public final int kind;
    public final Object target;

    public ResultObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                BeltaRaScriptAnswerActivity activity = (BeltaRaScriptAnswerActivity) this.target;
                // Unboxing throws NullPointerException on a null value, and the cast fails for any
                // value that is not an Integer.
                activity.likeState = (Integer) obj;
                activity.refreshLikeButtons();
                return;
            }
            default: {
                PowerPointConfigFragment fragment = (PowerPointConfigFragment) this.target;
                String json = (String) obj;
                // Loading is hidden before parsing, so it also goes away if parsing or a later
                // step throws.
                fragment.hideLoading();
                JsonParser parser = new JsonParser();
                PowerPointTemplateEntity entity = parser.parse(PowerPointTemplateEntity.class, json);
                // Fall back to the built-in template list when the response failed or is empty.
                if (entity.getCode().intValue() != 1 || entity.getResult() == null || entity.getResult().size() == 0) {
                    entity = parser.parse(PowerPointTemplateEntity.class,
                            "{\"code\":1,\"msg\":null,\"result\":[{\"templateId\":\"37b3db8c5cc74e4eb1df6433c8113678\",\"coverUrl\":\"https://media.example/ppt/20241009/2495abc47d634e848a95d91583acf67f.png\",\"templateName\":\"\u515a\u653f\u98ce\u5de5\u4f5c\u62a5\u544a\u6a21\u7248\",\"taskId\":\"d5870be656c74d1d80ae3cbc00fc181e\"},{\"templateId\":\"ce066e57db8e46fdbbee4a8da64b5a3d\",\"coverUrl\":\"https://media.example/ppt/20241009/9a6ce9b507f44941ace0065a34348921.png\",\"templateName\":\"\u591a\u5f69\u6821\u56ed\u6d3b\u52a8\u7b56\u5212PPT\u6a21\u7248\",\"taskId\":\"1cbc691f89f24489834801e9efa398ab\"},{\"templateId\":\"86099dd2db384ec586a25ce3a3952ca5\",\"coverUrl\":\"https://media.example/ppt/20241009/c393a6a0714e45a0bda340d9bc6ff87a.png\",\"templateName\":\"\u5ba0\u7269\u5e97\u9879\u76ee\u8ba1\u5212\u4e66\u6a21\u7248\",\"taskId\":\"7b644c21687348b3aaaea6ad3a90f8b4\"},{\"templateId\":\"7ee42319291c457ca2c942f51df001c7\",\"coverUrl\":\"https://media.example/ppt/20241009/74bfc2c3441943e28dd06c47405b7115.png\",\"templateName\":\"\u5c0f\u6e05\u65b0\u51fa\u884c\u65c5\u6e38\u7b56\u5212\u6a21\u7248\",\"taskId\":\"5c1fbd2919fe4fd787e3d63d372c5824\"},{\"templateId\":\"f928aa37f1574e989215e8b53d6a44ce\",\"coverUrl\":\"https://media.example/ppt/20241009/2824ab8331be4b2d9ecb3eb05133fa8f.png\",\"templateName\":\"\u5f00\u5b66\u5b63\u5bb6\u957f\u4f1aPPT\u6a21\u7248\",\"taskId\":\"21f0094dc4d9420f810b357c12c5cfd5\"},{\"templateId\":\"9f7ab446821e451aadd8c6ff4bf5c0d5\",\"coverUrl\":\"https://media.example/ppt/20241010/ecaecabe05814f27b20ac9a20b925be6.png\",\"templateName\":\"\u5f69\u8272\u9ed1\u677f\u98ce\u6559\u5e08\u8282\u6d3b\u52a8\u7b56\u5212PPT\u6a21\u677f\",\"taskId\":\"1eebc076dda24a678a2411db07bcc009\"},{\"templateId\":\"87ce6eb86f7d4560a24d946115ce7600\",\"coverUrl\":\"https://media.example/ppt/20241009/5008c6c9599b4841a0e32dc92bf36f19.png\",\"templateName\":\"\u7b80\u7ea6\u98ce\u901a\u7528PPT\u6a21\u7248\",\"taskId\":\"c34ac952bfa54ff18655fdd944ca55b8\"},{\"templateId\":\"a6759b450c2f48019ee20d1c139aa9ec\",\"coverUrl\":\"https://media.example/ppt/20241009/8c7ed0b95f3c4e1d926b112dd7337d7f.png\",\"templateName\":\"\u7c89\u8272\u533b\u7597\u4e3b\u9898\u77e5\u8bc6\u5ba3\u4f20\u6a21\u7248\",\"taskId\":\"f4aa084030c248d8a92e66ebd1743005\"},{\"templateId\":\"9d0ecfcd26a24864ab3667a14f5ea7f6\",\"coverUrl\":\"https://media.example/ppt/20241009/377373f2e6e44404b8a6444050d03faf.png\",\"templateName\":\"\u84dd\u8272\u79d1\u6280\u7b80\u7ea6\u5de5\u4f5c\u8ba1\u5212\",\"taskId\":\"d27e4c80c172431e9c9eae842fa613e8\"},{\"templateId\":\"23a63343b7854670a7a67de62215f171\",\"coverUrl\":\"https://media.example/ppt/20241009/d83f9b404a5645f1934ceffa845a1958.png\",\"templateName\":\"\u9ed1\u677f\u98ce\u4e3b\u9898\u73ed\u4f1a\u6a21\u7248\",\"taskId\":\"7beb07a8f6014309b9c181caad389388\"}]}");
                }
                List<PowerPointTemplateEntity.ResultBean> result = entity.getResult();
                int selectedIndex = 0;
                // The first template of the new list is always marked selected. The scan below
                // reads templateListAdapter.items, which the visible branch does not replace.
                result.get(0).setSelectState(true);
                // When clWatchAllTemplate is visible, only pptTemplateAdapter gets the new list;
                // otherwise both adapters do.
                if (fragment.binding.clWatchAllTemplate.getVisibility() == View.VISIBLE) {
                    fragment.pptTemplateAdapter.setData(entity.getResult());
                    // showAllTemplates is cleared here, so the scroll and reselect happen only
                    // once each time it is set.
                    if (fragment.showAllTemplates) {
                        fragment.showAllTemplates = Boolean.FALSE;
                        List<PowerPointTemplateEntity.ResultBean> data = fragment.templateListAdapter.items;
                        // Finds the first selected item. For example, if item 0 is unselected and
                        // item 1 is selected, selectedIndex becomes 1. If none is selected, it
                        // stays 0.
                        for (int index = 0; index < data.size(); index++) {
                            if (data.get(index).isSelectState()) {
                                selectedIndex = index;
                                break;
                            }
                        }
                        // rvKindsOfTemplate scrolls to that index, and pptTemplateAdapter selects
                        // the same index, keeping it in step with the list adapter.
                        fragment.binding.rvKindsOfTemplate.scrollToPosition(selectedIndex);
                        fragment.pptTemplateAdapter.selectTemplate(selectedIndex);
                        return;
                    }
                } else {
                    // Both adapters receive the same list instance.
                    fragment.templateListAdapter.setData(entity.getResult());
                    fragment.pptTemplateAdapter.setData(entity.getResult());
                }
                return;
            }
        }
    }
}
