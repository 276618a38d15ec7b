/*
 * Maps a function's history state from isTip; a value other than 0, 1 or 2 makes all three checks
 * false.
 */
package com.belmevel.baselib.entities.historystate;

public class HistorySortEntity {

    /**
     * isTip：0 还没有历史记录 1 生产中 2 已生成
     */

    public int isTip;
    public String funName;
    public int taskNum;
    public int appFunTypeId;
    public int funId;

    public boolean getIsNoTip() {
        return isTip ==0;
    }

    public boolean getIsBorn() {
        return isTip == 1;
    }

    public boolean getIsSuccess() {
        return isTip ==2;
    }
}
