/*
 * Holds one lazily created, process-wide instance that carries two popup fields and an empty
 * leave-confirm handler, built with double-checked locking on the class.
 */
package com.belmevel.quatetor.manage;

import com.belmevel.quatetor.pop.PopBackNotSaveReminder;
import com.belmevel.quatetor.pop.PopBoardBornReminder;
import com.belmevel.quatetor.pop.PopSorryNotFit;

public final class MixPopupManager implements PopBackNotSaveReminder.LeaveListener {

    /**
     * Volatile so that the unlocked null check in getInstance sees an instance that another thread
     * has fully constructed.
     */
    public static volatile MixPopupManager instance;

    /**
     * 获取单例
     */
    public static MixPopupManager getInstance() {
        if (instance == null) {
            synchronized (MixPopupManager.class) {
                if (instance == null) {
                    instance = new MixPopupManager();
                }
            }
        }
        return instance;
    }

    public PopSorryNotFit sorryNotFitPop;
    public PopBoardBornReminder bornReminderPopup;

    /**
     * Confirming the leave reminder does nothing here.
     */
    @Override
    public final void onConfirm() {
    }
}
