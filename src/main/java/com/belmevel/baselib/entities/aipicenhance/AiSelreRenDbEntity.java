package com.belmevel.baselib.entities.aipicenhance;

/**
 * A picture-enhance task kept on the device (table AI_PIC_ENHANCE_DB_ENTITY).
 */
public class AiSelreRenDbEntity {
    public Long id;
    public String status;
    public String message;
    public String token;
    public String normalFileUrl;
    public String normalFilePath;
    public String fileUrl;
    public String filePath;
    public String addTime;
    public float progress;
    public boolean isDeducted;
}
