/*
 * Shows a scrolling barrage of short comments. Each entry is inflated into a view with an avatar
 * and text, placed on a random horizontal lane that differs from the previous one, and slid at
 * constant speed from the widget's right edge past its left edge. The constructor fills
 * `categories` with canned CommentEntity lists keyed by Chinese feature labels, but playback reads
 * only `comments`, `currentIndex` and `running`. A Handler message loop drives playback:
 * CODE_SHOW_COMMENT starts it, CODE_NEXT_COMMENT shows one entry and reschedules itself after a
 * random pause, and CODE_END either rewinds for repeat or stops. Before starting, a caller must
 * set `host` to a VipPayBarrageListener, assign `comments` and set `running` to true, ideally
 * after the first layout so that width and height are known.
 */
package com.belmevel.quatetor.widgets;

import android.app.Activity;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.personalcenter.handlers.ViewRemoveAnimListener;
import com.belmevel.quatetor.ui.VipPayBarrageListener;
import com.belmevel.baselib.entities.CommentEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends FrameLayout so each comment view is a child positioned only through setX, setY and
 * translation, not arranged by layout rules.
 */
public class QuateTorBarrageWidget extends FrameLayout {
    /**
     * Read only by showComment, which casts it to VipPayBarrageListener to reach its activity; any
     * other BarrageHost implementation fails there with ClassCastException, and a null host fails
     * with NullPointerException.
     */
    public BarrageHost host;

    /**
     * Checked before every entry; setting it false sends the next CODE_NEXT_COMMENT to CODE_END
     * instead of showing anything, while views already animating keep moving.
     */
    public boolean running;
    /**
     * The list actually played, indexed by currentIndex; null is treated like an exhausted list
     * and sends the loop to CODE_END.
     */
    public List<CommentEntity> comments;

    /**
     * Cached in onLayout; showComment uses width as each view's starting X and height to size the
     * lanes, so both read 0 until the first layout pass.
     */
    public int width;
    public int height;

    public final String tag = "QuateTorBarrageWidget";

    //弹幕相关配置
    public int displayLines = 10; //弹幕显示的行数
    /**
     * When true, CODE_END rewinds to 0 and restarts, but only if at least one entry was shown
     * since the last rewind, so an empty list does not spin.
     */
    public boolean repeat = true;//是否重复播放
    /**
     * Duration of each slide; the travel distance is fixed by screen width, so a longer time means
     * slower movement.
     */
    public long animationTime = 6 * 1000;//动画时长 ms
    /**
     * Together with maxIntervalTime, bounds the random pause between entries: the handler draws
     * from [min, max) and falls back to exactly min when max is not larger.
     */
    public long minIntervalTime = 1 * 1000;//最小弹幕生成时间
    public long maxIntervalTime = 3 * 1000;//最大弹幕生成时间

    /**
     * Created lazily in showComment and shared by every animator; linear timing keeps the speed
     * constant across the screen.
     */
    public LinearInterpolator interpolator;

    /**
     * Lane of the previous entry, 1-based; -1 means none yet, which also forces getItemRandomY's
     * loop to draw at least once.
     */
    public int lastRow = -1;
    /**
     * Index into comments of the next entry to show; advanced after each show and reset to 0 by
     * CODE_END when repeating.
     */
    public int currentIndex;

    /**
     * Only forwards to CODE_NEXT_COMMENT, so sending either code starts the loop at the current
     * index.
     */
    private static final int CODE_SHOW_COMMENT = 1000; //展示弹幕
    private static final int CODE_NEXT_COMMENT = 1001; //下一条弹幕
    /**
     * Reached whenever playback cannot continue; CODE_END decides between rewinding and stopping.
     */
    private static final int CODE_END = 1002; //Code End

    /**
     * Canned lists filled once per instance in the constructor; the playback loop never reads this
     * map, so entries reach the screen only after a list is assigned to comments.
     */
    public HashMap<String, List<CommentEntity>> categories;

    /**
     * Marker interface with no methods; the object assigned to host must still be a
     * VipPayBarrageListener for showComment to work.
     */
    public interface BarrageHost {
    }

    /**
     * Constructor used for inflation from XML; it builds every category list, including one that
     * may not be stored in the map.
     */
    public QuateTorBarrageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reassigned for each entry; every add stores the object just constructed, so reassigning
        // it does not change earlier entries.
        CommentEntity commentEntity;

