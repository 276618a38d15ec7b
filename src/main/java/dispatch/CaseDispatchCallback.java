package dispatch;

import com.belmevel.baselib.utils.FileUtils;

/**
 * Download results picked by type; 13 (a background refresh of a cached file) needs no answer.
 */
public final class CaseDispatchCallback implements FileUtils.OnFileWrittenListener {
    public final int type;

    public CaseDispatchCallback(int type) {
        this.type = type;
    }

    @Override
    public void onFileWritten(String path) {
    }
}
