/*
 * Serializable record that pairs one inspiration entry and its first-level name with a prompt and
 * the resulting image and video paths.
 */
package com.belmevel.baselib.entities;

import java.io.Serializable;

public class InspirationTSBean implements Serializable {

    public InspirationDemoBean inspirationDemoBean = new InspirationDemoBean();
    public String firstLevelName;

    // TS 生成提示词
    public String prompt;

    // TS 生成的图片
    public String imgResultPath;

    // TS 生成的视频
    public String videoResultPath;

}
