package observers;

import androidx.lifecycle.Observer;

import com.belmevel.baselib.base.BaseBindActivity;

/** Shows or hides the page's loading view while a dance task is being submitted. */
public final class InspirationRefreshObserver implements Observer<Boolean> {
    public final BaseBindActivity<?> activity;

    public InspirationRefreshObserver(BaseBindActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Boolean loading) {
        if (Boolean.TRUE.equals(loading)) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
    }
}
