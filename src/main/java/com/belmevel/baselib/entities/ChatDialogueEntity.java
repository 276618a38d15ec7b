/*
 * Models one question-and-answer turn of a chat: the question, the answer, optional thinking text
 * and a copy of the scene data it was asked in. Some constructors build a new turn from a
 * ChatCatalogueEntity, stamping the current time. Others restore a saved turn from stored values.
 * Public flags such as thinkFinish, sdkBackFinish, checked, requestAnswer and manualPause track a
 * reply's progress. initDefaultData resets the thinking and answer state to empty.
 */
package com.belmevel.baselib.entities;

import java.io.Serializable;

public class ChatDialogueEntity implements Serializable {
	/**
	 * Set only by the twelve-argument constructor; all other constructors leave it 0.
	 */
	public int id;
	private long chatId;//选用的聊天模板
	private int chatcategory;	//0: ai聊天; 1：ai绘图;

	/**
	 * Set only by the single-argument constructor; all other constructors leave it 0.
	 */
	public int ts_type;
	public String ts_img_path; //接口图片传递的路径地址

	public int model;
	public boolean thinkFinish; //是否思考完成
	public String thinkContent;  //思考内容
	//本地处理数据逻辑：
	public boolean sdkBackFinish; //是否sdk本轮通信回调完成，如果回调完成，就可以去处理是否推荐回复/或者用户多选情况
	private String answer;
	//存储选中/补发状态
	public boolean checked = false; //是否选中
	public boolean requestAnswer = false; //是否已经回答过了
	public String finishReason;//SDK本轮对话结束返回的标识
	public boolean manualPause;  //是否手动暂停

	//多选/推荐回复需要补发的答案内容
	public String tempAnswerContent;

	private String preKey;	  //prekey （preKey为空代表新会话）
	private String question;
	private long timestamp;
	private String chatTag;  //智能体切换
	private String chatScenekey; ///智能体切换
	private String chatIcon;  //智能体切换

	public String getAnswer() {
		return answer;
	}

	public String getChatIcon() {
		return chatIcon;
	}

	public long getChatId() {
		return chatId;
	}

	public String getChatScenekey() {
		return chatScenekey;
	}

	public String getChatTag() {
		return chatTag;
	}

	public int getChatcategory() {
		return chatcategory;
	}

	public String getPreKey() {
		return preKey;
	}

	public String getQuestion() {
		return question;
	}

	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * Resets only the thinking and answer state, and answer becomes an empty string rather than
	 * null. checked, requestAnswer, manualPause, finishReason and tempAnswerContent are left
	 * unchanged.
	 */
	public void initDefaultData() {
		thinkFinish = false;
		thinkContent = "";
		sdkBackFinish = false;
		answer = "";
	}

	/**
	 * Only 1 and 3 mean no deep thinking. Any other value, including the default 0, returns true;
	 * for example, model 2 gives true and model 3 gives false.
	 */
	public boolean isDeepThink(){
		return model != 1 && model != 3;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setChatIcon(String chatIcon) {
		this.chatIcon = chatIcon;
	}

	public void setChatId(long chatId) {
		this.chatId = chatId;
	}

	public void setChatScenekey(String chatScenekey) {
		this.chatScenekey = chatScenekey;
	}

	public void setChatTag(String chatTag) {
		this.chatTag = chatTag;
	}

	public void setChatcategory(int chatcategory) {
		this.chatcategory = chatcategory;
	}

	public void setPreKey(String preKey) {
		this.preKey = preKey;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public String toString() {
		return "ChatDialogueEntity{" +
				"chatTag='" + chatTag + '\'' +
				", chatScenekey='" + chatScenekey + '\'' +
				", chatIcon='" + chatIcon + '\'' +
				", chatId=" + chatId +
				", question='" + question + '\'' +
				", answer='" + answer + '\'' +
				", preKey='" + preKey + '\'' +
				", timestamp=" + timestamp +
				'}';
	}

	/**
	 * Holds only a type code. Question, answer and scene fields stay null, and the timestamp stays
	 * 0.
	 */
	public ChatDialogueEntity(int ts_type){
		this.ts_type = ts_type;
	}

	/**
	 * Starts a new turn with an empty preKey, which the field comment treats as a new
	 * conversation. The timestamp is the current time in milliseconds. Throws NullPointerException
	 * if chatCatalogueEntity is null.
	 */
	public ChatDialogueEntity(String question, ChatCatalogueEntity chatCatalogueEntity) {
		this.preKey = "";
		this.question = question;
		this.timestamp = System.currentTimeMillis();
		this.chatcategory = chatCatalogueEntity.getChatcategory();
		this.chatTag = chatCatalogueEntity.getTag();
		this.chatScenekey = chatCatalogueEntity.getSceneKey();
		this.chatIcon = chatCatalogueEntity.getIconUrl();
		this.chatId = chatCatalogueEntity.getChatId();
	}

	/**
	 * Same as the two-argument form, except the given chatId replaces the one on the catalogue
	 * entry.
	 */
	public ChatDialogueEntity(String question, ChatCatalogueEntity chatCatalogueEntity,long chatId) {
		this.preKey = "";
		this.question = question;
		this.timestamp = System.currentTimeMillis();
		this.chatcategory = chatCatalogueEntity.getChatcategory();
		this.chatTag = chatCatalogueEntity.getTag();
		this.chatScenekey = chatCatalogueEntity.getSceneKey();
		this.chatIcon = chatCatalogueEntity.getIconUrl();
		this.chatId = chatId;
	}

	/**
	 * Keeps the caller's preKey instead of an empty one, so the turn continues an existing
	 * conversation.
	 */
	public ChatDialogueEntity(String preKey, String question, ChatCatalogueEntity chatCatalogueEntity) {
		this.preKey = preKey;
		this.question = question;
		this.timestamp = System.currentTimeMillis();
		this.chatcategory = chatCatalogueEntity.getChatcategory();
		this.chatTag = chatCatalogueEntity.getTag();
		this.chatScenekey = chatCatalogueEntity.getSceneKey();
		this.chatIcon = chatCatalogueEntity.getIconUrl();
		this.chatId = chatCatalogueEntity.getChatId();
	}

	/**
	 * Restores a stored turn with its saved timestamp, not the current time. id, model and
	 * thinkContent keep their defaults.
	 */
	public ChatDialogueEntity(int chatcategory, long chatId, String chatTag, String chatScenekey, String chatIcon, String preKey, String question, String answer, long timestamp) {
		this.chatcategory = chatcategory;
		this.preKey = preKey;
		this.question = question;
		this.answer = answer;
		this.timestamp = timestamp;
		this.chatTag = chatTag;
		this.chatScenekey = chatScenekey;
		this.chatIcon = chatIcon;
		this.chatId = chatId;
	}

	/**
	 * Full restore, including the row id, model and thinking text. thinkFinish and sdkBackFinish
	 * stay false, and other flags keep their defaults.
	 */
	public ChatDialogueEntity(int _id, int chatcategory, long chatId, String chatTag, String chatScenekey, String chatIcon, String preKey, String question, String answer, long timestamp,int model,String thinkContent) {
		this.id = _id;
		this.chatcategory = chatcategory;
		this.preKey = preKey;
		this.question = question;
		this.answer = answer;
		this.timestamp = timestamp;
		this.chatTag = chatTag;
		this.chatScenekey = chatScenekey;
		this.chatIcon = chatIcon;
		this.chatId = chatId;
		this.model = model;
		this.thinkContent = thinkContent;
	}
}
