/*
 * Holds a table from funnel ids to ordered event item ids and sends funnel steps to MobclickAgent
 * and to the event service over HTTP. Every sending method first checks UserBean.reportState. It
 * then appends the item id to funnelEventReported and saves the user bean before the request is
 * queued on OkHttp. reportFunnelStep and reportFunnelStepChecked also need the previous step
 * recorded. reportAiFeatureUsage maps UserManage use counts onto steps. getUnreportedEventIds
 * builds a comma list of the kind reportEventBatch records and posts in one request. The table is
 * built once, in the singleton's constructor, from the static id strings.
 */
package com.belmevel.baselib.utils;

import android.text.TextUtils;

import app.lorrotor.HomeTab;
import app.dispatch.StringFormatter;
import app.guide.AiFuncUtils;
import com.belmevel.baselib.manager.UserBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.umeng.analytics.MobclickAgent;
import app.core.AppContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds funnel event ids and reports each step, at most once per user, to Umeng and the event
 * service. Which ids have been sent is kept in UserBean.funnelEventReported as comma-separated
 * text, e.g. ",22873,22874,".
 */
public final class FunnelEventReporter {
    /**
     * These strings are the keys of eventItemIds. Reassigning one after the singleton is built
     * makes lookups with the new value return null, and that funnel is then silently skipped.
     */
    public static String funnelId1617 = String.valueOf(1617);
    public static String funnelId1618 = String.valueOf(1618);
    public static String funnelId1619 = String.valueOf(1619);
    public static String funnelId1620 = String.valueOf(1620);
    /**
     * Read by reportAiFeatureUsage for AI video. Keys are plain decimal strings, so a caller
     * passing "1622" reaches the same entry.
     */
    public static String mivoViaFunnelId = String.valueOf(1622);

    public static String funnelId1623 = String.valueOf(1623);
    public static String funnelId1624 = String.valueOf(1624);
    public static String funnelId1625 = String.valueOf(1625);
    public static String funnelId1626 = String.valueOf(1626);
    public static String funnelId1627 = String.valueOf(1627);
    public static String funnelId1628 = String.valueOf(1628);
    public static String funnelId1629 = String.valueOf(1629);
    public static String funnelId1630 = String.valueOf(1630);
    public static String funnelId1631 = String.valueOf(1631);
    public static String funnelId1643 = String.valueOf(1643);
    public static String funnelId1644 = String.valueOf(1644);
    public static String funnelId1645 = String.valueOf(1645);
    public static String funnelId1646 = String.valueOf(1646);
    /**
     * Step 7 of this funnel is sent on every AI music use.
     */
    public static String beltaRaFunnelId = String.valueOf(1651);
    /**
     * Steps 7 to 11 of this funnel follow the AI music use count.
     */
    public static String funnelId1652 = String.valueOf(1652);

    public static String funnelId1655 = String.valueOf(1655);
    public static String funnelId1656 = String.valueOf(1656);
    public static String funnelId1657 = String.valueOf(1657);
    public static String funnelId1658 = String.valueOf(1658);
    public static String funnelId1659 = String.valueOf(1659);
    /**
     * Steps 5 to 7 follow the AI muscle use count.
     */
    public static String lorveBexFunnelId = String.valueOf(1660);

    public static String funnelId1668 = String.valueOf(1668);
    public static String funnelId1669 = String.valueOf(1669);
    public static String funnelId1672 = String.valueOf(1672);
    public static String funnelId1673 = String.valueOf(1673);
    public static String funnelId1674 = String.valueOf(1674);
    public static String funnelId1675 = String.valueOf(1675);
    public static String funnelId1676 = String.valueOf(1676);
    public static String funnelId1677 = String.valueOf(1677);
    public static String funnelId1699 = String.valueOf(1699);
    public static String funnelId1702 = String.valueOf(1702);
    public static String funnelId1703 = String.valueOf(1703);
    /**
     * Steps 4 to 7 follow the AI person use count.
     */
    public static String dallaVoFunnelId = String.valueOf(1705);
    public static String funnelId1745 = String.valueOf(1745);
    public static String funnelId1746 = String.valueOf(1746);
    /**
     * Steps 6 to 9 follow the AI pic mosaic use count.
     */
    public static String pelviNorFunnelId = String.valueOf(1747);
    public static String funnelId1748 = String.valueOf(1748);
    public static String funnelId1749 = String.valueOf(1749);
    public static String funnelId1758 = String.valueOf(1758);
    public static String funnelId1769 = String.valueOf(1769);
    public static String funnelId1770 = String.valueOf(1770);
    public static String funnelId1771 = String.valueOf(1771);
    public static String funnelId1772 = String.valueOf(1772);
    public static String funnelId1773 = String.valueOf(1773);
    public static String funnelId1774 = String.valueOf(1774);
    public static String funnelId1871 = String.valueOf(1871);
    public static String funnelId1881 = String.valueOf(1881);
    public static String funnelId1883 = String.valueOf(1883);
    public static String funnelId1906 = String.valueOf(1906);
    public static String funnelId1956 = String.valueOf(1956);
    public static String funnelId1974 = String.valueOf(1974);
    public static String funnelId1973 = String.valueOf(1973);
    public static String funnelId1971 = String.valueOf(1971);
    public static String funnelId1990 = String.valueOf(1990);
    public static String funnelId1993 = String.valueOf(1993);
    public static String funnelId1997 = String.valueOf(1997);
    public static String funnelId1998 = String.valueOf(1998);
    public static String funnelId2004 = String.valueOf(2004);
    public static String funnelId2007 = String.valueOf(2007);
    public static String funnelId2095 = String.valueOf(2095);
    public static String funnelId2096 = String.valueOf(2096);

