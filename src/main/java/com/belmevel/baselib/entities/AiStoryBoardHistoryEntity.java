package com.belmevel.baselib.entities;

/**
 * status and fileType use the same codes as AiStoryBoardEntity. This class has no helper for
 * fileType 3 (local).
 */
public class AiStoryBoardHistoryEntity {
    public int id; //数据表中主键id
    public String modifyTaskId;//修改的的id
    public int status; //1 生成中 2 审核违规 3 创作失败 4 创作成功      必传 修改的条件
    public int fileType;//1 静态分镜 2 动态视频（用于修改的时候补充的参数 创建的可以不传也行）  必传
    public String url;
    public String date;
    public int sort;        //分镜板顺序      必传
    public int modifyType; //1 文生图二次修改 2 文生视频二次修改

    public boolean getIsBorn(){
        return status == 1;
    }

    public boolean getIsDynamicFrame(){
        return fileType == 2;
    }

    public boolean getIsFailed(){
        return status == 3;
    }

    public boolean getIsStaticFrame(){
        return fileType == 1;
    }

    public boolean getIsSuccess(){
        return status == 4;
    }

}
