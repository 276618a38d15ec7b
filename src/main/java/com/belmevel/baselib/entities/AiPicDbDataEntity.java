/*
 * Holds one stored image record: the prompt and generation task it came from, its file path or
 * Base64 data, its size and ratio, and flags for legality, selection, likes and upload origin. The
 * generation state lives in picBornState. It is -1 while in progress, 0 when failed and 1 when
 * finished. setBorn, setFailed and setSuccess write those three values, and the getIsPicBorn*
 * helpers read them back, so callers can test state without the raw numbers. The no-argument
 * constructor starts a record as in progress. The full constructor takes every value as given,
 * with no defaults.
 */
package com.belmevel.baselib.entities;

//图片数据库实体
public class AiPicDbDataEntity {
    public Long _id;
    public long promptId;
    public int dataType;//1表示文本生成图片 2表示图片生成图片
    public String talkId;//对话ID
    /**
     * Values are -1 (in progress, from the no-argument constructor or setBorn), 0 (failed, from
     * setFailed) and 1 (finished, from setSuccess). Any other value makes every state getter
     * return false except getIsEditable.
     */
    public int picBornState ;//图片生成状态
    public boolean isPicIllegal;//图片是否违规
    public boolean isPromptIllegal;//是否提示词违规
    public boolean isClipMark;//图片是否生成成功且需要在列表界面显示剪切mark
    public String illegalAnswer;//非法图片回复内容
    public String picFilePath;//图片内部存储地址
    public String pictureModelCode;//（文生图时，才有此值）
    public int pictureWidth;
    public int pictureHeight;

    public String sizeRatio; //图片尺寸（图生图其用于记录图片比例，临时接口用到,手机本地比对用'宽*高'表示）
    public String picBase64;//图片base64
    public String picPikPrompt;//中文提示词
    public String picPikEnPrompt;//英文提示词
    public String taskId;//每次生成图片的id
    public boolean isCheckChose;//每一张图片是否被选中
    public int likeType;//0 不喜欢也不没操作（默认）1 喜欢 2不喜欢
    public int imgType; // 0 生成的图片(默认) 1 用户上传的
    /**
     * Only this constructor sets defaults. Without picBornState = -1, a new record would hold the
     * int default 0 and getIsPicBornFailed would report it as failed.
     */
    public AiPicDbDataEntity(){
        picBornState = -1;
        likeType = 0;
        imgType = 0;
    }

    /**
     * Copies every argument exactly, with no defaults or checks. taskId is the last parameter
     * although its field is declared before isCheckChose, so positional callers must follow this
     * signature and not the field order.
     */
    public AiPicDbDataEntity(Long _id, long promptId, int dataType, String talkId, int picBornState, boolean isPicIllegal, boolean isPromptIllegal, boolean isClipMark,String illegalAnswer, String picFilePath, String pictureModelCode, int pictureWidth, int pictureHeight, String sizeRatio, String picBase64, String picPikPrompt, String picPikEnPrompt,  boolean isCheckChose,int likeType,int imgType,String taskId) {
        this._id = _id;
        this.promptId = promptId;
        this.dataType = dataType;
        this.talkId = talkId;
        this.picBornState = picBornState;
        this.isPicIllegal = isPicIllegal;
        this.isPromptIllegal = isPromptIllegal;
        this.isClipMark = isClipMark;
        this.illegalAnswer = illegalAnswer;
        this.picFilePath = picFilePath;
        this.pictureModelCode = pictureModelCode;
        this.pictureWidth = pictureWidth;
        this.pictureHeight = pictureHeight;
        this.sizeRatio = sizeRatio;
        this.picBase64 = picBase64;
        this.picPikPrompt = picPikPrompt;
        this.picPikEnPrompt = picPikEnPrompt;
        this.isCheckChose = isCheckChose;
        this.likeType = likeType;
        this.imgType = imgType;
        this.taskId = taskId;
    }

    public int getDataType() {
        return dataType;
    }

    public String getIllegalAnswer() {
        return illegalAnswer;
    }

    public int getImgType() {
        return imgType;
    }

