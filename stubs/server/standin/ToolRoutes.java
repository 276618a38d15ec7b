package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Paths of the stand-in server for the tool jobs (see Routes): AI drawing screen loads, assistant chat, AI music,
 * AI PPT, local redraw, picture enhance, muscle, subscription and points data, personal center, reports.
 * Task-style jobs keep their tasks here and move on one state per query.
 */
final class ToolRoutes {
    private ToolRoutes() {}

    /** One task the stand-in "runs": kind, what it was asked for, and how often it was queried. */
    private static final class Task {
        final String kind;
        final String taskId;
        final int id;
        final Map<String, String> in;
        final String added = now();
        int queries;

        Task(String kind, int id, Map<String, String> in) {
            this.kind = kind;
            this.id = id;
            this.taskId = kind + id;
            this.in = new ConcurrentHashMap<>(in);
        }

        String in(String name, String orElse) {
            String v = in.get(name);
            return v == null || v.isEmpty() ? orElse : v;
        }
    }

    private static final AtomicInteger NEXT_ID = new AtomicInteger(9001);
    private static final Map<String, Task> TASKS = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> MEDIA = new ConcurrentHashMap<>();

    private static Task newTask(String kind, StandInServer.Req r) {
        Task t = new Task(kind, NEXT_ID.getAndIncrement(), r.values);
        TASKS.put(t.taskId, t);
        return t;
    }

    /** The task of that kind, or null. */
    private static Task task(String kind, String taskId) {
        Task t = TASKS.get(taskId);
        return t != null && t.kind.equals(kind) ? t : null;
    }

    /** The state after one more query: states[0], then states[1], ..., staying on the last. */
    private static synchronized int step(Task t, int... states) {
        t.queries++;
        return states[Math.min(t.queries - 1, states.length - 1)];
    }

    /** The state now, without moving on. */
    private static synchronized int current(Task t, int... states) {
        return states[Math.min(Math.max(t.queries - 1, 0), states.length - 1)];
    }

    private static List<Task> tasks(String kind) {
        List<Task> list = new ArrayList<>();
        for (Task t : TASKS.values()) if (t.kind.equals(kind)) list.add(t);
        list.sort(Comparator.comparingInt((Task t) -> t.id).reversed());
        return list;
    }

    /** Removes the tasks of a kind whose taskId or id is in the comma list. */
    private static void delete(String kind, String ids) {
        for (String one : ids.split(",")) {
            String key = one.trim();
            TASKS.values().removeIf(t -> t.kind.equals(kind) && (t.taskId.equals(key) || String.valueOf(t.id).equals(key)));
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static String pic(String seed) {
        return StandInServer.at("/standin/pic.png?seed=" + URLEncoder.encode(seed, StandardCharsets.UTF_8));
    }

    private static String media(String kind, String seed) {
        return StandInServer.at("/standin/media?kind=" + kind + "&seed=" + URLEncoder.encode(seed, StandardCharsets.UTF_8));
    }

    /** A short clip made once with ffmpeg (m4a: a 2 s tone; mp4: 1 s of blue), or null without ffmpeg. */
    static byte[] clip(String kind) {
        return MEDIA.computeIfAbsent(kind, k -> {
            try {
                Path out = Files.createTempFile("standin", "." + k);
                List<String> cmd = "mp4".equals(k)
                        ? List.of("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "color=c=blue:s=64x64:d=1", "-pix_fmt", "yuv420p", "-c:v", "libx264", out.toString())
                        : List.of("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-c:a", "aac", "-b:a", "32k", out.toString());
                Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                if (!p.waitFor(30, TimeUnit.SECONDS) || p.exitValue() != 0) {
                    p.destroyForcibly();
                    return null;
                }
                byte[] bytes = Files.readAllBytes(out);
                Files.deleteIfExists(out);
                return bytes.length == 0 ? null : bytes;
            } catch (Exception noFfmpeg) {
                return null;
            }
        });
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else if (v instanceof com.google.gson.JsonElement) o.add((String) kv[i], (com.google.gson.JsonElement) v);
            else o.addProperty((String) kv[i], v == null ? null : String.valueOf(v));
        }
        return o;
    }

    private static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object i : items) {
            if (i instanceof com.google.gson.JsonElement) a.add((com.google.gson.JsonElement) i);
            else a.add(String.valueOf(i));
        }
        return a;
    }

    static void register(StandInServer s) {
        TASKS.clear(); // a new server has made nothing yet
        s.route("/standin/media", r -> {
            byte[] b = clip("mp4".equals(r.get("kind", "m4a")) ? "mp4" : "m4a");
            return b != null ? b : StandInServer.reply(0, "no media here", null);
        });
        drawing(s);
        chat(s);
        music(s);
        ppt(s);
        redraw(s);
        enhance(s);
        muscle(s);
        account(s);
        reports(s);
        bless(s);
    }

