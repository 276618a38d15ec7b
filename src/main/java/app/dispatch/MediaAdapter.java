package app.dispatch;


import app.lorrotor.HomeTab;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.FileUtils;


/**
 * Told when the AI person screen's chosen picture is saved: opens the AI person history. (The
 * library-internal callbacks of this lambda group are in MediaAdapterLeftOut.)
 */
public final class MediaAdapter implements FileUtils.OnFileWrittenListener {

    public final int adapter;

    public MediaAdapter(int adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFileWritten(String photoUri) {
        ActionRouter.getInstance().openHistory(HomeTab.AI_PERSON.id);
    }
}