    public boolean getIsCheckChose() {
        return isCheckChose;
    }

    public boolean getIsClipMark() {
        return isClipMark;
    }

    /**
     * True for every state except -1, so failed, finished and any unexpected value all count as
     * editable; only an in-progress record does not.
     */
    public boolean getIsEditable() {
        return picBornState != -1;
    }

    public boolean getIsPicBornFailed() {
        return picBornState == 0;
    }

    public boolean getIsPicBornFinished() {
        return picBornState == 1;
    }

    /**
     * Both conditions are needed. For example, picBornState -1 with isPicIllegal true gives false,
     * so a flagged record stops showing as loading even though its state was never moved off -1.
     */
    public boolean getIsPicBornLoading() {
        return picBornState == -1 && !isPicIllegal;
    }

    public boolean getIsPicIllegal() {
        return isPicIllegal;
    }

    public boolean getIsPromptIllegal() {
        return isPromptIllegal;
    }

    public int getLikeType() {
        return likeType;
    }

    public String getPicBase64() {
        return picBase64;
    }

    public int getPicBornState() {
        return picBornState;
    }

    public String getPicFilePath() {
        return picFilePath;
    }

    public String getPicPikEnPrompt() {
        return picPikEnPrompt;
    }

    public String getPicPikPrompt() {
        return picPikPrompt;
    }

    public int getPictureHeight() {
        return pictureHeight;
    }

    public String getPictureModelCode() {
        return pictureModelCode;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }

    public long getPromptId() {
        return promptId;
    }

    public String getSizeRatio() {
        return sizeRatio;
    }

    public String getTalkId() {
        return talkId;
    }

    public String getTaskId() {
        return taskId;
    }

    public Long get_id() {
        return _id;
    }

    /**
     * Puts the record back to -1, which makes getIsEditable false and, unless the image is flagged
     * illegal, getIsPicBornLoading true.
     */
    public void setBorn(){
        picBornState = -1;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * 0 is the value getIsPicBornFailed tests for.
     */
    public void setFailed(){
        picBornState = 0;
    }

    public void setIllegalAnswer(String illegalAnswer) {
        this.illegalAnswer = illegalAnswer;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public void setIsCheckChose(boolean isCheckChose) {
        this.isCheckChose = isCheckChose;
    }

    public void setIsClipMark(boolean isClipMark) {
        this.isClipMark = isClipMark;
    }

    public void setIsPicIllegal(boolean isPicIllegal) {
        this.isPicIllegal = isPicIllegal;
    }

    public void setIsPromptIllegal(boolean isPromptIllegal) {
        this.isPromptIllegal = isPromptIllegal;
    }

    public void setLikeType(int likeType) {
        this.likeType = likeType;
    }

    public void setPicBase64(String picBase64) {
        this.picBase64 = picBase64;
    }

    /**
     * Raw write with no range check. setBorn, setFailed and setSuccess are the named forms for -1,
     * 0 and 1.
     */
    public void setPicBornState(int picBornState) {
        this.picBornState = picBornState;
    }

    public void setPicFilePath(String picFilePath) {
        this.picFilePath = picFilePath;
    }

    public void setPicPikEnPrompt(String picPikEnPrompt) {
        this.picPikEnPrompt = picPikEnPrompt;
    }

    public void setPicPikPrompt(String picPikPrompt) {
        this.picPikPrompt = picPikPrompt;
    }

    public void setPictureHeight(int pictureHeight) {
        this.pictureHeight = pictureHeight;
    }

    public void setPictureModelCode(String pictureModelCode) {
        this.pictureModelCode = pictureModelCode;
    }

    public void setPictureWidth(int pictureWidth) {
        this.pictureWidth = pictureWidth;
    }

    public void setPromptId(long promptId) {
        this.promptId = promptId;
    }

    public void setSizeRatio(String sizeRatio) {
        this.sizeRatio = sizeRatio;
    }

    /**
     * 1 is the value getIsPicBornFinished tests for.
     */
    public void setSuccess(){
        picBornState = 1;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
