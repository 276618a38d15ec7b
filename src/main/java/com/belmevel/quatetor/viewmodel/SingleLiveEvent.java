/*
 * Delivers each set or posted value once: the setters raise pending before dispatch, and wrapped
 * observers consume it.
 */
package com.belmevel.quatetor.viewmodel;

import com.belmevel.quatetor.ui.WxLoginObserver;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 事件只被消耗一次的 LiveData
 * 比如 吐司，比较适合这种场景
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    /**
     * 是否有尚未分发的事件
     */
    public final AtomicBoolean pending = new AtomicBoolean(false);


    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {

        // Observers are cast to WxLoginObserver and wrapped; a value already consumed is not
        // replayed to observers registered later.
        super.observe(owner, new SingleEventObserver<>(this, (WxLoginObserver)observer));
    }

    @Override
    public void setValue(T t) {
        pending.set(true);  // 标记有新事件等待分发
        super.setValue(t);
    }

    @Override
    public void postValue(T t) {
        pending.set(true);  // 标记有新事件等待分发
        super.postValue(t);
    }
}
