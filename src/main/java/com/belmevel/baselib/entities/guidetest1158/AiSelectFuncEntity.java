/*
 * One selectable function entry; isSelect starts true and the constructor does not change it, so
 * every new entry begins selected.
 */
package com.belmevel.baselib.entities.guidetest1158;

public class AiSelectFuncEntity {
    public String funcName; // 功能名称
    public String videoUrl; // 视频地址
    public int frameUrl; // 图片地址
    public boolean isSelect = true; // 是否选择 默认全选

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public AiSelectFuncEntity(String funcName, String videoUrl, int frameUrl) {
        this.funcName = funcName;
        this.videoUrl = videoUrl;
        this.frameUrl = frameUrl;
    }
}
