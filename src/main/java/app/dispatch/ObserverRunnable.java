package app.dispatch;

import androidx.lifecycle.ViewModel;

import com.belmevel.baselib.manager.ViewModelManager;

import java.util.List;

/**
 * Kind 4 (on the manager's executor): adds a screen's view model to the list already registered
 * for that screen class, once.
 */
public final class ObserverRunnable implements Runnable {
    public final ViewModelManager manager;
    public final List<ViewModel> registered;
    public final ViewModel viewModel;
    public final Class<?> owner;
    public final int kind;

    public ObserverRunnable(ViewModelManager manager, List<ViewModel> registered, ViewModel viewModel, Class<?> owner, int kind) {
        this.manager = manager;
        this.registered = registered;
        this.viewModel = viewModel;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 4) {
            synchronized (manager) {
                if (!registered.contains(viewModel)) {
                    registered.add(viewModel);
                }
            }
        }
    }
}
