/*
 * Collects the string constants the network layer needs in one singleton: base hosts, agreement
 * page links, HTTP header names, one MIME type, request parameter keys, STS parameter names and
 * endpoint paths. Most endpoints are relative paths that begin with a slash and only become
 * requests once joined to a host. A few are absolute URLs that carry their own host and are meant
 * to be used as they stand. Every value except isRegister is a const val, so it is inlined where
 * it is used, and a change only takes effect in code compiled against the new value. isRegister is
 * the one piece of shared mutable state: it starts false in each process, and nothing here saves
 * it.
 */
package com.belmevel.baselib.net

/**
 * Being an object, ApiConstant has exactly one instance per process, so its nested objects and
 * isRegister are reached as ApiConstant.Params.x and so on, with no setup call needed first.
 */
object ApiConstant {

    /**
     * BASE_URL ends without a slash and the relative paths below start with one, so plain
     * concatenation gives exactly one slash; for example, BASE_URL + USER_INFO gives the host
     * followed by /papp/getuserinfo, while a trailing slash here would produce a double slash.
     */
    const val BASE_URL = "https://app.vendor.example"
    /**
     * REGISTER_BASE_URL shares its host with REPORT_MARKET_COMMENT, CHECK_MARKET_COMMENT and
     * REPORT_APP, but those three spell the host out in full, so changing this value does not move
     * them.
     */
    const val REGISTER_BASE_URL = "https://callback.vendor.example"
    /**
     * BASE_PPT_URL is a separate host; the ppt_ paths further down are relative, and which base
     * they are joined to is not fixed in this object.
     */
    const val BASE_PPT_URL = "https://pptapi2.vendor.example"

    /**
     * REAL_BASE_URL holds the same string as BASE_URL, so code reading either one reaches the same
     * host until one of them is edited.
     */
    const val REAL_BASE_URL = "https://app.vendor.example"

    const val BASE_KF_URL = "https://qywx.vendor.example"

    /**
     * Each agreement link already carries a query string, so further parameters must be appended
     * with an ampersand rather than a question mark; adding x=1 means appending &x=1.
     */
    const val USER_PROTOCOL = "https://xy.vendor.example/AiUserAgreement?a=quatetor"

    const val VIP_PROTOCOL = "https://xy.vendor.example/vipAgreement?a=quatetor"

    const val SDK_List_URL =  "https://xy.vendor.example/SdkPrivacy?a=quatetor"

    /**
     * PRIVACY_POLICY is the only agreement link with two query parameters, a and t; the others
     * carry only a.
     */
    const val PRIVACY_POLICY = "https://xy.vendor.example/privacyAgreement?a=quatetor&t=5"

    const val Pay_VIP_PROTOCOL = "https://xy.vendor.example/PayAgreement?a=quatetor"

    /**
     * Headers holds only header names, never values; ContentType.multipart_form_data is a value
     * meant to go with Headers.contentType.
     */
    object Headers {
        /**
         * This contentType is the HTTP header name and is a different string from
         * Params.contentType, a body key spelled contentType; code that imports both must qualify
         * them.
         */
        const val contentType = "Content-Type" //请求body的格式
        const val userAgent = "User-Agent" //用户标记
        /**
         * HTTP matches header names without regard to case, so the lowercase spelling of
         * x-bce-date and the capitals of the other names make no difference to a standard server.
         */
        const val xBceDate = "x-bce-date" //时间
        const val authorization = "Authorization" //凭证
    }

    object ContentType {
        /**
         * multipart_form_data is a MIME type, a value for the Content-Type header rather than a
         * header or parameter name.
         */
        const val multipart_form_data = "multipart/form-data" //请求body的格式
    }

