/*
 * Plain holder for a user's account data: flags, counters and point costs as public ints, text
 * values as public Strings, and a nested static class with further usage counters and limits.
 * Fields are read and written directly; the only logic is getVipExpireTime, which never returns
 * null, plus a get/set pair for modelVal.
 */
package com.belmevel.baselib.entities;

import android.text.TextUtils;

public class UserInfoEntity {
    public String phoneNum;
    public String shut_down_tip;
    public int show_shut_down_tip;
    public String headUrl;
    public int isVip;
    public int vipType;
    public int isOnSale;
    public int originalIsVip;
    public String nickName;
    public int points;
    public int totalCount;
    public int useCount;
    public int imgTotalCount;
    public int imgUseCount;
    public int jisbsqUseCount;
    public int offRefund;
    public int refundCount;
    public int modelVal;
    /**
     * scriptModelVal and scriptModelValV2 start at 2 while scriptModelValV3 starts at 0, so an
     * instance whose values are never assigned reports different defaults for the three.
     */
    public int scriptModelVal = 2;
    public int scriptModelValV2 = 2;
    public int scriptModelValV3;
    public int useSameNum;
    public int isNewUser;
    public int haveSubed;
    public int noSub;
    public int zeroSub;
    public int noSubV1;
    public int zeroSubV1;
    public int animeChineseVal;
    public String vipExpireTime;
    public String payCloseColor;
    public int needCropping;
    public String celjssmbBaiDuToken;
    public String celjssmbToWordSKey;
    public String celjssmbToWordSId;
    public String celjssmbToPdfSKey;
    public String celjssmbToPdfSId;
    public int celjssmbUseCount;
    public String regTime;
    public int isbindPhone;
    public int istip;
    public int isShowGreet = 0;
    public int isReportPayment;
    public String kfLink;
    public int generateAudioConsumerPoints;
    public int generateImgConsumerPoints;
    public int generateNewAiHumanPoints;
    public int imgRedrawConsumerPoints;
    public int generateAiHumanPoints;
    public int generatePPTConsumerPoints;
    public int generateZaltaRelPoints;
    public int generateImgMuscleConsumerPoints;
    public int imgEnhanceConsumerPoints;
    public int imgPartRedrawConsumerPoints;
    public int imgToImgConsumerPoints;
    public int greetConsumerPoints;
    public int montage_text_points;
    public int montage_text_abbreviation_points;
    public int haiBaoImgConsumerPoints;
    public int showReplaceVip;
    public int showDeepSeek ;
    /**
     * Not initialized here, so it stays null until assigned; read its counters only after a null
     * check.
     */
    public PUserQuateTorExpVODTO pUserQuateTorExpVO;
    public String douBaoModel;/*豆包模型的ID*/
    public int hailuoSwitch;
    public int threeImgSwitch;
    public boolean tgSwitch;
    public boolean pikaSwitch;

    /**
     * Static, so instances can be created without an enclosing UserInfoEntity; its int counters
     * default to 0 and its strings to null.
     */
    public static class PUserQuateTorExpVODTO {
        public String pic_token;
        public String aiKey;
        public String aiSecretKey;
        public String voice_appid;
        public String voice_token;
        public String ali_riskSecret;
        public String ali_riskKey;
        public int aitype;
        public int useChat;
        public int chatLimit;
        public int totalChatLimit;
        public int usePic;
        public int picLimit;
        public int totalPicLimit;
        public int useAiTool;
        public int useTotalAiTool;
        public int aiToolLimit;
        public int totalAiToolLimit;
        public int useVideo;
        public int videoLimit;
        public int totalVideoLimit;
        public int useTotalVideo;
        public int usedrawVideo;
        public int useBeltaRaCount;
        public int subOnOff;
        public int useTotalBeltaRaCount;
        public int useTotalPic;
        public int useTotalChat;
        public int useTotaldrawVideo;
    }

    /**
     * Normalizes null to an empty string so callers can use the result without a null check;
     * TextUtils.isEmpty is also true for an empty value, which yields the same empty result.
     */
    public String getVipExpireTime() {
        if (TextUtils.isEmpty(vipExpireTime)){
            return "";
        }
        return vipExpireTime;
    }

    public void setModelVal(int modelVal) {
        this.modelVal = modelVal;
    }

    public int getModelVal() {
        return modelVal;
    }

}
