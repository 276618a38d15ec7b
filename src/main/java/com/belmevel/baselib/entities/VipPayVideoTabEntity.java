package com.belmevel.baselib.entities;

/**
 * A tab of the pay page: its aiType (feature id), name, mark icon, the mark shown when selected (0: tint the mark
 * instead) and whether its video has sound.
 */
public class VipPayVideoTabEntity {
    public int aiType;
    public String tabName;
    public int tabTagRes;
    public int tabTabSelectedRes;
    public boolean isHadAudio;

    public VipPayVideoTabEntity(int aiType, String tabName, int tabTagRes) {
        this.aiType = aiType;
        this.tabName = tabName;
        this.tabTagRes = tabTagRes;
    }

    public VipPayVideoTabEntity(int aiType, String tabName, int tabTagRes, boolean isHadAudio) {
        this(aiType, tabName, tabTagRes);
        this.isHadAudio = isHadAudio;
    }

    public VipPayVideoTabEntity(int aiType, String tabName, int tabTagRes, int tabTabSelectedRes) {
        this(aiType, tabName, tabTagRes);
        this.tabTabSelectedRes = tabTabSelectedRes;
    }
}