    /**请求参数*/
    object Params {
        /**
         * Each Params constant is the key string the server receives, so only the value on the
         * right matters on the wire: constant names can be renamed freely, but editing a value
         * changes the request. Several values differ from their names; for example, goodsGroupId
         * is sent as goodsgroupId and timeSpan as timespan.
         */
        const val ktype = "ktype"   //用户类型（1、web后台账户，2、公众号，3、小程序，4、APP）不传默认为4（APP）
        const val clientId = "clientId" //唯一标识（必传）（非游客传userCode，游客传设备码）
        const val channel = "channel" //渠道（必传）（由运营提前给出渠道号，针对广告/渠道等统计使用）
        const val appCode = "appCode"  //app的应用编码（必传）（各个应用独立编码，由运营提前给出编码，针对热更新使用）
        const val userCode = "userCode" //用户码（必传）(游客传171)
        const val lv = "lv"           //用户等级 （必传）非会员为0，其他为会员等级
        const val sign = "sign" //加密字串（必传，md5小写加密）
        const val code = "code" //返回的状态码
        const val type = "type" //区分参数
        const val v = "v"  //版本号
        const val ids = "ids"
        const val id = "id"
        const val questionsNum = "questionsNum"  //问题数量
        const val status = "status"
        const val orderId = "orderId"
        const val price = "price"
        const val payType = "payType"
        const val goodsGroupId = "goodsgroupId"
        const val scriptContent = "scriptContent"
        const val scene = "scene"
        const val level = "level"
        const val genType = "genType"
        const val sort = "sort" //排序 0-升序  1-降序
        const val audioType = "audioType"
        const val timeSpan = "timespan"
        const val acsparam = "acsparam"
        const val reason = "reason"
        const val isAllRefund = "isAllRefund"
        const val isAgreement = "isAgreement" //是否同意忽略预售风险（0不同意1同意）
        const val feedback = "feedback"
        const val newVersion = "newVersion"
        /**
         * eventid and eventids (below) are different strings, as are id and ids, sessionId and
         * sessionIds, and prompt and prompts; the format of the plural values is not set here.
         */
        const val eventid = "eventid"
        const val file = "file"
        const val checkContent = "checkContent"  //ai审校结果
        const val eventids = "eventids"
        const val keyword = "keyword"    //关键词
        const val inspiration = "inspiration"
        const val tempContext = "tempContext"
        const val mode = "mode"  //文案仿写或发写作风格(仿写传1,文案风格传0)
        const val sessionId = "sessionId"
        const val sessionIds = "sessionIds"
        /**
         * accessToken's value uses an underscore, access_token, unlike its camel-case name, so the
         * wire key cannot be derived from the constant name.
         */
        const val accessToken = "access_token"
        const val scriptId = "scriptId"
        const val incantationId = "incantationId"
        const val scriptIds = "scriptIds"
        const val imgDescription = "imgDescription"  //图生视频图像提示词
        const val imgStyle = "imgStyle"  //图生视频风格
        const val imgSize = "imgSize" //图生视频尺寸
        const val originalImgFile = "originalImgFile"  //图生视频源图片(base64)
        const val originalImg = "originalImg"   //图生视频图像url
        const val text = "text"
        const val timberType = "timberType" //音色类型 小孩子：child， 年轻人：youth， 中年人：middle，老年人：elder
        const val speechPitch = "speechPitch" //音高 [0, 2]
        const val speechSpeed = "speechSpeed" //语速 [-1.0, 3.0]
        const val speechEmotion = "speechEmotion" //emotion: 情绪 neutral（中立）, happy（高兴）, cheered（欢呼）, comfort（安慰）, sad（悲伤）, thinking（思考）
        /**
         * feedBack and feedback (above) are distinct keys that differ only in the case of one
         * letter, so using one in place of the other sends a different field.
         */
        const val feedBack = "feedBack"   //反馈和建议
        const val isAbbreviated = "isAbbreviated" //ai是否简写预览
        const val model = "model" //模型名称 (Doubao-pro-32k（默认）  Doubao-lite-32k)
        const val userContent = "userContent"
        const val collectionId = "collectionId"
        const val collectionType = "collectionType"
        const val instrument = "instrument"
        const val musicGenre = "musicGenre"
        const val musicEmotions = "musicEmotions"
        const val isInput = "isInput"
        const val num = "num" //生成数量，一次生成的图片数量(文生图作品)
        const val voiceStyle = "voiceStyle"
        const val videoStyle = "videoStyle"
        const val apiVersion = "apiVersion"
        const val audioId = "audioId"
        const val imgUrl = "imgUrl"
        const val currentSchedule = "currentSchedule"
        const val prompt = "prompt"
        const val prompts = "prompts"
        const val auditStatus = "auditStatus"
        const val auditResult = "auditResult"
        /**
         * backgroundSoundId, bagSoundId and bagAudioId (below) are three different strings and
         * cannot stand in for one another.
         */
        const val backgroundSoundId = "backgroundSoundId"  //背景音乐id
        const val resultImg = "resultImg"  //成片封面图片
        const val sceneKey = "sceneKey" //场景id
        const val title = "title"
        const val subKey ="subKey"
        const val mainKey = "mainKey"
        const val sameId2 = "sameId2"
        const val sameId3 = "sameId3"
        /**
         * requestClickType and requestNormalType hold click_request and normal_request, values
         * that do not repeat their names as most entries here do, so searching for the wire string
         * will not find these constants by name.
         */
        const val requestClickType = "click_request" //点击触发请求
        const val requestNormalType = "normal_request"  //正常业务
        const val timbre = "timbre"
        const val isNew = "isNew"
        const val mainSceneKey = "mainSceneKey"
        const val ownScript = "ownScript"
        const val description = "description"
        const val content = "content"  //歌词
        const val rhythm = "rhythm"  //歌曲节奏
        const val chatTag = "chatTag"  //聊天方式标签
        const val chatId = "chatId"  //内容Id
        const val userFiles = "userFiles"
        const val isPass = "isPass"  //是否通过
        const val reportType = "reportType"  //生成结果异常的类型分类id
        const val reportImgs = "reportImgs"
        const val reportDescription = "reportDescription"
        const val absoluteMusic = "absoluteMusic"
        const val addSub = "addSub"    //是否添加字幕
        const val useEngineType = "useEngineType"  //生成类型（1仿剪接口，2搬运接口 (仿剪类型：配音/配乐/字幕可选)）
        const val userMsg = "userMsg" // 生成的字幕信息 （json格式）（使用engineType：1需要传）
        const val originalFile = "originalFile" //本地视频url（(使用useEngineType：1可以不传)）
        const val processPartFile1 = "processPartFile1"  //仿剪图片1
        const val processPartFile2 = "processPartFile2"
        const val answer = "answer"
        const val aiText = "aiText"
        const val tipVal = "tipVal"
        const val isPre = "isPre"
        const val videoId = "videoId"
        const val videoIds = "videoIds"
        const val taskIds = "taskIds"
        const val taskId = "taskId"
        const val labelContent = "labelContent"
        const val likeOrDislike = "likeOrDislike"
        const val figureId = "figureId"  //形象ID
        const val timbreId = "timbreId"  //音色ID
        const val reportContent = "reportContent"  //举报内容
        const val modelType = "modelType"
        const val isTest = "isTest" //是否开启测试（0：否、1：开启）
        const val audioFile = "audioFile"
        const val bagAudioId = "bagAudioId"
        const val bagSoundId = "bagSoundId"
        const val checkResult = "checkResult"
        const val clickName = "clickName"
        /**
         * This contentType is a body key sent as the text contentType, not the header name held in
         * Headers.contentType.
         */
        const val contentType = "contentType"
        const val feedbackInfo = "feedbackInfo"
        const val funId = "funId"
        const val gameplayId = "gameplayId"
        const val gender = "gender"
        const val isPassAudit = "isPassAudit"
        const val key = "key"
        const val lastId = "lastId"
        const val lastPrompts = "lastPrompts"
        const val lastTime = "lastTime"
        const val lensContent = "lensContent"
        const val likeStatus = "likeStatus"
        const val modifyType = "modifyType"
        const val page = "page"
        const val pageSize = "pageSize"
        const val param = "param"
        const val promptId = "promptId"
        const val singId = "singId"
        const val size = "size"
        const val templateId = "templateId"
        const val textType = "textType"
        const val tno = "tno"
        const val token = "token"
        const val tradeNo = "tradeNo"
        const val ttId = "ttId"
        const val uniqueId = "uniqueId"
        const val userImgs = "userImgs"
        const val userText = "userText"
    }

