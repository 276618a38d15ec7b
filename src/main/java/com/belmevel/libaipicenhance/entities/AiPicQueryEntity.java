/*
 * Holds one task's query result in public fields, with getters that derive a state from the
 * integer taskStatus and canRetry. Only the exact values 0, 50 and 100, or any value above 100,
 * match a state.
 */
package com.belmevel.libaipicenhance.entities;

public class AiPicQueryEntity {

    public String imgUrl;
    public String prompts;
    public String taskId;
    public int status;
    public String magicImgUrl;
    public int taskStatus;
    public String failReason;
    public int detailedStatus;
    public int canRetry;

    public boolean getIsInline(){
        return taskStatus == 0;
    }
    public boolean getIsBorn(){
        return taskStatus == 50;
    }
    public boolean getIsInlineOrBorn(){
        return getIsBorn() || getIsInline();
    }
    public boolean getIsFailed(){
        // The comparison is strict, so 100 counts as success and not as failure, while 101 counts
        // as failed.
        return taskStatus > 100;
    }
    public boolean getIsSuccess(){
        return taskStatus == 100;
    }

    public boolean getIsCanRetry(){
        return canRetry == 1;
    }
}
