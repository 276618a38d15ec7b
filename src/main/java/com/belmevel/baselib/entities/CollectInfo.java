/*
 * Pairs a collection count with a display string. The fields start as 0 and an empty string, so
 * collectStr is only null when null is passed in.
 */
package com.belmevel.baselib.entities;

import java.io.Serializable;

public class CollectInfo implements Serializable {
    private int collectCount = 0;
    private String collectStr = "";

    public CollectInfo() {
    }

    public CollectInfo(int collectCount, String collectStr) {
        this.collectCount = collectCount;
        this.collectStr = collectStr;
    }

    /**
     * collectCount keeps its starting value 0.
     */
    public CollectInfo(String collectStr) {
        this.collectStr = collectStr;
    }

    public int getCollectCount() {
        return collectCount;

    }

    public String getCollectStr() {
        return collectStr;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public void setCollectStr(String collectStr) {
        this.collectStr = collectStr;
    }

    @Override
    public String toString() {
        return "CollectInfo{" +
                "collectCount=" + collectCount +
                ", collectStr='" + collectStr + '\'' +
                '}';
    }
}