    /**STS 请求参数*/
    object StsArParams {
        /**
         * StsArParams values are capitalized exactly like their names, and those capitals are part
         * of the key text, so lowercasing them to match the Params style changes what is sent.
         */
        const val Action = "Action" //请求的参数
        const val Version = "Version" //版本号
        const val RoleSessionName = "RoleSessionName"
        const val RoleTrn = "RoleTrn" //服务商ARN
    }

    /**是否请求过注册接口*/
    var isRegister = false

    /**
     * Entries from here on without a scheme are paths relative to a base host, while those with
     * one are complete URLs; the /service/ and /tracking/ paths sit under different prefixes from
     * the /papp/ feature paths.
     */
    const val androidAppAttribution = "/service/androidAppAttribution"

    //旧R埋点
    const val R_REPORT = "/service/pevtreport"

    //新R埋点
    const val NEW_R_REPORT = "/tracking/remain"

    //激活上报
    const val USER_ACTIVE_REPORT = "/tracking/activate"

    /**
     * REGISTER and attributioninit name two paths that differ only by a /v2 segment, so the choice
     * between them picks the server version.
     */
    const val REGISTER = "/service/attributioninit"

    const val attributioninit = "/service/v2/attributioninit"

    /**
     * getKfLink is relative, and nothing in this object ties it to BASE_KF_URL rather than
     * BASE_URL.
     */
    const val getKfLink = "/kf/getKfLink"

    /**
     * reporteventbatch and FUNNEL_EVENT_REPORT_URL are absolute, share one host and differ only in
     * the batch suffix; joining either to BASE_URL would yield a broken string containing two
     * schemes.
     */
    const val reporteventbatch = "https://event.vendor.example/service/reporteventbatch"

    const val FUNNEL_EVENT_REPORT_URL = "https://event.vendor.example/service/reportevent"

    /**在新版app初始化中请求返回判断是否走审核服*/
    const val appActivateReportUrl = "/service/getteststatusv2"

    const val wxloginai = "/papp/wxloginai"

    const val ppt_list = "/papp/ai_ppt/ppt_list"

    const val ppt_query_schedule = "/papp/ai_ppt/query_schedule"

    const val ppt_start_task = "/papp/ai_ppt/start_task"

    const val ppt_retry_task = "/papp/ai_ppt/retry_task"

