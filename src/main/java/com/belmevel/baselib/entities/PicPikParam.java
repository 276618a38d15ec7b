/*
 * Carries the state of one picture-generation request: prompts in two languages, keywords, chat
 * history, retry counters, status, ids, a message and timing. Fields are public and also have
 * plain getters and setters. The callback accessors read and write the static
 * UserManage.picBornCallback instead of an instance field. Setting a callback on one instance
 * therefore replaces it for every instance and for any other code using that static.
 */
package com.belmevel.baselib.entities;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;

import java.util.List;

public class PicPikParam {

    /**
     * Plain counters; nothing in this class increments or bounds them.
     */
    public int retryNum ;
    public int retryTaskNum ;
    public int sort ;
    public String enPrompt ;
    public String cnPrompt ;
    public List<String> keywordList ;
    /**
     * Stored by reference: setChatList assigns the caller's list, so later changes to that list
     * show here.
     */
    public List<AiBaiduChatMessage> chatList;
    public int status ;
    public String talkId ;
    public String mirrorDescription;
    /**
     * Unlike mirrorDescription, this field has no getter or setter and is reachable only as a
     * public field.
     */
    public String mirrorDescriptionEN ;
    public String fileName ;
    public long videoID ;
    public long storyboardID ;
    public boolean isRequest ;
    public long time ;
    public long bornPicId ;
    public String msg ;
    // 创作提示词的指令
    public String createPromptCommand;
    public String keyword;
    /**
     * The only private field, reachable through getStartTime and setStartTime.
     */
    private long startTime ; // 开始时间

    public Contact.PicBornSinglePicCallBack singlePicCallBack ;


    public int getRetryNum() {
        return retryNum;
    }

    public int getRetryTaskNum() {
        return retryTaskNum;
    }

    public int getSort() {
        return sort;
    }

    public String getEnPrompt() {
        return enPrompt;
    }

    public List<String> getKeywordList() {
        return keywordList;
    }

    public int getStatus() {
        return status;
    }

    public String getTalkId() {
        return talkId;
    }

    public String getMirrorDescription() {
        return mirrorDescription;
    }

    public String getFileName() {
        return fileName;
    }

    public long getVideoID() {
        return videoID;
    }

    public long getStoryboardID() {
        return storyboardID;
    }

    public boolean isRequest() {
        return isRequest;
    }

    public long getTime() {
        return time;
    }

    public long getBornPicId() {
        return bornPicId;
    }

    public String getMsg() {
        return msg;
    }

    public String getCreatePromptCommand() {
        return createPromptCommand;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * Returns whatever callback was last stored in UserManage.picBornCallback by any instance or
     * other code, possibly null.
     */
    public Contact.PicBornSinglePicCallBack getSinglePicCallBack() {
        return UserManage.picBornCallback ;
    }

    public String getCnPrompt() {
        return cnPrompt;
    }

    public List<AiBaiduChatMessage> getChatList() {
        return chatList;
    }

    public void setChatList(List<AiBaiduChatMessage> chatList) {
        this.chatList = chatList;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setRetryNum(int retryNum) {
        this.retryNum = retryNum;
    }

    public void setRetryTaskNum(int retryTaskNum) {
        this.retryTaskNum = retryTaskNum;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setEnPrompt(String enPrompt) {
        this.enPrompt = enPrompt;
    }

    public void setCnPrompt(String cnPrompt) {
        this.cnPrompt = cnPrompt;
    }

    public void setKeywordList(List<String> keywordList) {
        this.keywordList = keywordList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public void setMirrorDescription(String mirrorDescription) {
        this.mirrorDescription = mirrorDescription;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setVideoID(long videoID) {
        this.videoID = videoID;
    }

    public void setStoryboardID(long storyboardID) {
        this.storyboardID = storyboardID;
    }

    public void setRequest(boolean request) {
        isRequest = request;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setBornPicId(long bornPicId) {
        this.bornPicId = bornPicId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCreatePromptCommand(String createPromptCommand) {
        this.createPromptCommand = createPromptCommand;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Overwrites the shared static callback. A later call for another request replaces it for this
     * one too, so callers must not expect one callback per request.
     */
    public void setSinglePicCallBack(Contact.PicBornSinglePicCallBack singlePicCallBack){
        UserManage.picBornCallback = singlePicCallBack ;
    }
}
