package com.belmevel.baselib.entities;

/**
 * Audit-log switch: offOn 1 means video switches are reported.
 */
public class QuateTorReportLogEntity {
    public int offOn;
}