    const val ppt_modify = "/papp/ai_ppt/modify"

    const val ai_gameplay_list = "/papp/ai_gameplay/list"

    const val ai_gameplay_detail = "/papp/ai_gameplay/detail"

    const val ai_gameplay_guide_info = "/papp/ai_gameplay/guide_info"

    const val ai_gameplay_report_click = "/papp/ai_gameplay/report_click"

    const val img_to_video_report_click = "/papp/img_to_video/report_click"

    const val img_to_video_report_alert = "/papp/img_to_video/report_alert"

    const val ai_report_click = "/papp/ai/report_click"

    const val ai_report_button = "/papp/ai/report_button"

    const val img_to_video_report_task = "/papp/img_to_video/report_task"

    const val img_to_video_word_to_fun_list = "/papp/word_to_fun/list"

    const val ai_ppt_inspiration = "/papp/ai_ppt/inspiration_list"

    const val organize_outline = "/papp/ai_ppt/organize_outline"

    const val img_to_video_background_list = "/papp/backgroundmusic"

    const val personal_message = "/collect/collectlist"

    /**
     * ai_ppt_template is the only ppt path here with a /v2 segment; the other ppt entries sit
     * directly under /papp/ai_ppt/.
     */
    const val ai_ppt_template = "/papp/ai_ppt/v2/template_list"

    const val ai_ppt_idea_report = "/papp/ai_ppt/report"

    const val ai_ppt_template_tags = "/papp/ai_ppt/template_tags"


    const val random_inspiration_stream = "/papp/img_to_video/random_inspiration_stream"
    /**
     * The suffix in a constant name does not match the version in its path: query_video_style_v3
     * points at v2 under ai_img, and query_video_style_v2 further down points at v2 under
     * ai_video, so go by the value.
     */
    const val query_video_style_v3 = "/papp/ai_img/v2/query_video_style"

    /**
     * 作品
     */

    const val image_to_video_music = "/papp/image_to_video_bgm" //视频作品配乐

    const val function_rec = "/papp/img_to_video/function_rec"

    const val image_to_video = "/papp/image_to_video"

    /**
     * imgtovideoconfig, despite its plain name, targets the V2 path, and imgtovideoconfigV5
     * targets the V5 one; no constant here covers the versions between them.
     */
    const val imgtovideoconfig = "/papp/imgtovideoconfigV2"
    const val imgtovideoconfigV5 = "/papp/imgtovideoconfigV5"

    /**
     * The bless entries mostly share the /papp/ai_greet/ folder, but BLESS_SUBMIT_RECORD and
     * BLESS_RECORD_TEXT further down are flat /papp/ paths.
     */
    const val blesshistorylist = "/papp/ai_greet/list"  //历史记录列表

    const val blesshistoryretry = "/papp/ai_greet/retry_task"  //重试重试

    const val blesshistorydel = "/papp/ai_greet/del"  //删除任务

    /**
     * Many features have their own status path, such as blessquerytask, query_schedule,
     * ppt_query_schedule, ai_audio_query_schedule, QUERY_PICTURE_STATE and MOSAIC_QUERY_TASK; each
     * sits under a different feature prefix, so they are not interchangeable.
     */
    const val blessquerytask = "/papp/ai_greet/query_schedule"  //查询任务状态接口



    //extract_video,视频拆解
    const val extract_video = "/papp/ai_video/extract_characters"
    //query_characters_video,一句话成片
    const val query_characters_video = "/papp/ai_video/query_characters"
    //composite_video  成片
    const val composite_video = "/papp/ai_video/composite_video"

    /**
     * random_inspiration and random_inspiration_stream differ only by the _stream suffix within
     * the same img_to_video folder, and the value decides which one a request reaches.
     */
    const val random_inspiration = "/papp/img_to_video/random_inspiration"


    /**
     * 首页推荐
     */
    const val HISTORY_SORT_LIST = "/papp/listappfuninfo"

    const val HISTORY_HAD_READ = "/papp/readappfun"

    const val GOODS_LIST = "/papp/listgoodsinfo"

    const val COMPOSE_AUDIO_API = "/papp/getttslisten"

    /**
     * AI_BORN_API is the only path under /app/ rather than /papp/, so any rule keyed on the /papp/
     * prefix would miss it.
     */
    const val AI_BORN_API = "/app/to_big_model"

    const val ALI_CHECK_REPORT_V3 = "/papp/ali/text_audit_v3"

    const val AUDIT_FEED_BACK = "/papp/auditintofeedback"

    const val REPORT_AI_USE_COUNT = "/papp/reportaiboxusecount"

    const val BLESS_FIGURE_LIST = "/papp/ai_greet/figure_list"

    const val BLESS_QUERY_OWNER_AUDIO = "/papp/ai_greet/query_audio_schedule"

    const val BLESS_SUBMIT_RECORD = "/papp/submitgreettimbre"  //提交数字分身声音


