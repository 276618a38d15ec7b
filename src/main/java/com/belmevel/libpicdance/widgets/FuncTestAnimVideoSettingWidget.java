/*
 * Shows a closable panel that pages through preset chat scripts, in which two speakers take turns,
 * for the animated video test feature. The constructor inflates the layout and looks up four
 * required views, throwing if any is missing. It then wires the close and open buttons and gives a
 * ChatPagerAdapter to the ViewPager2. The adapter seeds two script maps in the user profile
 * whenever they are empty, saves them, and creates one FuncTestChatFragment per script, each with
 * its index. setMode stores the mode in both the adapter and the shared FuncTestChats.specialSet
 * flag.
 */
package com.belmevel.libpicdance.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.FuncTestChats;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.entities.functest.FuncTestAnimChatEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.libpicdance.R;
import com.belmevel.libpicdance.ui.fragment.FuncTestChatFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.lorrotor.HomeTab;

import app.ui.binding.FuncTestAnimVideoSettingBinding;

import app.core.AppContext;

import app.click.ClickGuard;

import pager.SettingPageCallback;

public class FuncTestAnimVideoSettingWidget extends FrameLayout implements View.OnClickListener {

    /**
     * Built only after all four child views have been found, so it is never half-filled.
     */
    public FuncTestAnimVideoSettingBinding binding;

    public ImageView closeView;
    public LottieAnimationView animView;
    public ViewPager2 viewPager;

    public TextView openButton;

    /**
     * setMode writes this adapter's mode field, so it relies on the constructor having completed.
     */
    public ChatPagerAdapter adapter;

    public FuncTestAnimVideoSettingWidget(Context context) {
        this(context, null);
    }

    public FuncTestAnimVideoSettingWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FuncTestAnimVideoSettingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final Context finalContext = (Context) AiFuncUtils.weakContext(context);

        new Handler(Looper.getMainLooper());