        // One list per feature label; each is filled in its own block below and stored under its
        // key at the end.
        List<CommentEntity> textToVideo = new ArrayList<>();
        List<CommentEntity> textToImage = new ArrayList<>();
        List<CommentEntity> oneKeySong = new ArrayList<>();
        List<CommentEntity> imageToVideo = new ArrayList<>();
        List<CommentEntity> partialRedraw = new ArrayList<>();
        List<CommentEntity> talkingVideo = new ArrayList<>();
        List<CommentEntity> oneKeyPpt = new ArrayList<>();
        List<CommentEntity> writingAssistant = new ArrayList<>();
        List<CommentEntity> toolbox = new ArrayList<>();
        List<CommentEntity> photoSing = new ArrayList<>();
        List<CommentEntity> newYearBlessing = new ArrayList<>();
        // Created per widget, so each instance holds its own map and lists.
        categories = new HashMap<>();

        //文生视频
        String title1 = "Maple Leaf";
        String avatarUrl1 = "https://avatar.example/u1.jpg";
        String content1 = "我用这款App作的视频赚了几千块，这一键生成视频的功能太赞了！";
        // Arguments go avatar URL, then title, then content; showComment reads only avatarUrl and
        // content, so this widget never displays the title.
        commentEntity = new CommentEntity(avatarUrl1, title1, content1);
        textToVideo.add(commentEntity);

        // Same avatar and title as the previous entry; nothing deduplicates entries, so both
        // appear as separate comments.
        String avatarUrl2 = "https://avatar.example/u1.jpg";
        String title2 = "Maple Leaf";
        String content2 = "一键成片功能节省了大量时间，效果丝毫不打折扣，视频做出来简直完美！";
        commentEntity = new CommentEntity(avatarUrl2, title2, content2);
        textToVideo.add(commentEntity);

        String avatarUrl3 = "https://avatar.example/u2.jpg";
        String title3 = "Blue Pebble";
        String content3 = "我把这App做出的视频发布到其他平台，每次都能收获好多赞！";
        commentEntity = new CommentEntity(avatarUrl3, title3, content3);
        textToVideo.add(commentEntity);

        String avatarUrl4 = "https://avatar.example/u3.jpg";
        String title4 = "Quiet Brook";
        String content4 = "一键成片功能真的是福音，视频制作过程简单快捷，效果却非常好。";
        commentEntity = new CommentEntity(avatarUrl4, title4, content4);
        textToVideo.add(commentEntity);

        String avatarUrl5 = "https://avatar.example/u4.jpg";
        String title5 = "Paper Kite";
        String content5 = "这一键成片的功能也太强大了，剧本、分镜、剪辑点两下就能搞定！";
        commentEntity = new CommentEntity(avatarUrl5, title5, content5);
        textToVideo.add(commentEntity);

        String avatarUrl6 = "https://avatar.example/u5.jpg";
        String title6 = "Night Owl";
        String content6 = "这App只要两步剧本、脚本、剪辑都做好了，关键出来的视频还挺精致";
        commentEntity = new CommentEntity(avatarUrl6, title6, content6);
        textToVideo.add(commentEntity);

        String avatarUrl7 = "https://avatar.example/u6.jpg";
        String title7 = "Silver Fern";
        String content7 = "一键成片的功能太强大了，操作简单，视频效果却一点都不马虎。";
        commentEntity = new CommentEntity(avatarUrl7, title7, content7);
        textToVideo.add(commentEntity);

        String avatarUrl8 = "https://avatar.example/u7.jpg";
        String title8 = "Red Lantern";
        String content8 = "一键生成太给力了，剧本、分镜和剪辑全搞定，简直就是神器！";
        commentEntity = new CommentEntity(avatarUrl8, title8, content8);
        textToVideo.add(commentEntity);

        String avatarUrl9 = "https://avatar.example/u8.jpg";
        String title9 = "PLMT";
        String content9 = "一键生成功能让我几步操作就能得到满意的成品，真的很赞。";
        commentEntity = new CommentEntity(avatarUrl9, title9, content9);
        textToVideo.add(commentEntity);

        //文生图片
        String title10 = "Morning Dew";
        // Several name and avatar pairs recur across the categories below; each call still creates
        // a separate CommentEntity.
        String avatarUrl10 = "https://avatar.example/u9.jpg";
        String content10 = "成了会员以后，文生图可以无限用。生成速度也不慢，图片质量也不错。";
        commentEntity = new CommentEntity(avatarUrl10, title10, content10);
        textToImage.add(commentEntity);

        String avatarUrl11 = "https://avatar.example/u10.jpg";
        String title11 = "Green Tea";
        String content11 = "AI视频绘图写作精灵的文生图功能不仅简单易用，生成的图片还特别精美";
        commentEntity = new CommentEntity(avatarUrl11, title11, content11);
        textToImage.add(commentEntity);