    /**
     * Five separate rating paths exist: LIKE_OR_DISLIKE under ai_audio, like_or_dislike under
     * ai_video, RECORD_IMAGE_LIKE_STATE under ai_img, RECORD_LIKE_STATE under ai_box and the flat
     * EXCHANGE_LIKE_OR_DISLIKE. LIKE_OR_DISLIKE and like_or_dislike differ only in case as Kotlin
     * names, yet they point at different folders.
     */
    const val LIKE_OR_DISLIKE = "/papp/ai_audio/like_or_dislike"

    const val GET_RECOMMEND_BGM_VOICE = "/papp/ai_video/query_recommend_audio"

    const val GET_VOICE_EMOTION = "/papp/ai_video/query_timbre_emotion"

    //查询状态
    const val query_schedule = "/papp/ai_video/query_schedule"
    //视频重试
    const val retry_task = "/papp/ai_video/retry_task"
    //修改文案
    const val modify_storyboard = "/papp/ai_video/modify_storyboard"
    //根据分镜重新出图
    const val modify_storyboard_img = "/papp/ai_video/modify_storyboard_img"
    //查询分镜修改任务的状态
    const val query_modify_schedule = "/papp/ai_video/query_modify_schedule"

    //视频生成文本框（成片）
    const val start_task = "/papp/ai_video/start_task"

    const val stop = "/papp/ai_video/stop"
    //视频风格
    const val query_video_style = "/papp/ai_video/query_video_style"
    const val query_video_style_v2 = "/papp/ai_video/v2/query_video_style"
    //配音
    const val VOICE_LIST = "/papp/ai_video/timbre_list"
    //修改分镜的文案
    const val modify_storyboard_history = "/papp/ai_video/modify_storyboard/history"

    const val CREATE_PICTURE_TASK = "/papp/ai_img/start_draw"

    const val QUERY_PICTURE_STATE = "/papp/ai_img/query_schedule"

    const val RECORD_IMAGE_LIKE_STATE = "/papp/ai_img/like_or_dislike"

    const val RECORD_LIKE_STATE = "/papp/ai_box/like_or_dislike"

    const val QUERY_PRE_TYPE = "/papp/ai_img/quatetor/query_pre_type"

    const val picture_result = "/papp/ai_img/portfolio"

    const val GET_TOS_STS = "/papp/get_tos_sts"

    const val upload_commit = "/papp/ai_video/modify_local/upload_commit"

    // 文案工具目录接口地址
    const val CHAT_CATALOGUE = "/papp/getchatdir"

    // 文案工具类型接口地址
    const val CHAT_SCENE = "/papp/getchatscene"

    // 文案工具目录接口地址
    const val TOOLS_CATALOGUE = "/papp/getwritedir"

    // 文案工具类型接口地址
    const val TOOLS_SCENE = "/papp/getwritescene"

    const val MIX_TAG_LIST = "/papp/listtag"

    const val SUBMIT_MIX_TASK = "/papp/submitmontagetask"

    const val MIX_VIDEO_LIST = "/papp/listmontagetaskinfo"

    const val GET_MIX_TASK = "/papp/getmontagetaskinfo"

    const val ADD_ORDER = "/papp/addorder"  //创建订单

    /**
     * MOSAIC_START_TASK and MOSAIC_RETRY_TASK have v2 counterparts that insert /v2 after
     * part_redraw; the list, query and delete paths exist only without v2.
     */
    const val MOSAIC_START_TASK = "/papp/part_redraw/start"  //部分重绘-开始任务

    const val MOSAIC_TASK_LIST = "/papp/part_redraw/list"  //部分重绘-任务列表

    const val MOSAIC_QUERY_TASK = "/papp/part_redraw/query_schedule"  //部分重绘-查询任务状态

    const val MOSAIC_RETRY_TASK = "/papp/part_redraw/retry_start"  //部分重绘-重试开始任务

    const val MOSAIC_DELETE_TASK = "/papp/part_redraw/batch_del"  //部分重绘-删除任务

    const val RETRY_MIX_TASK = "/papp/retrymontagetask"

    const val DELETE_MIX_TASK = "/papp/delmontagetaskinfo"

    const val QUERY_VIDEO_DRAW = "/papp/getvideodraw"

    const val RETRY_EXCHANGE_VIDEO = "/papp/retryvideodraw"

    const val CANCEL_VIDEO_DRAW = "/papp/cancelvideodraw"

    const val MOSAIC_START_TASK_V2 = "/papp/part_redraw/v2/start"  //部分重绘-开始任务(new)

    const val MOSAIC_RETRY_TASK_V2 = "/papp/part_redraw/v2/retry_start"  //部分重绘-重试开始任务(new)

    const val GET_VERIFY = "/papp/v2/getauthcode"

    const val CHECK_VERIFY = "/papp/v2/checkcode"

