/*
 * Binds one detail row per collected item. It shows the item's name, purpose, scene, how many
 * times it was collected, and the collected value, which is masked for three device identifiers.
 * The divider under the row is hidden on the last position.
 */
package personinfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.personinfolibrary.R;
import com.belmevel.personinfolibrary.bean.CollectBean;

public final class PersonDetailAdapter extends BaseRecyclerAdapter {
    public PersonDetailAdapter(final Context context) {
        super(context);
    }

    @Override
    public final void bindItem(ViewHolder holder, Object item, int position) {
        final CollectBean.ResultBean.TowChildListBean.ThreeChildListBean bean = (CollectBean.ResultBean.TowChildListBean.ThreeChildListBean) item;
        TextView titleView = (TextView)holder.getView(R.id.tv_detail_title);
        View lineView = holder.getView(R.id.view_line);
        TextView reasonView = (TextView)holder.getView(R.id.tv_child_person_reason);
        ((TextView)holder.getView(R.id.tv_child_person_goal_reason)).setText(bean.getPurpose());
        ((TextView)holder.getView(R.id.tv_child_person_scene_reason)).setText(bean.getScene());
        TextView gatherView = (TextView)holder.getView(R.id.tv_child_person_gather_reason);
        String name = bean.getName();
        // The count is looked up by the item's name in the user's personalCollect. A count of 0
        // shows the not-collected text; 3 shows "3次".
        int collectCount = UserManage.getUserBean().personalCollect.get(name).getCollectCount();
        if (collectCount == 0) {
            gatherView.setText("未收集");
        } else {
            gatherView.setText("" + collectCount + "次");
        }

        String collectStr;
        // Only the AndroidID, MAC 地址 and IMEI values are masked; for any other name, getCollectStr
        // is shown as it is.
        if (!"AndroidID".equals(bean.getName()) && !"MAC 地址".equals(bean.getName()) && !"IMEI".equals(bean.getName())) {
            collectStr = UserManage.getCollectStr(bean.getName());
            reasonView.setText(collectStr);
        } else {
            collectStr = UserManage.getCollectStr(bean.getName());
            // "无" passes through unchanged, and null or empty becomes "无". Other values are masked
            // with a fixed run of nine stars, so their length is hidden. For example, the
            // 16-character "0123456789abcdef" becomes "0123*********cdef", the 8-character
            // "A1B2C3D4" becomes "A1*********D4", and 5 characters become "*****".
            if (!"无".equals(collectStr)) {
                if (TextUtils.isEmpty(collectStr)) {
                    collectStr = "无";
                } else {
                    StringBuilder builder = new StringBuilder();
                    int index;
                    if (collectStr.length() > 12) {
                        collectStr = collectStr.substring(0, 4) + "*********" + collectStr.substring(collectStr.length() - 4);
                    } else if (collectStr.length() > 6) {
                        collectStr = collectStr.substring(0, 2) + "*********" + collectStr.substring(collectStr.length() - 2);
                    } else {
                        for(index = 0; index < collectStr.length(); ++index) {
                            builder.append("*");
                        }

                        collectStr = builder.toString();
                    }
                }
            }

            reasonView.setText(collectStr);
        }

        titleView.setText(bean.getName());
        int visibility;
        // 8 and 0 are View.GONE and View.VISIBLE, so the last row has no divider.
        if (position == this.items.size() - 1) {
            visibility = 8;
        } else {
            visibility = 0;
        }
        lineView.setVisibility(visibility);
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.person_detail_message_item_layout;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }
}
