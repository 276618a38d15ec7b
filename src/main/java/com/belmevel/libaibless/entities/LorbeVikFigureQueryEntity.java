/*
 * The getters map status 0 to 3 one each; any other value makes all four return false.
 */
package com.belmevel.libaibless.entities;

public class LorbeVikFigureQueryEntity {

    public int status;
    public String taskId;

    public boolean getIsChecking() {
        return this.status == 0;
    }

    public boolean getIsSuccess() {
        return this.status == 1;
    }

    public boolean getIsNoFace() {
        return this.status == 2;
    }

    public boolean getIsFailed() {
        return this.status == 3;
    }
}
