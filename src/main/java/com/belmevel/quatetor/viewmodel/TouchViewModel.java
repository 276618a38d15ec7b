/*
 * Holds board and touch LiveData; postBoard publishes to boardChanges with setValue, so it must be
 * called on the main thread.
 */
package com.belmevel.quatetor.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.board.BoardInfo;

public class TouchViewModel extends ViewModel {

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public MutableLiveData<BoardInfo> boardState = new MutableLiveData<>();
    public MutableLiveData<MotionEvent> touchEvents = new MutableLiveData<>();
    public MutableLiveData<BoardInfo> boardChanges = new MutableLiveData<>();

    public void postBoard(BoardInfo info) {
        boardChanges.setValue(info);
    }
}
