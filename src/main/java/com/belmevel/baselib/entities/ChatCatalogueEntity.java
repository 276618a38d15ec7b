/*
 * Describes one chat scene a user can pick: its category, scene key, display tag, icon and an
 * optional chat template id. ChatDialogueEntity constructors copy these values into each new
 * dialogue turn, so this object is where a turn's scene data comes from.
 */
package com.belmevel.baselib.entities;

import java.io.Serializable;

public class ChatCatalogueEntity implements Serializable {
    private long chatId;//选用的聊天模板

    private String sceneKey;	    	//场景ID 代码类传递的场景tag
    private String tag;	        //场景名称   用户显示的
    private String iconUrl;     //显示icon

    private int chatcategory;	//0: ai聊天; 1：ai绘图;

    /**
     * Leaves chatId at its default 0. Use the five-argument form or setChatId when a template id
     * is known, or ChatDialogueEntity will copy 0.
     */
    public ChatCatalogueEntity(int chatcategory,String sceneKey, String tag,String iconUrl) {
        this.chatcategory = chatcategory;
        this.sceneKey = sceneKey;
        this.tag = tag;
        this.iconUrl = iconUrl;
    }

    public ChatCatalogueEntity(int chatcategory, String sceneKey, String tag, String iconUrl, long chatId) {
        this.chatcategory = chatcategory;
        this.sceneKey = sceneKey;
        this.tag = tag;
        this.iconUrl = iconUrl;
        this.chatId = chatId;
    }

    public long getChatId() {
        return chatId;
    }

    public int getChatcategory() {
        return chatcategory;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSceneKey() {
        return sceneKey;
    }

    public String getTag() {
        return tag;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public void setChatcategory(int chatcategory) {
        this.chatcategory = chatcategory;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setSceneKey(String sceneKey) {
        this.sceneKey = sceneKey;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
