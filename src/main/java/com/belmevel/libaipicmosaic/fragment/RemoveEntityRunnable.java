/*
 * Hands one record to the adapter's updateEntity when run, reaching the fragment through the
 * TaskCallback that created it.
 */
package com.belmevel.libaipicmosaic.fragment;

import com.belmevel.libaipicmosaic.entities.PelviNorHistoryEntity;

public final class RemoveEntityRunnable implements Runnable {
    public final PelviNorHistoryEntity entity;
    public final TaskCallback host;

    public RemoveEntityRunnable(TaskCallback host, PelviNorHistoryEntity entity) {
        this.host = host;
        this.entity = entity;
    }

    @Override
    public final void run() {
        host.fragment.adapter.updateEntity(entity);
    }

}