        String avatarUrl12 = "https://avatar.example/u11.jpg";
        String title12 = "Cloud77";
        String content12 = "再也不用为找不到合适的图片而烦恼了。这款APP生成图片速度快质量还好";
        commentEntity = new CommentEntity(avatarUrl12, title12, content12);
        textToImage.add(commentEntity);

        String avatarUrl13 = "https://avatar.example/u12.jpg";
        String title13 = "Still Lake";
        String content13 = "文生图里能选的风格真不少，漫画、人像、风景等等，应有尽有。";
        commentEntity = new CommentEntity(avatarUrl13, title13, content13);
        textToImage.add(commentEntity);

        String avatarUrl14 = "https://avatar.example/u13.jpg";
        String title14 = "Bright Star";
        String content14 = "AI视频绘图写作精灵绝对值得冲！文生图功能操作简单，效果还非常惊艳！";
        commentEntity = new CommentEntity(avatarUrl14, title14, content14);
        textToImage.add(commentEntity);

        String avatarUrl15 = "https://avatar.example/u14.jpg";
        String title15 = "Sea Breeze";
        String content15 = "简直不敢相信这么简单的操作能生成这么漂亮的图片！";
        commentEntity = new CommentEntity(avatarUrl15, title15, content15);
        textToImage.add(commentEntity);

        //一键写歌
        String title16 = "Morning Dew";
        // Here title is declared before avatarUrl, but the constructor argument order matches the
        // first block.
        String avatarUrl16 = "https://avatar.example/u9.jpg";
        String content16 = "我尝试了AI音乐生成器，它根据我的喜好定制了一首曲子，听起来就像是为我量身定做的一样。";
        commentEntity = new CommentEntity(avatarUrl16, title16, content16);
        oneKeySong.add(commentEntity);

        String title17 = "Green Tea";
        String avatarUrl17 = "https://avatar.example/u10.jpg";
        String content17 = "太神奇了，这个应用的AI能够理解我的情绪并创作出相应的音乐，每次听都有不同的感受。";
        commentEntity = new CommentEntity(avatarUrl17, title17, content17);
        oneKeySong.add(commentEntity);

        String title18 = "Cloud77";
        String avatarUrl18 = "https://avatar.example/u11.jpg";
        String content18 = "作为一名音乐制作人，这个应用给了我很多灵感。AI生成的音乐质量超出了我的预期。";
        commentEntity = new CommentEntity(avatarUrl18, title18, content18);
        oneKeySong.add(commentEntity);

        String title19 = "Still Lake";
        String avatarUrl19 = "https://avatar.example/u12.jpg";
        String content19 = "我对这个应用的AI音乐生成功能印象深刻。它不仅能够创作音乐，还能根据我的反馈进行调整，非常智能。";
        commentEntity = new CommentEntity(avatarUrl19, title19, content19);
        oneKeySong.add(commentEntity);

        String title20 = "Bright Star";
        String avatarUrl20 = "https://avatar.example/u13.jpg";
        String content20 = "这个应用的AI音乐生成器让我体验到了科技与艺术的完美结合。音乐既现代又富有情感，强烈推荐！";
        commentEntity = new CommentEntity(avatarUrl20, title20, content20);
        oneKeySong.add(commentEntity);

        String title21 = "Sea Breeze";
        String avatarUrl21 = "https://avatar.example/u14.jpg";
        String content21 = "我对这个应用的AI音乐生成器非常满意。它不仅提供了高质量的音乐，还让我体验到了创作的乐趣。";
        commentEntity = new CommentEntity(avatarUrl21, title21, content21);
        oneKeySong.add(commentEntity);

        //图生视频
        String title22 = "Orange Cat";
        String avatarUrl22 = "https://avatar.example/u20.jpg";
        String content22 = "图生视频功能超赞，轻松让图片动起来，给我的回忆注入全新活力。";
        commentEntity = new CommentEntity(avatarUrl22, title22, content22);
        imageToVideo.add(commentEntity);

        String title23 = "Field Walker";
        String avatarUrl23 = "https://avatar.example/u17.jpg";
        String content23 = "爱了爱了，一张图瞬间变成灵动视频。App的图生视频功能太惊艳。";
        commentEntity = new CommentEntity(avatarUrl23, title23, content23);
        imageToVideo.add(commentEntity);

        String title24 = "Soft Melody";
        String avatarUrl24 = "https://avatar.example/u21.jpg";
        String content24 = "不得不夸这个App的新功能，图生视频简直神奇。让静态图片有了动态美，功能实用且充满趣味，太值得推荐。";
        commentEntity = new CommentEntity(avatarUrl24, title24, content24);
        imageToVideo.add(commentEntity);

