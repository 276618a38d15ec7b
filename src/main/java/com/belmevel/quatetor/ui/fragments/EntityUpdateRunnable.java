/*
 * Marks a finished drawing as successful in both its database row and the in-memory entity, then
 * redraws its adapter row.
 */
package com.belmevel.quatetor.ui.fragments;

import com.belmevel.baselib.db.greendao.AiPicDbDataEntityDao;
import com.belmevel.baselib.entities.AiPicDbDataEntity;

public final class EntityUpdateRunnable implements Runnable {
    public final AiDrawingFragment fragment;
    public final AiPicDbDataEntity entity;
    public final AiPicDbDataEntityDao dao;
    /**
     * Primary key used to load the stored row; it is separate from the entity object, so the
     * stored and in-memory copies are each updated.
     */
    public final long id;
    public final int position;

    public EntityUpdateRunnable(AiDrawingFragment aiDrawingFragment, AiPicDbDataEntity aiPicDbDataEntity, AiPicDbDataEntityDao aiPicDbDataEntityDao, long id, int position) {
        this.fragment = aiDrawingFragment;
        this.entity = aiPicDbDataEntity;
        this.dao = aiPicDbDataEntityDao;
        this.id = id;
        this.position = position;
    }

    @Override
    public final void run() {
        AiDrawingFragment aiDrawingFragment = this.fragment;
        AiPicDbDataEntity aiPicDbDataEntity = this.entity;
        AiPicDbDataEntityDao aiPicDbDataEntityDao = this.dao;
        long j = this.id;
        int i = this.position;
        aiDrawingFragment.getClass();
        // With a null entity nothing happens, not even the database write.
        if (aiPicDbDataEntity != null) {
            AiPicDbDataEntity aiPicDbDataEntityLoad = aiPicDbDataEntityDao.load(j);
            aiPicDbDataEntityLoad.setSuccess();
            aiPicDbDataEntityDao.update(aiPicDbDataEntityLoad);
            aiPicDbDataEntity.setSuccess();
            // position must be the entity's adapter index, or another row is redrawn.
            aiDrawingFragment.picAdapter.notifyItemChanged(i);
        }
    }
}
