/*
 * Reacts to a finished file write by storing the written path as the cover URL in the owning
 * activity's inspiration demo data, then saving the draft so the new cover is kept with it.
 */
package com.belmevel.quatetor.ui.test;

import com.belmevel.baselib.utils.FileUtils;

public final class InspirationFileWriteCallback implements FileUtils.OnFileWrittenListener {
    public final InspirationCompressVideoCallback owner;

    public InspirationFileWriteCallback(InspirationCompressVideoCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onFileWritten(String filePath) {
        InspirationTestActivity activity = owner.activity;
        activity.inspirationData.inspirationDemoBean.gameplayCoverUrl = filePath;
        activity.saveDraft();
    }
}
