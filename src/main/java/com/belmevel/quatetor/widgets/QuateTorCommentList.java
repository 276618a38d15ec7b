/*
 * A custom FrameLayout that inflates a layout, checks that it holds two required child views, and
 * wraps them in a ContainerBinding2. Its RecyclerView is laid out vertically and filled with a
 * fixed list of 22 sample CommentEntity records. Each row is drawn by the nested CommentAdapter,
 * which puts an avatar image, a user name and a comment text into the row's views. If either
 * required child view is missing, construction stops with a NullPointerException that names the
 * resource of the first lookup that failed.
 */
package com.belmevel.quatetor.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.entities.CommentEntity;
import com.belmevel.baselib.utils.ImageLoader;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.ContainerBinding2;

public class QuateTorCommentList extends FrameLayout {
    /**
     * Set only when both child lookups in the three-argument constructor succeed; it is never
     * assigned if that constructor throws.
     */
    public ContainerBinding2 binding;

    public QuateTorCommentList(Context context) {
        this(context, null);
    }

    public QuateTorCommentList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors delegate here, so all three run the same inflate, check and
     * fill sequence.
     */
    public QuateTorCommentList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Context currentContext = (Context) AiFuncUtils.weakContext(context);

        // Inflated with attachToRoot false, so the view is not yet a child of this layout; the
        // addView call further down is what attaches it.
        View binding_view = LayoutInflater.from(currentContext).inflate(R.layout.container_b2, this, false);
        // Look up the required child views; the id of the first missing one is reported below
        int missingId = 2131363154;
        LinearLayoutCompat container = (LinearLayoutCompat) ViewFinder.findChildViewById(2131363154, binding_view);
        if (container != null) {
            // missingId is moved to the next id before each lookup, so it always holds the id
            // being checked. If the container is found but the RecyclerView is not, the error
            // below reports this second id.
            missingId = 2131363504;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(2131363504, binding_view);
            if (recyclerView != null) {
                // Built only after both lookups return non-null, so every view the binding holds
                // is present.
                this.binding = new ContainerBinding2((ConstraintLayout) binding_view, container, recyclerView, 2);

                // Built-in sample user comments
                List<CommentEntity> entities = new ArrayList<>();
                // The 22 entries are fixed in code, and each avatar URL, name and text is passed
                // in that order. The adapter shows the rows in the order they are added here.
                entities.add(new CommentEntity("https://avatar.example/01.jpg", "用户01", "爆款视频生成功能太赞了，每次都能精准抓住热点，轻松打造出吸引人眼球的视频内容，让我的账号迅速走红！"));
                entities.add(new CommentEntity("https://avatar.example/02.jpg", "用户02", "它的视频配乐和特效选择总能恰到好处，让视频内容更加生动有趣，每次发布都能收获大量点赞。"));
                entities.add(new CommentEntity("https://avatar.example/03.jpg", "用户03", "AI视频绘图写作精灵真是我的工作小助手，撰写方案和年终报告得心应手，效率翻倍！聊天功能也很有趣，AI的见解总是让我受益匪浅。"));
                entities.add(new CommentEntity("https://avatar.example/04.jpg", "用户04", "这款App太神奇了，不仅能帮我写小红书笔记，还能生成爆款标题，让我轻松成为社交达人！"));
                entities.add(new CommentEntity("https://avatar.example/05.jpg", "用户05", "AI视频绘图写作精灵的穿搭文案写得真好，每次都能给我新的搭配灵感，让我每天都美美哒！"));
                entities.add(new CommentEntity("https://avatar.example/06.jpg", "用户06", "有了这个App，我再也不用为美食探店文案发愁了，它总能精准捕捉食物的特色，吸引大批粉丝。"));
                entities.add(new CommentEntity("https://avatar.example/07.jpg", "用户07", "AI视频绘图写作精灵的聊天功能太赞了，无论是天文地理还是科学常识，它都能和我聊得不亦乐乎。"));
                entities.add(new CommentEntity("https://avatar.example/08.jpg", "用户08", "这款App的年终报告功能真是省时省力，内容全面，逻辑清晰，让我轻松应对工作总结。"));
                entities.add(new CommentEntity("https://avatar.example/09.jpg", "用户09", "自从用了AI视频绘图写作精灵，我的工作效率大大提高，再也不用熬夜赶稿了，强烈推荐！"));
                entities.add(new CommentEntity("https://avatar.example/10.jpg", "用户10", "它的爆款视频生成功能太棒了，让我轻松成为短视频达人，收获了大量点赞和关注。"));
                entities.add(new CommentEntity("https://avatar.example/11.jpg", "用户11", "AI视频绘图写作精灵的文案风格多变，总能满足我的不同需求，是我工作生活中的好帮手。"));
                entities.add(new CommentEntity("https://avatar.example/12.jpg", "用户12", "这款App的智能化程度真高，不仅能帮我写文案，还能提供创意建议，让我受益匪浅。"));
                entities.add(new CommentEntity("https://avatar.example/13.jpg", "用户13", "AI视频绘图写作精灵真是太神奇了，每次使用都能给我新的惊喜，让我对写作充满了热情。"));
                entities.add(new CommentEntity("https://avatar.example/14.jpg", "用户14", "它的穿搭建议总是那么实用，让我每天都能穿出新鲜感，成为朋友们的时尚榜样。"));
                entities.add(new CommentEntity("https://avatar.example/15.jpg", "用户15", "有了AI视频绘图写作精灵，我再也不用担心文案质量问题了，它总能帮我写出高水平的作品。"));
                entities.add(new CommentEntity("https://avatar.example/16.jpg", "用户16", "这款App的聊天功能让我感受到了AI的智慧和温度，它就像我的一个贴心朋友。"));
                entities.add(new CommentEntity("https://avatar.example/17.jpg", "用户17", "AI视频绘图写作精灵的视频生成功能真的很强大，让我轻松制作出专业水准的短视频。"));
                entities.add(new CommentEntity("https://avatar.example/18.jpg", "用户18", "无论是工作总结还是爆款标题，它都能轻松应对，让我在工作中更加得心应手。"));
                entities.add(new CommentEntity("https://avatar.example/19.jpg", "用户19", "AI视频绘图写作精灵的文案风格独特，总能给人耳目一新的感觉，让我爱不释手。"));
                entities.add(new CommentEntity("https://avatar.example/20.jpg", "用户20", "它的美食探店文案总能抓住重点，吸引读者的眼球，让我收获了不少粉丝。"));
                entities.add(new CommentEntity("https://avatar.example/21.jpg", "用户21", "这款App真的太实用了，不仅功能强大，操作还很简单，非常适合我这种小白使用。"));
                entities.add(new CommentEntity("https://avatar.example/22.jpg", "用户22", "自从有了AI视频绘图写作精灵，我的生活变得更加丰富多彩，感谢它给我带来的便利和乐趣！"));
                // The adapter gets the same context that was used for inflation, so images are
                // loaded against that context.
                CommentAdapter dynamicAdapter = new CommentAdapter(currentContext);
                // The RecyclerView is cast back out of the binding's childView, and the vertical
                // list layout is set on it before the adapter is attached.
                AiFuncUtils.setLinearLayout(RecyclerView.VERTICAL, (RecyclerView) binding.childView);
                ((RecyclerView) binding.childView).setAdapter(dynamicAdapter);
                dynamicAdapter.setData(entities);
                // Without this call the inflated layout would never appear, because it was
                // inflated without being attached.
                addView(binding.getRoot());
                // Returning here skips the error path below, which is reached only when a lookup
                // returned null.
                return;
            }
        }
        // Resolves the failing resource id to its resource name so the exception message is
        // readable.
        String resourceName = binding_view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static final class CommentAdapter extends BaseRecyclerAdapter {
        public final Context context;

        public CommentAdapter(Context context) {
            super(context);
            // This stored context is the one ImageLoader receives for every avatar in bindItem.
            this.context = (Context) AiFuncUtils.weakContext(context);
        }

        @Override
        public final int getLayoutId(int viewType) {
            // Every view type maps to the same row layout, so all rows share one look.
            return R.layout.temp_b38;
        }

        @Override
        public final void bindItem(ViewHolder holder, Object item, int position) {
            // Every item must be a CommentEntity, and any other type fails here with a
            // ClassCastException.
            CommentEntity vo = (CommentEntity) item;
            ImageView ivAvatar = holder.getView(R.id.iv_avatar);
            TextView tvName = holder.getView(R.id.tv_name);
            TextView tvContent = holder.getView(R.id.tv_content);
            // The avatar is loaded from the entry's URL into the row's image view with a center
            // crop.
            ImageLoader.loadCenterCroppedImage(context, ivAvatar, vo.avatarUrl);
            tvName.setText(vo.userName);
            tvContent.setText(vo.content);
        }

        @Override
        public final int[] getSpacing() {
            // Returns a zero-length array, so no spacing values are supplied.
            return new int[0];
        }

    }
}
