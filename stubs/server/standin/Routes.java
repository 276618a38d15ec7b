package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** The paths of the stand-in server (see StandInServer), grouped by job. */
final class Routes {
    private Routes() {}

    private static final AtomicLong NEXT_USER = new AtomicLong(10001);
    private static final Map<String, Long> USERS = new ConcurrentHashMap<>();

    /** The user id that the stand-in keeps for a device's user code (new codes get a new user). */
    static long userId(String userCode) {
        return USERS.computeIfAbsent(userCode, c -> NEXT_USER.getAndIncrement());
    }

    /** What each device's user (by user code) signed in with: a phone number, or a WeChat name. */
    private static final Map<String, String> PHONES = new ConcurrentHashMap<>();
    private static final Map<String, String> WX_NAMES = new ConcurrentHashMap<>();

    /** The user code in a request's acs param (AES/ECB with the key the app shares with its server), "" without one. */
    static String userCode(StandInServer.Req r) {
        try {
            javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec("quatetor_acs_key".getBytes(java.nio.charset.StandardCharsets.UTF_8), "AES"));
            byte[] plain = aes.doFinal(java.util.Base64.getDecoder().decode(r.get("param", r.get("acsparam", ""))));
            return com.google.gson.JsonParser.parseString(new String(plain, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject().get("userCode").getAsString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The model tokens this server handed out. */
    private static final java.util.Set<String> TOKENS = ConcurrentHashMap.newKeySet();

    /** text AES/ECB-encrypted with the key the app shares with its server, in Base64. */
    private static String aes(String text) {
        try {
            javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec("quatetor_acs_key".getBytes(java.nio.charset.StandardCharsets.UTF_8), "AES"));
            return java.util.Base64.getEncoder().encodeToString(aes.doFinal(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the stand-in "model" writes for a blessing prompt: its occasion (the word before 祝福), for whom (给…的), within its length (N字以内). */
    static String blessing(String prompt) {
        java.util.regex.Matcher occasion = java.util.regex.Pattern.compile("(\\p{IsHan}{2})祝福").matcher(prompt);
        java.util.regex.Matcher whom = java.util.regex.Pattern.compile("给(\\p{IsHan}{1,3}?)的").matcher(prompt);
        java.util.regex.Matcher limit = java.util.regex.Pattern.compile("(\\d+)字以内").matcher(prompt);
        String o = occasion.find() ? occasion.group(1) : "新春";
        String text = o + "到，祝" + (whom.find() ? whom.group(1) : "你") + "身体健康、万事如意，" + o + "大吉，阖家幸福！";
        return limit.find() ? text.substring(0, Math.min(text.length(), Integer.parseInt(limit.group(1)))) : text;
    }

    /** How often this server ran each counted job (chat, drawing), reported back in the user's info. */
    private static final Map<String, Integer> USES = new ConcurrentHashMap<>();
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ORDER = new AtomicLong(500001);
    /** The orders this server made (order number → goods name), and how many order numbers it could not find. */
    private static final Map<String, String> ORDERS = new ConcurrentHashMap<>();
    private static final java.util.concurrent.atomic.AtomicInteger MISSED = new java.util.concurrent.atomic.AtomicInteger();

    private static JsonObject goods(int id, String tag, float price, float oPrice, int period, int periodType, int agreement, int points) {
        JsonObject g = new JsonObject();
        g.addProperty("goodsgroupId", id);
        g.addProperty("tag", tag);
        g.addProperty("price", price);
        g.addProperty("oPrice", oPrice);
        g.addProperty("period", period);
        g.addProperty("periodType", periodType);
        g.addProperty("isAgreement", agreement);
        g.addProperty("points", points);
        return g;
    }

    /** The goods list and the pay channels (WeChat and Alipay open, WeChat first). */
    private static JsonObject goodsList(JsonObject... items) {
        JsonObject result = new JsonObject();
        result.addProperty("isOpenWxPay", 1);
        result.addProperty("isOpenAliPay", 1);
        result.addProperty("defaultPayWay", 1);
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (JsonObject g : items) list.add(g);
        result.add("list", list);
        return result;
    }

    /** A plain solid square picture as PNG, its colour taken from seed (the prompt or task it stands for). */
    static byte[] solidPng(String seed) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(256, 256, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0x404040 | (seed.hashCode() & 0xBFBFBF)));
        g.fillRect(0, 0, 256, 256);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** How many times each task has been asked for (task-style jobs move on one state a query). */
    private static final Map<String, Integer> QUERIES = new ConcurrentHashMap<>();
    private static final Map<String, String> PROMPTS = new ConcurrentHashMap<>();
    /** The pictures drawn from uploaded photos, by drawing task. */
    private static final Map<String, String> DRAWN = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_TASK = new AtomicLong(70001);

    static void register(StandInServer s) {
        USES.clear();
        MISSED.set(0);
        VideoRoutes.register(s);
        ToolRoutes.register(s);
        // pictures that the stand-in "generates"
        s.route("/standin/pic.png", r -> solidPng(r.get("seed", "")));
        // start chain
        s.route("/service/oppoaia", r -> {
            JsonObject result = new JsonObject();
            result.addProperty("adtype", 0);
            return result;
        });
        s.route("/papp/ai_video/query_risk_words", r -> new ArrayList<String>());
        s.route("/service/attributioninit", r -> {
            // the app reads result as a string and parses it again
            String userCode = r.get("userCode", "");
            JsonObject result = new JsonObject();
            // the ad the install came from (aiType, attributionWay) and whether events are reported, as set on the server
            result.addProperty("reportStatus", s.setting("reportStatus", 0));
            result.addProperty("isOpenRealName", 0);
            result.addProperty("isFirstCity", 0);
            result.addProperty("acs_userid", userCode);
            result.addProperty("testFlag", 0);
            result.addProperty("activeTestId", 0);
            result.addProperty("aiType", s.setting("aiType", 0));
            result.addProperty("attributionWay", s.setting("attributionWay", 0));
            result.addProperty("test1190", 0);
            result.addProperty("acs_reg_time", System.currentTimeMillis() / 1000);
            result.addProperty("userID", userId(userCode));
            return StandInServer.reply(1, "success", result.toString());
        });
        // the guide reports the install, then asks for a gameplay guide: an install from no ad has none
        s.route("/service/androidAppAttribution", r -> null);
        s.route("/papp/ai_gameplay/guide_info", r -> StandInServer.reply(0, "no play guide for " + r.get("gameplayName", "this install"), null));
        // the guide's intro videos: the stand-in's one clip
        s.route("/quatetor/inrto_video/*", r -> {
            byte[] b = ToolRoutes.clip("mp4");
            return b != null ? b : StandInServer.reply(0, "no media here", null);
        });
        // the 口播视频 guide popup's video, at its fixed address: the same clip
        s.route("/quatetor/Avatars/avatar_banner.mp4", r -> {
            byte[] b = ToolRoutes.clip("mp4");
            return b != null ? b : StandInServer.reply(0, "no media here", null);
        });
        // the app's event log and its funnel events (one, or a batch): each is taken
        s.route("/translationao", r -> r.get("action", ""));
        s.route("/service/reportevent", r -> r.get("eventid", ""));
        s.route("/service/reporteventbatch", r -> r.get("eventids", ""));
        s.route("/tracking/activate", r -> null);
        s.route("/tracking/remain", r -> null);
        s.route("/papp/word_to_fun/list", r -> new ArrayList<String>());
        // the AI model key of a type (ktype): a token of this server, sent AES-encrypted with the key the app shares with it
        s.route("/papp/getuseraitkey", r -> {
            String token = "standin-" + r.get("ktype", "1") + "-" + java.util.UUID.randomUUID();
            TOKENS.add(token);
            JsonObject key = new JsonObject();
            key.addProperty("key", aes(token));
            key.addProperty("et_s", 7200);
            key.addProperty("model_name", "standin-model-" + r.get("ktype", "1"));
            return key;
        });
        // the big-model chat the blessing copy calls (Baidu's wenxin, which the rewrite sends here): its OAuth gives a
        // token of this server for the client's credentials; the chat, asked with such a token, answers the last message
        // in the "data: {...}" line the app reads (a bad token gets the model's error line)
        s.route("/oauth/2.0/token", r -> {
            JsonObject answer = new JsonObject();
            if (!"client_credentials".equals(r.get("grant_type", "")) || r.get("client_id", "").isEmpty()) {
                answer.addProperty("error", "invalid_client");
                answer.addProperty("error_description", "unknown client id");
            } else {
                String token = "standin." + java.util.UUID.randomUUID();
                TOKENS.add(token);
                answer.addProperty("access_token", token);
                answer.addProperty("expires_in", 2592000);
            }
            return answer.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        });
        s.route("/rpc/2.0/ai_custom/v1/wenxinworkshop/chat/completions", r -> {
            JsonObject answer = new JsonObject();
            if (!TOKENS.contains(r.get("access_token", ""))) {
                answer.addProperty("error_code", 110);
                answer.addProperty("error_msg", "Access token invalid or no longer valid");
                return answer.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
            }
            com.google.gson.JsonArray messages = com.google.gson.JsonParser.parseString(r.get("messages", "[]")).getAsJsonArray();
            String prompt = messages.isEmpty() ? "" : messages.get(messages.size() - 1).getAsJsonObject().get("content").getAsString();
            answer.addProperty("result", blessing(prompt));
            answer.addProperty("is_end", true);
            return ("data: " + answer + "\n\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        });
        // the video tutorial: a page on this server
        s.route("/papp/video_tutorial", r -> {
            JsonObject tutorial = new JsonObject();
            tutorial.addProperty("tutorialUrl", StandInServer.at("/standin/tutorial.html?appCode=" + r.get("appCode", "")));
            return tutorial;
        });
        s.route("/standin/tutorial.html", r -> ("<html><body><h1>" + r.get("appCode", "") + " 视频教程</h1></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // the Explore tab's categories: each names the functions (aiType = the app's function ids) it lists
        s.route("/papp/aifunctiontab", r -> {
            com.google.gson.JsonArray tabs = new com.google.gson.JsonArray();
            Object[][] groups = {{"AI视频", 14, "照片跳舞", 16, "照片唱歌", 19, "新春祝福"}, {"AI绘图", 17, "局部重绘", 18, "图像增强", 11, "一键增肌"},
                    {"AI音乐", 6, "一键成曲"}, {"AI生产力", 15, "口播视频", 10, "一键PPT", 8, "智能助理"}};
            for (Object[] g : groups) {
                com.google.gson.JsonArray functions = new com.google.gson.JsonArray();
                for (int i = 1; i < g.length; i += 2) {
                    JsonObject f = new JsonObject();
                    f.addProperty("name", (String) g[i + 1]);
                    f.addProperty("aiType", (Integer) g[i]);
                    functions.add(f);
                }
                JsonObject tab = new JsonObject();
                tab.addProperty("name", (String) g[0]);
                tab.add("aiFunctionTabVOList", functions);
                tabs.add(tab);
            }
            return tabs;
        });
        // the music idea chips: songs (isNew=1) or instrumentals (isNew=0), each a theme with the words to fill in
        s.route("/papp/ai_audio/inspiration_list", r -> {
            boolean song = "1".equals(r.get("isNew", "1"));
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (String theme : new String[]{"家人", "四季", "旅行"}) {
                JsonObject line = new JsonObject();
                line.addProperty("labelContent", (song ? "我想写一首关于【" : "我想创作一首关于【") + theme + (song ? "】的歌" : "】的纯音乐"));
                line.addProperty("must", 1);
                JsonObject item = new JsonObject();
                item.addProperty("labelName", theme + (song ? "之歌" : "乐曲"));
                item.addProperty("defaultContent", song ? "我想写一首关于" + theme + "的歌" : "");
                com.google.gson.JsonArray lines = new com.google.gson.JsonArray();
                lines.add(line);
                item.add("inspirationList", lines);
                list.add(item);
            }
            return list;
        });
        // VIP pay: goods, orders; an order stays unpaid, so retrieving or checking it never finds it paid
        s.route("/papp/listgoodsinfo", r -> goodsList(goods(1, "连续包月", 28f, 38f, 1, 2, 1, 0), goods(2, "年卡", 198f, 398f, 1, 3, 0, 0), goods(3, "永久会员", 298f, 598f, 1, 4, 0, 0)));
        s.route("/papp/pointslistgoodsinfo", r -> goodsList(goods(11, "100点", 10f, 12f, 0, 0, 0, 100)));
        s.route("/papp/addorder", r -> {
            long id = NEXT_ORDER.getAndIncrement();
            ORDERS.put(String.valueOf(id), r.get("goodsName", "会员"));
            JsonObject order = new JsonObject();
            order.addProperty("order_id", id);
            order.addProperty("pay_type", r.get("payType", "1"));
            JsonObject body = new JsonObject();
            body.addProperty("orderId", id);
            body.addProperty("goodsId", r.get("goodsId", ""));
            order.addProperty("body", body.toString());
            return order;
        });
        s.route("/papp/retrieveorder", r -> StandInServer.reply(0, "order " + r.get("orderId", "") + " is not paid", null));
        // moving VIP to this device: an order number this server made is found, any other is not (3 tries);
        // the move itself needs a paid order, and no order is paid here
        s.route("/papp/check_order", r -> {
            String tradeNo = r.get("tradeNo", "");
            boolean found = ORDERS.containsKey(tradeNo);
            JsonObject result = new JsonObject();
            result.addProperty("totalNum", 3);
            result.addProperty("canTryNum", Math.max(0, 3 - (found ? MISSED.get() : MISSED.incrementAndGet())));
            result.addProperty("status", found ? 1 : 0);
            result.addProperty("totalCanReplaceNum", 3);
            result.addProperty("canReplaceNum", 3);
            result.addProperty("brand", "Android");
            result.addProperty("points", 0);
            result.addProperty("uniqueId", found ? "order-" + tradeNo : "");
            return result;
        });
        s.route("/papp/replace_user_vip", r -> {
            String tradeNo = r.get("tradeNo", "");
            if (!ORDERS.containsKey(tradeNo) || !("order-" + tradeNo).equals(r.get("uniqueId", ""))) return StandInServer.reply(0, "订单不存在", null);
            return StandInServer.reply(0, "订单" + tradeNo + "（" + ORDERS.get(tradeNo) + "）未支付，不能转移会员", null);
        });
        // sign-in by a code sent to a phone: the stand-in "sends" the phone's last six digits; checkcode
        // takes only the code last sent to that phone
        s.route("/papp/v2/getauthcode", r -> {
            String phone = r.get("phone", "");
            if (!phone.matches("1\\d{10}")) return StandInServer.reply(0, "手机号格式不正确", null);
            CODES.put(phone, phone.substring(5));
            return "";
        });
        s.route("/papp/v2/checkcode", r -> {
            String sent = CODES.get(r.get("phone", ""));
            if (sent == null || !sent.equals(r.get("code", ""))) return StandInServer.reply(0, "验证码错误", null);
            CODES.remove(r.get("phone", ""));
            PHONES.put(userCode(r), r.get("phone", ""));
            return String.valueOf(userId(r.get("phone", "")));
        });
        // WeChat sign-in: the code that WeChat gave the app stands for a WeChat user, named from it
        s.route("/papp/wxloginai", r -> {
            String code = r.get("code", "");
            if (code.isEmpty()) return StandInServer.reply(0, "微信授权失败", null);
            WX_NAMES.put(userCode(r), "微信用户" + code.substring(Math.max(0, code.length() - 4)));
            return String.valueOf(userId(code));
        });
        // AI drawing: start_draw accepts the prompt with a task; query_schedule reports it queued (0), drawing (50), then done
        // (100) with a plain picture made from the prompt, or, for a photo the app uploaded (directName), one drawn from it
        s.route("/papp/ai_img/start_draw", r -> {
            USES.merge("usePic", 1, Integer::sum);
            String taskId = "draw" + NEXT_TASK.getAndIncrement();
            PROMPTS.put(taskId, r.get("prompts", r.get("tag", "")));
            String drawn = ToolRoutes.cartoon(r.get("directName", ""), taskId);
            if (drawn != null) DRAWN.put(taskId, drawn);
            JsonObject task = new JsonObject();
            task.addProperty("taskId", taskId);
            task.addProperty("prompts", r.get("prompts", ""));
            task.addProperty("status", 1); // accepted (50 would be a refused prompt)
            return task;
        });
        s.route("/papp/ai_img/query_schedule", r -> {
            String taskId = r.get("taskId", "");
            if (!PROMPTS.containsKey(taskId)) return StandInServer.reply(0, "no such task: " + taskId, null);
            int n = QUERIES.merge(taskId, 1, Integer::sum);
            JsonObject state = new JsonObject();
            state.addProperty("taskStatus", n == 1 ? 0 : n == 2 ? 50 : 100);
            state.addProperty("prompts", PROMPTS.get(taskId));
            if (n > 2) state.addProperty("imgUrl", DRAWN.containsKey(taskId) ? DRAWN.get(taskId) : ToolRoutes.pic(PROMPTS.get(taskId)));
            return state;
        });
        // AI assistant chat and its writing tools (send_msg): the answer streams as "data: {...}" lines,
        // made from the question
        for (String path : new String[]{"/papp/ai_box/v2/send_msg", "/papp/ai_box/send_msg"}) s.route(path, r -> {
            USES.merge(path.contains("/v2/") ? "useChat" : "useAiTool", 1, Integer::sum);
            String question = java.net.URLDecoder.decode(r.get("userMsg", ""), java.nio.charset.StandardCharsets.UTF_8);
            String[] parts = {"关于“" + question + "”：", "这是本机替身服务按你的问题写出的回答，", "共" + question.length() + "个字。"};
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < parts.length; i++) {
                JsonObject chunk = new JsonObject();
                chunk.addProperty("content", parts[i]);
                chunk.addProperty("reasoningContent", i == 0 ? "先读问题：" + question : "");
                chunk.addProperty("isEnd", i == parts.length - 1);
                if (i == parts.length - 1) chunk.addProperty("finishReason", "stop");
                out.append("data: ").append(chunk).append("\n\n");
            }
            return out.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        });
        // user: a new user has no VIP and no points
        s.route("/papp/getuserinfo", r -> {
            JsonObject user = new JsonObject();
            user.addProperty("isVip", 0);
            user.addProperty("points", 0);
            user.addProperty("isNewUser", 1);
            // the Explore tab shows its 新春祝福 (blessing) card
            user.addProperty("isShowGreet", 1);
            // the 一键成片 tab's header shows the AI助手 door
            user.addProperty("showDeepSeek", 1);
            // mix (混剪) videos cost a point per so many script characters, or per more when abbreviated
            user.addProperty("montage_text_points", 10);
            user.addProperty("montage_text_abbreviation_points", 20);
            // a talking-head video costs so many points with a figure used before, more with a new one
            user.addProperty("generateAiHumanPoints", 30);
            user.addProperty("generateNewAiHumanPoints", 35);
            // what the user signed in with ("" for a phone when there is none)
            user.addProperty("phoneNum", PHONES.getOrDefault(userCode(r), ""));
            if (WX_NAMES.containsKey(userCode(r))) user.addProperty("nickName", WX_NAMES.get(userCode(r)));
            // never a VIP: no expiry date; registered now
            user.addProperty("vipExpireTime", "");
            // the server lets a VIP move VIP to this device (个人资料's 转移)
            user.addProperty("showReplaceVip", user.get("isVip").getAsInt());
            user.addProperty("regTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            // no voice, picture or risk credentials here; the use counts this server has seen
            JsonObject exp = new JsonObject();
            for (String key : new String[]{"voice_token", "voice_appid", "pic_token", "ali_riskKey", "ali_riskSecret"}) exp.addProperty(key, "");
            USES.forEach(exp::addProperty);
            user.add("pUserQuateTorExpVO", exp);
            return user;
        });
    }
}
