/*
 * Carries one polled state of a drawing task: the image address, a retry flag, the failure text, a
 * seed prompt and an integer task status. Four boolean getters classify that status, so callers
 * test a predicate instead of comparing codes themselves.
 */
package com.belmevel.baselib.entities;

import java.io.Serializable;

public class AiDrawTaskQueryBean implements Serializable {
    private String imgUrl;//大图片imgUrl(未处理可直接展示的)
    private int status;//1代表细节修改转base64逻辑，其它代表原逻辑
    public int taskStatus; //任务状态 0：执行中    100：成功   大于100：失败
    public int canRetry;//是否可重试,0------不可重试      1------可重试
    public String failReason;//失败的原因(有值的话可以显示在失败的item上)
    /**
     * Starts as empty text, so getPrompts gives empty text rather than null until setPrompts is
     * called.
     */
    private String prompts = "";//seed随机数重新出图字段
    public String getImgUrl() {
        return imgUrl;
    }
    public int getStatus() {
        return status;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    /**
     * Only exactly 100 is success; 101 and up go to getIsFailed, so the two are never both true.
     */
    public boolean getIsSuccess(){
        return this.taskStatus == 100;
    }
    public boolean getIsFailed(){
        return this.taskStatus>100;
    }
    /**
     * 50 is separate from 0 and 100, so for that value only this predicate holds.
     */
    public boolean getIsBorn(){
        return this.taskStatus == 50;
    }
    public boolean getIsInline(){
        return this.taskStatus == 0;
    }

    public String getPrompts() {
        return prompts;
    }

    public void setPrompts(String prompts) {
        this.prompts = prompts;
    }

    @Override
    public String toString() {
        // status is not part of this text.
        return "AiDrawTaskQueryBean{" +
                "imgUrl='" + imgUrl + '\'' +
                ", taskStatus=" + taskStatus +
                ", canRetry=" + canRetry +
                ", failReason=" + failReason +
                ", prompts='" + prompts + '\'' +
                '}';
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