        String title25 = "Tiny Bell";
        String avatarUrl25 = "https://avatar.example/u19.jpg";
        String content25 = "超喜欢这个App新的图生视频功能，简单操作就能让图片动起来，生成的视频质量很高，创意满满超有趣。";
        commentEntity = new CommentEntity(avatarUrl25, title25, content25);
        imageToVideo.add(commentEntity);

        String title26 = "Jade River";
        String avatarUrl26 = "https://avatar.example/u22.jpg";
        String content26 = "喜于App的图生视频功能，图片动起来的那一刻很惊艳。功能强大又便捷。";
        commentEntity = new CommentEntity(avatarUrl26, title26, content26);
        imageToVideo.add(commentEntity);

        String title27 = "Old Pine";
        String avatarUrl27 = "https://avatar.example/u18.jpg";
        String content27 = "App新增图生视频功能很棒，轻松把图片转化为动态影像。画面流畅，细节保留好，不错。";
        commentEntity = new CommentEntity(avatarUrl27, title27, content27);
        imageToVideo.add(commentEntity);

        //局部重绘
        String title28 = "Orange Cat";
        String avatarUrl28 = "https://avatar.example/u20.jpg";
        String content28 = "选择区域重绘太方便了，AI技术让图片编辑变得简单又高效。";
        commentEntity = new CommentEntity(avatarUrl28, title28, content28);
        partialRedraw.add(commentEntity);

        String title29 = "Field Walker";
        String avatarUrl29 = "https://avatar.example/u17.jpg";
        String content29 = "局部重绘功能简直是图片编辑的革命，AI处理效果令人惊叹。";
        commentEntity = new CommentEntity(avatarUrl29, title29, content29);
        partialRedraw.add(commentEntity);

        String title30 = "Soft Melody";
        String avatarUrl30 = "https://avatar.example/u21.jpg";
        String content30 = "局部重绘功能太棒了，图片修复简直轻而易举。";
        commentEntity = new CommentEntity(avatarUrl30, title30, content30);
        partialRedraw.add(commentEntity);

        String title31 = "Tiny Bell";
        String avatarUrl31 = "https://avatar.example/u19.jpg";
        String content31 = "这个功能让我能够精确控制图片的每一个细节，AI技术真是太神奇了。";
        commentEntity = new CommentEntity(avatarUrl31, title31, content31);
        partialRedraw.add(commentEntity);

        String title32 = "Jade River";
        String avatarUrl32 = "https://avatar.example/u22.jpg";
        String content32 = "局部重绘功能让图片编辑变得更加个性化，AI的精准度令人印象深刻。";
        commentEntity = new CommentEntity(avatarUrl32, title32, content32);
        partialRedraw.add(commentEntity);

        //照片唱歌
        String title33 = "Orange Cat";
        String avatarUrl33 = "https://avatar.example/u20.jpg";
        String content33 = "上传照片就能生成视频，而且AI对口型和表情处理得这么好，太厉害了！";
        commentEntity = new CommentEntity(avatarUrl33, title33, content33);
        photoSing.add(commentEntity);

        String title34 = "Field Walker";
        String avatarUrl34 = "https://avatar.example/u17.jpg";
        String content34 = "这个AI对口型和表情功能太厉害了！我它竟然能按照视频里的样子把照片变成视频，仿佛照片里的人真的在说话一样";
        commentEntity = new CommentEntity(avatarUrl34, title34, content34);
        photoSing.add(commentEntity);

        String title35 = "Soft Melody";
        String avatarUrl35 = "https://avatar.example/u21.jpg";
        String content35 = "试了试这个新功能，太惊喜了！上传照片后，生成的视频里，照片上的人物对口型、做表情都超逼真，太有创意了！";
        commentEntity = new CommentEntity(avatarUrl35, title35, content35);
        photoSing.add(commentEntity);

        String title36 = "Tiny Bell";
        String avatarUrl36 = "https://avatar.example/u19.jpg";
        String content36 = "这个功能效果出乎意料的好。AI对口型精准，表情也很丰富，让原本静态的照片瞬间有了生命力！";
        commentEntity = new CommentEntity(avatarUrl36, title36, content36);
        photoSing.add(commentEntity);

        String title37 = "Jade River";
        String avatarUrl37 = "https://avatar.example/u22.jpg";
        String content37 = "这个AI对口型表情功能真是黑科技！上传照片后，生成的视频里，人物的口型和表情竟能完美契合";
        commentEntity = new CommentEntity(avatarUrl37, title37, content37);
        photoSing.add(commentEntity);