        // Inflated with attachToRoot false; the root is added by addView below, and only once
        // every required child has been found.
        View root = LayoutInflater.from(finalContext).inflate(R.layout.layout_func_test_anim_video_setting_widget, this, false);
        // id always holds the ID of the latest lookup, so when a lookup returns null and the
        // nested ifs fall through, the exception below names that view; if vp_chat is absent, for
        // example, the message ends with its resource name.
        int id;
        id = R.id.ai_box_born;
        TextView openButton = (TextView) ViewFinder.findChildViewById(id, root);
        if (openButton != null) {
            id = R.id.img_mix_scroll_to_right;
            LottieAnimationView animView = (LottieAnimationView) ViewFinder.findChildViewById(id, root);
            if (animView != null) {
                id = R.id.img_setting_close;
                ImageView closeView = (ImageView) ViewFinder.findChildViewById(id, root);
                if (closeView != null) {
                    id = R.id.vp_chat;
                    ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(id, root);
                    if (viewPager != null) {
                        binding = new FuncTestAnimVideoSettingBinding((ConstraintLayout) root, openButton, animView, closeView, viewPager);


                        this.closeView = closeView;
                        this.animView = animView;
                        this.viewPager = viewPager;

                        this.openButton = openButton;


                        // Both buttons share onClick, which tells them apart by reference.
                        closeView.setOnClickListener(this);
                        this.openButton.setOnClickListener(this);
                        addView(binding.getRoot());


                        // The current activity must be a BaseBindActivity, or this cast throws
                        // ClassCastException.
                        ChatPagerAdapter adapter = new ChatPagerAdapter((BaseBindActivity) AppContext.getCurrentActivity());
                        this.adapter = adapter;
                        this.viewPager.setAdapter(adapter);

                        // The page callback receives this widget itself rather than only the
                        // pager.
                        this.viewPager.registerOnPageChangeCallback(new SettingPageCallback(this));

                        // Returning here skips the throw below, which is reached only when one of
                        // the lookups returned null.
                        return;
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        String str = "Missing required view with ID: ".concat(resourceName);
        throw new NullPointerException(str);
    }

    /**
     * Any value other than 2 clears the shared flag. The adapter's pages are created in its
     * constructor, so this call changes the flag and the mode field but does not add or remove
     * pages.
     */
    public final void setMode(int mode) {
        // mode 2 selects the special chat scripts
        FuncTestChats.specialSet = mode == 2;
        adapter.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        if (v == closeView) {
            // A tap that ClickGuard reports as a fast click is ignored, and the panel stays
            // visible.
            if (ClickGuard.isFastClick(v)) return;
            setVisibility(View.GONE);
        } else if (v == openButton) {
            // The open button does not hide the panel; it only asks the router to open history for
            // this tab's ID.
            ActionRouter.getInstance().openHistory(HomeTab.FUNC_TEST_ANIM.id);
        }
    }

    /**
     * The constructor does all the work: it seeds the stored scripts if needed and then builds the
     * fixed list of pages.
     */
    public static final class ChatPagerAdapter extends FragmentStateAdapter {

        /**
         * Filled once in the constructor; getItemCount and createFragment only read it.
         */
        public ArrayList fragments;

        public int mode;

        public ChatPagerAdapter(BaseBindActivity activity) {
            super(activity);

            // Seed the default chat scripts on first use
            HashMap<Integer, List<FuncTestAnimChatEntity>> animVideoFuncTestChatMap = UserManage.getUserBean().animVideoFuncTestChatMap;
            // The map is filled in place, written back to the user bean and saved, so the defaults
            // are created only while the stored map is empty.
            if (animVideoFuncTestChatMap.isEmpty()) {
                List chatAList = new ArrayList<>();
                // Each entry gets a running number that starts at 1 within its script, a speaker
                // and one line of text.
                chatAList.add(new FuncTestAnimChatEntity(1, "男生", "老婆"));
                chatAList.add(new FuncTestAnimChatEntity(2, "女生", "嗯"));
                chatAList.add(new FuncTestAnimChatEntity(3, "男生", "我今天穿的这个内裤，你是在哪个地方给我买的"));
                chatAList.add(new FuncTestAnimChatEntity(4, "女生", "在网上搞活动买的"));
                chatAList.add(new FuncTestAnimChatEntity(5, "男生", "你没给你自己也买几条吗？"));
                chatAList.add(new FuncTestAnimChatEntity(6, "女生", "我不需要 我还有嘞"));
                List chatBList = new ArrayList<>();
                chatBList.add(new FuncTestAnimChatEntity(1, "男生", "你快点给我抱一下子"));
                chatBList.add(new FuncTestAnimChatEntity(2, "女生", "不带"));
                chatBList.add(new FuncTestAnimChatEntity(3, "男生", "花钱娶媳妇 我还得续会员呢"));
                chatBList.add(new FuncTestAnimChatEntity(4, "女生", "得续 十块钱"));
                chatBList.add(new FuncTestAnimChatEntity(5, "男生", "不行 13"));
                chatBList.add(new FuncTestAnimChatEntity(6, "女生", "给多了吧"));
                chatBList.add(new FuncTestAnimChatEntity(7, "男生", "25"));
                chatBList.add(new FuncTestAnimChatEntity(8, "女生", "那你转账吧 哈哈哈"));
                List chatCList = new ArrayList<>();
                chatCList.add(new FuncTestAnimChatEntity(1, "女生", "我掐指一算 你这个月应该发工资了吧 怎么还没给我呢"));
                chatCList.add(new FuncTestAnimChatEntity(2, "男生", "我哪个月没给你 只是时间问题嘛"));
                chatCList.add(new FuncTestAnimChatEntity(3, "女生", "早晚都要给 你倒是给啊"));
                chatCList.add(new FuncTestAnimChatEntity(4, "男生", "这才下午啊"));
                chatCList.add(new FuncTestAnimChatEntity(5, "男生", "我要晚上给 我这钱还没捂热呢"));
                chatCList.add(new FuncTestAnimChatEntity(6, "女生", "你这个月工资发12000 一个大男人身上放那么多钱干什么"));
                chatCList.add(new FuncTestAnimChatEntity(7, "女生", "你守的住吗？"));
                // The keys 0, 1 and 2 match the page indices the loop below hands out.
                animVideoFuncTestChatMap.put(0, chatAList);
                animVideoFuncTestChatMap.put(1, chatBList);
                animVideoFuncTestChatMap.put(2, chatCList);

                UserManage.getUserBean().animVideoFuncTestChatMap = animVideoFuncTestChatMap;
                // Saved at once so the seeded scripts are stored before any page reads them.
                UserManage.saveUserBean();
            }

            HashMap<Integer, List<FuncTestAnimChatEntity>> animVideoFuncTestSpecialChatMap = UserManage.getUserBean().animVideoFuncTestSpecialChatMap;

            // Checked on its own, so one map can be seeded while the other already holds data.
            if (animVideoFuncTestSpecialChatMap.isEmpty()) {
                List chatAList = new ArrayList<>();
                chatAList.add(new FuncTestAnimChatEntity(1, "男生", "你卸了妆都能过万圣节了"));
                chatAList.add(new FuncTestAnimChatEntity(2, "黛玉", "你脱了裤子都能做针线活了"));
                chatAList.add(new FuncTestAnimChatEntity(3, "男生", "苍蝇不叮无缝的蛋"));
                chatAList.add(new FuncTestAnimChatEntity(4, "黛玉", "你是苍蝇 你说了算"));
                chatAList.add(new FuncTestAnimChatEntity(5, "男生", "我不喜欢物质的女生"));
                chatAList.add(new FuncTestAnimChatEntity(6, "黛玉", "你又没有，怕什么"));
                List chatBList = new ArrayList<>();
                chatBList.add(new FuncTestAnimChatEntity(1, "男生", "结婚的三金就买铜的 代表永结同心"));
                chatBList.add(new FuncTestAnimChatEntity(2, "黛玉", "铜的后面会发绿 你接受就行"));
                chatBList.add(new FuncTestAnimChatEntity(3, "男生", "房子我买就不写你名了"));
                chatBList.add(new FuncTestAnimChatEntity(4, "黛玉", "那孩子我生的就不跟你姓了"));
                chatBList.add(new FuncTestAnimChatEntity(5, "男生", "你是女人 婚后你要承担所有的家务"));
                chatBList.add(new FuncTestAnimChatEntity(6, "黛玉", "我是来做媳妇的，又不是来做保姆的"));
                chatBList.add(new FuncTestAnimChatEntity(7, "男生", "别说了别说了让我清静一会"));
                chatBList.add(new FuncTestAnimChatEntity(8, "黛玉", "出家最清净 要不要我帮你剃个头"));
                List chatCList = new ArrayList<>();
                chatCList.add(new FuncTestAnimChatEntity(1, "男生", "美女想看你的照片"));
                chatCList.add(new FuncTestAnimChatEntity(2, "黛玉", "兄弟 想看看你的存款"));
                chatCList.add(new FuncTestAnimChatEntity(3, "男生", "你眼睛怎么这么小"));
                chatCList.add(new FuncTestAnimChatEntity(4, "黛玉", "因为我怕看清你这个丑东西"));
                chatCList.add(new FuncTestAnimChatEntity(5, "男生", "老女人"));
                chatCList.add(new FuncTestAnimChatEntity(6, "黛玉", "哪像你啊 年轻的跟孙子一样"));

                animVideoFuncTestSpecialChatMap.put(0, chatAList);
                animVideoFuncTestSpecialChatMap.put(1, chatBList);
                animVideoFuncTestSpecialChatMap.put(2, chatCList);

                UserManage.getUserBean().animVideoFuncTestSpecialChatMap = animVideoFuncTestSpecialChatMap;
                UserManage.saveUserBean();
            }
            fragments = new ArrayList();
            // The default map is the choice unless mode equals 2 at this point.
            HashMap<Integer, List<FuncTestAnimChatEntity>> selectedChatMap = UserManage.getUserBean().animVideoFuncTestChatMap;
            if (mode == 2) {
                selectedChatMap = UserManage.getUserBean().animVideoFuncTestSpecialChatMap;
            }

            // One page per chat script
            int len = selectedChatMap.size();
            // With the seeded maps, len is 3, so three pages are made with page IDs 0, 1 and 2.
            for (int i = 0; i < len; i++) {
                Fragment fragment = new FuncTestChatFragment();
                Bundle args = new Bundle();
                // The fragment reads this index to pick its script; it is the loop counter, not a
                // map key, so the two agree only while the keys run from 0 without gaps.
                args.putInt("KEY_PAGE_ID", i);
                fragment.setArguments(args);
                fragments.add(fragment);

            }
        }

        @Override
        public final int getItemCount() {
            // Fixed after construction, because nothing else adds to or removes from the list.
            return fragments.size();
        }

        @Override
        public final Fragment createFragment(int i) {
            // Returns the instance built in the constructor; i must lie between 0 and the list
            // size minus one, or the get throws IndexOutOfBoundsException.
            return (Fragment) fragments.get(i);
        }
    }
}
