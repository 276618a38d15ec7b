/*
 * Holds one feedback option's text and its tick state. The text is fixed once constructed, while
 * setChosestate can change the tick. Serializable allows Java serialization of the pair.
 */
package com.belmevel.baselib.entities;

import java.io.Serializable;

/** One choice of the feedback popup and whether it is ticked. */
public class FeedBackChoseEntity implements Serializable {
    private String warnstr;
    private boolean chosestate;

    public FeedBackChoseEntity(String warnstr, boolean chosestate) {
        this.warnstr = warnstr;
        this.chosestate = chosestate;
    }

    public String getWarnstr() {
        return warnstr;
    }

    public boolean getChosestate() {
        return chosestate;
    }

    public void setChosestate(boolean chosestate) {
        this.chosestate = chosestate;
    }
}
