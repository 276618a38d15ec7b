/*
 * A test screen that parses two built-in JSON samples: a list of storyboard shots and a story with
 * its characters. On the generate button it gives each character a model name and rewrites every
 * shot description to use those names. initViews reads binding, so inflateContentView must have
 * run first, and onClick clears results, so initData must have run before any click.
 * onScriptBoardResult gathers streamed text chunks in scriptBuffer until a bracketed array can be
 * cut out of them.
 */
package com.belmevel.quatetor.ui.test;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.gson.reflect.TypeToken;
import com.belmevel.quatetor.manage.AiScriptFunctionManage;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.AiBaiduChatMessage;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;
import com.belmevel.baselib.entities.QuateTorCharacterEntity;
import com.belmevel.baselib.entities.QuateTorCharacterMainEntity;
import com.belmevel.baselib.entities.AiDoubaoChatApiStreamResult;
import com.belmevel.baselib.entities.StoryboardResult;
import com.belmevel.baselib.net.Contact;

import app.json.JsonParser;
import app.ui.binding.TitleBarBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the script-board callbacks of Contact.MivoViaScriptDataView and uses itself as the
 * click listener for both buttons.
 */
public class PicPikTestActivity  extends BaseBindActivity<BasePresenter> implements Contact.MivoViaScriptDataView {
    /**
     * Assigned only in inflateContentView and null before it; initViews and onClick read its
     * views.
     */
    public TitleBarBinding binding;
    public Button clearButton;
    public Button generateButton;
    /**
     * Holds streamed chunks across onScriptBoardResult calls and is replaced with an empty builder
     * once a complete array has been cut out.
     */
    public StringBuilder scriptBuffer;

    /**
     * Parsed from mirrorDescriptionsJson in initData. The generate click edits these objects in
     * place, so a second click works on descriptions that already hold model names and leaves them
     * unchanged.
     */
    public List<StoryboardResult> storyboards;

