package b4;

import android.view.View;

import androidx.core.content.ContextCompat;

import app.guide.ViewActionTask;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.quatetor.widgets.QuateTorPersonalCenterFuncContainer;

/**
 * Shrinker-made click listener (kind 6): the debug panel row that forgets the cached muscle-feature
 * resource paths, then says on the main thread that the data was deleted.
 */
public final class CropImageManager implements View.OnClickListener {
    public final int kind;
    public final QuateTorPersonalCenterFuncContainer container;

    public CropImageManager(int kind, QuateTorPersonalCenterFuncContainer container) {
        this.kind = kind;
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        UserManage.getUserBean().lorveBexResourcePath.clear();
        ContextCompat.getMainExecutor(container.context).execute(new ViewActionTask(8, container));
    }
}
