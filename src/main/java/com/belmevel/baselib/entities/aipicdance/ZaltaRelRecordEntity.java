/*
 * Plain record whose accessors read and write the public fields unchanged. The full constructor
 * sets all five fields at once; the empty one leaves them at their defaults, with id and the
 * strings null and isFinish false.
 */
package com.belmevel.baselib.entities.aipicdance;

/** Local record of a picture-dance task: the picked image and the downloaded dance video (greenDAO row). */
public class ZaltaRelRecordEntity {
    /**
     * A boxed Long, so it can be null, unlike a primitive.
     */
    public Long id;
    public String taskId;
    public String localImgPath;
    public String localServiceDancePath;
    public boolean isFinish;

    public ZaltaRelRecordEntity() {
    }

    /**
     * Takes the values in field order and stores each as given, with no checks; id may be null.
     */
    public ZaltaRelRecordEntity(Long id, String taskId, String localImgPath, String localServiceDancePath, boolean isFinish) {
        this.id = id;
        this.taskId = taskId;
        this.localImgPath = localImgPath;
        this.localServiceDancePath = localServiceDancePath;
        this.isFinish = isFinish;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getLocalImgPath() {
        return localImgPath;
    }

    public void setLocalImgPath(String localImgPath) {
        this.localImgPath = localImgPath;
    }

    public String getLocalServiceDancePath() {
        return localServiceDancePath;
    }

    public void setLocalServiceDancePath(String localServiceDancePath) {
        this.localServiceDancePath = localServiceDancePath;
    }

    /**
     * False until setIsFinish(true) or the full constructor sets it.
     */
    public boolean getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }
}