        //口播视频
        String title38 = "Orange Cat";
        String avatarUrl38 = "https://avatar.example/u20.jpg";
        String content38 = "太神奇了！只需上传一段自拍视频，我的分身就活灵活现地出现在屏幕上，这技术真是太先进了！";
        commentEntity = new CommentEntity(avatarUrl38, title38, content38);
        talkingVideo.add(commentEntity);

        String title39 = "Field Walker";
        String avatarUrl39 = "https://avatar.example/u17.jpg";
        String content39 = "这个口播视频功能简直是懒人福音！不用复杂的设置，一键生成，我的数字替身就能做我的日常代言人。";
        commentEntity = new CommentEntity(avatarUrl39, title39, content39);
        talkingVideo.add(commentEntity);

        String title40 = "Soft Melody";
        String avatarUrl40 = "https://avatar.example/u21.jpg";
        String content40 = "体验了视频口播的这个行功能，制作数字分身变得前所未有的简单。";
        commentEntity = new CommentEntity(avatarUrl40, title40, content40);
        talkingVideo.add(commentEntity);

        String title41 = "Tiny Bell";
        String avatarUrl41 = "https://avatar.example/u19.jpg";
        String content41 = "我尝试了视频口播！它不仅便捷，还能让我在虚拟世界中拥有另一个‘我’，有趣！";
        commentEntity = new CommentEntity(avatarUrl41, title41, content41);
        talkingVideo.add(commentEntity);

        String title42 = "Jade River";
        String avatarUrl42 = "https://avatar.example/u22.jpg";
        String content42 = "上传视频后，我的数字分身就立刻准备好了，操作简便，效果惊人！";
        commentEntity = new CommentEntity(avatarUrl42, title42, content42);
        talkingVideo.add(commentEntity);

        String title43 = "Old Pine";
        String avatarUrl43 = "https://avatar.example/u18.jpg";
        String content43 = "我对这个视频口播功能赞不绝口，它不仅让我的社交媒体更加生动，还让我的日常生活更加便捷。";
        commentEntity = new CommentEntity(avatarUrl43, title43, content43);
        talkingVideo.add(commentEntity);

        //一键ppt
        String title44 = "Orange Cat";
        String avatarUrl44 = "https://avatar.example/u20.jpg";
        String content44 = "新上的通过一句话生成精美 PPT 的功能简直绝绝子，大大提高了我的工作效率，爱了爱了！";
        commentEntity = new CommentEntity(avatarUrl44, title44, content44);
        oneKeyPpt.add(commentEntity);

        String title45 = "Field Walker";
        String avatarUrl45 = "https://avatar.example/u17.jpg";
        String content45 = "一键生成精美 PPT，设计感十足，展示效果超棒，好评！";
        commentEntity = new CommentEntity(avatarUrl45, title45, content45);
        oneKeyPpt.add(commentEntity);

        String title46 = "Soft Melody";
        String avatarUrl46 = "https://avatar.example/u21.jpg";
        String content46 = "不得不为 App 的新功能点个赞！一键生成精美 PPT，高效又便捷，牛";
        commentEntity = new CommentEntity(avatarUrl46, title46, content46);
        oneKeyPpt.add(commentEntity);

        String title47 = "Tiny Bell";
        String avatarUrl47 = "https://avatar.example/u19.jpg";
        String content47 = "一键生成精美 PPT 的功能太惊艳了，让我的演示更加精彩，必须给好评！";
        commentEntity = new CommentEntity(avatarUrl47, title47, content47);
        oneKeyPpt.add(commentEntity);

        String title48 = "Jade River";
        String avatarUrl48 = "https://avatar.example/u22.jpg";
        String content48 = "一句生成精美 PPT，轻松搞定各种演示需求，专业又便捷，五星好评！";
        commentEntity = new CommentEntity(avatarUrl48, title48, content48);
        oneKeyPpt.add(commentEntity);

        String title49 = "Old Pine";
        String avatarUrl49 = "https://avatar.example/u18.jpg";
        String content49 = "新功能超棒！一键就能生成精美 PPT，设计精美，内容丰富，太满足我的需求了，好评！";
        commentEntity = new CommentEntity(avatarUrl49, title49, content49);
        oneKeyPpt.add(commentEntity);

        //写作助手
        String title50 = "Easy Wind";
        String avatarUrl50 = "https://avatar.example/u15.jpg";
        String content50 = "里面的聊一聊功能，不懂的事情问问他，立马就能得到答案，什么问题都行";
        commentEntity = new CommentEntity(avatarUrl50, title50, content50);
        writingAssistant.add(commentEntity);