    // ---- blessing video: the examples (templates) of the blessing home ----
    private static void bless(StandInServer s) {
        s.route("/papp/ai_greet/template_list", r -> {
            JsonArray list = new JsonArray();
            String[][] ex = {{"31", "新年快乐，万事如意！", "恭喜发财"}, {"32", "祝您身体健康，阖家幸福！", "新年好"}};
            for (String[] e : ex) {
                list.add(obj("id", Integer.parseInt(e[0]), "description", e[1], "imgUrl", pic("bless " + e[0]),
                        "videoUrl", media("mp4", "bless " + e[0]), "audioUrl", media("m4a", "bless " + e[0]),
                        "timberId", "t1", "timberIcon", pic("timbre t1"),
                        "bagAudioId", 1, "bagAudioTitle", e[2], "bagAudioUrl", media("m4a", e[2])));
            }
            return list;
        });
    }

    // ---- AI drawing: styles, example types and words, portfolio ----
    private static final String[][] PIC_TYPES = {
            {"6", "真实女生"}, {"7", "动漫美女"}, {"8", "动漫CG"}, {"9", "绝美风景"},
            {"10", "动漫男生"}, {"11", "可爱宇宙"}, {"12", "幻想世界"}, {"13", "真实男生"}};
    private static final String[] PIC_STYLES = {"二次元", "写实", "国风", "3D卡通", "油画", "赛博朋克"};

    private static JsonObject example(int id, int type, String title) {
        String words = title + "，高清细节，柔和光线，精致构图";
        return obj("id", id, "type", type, "description", words, "proportion", "9:16", "showImgUrl", pic(words));
    }

