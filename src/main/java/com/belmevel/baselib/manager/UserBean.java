/*
 * Holds one user's persisted state in a single Serializable bean of public fields: profile and
 * device details, feature switches, counters, point costs, cached file paths and per-feature maps.
 * Other classes read the fields directly. The only logic is the constructor, which seeds three
 * maps with starting entries, and one query that combines checks from UserManage. Field
 * initializers run before the constructor body, so every map the constructor fills already exists
 * when it does so. Defaults matter to readers: some numbers start at -1 or 2 rather than 0, and
 * some text fields start empty while others start null.
 */
package com.belmevel.baselib.manager;

import app.lorrotor.HomeTab;
import com.belmevel.baselib.entities.CollectInfo;
import com.belmevel.baselib.entities.PictureSizeEntity;
import com.belmevel.baselib.entities.TVipResultEntity;
import com.belmevel.baselib.entities.VideoStyleEnum;
import com.belmevel.baselib.entities.functest.FuncTestAnimChatEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class UserBean implements Serializable {
    public String userCode;
    public boolean can_create_userCode;

    public String nickName;//昵称
    public String headUrl;//头像
    public int gender = 0;//性别
    public int loginWay = 0;//登陆方式
    public int isShowGreet = 0;//是否显示问候
    /**
     * Switches here mix types: the two int switches default to 0, while pikaSwitch and tgSwitch
     * below are booleans, so callers must compare them differently.
     */
    public int hailuoSwitch;//海螺AI调用开关
    public int threeImgSwitch;//三图片成片开关
    public boolean pikaSwitch = false;//pika调用开关
    public boolean tgSwitch;//tg调用开关

    public long userLogId = 0; //用户id

    public long signGivePointsTimeMillis = 0;//签到赠送积分时间戳
    public String payCloseColor;
    public int offRefund = 0;
    public int noSub = 0;
    public int zeroSub = 0;
    public int refundCount = 0;
    public int renewalCount = 0;
    public int appEnterCount = 0;//app开启计数
    public String localOaid;//设备oaid标志
    public String umOaid;
    public String umChannel;
    public String testUmChannel;
    public String phoneModel;//手机型号
    public String phoneBrand;//手机品牌
    public String phoneAndroidVersion;//手机版本号
    public String phoneNum;// 手机号码

    public int isReportPayment = 0;//是否上报过付费统计
    public boolean is_play_guide = false;//是否观看过新手引导
    public boolean is_register = false;//是否已经注册

    /**
     * Starts at -1, so a bean whose points were never assigned can be told apart from one holding
     * a zero balance.
     */
    public int userPoints = -1;//用户积分

    public long registerTime = 0;//注册时间戳

    public int needCropping = 0;//是否需要裁剪
    public int dynamicTagShowRatio = 100;//带标签展示概率
    public long dynamicTagShowTime = 0;//带标签展示时间戳
    public int enterSmearPageCount = 0;//进入涂抹页次数

    public int orderId = 0;

    public int ralriTraPoints;//照片会说话功能点数
    public long countDownFinishMillis;

    /**
     * Starts as the literal auto rather than a concrete language code.
     */
    public String fromCheckLangCode = "auto";//from语言code

    public VideoStyleEnum pictureOldModel;

    public int current_version_abTestFlag;

    public String selectedAPCharacterTaskId = "";//选中的AI绘人的taskId
    public int attributionWay;//归因方式
    public int attributionAdType;//归因子类型标志

    public int mixVideoTextNumPerPoints;
    public int mixVideoSimpleTextNumPerPoints;
    public String ralriTraSelfModeJson;

    public boolean rReportState = false;
    public long rReportTimeMillis = 0L;

    public int aiFuncTestFrameTime;//模型功能测试的图片帧时间
    public int aiPicRebornCount = 0;//AI照片复活次数
    public int aiPicUseCount = 0;
    public String videoTalkId;
    public boolean hadCommented = false;//是否点击过评论
    public int activeTestId = 0;

    /**
     * Keyed by Integer, unlike funcUseCountMap, which uses String keys; it starts empty, so get
     * returns null for any key until a value is put.
     */
    public HashMap<Integer, Long> countDownFinishMillisMap = new HashMap<>();
    public HashMap<Integer, String> dallaVoExampleVideoPathMap = new HashMap<>();//ai人物图片和示例视频

    public PictureSizeEntity pictureSizeEntity;

    public String kfLink;//客服链接

    public String making_ppt_taskId;//文生ppt请求任务id
    public String making_music_taskId;//文生音乐请求任务id

    public boolean hadVipPageAnim;//是否已经展示过会员页动画

    public String aiFuncTestVideoSize;//模型功能测试的视频尺寸
    public int testBeenVipCount = 0;
    /**
     * Starts at -1, unlike testBeenVipCount just above, which starts at 0.
     */
    public int testVipDayCount = -1;
    public String exploreExVideoPath;
    public String exploreBeltaRaVideoPath;
    /**
     * Keys are the string form of integer ids, because the constructor builds them with
     * String.valueOf: id 3 is stored under "3". A lookup must convert the id the same way, since
     * get with an Integer compiles but finds nothing.
     */
    public HashMap<String, Integer> funcUseCountMap = new HashMap<>();//存放功能使用次数

    public long umCallbackMillis = 0;
    public long localCallbackMillis = 0;

    public boolean getOaidIsSupported;

    /**
     * Keyed by the label constants from UserManage; the constructor makes thirteen puts into it.
     */
    public HashMap<String, CollectInfo> personalCollect = new HashMap<>();//用户个人信息收集显示数据

    /**
     * One of the five boolean fields that start true, along with testIsRenewalPhone, deepThink,
     * subOnOff and hadIsVideoPlay. A new bean reads these as set until something clears them.
     */
    public boolean firstEnterPayPage = true;//是否首次进入支付页

    public boolean testIsRenewalPhone = true;

    public int reportState = 0;

    public HashMap<String, String> aiImgVideoResourcePath = new HashMap<>();

    public HashMap<String, String> lorveBexResourcePath = new HashMap<>();

    public String voiceAppId;
    public String voiceComposeTk;

    /**
     * The test maps from here on are keyed by Integer, while aiImgVideoResourcePath and
     * lorveBexResourcePath above use String keys, so the key type must match the map.
     */
    public HashMap<Integer, String> mivoViaFuncTestFrameMap = new HashMap<>();

    public HashMap<Integer, String> aiFuncTestResultVideoMap = new HashMap<>();

    public HashMap<Integer, String> aiFuncTestFrameScriptMap = new HashMap<>();

    public String mivoViaFuncTestScript = "";

    public HashMap<Integer, String> animVideoFuncTestPathMap = new HashMap<>();

    /**
     * Each key maps to a whole list and the map starts with no entries, so get on a missing key
     * gives null, not an empty list.
     */
    public HashMap<Integer, List<FuncTestAnimChatEntity>> animVideoFuncTestChatMap = new HashMap<>();
    public HashMap<Integer, List<FuncTestAnimChatEntity>> animVideoFuncTestSpecialChatMap = new HashMap<>();

    public HashMap<Integer, String> aiFuncTestTargetArgMap = new HashMap<>();//用来存储ai模型测试参数

    public HashMap<Integer, String> aiImgVideoModelPicMap = new HashMap<>();//用来存储ai模型测试文生视频或图生视频功能图片
    public HashMap<Integer, String> aiImgVideoModelVideoMap = new HashMap<>();//用来存储ai模型测试文生视频或图生视频功能视频
    public HashMap<Integer, String> aiImgVideoModelPromptMap = new HashMap<>();//用来存储ai模型测试文生视频或图生视频功能文本

    public String aliCheckKeyId;
    public String aliCheckKeySecret;

    public long tosStsExpireTimeMillis = 0;//sts临时访问秘钥时间戳

    /**
     * These path and text fields start as empty strings. Several other strings in this class, such
     * as headUrl and videoTalkId, start null, so a check for an unset value must cover both.
     */
    public String lorbeVikFigureFuncTestResultImgPath = "";


    public String lorbeVikAudioFuncTestFilePath = "";
    public String lorbeVikFuncTestVideoPath = "";

    public String baiduChatTk;//百度大模型token

    public String aiDoubleFuncTestVideoPath = "";
    public String aiSingleFuncTestVideoPath = "";
    public String aiWordVideoFuncTestVideoPath = "";
    public String mivoViaFuncTestVideoPath = "";
    public String aiDrawingFuncTestPicPath = "";
    public String aiPptFuncTestImgPath = "";
    public String aiPptTestContent = "";
    public String beltaRaFuncTestImgPath = "";//音乐模型图片
    public String beltaRaFuncTestName = "";//音乐模型名称
    public String beltaRaFuncTestWords = "";
    public String beltaRaFuncTestType = "";
    public String aiExchangeFuncTestVideoPath = "";
    public String dallaVoFuncTestVideoPath = "";
    public String dallaVoFuncTestCharVideoPath = "";
    public String pelviNorFuncTestNormalImgPath = "";
    public String pelviNorFuncTestResultImgPath = "";

    public String aiSelreRenFuncTestNormalImgPath = "";
    public String aiSelreRenFuncTestResultImgPath = "";

    public String aiZaltaRelFuncTestVideoPath = "";
    public String calnoVikFuncTestModeFramePath = "";
    public String calnoVikFuncTestVideoPath = "";
    public String calnoVikFuncTestModeVideoPath = "";

    public String selectedVoiceEntityJson = "";
    public String selectedBgmEntityJson = "";

    public String aiDeepSeekMind = "";
    public String aiDeepSeekPrompts = "";
    public String aiDeepSeekImg = "";
    public String aiDeepSeekCopy = "";

    /**
     * Created eagerly, so it is never null on a new bean, whereas pictureSizeEntity and
     * pictureOldModel start null.
     */
    public TVipResultEntity tVipResultEntity = new TVipResultEntity();
    public String bornFrameJson;

    public int userSameNum = 0;

    public String selectedFigureImgUrl = "";

    public int frontTag = 0;//前台应用标志

    public boolean animVideoTestOnOrOff = false;

    public boolean deepThink = true;//深度思考
    public boolean deepOnlineSearch = false;//深度联网

    /**
     * Each per-feature point cost here starts at 0 until assigned.
     */
    public int imgEnhanceConsumerPoints = 0;//图像增强消耗点数
    public int imgRedrawConsumerPoints = 0;//图像重绘消耗点数
    public int generateAiHumanPoints = 0;
    public int generateNewAiHumanPoints = 0;
    public int aiZaltaRelPoints = 0;
    public int greetConsumerPoints = 0;
    public int aiPPTPoints = 0;//ai制作ppt消耗点数
    public int beltaRaPoints = 0;//ai制作音乐消耗点数
    public int lorveBexPoints = 0;
    public int aiDrawHaiBaoPoints = 0;//AI绘图：生成海报消耗点数
    public int aiDrawImg2ImgPoints = 0;//AI绘图：图生图消耗点数
    public int aiDrawPerPoints = 0;

    public int selectFigureId = 0;

    public boolean isNotRemindAiPsGuide = false;

    public boolean subOnOff = true;//订阅开关
    public boolean hadNormalAnimShow = false;
    public boolean hadPopAnimShow = false;
    public boolean hadSubGoods = false;//是否已经订阅过套餐
    public float subOGoodsPrice;//订阅原价
    public float subGoodsPrice;//订阅现价

    public boolean isNotRemindRecordGuide = false;
    public boolean forceRecordGuide = false;

    public String showSuccessPopMusicIds;//展示过成功弹窗的音乐ids


    public String playGuideDataEntity;
    public String drawLastExampleJsonStr = "";//绘图上次输出的json字符串
    public boolean hadFuncUsePerm = false;

    /**
     * scriptModelVal and scriptModelValV2 start at 2, while scriptModelValV3 below starts at
     * Java's default of 0.
     */
    public int scriptModelVal = 2;

    public int scriptModelValV2 = 2;//版本2

    /**
     * AiCopywriter takes its system-prompt MultiTaskRunnable path only when this is 1. For a
     * non-replay request, AiModelManage sends modelType 2 when it is 3, and the channel moying
     * forces 3 regardless of this field.
     */
    public int scriptModelValV3;//版本3

    public boolean isHadDallaVoCharacter = false;//是否已生成过ai人物

    public boolean hadGuideFinish = false;//是否新手引导已完成
    public boolean hadVideoGuideFinish = false;
    public boolean hadVideoGuideWatch = false;

    public boolean hadBackNotSaveNoRemind = false;
    public boolean hideScrollHintImg = false;

    public boolean hadReadTips = false;//tips是否已读

    public boolean hadNewUser = false;

    public int showReplaceVip = 0;
    public boolean switchAbTest = false;//ab测试开关
    public int abTestId;

    public String shut_down_tip;
    public int show_service_shut_down_date = 0;
    public boolean show_shut_down_tip = false;

    public String tosStsJson;//sts凭证

    public int imgVideoBornInlineId;//图生视频发布id

    public int font_size_type = 0;

    public boolean hadIsVideoPlay = true;

    public int beautyProgress = 50;

    public int abTestFlag;

    public boolean hasSaveTranslate = false;
    public boolean hadOutVipTime = false;
    public boolean isMoyingDebugTest = false;
    public long lastUseTimeMillis;
    public int showDeepSeek;
    public String funnelEventReported = "";

    public UserBean() {
        // Three keys come from HomeTab ids and seven from UserManage function ids. Each starts at
        // a use count of 0, and two equal ids would share one entry, since put replaces the
        // earlier value.
        funcUseCountMap.put(String.valueOf(HomeTab.AI_TOOL.id), 0);
        funcUseCountMap.put(String.valueOf(HomeTab.AI_CHAT.id), 0);
        funcUseCountMap.put(String.valueOf(HomeTab.AI_VIDEO.id), 0);
        funcUseCountMap.put(String.valueOf(UserManage.funcIdTextDraw), 0);
        funcUseCountMap.put(String.valueOf(UserManage.funcIdImageSing), 0);
        funcUseCountMap.put(String.valueOf(UserManage.funcIdImageMerge), 0);
        funcUseCountMap.put(String.valueOf(UserManage.funcIdImageStyle), 0);
        funcUseCountMap.put(String.valueOf(UserManage.funcIdZaltaRel), 0);
        funcUseCountMap.put(String.valueOf(UserManage.funcIdSelreRen), 0);
        funcUseCountMap.put(String.valueOf(UserManage.funcIdDaltaDor), 0);

        // Entries built without arguments use CollectInfo's defaults; only the biometric and
        // app-name keys get their own text.
        personalCollect.put(UserManage.phoneLabel, new CollectInfo());
        personalCollect.put(UserManage.bioInfoLabel, new CollectInfo("人脸、人声等生物信息"));
        personalCollect.put(UserManage.oaidLabel, new CollectInfo());
        personalCollect.put(UserManage.deviceOsLabel, new CollectInfo());
        personalCollect.put(UserManage.systemVersionLabel, new CollectInfo());
        personalCollect.put(UserManage.screenResolutionLabel, new CollectInfo());
        personalCollect.put(UserManage.appNameLabel, new CollectInfo(1, "AI视频绘图写作精灵"));
        personalCollect.put(UserManage.imeiLabel, new CollectInfo());
        personalCollect.put(UserManage.macAddressLabel, new CollectInfo());
        personalCollect.put(UserManage.androidIdLabel, new CollectInfo());
        personalCollect.put(UserManage.deviceModelLabel, new CollectInfo());
        personalCollect.put(UserManage.appChannelLabel, new CollectInfo());
        personalCollect.put(UserManage.appVersionLabel, new CollectInfo());

        // Values are stored as text even for numbers and flags: String.valueOf gives "0.5" for
        // keys 0 and 1 and "false" for keys 2 and 3, so readers must parse them back.
        aiFuncTestTargetArgMap.put(0, String.valueOf(0.5));
        aiFuncTestTargetArgMap.put(1, String.valueOf(0.5));
        aiFuncTestTargetArgMap.put(2, String.valueOf(false));
        aiFuncTestTargetArgMap.put(3, String.valueOf(false));
    }

    /** Huawei build, audit mode or the toutiao channel: the pay pops then ask for the agreement tick. */
    public boolean getIsHuaweiOrAuditOrToutiao() {
        // Short-circuits in order, so a later check runs only when the earlier ones are false. The
        // channel literal sits on the left of equals, so a null channel yields false instead of
        // throwing.
        return UserManage.isHuawei() || UserManage.isAuditBlocked(com.belmevel.baselib.entities.AuditWay.Audit)
                || "toutiao".equals(UserManage.getUmChannel());
    }
}
