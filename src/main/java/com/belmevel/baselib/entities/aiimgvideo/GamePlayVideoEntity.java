/*
 * Holds one gameplay template as received, including its cover, compressed video, point costs and
 * preset images.
 */
package com.belmevel.baselib.entities.aiimgvideo;

import com.belmevel.baselib.entities.PreImgGroupEntity;

import java.util.List;

public class GamePlayVideoEntity {

	public int gameplayId;
	public String gameplayName;
	public String gameplayCoverUrl;
	public int imgToVideoType;
	public int newType;
	public int consumerPoints; // 消费点数
	public int thirdImgConsumerPoints; // 消费点数
	public String compressGameplayVideoUrl;
	public String useEngine;
	public int useEngineType;
	public int  styleId;  //场景id
	public String  prompts; //提示词
	public List<PreImgGroupEntity> preImgList;


	/**
	 * Accepts imgToVideoType 1 through 7 inclusive, the same range InspirationListDTO maps to a
	 * function name; 0 or 8 returns false.
	 */
	public boolean isShow() {
		return imgToVideoType >= 1 && imgToVideoType <= 7;
	}
}
