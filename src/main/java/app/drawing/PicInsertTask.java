package app.drawing;

import com.belmevel.baselib.db.greendao.AiPicDbDataEntityDao;
import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.quatetor.ui.fragments.AiDrawingFragment;

/**
 * Debug drawing flow: once the wait is over, the loading record stored under rowId counts as drawn,
 * and the loading row at position shows it finished.
 */
public final class PicInsertTask implements Runnable {
    public final AiDrawingFragment fragment;
    public final AiPicDbDataEntity loadingEntity;
    public final AiPicDbDataEntityDao dao;
    public final long rowId;
    public final int position;

    public PicInsertTask(AiDrawingFragment fragment, AiPicDbDataEntity loadingEntity, AiPicDbDataEntityDao dao, long rowId, int position) {
        this.fragment = fragment;
        this.loadingEntity = loadingEntity;
        this.dao = dao;
        this.rowId = rowId;
        this.position = position;
    }

    @Override
    public void run() {
        AiPicDbDataEntity stored = dao.load(rowId);
        if (stored != null) {
            stored.setSuccess();
            dao.update(stored);
        }
        // Without a loading row there is nothing on screen to finish.
        if (loadingEntity == null || position < 0) {
            return;
        }
        loadingEntity.setSuccess();
        fragment.picAdapter.notifyItemUpdated(position);
    }
}