    /**
     * CHECK_REPORT_V2 and ALI_CHECK_REPORT_V3 are unrelated paths under different folders, not two
     * versions of one route.
     */
    const val CHECK_REPORT_V2 = "/papp/v2/record/audit_log"

    const val QUERY_MUSIC_SCHEDULE = "/papp/ai_audio/query_music_schedule" //AI原创VIP——唱自己写的歌曾词曲 查询歌曲创作任务状态

    const val MUSIC_RENAME = "/papp/ai_audio/modify_title" //AI原创VIP——唱自己写的歌曾词曲 修改歌曲名称

    const val START_MAJOR_TASK = "/papp/ai_audio/master/start_task" //AI原创VIP——启动AI原创VIP的任务(唱自己写的歌曾词曲)

    const val QUERY_PICTURE_EXAMPLE_WORDS = "/papp/ai_img/query_pre_words"

    const val REPORT_EXAMPLE_DATA = "/papp/ai_img/trigger_payment"

    /**
     * DH_PIC_ENHANCE and DH_ENHANCE_QUERY are absolute URLs on hosts unrelated to BASE_URL, while
     * DH_DEDUCT_POINTS between them is relative, so the three cannot share one base-joining step.
     */
    const val DH_PIC_ENHANCE = "https://service-gsefnc5p-1256652084.sh.apigw.tencentcs.com/release/v1/pdfaction"

    const val DH_DEDUCT_POINTS = "/aicamera/deduct_points"

    const val DH_ENHANCE_QUERY = "https://api.duhuitech.com/q"

    const val INSPIRATION_LABEL_CONTENTS= "/papp/ai_video/inspiration_label_contents"

    /**
     * The ENHANCE_ paths, DH_DEDUCT_POINTS and IMG_AUDIT use the /aicamera/ prefix instead of
     * /papp/.
     */
    const val ENHANCE_START_TASK= "/aicamera/enhance/create"

    const val ENHANCE_TASK_LIST= "/aicamera/enhance/list"

    const val ENHANCE_QUERY_TASK= "/aicamera/enhance/query_schedule"

    const val ENHANCE_DELETE_TASK= "/aicamera/enhance/del"

    const val ENHANCE_REPORT= "/aicamera/enhance_report"

    const val SAME_STYLE_BANNERS="/papp/ai_same/banner_list"

    const val SAME_STYLE_LIST="/papp/ai_same/list"

    const val SAME_STYLE_DETAILS="/papp/ai_same/detail"

    const val SAME_STYLE_TAGS="/papp/ai_same/tags"

    const val AP_PREFABRICATED_LIST= "/papp/gethumanprefigure"

    const val AP_TIP_OFFICIAL= "/papp/humancopywritingtips"

    const val AP_SUBMIT_TASK= "/papp/submithumantask"

    const val AP_QUERY_CHARACTER_TASK= "/papp/gethumanfigure"

    const val AP_SUBMIT_CHARACTER= "/papp/submithumanfigure"

    const val AP_CHARACTER_LIST= "/papp/listhumanfigure"

    const val AP_DELETE_CHARACTER= "/papp/delhumanfigure"

    const val AP_DELETE_TASK ="/papp/delhumantask"

    const val AP_QUERY_TASK= "/papp/gethumantask"

    const val AP_HISTORY_LIST= "/papp/humantaskhistory"

    const val AP_RETRY_TASK= "/papp/retryhumantask"

    const val AP_RECORD_TEXT="/papp/gethumanoraltext"

    const val GUIDE_ANSWER_SUBMIT="/papp/quatetor/exam_answer_submit"

    /**数字分身声音/照片上传*/
    const val BLESS_UPLOAD_FIGURE="/papp/ai_greet/upload_figure"

    /**数字分身推荐人物*/
    const val BLESS_REC_FIGURE_LIST="/papp/ai_greet/rec_figure_list"

    /**数字分身照片检测*/
    const val BLESS_CHECK_FIGURE="/papp/ai_greet/chech_face"

    /**数字分身上传背景音/声音检测*/
    const val BLESS_REPORT_AUDIO="/papp/ai_greet/report_self_audio"

    /**数字分身定义声音列表*/
    const val BLESS_AUDIO_LIST="/papp/ai_greet/audio_list"

    /**
     * audio_list holds the same path as BLESS_AUDIO_LIST, so both reach one endpoint, and editing
     * one leaves the other unchanged.
     */
    const val audio_list = "/papp/ai_greet/audio_list"

    /**数字分身场景列表*/
    const val BLESS_SCENE_LIST="/papp/ai_greet/scene_list"

    /**数字分身定义文案效验*/
    const val BLESS_START_TASK="/papp/ai_greet/start_task"

    /**删除数字分身声音*/
    const val BLESS_DELETE_FIGURE="/papp/ai_greet/del_figure"

    /**查询录音推荐文本*/
    const val BLESS_RECORD_TEXT="/papp/gettimbretext"


    const val IMG_AUDIT="/aicamera/img_audit"