    /** Funnels of other screens; ids without item lists, so reportEvent skips them. */
    public static String AI_BOX_GUIDE = String.valueOf(3001);
    public static String AI_BOX_GUIDE_AD = String.valueOf(3002);
    public static String AI_SELECT_AD_TYPE_10 = String.valueOf(3003);
    public static String AI_SELECT_AD_TYPE_11 = String.valueOf(3004);
    public static String AI_SELECT_AD_TYPE_12 = String.valueOf(3005);
    public static String AI_SELECT_AD_TYPE_13 = String.valueOf(3006);
    public static String AI_SELECT_AD_TYPE_14 = String.valueOf(3007);
    public static String AI_SELECT_AD_TYPE_2 = String.valueOf(3008);
    public static String AI_SELECT_AD_TYPE_3 = String.valueOf(3009);
    public static String AI_SELECT_AD_TYPE_4 = String.valueOf(3010);
    public static String AI_SELECT_AD_TYPE_5 = String.valueOf(3011);
    public static String AI_SELECT_AD_TYPE_6 = String.valueOf(3012);
    public static String AI_SELECT_AD_TYPE_9 = String.valueOf(3013);
    public static String AI_SELECT_GUIDE = String.valueOf(3014);
    public static String AI_SELECT_NON_ORGANIC = String.valueOf(3015);
    public static String AI_SELECT_SHOW = String.valueOf(3016);
    public static String BLESS_MAKE_ENTER = String.valueOf(3017);
    public static String BLESS_MAKE_EXPOSE = String.valueOf(3018);
    public static String EVENT_AI_MUSIC_ENTER = String.valueOf(3019);
    public static String EVENT_AI_MUSIC_SHOW = String.valueOf(3020);
    public static String EVENT_FIRST_CREATE = String.valueOf(3021);
    public static String EVENT_FIRST_IMG_VIDEO_CREATE = String.valueOf(3022);
    public static String EVENT_IMG_VIDEO_CREATE = String.valueOf(3023);
    public static String EVENT_SAME_STYLE_CREATE = String.valueOf(3024);
    public static String FUNNEL_DOUBLE_MODE = String.valueOf(3025);
    public static String FUNNEL_FIRST_UPLOAD = String.valueOf(3026);
    public static String FUNNEL_GENERATE = String.valueOf(3027);
    public static String FUNNEL_INSPIRATION = String.valueOf(3028);
    public static String FUNNEL_INSPIRATION_CHANGED = String.valueOf(3029);
    public static String FUNNEL_PIC_SING = String.valueOf(3030);
    public static String FUNNEL_PIC_SING_MAKE = String.valueOf(3031);
    public static String FUNNEL_UPLOAD_IMG = String.valueOf(3032);
    public static String FunnelId1 = String.valueOf(3033);
    public static String FunnelId2 = String.valueOf(3034);
    public static String IMG_VIDEO_FUNNEL = String.valueOf(3035);
    public static String MAKE_FUNNEL = String.valueOf(3036);
    public static String MAKE_NUM_EVENTS = String.valueOf(3037);
    public static String MAKE_NUM_MILESTONES = String.valueOf(3038);
    public static String MATERIAL_VIDEO_EVENT = String.valueOf(3039);
    public static String PPT_SOURCE = String.valueOf(3040);
    public static String RECORD_VIDEO_PAGE = String.valueOf(3041);
    public static String STEP_GAMEPLAY_CLICK = String.valueOf(3042);
    public static String STEP_GAMEPLAY_FIRST_CLICK = String.valueOf(3043);
    public static String STEP_GAMEPLAY_OPEN = String.valueOf(3044);
    public static String STEP_GAMEPLAY_SELECT = String.valueOf(3045);
    public static String adType10Funnel = String.valueOf(3046);
    public static String adType11Funnel = String.valueOf(3047);
    public static String adType12Funnel = String.valueOf(3048);
    public static String adType13Funnel = String.valueOf(3049);
    public static String adType2Funnel = String.valueOf(3050);
    public static String adType3Funnel = String.valueOf(3051);
    public static String adType4Funnel = String.valueOf(3052);
    public static String adType5Funnel = String.valueOf(3053);
    public static String adType6Funnel = String.valueOf(3054);
    public static String adType9Funnel = String.valueOf(3055);
    public static String addPictureFunnelId = String.valueOf(3056);
    public static String aiBlessingFunnel = String.valueOf(3057);
    public static String aiDrawEnterFunnel = String.valueOf(3058);
    public static String aiDrawFunnel = String.valueOf(3059);
    public static String aiDrawStepFunnel = String.valueOf(3060);
    public static String aiGenerateFunnel = String.valueOf(3061);
    public static String aiImgVideoExtraFunnel = String.valueOf(3062);
    public static String aiImgVideoFunnel = String.valueOf(3063);
    public static String aiPptFunnel = String.valueOf(3064);
    public static String aiSelreRenFunnel = String.valueOf(3065);
    public static String aiZaltaRelFunnel = String.valueOf(3066);
    public static String attributionPaidFunnel = String.valueOf(3067);
    public static String beltaRaFunnel = String.valueOf(3068);
    public static String beltaRaPageFunnelId = String.valueOf(3069);
    public static String calnoVikFunnel = String.valueOf(3070);
    public static String dallaVoFunnel = String.valueOf(3071);
    public static String demoClickEvent = String.valueOf(3072);
    public static String demoClickFunnel = String.valueOf(3073);
    public static String drawFunnelId = String.valueOf(3074);
    public static String drawPageFunnel = String.valueOf(3075);
    public static String drawResultFunnel = String.valueOf(3076);
    public static String editFunnelId = String.valueOf(3077);
    public static String editFunnelIdSecond = String.valueOf(3078);
    public static String entryFunnel = String.valueOf(3079);
    public static String exploreModelFunnelId = String.valueOf(3080);
    public static String funnelFirstEvent = String.valueOf(3081);
    public static String funnelIdDaltaDor = String.valueOf(3082);
    public static String funnelSecondEvent = String.valueOf(3083);
    public static String funnelThirdEvent = String.valueOf(3084);
    public static String greetFunnel = String.valueOf(3085);
    public static String guideFlowFunnelId = String.valueOf(3086);
    public static String inspirationEditedFunnelId = String.valueOf(3087);
    public static String inspirationFunnel = String.valueOf(3088);
    public static String inspirationFunnelId = String.valueOf(3089);
    public static String inspirationShowEvent = String.valueOf(3090);
    public static String launchFunnelId = String.valueOf(3091);
    public static String launchRecordFunnelId = String.valueOf(3092);
    public static String lorbeVikFunnelId = String.valueOf(3093);
    public static String lorveBexFunnel = String.valueOf(3094);
    public static String mainFunnel = String.valueOf(3095);
    public static String makeCountFunnel = String.valueOf(3096);
    public static String mivoViaFunnel = String.valueOf(3097);
    public static String newFlowPageFunnel = String.valueOf(3098);
    public static String newFlowPayFunnel = String.valueOf(3099);
    public static String nonOrganicFunnel = String.valueOf(3100);
    public static String notFirstLoginFunnel = String.valueOf(3101);
    public static String oldFlowPayFunnel = String.valueOf(3102);
    public static String pelviNorFunnel = String.valueOf(3103);
    public static String pelviNorSecondFunnelId = String.valueOf(3104);
    public static String pelviNorSubFunnelId = String.valueOf(3105);
    public static String personalEnterFunnel = String.valueOf(3106);
    public static String playDemoFunnel = String.valueOf(3107);
    public static String pointsPayFunnelId = String.valueOf(3108);
    public static String pptFunnelId = String.valueOf(3109);
    public static String pptTemplateFunnelId = String.valueOf(3110);
    public static String subscribeFunnel = String.valueOf(3111);
    public static String userActiveFunnelId = String.valueOf(3112);
    public static String userInfoFunnelId = String.valueOf(3113);
    public static String userLoginFunnelId = String.valueOf(3114);
    public static String userReturnFunnelId = String.valueOf(3115);
    public static String userSessionFunnelId = String.valueOf(3116);
    public static String userStateFunnelId = String.valueOf(3117);
    public static String userVisitFunnelId = String.valueOf(3118);
    public static String vipCardFunnel = String.valueOf(3119);
    public static String vipCardGuideFunnel = String.valueOf(3120);
    public static String vipCardPayFunnel = String.valueOf(3121);
    public static String vipCardResultFunnel = String.valueOf(3122);
    public static String vipCardStepFunnel = String.valueOf(3123);
    public static String vipCardVideoFunnel = String.valueOf(3124);