    /**
     * A JSON array of ten shots, each with mirrorDescription, cueWord and original fields, read as
     * StoryboardResult objects.
     */
    public String mirrorDescriptionsJson = "[\n    {\n        \"mirrorDescription\": \"镜头缓缓推进，展现江南小镇的风光，随后聚焦在破败的古宅上，露出斑驳的墙体与残缺的瓦片。\",\n        \"cueWord\": \"江南小镇,古宅,斑驳墙体,残缺瓦片\",\n        \"original\": \"在偏远的江南小镇，有一座破败的古宅，墙体斑驳，瓦片残缺，这座古宅的每一块砖每一片瓦，都承载着沉重的岁月。\"\n    },\n    {\n        \"mirrorDescription\": \"镜头转至宅内，阿明正忙碌着做家务，小瑶在一旁帮忙，两人相视而笑，流露出兄妹情深。\",\n        \"cueWord\": \"阿明,小瑶,做家务,相视而笑\",\n        \"original\": \"宅内住着一对兄妹，哥哥叫阿明，妹妹叫小瑶。父母早逝，兄妹二人相依为命，虽然生活清贫，却也情深意长。\"\n    },\n    {\n        \"mirrorDescription\": \"夜幕降临，古宅内显得幽静而神秘，小瑶面露恐惧，躲在一旁窥视院子，似乎看到了什么。\",\n        \"cueWord\": \"夜幕降临,古宅,小瑶,恐惧\",\n        \"original\": \"近日来，古宅内却频频发生怪事。夜半时分，小瑶常常听到院子里传来若有若无的叹息声，还能隐约看见飘忽不定的诡影，她感到心惊胆战。\"\n    },\n    {\n        \"mirrorDescription\": \"阿明躲在暗处，眼睛紧紧盯着院子，全身紧绷，显得十分警惕。\",\n        \"cueWord\": \"阿明,暗处,紧盯院子,警惕\",\n        \"original\": \"阿明也察觉到了家中的异样，一天晚上，他决定暗中观察，看看到底是何方神圣在作祟。\"\n    },\n    {\n        \"mirrorDescription\": \"一阵冷风吹过，老树沙沙作响，阿明脸上露出惊愕的表情，目光紧随一道模糊的女子身影。\",\n        \"cueWord\": \"冷风,老树,阿明,惊愕,女子身影\",\n        \"original\": \"突然，一阵冷风吹过，院中的老树发出沙沙的响声。紧接着，阿明看到一道模糊的身影从墙角掠过，似乎是个女子的形态。\"\n    },\n    {\n        \"mirrorDescription\": \"阿明手持火把，推开荒废厢房的门，满脸疑惑地环顾四周，最终视线落在墙上的画像上。\",\n        \"cueWord\": \"阿明,火把,荒废厢房,画像\",\n        \"original\": \"阿明跟着那诡影，最终来到了后院的一间荒废的厢房。他环顾四周，突然，他的目光落在了墙上的一幅画像上。\"\n    },\n    {\n        \"mirrorDescription\": \"镜头拉近画像，展示画中的女子，眉目清秀却带着哀怨。\",\n        \"cueWord\": \"画像,女子,眉目清秀,哀怨\",\n        \"original\": \"画像中的女子眉目清秀，却带着一抹哀怨，阿明越看越觉得画像中的女子与刚才所见的诡影有几分相似。\"\n    },\n    {\n        \"mirrorDescription\": \"小瑶站在院中，脸色苍白，手指着不远处，嘴中惊叫着。\",\n        \"cueWord\": \"小瑶,院中,脸色苍白,惊叫\",\n        \"original\": \"正当阿明陷入沉思时，门外突然传来了小瑶的惊叫声，阿明连忙冲出房间，只见小瑶脸色苍白地站在院中。\"\n    },\n    {\n        \"mirrorDescription\": \"阿明跟随小瑶的视线，看到不远处的女子诡影，脸上露出坚定的表情。\",\n        \"cueWord\": \"阿明,小瑶,视线,女子诡影,坚定\",\n        \"original\": \"阿明顺着小瑶所指的方向看去，果然又看到了那道熟悉的女子身影，他决心要揭开这诡影背后的真相。\"\n    },\n    {\n        \"mirrorDescription\": \"镜头拉远，展现阿明与诡影女子在井边的对峙，最终画面定格在阿明看清诡影真面目的瞬间。\",\n        \"cueWord\": \"阿明,诡影女子,井边,对峙,真面目\",\n        \"original\": \"经过一番追逐，阿明终于在荒废的井边截住了那诡影，他看清了诡影的真面目，竟然与画像中的女子一模一样。\"\n    }\n]\n";
    /**
     * A story object whose three characters each carry the role and gender text that the generate
     * click uses to pick a model name.
     */
    public String storyJson = "{\n" +
            "  \"storyTime\": \"古代\",\n" +
            "  \"storyLocation\": \"江南小镇\",\n" +
            "  \"character\": [\n" +
            "    {\n" +
            "      \"role\": \"主角\",\n" +
            "      \"name\": \"阿明\",\n" +
            "      \"gender\": \"青年男\",\n" +
            "      \"publicity\": false\n" +
            "    },\n" +
            "    {\n" +
            "      \"role\": \"配角\",\n" +
            "      \"name\": \"小瑶\",\n" +
            "      \"gender\": \"青年女\",\n" +
            "      \"publicity\": false\n" +
            "    },\n" +
            "    {\n" +
            "      \"role\": \"配角\",\n" +
            "      \"name\": \"前任女主人\",\n" +
            "      \"gender\": \"女子\",\n" +
            "      \"publicity\": false\n" +
            "    }\n" +
            "  ]\n" +
            "}";

    /**
     * Rebuilt from storyJson on each generate click and null until the first one.
     */
    public List<QuateTorCharacterEntity> entities;

