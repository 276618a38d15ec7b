package tasks;

import com.belmevel.libaimusic.viewmodel.BeltaRaPlayViewModel;

/** Publishes a state the server accepted on the main thread; action 5 is the music like state. */
public final class StateUpdateRunnable implements Runnable {
    public final int value;
    public final BeltaRaPlayViewModel viewModel;
    public final int action;

    public StateUpdateRunnable(int value, BeltaRaPlayViewModel viewModel, int action) {
        this.value = value;
        this.viewModel = viewModel;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 5) {
            viewModel.likeStateLiveData.setValue(value);
        }
    }
}
