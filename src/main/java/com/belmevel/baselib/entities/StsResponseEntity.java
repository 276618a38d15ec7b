package com.belmevel.baselib.entities;

/**
 * Temporary upload credentials; expiredTime is "yyyy-MM-dd HH:mm:ss".
 */
public class StsResponseEntity {
    public String accessKeyId;
    public String secretAccessKey;
    public String sessionToken;
    public String expiredTime;
}