        String title51 = "Pixel Fan";
        String avatarUrl51 = "https://avatar.example/u16.jpg";
        String content51 = "AI视频绘图写作精灵的穿搭文案写得真好，每次都能给我新的搭配灵感！";
        commentEntity = new CommentEntity(avatarUrl51, title51, content51);
        writingAssistant.add(commentEntity);

        String title52 = "Easy Wind";
        String avatarUrl52 = "https://avatar.example/u17.jpg";
        String content52 = "这App的智能化程度真高，不仅能帮我写文案，还能提供创意建议。";
        commentEntity = new CommentEntity(avatarUrl52, title52, content52);
        writingAssistant.add(commentEntity);

        String title53 = "Pixel Fan";
        String avatarUrl53 = "https://avatar.example/u18.jpg";
        String content53 = "聊天功能太赞了，无论是天文地理还是科学常识，它都能和我聊得不亦乐乎。";
        commentEntity = new CommentEntity(avatarUrl53, title53, content53);
        writingAssistant.add(commentEntity);

        String title54 = "Pixel Fan";
        String avatarUrl54 = "https://avatar.example/u19.jpg";
        String content54 = "自从有了AI视频绘图写作精灵，我的生活变得更加丰富多彩，感谢它给我带来的乐趣！";
        commentEntity = new CommentEntity(avatarUrl54, title54, content54);
        writingAssistant.add(commentEntity);

        String title55 = "Pixel Fan";
        String avatarUrl55 = "https://avatar.example/u13.jpg";
        String content55 = "这款App真的太实用了，不仅功能强大，操作还很简单，非常适合我这种小白使用。";
        commentEntity = new CommentEntity(avatarUrl55, title55, content55);
        writingAssistant.add(commentEntity);

        //工具箱
        String title56 = "Orange Cat";
        String avatarUrl56 = "https://avatar.example/u20.jpg";
        String content56 = "AI视频绘图写作精灵真是我的工作小助手，撰写方案和年终报告得心应手，效率翻倍！";
        commentEntity = new CommentEntity(avatarUrl56, title56, content56);
        toolbox.add(commentEntity);

        String title57 = "Field Walker";
        String avatarUrl57 = "https://avatar.example/u17.jpg";
        String content57 = "这款App太神奇了，不仅能帮我写小红书笔记，还能生成爆款标题！";
        commentEntity = new CommentEntity(avatarUrl57, title57, content57);
        toolbox.add(commentEntity);

        String title58 = "Soft Melody";
        String avatarUrl58 = "https://avatar.example/u21.jpg";
        String content58 = "这个App的探店美食文案总能精准捕捉食物的特色，吸引大批粉丝。";
        commentEntity = new CommentEntity(avatarUrl58, title58, content58);
        toolbox.add(commentEntity);

        String title59 = "Tiny Bell";
        String avatarUrl59 = "https://avatar.example/u19.jpg";
        String content59 = "这款App的年终报告功能真是省时省力，内容全面，逻辑清晰。";
        commentEntity = new CommentEntity(avatarUrl59, title59, content59);
        toolbox.add(commentEntity);

        String title60 = "Jade River";
        String avatarUrl60 = "https://avatar.example/u22.jpg";
        String content60 = "自从用了AI视频绘图写作精灵，我的工作效率大大提高，再也不用熬夜赶稿了！";
        commentEntity = new CommentEntity(avatarUrl60, title60, content60);
        toolbox.add(commentEntity);

        String title61 = "Old Pine";
        String avatarUrl61 = "https://avatar.example/u18.jpg";
        String content61 = "AI视频绘图写作精灵的文案风格多变，总能满足我的不同需求。";
        commentEntity = new CommentEntity(avatarUrl61, title61, content61);
        toolbox.add(commentEntity);

        //新春祝福
        String title62 = "Orange Cat";
        // These five entries reach the map only if UserManage.isShowGreet() returns true while the
        // widget is being constructed.
        String avatarUrl62 = "https://avatar.example/u20.jpg";
        String content62 = "拜年新神器！AI视频有我形象声音，一键出片，太惊艳！";
        commentEntity = new CommentEntity(avatarUrl62, title62, content62);
        newYearBlessing.add(commentEntity);

        String title63 = "Field Walker";
        String avatarUrl63 = "https://avatar.example/u17.jpg";
        String content63 = "一键生成拜年视频，形象声音全搞定，拜年超个性！";
        commentEntity = new CommentEntity(avatarUrl63, title63, content63);
        newYearBlessing.add(commentEntity);

