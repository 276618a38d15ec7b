/*
 * Backs the list of generated PPT tasks. Each row shows its title, add time and estimated wait,
 * plus a status panel chosen from the task's born, failed or success state. Born and failed rows
 * get their cover through loadCover. loadCover reuses a locally saved image recorded in the
 * database, or else downloads the URL and hands the result on with a CoverLoadCallback. editMode
 * and each entity's checked flag are shared state: PptItemClickListener toggles single rows,
 * selectAll sets them in bulk, and RetryTaskClickListener ignores taps while editMode is on.
 */
package app.ppt;

import app.db.DaoSessionFactory;

import com.belmevel.baselib.manager.GreenDaoMigrator;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.core.AppContext;

import com.belmevel.baselib.db.greendao.AiPPTResourceEntityDao;
import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.entities.aippt.AiPPTResourceEntity;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.ImageLoader;
import com.lorvozo.libaippt.R;
import com.lorvozo.libaippt.entities.AiPPTTaskEntity;
import com.lorvozo.libaippt.mgr.AiPPTResourceSaver;
import com.lorvozo.libaippt.mgr.AiPPTTaskPoller;

import java.util.Iterator;

public final class PptHistoryAdapter extends BaseRecyclerAdapter {
    public Context context;
    /**
     * When not null this must be an AiPPTHistoryFragment, because both click listeners cast it to
     * that type.
     */
    public PptHistoryCallback listener;
    /**
     * editMode shows the check boxes. allSelected records that selectAll checked the rows.
     */
    public boolean editMode, allSelected;

    public PptHistoryAdapter(FragmentActivity context, PptHistoryCallback l) {
        super(context);
        this.context = context;
        this.listener = l;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.ppt_history_item;
    }

    /**
     * Returns before any image is set. A cached match posts a CoverImageUpdater to the UI thread.
     * Otherwise a download is started, with an AiPPTResourceSaver given the output path, URL, DAO
     * and callback as its write callback.
     */
    public final void loadCover(AiPPTTaskEntity entity, ImageView imageView) {
        String coverUrl = entity.coverUrl;
        CoverLoadCallback callback = new CoverLoadCallback(this, entity, imageView);
        AiPPTTaskPoller.PollHandler companion = AiPPTTaskPoller.pollHandler;
        // Opens the DAO session lazily on first use, so the lookup below works even if nothing has
        // created the session yet.
        if (GreenDaoMigrator.daoSession == null) {
            GreenDaoMigrator.daoSession = DaoSessionFactory.create(android.support.v4.media.DatabaseAccess.open(ActivityRegistry.getInstance().application));
        }
        // The loop below scans every saved resource and stops at the first one whose imgUrl equals
        // the cover URL.
        AiPPTResourceEntityDao dao = GreenDaoMigrator.daoSession.aiPPTResourceEntityDao;
        // Use the locally saved copy of the cover if there is one
        for (AiPPTResourceEntity resource : dao.loadAll()) {
            if (resource.imgUrl.equals(coverUrl)) {
                // The cast below needs the adapter's context to be an Activity; the constructor
                // only accepts a FragmentActivity, so it is one.
                String localImgUrl = resource.localImgUrl;
                ((Activity) context).runOnUiThread(new CoverImageUpdater(callback, localImgUrl));
                return;
            }
        }
        // The name uses the current time and the text after the URL's last dot. For example, time
        // 123 and "a/b.png" give ".../photo_123.png". With no dot after the last slash, the name has
        // no extension.
        int dot = coverUrl.lastIndexOf(".");
        // The folder comes from FileUtils.getQuatetorDir for "pptBg". The timestamp gives repeated
        // downloads of the same URL different names, unless two of them start in the same
        // millisecond.
        String outPath = FileUtils.getQuatetorDir(AppContext.context, "pptBg") + "/photo_" + System.currentTimeMillis()
                + (dot > coverUrl.lastIndexOf("/") ? "." + coverUrl.substring(dot + 1) : "");
        FileDownParam param = new FileDownParam();
        param.setOutPath(outPath);
        param.setUrl(coverUrl);
        param.setOnFileWriteCallback(new AiPPTResourceSaver(outPath, coverUrl, dao, callback));
        FileUtils.downloadFileParam(param);
    }

