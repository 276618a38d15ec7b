/*
 * Turns the outline reply into the list the answer screen shows. The reply needs code 1, a result
 * object and a non-empty outline array; otherwise a retry toast appears and nothing changes. The
 * leading asterisks on each line set its depth: the first one-star line becomes the cover title,
 * two stars open a section, three add a subsection to the latest section, and four add an item to
 * the latest subsection. The cover is placed first, then the adapter refreshes, the input group
 * hides, the result layout shows, and the points group appears only for VIP users.
 */
package app.ppt.callbacks;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import com.belmevel.baselib.manager.UserManage;
import com.lorvozo.libaippt.entities.AiAnswerPptEntity;
import com.lorvozo.libaippt.ui.AiPowerPointAnswerActivity;

import json.JsonArrayWrapper;
import app.json.JsonObjectWrapper;
import app.json.JsonParser;
import java.util.ArrayList;
import java.util.List;

/**
 * 大纲结果的 Observer
 */
public final class AiPowerPointOutlineObserver implements Observer {
    public final AiPowerPointAnswerActivity activity;

    public AiPowerPointOutlineObserver(AiPowerPointAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        String json = (String) o;
        JsonObjectWrapper object = JsonParser.parseObject(json);
        if (object.getInteger("code").intValue() != 1) {
            Toast.makeText(activity, "大纲获取失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper resultObj = object.getJsonObject("result");
        if (resultObj == null) {
            Toast.makeText(activity, "大纲获取失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonArrayWrapper outlines = resultObj.getJsonArray("outline");
        if (outlines == null || outlines.size() == 0) {
            Toast.makeText(activity, "大纲获取失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        List<AiAnswerPptEntity> entities = new ArrayList<>();
        String documentTitle = "";
        for (int i = 0; i < outlines.size(); i++) {
            String item = outlines.get(i).toString();
            //以*的个数区分层级，一个*为PPT标题
            int level = 0;
            // The longest prefix is tested first because "****x" also starts with "*". A five-star
            // line counts as level 4 and keeps one star in its title. A line with no star is level
            // 0 and is dropped.
            if (item.startsWith("****")) {
                level = 4;
            } else if (item.startsWith("***")) {
                level = 3;
            } else if (item.startsWith("**")) {
                level = 2;
            } else if (item.startsWith("*")) {
                level = 1;
            }
            // Only the first level-1 line becomes the title, and later ones are ignored. If there
            // is none, the cover title stays empty.
            if (TextUtils.isEmpty(documentTitle) && level == 1) {
                documentTitle = item.substring(level);
            }
            if (level == 2) {
                AiAnswerPptEntity entity = new AiAnswerPptEntity();
                entity.title = item.substring(level);
                entity.childEntities = new ArrayList<>();
                entities.add(entity);
            }
            // Orphan lines are skipped: a level-3 line before any section, or a level-4 line
            // before the latest section has a subsection. For example, "**A" followed by "****x"
            // adds nothing under A.
            if (level == 3 && entities.size() > 0) {
                AiAnswerPptEntity parentEntity = entities.get(entities.size() - 1);
                AiAnswerPptEntity.ThreeChildEntity childEntity = new AiAnswerPptEntity.ThreeChildEntity();
                childEntity.title = item.substring(level);
                childEntity.childEntities = new ArrayList<>();
                parentEntity.childEntities.add(childEntity);
            }
            if (level == 4 && entities.size() > 0) {
                AiAnswerPptEntity parentEntity = entities.get(entities.size() - 1);
                if (parentEntity.childEntities.size() > 0) {
                    AiAnswerPptEntity.ThreeChildEntity childEntity = parentEntity.childEntities.get(parentEntity.childEntities.size() - 1);
                    AiAnswerPptEntity.ThreeChildEntity.FourChildEntity childEntity1 = new AiAnswerPptEntity.ThreeChildEntity.FourChildEntity();
                    childEntity1.title = item.substring(level);
                    childEntity.childEntities.add(childEntity1);
                }
            }
        }
        AiAnswerPptEntity coverEntity = new AiAnswerPptEntity();
        coverEntity.title = documentTitle;
        coverEntity.is_cover = true;
        coverEntity.childEntities = new ArrayList<>();
        // The cover is inserted only after the loop. Inserting it earlier would let the size
        // checks above treat it as a parent for orphan subsections.
        entities.add(0, coverEntity);
        JsonParser.toJsonString(entities);
        //大纲数据获取完成，展示大纲
        activity.adapter.items = entities;
        activity.adapter.notifyDataChanged();
        ((Group) activity.binding.inputWidget).setVisibility(View.GONE);
        // Only VIP users see their remaining AI PPT points; for everyone else the points group is
        // hidden.
        if (UserManage.isVip()) {
            ((TextView) activity.binding.extraView).setText(UserManage.getUserBean().aiPPTPoints + "");
            ((Group) activity.binding.groupWidget).setVisibility(View.VISIBLE);
        } else {
            ((Group) activity.binding.groupWidget).setVisibility(View.GONE);
        }
        activity.binding.primaryLayout.setVisibility(View.VISIBLE);
    }
}