    const val EXCHANGE_LIKE_OR_DISLIKE = "/papp/likeordislike"

    //音频转文字

    const val VOICE_TO_WORD="/translation/voice_to_word"

    /**
     * IMG_2_VIDEO_RECORD, IMG_2_VIDEO_RETRY and IMG_2_VIDEO_DELETE are flat /papp/ paths, separate
     * from the /papp/img_to_video/ folder used by the report_ entries above.
     */
    const val IMG_2_VIDEO_RECORD="/papp/image_to_video_record"

    const val IMG_2_VIDEO_RETRY="/papp/image_to_video_retry"

    const val IMG_2_VIDEO_DELETE="/papp/image_to_video_del"

    /**
     * SUBSCRIBE_DATA starts with its own top-level segment rather than /papp/, as does
     * POINTS_RECORD_HISTORY further down.
     */
    const val SUBSCRIBE_DATA="/quatetor/subscribe_data"

    const val SET_APP_MSG_READ="/papp/readtip"

    const val CAHT_MESSAGE="/papp/ai_box/sync_context"

    /**
     * REPORT_MARKET_COMMENT, CHECK_MARKET_COMMENT and REPORT_APP are complete URLs and are used as
     * written, not appended to any base.
     */
    const val REPORT_MARKET_COMMENT="https://callback.vendor.example/service/commentreport"

    const val CHECK_MARKET_COMMENT="https://callback.vendor.example/service/commentconfig"

    const val REPORT_APP="https://callback.vendor.example/service/reportapp"

    const val OPPO_AIA="/service/oppoaia"

    const val VIDEO_DRAW_CONFIG="/papp/videodrawconfig"

    const val SUBMIT_VIDEO_DRAW="/papp/submitvideodraw"

    const val AI_FRAME_LIST="/papp/ai_video/storyboard_list"

    const val BGM_LIST="/papp/ai_video/bag_sound_list"

    const val USER_INFO="/papp/getuserinfo"

    const val SUBMIT_SING_TASK = "/papp/submitsingtask"

    const val AI_MODEL_KEY="/papp/getuseraitkey"

    const val START_IDEA_TASK = "/papp/ai_audio/inspiration/start_task"

    const val MUSIC_INSPIRATION_LIST = "/papp/ai_audio/inspiration_list"

    const val MUSIC_DETAIL = "/papp/ai_audio/music_detail"

    const val SING_STYLE_CONFIG = "/papp/singstyleconfig"

    const val dancestylenewconfig ="/papp/dancedristyleconfig"

    const val HS_SONG_DESCRIPTION = "/papp/ai_audio/music/planb_tags"

    const val HS_MUSIC_DESCRIPTION = "/papp/ai_audio/instrumental/planb_tags"

    const val QUERY_PICTURE_WORDS = "/papp/ai_img/query_pre_words_random"

    const val like_or_dislike_list = "/papp/ai_video/like_or_dislike_list"

    const val like_or_dislike = "/papp/ai_video/like_or_dislike"

    const val inspiration_list = "/papp/ai_video/inspiration_label"

    /**
     * inspiration_txt is an absolute link to a text file on a separate host, meant to be used as
     * is rather than joined to BASE_URL.
     */
    const val inspiration_txt = "https://aires.vendor.example/inspiration/json.txt"

    const val getIncantation = "/papp/ai_video/get_incantation"

    const val model_history_list = "/papp/ai_video/model_history_list"

    const val video_history_list = "/papp/ai_video/history_list"

    const val music_list = "/papp/ai_audio/music_list"

    const val canceldancetask = "/papp/canceldancetask"

    const val report_task ="/papp/ai_video/report_task"

    /**
     * 舞蹈配置
     */
    const val dancestyleconfig ="/papp/dancestyleconfig"
    /**
     * 舞蹈作品列表
     */
    const val dancetaskhistory ="/papp/dancetaskhistory"
    /**
     * 舞蹈删除作品
     */
    const val deldancetask ="/papp/deldancetask"
    /**
     * 舞蹈查询作品
     */
    const val getdancetask ="/papp/getdancetask"
    /**
     * 提交舞蹈作品
     */
    const val submitdancetask ="/papp/submitdancetask"
    /**
     * 提交舞蹈作品修改图
     */
    const val submitdancetaskoriginalpic ="/papp/submitdancetaskoriginalpic"
    /**
     * 提交歌手作品修改图
     */
    const val submitsingtaskoriginalpic ="/papp/submitsingtaskoriginalpic"
    /**
     * 重试舞蹈作品
     */
    const val retrydancetask ="/papp/retrydancetask"
    /**
     * 歌手作品列表
     */
    const val singtaskhistory ="/papp/singtaskhistory"
    /**
     * 歌手删除作品
     */
    const val delsingtask ="/papp/delsingtask"
    /**
     * 歌手查询作品
     */
    const val getsingtask ="/papp/getsingtask"
    /**
     * 歌手重试作品
     */
    const val retrysingtask ="/papp/retrysingtask"