    /**
     * Created in initData; onClick clears it first thing, so a click before initData would throw.
     */
    public ArrayList results;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Runs for every click, including on views other than the two buttons. No request is sent
        // here, so the loading state is hidden again at the end.
        showLoading();
        results.clear();
        if (v == clearButton) {
            ((LinearLayout) binding.rightButtonThree).removeAllViews();
            AiScriptFunctionManage.getInstance();
        }else if (v == generateButton) {
            ((LinearLayout) binding.rightButtonTwo).removeAllViews();
            JsonParser jsonParser = new JsonParser();
            // Parsing again on every click gives fresh character objects, so model names never
            // carry over from an earlier click.
            QuateTorCharacterMainEntity modelData = (QuateTorCharacterMainEntity) jsonParser.fromJson(storyJson, new TypeToken<QuateTorCharacterMainEntity>() {}.getType());
            entities = modelData.character;
            // Pick a model for each character from its gender and whether it is the lead role
            for (int i = 0; i < entities.size(); i ++) {
                QuateTorCharacterEntity entity = entities.get(i);
                String gender = entity.gender;
                String roleName = entity.role;
                // Only gender and role are checked, never the name. Worked: 阿明 (青年男, 主角) gets
                // moying_boy1, 小瑶 (青年女, 配角) gets moying_girl2, and 前任女主人 (女子, 配角) also gets
                // moying_girl2 even though its name contains 主. Any gender without 男 takes the
                // girl branch, and a null gender or role throws.
                if(gender.contains("男")) {
                    if(roleName.contains("主")) {
                        entity.modelName = "moying_boy1";
                    }else {
                        entity.modelName = "moying_boy2";
                    }
                }else {
                    if(roleName.contains("主")) {
                        entity.modelName = "moying_girl1";
                    }else {
                        entity.modelName = "moying_girl2";
                    }
                }
            }
            AiScriptFunctionManage.getInstance();

            // Characters are applied in list order. For the second shot, 阿明 becomes moying_boy1
            // and then 小瑶 becomes moying_girl2 in the same text.
            for (StoryboardResult storyboardResult : storyboards) {
                Log.d("devmeng", "devmeng mirrorDescription = " + storyboardResult.getMirrorDescription());
                // Replace character names in the description with their model names
                for (QuateTorCharacterEntity entity : entities) {
                    // replaceAll reads the name as a regular expression and the model name as a
                    // replacement string, where $ and backslash have special meaning.
                    storyboardResult.setMirrorDescription(storyboardResult.getMirrorDescription().replaceAll(entity.name, entity.modelName));
                }
            }
        }
        hideLoading();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // Each lookup below sets id before it searches, so if a view is absent, id names the first
        // one that was not found.
        View view = getLayoutInflater().inflate(2131558520, null, false);
        int id = 2131362066;
        Button firstButton = (Button) ViewFinder.findChildViewById(2131362066, view);
        if (firstButton != null) {
            id = 2131362067;
            Button secondButton = (Button) ViewFinder.findChildViewById(2131362067, view);
            if (secondButton != null) {
                id = 2131363139;
                LinearLayout firstLayout = (LinearLayout) ViewFinder.findChildViewById(2131363139, view);
                if (firstLayout != null) {
                    id = 2131363143;
                    LinearLayout secondLayout = (LinearLayout) ViewFinder.findChildViewById(2131363143, view);
                    if (secondLayout != null) {
                        id = 2131364514;
                        TextView titleText = (TextView) ViewFinder.findChildViewById(2131364514, view);
                        if (titleText != null) {
                            // The cast requires the inflated layout's root to be a
                            // LinearLayoutCompat and throws ClassCastException otherwise.
                            LinearLayoutCompat root = (LinearLayoutCompat) view;
                            binding = new TitleBarBinding(root, firstButton, secondButton, firstLayout, secondLayout, titleText);
                            return root;
                        }
                    }
                }
            }
        }
        // Reached as soon as any one lookup returns null; the message gives the resource name of
        // that view's id.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void releaseData() {

    }

    @Override
    public final void initData() {
        // Fresh buffers here mean a new initData call drops any partly received chunks and earlier
        // results.
        scriptBuffer = new StringBuilder();
        results = new ArrayList<>();
        JsonParser jsonParser = new JsonParser();
        storyboards = (List<StoryboardResult>) jsonParser.fromJson(mirrorDescriptionsJson, new TypeToken<List<StoryboardResult>>() {}.getType());
        List<StoryboardResult> testStoryList = (List<StoryboardResult>) jsonParser.fromJson(mirrorDescriptionsJson, new TypeToken<List<StoryboardResult>>() {}.getType());
    }

    @Override
    public final void initViews() {
        // The title bar's back button acts as the clear button and its first right button as the
        // generate button.
        clearButton = (Button) binding.backButton;
        generateButton = (Button) binding.rightButtonOne;
        clearButton.setOnClickListener(this);
        generateButton.setOnClickListener(this);
        AiScriptFunctionManage.getInstance();
        // Fills the title text with a long built-in sample story.
        binding.titleText.setText("思念无声，爱却在心间流淌\n\n在繁华的都市中，李阳和王婷是一对普通的恋人。他们相识于大学，相知于岁月，相爱于生活。然而，生活总是充满了变数，就在他们即将步入婚姻殿堂的时候，王婷因工作原因被调到了遥远的南方城市。\n\n分别的那一刻，王婷泪眼婆娑，紧紧握住李阳的手，哽咽道：“阳，我会想你的，你一定要等我。”李阳轻轻拭去她眼角的泪水，微笑着说：“婷，我也会想你的，无论多远，我们的心都会紧紧相连。”\n\n于是，他们开始了漫长的异地恋。虽然相隔千里，但他们的心却始终紧紧相依。每天，他们都会通过电话或视频聊天，分享彼此的喜怒哀乐。虽然无法触及对方的温暖，但他们的爱却在心间流淌，如同潺潺溪水，永不干涸。\n\n每当夜深人静时，李阳总会独自一人站在窗前，遥望着南方那片遥远的星空。他知道，那里有他深爱的王婷在默默思念着他。他会想象着王婷此刻在做什么，是否也在望着同一片星空，是否也在思念着他。虽然思念无声，但他能感受到那份深深的牵挂和眷恋。\n\n而王婷也一样，每当空闲时，她总会坐在窗前，望着北方的方向。她会想起和李阳在一起的点点滴滴，那些美好的回忆如同甜蜜的糖果，让她在孤独的时刻感到一丝温暖。她会在心中默默祈祷，希望有一天能回到李阳的身边，和他共度余生。\n\n终于，经过两年的等待和努力，王婷得到了调回北方的机会。当她站在李阳面前时，所有的等待和思念都化作了深情的拥抱和激动的泪水。他们紧紧相拥在一起，仿佛要将彼此融入自己的生命里。\n\n“婷，你终于回来了。”李阳低声说道，声音中充满了激动和喜悦。\n\n“是的，阳，我回来了。”王婷抬头看着他，眼中闪烁着泪光，“我们再也不要分开了。”\n\n从那以后，他们再也没有分开过。他们一起经历了生活的风风雨雨，一起分享了人生的喜怒哀乐。他们的爱如同那流淌在心间的溪水，永不干涸，永不消逝。\n\n思念无声，爱却在心间流淌。这是他们之间的约定，也是他们爱情的见证。他们相信，只要心中有爱，无论相隔多远，都能感受到彼此的温暖和陪伴。");
    }

    /**
     * Doubao stream results are ignored; only onScriptBoardResult handles incoming chunks.
     */
    @Override
    public final void onScriptBoardDoubaoResult(int code, AiDoubaoChatApiStreamResult result, String boardNo, String boardDescribe, List<AiBaiduChatMessage> messages) {

    }

    @Override
    public final void onScriptBoardResult(int code, AiBaiduChatStreamResult result, String boardNo, String boardDescribe, List<AiBaiduChatMessage> messages) {
        // StringBuilder.append writes the text "null" when result.result is null, and a null
        // result object throws here.
        String formatStr = result.result;
        StringBuilder stringBuilder = scriptBuffer.append(formatStr);
        String stringBuilderAll = stringBuilder.toString();
        // Both stay -1 unless the buffer holds the character. Worked: for a buffer "ab[{x}]cd",
        // position is 2 and position2 is 6, so substring(2, 7) gives "[{x}]".
        int position = -1;
        int position2 = -1;
        if(stringBuilderAll.contains("[")) {
            position = stringBuilderAll.indexOf("[");
        }

        if(stringBuilderAll.contains("]")) {
            position2 = stringBuilderAll.indexOf("]");
        }

        // Keep only the first bracketed array received so far
        if(position > -1 && position2 > -1) {
            // If the first ] comes before the first [, begin exceeds end and substring throws
            // StringIndexOutOfBoundsException. Text after the ] is dropped because the buffer is
            // reset next.
            stringBuilderAll = stringBuilderAll.substring(position, position2 + 1);
            Log.d("devmeng", "devmeng onScriptBoardResult 测试更改剧本角色，获取角色情况 = " + stringBuilderAll);
            // Clears the buffer once a complete array has been extracted, so later chunks start
            // a new array instead of appending after this one.
            scriptBuffer = new StringBuilder();
        }

        // Without an extracted array this tests the whole buffer. A buffer wrapped in braces
        // passes the outer check but not the inner one, so loading stays visible until a bracketed
        // array arrives.
        if ((stringBuilderAll.startsWith("[") && stringBuilderAll.endsWith("]")) || (stringBuilderAll.startsWith("{") && stringBuilderAll.endsWith("}"))) {
            if(stringBuilderAll.startsWith("[") && stringBuilderAll.endsWith("]")) {
                hideLoading();
                new JsonParser();
            }
        }
    }


}
