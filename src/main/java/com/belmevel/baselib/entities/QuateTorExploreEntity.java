package com.belmevel.baselib.entities;

/**
 * One card of the explore tab: the function it opens, its texts and its cover.
 */
public class QuateTorExploreEntity {
    public int funcId;
    public String projectName;
    public String funcName;
    public String explainMessage;
    /** Resource id of the still cover. */
    public int videoFirstFrame;
    public String funcVideoPath;
}
