/*
 * Handles row clicks for three adapters, with type deciding the adapter. Type 0
 * (PictureExampleAdapter) opens AiPicExampleDetailActivity with the whole list and the tapped
 * position. Type 1 (TemplateAdapter) opens ModelEssayActivity with the tapped template. Any other
 * type (PptTemplateAdapter) selects the template and opens a web or image preview through the
 * config fragment. The adapter and data must match the type, or the casts throw
 * ClassCastException.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belmevel.quatetor.ui.AiPicExampleDetailActivity;
import com.belmevel.quatetor.ui.ModelEssayActivity;
import com.belmevel.baselib.entities.ChatToolsSceneModeEntity;
import com.belmevel.baselib.entities.PictureExampleResultBean;
import com.belmevel.baselib.utils.NetworkUtils;
import com.lorvozo.libaippt.entities.PowerPointTemplateEntity;
import com.lorvozo.libaippt.ui.PowerPointImageDetailActivity;
import com.lorvozo.libaippt.ui.PowerPointWebActivity;
import com.lorvozo.libaippt.ui.fragment.PowerPointConfigFragment;

import app.base.BaseRecyclerAdapter;
import app.core.AppContext;
import app.dispatch.ActivityHolder;
import app.ppt.PptTemplateAdapter;

import java.io.Serializable;
import java.util.List;

public final class ItemClickListener2 implements View.OnClickListener {
    public final int type;
    public final BaseRecyclerAdapter adapter;
    public final Serializable data;
    public final int index;

    /**
     * General constructor: the position comes first and is stored as index. The data must fit the
     * cast used by the chosen type.
     */
    public ItemClickListener2(
            int position,
            int type,
            BaseRecyclerAdapter adapter,
            Serializable data
    ) {
        this.type = type;
        this.adapter = adapter;
        this.data = data;
        this.index = position;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                //from PictureExampleAdapter
                PictureExampleAdapter pictureExampleAdapter = (PictureExampleAdapter) adapter;
                int position = index;
                // Nothing opens when the adapter has no listener.
                PictureExampleAdapter.ExampleListener listener = pictureExampleAdapter.listener;
                // Nothing opens when the adapter has no listener, though the listener itself is
                // never called.
                if (listener != null) {
                    NetworkUtils.checkNetwork(pictureExampleAdapter.activity);
                    // The intent starts from AppContext's current activity, not from the adapter's
                    // activity.
                    Activity appContext = AppContext.getCurrentActivity();
                    List<PictureExampleResultBean> list = pictureExampleAdapter.getItems();
                    //把list列表传给下一个页面,展示大图效果
                    Intent intent = new Intent(appContext, AiPicExampleDetailActivity.class);
                    // The list must actually be Serializable, such as an ArrayList, or this cast
                    // throws.
                    intent.putExtra("exampleList", (Serializable) list);
                    // The position lets the detail screen start at the tapped picture within the
                    // full list.
                    intent.putExtra("position", position);
                    appContext.startActivity(intent);
                }
                break;
            case 1:
                //from TemplateAdapter
                TemplateAdapter templateAdapter = (TemplateAdapter) adapter;
                int position2 = index;
                Serializable serializable = data;
                ChatToolsSceneModeEntity.TemplateListBean catalogue = (ChatToolsSceneModeEntity.TemplateListBean) serializable;
                Context mContext = templateAdapter.context;
                Intent intent = new Intent(mContext, ModelEssayActivity.class);
                // The template is passed as a Serializable extra together with its position.
                intent.putExtra("catalogue", catalogue);
                intent.putExtra("position", position2);
                mContext.startActivity(intent);
                break;
            default:
                //from PptTemplateAdapter
                PptTemplateAdapter pptTemplateAdapter = (PptTemplateAdapter) adapter;
                PowerPointTemplateEntity.ResultBean item = (PowerPointTemplateEntity.ResultBean) data;
                position = index;
                // Only an unselected template is selected. The preview opens either way.
                if (!item.isSelectState()) {
                    //修改选择效果
                    pptTemplateAdapter.selectTemplate(position);
                }
                if (pptTemplateAdapter.callback != null) {
                    //跳转查看模版效果
                    PptTemplateAdapter.PptTemplateCallback c = pptTemplateAdapter.callback;
                    // The callback must be an ActivityHolder whose target is a
                    // PowerPointConfigFragment.
                    ActivityHolder fragmentFrame = (ActivityHolder) c;
                    PowerPointConfigFragment fragmentSelf = (PowerPointConfigFragment) fragmentFrame.target;
                    //分图文、链接模版处理
                    if (item.getV() == 0) {
                        // When getV returns 0, the web preview opens with the task id and name.
                        // Any other value opens the image preview with the whole item. Both pass
                        // the fragment's activityResultLauncher, so results return to that
                        // fragment.
                        PowerPointWebActivity.startPreview(fragmentSelf.activity, item.getTaskId(), position, item.getTemplateName(), fragmentSelf.activityResultLauncher);
                    } else {
                        PowerPointImageDetailActivity.startPreview(fragmentSelf.activity, position, item, fragmentSelf.activityResultLauncher);
                    }
                }
                break;
        }
    }

    public ItemClickListener2(TemplateAdapter adapter, int position, ChatToolsSceneModeEntity.TemplateListBean data) {
        // Shortcut for TemplateAdapter that fixes type to 1.
        this.type = 1;
        this.adapter = adapter;
        this.index = position;
        this.data = data;
    }
}
