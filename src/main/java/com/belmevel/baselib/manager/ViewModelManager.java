package com.belmevel.baselib.manager;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ViewModelManager {
    public static volatile ViewModelManager instance;
    /**
     * Listener lists are keyed by class.
     */
    public final HashMap<Class<? extends androidx.lifecycle.ViewModel>, List<androidx.lifecycle.Observer<?>>> viewModelListeners = new HashMap<>();
    /**
     * A cached pool creates threads on demand and reuses idle ones.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
}
