/*
 * Shows a small delete/report menu for one stored AI picture row, chosen by entityId, which must
 * be set before any click. Delete opens a PopDeleteRemind whose confirm calls back into
 * onConfirm(). onConfirm() makes sure GreenDaoMigrator has a DAO session, removes the row and
 * finishes the host. Report loads the same row and opens a new PopIllegalReport aimed at its
 * talkId, unless reported is already true.
 */
package com.belmevel.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevel.baselib.R;
import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.GreenDaoMigrator;

import app.lorrotor.HomeTab;
import app.dallavo.AppUtils;

import org.greenrobot.greendao.AbstractDao;

import razerdp.basepopup.BasePopupWindow;

public class PopDetailMoreTools extends BasePopupWindow implements View.OnClickListener,PopDeleteRemind.ConfirmListener {
    public TextView deleteButton;
    public TextView reportButton;

    /// 删除提醒
    public PopDeleteRemind deleteRemindPop;
    /// 举报
    public PopIllegalReport reportPop;

    /**
     * Row id used by both actions: report loads the entity with it and onConfirm() deletes by it.
     */
    public long entityId;
    /**
     * Starts false; while true, a report click only shows the success toast and opens no report
     * popup.
     */
    public boolean reported=false;

    public PopDetailMoreTools(Context context) {
        super(context);
        setContentView(createContentView());
        setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    public View createContentView() {
        return createPopupById(R.layout.pop_detail_more_tools);
    }

    @Override
    public final void onViewCreated(View view) {
        deleteButton= view.findViewById(R.id.tv_tool_delete);
        reportButton= view.findViewById(R.id.tv_tool_report);

        deleteButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);

    }

    @Override
    public final void onClick(View v) {
        if(v==deleteButton){
            // The delete reminder is built once and then reused, so later delete clicks only call
            // showPopupWindow() on that same instance.
            if(deleteRemindPop==null){
                deleteRemindPop=new PopDeleteRemind(getContext());
                deleteRemindPop.listener=this;
            }
            deleteRemindPop.showPopupWindow();
        }else if(v==reportButton){
            if(!reported){
                AiPicDbDataEntity talkEntity= GreenDaoMigrator.loadAiPicDbDataEntity(entityId);
                // Unlike the delete reminder, a new report popup is built on every report click,
                // and it replaces the previous reportPop reference.
                reportPop=new PopIllegalReport(getContext());
                reportPop.setTarget(HomeTab.AI_DRAWING.id,talkEntity.talkId);
                // The report source is the entity's _id turned into text by concatenating it with
                // an empty string.
                reportPop.reportSource=talkEntity._id+"";
                reportPop.showPopupWindow();
            }else{
                Toast.makeText(getContext(),"举报成功",Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public final void onConfirm() {
        // The shared session is created only when GreenDaoMigrator holds none, and later calls
        // reuse it.
        if(GreenDaoMigrator.daoSession==null) {
            GreenDaoMigrator.daoSession = AppUtils.newDaoSession(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        AbstractDao aiPicDbDataEntityDao= GreenDaoMigrator.daoSession.aiPicDbDataEntityDao;
        // The row is first loaded by entityId, and that loaded object is what gets passed to
        // delete.
        aiPicDbDataEntityDao.delete(aiPicDbDataEntityDao.load(entityId));

        // The row is deleted first, then finish() is called on getContext().
        getContext().finish();
    }
}
