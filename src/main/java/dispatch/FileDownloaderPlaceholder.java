package dispatch;

import androidx.lifecycle.Observer;

import com.lorvozo.libaippt.ui.fragment.PowerPointConfigFragment;

/** PPT page: the audit state shows (true) or hides (false) the loading view. */
public final class FileDownloaderPlaceholder implements Observer<Boolean> {
    public final PowerPointConfigFragment fragment;

    public FileDownloaderPlaceholder(int kind, PowerPointConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean busy) {
        if (Boolean.TRUE.equals(busy)) {
            fragment.showLoading();
        } else {
            fragment.hideLoading();
        }
    }
}
