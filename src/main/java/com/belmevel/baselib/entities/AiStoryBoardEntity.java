/*
 * Carries one storyboard panel; it is Serializable so it can be passed or stored as a whole. It
 * holds the panel text, sort order, current and original sizes, task ids, media URLs and estimated
 * cost. Boolean helpers turn the status, fileType and modifyType2 codes into simple checks.
 * getIsFrameChanged combines a redraw code with the success status.
 */
package com.belmevel.baselib.entities;

import android.text.TextUtils;

import java.io.Serializable;

public class AiStoryBoardEntity implements Serializable {
    public int id; //数据表中主键id
    public String screenDescription; //画面描述
    public String storyboard; // 用户输入的画面内容，用于生图和生视频
    public String description; // ai复现的画面描述，用于画面展示和二次修改时引用
    public int sort;        //分镜板顺序      必传
    public int width;
    public int height;

    public int originalWidth; //原始画面宽度
    public int originalHeight;
    public boolean isChangeDes;

    public String modifyTaskId;//修改的的id
    public String videoTaskId;
    public int status;      //1 生成中 2 审核违规 3 创作失败 4 创作成功      必传 修改的条件
    public int fileType;    //1 静态分镜 2 动态视频 3 本地分镜  必传
    public int modifyType;  // 1 文生图二次修改 2 文生视频二次修改
    public int modifyType2; // 1 静态分镜图重绘中  2 动态分镜图重绘中 其他值均未重绘返回的为默认值（用于修改的时候补充的参数）  必传
    public String imgUrl;
    public String videoUrl;
    private String frameDescription; //用户二次编辑使用（首尾帧、尾帧、角色一致性、世界一致性时传入）
    public int prePointValue; //二次修改预估所需算力（首尾帧、尾帧、角色一致性、世界一致性使用预估所需算力）
    public int keLingPrePointValue; //可灵预估所需算力
    /**
     * Returns an empty string instead of null or empty, so callers always get a non-null value.
     */
    public String getFrameDescription() {
        return TextUtils.isEmpty(frameDescription)?"":frameDescription;
    }

    public boolean getIsBorn(){
        return status == 1;
    }

    public boolean getIsBornDynamicFrameStata(){
        return modifyType2 == 2;
    }

    public boolean getIsBornStaticFrameStata(){
        return modifyType2 == 1;
    }

    public boolean getIsDynamicFrame(){
        return fileType == 2;
    }

    public boolean getIsFailed(){
        return status == 3;
    }

    /**
     * True only when a redraw code is set and the panel has succeeded. For example, modifyType2 =
     * 1 with status = 4 gives true, but the same code with status = 1 gives false; zero or
     * negative codes count as unset.
     */
    public boolean getIsFrameChanged(){
        return modifyType2 > 0 && getIsSuccess();
    }

    public boolean getIsIllegal(){
        return status == 2;
    }

    public boolean getIsLocalFrame(){
        return fileType == 3;
    }

    public boolean getIsStaticFrame(){
        return fileType == 1;
    }

    public boolean getIsSuccess(){
        return status == 4;
    }

    public void setFrameDescription(String frameDescription) {
        this.frameDescription = frameDescription;
    }

}