    /**
     * The music_ entries and ai_audio_query_schedule live under /papp/ai_audio/;
     * ai_audio_query_schedule and QUERY_MUSIC_SCHEDULE are different paths in that folder.
     */
    const val music_start_task = "/papp/ai_audio/start_task"

    const val music_word_report = "/papp/ai_audio/report_task"

    const val music_retry = "/papp/ai_audio/retry"

    const val music_genre_emotion = "/papp/ai_audio/rec_genre_emotion"

    const val music_del = "/papp/ai_audio/del"

    const val music_setting_info = "/papp/ai_audio/setting_info"

    const val ai_audio_query_schedule = "/papp/ai_audio/query_schedule"

    const val MUSIC_DESCRIPTION = "/papp/ai_audio/pre_description"

    const val MUSIC_IDEA = "/papp/ai_audio/pre_inspiration"

    const val RENEWAL_REASON = "/papp/logrefundreason"

    //续费退款申请
    const val V1_RENEWAL_UNSUBSCRIBE = "/papp/ai_box/order_refund"

     // 退款补救
    const val retrieveorder = "/papp/retrieveorder"

    /**
     * replace_order is sent to the replace_user_vip route, so its constant name and path differ;
     * search by value when matching server routes.
     */
    const val replace_order = "/papp/replace_user_vip"

    const val UN_SIGN_AGREEMENT = "/papp/unsignagreement"

    const val TASK_DETAIL = "/papp/ai_video/task_detail"

    //文本分段内容
    const val STORYBOARD_PROMPT = "/papp/ai_video/storyboard_prompt"

    //推荐头部
    const val FUNCTION_TAB = "/papp/aifunctiontab"
    //消息列表
    const val USER_APP_MESSAGE = "/papp/usertiplist"
    //违规记录列表
    const val CAHT_REPORT_REFUSE = "/papp/ai_box/review_refusal_report"

    /**新的AiBox 上报数据接口*/
    const val BEHAVIOR_REPORT = "/service/paybehavelog"

    /**VIP签到赠送积分*/
    const val VIP_SIGN_GIVE_POINTS = "/papp/vipsigngivepoints"
    /**积分商品列表*/
    const val POINTS_GOODS_LIST = "/papp/pointslistgoodsinfo"
    /**积分使用记录*/
    const val POINTS_RECORD_HISTORY = "/quatetor/points_use_record"

    /**查询积分V表信息*/
    const val check_order = "/papp/check_order"

    /**
     * 定义与AICHAT相关的URL
     */

    const val AICHAT_RECOMMEND = "/papp/ai_box/send_recommend_msg"

    /**
     * AICHAT_ANSWER and AICHAT_DS_ANSWER differ only by a v2 segment, and both sit under ai_box
     * with AICHAT_RECOMMEND and CAHT_MESSAGE.
     */
    const val AICHAT_ANSWER = "/papp/ai_box/send_msg"

    const val AICHAT_DS_ANSWER = "/papp/ai_box/v2/send_msg"

    const val CALCULATE_POINTS = "/papp/ai_video/calculate_points"

    const val RESULT_ILLEGAL_REPORT = "/papp/result/report"

    /**
     * DOUBAO_RISK_WORDS is a relative path on the app's own server, unlike DOUBAO_CHAT below,
     * which is absolute.
     */
    const val DOUBAO_RISK_WORDS = "/papp/ai_video/query_risk_words"

    //百度Chat会话模式
    const val BAIDU_CHAT = "https://aip.baidubce.com/rpc/2.0/ai_custom/v1/wenxinworkshop/chat/completions"

    /**
     * BAIDU_CHAT and DOUBAO_CHAT are complete URLs on external hosts and must not be prefixed with
     * BASE_URL; any headers they need are not set in this object.
     */
    const val DOUBAO_CHAT = "https://ark.cn-beijing.volces.com/api/v3/chat/completions"

    /**OSS图片上传模式*/

    const val OSS_TOKEN = "/papp/get_oss_token"

    /**
     * The MUSCLE_ entries form one create, delete, status, record and retry set, all flat under
     * /papp/.
     */
    const val MUSCLE_CREATE = "/papp/muscle_create"

    const val MUSCLE_DELETE = "/papp/muscle_del"

    const val MUSCLE_QUERY = "/papp/muscle_status"

    const val MUSCLE_RECORD = "/papp/muscle_record"

    const val MUSCLE_RETRY = "/papp/muscle_retry"

    const val VIDEO_BORN_TUTORIAL = "/papp/video_tutorial"

    /**
     * LOG_DUAN_TIAN is absolute and includes an explicit port, so any code that rebuilds it from
     * host and path must keep that port.
     */
    const val LOG_DUAN_TIAN = "https://log.duantian.com:8082/translationao"

}