        String title64 = "Soft Melody";
        String avatarUrl64 = "https://avatar.example/u21.jpg";
        String content64 = "这拜年视频太有创意！有我形象声音，一键生成，爱了！";
        commentEntity = new CommentEntity(avatarUrl64, title64, content64);
        newYearBlessing.add(commentEntity);

        String title65 = "Tiny Bell";
        String avatarUrl65 = "https://avatar.example/u19.jpg";
        String content65 = "一键出拜年视频，有我形象声音，拜年新花样，太棒了！";
        commentEntity = new CommentEntity(avatarUrl65, title65, content65);
        newYearBlessing.add(commentEntity);

        String title66 = "Jade River";
        String avatarUrl66 = "https://avatar.example/u22.jpg";
        String content66 = "拜年视频功能绝了！形象声音都超像，一键搞定！";
        commentEntity = new CommentEntity(avatarUrl66, title66, content66);
        newYearBlessing.add(commentEntity);

        // HashMap keeps no insertion order, so iterating categories will not follow the order of
        // these puts.
        categories.put("文生视频", textToVideo);
        categories.put("文生图片", textToImage);
        categories.put("一键写歌", oneKeySong);
        categories.put("图生视频", imageToVideo);
        // Evaluated once at construction, so a later change in that flag does not add or remove
        // this category for an existing widget.
        if (UserManage.isShowGreet()) {
            categories.put("新春祝福", newYearBlessing);
        }
        categories.put("局部重绘", partialRedraw);
        categories.put("照片唱歌", photoSing);
        categories.put("口播视频", talkingVideo);
        categories.put("一键PPT", oneKeyPpt);
        categories.put("写作助手", writingAssistant);
        categories.put("工具箱", toolbox);

    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread creating the widget,
     * normally the main thread, so every step, addView and animator start runs there.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CODE_SHOW_COMMENT: //显示弹幕
                    // Posting instead of calling the next case directly means the first entry is
                    // shown on a later pass of the message loop.
                    handler.sendEmptyMessage(CODE_NEXT_COMMENT);
                    break;
                case CODE_NEXT_COMMENT: //下一条弹幕
                    // A null list, an exhausted list and a stopped widget all exit here. With
                    // running false and repeat on, CODE_END rewinds once, this check fails again
                    // with currentIndex 0, and the loop stops.
                    if (!running || comments == null || currentIndex >= comments.size()) {
                        handler.sendEmptyMessage(CODE_END);
                        return;
                    }
                    // Shows the entry at currentIndex before the index is advanced.
                    showComment(QuateTorBarrageWidget.this);

