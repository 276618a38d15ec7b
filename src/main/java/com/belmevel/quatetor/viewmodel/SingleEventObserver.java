/*
 * Wraps an observer so it runs only while the event's pending flag is true; compareAndSet clears
 * the flag, so one posted value reaches at most one wrapped observer.
 */
package com.belmevel.quatetor.viewmodel;

import com.belmevel.quatetor.ui.WxLoginObserver;

import androidx.lifecycle.Observer;

public class SingleEventObserver<T> implements Observer<T> {

    public final SingleLiveEvent event;
    public final Observer observer;

    public SingleEventObserver(SingleLiveEvent event, WxLoginObserver observer) {

        this.event = event;
        this.observer = observer;
    }

    @Override
    public void onChanged(T t) {

        if (event.pending.compareAndSet(true, false)) {

            observer.onChanged(t);
        }
    }
}
