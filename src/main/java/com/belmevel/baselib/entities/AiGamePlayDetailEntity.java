package com.belmevel.baselib.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Plain public fields with no accessors. Unset numbers read 0, isTiaoShi reads false, and strings
 * and lists read null.
 */
public class AiGamePlayDetailEntity implements Serializable {
    public int gameplayId;//玩法ID
    public String gameplayName;//玩法名字
    public int consumerPoints;//消耗的积分
    public String choicePic;//默认选中图片(缩略图)
    public String prompts;//风格图
    public int thirdImgConsumerPoints;//第三张图片的消耗积分
    public int newType;//原fanType,用于预览图
    public List<PreImgGroupEntity> preImgGroupList;//预览图
    public int styleId;//挖矿任务添加字段(旧数据：0；节日ai任务：56)
    public int useEngineType;//0   老一代引擎：脑图专有引擎    1   新一代引擎：各版本引擎使用此值
    public String useEngine;//0  默认不填    效果显示，如：基础版
    public boolean isTiaoShi;//是否调试
    public String funName;
}