    /**
     * Holders are reused, so both status panels are hidden first and only the branch for the
     * current state makes one visible again.
     */
    @Override
    public final void bindItem(ViewHolder holder, Object item, int position) {
        AiPPTTaskEntity entity = (AiPPTTaskEntity) item;
        ImageView imgIcon = holder.getView(R.id.img_cover);
        ConstraintLayout view_generate = holder.getView(R.id.con_making);
        ConstraintLayout view_fail = holder.getView(R.id.con_fail);
        TextView tvFailHint = holder.getView(R.id.tv_fail_hint);
        TextView tvAddtime = holder.getView(R.id.tv_addtime);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvNeedWait = holder.getView(R.id.tv_need_wait);
        CheckBox mCheck = holder.getView(R.id.sel_ppt);
        LinearLayout managePPT = holder.getView(R.id.l_view_manage);
        TextView tvRetryLoading = holder.getView(R.id.tv_retry_btn);
        view_fail.setVisibility(View.GONE);
        view_generate.setVisibility(View.GONE);
        // 动态刷新的数据
        tvTitle.setText(entity.title);
        tvAddtime.setText(entity.addTime);
        // Debug-channel builds label preDoneTime in seconds ("秒"), others in minutes ("分钟"). For
        // example, preDoneTime 5 outside the debug channel gives "预计需要5分钟".
        tvNeedWait.setText("预计需要" + entity.preDoneTime + (UserManage.isDebugChannel() ? "秒" : "分钟"));

        // Editable rows show the entity's own checked flag, which selectAll sets.
        if (editMode) {
            mCheck.setVisibility(View.VISIBLE);
            if(entity.getIsEditable()) {
                mCheck.setBackground(context.getDrawable(R.drawable.selector_ppt_list_checked));
                if(entity.checked) {
                    entity.checked = true;
                    mCheck.setChecked(true);
                } else {
                    entity.checked = false;
                    mCheck.setChecked(false);
                }
            } else {
                // Rows that can't be edited are forced unchecked and get the disabled checkbox
                // drawable, so their checked flag is false whenever edit mode draws them.
                entity.checked = false;
                mCheck.setBackground(context.getDrawable(com.belmevel.baselib.R.mipmap.sel_pic_d));
            }
        } else {
            mCheck.setVisibility(View.GONE);
        }

        // The first matching state wins, checked in the order born, failed, success. Born and
        // failed rows load their cover through loadCover; successful rows load coverUrl directly.
        if (entity.getIsBorn()) {
            view_generate.setVisibility(View.VISIBLE);
            loadCover(entity, imgIcon);
        } else if (entity.getIsFailed()) {
            view_fail.setVisibility(View.VISIBLE);
            String msg = entity.failReason;
            // The retry button shows only for failed tasks that allow a retry; its listener is
            // still attached below in every case.
            if(entity.getIsCanRetry()) {
                tvRetryLoading.setVisibility(View.VISIBLE);
            } else {
                tvRetryLoading.setVisibility(View.GONE);
            }
            // 失败了显示失败原因
            if (TextUtils.isEmpty(msg)) {
                // "生成失败" (generation failed) is the fallback text, shown when failReason is null
                // or empty.
                tvFailHint.setText("生成失败");
            } else {
                tvFailHint.setText(msg);
            }
            loadCover(entity, imgIcon);
        } else if(entity.getIsSuccess()) {
            ImageLoader.loadImageWithCacheFlag(context, imgIcon, entity.coverUrl,true);
        }
        // New listeners are made on every bind, so they hold this row's current entity and
        // checkbox rather than those of a recycled row.
        managePPT.setOnClickListener(new PptItemClickListener(this, entity, mCheck));
        // retry
        tvRetryLoading.setOnClickListener(new RetryTaskClickListener(this, entity));
    }

    /**
     * Does nothing when asked for the state already recorded, so a repeated call skips the
     * refresh. Clearing unchecks every item, while selecting checks only editable items. For
     * example, with allSelected false, selectAll(true) checks the editable rows, sets allSelected
     * to true and refreshes; a second selectAll(true) then returns at once.
     */
    public final void selectAll(boolean selectAll) {
        if(selectAll == allSelected)
            return;
        if (!selectAll) {
            // clear
            allSelected = false;
            Iterator iterator = items.iterator();

            while (iterator.hasNext()) {
                AiPPTTaskEntity domain = (AiPPTTaskEntity) iterator.next();
                domain.checked = false;
            }
        } else {
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                AiPPTTaskEntity domain = (AiPPTTaskEntity) iterator.next();
                if (domain.getIsEditable())
                    domain.checked = true;
            }
        }
        // allSelected records the new state before the refresh.
        allSelected = selectAll;
        notifyDataChanged();
    }

    public interface PptHistoryCallback {
    }

    /**
     * Carries a row's adapter, entity and target view to the code that sets the cover:
     * CoverImageUpdater on the cached path, and AiPPTResourceSaver after a download.
     */
    public static final class CoverLoadCallback implements AiPPTTaskPoller.ResourceDownloadCallback {
        public final PptHistoryAdapter adapter;
        public final AiPPTTaskEntity entity;
        public final ImageView imageView;

        public CoverLoadCallback(PptHistoryAdapter adapter, AiPPTTaskEntity entity, ImageView imageView) {
            this.adapter = adapter;
            this.entity = entity;
            this.imageView = imageView;
        }
    }
}
