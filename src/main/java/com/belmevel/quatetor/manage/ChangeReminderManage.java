package com.belmevel.quatetor.manage;

import com.belmevel.baselib.entities.StoryboardModifyTaskEntity;
import com.belmevel.baselib.net.Contact;
import com.belmevel.quatetor.pop.PopAlreadyChangeReminder;

/** Holds the open board-change reminder and asks how far a board's running modify task is. */
public final class ChangeReminderManage {

    public static volatile ChangeReminderManage instance;

    public static ChangeReminderManage getInstance() {
        if (instance == null) {
            synchronized (ChangeReminderManage.class) {
                if (instance == null) {
                    instance = new ChangeReminderManage();
                }
            }
        }
        return instance;
    }

    public PopAlreadyChangeReminder reminder;

    /** Polls the board's valid modify task; nothing happens when it has none. */
    public void queryProgress(String videoTaskId, int sort, Contact.GenerateImgCallBack callback) {
        StoryboardModifyTaskEntity task = StoryboardModifyManager.findValidTask(sort, videoTaskId);
        if (task != null) {
            StoryboardModifyManager.queryModifySchedule(task.taskId, callback);
        }
    }
}
