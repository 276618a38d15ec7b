package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Paths of the stand-in server for the video jobs: one-click video, image/text to video, the inspiration gallery,
 * blessing video, picture singing, picture dance, AI person and the video history. Tasks move one state per query
 * (queued, making, done); done tasks point at the stand-in pictures (pic.png) and the one stand-in video (media.mp4).
 */
final class VideoRoutes {
    private VideoRoutes() {}

    private static final AtomicInteger NEXT_ID = new AtomicInteger(90001);
    /** Tasks of every kind by task id (numeric ids as strings). */
    private static final Map<String, Task> TASKS = new ConcurrentHashMap<>();
    private static volatile byte[] video;
    /** Videos /papp/image_to_video_bgm made with a music, by the id of the task that holds each. */
    private static final Map<String, byte[]> DUBBED = new ConcurrentHashMap<>();
    /** The 配乐 list's musics by id. */
    private static final Map<Integer, byte[]> MUSICS = new ConcurrentHashMap<>();
    /** Frame pictures the user uploaded, by the id of the frame task that holds each; and each own voice reported, by its address. */
    private static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();

    /** One generation task: its kind, what it was asked for, and how far it has got. */
    static final class Task {
        final String id;
        final String kind;
        volatile String prompt;
        final String addTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        final Map<String, String> values;
        volatile int step;
        volatile boolean started;

        Task(String id, String kind, String prompt, Map<String, String> values) {
            this.id = id;
            this.kind = kind;
            this.prompt = prompt;
            this.values = new ConcurrentHashMap<>(values);
        }

        /** 0 queued (until the first query), 50 making (second), 100 done (third on). */
        int status() {
            return step <= 1 ? 0 : step == 2 ? 50 : 100;
        }

        int advance() {
            step++;
            return status();
        }

        boolean done() {
            return status() == 100;
        }
    }

    static String pic(String seed) {
        return StandInServer.at("/standin/pic.png?seed=" + URLEncoder.encode(seed, StandardCharsets.UTF_8));
    }

    static String mp4(String seed) {
        return StandInServer.at("/standin/media.mp4?seed=" + URLEncoder.encode(seed, StandardCharsets.UTF_8));
    }

    /** A gameplay's demo video, at an address that ends in .mp4 as the gallery's screens tell a video from a picture by it. */
    static String demoMp4(String seed) {
        return StandInServer.at("/standin/demo/" + URLEncoder.encode(seed, StandardCharsets.UTF_8) + ".mp4");
    }

    private static Task newTask(String kind, String prompt, StandInServer.Req r) {
        String id = String.valueOf(NEXT_ID.getAndIncrement());
        Task t = new Task(id, kind, prompt, r.values);
        TASKS.put(id, t);
        return t;
    }

    private static Task task(StandInServer.Req r, String kind, String name) {
        Task t = TASKS.get(r.get(name, ""));
        return t != null && t.kind.equals(kind) ? t : null;
    }

