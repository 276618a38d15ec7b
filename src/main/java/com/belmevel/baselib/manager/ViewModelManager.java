/*
 * Holds shared state only: a map from a class to the view models registered for it, and one cached
 * thread pool, with no methods to manage either.
 */
package com.belmevel.baselib.manager;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ViewModelManager {
    public static volatile ViewModelManager instance;
    /**
     * View models registered per screen class.
     */
    public final HashMap<Class<?>, List<androidx.lifecycle.ViewModel>> viewModelMap = new HashMap<>();
    /**
     * A cached pool creates threads on demand and reuses idle ones, so the number of threads is
     * unbounded.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
}