    /**
     * Volatile so that the double-checked lookup in getInstance never sees a half-built instance.
     */
    public static volatile FunnelEventReporter instance;

    /**
     * Only the constructor writes to this map. Later calls only read it, which is what lets a
     * plain HashMap be shared after getInstance returns.
     */
    public final HashMap<String, int[]> eventItemIds;

    /**
     * Each array lists the funnel's item ids in step order, and the step index callers pass is a
     * position in that array, not a sorted id. For example, funnelId1618 position 3 is 24836.
     * Inserting or reordering ids shifts every later index, including the hard-coded ones in
     * reportAiFeatureUsage.
     */
    public FunnelEventReporter() {
        // Keys are read from the static fields at construction time, so the map holds whatever
        // values those fields had then.
        eventItemIds = new HashMap<String, int[]>();
        // Five steps, positions 0 to 4. For example reportFunnelStep(2, funnelId1617) sends 22875
        // only after 22874 is recorded.
        eventItemIds.put(funnelId1617, new int[]{22873, 22874, 22875, 22876, 22877});
        eventItemIds.put(funnelId1618, new int[]{22883, 22884, 22885, 24836, 22887, 22888, 22889, 24569, 24570});
        eventItemIds.put(funnelId1619, new int[]{22897, 22898, 22899, 22900, 22901, 22902, 22903});
        eventItemIds.put(funnelId1620, new int[]{22911, 22912, 22913, 22914, 22915, 23896, 22916, 22917, 22918, 22919, 22920, 22921});
        // Eleven entries, positions 0 to 10, which covers every index reportAiFeatureUsage passes
        // for AI video, 10 being the highest.
        eventItemIds.put(mivoViaFunnelId, new int[]{22947, 22948, 22949, 22950, 22951, 22952, 22953, 22954, 22955, 22956, 22957});

        eventItemIds.put(funnelId1623, new int[]{22969, 22970, 22971, 22972, 22973});
        // Step order is not numeric order here: position 4 holds 22985 and position 5 holds 22983.
        eventItemIds.put(funnelId1624, new int[]{22979, 22980, 22981, 22984, 22985, 22983, 22986});
        eventItemIds.put(funnelId1625, new int[]{22997, 22998, 23000, 23001, 23002});
        eventItemIds.put(funnelId1626, new int[]{23009, 23010, 23012, 23013, 23014, 23011, 23015});
        eventItemIds.put(funnelId1627, new int[]{23023, 23024, 23025, 26173, 26174, 26175, 23026, 23027, 23028, 23029});

        eventItemIds.put(funnelId1628, new int[]{23037, 23038, 23039, 26170, 26171, 26172, 23040, 23042, 23044, 23043, 23041, 23045});
        eventItemIds.put(funnelId1629, new int[]{23057, 23058, 25195, 25196, 26167, 26168, 26169, 23061, 24567, 23062, 23063, 23064});
        eventItemIds.put(funnelId1630, new int[]{23073, 23074, 25193, 25194, 26164, 26165, 26166, 23075, 24568, 23078, 23079});
        eventItemIds.put(funnelId1631, new int[]{23091, 23092, 23093, 23094});

        eventItemIds.put(funnelId1643, new int[]{23189, 23190, 23191, 23192});
        eventItemIds.put(funnelId1644, new int[]{23197, 23198, 23199, 23200, 23201, 23202});
        eventItemIds.put(funnelId1645, new int[]{23209, 23216, 23210, 23213, 23214, 23215, 23249, 23250, 23251});
        eventItemIds.put(funnelId1646, new int[]{23217, 23218, 23219, 23220, 23221, 23222, 23223, 23224, 23225});
        // Thirteen entries. Position 7, sent on every AI music use, is 26184.
        eventItemIds.put(beltaRaFunnelId, new int[]{23252, 23253, 23254, 23255, 23256, 26182, 26183, 26184, 23257, 23258, 23261, 23262, 23263});
        // Twelve entries, so positions 7 to 11 used for AI music are all in range.
        eventItemIds.put(funnelId1652, new int[]{23264, 23265, 23266, 23267, 23268, 23269, 23270, 23271, 23272, 23273, 23274, 23275});

        eventItemIds.put(funnelId1655, new int[]{23285, 23286, 23287, 23288, 23289, 23291, 23292, 23293});
        eventItemIds.put(funnelId1656, new int[]{23294, 23295, 23296, 23297, 23298, 23299, 23300, 23301, 23302, 23303});
        eventItemIds.put(funnelId1657, new int[]{23305, 23306, 23307, 23308, 23309, 26185, 26186, 26187, 23310, 23311, 23312, 23313, 23314, 23315, 23316});
        eventItemIds.put(funnelId1658, new int[]{23317, 23318, 23319, 23320, 23322, 23323, 23324, 23325, 23326});
        eventItemIds.put(funnelId1659, new int[]{23327, 23328, 23329, 23330, 23331, 23332, 23333, 23334, 23335, 23336, 23337});
        // Eight entries. Positions 5 to 7 are the last three, 23343 to 23345.
        eventItemIds.put(lorveBexFunnelId, new int[]{23338, 23339, 23340, 23341, 23342, 23343, 23344, 23345});

        eventItemIds.put(funnelId1668, new int[]{23409, 23410, 23411, 23412, 23413, 23415, 23416, 23417, 23418, 23419, 23420});
        eventItemIds.put(funnelId1669, new int[]{23421, 23422, 23423, 23424, 23426, 23425, 23427, 23428, 23429, 23430});
        eventItemIds.put(funnelId1672, new int[]{23438, 23439, 23441, 23442, 23440, 23897, 23443, 23444, 23445, 23446, 23447, 23448});
        eventItemIds.put(funnelId1673, new int[]{23449, 23450, 23451, 23898, 23452, 23453, 23454, 23455, 23456, 23457});
        eventItemIds.put(funnelId1674, new int[]{23458, 23459, 23460, 23676, 25566, 23899, 23461, 23462, 23463, 23464, 23465, 23466});
        eventItemIds.put(funnelId1675, new int[]{23467, 23468, 23471, 23472, 23473, 23900, 23474, 23475, 23476, 23477, 23478, 23479});
        eventItemIds.put(funnelId1676, new int[]{23480, 23481, 23482, 23483, 23484, 23901, 23485, 23486, 23487, 23488, 23489, 23490});
        eventItemIds.put(funnelId1677, new int[]{23491, 23492, 23493, 23902, 23494, 23495, 23496, 23497, 23498, 23499});
        eventItemIds.put(funnelId1699, new int[]{23665, 23666, 23667, 23668, 23671, 23670, 23669, 23672, 23673, 23674, 23675});
        eventItemIds.put(funnelId1702, new int[]{23677, 23678, 23679, 23680, 23681, 23682, 23683, 23684, 23685, 23686, 23687, 23688, 23689, 23690, 23691});
        eventItemIds.put(funnelId1703, new int[]{23692, 23693, 23694, 23903, 23695, 23696, 23697, 23698, 23699, 23700});
        // Eight entries. Positions 4 to 7 are 23707 to 23710.
        eventItemIds.put(dallaVoFunnelId, new int[]{23703, 23704, 23705, 23706, 23707, 23708, 23709, 23710});
        eventItemIds.put(funnelId1745, new int[]{24040, 24041, 24042, 24043, 24044, 24045, 24046, 24047});
        eventItemIds.put(funnelId1746, new int[]{24048, 24049, 24050, 24051, 24052, 24053, 24054, 24055, 24056, 24057});
        // Ten entries. Positions 6 to 9 are 24072 to 24075, while positions 4 and 5 hold the
        // later-added 24189 and 24190.
        eventItemIds.put(pelviNorFunnelId, new int[]{24068, 24069, 24070, 24071, 24189, 24190, 24072, 24073, 24074, 24075});
        eventItemIds.put(funnelId1748, new int[]{24058, 24059, 24060, 24061, 24191, 24192, 24062, 24063, 24064, 24065, 24066, 24067});
        eventItemIds.put(funnelId1749, new int[]{24076, 24077, 24078, 24079, 24080, 24081, 24082, 24083, 24084, 24085, 24086});
        eventItemIds.put(funnelId1758, new int[]{24193, 24194, 24195, 24196, 24197, 24198, 24199, 24200});
        eventItemIds.put(funnelId1769, new int[]{24298, 24299, 24300, 24301, 24302, 24303, 24304, 24305, 24306, 24307});
        eventItemIds.put(funnelId1770, new int[]{24308, 24309, 24310, 24311, 24312, 24313, 24314, 24315});
        eventItemIds.put(funnelId1771, new int[]{24316, 24317, 24318, 24319, 24320, 24321, 24322, 24323, 24324, 24325, 24326});
        eventItemIds.put(funnelId1772, new int[]{24327, 24328, 24329, 24330, 24331, 24360, 24332, 24333, 24334, 24335, 24336, 24337});
        eventItemIds.put(funnelId1773, new int[]{24350, 24351, 24352, 24353, 24355, 24356, 24357, 24358, 24359});
        eventItemIds.put(funnelId1774, new int[]{24338, 24339, 24340, 24341, 24343, 24344, 24345, 24346, 24347, 24348, 24349});

        eventItemIds.put(funnelId1871, new int[]{25235, 25236, 26188, 26189, 26190, 25237, 25238, 25239, 25240});

        eventItemIds.put(funnelId1881, new int[]{25310, 25311, 25312, 25313, 25314, 25315, 25316, 25317});
        eventItemIds.put(funnelId1883, new int[]{25318, 25319, 25320, 25321, 25322, 25323});
        eventItemIds.put(funnelId1906, new int[]{25551, 25552, 25553, 25567, 25568, 25554, 25555, 25556});

        eventItemIds.put(funnelId1956, new int[]{26067, 26068, 26069});
        // Insertion order doesn't matter: lookups go by key, and getFunnelIds follows HashMap
        // order anyway.
        eventItemIds.put(funnelId1973, new int[]{26200, 26201, 26202, 26203, 26204, 26205, 26206, 26207, 26208, 26209, 26210, 26211});
        eventItemIds.put(funnelId1971, new int[]{26191, 26192, 26193, 26194, 26195, 26196, 26197, 26198, 26199});
        eventItemIds.put(funnelId1974, new int[]{26212, 26213, 26214, 26215, 26216, 26217, 26218, 26219, 26220, 26221, 26222, 26223});

        eventItemIds.put(funnelId1990, new int[]{26351, 26352, 26353, 26354, 26355, 26356, 26357, 26358, 26359, 26360, 26361, 26362, 26363});
        eventItemIds.put(funnelId1993, new int[]{26405, 26406, 26407, 26408, 26409, 26410, 26411, 26412, 26413, 26414, 26415, 26416});
        eventItemIds.put(funnelId1997, new int[]{26454, 26455, 26456, 26457, 26458, 26459, 26460, 26461, 26462, 26463, 26464});
        eventItemIds.put(funnelId1998, new int[]{26465, 26466, 26467, 26468, 26469, 26470, 26471, 26472, 26473, 26474, 26475});
        eventItemIds.put(funnelId2004, new int[]{26521, 26522, 26523, 26524, 26525, 26526, 26527, 26528, 26529, 26530, 26531, 26532});
        eventItemIds.put(funnelId2007, new int[]{26553, 26554, 26555, 26556, 26557, 26558, 26559, 26560, 26561, 26562, 26563, 26564});
        eventItemIds.put(funnelId2095, new int[]{27310, 27311, 27312, 27313, 27314, 27315, 27316, 27317, 27318, 27319, 27320, 27321});
        eventItemIds.put(funnelId2096, new int[]{27322, 27323, 27324, 27325, 27326, 27327, 27328, 27329, 27330, 27331, 27332});

    }

