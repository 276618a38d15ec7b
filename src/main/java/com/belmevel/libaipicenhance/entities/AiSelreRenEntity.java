/*
 * Holds a task id, image URL and status code; status 1 counts as born, 2 as illegal, and any other
 * value as neither.
 */
package com.belmevel.libaipicenhance.entities;

public class AiSelreRenEntity {

    // 任务生成图片地址
    public String imgUrl;
    public String taskId;
    public int status;

    public boolean getIsHadBorn() {
        return status == 1;
    }

    public boolean getIsIllegal(){
        return status == 2;
    }
}
