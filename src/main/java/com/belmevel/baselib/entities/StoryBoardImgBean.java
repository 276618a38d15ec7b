/*
 * Storyboard preview entry: image and video URLs, duration, content text, modify type and
 * subtitle.
 */
package com.belmevel.baselib.entities;

//保存分镜的预览图
public class StoryBoardImgBean {

    public String imgUrl ;
    public String videoUrl ;
    public int duration ;
    // 分镜内容
    public String storyboardContent;
    // 修改类型
    public int modifyType;
    public String subtitle;
}