    /**
     * Double-checked locking: the unsynchronized check avoids the lock once the instance exists,
     * and the second check stops two threads that both saw null from building two.
     */
    public static FunnelEventReporter getInstance() {
        if (instance == null) {
            synchronized (FunnelEventReporter.class) {
                if (instance == null) {
                    instance = new FunnelEventReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 返回尚未上报、且前一步已上报（或已在本次结果中）的事件 id，以逗号分隔
     */
    public String getUnreportedEventIds(List<FunnelItem> requiredItems) {
        // funnelEventReported must be non-null, as every test below calls contains on it.
        UserBean userBean = UserManage.getUserBean();
        StringBuilder result = new StringBuilder("");

        for (int i = 0; i < requiredItems.size(); i++) {
            FunnelItem required = requiredItems.get(i);
            // The recorded test here matches the id followed by a comma, while the previous-step
            // test below matches the bare id.
            int[] itemIds = eventItemIds.get(required.funnelId);
            // One unknown funnel or out-of-range index ends the whole call with "", discarding ids
            // already gathered for earlier items.
            if (itemIds == null) return "";

            if (required.index >= itemIds.length || required.index < 0) return "";

            // For example, with ",22873," recorded and item (funnelId1617, 1), "22874," is not
            // found, the previous id 22873 is, and 22874 is appended.
            if (!userBean.funnelEventReported.contains(itemIds[required.index] + ",")) {
                boolean reportThis = true;
                if (required.index > 0) {
                    int last = itemIds[required.index - 1];
                    // A previous step also counts when it was gathered earlier in this same call.
                    // So items 0, 1 and 2 of funnelId1617, listed in order for a new user, give
                    // "22873,22874,22875".
                    if (!userBean.funnelEventReported.contains("" + last)) {
                        if (result.toString().contains(String.valueOf(last))) {
                        } else {
                            reportThis = false;
                        }
                    }
                }
                if (reportThis) {
                    if (TextUtils.isEmpty(result.toString())) {
                        // The first id is written through StringFormatter; every later id gets a
                        // leading comma, so the result has no trailing comma.
                        result.append(StringFormatter.format(itemIds[required.index], ""));
                    } else {
                        result.append("," + itemIds[required.index]);
                    }
                }
            }

        }
        // Empty when nothing qualifies. reportEventBatch returns early on an empty string.
        return result.toString();
    }


    /**
     * 上报某个事件
     *
     * @param index
     * @param funnelId
     */
    public void reportEvent(int index, String funnelId) {

        // Nothing is recorded or sent unless reportState is 1.
        boolean reportState = UserManage.getUserBean().reportState==1;
        if (!reportState) return;
        // The same bean is read again. Changes made to it are persisted by saveUserBean below.
        UserBean userBean = UserManage.getUserBean();

        // Unknown funnels and out-of-range indexes return quietly, so callers may pass any index.
        int[] itemIds = eventItemIds.get(funnelId);
        if (null == itemIds) return;
        if (index >= itemIds.length || index < 0) return;

        // For example, with ",22873,22874," recorded, id 22874 finds "22874," and nothing is sent
        // again.
        if (!userBean.funnelEventReported.contains(itemIds[index] + ",")) {

            String temp = userBean.funnelEventReported;
            // Appending ",id," and then collapsing ",," keeps every entry wrapped in commas. For
            // example, ",22873," becomes ",22873,,22874," and then ",22873,22874,". That wrapping
            // is what the contains(id + ",") test relies on.
            temp = temp + "," + itemIds[index] + ",";
            // replaceAll takes a regex, but ",," has no special characters, so it matches
            // literally. An empty record becomes ",22873," on the first call.
            temp = temp.replaceAll(",,", ",");
            userBean.funnelEventReported = temp;
            // The id is recorded and saved before the request goes out, so a failed request does
            // not make the id eligible again.
            UserManage.saveUserBean();

            // Raw HashMap holding the funnel id string and the item id as an Integer.
            HashMap<String, Object> map = new HashMap();
            map.put("funnelId", funnelId);
            map.put("eventItemId", itemIds[index]);
            // The Umeng event name is the item id, with the funnel id and item id attached as
            // attributes.
            MobclickAgent.onEventObject(AppContext.context, String.valueOf(itemIds[index]), map);

            OkHttpClient client = DataService.getOkHttpClient();
            AppContext.getCurrentActivity();
            String acsParam = AttributionHelper.getAcsParam();
            android.support.v4.media.FormHelper.formOf("acsparam", acsParam, "key", "quatetor")
                    .add("eventid", String.valueOf(itemIds[index]))
                    .build();
            // The event service receives acsparam, key and eventid as query parameters of a GET.
            String params = "acsparam=" + acsParam + "&key=" + "quatetor" + "&eventid=" + itemIds[index];
            Request request = new Request.Builder()
                    .addHeader("Content-Type", "text/plain")
                    .url("https://event.example/service/reportevent?" + params)
                    .get()  //默认就是GET请求，可以不写
                    .build();
            // enqueue returns at once. The request runs on OkHttp's dispatcher thread, and
            // DiscardingCallback closes the response there.
            Call call = client.newCall(request);
            call.enqueue(new DiscardingCallback(itemIds[index]));
        }
    }

    /**
     * A funnel id paired with a step position in that funnel's eventItemIds array, as read by
     * getUnreportedEventIds.
     */
    public static final class FunnelItem {
        /**
         * Fields are public and mutable. getUnreportedEventIds reads them as they are at call
         * time.
         */
        public String funnelId;
        public int index;

        public FunnelItem(String funnelId, int index) {
            this.funnelId = funnelId;
            this.index = index;
        }
    }

    /**
     * 上报漏斗中的某一步；index 大于 0 时，仅在 lastIndex 对应的事件已上报后才上报
     *
     * @param index
     * @param lastIndex
     * @param funnelId
     */
    public void reportFunnelStepChecked(int index, int lastIndex, String funnelId) {

        // Same reportState gate as reportEvent: with any value other than 1 nothing is recorded or
        // sent.
        boolean reportState = UserManage.getUserBean().reportState==1;
        if (!reportState) return;

        UserBean userBean = UserManage.getUserBean();

        int[] itemIds = eventItemIds.get(funnelId);
        if (null == itemIds) return;
        // Only index is range-checked here. reportFunnelStep derives lastIndex as index - 1, which
        // is in range whenever index is.
        if (index >= itemIds.length || index < 0) return;

        // For example funnelId1617 with index 2 and lastIndex 1: with ",22873,22874," recorded,
        // 22875 is sent. With only ",22873," recorded it is skipped, and a later call after step 1
        // can still send it.
        boolean reportThisEvent = !userBean.funnelEventReported.contains(itemIds[index] + ",");
        if (index > 0) {
            // Both conditions must hold: the previous step is recorded and this step is not.
            reportThisEvent = userBean.funnelEventReported.contains(itemIds[lastIndex] + ",") && reportThisEvent;
        }
        int itemId = itemIds[lastIndex];

        if (reportThisEvent) {

            String temp = userBean.funnelEventReported;
            temp = temp + "," + itemIds[index] + ",";
            temp = temp.replaceAll(",,", ",");
            userBean.funnelEventReported = temp;
            // As in reportEvent, the record is saved before the request goes out.
            UserManage.saveUserBean();

            HashMap<String, Object> map = new HashMap();
            map.put("funnelId", funnelId);
            map.put("eventItemId", itemIds[index]);
            MobclickAgent.onEventObject(AppContext.context, String.valueOf(itemIds[index]), map);

            AppContext.context.getApplicationContext();
            // The same recording and Umeng event as in reportEvent, but the service request goes
            // through DataService with eventid added as a form field.
            DataService.getEnqueue("https://event.example/service/reportevent",
                    AiFuncUtils.addFormField(itemIds[index],
                            android.support.v4.media.FormHelper.formOf("acsparam", AttributionHelper.getAcsParam(), "key", "quatetor"),
                            "eventid"),
                    new ReportFunnelCallback(itemIds[index]));
        }
    }

    /**
     * 上报漏斗中的某一步，前一步为 index - 1
     *
     * @param index
     * @param funnelId
     */
    public void reportFunnelStep(int index, String funnelId) {
        // The previous step is index - 1, clamped at 0. Index 3 checks step 2; index 0 checks
        // itself, and step 0 never needs a previous step anyway.
        reportFunnelStepChecked(index, Math.max(index - 1, 0), funnelId);
    }

    /**
     * 按功能的使用次数上报对应的漏斗事件
     *
     * @param homeTabId
     */
    public void reportAiFeatureUsage(int homeTabId) {
        // For AI video, counts 0 to 5 map to steps 4 to 9 (count 3 gives step 7), and exactly 100
        // maps to step 10. A count below -4 gives a negative index, which reportEvent ignores.
        if (homeTabId == HomeTab.AI_VIDEO.id) {
            int useCount = UserManage.getFuncUseCount(HomeTab.AI_VIDEO.id);
            // Counts from 6 to 99 and above 100 send nothing for AI video.
            if (useCount < 6) {
                reportEvent(useCount + 4, mivoViaFunnelId);
            } else if (useCount == 100) {
                reportEvent(10, mivoViaFunnelId);
            }
        } else if (homeTabId == HomeTab.AI_MUSIC.id) {
            // For AI music, step 7 of the music funnel is sent on every call, and funnelId1652
            // steps follow the count.
            reportEvent(7, beltaRaFunnelId);
            // The count is read without recording a use. Counts 4 and 6 to 9 send nothing on
            // funnelId1652, and from 10 upward step 11 is asked for each time, but reportEvent
            // sends it only once.
            int useCount = UserManage.getFuncUseCount(HomeTab.AI_MUSIC.id);
            if (useCount == 1) {
                reportEvent(7, funnelId1652);
            } else if (useCount == 2) {
                reportEvent(8, funnelId1652);
            } else if (useCount == 3) {
                reportEvent(9, funnelId1652);
            } else if (useCount == 5) {
                reportEvent(10, funnelId1652);
            } else if (useCount >= 10) {
                reportEvent(11, funnelId1652);
            }
        } else if (homeTabId == HomeTab.AI_MUSCLE.id) {
            // Only counts 1, 5 and 10 or more send a step. The others send nothing.
            int useCount = UserManage.getFuncUseCount(HomeTab.AI_MUSCLE.id);
            if (useCount == 1) {
                reportEvent(5, lorveBexFunnelId);
            } else if (useCount == 5) {
                reportEvent(6, lorveBexFunnelId);
            } else if (useCount >= 10) {
                reportEvent(7, lorveBexFunnelId);
            }
        } else if (homeTabId == HomeTab.AI_PERSON.id) {
            // For AI person and AI pic mosaic the use is recorded before the count is read, so the
            // count includes this call. The other features read their count without recording a
            // use here.
            UserManage.recordFuncUse(HomeTab.AI_PERSON.id);
            int useCount = UserManage.getFuncUseCount(HomeTab.AI_PERSON.id);
            if (useCount == 1) {
                reportEvent(4, dallaVoFunnelId);
            } else if (useCount == 3) {
                reportEvent(5, dallaVoFunnelId);
            } else if (useCount == 5) {
                reportEvent(6, dallaVoFunnelId);
            } else if (useCount > 9) {
                // "> 9" is the same as ">= 10" for an int count, and repeats are dropped by
                // reportEvent's record check.
                reportEvent(7, dallaVoFunnelId);
            }
        } else if (homeTabId == HomeTab.AI_PIC_MOSAIC.id) {
            UserManage.recordOppoCollect();
            // Recording first means the first use reads a count of 1 and sends step 6.
            UserManage.recordFuncUse(HomeTab.AI_PIC_MOSAIC.id);
            int useCount = UserManage.getFuncUseCount(HomeTab.AI_PIC_MOSAIC.id);
            if (useCount == 1) {
                reportEvent(6, pelviNorFunnelId);
            } else if (useCount == 3) {
                reportEvent(7, pelviNorFunnelId);
            } else if (useCount == 5) {
                reportEvent(8, pelviNorFunnelId);
            } else if (useCount > 9) {
                reportEvent(9, pelviNorFunnelId);
            }
        }
    }


    /**
     * 上报多个事件
     *
     * @param eventInfos 以逗号分隔的一组事件 id
     */
    public static void reportEventBatch(String eventInfos) {
        boolean reportState = UserManage.getUserBean().reportState==1;
        if (!reportState) return;
        // An empty batch returns before anything is recorded or saved.
        if (TextUtils.isEmpty(eventInfos)) return;

        UserBean userBean = UserManage.getUserBean();
        // The batch is joined with a single comma and gets a trailing comma, like the ",id,"
        // entries written by reportEvent.
        userBean.funnelEventReported = ((TextUtils.isEmpty(userBean.funnelEventReported) ? eventInfos : userBean.funnelEventReported + "," + eventInfos) + ",").replaceAll(",,", ",");
        UserManage.saveUserBean();
        OkHttpClient client = DataService.getOkHttpClient();
        AppContext.getCurrentActivity();

        // Sent as a POST form, with the ids in one comma-separated "eventids" field.
        FormBody formBody = android.support.v4.media.FormHelper.formOf("acsparam", AttributionHelper.getAcsParam(), "key", "quatetor")
                .add("eventids", eventInfos)
                .build();
        // Unlike reportEvent's GET, this is a POST whose form carries acsparam, key and the comma
        // list in eventids.
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/plain")
                .url("https://event.example/service/reporteventbatch")
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The outcome is ignored either way; the ids were already saved as recorded above.
                e.getMessage();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it, which releases the connection.
                response.body().string();
            }
        });
    }

    /**
     * Returns every funnel id, comma-separated, in HashMap iteration order rather than insertion
     * order. For example, "1617,1618,…".
     */
    public String getFunnelIds() {
        StringBuilder funnels = new StringBuilder("");
        // Each key is followed by a comma, the last one included; the return below removes that
        // last comma.
        for (String f : eventItemIds.keySet()) {
            funnels.append(f);
            funnels.append(",");
        }
        funnels.substring(0, funnels.length() - 1);
        // Drops the trailing comma. The constructor fills the map, so the builder is never empty
        // here.
        return funnels.substring(0, funnels.length() - 1);
    }
}