    private static void drawing(StandInServer s) {
        s.route("/papp/ai_img/v2/query_video_style", r -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < PIC_STYLES.length; i++) {
                list.add(obj("videoStyle", i + 1, "videoStyleStr", PIC_STYLES[i], "icon", pic("style " + PIC_STYLES[i]), "supportSelectCharacter", 0));
            }
            return list;
        });
        s.route("/papp/ai_img/quatetor/query_pre_type", r -> {
            JsonArray list = new JsonArray();
            for (String[] t : PIC_TYPES) list.add(obj("collectionType", Integer.parseInt(t[0]), "icon", pic("type " + t[1]), "title", t[1]));
            return list;
        });
        // one example for the tapped type (scene = its collectionType)
        s.route("/papp/ai_img/query_pre_words", r -> {
            String scene = r.get("scene", "6");
            String title = "灵感";
            for (String[] t : PIC_TYPES) if (t[0].equals(scene)) title = t[1];
            return example(Math.abs(scene.hashCode() % 1000), 2, title);
        });
        s.route("/papp/ai_img/query_pre_words_random", r -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < 4; i++) {
                String[] t = PIC_TYPES[(int) (Math.random() * PIC_TYPES.length)];
                list.add(example(100 + i, 2, t[1]));
            }
            return list;
        });
        s.route("/papp/ai_img/portfolio", r -> {
            int type = Integer.parseInt(r.get("type", "1").replaceAll("\\D", "").isEmpty() ? "1" : r.get("type", "1").replaceAll("\\D", ""));
            JsonArray list = new JsonArray();
            for (int i = 0; i < PIC_TYPES.length; i++) list.add(example(i + 1, type, PIC_TYPES[i][1]));
            return list;
        });
        s.route("/papp/ai_img/like_or_dislike", r -> null);
        s.route("/papp/ai_img/trigger_payment", r -> null);
    }

    // ---- assistant chat: catalogues, scenes, recommendations, text audit, counts ----
    private static final String[][] CHAT_SCENES = {
            {"chat_free", "自由聊天"}, {"chat_write", "写作助手"}, {"chat_translate", "翻译助手"}, {"chat_code", "编程助手"}};
    private static final String[][] WRITE_SCENES = {
            {"工作", "write_report", "工作总结", "按要点写一份工作总结"},
            {"工作", "write_mail", "邮件", "写一封得体的工作邮件"},
            {"生活", "write_wish", "祝福语", "给亲友写一段祝福语"},
            {"学习", "write_essay", "作文", "按题目写一篇作文"}};

    private static String tagOf(String sceneKey) {
        for (String[] c : CHAT_SCENES) if (c[0].equals(sceneKey)) return c[1];
        for (String[] w : WRITE_SCENES) if (w[1].equals(sceneKey)) return w[2];
        return sceneKey;
    }

    private static void chat(StandInServer s) {
        s.route("/papp/getchatdir", r -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < CHAT_SCENES.length; i++) {
                list.add(obj("chatId", i + 1, "sceneKey", CHAT_SCENES[i][0], "tag", CHAT_SCENES[i][1], "iconUrl", pic("chat " + CHAT_SCENES[i][1]), "chatcategory", 0));
            }
            return list;
        });
        s.route("/papp/getchatscene", r -> {
            String tag = tagOf(r.get("sceneKey", "chat_free"));
            JsonArray words = arr(
                    obj("word", "用" + tag + "帮我想个点子", "wordType", 0, "inputType", 0, "inputTitle", ""),
                    obj("word", tag + "能做什么？", "wordType", 0, "inputType", 0, "inputTitle", ""),
                    obj("word", "请输入你的问题", "wordType", 1, "inputType", 1, "inputTitle", tag));
            return obj("titles", arr(obj("title", tag, "words", words)));
        });
        s.route("/papp/getwritedir", r -> {
            Map<String, JsonArray> groups = new java.util.LinkedHashMap<>();
            for (String[] w : WRITE_SCENES) {
                groups.computeIfAbsent(w[0], k -> new JsonArray()).add(obj("sceneKey", w[1], "tag", w[2], "title", w[3]));
            }
            JsonArray list = new JsonArray();
            groups.forEach((parent, child) -> list.add(obj("parentTag", parent, "childDir", child)));
            return list;
        });
        s.route("/papp/getwritescene", r -> {
            String key = r.get("sceneKey", "write_report");
            String tag = tagOf(key);
            return obj("preKey", key, "templateList", arr(
                    obj("title", tag + "（简洁版）", "template", "一、" + tag + "概述\n二、主要内容\n1. 【要点一】\n2. 【要点二】\n三、结语", "bodyUrl", ""),
                    obj("title", tag + "（详细版）", "template", "一、背景\n·" + tag + "的起因\n二、过程\n1. 做了什么\n2. 结果如何\n三、总结与计划\n·下一步安排", "bodyUrl", "")));
        });
        // the greeting examples (type 3) go on through the questions, three a time, at each refresh
        AtomicInteger greetings = new AtomicInteger();
        s.route("/papp/ai_box/send_recommend_msg", r -> {
            String tag = tagOf(r.get("sceneKey", ""));
            String[] asks = {"继续说说%s的细节", "能举个例子吗？", "帮我总结成三点", "%s开头怎么写？", "%s有哪些常见误区？", "给我一份%s的提纲"};
            int from = "3".equals(r.get("type", "")) ? 3 * greetings.getAndIncrement() : 0;
            List<String> list = new ArrayList<>();
            for (int i = 0; i < 3; i++) list.add(String.format(asks[(from + i) % asks.length], tag));
            return list;
        });
        // text audit: every text passes (the stand-in keeps no risk words)
        s.route("/papp/ali/text_audit_v3", r -> obj("isPass", true, "label", 0,
                "contentType", Integer.parseInt(r.get("type", "0").matches("-?\\d+") ? r.get("type", "0") : "0"), "riskWords", new JsonArray()));
        s.route("/papp/reportaiboxusecount", r -> "");
        s.route("/papp/ai_box/like_or_dislike", r -> null);
        s.route("/papp/ai_box/review_refusal_report", r -> "");
    }

    // ---- AI music: each task makes two songs; query_schedule goes 0, 50, 100 ----
    private static String emotionOf(String text) {
        return text.matches(".*(悲|伤|离|泪|思念|孤).*") ? "伤感" : text.matches(".*(爱|甜|心动).*") ? "浪漫" : "快乐";
    }

    private static String genreOf(String text) {
        return text.matches(".*(摇滚|rock).*") ? "摇滚" : text.matches(".*(民谣|吉他).*") ? "民谣" : text.matches(".*(古风|江湖|诗).*") ? "古风" : "流行";
    }

    private static JsonObject song(Task t, int n, int taskStatus) {
        String prompt = t.in("prompt", t.in("title", "一首歌"));
        String title = t.in("title", prompt.length() > 8 ? prompt.substring(0, 8) : prompt) + (n == 2 ? "（二）" : "");
        String words = t.in("words", "");
        boolean done = taskStatus == 100;
        return obj("id", t.id * 10 + n, "taskId", t.taskId, "taskStatus", taskStatus, "status", 0, "canRetry", 0, "failReason", "",
                "absoluteMusic", !words.isEmpty() || "".equals(t.in("prompt", "")) ? 1 : 0, "audioLikeOrDislike", 0, "promptLikeOrDislike", 0,
                "duration", done ? 2 : 0, "addTime", t.added, "audioUrl", done ? media("m4a", t.taskId + "-" + n) : "",
                "coverUrl", done ? pic(title) : "", "title", title, "tags", t.in("style", genreOf(prompt)) + "," + t.in("mood", emotionOf(prompt)),
                "prompt", words.isEmpty() ? prompt : words, "inspiration", t.in("sense", ""), "musicGenre", t.in("style", genreOf(prompt)),
                "musicEmotions", t.in("mood", emotionOf(prompt)), "instrument", "钢琴", "rhythm", t.in("tempo", "中速"), "timbre", "女声");
    }

    private static void music(StandInServer s) {
        s.route("/papp/ai_audio/setting_info", r -> obj(
                "genreList", arr("流行", "摇滚", "民谣", "古风", "电子"),
                "emotionList", arr("快乐", "伤感", "浪漫", "激昂", "治愈")));
        s.route("/papp/ai_audio/rec_genre_emotion", r -> {
            String content = dec(r.get("content", ""));
            return obj("musicGenre", genreOf(content), "musicEmotions", emotionOf(content));
        });
        // the script report gives the task that start_task (scriptId = its taskId) then runs; until then it is no song
        s.route("/papp/ai_audio/report_task", r -> {
            Task t = newTask("script", r);
            t.in.put("prompt", dec(r.get("scriptContent", "")));
            // a song with words sends its lyrics in the style field (instrumental music sends none)
            String words = t.in.remove("style");
            t.in.put("words", words == null ? "" : dec(words));
            return obj("taskList", arr(song(t, 1, 0), song(t, 2, 0)));
        });
        s.route("/papp/ai_audio/start_task", r -> {
            Map<String, String> in = new java.util.HashMap<>(r.values);
            in.replaceAll((k, v) -> dec(v));
            Task script = task("script", in.getOrDefault("scriptId", ""));
            Task t = script == null ? new Task("music", NEXT_ID.getAndIncrement(), in) : new Task("music", script.id, script.in);
            TASKS.put(t.taskId, t);
            return obj("taskList", arr(song(t, 1, 0), song(t, 2, 0)));
        });
        s.route("/papp/ai_audio/query_schedule", r -> {
            Task t = task("music", r.get("taskId", ""));
            if (t == null) return StandInServer.reply(0, "无法获取任务请稍后重试!", null);
            int state = step(t, 0, 50, 100);
            return obj("taskList", arr(song(t, 1, state), song(t, 2, state)));
        });
        s.route("/papp/ai_audio/music_detail", r -> {
            String id = r.get("id", "0");
            int songId = id.matches("\\d+") ? Integer.parseInt(id) : 0;
            for (Task t : tasks("music")) {
                if (t.id == songId / 10) return song(t, songId % 10 == 2 ? 2 : 1, current(t, 0, 50, 100));
            }
            return StandInServer.reply(0, "歌曲不存在", null);
        });
        s.route("/papp/ai_audio/like_or_dislike", r -> null);
        // deletes the songs in ids (a song's id is its task's id * 10 + 1 or 2)
        s.route("/papp/ai_audio/del", r -> {
            for (String id : r.get("ids", "").split(",")) {
                for (Task t : tasks("music")) if (id.equals(String.valueOf(t.id * 10 + 1)) || id.equals(String.valueOf(t.id * 10 + 2))) t.in.put("deleted" + id.charAt(id.length() - 1), "1");
            }
            return null;
        });
        // the history pager's tabs (HomeTab ids of the functions that have a history page); isTip 0 none, 1 making,
        // 2 made (music and PPT tasks kept here)
        s.route("/papp/listappfuninfo", r -> {
            Object[][] tabs = {{6, "一键成曲", "music"}, {10, "一键PPT", "ppt"},
                    {14, "照片跳舞", ""}, {15, "口播视频", ""}, {16, "照片唱歌", ""}, {17, "局部重绘", ""}, {18, "图像增强", ""}, {11, "一键增肌", ""}, {19, "新春祝福", ""}};
            JsonArray list = new JsonArray();
            list.add(VideoRoutes.tab(3, "一键成片", "video"));
            list.add(VideoRoutes.tab(20, "混剪视频", "montage"));
            list.add(VideoRoutes.tab(9, "视频生成", "imgvideo"));
            for (Object[] tab : tabs) {
                List<Task> made = tasks((String) tab[2]);
                long making = made.stream().filter(t -> t.queries < 2).count();
                int tip = VideoRoutes.tip((Integer) tab[0], made.size() - (int) making, (int) making);
                list.add(obj("funId", tab[0], "appFunTypeId", tab[0], "funName", tab[1], "taskNum", made.size(), "isTip", tip));
            }
            return list;
        });
        s.route("/papp/ai_audio/music_list", r -> {
            JsonArray list = new JsonArray();
            if (r.get("lastTime", "").isEmpty()) {
                for (Task t : tasks("music")) for (int n = 1; n <= 2; n++) if (t.in("deleted" + n, "").isEmpty()) list.add(song(t, n, current(t, 0, 50, 100)));
            }
            return obj("next", false, "musicList", list);
        });
    }

    // ---- AI PPT: topics, templates, outline, task (50, then 100) ----
    private static final String[] PPT_TAGS = {"全部", "商务", "教育", "简约", "创意"};

    private static JsonObject pptTask(Task t, int taskStatus) {
        String title = t.in("title", "演示文稿");
        JsonArray pages = new JsonArray();
        if (taskStatus == 100) for (int i = 1; i <= 4; i++) pages.add(pic(title + " 第" + i + "页"));
        return obj("id", t.id, "taskId", t.taskId, "title", title, "coverUrl", taskStatus == 100 ? pic(title + " 第1页") : "",
                "url", taskStatus == 100 ? pic(title + " 第1页") : "", "status", 0, "v", 1, "failReason", "", "preDoneTime", 30,
                "addTime", t.added, "lastTime", t.added, "likeOrDislike", 0, "taskStatus", taskStatus, "canRetry", 0, "pptImgList", pages);
    }

    private static void ppt(StandInServer s) {
        s.route("/papp/ai_ppt/inspiration_list", r -> {
            JsonArray list = new JsonArray();
            for (String c : new String[]{"职业生涯规划", "自我介绍", "生态环境保护倡议", "年度工作总结", "春节传统习俗"}) list.add(obj("content", c));
            return list;
        });
        s.route("/papp/ai_ppt/template_tags", r -> arr((Object[]) PPT_TAGS));
        java.util.function.Function<StandInServer.Req, Object> templates = r -> {
            String tag = r.get("tag", "全部");
            JsonArray list = new JsonArray();
            for (int i = 1; i <= 4; i++) {
                String name = ("全部".equals(tag) || tag.isEmpty() ? PPT_TAGS[i] : tag) + "模板" + i;
                list.add(obj("templateId", "tpl" + Math.abs((tag + i).hashCode() % 10000), "templateName", name, "taskId", "",
                        "videoUrl", media("mp4", name), "templateImgUrls", arr(pic(name + " 封面"), pic(name + " 内页1"), pic(name + " 内页2"), pic(name + " 内页3"), pic(name + " 内页4")), "v", 1));
            }
            return list;
        };
        s.route("/papp/ai_ppt/template_list", templates);
        s.route("/papp/ai_ppt/v2/template_list", templates);
        // the topic report gives the task whose outline is organised and which is then started
        s.route("/papp/ai_ppt/report", r -> {
            Task t = newTask("ppt", r);
            String topic = dec(t.in("userContent", "演示文稿"));
            t.in.put("title", topic.length() > 20 ? topic.substring(0, 20) : topic);
            return obj("taskId", t.taskId);
        });
        s.route("/papp/ai_ppt/organize_outline", r -> {
            Task t = task("ppt", r.get("taskId", ""));
            String text = dec(r.get("outline", "")).trim();
            String title = t != null ? t.in("title", "演示文稿") : "演示文稿";
            List<String> out = new ArrayList<>();
            List<String> chapters = new ArrayList<>();
            for (String line : text.split("\\r?\\n")) {
                String l = line.trim();
                int level = 0;
                while (level < l.length() && l.charAt(level) == '#') level++;
                String body = l.substring(level).replaceAll("^[\\s*\\-\\d.、]+", "").trim();
                if (body.isEmpty()) continue;
                if (level == 1 && out.isEmpty()) title = body;
                else if (level >= 2 && level <= 4) out.add("*".repeat(level) + body);
                else if (level == 0 && chapters.size() < 5) chapters.add(body);
            }
            if (out.isEmpty()) {
                if (chapters.isEmpty()) chapters = List.of("背景", "主要内容", "总结");
                for (String c : chapters) {
                    String ch = c.length() > 20 ? c.substring(0, 20) : c;
                    out.add("**" + ch);
                    out.add("***" + ch + "：要点一");
                    out.add("***" + ch + "：要点二");
                }
            }
            if (t != null) t.in.put("title", title);
            JsonArray outline = arr("*" + title);
            for (String o : out) outline.add(o);
            return obj("outline", outline, "title", title);
        });
        s.route("/papp/ai_ppt/start_task", r -> {
            Task t = task("ppt", r.get("taskId", ""));
            if (t == null) return StandInServer.reply(0, "任务不存在，请重新生成大纲", null);
            t.in.put("started", "1");
            return obj("taskId", t.taskId);
        });
        s.route("/papp/ai_ppt/query_schedule", r -> {
            Task t = task("ppt", r.get("taskId", ""));
            if (t == null) return StandInServer.reply(0, "无法获取任务请稍后重试!", null);
            return pptTask(t, step(t, 50, 100));
        });
        s.route("/papp/ai_ppt/ppt_list", r -> {
            JsonArray list = new JsonArray();
            if (r.get("lastTime", "").isEmpty()) {
                for (Task t : tasks("ppt")) if (t.in.containsKey("started")) list.add(pptTask(t, current(t, 50, 100)));
            }
            return obj("next", false, "pptList", list);
        });
        // type 1 renames the tasks in ids to title, type 2 deletes them
        s.route("/papp/ai_ppt/modify", r -> {
            if ("2".equals(r.get("type", ""))) delete("ppt", r.get("ids", ""));
            else for (String id : r.get("ids", "").split(",")) {
                for (Task t : tasks("ppt")) if (String.valueOf(t.id).equals(id.trim())) t.in.put("title", dec(r.get("title", "")));
            }
            return null;
        });
    }

    // ---- local redraw: picture audit, start, query (50, then 100), history ----
    private static JsonObject redrawEntity(Task t, int taskStatus) {
        JsonArray imgs = new JsonArray();
        for (int i = 1; i <= 2; i++) {
            imgs.add(obj("imgUrl", taskStatus == 100 ? t.in("result" + i, "") : "", "status", taskStatus == 100 ? 4 : 1));
        }
        return obj("id", t.id, "taskId", t.taskId, "cover", taskStatus == 100 ? t.in("result1", "") : "", "canRetry", 0,
                "taskStatus", taskStatus, "status", 0, "generateTime", 10, "addTime", t.added, "queueNum", 0, "waitTime", 10,
                "isNew", 1, "failReason", "", "sizeType", 1, "imgInfos", imgs);
    }

    /** The picture sent as the part name, as RGB; the stand-in's plain picture for seed when none decodes. */
    private static java.awt.image.BufferedImage picture(StandInServer.Req r, String name, String seed) {
        java.awt.image.BufferedImage img = null;
        for (byte[] b : new byte[][]{r.files.get(name), Routes.solidPng(seed)}) {
            try {
                if (img == null && b != null) img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(b));
            } catch (java.io.IOException notAPicture) {
                // the next one
            }
        }
        java.awt.image.BufferedImage rgb = new java.awt.image.BufferedImage(img.getWidth(), img.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
        rgb.getGraphics().drawImage(img, 0, 0, null);
        return rgb;
    }

    /** Keeps a picture (its bytes, or an image as PNG) in the bucket at /android/quatetor/name; returns its address. */
    private static String keep(String name, Object picture) {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            if (picture instanceof byte[]) png.write((byte[]) picture);
            else javax.imageio.ImageIO.write((java.awt.image.RenderedImage) picture, "png", png);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        OBJECTS.put("/android/quatetor/" + name, png.toByteArray());
        return StandInServer.at("/android/quatetor/" + name);
    }

    /** The redraws of a start: the original with the smeared area (where the clip, the original with the strokes
     *  painted translucent over it, is not opaque) recoloured, its colour channels turned once per result. */
    private static void redrawn(Task t, StandInServer.Req r) {
        java.awt.image.BufferedImage original = picture(r, "originalFile", t.taskId), clip = null;
        try {
            if (r.files.containsKey("processPartFile2")) clip = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(r.files.get("processPartFile2")));
        } catch (java.io.IOException notAPicture) {
            // no strokes: the whole picture is redrawn
        }
        int w = original.getWidth(), h = original.getHeight();
        for (int i = 1; i <= 2; i++) {
            java.awt.image.BufferedImage out = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int rgb = original.getRGB(x, y) & 0xFFFFFF;
                    boolean smeared = clip == null || clip.getColorModel().hasAlpha()
                            && (clip.getRGB(x * clip.getWidth() / w, y * clip.getHeight() / h) >>> 24) < 250;
                    out.setRGB(x, y, smeared ? (rgb << 8 * i | rgb >>> 8 * (3 - i)) & 0xFFFFFF : rgb);
                }
            }
            t.in.put("result" + i, keep("redraw/" + t.taskId + "_" + i + ".png", out));
        }
    }

    private static void redraw(StandInServer s) {
        // (multipart bodies: the audit does not read the picture; every picture passes)
        s.route("/aicamera/img_audit", r -> obj("success", true, "message", "审核通过", "label", "normal"));
        java.util.function.Function<StandInServer.Req, Object> start = r -> {
            for (Task t : tasks("redraw")) {
                if (current(t, 50, 100) != 100) return obj("status", 1, "taskId", t.taskId);
            }
            Task t = newTask("redraw", r);
            redrawn(t, r);
            return obj("status", 0, "taskId", t.taskId);
        };
        s.route("/papp/part_redraw/v2/start", start);
        s.route("/papp/part_redraw/start", start);
        s.route("/papp/part_redraw/query_schedule", r -> {
            Task t = task("redraw", r.get("taskId", ""));
            if (t == null) return StandInServer.reply(0, "无法获取任务请稍后重试!", null);
            return redrawEntity(t, step(t, 50, 100));
        });
        s.route("/papp/part_redraw/list", r -> {
            JsonArray list = new JsonArray();
            String lastId = r.get("lastId", "0");
            if (lastId.equals("0") || lastId.equals("-1")) for (Task t : tasks("redraw")) list.add(redrawEntity(t, current(t, 50, 100)));
            return obj("list", list, "next", false);
        });
        java.util.function.Function<StandInServer.Req, Object> retry = r -> {
            Task t = task("redraw", r.get("taskId", ""));
            if (t == null) return StandInServer.reply(0, "任务不存在", null);
            synchronized (ToolRoutes.class) {
                t.queries = 0;
            }
            return obj("status", 0, "taskId", t.taskId);
        };
        s.route("/papp/part_redraw/retry_start", retry);
        s.route("/papp/part_redraw/v2/retry_start", retry);
        s.route("/papp/part_redraw/batch_del", r -> {
            delete("redraw", r.get("ids", ""));
            return null;
        });
    }

    // ---- picture enhance: upload credentials and object upload, create, query (50, then 100), history ----
    /** The bucket's objects by path: the pictures PUT by the app and the enhanced pictures made from them. */
    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();

    /** The picture at path brightened, kept beside it (name_enhance.ext); returns the new picture's path. */
    private static String enhanced(String path) {
        int dot = path.lastIndexOf('.');
        String out = dot > path.lastIndexOf('/') ? path.substring(0, dot) + "_enhance" + path.substring(dot) : path + "_enhance";
        byte[] in = OBJECTS.get(path);
        if (in != null) {
            try {
                java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(in));
                java.awt.image.BufferedImage rgb = new java.awt.image.BufferedImage(img.getWidth(), img.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
                rgb.getGraphics().drawImage(img, 0, 0, null);
                new java.awt.image.RescaleOp(1.2f, 40f, null).filter(rgb, rgb);
                java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                javax.imageio.ImageIO.write(rgb, "png", png);
                OBJECTS.put(out, png.toByteArray());
            } catch (Exception notAPicture) {
                OBJECTS.put(out, in);
            }
        }
        return out;
    }

    /** The photo uploaded to the bucket at url drawn flat like a cartoon (each colour channel cut to four levels),
     *  kept as draw/taskId.png; returns its address, or null when the bucket holds no picture there. */
    static String cartoon(String url, String taskId) {
        try {
            byte[] in = OBJECTS.get(URI.create(url).getPath());
            java.awt.image.BufferedImage photo = in == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(in));
            if (photo == null) return null;
            java.awt.image.BufferedImage out = new java.awt.image.BufferedImage(photo.getWidth(), photo.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < photo.getHeight(); y++) {
                for (int x = 0; x < photo.getWidth(); x++) out.setRGB(x, y, photo.getRGB(x, y) & 0xC0C0C0 | 0x202020);
            }
            return keep("draw/" + taskId + ".png", out);
        } catch (IllegalArgumentException | java.io.IOException notAPicture) {
            return null;
        }
    }

    private static void enhance(StandInServer s) {
        s.route("/papp/get_tos_sts", r -> obj("accessKeyId", "standin-key", "secretAccessKey", "standin-secret", "sessionToken", "standin-token",
                "expiredTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3_600_000L))));
        // the bucket under android/quatetor/<date>/: a PUT keeps the object, a GET gives it back; the records name
        // the objects at this server, where every loader reaches them
        String bucket = s.url();
        s.route("/android/quatetor/*", r -> {
            if (r.body.length > 0) {
                OBJECTS.put(r.path, r.body);
                return "";
            }
            byte[] b = OBJECTS.get(r.path);
            return b != null ? b : StandInServer.reply(0, "no such object: " + r.path, null);
        });
        s.route("/aicamera/enhance/create", r -> {
            for (Task t : tasks("enhance")) {
                if (current(t, 50, 100) != 100) return obj("status", 1, "taskId", t.taskId, "imgUrl", r.get("imgUrl", ""));
            }
            Task t = newTask("enhance", r);
            String path = URI.create(t.in("imgUrl", "")).getPath();
            t.in.put("original", bucket + path);
            t.in.put("result", bucket + enhanced(path));
            return obj("status", 0, "taskId", t.taskId, "imgUrl", t.in("imgUrl", ""));
        });
        s.route("/aicamera/enhance/query_schedule", r -> {
            Task t = task("enhance", r.get("taskId", ""));
            if (t == null) return StandInServer.reply(0, "任务不存在", null);
            int state = step(t, 50, 100);
            return obj("taskId", t.taskId, "imgUrl", t.in("original", ""), "prompts", "", "status", 0, "taskStatus", state,
                    "magicImgUrl", state == 100 ? t.in("result", "") : "", "failReason", "", "detailedStatus", state, "canRetry", 0);
        });
        s.route("/aicamera/enhance/list", r -> {
            JsonArray list = new JsonArray();
            if (r.get("lastTime", "").isEmpty()) {
                for (Task t : tasks("enhance")) {
                    int state = current(t, 50, 100);
                    list.add(obj("id", t.id, "taskId", t.taskId, "originalImg", t.in("original", ""), "resultImgUrl", state == 100 ? t.in("result", "") : "",
                            "status", 0, "addTime", t.added, "canRetry", 0, "taskStatus", state, "failReason", "", "detailedStatus", state));
                }
            }
            return obj("isNext", false, "list", list);
        });
        s.route("/aicamera/enhance/del", r -> {
            delete("enhance", r.get("ids", ""));
            return null;
        });
    }

    // ---- muscle: create, status (50, then 100), record, retry, delete ----
    private static JsonObject muscleItem(Task t, int taskStatus) {
        boolean done = taskStatus == 100;
        return obj("taskId", t.taskId, "taskStatus", taskStatus, "canRetry", 0, "notes", "增肌", "musclePicPath", "", "normalPicPath", "",
                "addTime", t.added, "beforeImageUrl", t.in("before", ""), "afterImageUrl", done ? t.in("after", "") : "",
                "failReason", "", "status", 0);
    }

    /** The photo made more muscular: more contrast the higher the level (1 to 4), and a tan, deeper for a man (gender 1). */
    private static java.awt.image.BufferedImage muscled(java.awt.image.BufferedImage photo, String gender, String level) {
        int l = level.matches("[1-4]") ? Integer.parseInt(level) : 1;
        float c = 1 + 0.15f * l, tan = ("1".equals(gender) ? 12 : 6) * l;
        float[] scales = {c, c, c}, offsets = {128 * (1 - c) + tan, 128 * (1 - c), 128 * (1 - c) - tan};
        return new java.awt.image.RescaleOp(scales, offsets, null).filter(photo, null);
    }

    private static void muscle(StandInServer s) {
        // the photo sent is kept as the "before"; the "after" is made from it by the chosen gender and level
        s.route("/papp/muscle_create", r -> {
            Task t = newTask("muscle", r);
            java.awt.image.BufferedImage photo = picture(r, "file", t.taskId);
            t.in.put("before", keep("muscle/" + t.taskId + "_before", r.files.containsKey("file") ? r.files.get("file") : photo));
            t.in.put("after", keep("muscle/" + t.taskId + "_after.png", muscled(photo, r.get("gender", "1"), r.get("level", "1"))));
            return obj("taskId", t.taskId);
        });
        s.route("/papp/muscle_status", r -> {
            Task t = task("muscle", r.get("taskId", ""));
            if (t == null) return StandInServer.reply(0, "任务不存在", null);
            return muscleItem(t, step(t, 50, 100));
        });
        s.route("/papp/muscle_record", r -> {
            JsonArray list = new JsonArray();
            if (r.get("lastTime", "").isEmpty()) for (Task t : tasks("muscle")) list.add(muscleItem(t, current(t, 50, 100)));
            return obj("next", false, "list", list);
        });
        s.route("/papp/muscle_retry", r -> {
            Task t = task("muscle", r.get("taskId", ""));
            if (t == null) return StandInServer.reply(0, "任务不存在", null);
            synchronized (ToolRoutes.class) {
                t.queries = 0;
            }
            return obj("taskId", t.taskId);
        });
        s.route("/papp/muscle_del", r -> {
            delete("muscle", r.get("taskIds", ""));
            return null;
        });
    }

    // ---- subscription, points (unpaid), personal center ----
    private static void account(StandInServer s) {
        s.route("/quatetor/subscribe_data", r -> obj("subscribeState", 0, "subscribeAmount", 0, "currentSubscribeAmount", 0,
                "foreverVipPrice", 0, "subscribeWeek", 0, "expiresTime", "", "canRefund", 0, "canRefundAmount", 0,
                "partRefundAmount", 0, "remainDay", 0));
        // turning auto-renewal off: a signed request is taken (the stand-in has no subscriptions to keep)
        s.route("/papp/unsignagreement", r -> r.get("sign", "").isEmpty() || r.get("timespan", "").isEmpty()
                ? StandInServer.reply(0, "签名错误", null) : null);
        s.route("/papp/logrefundreason", r -> null);
        // the refund (isRenew 0) or the whole renewal (isRenew 1) of the subscription: a signed request is taken
        s.route("/papp/ai_box/order_refund", r -> r.get("sign", "").isEmpty() || r.get("timespan", "").isEmpty()
                ? StandInServer.reply(0, "签名错误", null) : r.get("isRenew", "0"));
        s.route("/quatetor/points_use_record", r -> new JsonArray());
        s.route("/papp/usertiplist", r -> arr(obj("tip", "欢迎使用，本机替身服务暂无新的站内消息。", "dateStr", now().substring(0, 10))));
        s.route("/papp/readtip", r -> null);
        // each entry under the name the app keeps its count under (UserBean.personalCollect), which its detail page shows
        s.route("/collect/collectlist", r -> {
            String start = "启动应用时";
            JsonArray two = arr(
                    obj("name", "设备信息", "threeChildList", arr(
                            obj("name", "OAID", "purpose", "统计与归因", "scene", start),
                            obj("name", "设备操作系统", "purpose", "适配系统功能", "scene", start),
                            obj("name", "系统版本信息", "purpose", "适配系统功能", "scene", start),
                            obj("name", "屏幕分辨率", "purpose", "适配页面显示", "scene", start),
                            obj("name", "设备型号", "purpose", "适配机型", "scene", start),
                            obj("name", "IMEI", "purpose", "识别设备、保障账号安全", "scene", start),
                            obj("name", "MAC 地址", "purpose", "识别设备、保障账号安全", "scene", start),
                            obj("name", "AndroidID", "purpose", "识别设备", "scene", start))),
                    obj("name", "应用信息", "threeChildList", arr(
                            obj("name", "App名称", "purpose", "统计与归因", "scene", start),
                            obj("name", "App下载渠道", "purpose", "统计下载渠道", "scene", start),
                            obj("name", "App版本号", "purpose", "检查更新", "scene", start))),
                    obj("name", "用户内容", "threeChildList", arr(
                            obj("name", "生物信息", "purpose", "用你上传的照片、声音生成作品", "scene", "使用换脸、配音等创作功能时"))),
                    obj("name", "个人资料", "threeChildList", arr(
                            obj("name", "手机号", "purpose", "登录", "scene", "手机号登录时"))));
            return arr(obj("towChildList", two));
        });
        s.route("/kf/getKfLink", r -> "https://kf.example/standin");
        s.route("/papp/auditintofeedback", r -> null);
    }

    // ---- reports and feedback ----
    private static void reports(StandInServer s) {
        s.route("/papp/result/report", r -> "");
        s.route("/papp/v2/record/audit_log", r -> obj("offOn", 0));
        s.route("/service/commentconfig", r -> obj("isShow", 0));
        s.route("/service/commentreport", r -> null);
    }
}
