/*
 * Forwards a loaded folder list to the static PhotoSelectActivity.handleFolderResult, together
 * with the activity and the isRefresh flag fixed at construction, so each load request carries its
 * own refresh choice.
 */
package app.photoselect;

import com.moying.basetoolslibrary.photoselect.entity.LocalMediaFolder;

import java.util.List;

import app.photolistener.OnFolderLoadListener;

public final class FolderLoadCallback implements OnFolderLoadListener<LocalMediaFolder> {
    public final PhotoSelectActivity adapter;
    public final boolean isRefresh;

    public FolderLoadCallback(PhotoSelectActivity photoSelectActivity, boolean isRefresh) {
        this.adapter = photoSelectActivity;
        this.isRefresh = isRefresh;
    }

    @Override
    public final void onFoldersLoaded(List<LocalMediaFolder> list) {
        PhotoSelectActivity.handleFolderResult(this.adapter, list, this.isRefresh);
    }
}
