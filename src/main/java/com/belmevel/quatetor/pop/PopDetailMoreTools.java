/*
 * Shows a more-actions popup for one stored picture, identified by picId, with a delete button and
 * a report button. Delete opens a PopDeleteRemind that is created on the first tap and reused
 * afterwards, with this popup as its listener. onConfirm then removes the picture's database row
 * and finishes the activity returned by getContext(). Report loads the picture entity and opens a
 * new PopIllegalReport aimed at the drawing tab, unless isReported is true, in which case only a
 * success toast appears. The caller must set picId before either button is tapped.
 */
package com.belmevel.quatetor.pop;

import app.db.DaoSessionFactory;

import com.belmevel.baselib.manager.GreenDaoMigrator;

import com.belmevel.quatetor.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;


import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.pop.PopIllegalReport;

import app.lorrotor.HomeTab;

import org.greenrobot.greendao.AbstractDao;

import razerdp.basepopup.BasePopupWindow;

/**
 * 素材详情_更多功能窗口
 */
public class PopDetailMoreTools extends BasePopupWindow implements View.OnClickListener, PopDeleteRemind.OnDeleteConfirmListener {

    public TextView btnDelete;
    public TextView btnReport;
    /**
     * Database key of the picture. The report lookup and the delete in onConfirm both use it.
     */
    public long picId;
    /**
     * Set by the caller, since nothing in this class changes it. When true, the report button only
     * shows a toast instead of opening the report popup.
     */
    public boolean isReported = false;
    public PopDeleteRemind deletePop;
    public PopIllegalReport illegalReportPop;

    public PopDetailMoreTools(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(R.color.pop_mask));
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_detail_more_tools);
    }

    @Override
    public final void onViewCreated(View contentView) {
        btnDelete = contentView.findViewById(R.id.btnDelete);
        btnReport = contentView.findViewById(R.id.btnReport);
        btnDelete.setOnClickListener(this);
        btnReport.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v == btnDelete) {
            // The confirm popup is built once. Its title and listener are set only here, so later
            // taps show the same instance again.
            if (deletePop == null) {
                deletePop = new PopDeleteRemind(getContext());
                if (!TextUtils.isEmpty("是否删除本张图片")) {
                    deletePop.tvTitle.setText("是否删除本张图片");
                }
                deletePop.listener = this;
            }
            deletePop.showPopupWindow();
        } else if (v == btnReport) {
            if (!isReported) {
                // The report target comes from the stored entity: its talkId is paired with the
                // drawing tab id, and its _id, as a string, becomes the report source.
                AiPicDbDataEntity picEntity = GreenDaoMigrator.loadAiPicDbDataEntity(picId);
                illegalReportPop = new PopIllegalReport(getContext());
                illegalReportPop.setTarget(HomeTab.AI_DRAWING.id, picEntity.talkId);
                illegalReportPop.reportSource = String.valueOf(picEntity._id);
                illegalReportPop.showPopupWindow();
            } else {
                Toast.makeText(getContext(), "举报成功", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onConfirm() {
        // open the database session on first use
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = DaoSessionFactory.create(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        // Deletes the row keyed by picId and then calls getContext().finish(). picId must be set before the
        // confirm popup can be answered.
        AbstractDao dao = GreenDaoMigrator.daoSession.aiPicDbDataEntityDao;
        dao.delete((AiPicDbDataEntity) dao.load(picId));
        getContext().finish();
    }
}