    /** The tasks of one kind, newest first. */
    private static List<Task> tasks(String kind) {
        List<Task> list = new ArrayList<>();
        for (Task t : TASKS.values()) if (t.kind.equals(kind)) list.add(t);
        list.sort((a, b) -> Integer.compare(Integer.parseInt(b.id), Integer.parseInt(a.id)));
        return list;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v != null) o.addProperty(k, v.toString());
        }
        return o;
    }

    private static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object o : items) {
            if (o instanceof JsonElement) a.add((JsonElement) o);
            else a.add(String.valueOf(o));
        }
        return a;
    }

    private static JsonObject fail(String msg) {
        return StandInServer.reply(0, msg, null);
    }

    /** A streamed model answer: "data: {...}" lines, the last one with isEnd; to_big_model's ends with [DONE]. */
    private static byte[] stream(String text, boolean doubao) {
        StringBuilder out = new StringBuilder();
        List<String> parts = new ArrayList<>();
        for (int i = 0; i < text.length(); i += 24) parts.add(text.substring(i, Math.min(text.length(), i + 24)));
        for (int i = 0; i < parts.size(); i++) {
            JsonObject c = obj("content", parts.get(i), "isEnd", i == parts.size() - 1);
            if (doubao) c.addProperty("reasoningContent", "");
            if (i == parts.size() - 1) c.addProperty("finishReason", "stop");
            out.append("data: ").append(c).append("\n\n");
        }
        if (!doubao) out.append("data: [DONE]\n\n");
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The topic inside a prompt: the text in “”, 【】 or 《》 when there is one, a random theme when it asks for one, else the prompt. */
    static String topic(String prompt) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[“【《]([^”】》]{1,40})[”】》]").matcher(prompt);
        String[] themes = {"星空下的约定", "旧书里的地图", "会说话的猫", "雨夜来信"};
        String t = m.find() ? m.group(1) : prompt.contains("随机") ? themes[new java.util.Random().nextInt(themes.length)] : prompt.trim();
        if (t.isEmpty()) t = "春天";
        return t.length() > 20 ? t.substring(0, 20) : t;
    }

    /** What the stand-in "model" writes for a prompt template (incantation id) and a keyword. */
    static String write(int incantationId, String keyword) {
        String t = topic(keyword);
        switch (incantationId) {
            case 41: case 42: case 43: case 131: case 170:
                return "《" + t + "之歌》\n***\n" + t + "在心里轻轻唱\n风吹过窗前的光\n" + t + "陪我走四方\n梦里也有它的模样\n***";
            case 46: case 48: case 49:
                return "*" + t + "\n**" + t + "概述\n***背景\n****由来\n****现状\n****意义\n****展望\n***要点\n****一\n****二\n****三\n****四\n"
                        + "**" + t + "实践\n***方法\n****准备\n****步骤\n****检查\n****总结\n***案例\n****甲\n****乙\n****丙\n****丁\n"
                        + "**" + t + "总结\n***收获\n****知识\n****经验\n****思考\n****计划\n***下一步\n****学习\n****练习\n****分享\n****复盘";
            case 57: case 58:
                return "大家好！今天想和大家聊聊" + t + "。很多朋友都问过我，" + t + "到底该怎么入门？其实很简单，先从身边的小事做起，每天坚持一点点，慢慢你就会发现变化。喜欢的话记得点个关注！";
            default:
                return "《" + t + "》\n清晨，小镇醒来，" + t + "的故事就从这里开始。主人公推开木门，阳光洒在石板路上。"
                        + "他想起昨天的约定，决定出发寻找答案。一路上，他遇见了老朋友，也遇见了难题，"
                        + "最后在夕阳下明白：" + t + "其实一直就在身边。";
        }
    }

    /** A tiny MP4 (blue, 1 s, with a tone), made once with ffmpeg; null when ffmpeg is missing. */
    static byte[] video() {
        if (video != null) return video;
        synchronized (VideoRoutes.class) {
            if (video != null) return video;
            try {
                File f = File.createTempFile("standin", ".mp4");
                Process p = new ProcessBuilder("ffmpeg", "-hide_banner", "-loglevel", "error", "-y",
                        "-f", "lavfi", "-i", "color=c=blue:s=64x64:d=1", "-f", "lavfi", "-i", "sine=f=440:d=1",
                        "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", "-movflags", "+faststart",
                        f.getPath()).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                if (p.waitFor(30, TimeUnit.SECONDS) && p.exitValue() == 0 && f.length() > 0) video = Files.readAllBytes(f.toPath());
                f.delete();
            } catch (Exception noFfmpeg) {
                return null;
            }
            return video;
        }
    }

    /** Runs ffmpeg with args, the output file last; the output's bytes, or null when ffmpeg is missing or fails. */
    private static byte[] ffmpeg(String... args) {
        try {
            File out = File.createTempFile("standin", args[args.length - 1]);
            List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-hide_banner", "-loglevel", "error", "-y"));
            cmd.addAll(List.of(args).subList(0, args.length - 1));
            cmd.add(out.getPath());
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            byte[] bytes = p.waitFor(30, TimeUnit.SECONDS) && p.exitValue() == 0 ? Files.readAllBytes(out.toPath()) : null;
            out.delete();
            return bytes == null || bytes.length == 0 ? null : bytes;
        } catch (Exception noFfmpeg) {
            return null;
        }
    }

    /** A music of the 配乐 list: a 2 s tone of its own pitch (220 Hz a step of its id), made once with ffmpeg. */
    static byte[] music(int id) {
        return id <= 0 ? null : MUSICS.computeIfAbsent(id, n -> ffmpeg("-f", "lavfi", "-i", "sine=f=" + 220 * n + ":d=2", "-c:a", "aac", ".m4a"));
    }

    /** The video with its sound replaced by the music (looped over the video's length), or null. */
    private static byte[] dub(byte[] video, byte[] music) {
        try {
            File v = File.createTempFile("standin", ".mp4"), m = File.createTempFile("standin", ".m4a");
            Files.write(v.toPath(), video);
            Files.write(m.toPath(), music);
            byte[] out = ffmpeg("-i", v.getPath(), "-stream_loop", "-1", "-i", m.getPath(), "-map", "0:v:0", "-map", "1:a:0",
                    "-c:v", "copy", "-c:a", "aac", "-shortest", "-movflags", "+faststart", ".mp4");
            v.delete();
            m.delete();
            return out;
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- gameplays

    /** Gameplays: id, name, funName (as the app's PicFunction names them), imgToVideoType, category. */
    private static final Object[][] GAMEPLAYS = {
            {101, "老照片动起来", "单图生成", 1, "图生视频"},
            {102, "双人拥抱", "双图互动", 2, "图生视频"},
            {103, "三图融合大片", "三图融合", 3, "图生视频"},
            {104, "照片跳舞", "照片跳舞", 4, "舞蹈"},
            {105, "一句话画图", "文生图", 5, "绘画"},
            {106, "照片变动漫", "图生图", 6, "绘画"},
            {107, "照片唱歌", "照片唱歌", 7, "唱歌"},
    };

    private static Object[] gameplay(int id) {
        for (Object[] g : GAMEPLAYS) if ((int) g[0] == id) return g;
        return null;
    }

    private static JsonObject gameplayVideo(Object[] g) {
        return obj("gameplayId", g[0], "gameplayName", g[1], "gameplayCoverUrl", pic("gameplay" + g[0]),
                "imgToVideoType", g[3], "newType", 0, "consumerPoints", 10, "thirdImgConsumerPoints", 5,
                "compressGameplayVideoUrl", demoMp4("gameplay" + g[0]), "useEngine", "基础版", "useEngineType", 1,
                "styleId", 0, "prompts", g[1], "preImgList", new JsonArray());
    }

    private static JsonObject inspiration(int id, String words, int videoType) {
        return obj("id", id, "inspirationWords", words, "coverImg", pic("idea" + id), "coverVideo", mp4("idea" + id),
                "inspirationType", 1, "funName", videoType == 2 ? "双图互动" : videoType == 3 ? "三图融合" : "单图生成",
                "gameplayName", "", "isPlayGame", false, "widthRatio", 3, "heightRatio", 4, "haveAudio", true,
                "tabType", 0, "assetUrl", mp4("idea" + id), "allImg", arr(java.util.stream.IntStream.range(0, videoType).mapToObj(i -> pic("idea" + id + "_" + i)).toArray()), "videoType", videoType);
    }

    private static JsonArray chips(String... namePrompt) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < namePrompt.length; i += 2) a.add(obj("name", namePrompt[i], "prompt", namePrompt[i + 1]));
        return a;
    }

    /** An image/text-to-video record as AiImgVideoHistoryEntity.ListDTO. */
    private static JsonObject imgVideo(Task t) {
        int status = t.status();
        Map<String, String> v = t.values;
        return obj("id", Integer.parseInt(t.id), "taskStatus", status, "cover", pic("video" + t.id),
                "video", status != 100 ? "" : DUBBED.containsKey(t.id) ? StandInServer.at("/standin/dubbed.mp4?id=" + t.id) : mp4("video" + t.id), "prompt", t.prompt,
                "firstImageUrl", pic("first" + t.id), "twoImageUrl", "", "threeImageUrl", "",
                "cfg", 0.5, "type", 1, "addTime", t.addTime, "musicId", num(v.get("musicId"), 0), "msg", "",
                "waitMin", status == 0 ? "1" : "0", "queueCount", status == 0 ? 1 : 0, "canRetry", 0, "failReason", "",
                "videoType", num(v.get("videoType"), 1), "videoMode", num(v.get("videoMode"), 1), "sameType", 0,
                "haveMusic", DUBBED.containsKey(t.id), "failNotes", "", "isGuru", num(v.get("isGuru"), 0), "haveAudio", false);
    }

    /** The newest redraw of one frame of a video, or null. */
    static Task frameEdit(String videoId, int sort) {
        for (Task m : tasks("frame")) if (videoId.equals(m.values.get("taskId")) && num(m.values.get("sort"), 0) == sort) return m;
        return null;
    }

    /** The picture a frame shows: its newest redraw or upload, else the one it was recomposed from, else its own. */
    static String frameImg(Task t, int sort) {
        Task m = frameEdit(t.id, sort);
        if (m != null) return UPLOADS.containsKey(m.id) ? StandInServer.at("/standin/upload?id=" + m.id) : pic("frame" + m.id);
        return t.values.getOrDefault("frameImg" + sort, pic("frame" + t.id + "_" + sort));
    }

    /** The text a frame shows: its newest edited description, else the one it was recomposed from, else its sentence. */
    static String frameText(Task t, int sort) {
        Task m = frameEdit(t.id, sort);
        if (m != null && !m.prompt.isEmpty()) return m.prompt;
        return t.values.getOrDefault("frameText" + sort, frames(t).get(sort - 1));
    }

    /** A video task's storyboard: the script's sentences, at most 3. */
    static List<String> frames(Task t) {
        List<String> out = new ArrayList<>();
        for (String p : t.prompt.split("[。！？\\n]")) if (!p.isBlank() && out.size() < 3) out.add(p.trim());
        if (out.isEmpty()) out.add(topic(t.prompt));
        return out;
    }

    static int num(String s, int orElse) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return orElse;
        }
    }

    // ---------------------------------------------------------------- one-click video

    private static JsonObject voice(int id, String type, String name) {
        return obj("id", id, "type", type, "audioType", type, "audioUrl", mp4(type + id), "briefIntroduction", name,
                "description", name, "duration", 1, "icon", pic(type + id), "isRecommend", id % 2 == 1, "status", 1,
                "scriptContent", "", "speechPitch", "1", "speechEmotion", "", "speechSpeed", "1");
    }

    /** Role words a script's characters are found by (people, then animals from the seventh). */
    private static final String[] ROLES = {"主人公", "少年", "老人", "朋友", "侦探", "书生", "小猫", "松鼠", "羊"};

    /** Mix-video scene tags: tag, name, then each character sub tag and its name. */
    private static final String[][] MIX_TAGS = {{"city", "都市", "office", "职场", "campus", "校园", "street", "街头"},
            {"nature", "自然", "mountain", "山川", "sea", "海边"}, {"random", "随机"}};

    /** A mix-video task as the app's MixVideoScheduleEntity / AiMixVideoHistoryEntity: one clip per script sentence. */
    private static JsonObject montage(Task t) {
        int status = t.status();
        Map<String, String> v = t.values;
        JsonArray clips = new JsonArray();
        for (int i = 0; i < frames(t).size(); i++) clips.add(obj("coverUrl", pic("montage" + t.id + "_" + i), "duration_ms", 1000 / frames(t).size()));
        return obj("taskId", t.id, "id", Integer.parseInt(t.id), "taskStatus", status, "canRetry", 0, "failReason", "",
                "text", t.prompt, "addTime", t.addTime, "tag1", v.get("sceneTag"), "tag2", v.get("characterTag"),
                "videoSize", v.getOrDefault("videoSize", "1"), "backgroundSoundId", num(v.get("backgroundSoundId"), 0),
                "subtitleSize", num(v.get("subtitleSize"), 0), "subtitlePosition", num(v.get("subtitlePosition"), 0),
                "speechEmotion", v.getOrDefault("speechEmotion", ""), "speechSpeed", v.getOrDefault("speechSpeed", "1"),
                "queueLeng", status == 0 ? 1 : 0, "waitTime", status == 0 ? 60000 : 0, "generateTime", 1,
                "pic_url", status == 0 ? "" : pic("montage" + t.id), "videoUrl", status == 100 ? mp4("montage" + t.id) : "",
                "duration", status == 100 ? 1000 : 0, "schedule", status,
                "aiMontageScheduleVO", obj("scheduleStatus", status == 0 ? 0 : status == 50 ? 3 : 4, "schedule", status,
                        "moveRate", status == 0 ? 0 : status == 50 ? 10 : 50, "nextTime", status == 100 ? 1 : 2),
                "aiMontageTaskTimelineVOList", status == 100 ? clips : new JsonArray());
    }

    private static JsonObject schedule(Task t) {
        int status = t.status();
        // the storyboard pictures come while the video is made: one per sentence of the script
        JsonArray boards = new JsonArray();
        List<String> lines = frames(t);
        for (int i = 0; status > 0 && i < lines.size(); i++) {
            boards.add(obj("imgUrl", frameImg(t, i + 1), "videoUrl", "", "duration", 1000 / lines.size(),
                    "storyboardContent", frameText(t, i + 1), "subtitle", frameText(t, i + 1), "modifyType", 0));
        }
        Map<String, String> v = t.values;
        return obj("taskStatus", status, "canRetry", 0, "failReason", "", "promptContent", "",
                "schedule", String.valueOf(status == 0 ? 5 : status), "waitTime", status == 100 ? "0" : "3",
                "moveDistance", "10", "intervalTime", "3", "slowDecimalPoint", false, "retryNum", 0,
                "scheduleImgUrl", pic("video" + t.id), "videoUrl", status == 100 ? mp4("video" + t.id) : "",
                "videoSize", size(num(v.get("videoSize"), 1)), "duration", "1", "isOver", status == 100 ? "1" : "0",
                "isHaveSubtitle", 1, "totalStoryboardNum", frames(t).size(), "storyboardImgListResps", boards);
    }

    private static JsonObject videoDetail(Task t) {
        int status = t.status();
        return obj("id", Integer.parseInt(t.id), "taskId", t.id, "taskStatus", status, "schedule", String.valueOf(status),
                "waitTime", 0, "duration", "1", "videoCover", pic("video" + t.id),
                "videoUrl", status == 100 ? mp4("video" + t.id) : "", "addTime", t.addTime, "title", topic(t.prompt),
                "bgmID", num(t.values.get("backgroundSoundId"), 0), "voiceID", num(t.values.get("timbreId"), 0),
                "isMixVideoStyle", false, "ownScript", 0, "mixTaskStatus", 0, "videoLikeOrDislike", 0,
                "scriptLikeOrDislike", 0, "failReason", "", "canRetry", 0);
    }

    /** Pixel size of the app's video size ids (1 9:16, 2 16:9, 3 1:1, 4 4:3, 5 3:4). */
    static String size(int id) {
        return id == 2 ? "1920*1080" : id == 3 ? "1080*1080" : id == 4 ? "1440*1080" : id == 5 ? "1080*1440" : "1080*1920";
    }

    /** The first value present among names. */
    private static String any(StandInServer.Req r, String orElse, String... names) {
        for (String n : names) {
            String v = r.get(n, null);
            if (v != null) return v;
        }
        return orElse;
    }

    // ---------------------------------------------------------------- sing, dance, person, blessing

    private static JsonObject singRecord(Task t) {
        int status = t.status();
        return obj("taskId", t.id, "msg", "", "videoUrl", status == 100 ? mp4("sing" + t.id) : "", "addTime", t.addTime,
                "singId", num(t.values.get("singId"), 2), "sameType", 0, "taskStatus", status, "auditStatus", 0,
                "generateTime", 1, "failReason", "", "queueLeng", status == 0 ? 1 : 0, "canRetry", 0, "waitTime", status == 100 ? 0 : 1);
    }

    private static JsonObject danceRecord(Task t) {
        int status = t.status();
        int style = num(t.values.get("danceId"), 1);   // the dance the record was made with: the row's cover, the player's title
        return obj("taskId", t.id, "msg", "", "videoUrl", status == 100 ? mp4("dance" + t.id) : "", "addTime", t.addTime,
                "style_id", style, "style_name", new String[]{"科目三", "甩手舞", "蹦迪"}[Math.floorMod(style - 1, 3)],
                "duration", 1, "taskStatus", status, "auditStatus", 0, "sameType", 0, "generateTime", 1, "failReason", "",
                "queueLeng", status == 0 ? 1 : 0, "canRetry", 0, "waitTime", status == 100 ? 0 : 1);
    }

    private static JsonObject personRecord(Task t) {
        int status = t.status();
        Map<String, String> v = t.values;
        return obj("id", Integer.parseInt(t.id), "figureId", num(v.get("figureId"), 0), "timbreId", num(v.get("timbreId"), 0),
                "figure_pic_url", pic("figure" + v.get("figureId")), "text", t.prompt, "taskId", t.id, "taskStatus", status,
                "schedule", status, "generateTime", 1, "queueLeng", status == 0 ? 1 : 0, "waitTime", status == 100 ? 0 : 1,
                "duration", "1", "pic_url", pic("person" + t.id), "videoUrl", status == 100 ? mp4("person" + t.id) : "",
                "addTime", t.addTime, "retryTime", "", "reason", "", "canRetry", 0, "failReason", "",
                "isPre", num(v.get("isPre"), 0));
    }

    private static JsonObject figureRecord(Task t) {
        int status = t.status();
        boolean used = tasks("person").stream().anyMatch(p -> "0".equals(p.values.get("isPre")) && t.id.equals(p.values.get("figureId")));
        return obj("id", Integer.parseInt(t.id), "taskId", t.id, "taskStatus", status, "status", 1, "schedule", status,
                "generateTime", 1, "queueLeng", status == 0 ? 1 : 0, "waitTime", status == 100 ? 0 : 1, "reason", "",
                "pic_url", pic("figure" + t.id), "sourceUrl", mp4("figure" + t.id), "used", used ? 1 : 0, "expired", 0);
    }

    /** A blessing record: status 1 (queued while queueNum>0, then making), 4 done. */
    private static JsonObject greetRecord(Task t) {
        int s = t.status();
        return obj("id", Integer.parseInt(t.id), "taskId", t.id, "videoUrl", s == 100 ? mp4("greet" + t.id) : "",
                "status", s == 100 ? 4 : 1, "addTime", t.addTime, "queueNum", s == 0 ? 1 : 0, "generateTime", 1,
                "waitTime", s == 100 ? 0 : 1, "cover", pic("greet" + t.id));
    }

    private static JsonObject preFigure(int id, String name) {
        return obj("pic_url", pic("prefigure" + id), "name", name, "id", id);
    }

    private static JsonObject timbre(int id, String name) {
        return obj("audioUrl", mp4("timbre" + id), "status", 1, "description", name, "briefIntroduction", name,
                "icon", pic("timbre" + id), "id", id, "audioType", "default_audio", "isRecommend", id == 1 ? 1 : 0);
    }

    private static JsonObject greetTimbre(int id, String timberId, String type, int status, String name) {
        return obj("id", id, "description", name, "audioUrl", status == -1 ? "" : mp4("greetvoice" + id), "icon", pic("greetvoice" + id),
                "timberId", timberId, "timberType", type, "status", status, "voiceContent", name);
    }

    private static JsonObject bagAudio(int id, String name) {
        return obj("id", id, "description", name, "audioUrl", mp4("bgm" + id), "isPlay", false, "briefIntroduction", name, "duration", 1);
    }

    private static final Map<String, Integer> LIKES = new ConcurrentHashMap<>();
    /** Blessing figures of the user: id -> [img, taskId, checks so far]. */
    private static final Map<Integer, String[]> FIGURES = new ConcurrentHashMap<>();
    /** The user's own recorded voice for blessings (clone state), once reported. */
    private static final AtomicInteger OWN_VOICE_QUERIES = new AtomicInteger(-1);
    /** Where the latest own voice reported is served: each recording has its own address, as the app caches by it. */
    private static final AtomicReference<String> OWN_VOICE = new AtomicReference<>("");

    /** A history pager tab of this server's videos: how many were asked for, and whether one is still being made
     *  (isTip 0 none, 1 making, 2 made). One-click videos count once started. */
    static JsonObject tab(int funId, String name, String kind) {
        int made = 0, making = 0;
        for (Task t : tasks(kind)) if (t.started || !kind.equals("video")) { if (t.done()) made++; else making++; }
        return obj("appFunTypeId", funId, "funId", funId, "funName", name, "taskNum", made + making, "isTip", tip(funId, made, making));
    }

    /** How many made works of each function its history tab last listed, and how many of them the user has seen
     *  there (/papp/readappfun). */
    private static final Map<Integer, Integer> LISTED = new ConcurrentHashMap<>(), SEEN = new ConcurrentHashMap<>();

    /** A tab's tip: 1 while one is being made, 2 while a made one is not seen yet, else 0. */
    static int tip(int funId, int made, int making) {
        LISTED.put(funId, made);
        if (making > 0) return 1;
        return made > SEEN.getOrDefault(funId, 0) ? 2 : 0;
    }

    static void register(StandInServer s) {
        // the stand-in's one video: pictures come from Routes' pic.png
        s.route("/standin/media.mp4", r -> {
            byte[] v = video();
            return v != null ? v : fail("no ffmpeg to make the stand-in video");
        });
        s.route("/standin/demo/*", r -> video());

        // ---- one-click video from a script
        // prompt templates by id; the app answers "data", not "result"
        s.route("/papp/ai_video/get_incantation", r -> {
            JsonArray data = new JsonArray();
            for (String id : r.get("ids", "2,19").split(",")) {
                int n = num(id, 0);
                if (n <= 0) continue;
                String text = n == 43 ? "请给我生成一段友情主题歌词。"
                        : n == 57 ? "请帮我生成一段随机内容的口播文案。"
                        : n >= 41 && n <= 42 || n == 131 ? "写一段主题为“%s”的歌词。"
                        : n >= 46 && n <= 49 ? "生成一个标题为“%s”的PPT架构。"
                        : n == 58 ? "生成一段主题为【%s】的口播文案。"
                        : n == 18 ? "随机写一个故事。"
                        : "写一个关于“%s”的故事。";
                data.add(obj("id", n, "incantation", text, "systemContent", ""));
            }
            return obj("code", 1, "msg", "success", "data", data);
        });
        // the inspiration chips file the one-click video screen downloads (labels and story ideas)
        s.route("/inspiration/json.txt", r -> {
            JsonArray labels = new JsonArray();
            JsonArray contents = new JsonArray();
            String[][] ideas = {{"热门灵感", "小镇少年在旧书里找到一张藏宝图。", "一只流浪猫陪老人度过了一个冬天。"},
                    {"玄幻", "少年误入仙山，拜师学艺三年后下山除妖。", "古剑认主，书生一夜之间成了剑仙。"},
                    {"悬疑", "雨夜，侦探收到一封没有署名的信。", "每天午夜，空房间里都会传来钢琴声。"}};
            for (int i = 0; i < ideas.length; i++) {
                labels.add(obj("id", 44 + i, "icon", "", "content", ideas[i][0], "sort", i + 1, "addTime", "2024-06-27T06:03:04.007+00:00", "type", 3));
                for (int j = 1; j < ideas[i].length; j++) contents.add(obj("content", ideas[i][j], "labelContent", ideas[i][0]));
            }
            return obj("labelList", labels, "contentList", contents);
        });
        // the AI script (and lyrics, outlines, copy): streamed, written from the keyword
        s.route("/app/to_big_model", r -> stream(write(num(r.get("incantationId", "2"), 2), r.get("keyword", "")), false));
        s.route("/papp/ai_video/query_video_style", r -> arr(
                obj("videoStyle", 14, "videoStyleStr", "万用动漫", "icon", pic("style14"), "supportSelectCharacter", 1),
                obj("videoStyle", 12, "videoStyleStr", "万用写实", "icon", pic("style12"), "supportSelectCharacter", 1)));
        s.route("/papp/ai_video/timbre_list", r -> arr(voice(1, "voice", "温柔女声"), voice(3, "voice", "沉稳男声"), voice(5, "voice", "活泼童声")));
        // a voice's listen clip (voice, emotion, speed and pitch as the voice popup sends them)
        s.route("/papp/getttslisten", r -> mp4("tts" + r.get("voiceStyle", "") + r.get("speechEmotion", "")));
        s.route("/papp/ai_video/bag_sound_list", r -> arr(voice(2, "bgm", "轻快钢琴"), voice(4, "bgm", "温暖吉他")));
        // recommended pair: background music first, then the voice
        s.route("/papp/ai_video/query_recommend_audio", r -> arr(voice(2, "bgm", "轻快钢琴"), voice(1, "voice", "温柔女声")));
        s.route("/papp/ai_video/query_timbre_emotion", r -> arr(
                obj("emotion", "neutral", "title", "平静", "icon", pic("emotion1")),
                obj("emotion", "happy", "title", "开心", "icon", pic("emotion2"))));
        // the script's characters (指定形象): each role word the script names, in the order it first names them; the
        // query adds each character's looks (the first is the one chosen, relationId)
        s.route("/papp/ai_video/extract_characters", r -> {
            String script = r.get("scriptContent", "");
            JsonArray people = new JsonArray();
            for (int n = 1; n <= ROLES.length; n++) {
                String role = ROLES[n - 1];
                if (script.contains(role)) people.add(obj("relationId", n * 10 + 1, "characterName", role, "characterType", n > 6 ? 2 : 1,
                        "animalType", n > 6 ? 1 : 0, "isPublicCharacter", 0, "isShow", 1, "icon", pic(r.get("videoStyle", "") + role + 1)));
            }
            return obj("storyType", "日常", "storyRegion", "中国", "storyTime", "现代", "peopleList", people);
        });
        s.route("/papp/ai_video/query_characters", r -> {
            JsonObject c = JsonParser.parseString(r.get("extractCharactersContent", "{}")).getAsJsonObject();
            for (JsonElement p : c.getAsJsonArray("peopleList")) {
                JsonObject o = p.getAsJsonObject();
                JsonArray looks = new JsonArray();
                for (int k = 1; k <= 3; k++) {
                    looks.add(obj("id", o.get("relationId").getAsInt() / 10 * 10 + k, "icon", pic(r.get("videoStyle", "") + o.get("characterName").getAsString() + k)));
                }
                o.add("characterList", looks);
            }
            return c;
        });
        // mix-video styles: scene tags, each with its character sub tags and their example clips ("随机" has none)
        s.route("/papp/listtag", r -> {
            JsonArray tabs = new JsonArray();
            for (String[] scene : MIX_TAGS) {
                JsonArray subs = new JsonArray();
                for (int i = 2; i < scene.length; i += 2) {
                    subs.add(obj("tag", scene[i], "tagNote", scene[i + 1], "iconUrl", pic("mixtag" + scene[i]), "videoList", arr(mp4("mixtag" + scene[i]))));
                }
                tabs.add(obj("tag", scene[0], "tagNote", scene[1], "subTagList", subs));
            }
            return tabs;
        });
        s.route("/papp/ai_video/calculate_points", r -> obj("isAbbreviated", false, "showAbbreviationButton", 0, "preConsumerPoints", 10));
        s.route("/papp/ali/text_audit_v3", r -> obj("isPass", true, "label", 0, "contentType", num(r.get("type", "0"), 0), "riskWords", new JsonArray()));
        // the script is reported (content = JSON with taskId, content, title); a new script gets a task id
        s.route("/papp/ai_video/report_task", r -> {
            JsonObject c;
            try {
                c = JsonParser.parseString(r.get("content", "{}")).getAsJsonObject();
            } catch (RuntimeException notJson) {
                c = new JsonObject();
            }
            String id = c.has("taskId") && c.get("taskId").isJsonPrimitive() ? c.get("taskId").getAsString() : "";
            String script = "";
            for (String k : new String[]{"content", "scriptContent", "scriptTheme", "theme"}) {
                if (script.isEmpty() && c.has(k) && c.get(k).isJsonPrimitive()) script = c.get(k).getAsString();
            }
            Task t = TASKS.get(id);
            if (t == null || !t.kind.equals("video")) {
                t = newTask("video", script, r);
            } else if (!script.isEmpty()) {
                t.prompt = script;
            }
            return obj("taskId", t.id);
        });
        // start_task starts the reported task; query_schedule moves it on one state per query
        s.route("/papp/ai_video/start_task", r -> {
            Task t = task(r, "video", "taskId");
            if (t == null) return fail("无法获取任务请稍后重试!");
            t.values.putAll(r.values);
            t.started = true;
            return t.id;
        });
        s.route("/papp/ai_video/query_schedule", r -> {
            Task t = task(r, "video", "taskId");
            if (t == null) return fail("无法获取任务请稍后重试!");
            t.advance();
            return schedule(t);
        });
        s.route("/papp/ai_video/task_detail", r -> {
            Task t = task(r, "video", "taskId");
            if (t == null) return fail("无法获取任务请稍后重试!");
            Map<String, String> v = t.values;
            // start_task's values under the names the detail uses (guessed: DataService is missing)
            return obj("taskId", t.id, "script", t.prompt, "ownScript", 0, "scriptLikeOrDislike", 0,
                    "backgroundSoundId", v.getOrDefault("backgroundSoundId", "2"), "backgroundSoundName", "轻快钢琴",
                    "timbreId", v.getOrDefault("timbreId", "1"), "timbreName", "温柔女声",
                    "speechEmotion", v.getOrDefault("speechEmotion", ""), "speechPitch", v.getOrDefault("speechPitch", "1"),
                    "speechSpeed", v.getOrDefault("speechSpeed", "1"), "subtitlePosition", num(v.get("subtitlePosition"), 0),
                    "subtitleSize", num(v.get("subtitleSize"), 0), "videoSize", num(v.get("videoSize"), 1),
                    "videoStyle", num(v.get("videoStyle"), 14), "isAbbreviated", num(v.get("isAbbreviated"), 0),
                    "isOpenAdjust", 0, "isMixVideoStyle", false, "isAiScript", 1);
        });
        s.route("/papp/ai_video/retry_task", r -> {
            Task t = task(r, "video", "taskId");
            if (t == null) return fail("无法获取任务请稍后重试!");
            t.step = 0;
            return t.id;
        });
        // like (1) / dislike (2) per task and step
        s.route("/papp/ai_video/like_or_dislike", r -> {
            LIKES.put(r.get("taskId", "") + "/" + r.get("step", "2"), num(r.get("likeOrDislike", "0"), 0));
            return "";
        });
        s.route("/papp/ai_video/like_or_dislike_list", r -> {
            JsonArray list = new JsonArray();
            for (String id : r.get("taskIds", "").split(",")) {
                if (!id.isEmpty()) list.add(obj("taskId", id, "likeOrDislike", LIKES.getOrDefault(id + "/" + r.get("step", "2"), 0)));
            }
            return list;
        });

        // ---- storyboard frames of a video: one frame per sentence of the script (at most 3)
        s.route("/papp/ai_video/storyboard_list", r -> {
            Task t = task(r, "video", "taskId");
            if (t == null) return fail("无法获取任务请稍后重试!");
            JsonArray list = new JsonArray();
            for (String line : frames(t)) {
                int sort = list.size() + 1;
                Task m = frameEdit(t.id, sort);
                String text = frameText(t, sort);
                list.add(obj("id", sort, "sort", sort, "screenDescription", text, "storyboard", text, "description", text,
                        "width", 540, "height", 960, "originalWidth", 540, "originalHeight", 960,
                        "status", m == null || m.done() ? 4 : 1, "fileType", 1, "modifyType", m == null ? 0 : 1,
                        "modifyType2", m == null ? 0 : num(m.values.get("modifyType"), 1), "modifyTaskId", m == null ? "" : m.id,
                        "imgUrl", frameImg(t, sort), "videoUrl", "", "prePointValue", 10, "keLingPrePointValue", 20));
            }
            return list;
        });
        s.route("/papp/ai_video/storyboard_prompt", r -> {
            Task t = task(r, "video", "taskId");
            List<String> f = t == null ? List.of() : frames(t);
            int sort = num(r.get("sort", "1"), 1);
            if (sort < 1 || sort > f.size()) return fail("分镜不存在");
            String text = frameText(t, sort); // an edited description stands for the frame's
            return obj("screenDescription", text.equals(f.get(sort - 1)) ? "画面" + sort + "：" + text : text);
        });
        // a frame redrawn from a description (modifyType 1 picture, 2 video): a "frame" task, made after a few queries
        s.route("/papp/ai_video/modify_storyboard", r -> {
            Task t = task(r, "video", "taskId");
            if (t == null) return fail("无法获取任务请稍后重试!");
            return obj("taskId", newTask("frame", r.get("description", ""), r).id);
        });
        // a frame's picture replaced by the user's own (multipart file, sort, taskId): a finished "frame" task showing the upload
        s.route("/papp/ai_video/modify_local/upload_commit", r -> {
            Task t = task(r, "video", "taskId");
            byte[] file = r.files.get("file");
            if (t == null || file == null || file.length == 0) return fail("图片上传失败，请重试");
            Task m = newTask("frame", "", r);
            m.step = 3;
            UPLOADS.put(m.id, file);
            return "";
        });
        s.route("/standin/upload", r -> UPLOADS.get(r.get("id", "")));
        s.route("/papp/ai_video/query_modify_schedule", r -> {
            Task m = task(r, "frame", "taskId");
            if (m == null) return fail("无法获取任务请稍后重试!");
            m.advance();
            int status = m.done() ? 4 : 1;
            return obj("status", status, "modifyType", num(r.get("modifyType", "1"), 1), "imgList", arr(obj("id", Integer.parseInt(m.id),
                    "sort", num(m.values.get("sort"), 1), "status", status, "imgUrl", pic("frame" + m.id), "videoUrl", "", "description", m.prompt)));
        });
        // recomposing makes a new started video task from the old one's script and the chosen voice and music
        s.route("/papp/ai_video/composite_video", r -> {
            Task old = task(r, "video", "taskId");
            if (old == null) return fail("无法获取任务请稍后重试!");
            Task t = newTask("video", old.prompt, r);
            t.values.putAll(old.values);
            t.values.putAll(r.values);
            for (int sort = 1; sort <= frames(old).size(); sort++) { // made from the old frames, edits included
                t.values.put("frameImg" + sort, frameImg(old, sort));
                t.values.put("frameText" + sort, frameText(old, sort));
            }
            t.started = true;
            return obj("taskId", t.id);
        });

        // ---- video history
        // the history pager's tabs (function id, name, tip: 0 none, 1 making, 2 made); the video tab counts the started videos
        s.route("/papp/ai_video/history_list", r -> {
            JsonArray list = new JsonArray();
            for (Task t : tasks("video")) if (t.started) list.add(videoDetail(t));
            return obj("videoInfoList", list, "isNext", false);
        });
        // finished videos of one style (the sequel picker)
        s.route("/papp/ai_video/model_history_list", r -> {
            JsonArray list = new JsonArray();
            for (Task t : tasks("video")) {
                if (!t.started || !t.done() || num(t.values.get("videoStyle"), 14) != num(r.get("videoStyle", "14"), 14)) continue;
                list.add(obj("id", Integer.parseInt(t.id), "taskId", t.id, "videoCover", pic("video" + t.id),
                        "videoUrl", mp4("video" + t.id), "videoSize", size(num(t.values.get("videoSize"), 1)), "names", arr(), "isChoose", false));
            }
            return obj("list", list, "next", false);
        });
        s.route("/papp/ai_video/del", r -> {
            for (String id : any(r, "", "taskId", "taskIds").split(",")) {
                Task t = TASKS.get(id.trim());
                if (t != null && t.kind.equals("video")) TASKS.remove(t.id);
            }
            return "";
        });
        // mix video (montage): a script cut to clips of the chosen scene and character tags; a "montage" task
        s.route("/papp/submitmontagetask", r -> {
            if (r.get("scriptContent", "").isBlank()) return fail("请输入剧本");
            String scene = r.get("sceneTag", "");
            boolean known = false;
            for (String[] tags : MIX_TAGS) {
                if (!tags[0].equals(scene)) continue;
                known = tags.length == 2; // a scene without sub tags takes any character
                for (int i = 2; i < tags.length; i += 2) known |= tags[i].equals(r.get("characterTag", ""));
            }
            if (!known) return fail("请选择混剪风格");
            return newTask("montage", r.get("scriptContent", ""), r).id;
        });
        // the task's progress, one state per query (queued, making, done)
        s.route("/papp/getmontagetaskinfo", r -> {
            Task t = task(r, "montage", "taskId");
            if (t == null) return fail("无法获取任务请稍后重试!");
            t.advance();
            return montage(t);
        });
        // the user's mix videos, newest first; the page after taskId (the last one shown) holds the older ones
        s.route("/papp/listmontagetaskinfo", r -> {
            JsonArray list = new JsonArray();
            int after = num(r.get("taskId", ""), 0);
            for (Task t : tasks("montage")) if (after <= 0 || Integer.parseInt(t.id) < after) list.add(montage(t));
            return list;
        });
        s.route("/papp/retrymontagetask", r -> {
            Task t = task(r, "montage", "taskId");
            if (t == null) return fail("无法获取任务请稍后重试!");
            t.step = 0;
            return t.id;
        });
        s.route("/papp/delmontagetaskinfo", r -> {
            for (String id : r.get("taskIds", "").split(",")) {
                Task t = TASKS.get(id.trim());
                if (t != null && t.kind.equals("montage")) TASKS.remove(t.id);
            }
            return "";
        });
        s.route("/papp/ai_video/stop", r -> {
            Task t = task(r, "video", "taskId");
            if (t == null) return fail("无法获取任务请稍后重试!");
            TASKS.remove(t.id);
            return "";
        });

        // ---- image / text to video
        s.route("/papp/imgtovideoconfigV5", r -> {
            JsonArray gameplays = new JsonArray();
            for (Object[] g : GAMEPLAYS) gameplays.add(gameplayVideo(g));
            JsonArray ideas = arr(inspiration(201, "小猫在花丛中奔跑", 1), inspiration(202, "海浪拍打礁石", 1), inspiration(203, "两人击掌庆祝", 2));
            JsonObject play = inspiration(103, "三图融合大片", 3); // a gameplay among the text tab's cards
            play.addProperty("isPlayGame", true);
            play.addProperty("gameplayName", "三图融合大片");
            return obj("usePoints", 10,
                    "person", chips("微笑", "人物露出自然的微笑", "挥手", "人物向镜头挥手", "眨眼", "人物轻轻眨眼"),
                    "scenery", chips("云卷云舒", "天空中的云缓缓流动", "水波荡漾", "水面泛起涟漪"),
                    "twoImage", chips("拥抱", "两人温暖地拥抱", "击掌", "两人开心地击掌"),
                    "text", chips("星空", "夜晚的星空下流星划过", "海边", "夕阳下的海边"),
                    "referenceVideos", arr(obj("labelName", "文字灵感", "inspirationList", ideas)),
                    "txtReferenceVideos", arr(inspiration(204, "夜晚的星空下流星划过", 1), play),
                    "threePictures", arr(inspiration(205, "三张照片融合成一段旅行视频", 3)),
                    "gameplayVideos", gameplays, "attributionVideos", new JsonArray());
        });
        // prompt ideas for a type (4 fills the prompt, 1 opens the list)
        s.route("/papp/img_to_video/random_inspiration", r -> arr("人物露出自然的微笑，镜头缓缓推进", "微风吹动头发，背景光影流动", "人物转身回眸，花瓣飘落"));
        s.route("/papp/img_to_video/random_inspiration_stream", r -> stream("画面中的人物露出自然的微笑，微风吹动头发，镜头缓缓推进。", true));
        // submit (multipart: the stand-in can't read its fields, so prompt and type fall back)
        s.route("/papp/image_to_video", r -> Integer.parseInt(newTask("imgvideo", r.get("prompt", "图生视频"), r).id));
        // one task by id (the poller), or the history list (lastId)
        s.route("/papp/image_to_video_record", r -> {
            JsonArray list = new JsonArray();
            String id = r.get("id", "0");
            if (!id.equals("0")) {
                Task t = task(r, "imgvideo", "id");
                if (t == null) return fail("无法获取任务请稍后重试!");
                t.advance();
                list.add(imgVideo(t));
            } else if (num(r.get("page", "0"), 0) == 0) {
                // the history's "page" is the last id shown: all records come on the first page
                for (Task t : tasks("imgvideo")) {
                    if (!t.done()) t.advance();
                    list.add(imgVideo(t));
                }
            }
            return obj("next", false, "list", list);
        });
        // the music popup parses a whole envelope with its own list shape
        s.route("/papp/backgroundmusic", r -> arr(
                obj("typeName", "轻松", "musicList", arr(obj("id", 1, "name", "轻快钢琴", "url", StandInServer.at("/standin/music.m4a?id=1"), "selectState", false, "playing", false),
                        obj("id", 2, "name", "温暖吉他", "url", StandInServer.at("/standin/music.m4a?id=2"), "selectState", false, "playing", false))),
                obj("typeName", "欢快", "musicList", arr(obj("id", 3, "name", "节日鼓点", "url", StandInServer.at("/standin/music.m4a?id=3"), "selectState", false, "playing", false)))));
        s.route("/standin/music.m4a", r -> music(num(r.get("id", "0"), 0)));
        s.route("/standin/dubbed.mp4", r -> DUBBED.get(r.get("id", "")));
        // 视频作品配乐: a new video task in the history, the sent video (else the task's own) with the chosen music
        s.route("/papp/image_to_video_bgm", r -> {
            Task old = task(r, "imgvideo", "taskId");
            byte[] source = r.files.get("files");
            if (source == null && old != null) source = DUBBED.containsKey(old.id) ? DUBBED.get(old.id) : video();
            byte[] music = music(num(r.get("musicId", "0"), 0));
            if (source == null || music == null) return fail(source == null ? "无法获取任务请稍后重试!" : "请选择背景音乐");
            byte[] dubbed = dub(source, music);
            if (dubbed == null) return fail("配乐失败，请稍后重试");
            Task t = newTask("imgvideo", old != null ? old.prompt : "视频配乐", r);
            if (old != null) old.values.forEach(t.values::putIfAbsent);
            DUBBED.put(t.id, dubbed);
            return Integer.parseInt(t.id);
        });

        s.route("/papp/image_to_video_retry", r -> {
            Task t = task(r, "imgvideo", "id");
            if (t == null) return fail("无法获取任务请稍后重试!");
            t.step = 0;
            return Integer.parseInt(t.id);
        });
        s.route("/papp/image_to_video_del", r -> {
            for (String id : any(r, "", "ids", "id").split(",")) {
                Task t = TASKS.get(id.trim());
                if (t != null && t.kind.equals("imgvideo")) TASKS.remove(t.id);
            }
            return "";
        });
        s.route("/papp/img_to_video/report_click", r -> "");
        s.route("/papp/img_to_video/report_task", r -> "");
        // the history tab's made works are seen: its tip goes until another is made
        s.route("/papp/readappfun", r -> {
            int funId = num(r.get("funId", "0"), 0);
            SEEN.put(funId, LISTED.getOrDefault(funId, 0));
            return new JsonObject();
        });

        // ---- inspiration gallery
        s.route("/papp/ai_gameplay/list", r -> {
            Map<String, JsonArray> groups = new java.util.LinkedHashMap<>();
            JsonArray funs = new JsonArray();
            // a demo page asks for one function (funName): only its gameplays, when any match
            String fun = r.get("funName", "");
            boolean any = false;
            for (Object[] g : GAMEPLAYS) any |= fun.equals(g[2]) || fun.equals(g[4]);
            for (Object[] g : GAMEPLAYS) {
                if (any && !fun.equals(g[2]) && !fun.equals(g[4])) continue;
                groups.computeIfAbsent((String) g[4], k -> new JsonArray()).add(obj("gameplayName", g[1],
                        "compressGameplayVideoUrl", demoMp4("gameplay" + g[0]), "gameplayId", g[0], "funName", g[2],
                        "gameplayCoverUrl", pic("gameplay" + g[0])));
                if (!funs.contains(new com.google.gson.JsonPrimitive((String) g[2]))) funs.add((String) g[2]);
            }
            JsonArray infos = new JsonArray();
            groups.forEach((name, list) -> infos.add(obj("firstLevelName", name, "gameplayInfoInnerList", list)));
            return obj("funNameList", funs, "gameplayInfoList", infos);
        });
        s.route("/papp/ai_gameplay/detail", r -> {
            Object[] g = gameplay(num(r.get("gameplayId", "0"), 0));
            if (g == null) return fail("玩法不存在");
            return obj("gameplayId", g[0], "gameplayName", g[1], "consumerPoints", 10, "choicePic", pic("gameplay" + g[0]),
                    "prompts", g[1], "thirdImgConsumerPoints", 5, "newType", 0,
                    "preImgGroupList", arr(obj("sameId3", 0, "preImgList", arr(pic("pre" + g[0] + "a"), pic("pre" + g[0] + "b")))),
                    "styleId", 0, "useEngineType", 1, "useEngine", "基础版", "isTiaoShi", false, "funName", g[2]);
        });
        s.route("/papp/ai_gameplay/report_click", r -> "");

        // ---- picture singing
        // newType 0 templates are left out of the "all templates" tab
        s.route("/papp/singstyleconfig", r -> {
            JsonArray list = new JsonArray();
            String[] songs = {"七月七日晴", "苹果香", "你好运你必定好运"};
            for (int i = 0; i < songs.length; i++) {
                list.add(obj("id", i + 2, "singName", songs[i], "singCover", pic("sing" + i), "showUrl", mp4("sing" + i),
                        "sort", i + 1, "duraion", 10, "points", 10, "type", 0, "newType", 1));
            }
            return list;
        });
        // multipart: the song id and the picture can't be read by the stand-in
        s.route("/papp/submitsingtask", r -> newTask("sing", "照片唱歌", r).id);
        s.route("/papp/getsingtask", r -> {
            Task t = task(r, "sing", "taskId");
            if (t == null) return fail("无法获取任务请稍后重试!");
            t.advance();
            return singRecord(t);
        });

        // ---- picture dance: the make screen loads dancedristyleconfig
        s.route("/papp/dancedristyleconfig", r -> {
            JsonArray styles = new JsonArray();
            String[] dances = {"科目三", "甩手舞", "蹦迪"};
            for (int i = 0; i < dances.length; i++) {
                styles.add(obj("id", i + 1, "danceName", dances[i], "url", mp4("dance" + i), "videoCover", pic("dance" + i)));
            }
            return arr(obj("name", "热门", "styleVOList", styles));
        });
        s.route("/papp/dancestyleconfig", r -> {
            JsonArray styles = new JsonArray();
            String[] dances = {"科目三", "甩手舞", "蹦迪"};
            for (int i = 0; i < dances.length; i++) {
                styles.add(obj("id", i + 1, "danceName", dances[i], "url", mp4("dance" + i), "videoCover", pic("dance" + i)));
            }
            return styles;
        });
        s.route("/papp/submitdancetask", r -> newTask("dance", "照片跳舞", r).id);
        s.route("/papp/getdancetask", r -> {
            Task t = task(r, "dance", "taskId");
            if (t == null) return fail("无法获取任务请稍后重试!");
            t.advance();
            return danceRecord(t);
        });

        // ---- AI person
        s.route("/papp/humancopywritingtips", r -> arr("直播带货", "咨询播报", "教育讲解", "品牌营销宣传", "客服互动"));
        // the user's own figures: an uploaded recording is made into a figure (queued, making, done: one state a
        // query of gethumanfigure), kept and listed newest first; used once a video was asked for with it
        s.route("/papp/submithumanfigure", r -> {
            if (r.get("file", "").isEmpty()) return fail("请上传形象视频");
            return newTask("figure", r.get("file", ""), r).id;
        });
        s.route("/papp/listhumanfigure", r -> {
            JsonArray list = new JsonArray();
            for (Task t : tasks("figure")) list.add(figureRecord(t));
            return list;
        });
        s.route("/papp/gethumanfigure", r -> {
            Task t = task(r, "figure", "taskId");
            if (t == null) return fail("无法获取任务请稍后重试!");
            t.advance();
            return figureRecord(t);
        });
        s.route("/papp/delhumanfigure", r -> {
            Task t = task(r, "figure", "taskId");
            if (t != null) TASKS.remove(t.id);
            return "";
        });
        // what the recorder shows to be read aloud: three parts of two lines, read in 30 s
        s.route("/papp/gethumanoraltext", r -> obj("text", "大家好，我正在录制我的数字人形象\n请保持面部在画面中间\n\n"
                + "说话时自然地看着镜头\n语速平稳，表情放松\n\n录制满二十秒后\n点击结束完成录制", "times", 30));
        // preset figures and the voices (parsed as a whole envelope)
        s.route("/papp/gethumanprefigure", r -> obj(
                "menFigureList", arr(preFigure(1, "商务男士"), preFigure(2, "阳光青年")),
                "womenFigureList", arr(preFigure(3, "知性女士"), preFigure(4, "活力少女")),
                "timbreList", arr(timbre(1, "温柔女声"), timbre(2, "沉稳男声"))));
        s.route("/papp/submithumantask", r -> {
            String text = r.get("text", "");
            if (text.isEmpty()) return fail("请输入口播文案");
            return newTask("person", text, r).id;
        });
        s.route("/papp/gethumantask", r -> {
            Task t = task(r, "person", "taskId");
            if (t == null) return fail("无法获取任务请稍后重试!");
            t.advance();
            return personRecord(t);
        });

        // history pages of sing, dance and person (50 a page: the stand-in sends all on the first), retry, delete
        String[][] kinds = {{"sing", "singtaskhistory", "retrysingtask", "delsingtask"},
                {"dance", "dancetaskhistory", "retrydancetask", "deldancetask"},
                {"person", "humantaskhistory", "retryhumantask", "delhumantask"}};
        for (String[] k : kinds) {
            s.route("/papp/" + k[1], r -> {
                JsonArray list = new JsonArray();
                if (num(r.get("taskId", "0"), 0) != 0) return list;
                for (Task t : tasks(k[0])) {
                    list.add(k[0].equals("sing") ? singRecord(t) : k[0].equals("dance") ? danceRecord(t) : personRecord(t));
                }
                return list;
            });
            s.route("/papp/" + k[2], r -> {
                Task t = task(r, k[0], "taskId");
                if (t == null) return fail("无法获取任务请稍后重试!");
                t.step = 0;
                return t.id;
            });
            s.route("/papp/" + k[3], r -> {
                for (String id : any(r, "", "taskIds", "ids", "taskId").split(",")) {
                    Task t = TASKS.get(id.trim());
                    if (t != null && t.kind.equals(k[0])) TASKS.remove(t.id);
                }
                return "";
            });
        }
        s.route("/papp/canceldancetask", r -> {
            Task t = task(r, "dance", "taskId");
            if (t != null) TASKS.remove(t.id);
            return "";
        });

        // ---- blessing video
        // the first scene is the default one the app takes off the list
        s.route("/papp/ai_greet/scene_list", r -> arr(
                obj("scene", "新春祝福", "incantation", ""),
                obj("scene", "给长辈", "incantation", "写一段给长辈的新春祝福，50字以内。"),
                obj("scene", "给朋友", "incantation", "写一段给朋友的新春祝福，50字以内。")));
        // voices (the first is the user's own voice slot, the next the default voice, the rest preset timbres known
        // by their timberId) and background music
        s.route("/papp/ai_greet/audio_list", r -> {
            int own = OWN_VOICE_QUERIES.get();
            JsonObject ownSlot = greetTimbre(0, "owner", "owner_clone", own < 0 ? -1 : own == 0 ? 1 : 4, "我的声音");
            if (own > 0) ownSlot.addProperty("audioUrl", StandInServer.at(OWN_VOICE.get()));
            return obj("timbres", arr(ownSlot, greetTimbre(1, "t1", "default_audio", 4, "温柔女声"), greetTimbre(2, "t2", "", 4, "喜庆男声")),
                    "bagAudios", arr(bagAudio(1, "恭喜发财"), bagAudio(2, "新年好")));
        });
        // the user's own voice: doing on the first query after a recording, then done
        s.route("/papp/ai_greet/query_audio_schedule", r -> {
            int n = OWN_VOICE_QUERIES.get();
            if (n >= 0) n = OWN_VOICE_QUERIES.incrementAndGet();
            int status = n < 0 ? -1 : n <= 1 ? 1 : 4;
            return obj("id", 0, "audioUrl", status == 4 ? StandInServer.at(OWN_VOICE.get()) : "", "status", status);
        });
        // the text the user reads aloud for the own voice
        s.route("/papp/gettimbretext", r -> obj("ttid", 1, "text", "新年到，祝你身体健康，万事如意，阖家幸福。"));
        s.route("/papp/ai_greet/report_self_audio", r -> {
            int id = NEXT_ID.getAndIncrement();
            String name = r.get("audioFile", "");
            String at = "/standin/ownvoice/" + id + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
            UPLOADS.put(at, r.files.getOrDefault("audioFile", new byte[0]));
            OWN_VOICE.set(at);
            OWN_VOICE_QUERIES.set(0);
            return obj("id", id, "audioUrl", "", "status", 1);
        });
        s.route("/standin/ownvoice/*", r -> UPLOADS.get(r.path));
        s.route("/papp/ai_greet/figure_list", r -> {
            JsonArray list = new JsonArray();
            FIGURES.forEach((id, f) -> list.add(obj("id", id, "img", f[0], "status", num(f[2], 0) > 0 ? 1 : 0, "taskId", f[1])));
            return obj("next", false, "figureList", list);
        });
        // upload (multipart): the figure is checked by chech_face, done on the first check
        s.route("/papp/ai_greet/upload_figure", r -> {
            int id = NEXT_ID.getAndIncrement();
            String taskId = "figure" + id;
            FIGURES.put(id, new String[]{pic(taskId), taskId, "0"});
            return obj("status", 0, "taskId", taskId);
        });
        s.route("/papp/ai_greet/chech_face", r -> {
            String taskId = r.get("taskId", "");
            for (String[] f : FIGURES.values()) {
                if (f[1].equals(taskId)) {
                    f[2] = String.valueOf(num(f[2], 0) + 1);
                    return obj("status", 1, "taskId", taskId);
                }
            }
            return fail("无法获取任务请稍后重试!");
        });
        s.route("/papp/ai_greet/del_figure", r -> {
            for (String id : r.get("ids", "").split(",")) FIGURES.remove(num(id, -1));
            return "";
        });
        s.route("/papp/ai_greet/start_task", r -> {
            String text = java.net.URLDecoder.decode(r.get("description", ""), StandardCharsets.UTF_8);
            // a recorded own voice (audioType 3) carries no text
            if (text.isEmpty() && !r.get("audioType", "").equals("3")) return fail("请输入祝福语");
            return obj("taskId", newTask("greet", text, r).id);
        });
        s.route("/papp/ai_greet/query_schedule", r -> {
            Task t = task(r, "greet", "taskId");
            if (t == null) return fail("无法获取任务请稍后重试!");
            t.advance();
            return greetRecord(t);
        });
        s.route("/papp/ai_greet/list", r -> {
            JsonArray list = new JsonArray();
            for (Task t : tasks("greet")) list.add(greetRecord(t));
            return obj("greetRespList", list);
        });
        s.route("/papp/ai_greet/retry_task", r -> {
            Task t = task(r, "greet", "taskId");
            if (t == null) return fail("无法获取任务请稍后重试!");
            t.step = 0;
            return "";
        });
        s.route("/papp/ai_greet/del", r -> {
            for (String id : any(r, "", "taskIds", "ids", "taskId").split(",")) {
                Task t = TASKS.get(id.trim());
                if (t != null && t.kind.equals("greet")) TASKS.remove(t.id);
            }
            return "";
        });
    }
}