                    currentIndex++;
                    //下一条弹幕的间隔
                    long delayTime = minIntervalTime + (long) (maxIntervalTime - minIntervalTime > 0 ?
                            Math.random() * (maxIntervalTime - minIntervalTime) : 0);
                    // With the defaults 1000 and 3000 ms, the pause is 1000 plus a random share of
                    // 2000, so from 1000 up to just under 3000; with min 2000 and max 1500 the
                    // difference is not positive and the pause is exactly 2000. Each pass posts
                    // one follow-up, so sending the start code again during playback runs a second
                    // loop alongside the first.
                    handler.sendEmptyMessageDelayed(CODE_NEXT_COMMENT, delayTime);
                    break;
                case CODE_END:
                    Log.d(tag, "CODE_END");
                    // currentIndex 0 means nothing was shown since the last rewind, for example an
                    // empty list; skipping the restart then keeps END and NEXT from bouncing
                    // forever.
                    if (repeat && currentIndex != 0) {
                        currentIndex = 0;
                        handler.sendEmptyMessage(CODE_NEXT_COMMENT);
                    }
                    break;
            }
        }
    };

    /**
     * 展示弹幕
     */
    public static void showComment(QuateTorBarrageWidget widget) {
        BarrageHost host = widget.host;
        widget.getContext();
        // Needs comments non-null and currentIndex in range; the handler checks both before
        // calling, so direct callers must ensure the same.
        CommentEntity entity = widget.comments.get(widget.currentIndex);
        // The cast fixes the host's concrete type; the activity supplies the inflater, the text
        // colour and the context for image loading.
        Activity activity = ((VipPayBarrageListener) host).activity;
        // Inflated against this widget with attachToRoot false. That parent only supplies the
        // layout params; the view itself is added to this widget below.
        View view = activity.getLayoutInflater().inflate(2131558711, widget, false);
        ImageView avatarView = (ImageView) view.findViewById(2131362738);
        TextView contentView = (TextView) view.findViewById(2131364100);
        // Sets the text colour on every new view from a colour resource, overriding whatever the
        // inflated layout defines.
        contentView.setTextColor(activity.getColor(2131100038));
        ImageLoader.loadCenterCroppedImage(activity, avatarView, entity.avatarUrl);
        contentView.setText(entity.content);
        // Added before positioning; setX and setY below store offsets as translation relative to
        // the child's left and top, which are 0 until the child is laid out.
        widget.addView(view);
        // Lane top from getItemRandomY, for example row 4 of 10 in a 1000 px tall widget gives
        // 300.
        view.setY(widget.getItemRandomY());
        view.measure(0, 0);
        view.getMeasuredWidth();
        // Screen width, not widget width, sets how far each view travels.
        int widthPixels = widget.getResources().getDisplayMetrics().widthPixels;
        //从控件右侧开始向左平移
        view.setX(widget.width);
        if (widget.interpolator == null) {
            // Stateless, so one instance serves every concurrent animator.
            widget.interpolator = new LinearInterpolator();
        }
        // Animates translationX from its current value to minus twice the screen width. Example:
        // width 1080 and screen 1080 run from 1080 to -2160, 3240 px in 6000 ms at constant speed;
        // any view narrower than 2160 px ends fully past the left edge.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", -widthPixels * 2);
        // ValueAnimator.setDuration throws IllegalArgumentException for a negative value, and
        // setAnimationTime does not reject one.
        animator.setDuration(widget.animationTime);
        animator.setInterpolator(widget.interpolator);
        // The listener receives the widget, the animator and the view; nothing in this method
        // removes the view, so what happens to it after the slide is up to that listener.
        animator.addListener(new ViewRemoveAnimListener(widget, animator, view));
        animator.start();
    }

    /**
     * 获取弹幕控件随机的Y轴位置，不与上一条弹幕同行
     */
    private float getItemRandomY() {
        // Starting from lastRow guarantees that the loop below draws at least once.
        int currentRow = lastRow;
        if (displayLines > 1) {
            while (currentRow == lastRow) {
                // Math.random() * n + 1 lies in [1, n + 1), so the cast gives 1..n; with n of 2 or
                // more a different row always turns up eventually, usually within one or two
                // draws.
                currentRow = (int) (Math.random() * displayLines + 1);
            }
        } else {
            // A single lane cannot avoid repeating, so the loop is skipped to avoid spinning
            // forever.
            currentRow = 1;
        }
        lastRow = currentRow;
        // Lane height is height / displayLines computed in double, so 1000 over 3 gives 333.33
        // rather than 333; row 1 sits at 0, and height 0 before layout puts every lane at 0.
        return (float) (height * 1.0 / displayLines * (currentRow - 1));
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Refreshed on every layout pass, so a resize affects entries shown afterwards but not
        // views already moving.
        width = getWidth();
        height = getHeight();
    }

    /**
     * 设置弹幕显示的行数
     *
     * @param lines 1~n行
     */
    public void setDisplayLines(int lines) {
        // Zero or negative values are ignored, which keeps the lane division and random range in
        // getItemRandomY valid when lines are set through here.
        if (lines <= 0)
            return;
        this.displayLines = lines;
    }

    public void setRepeat(boolean value) {
        // Read at every CODE_END, so a change during playback takes effect at the next wrap.
        this.repeat = value;
    }

    /**
     * 设置弹幕动画耗时 ms
     */
    public void setAnimationTime(long value) {
        // Not validated; it is read as each view is shown, so a change affects only later entries.
        this.animationTime = value;
    }

    /**
     * 设置弹幕间的最小间隔时长 ms
     */
    public void setMinIntervalTime(long time) {
        // Rejects non-positive values but does not compare with the maximum; when the maximum is
        // not larger, the handler uses this value as the whole pause.
        if (time <= 0)
            return;
        this.minIntervalTime = time;
    }

    /**
     * 设置弹幕间的最大间隔时长 ms
     */
    public void setMaxIntervalTime(long time) {
        // Like the minimum setter, it does not check the order of the two bounds; a value at or
        // below the minimum makes every pause equal to the minimum.
        if (time <= 0)
            return;
        this.maxIntervalTime = time;
    }

    public int getDisplayLines() {
        return displayLines;
    }

    /**
     * The value the handler uses as the lower bound when it schedules the next entry.
     */
    public long getMinIntervalTime() {
        return minIntervalTime;
    }

    public long getMaxIntervalTime() {
        return maxIntervalTime;
    }

    /**
     * The duration that will be given to views shown from now on; views already moving keep the
     * duration they started with.
     */
    public long getAnimationTime() {
        return animationTime;
    }

}
