package com.belmevel.baselib.entities.aiimgvideo;

/**
 * The uploaded copy of a local picture, found by the picture's MD5 until the expiry day (yyyyMMdd).
 */
public class AiPicCDNEntity {
    public Long id;
    public String picUrl;
    public String originalPicMd5;
    public int expiredShortData;
}
