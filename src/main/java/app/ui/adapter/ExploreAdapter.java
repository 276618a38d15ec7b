/*
 * Builds the list of function cards for a carousel and binds each card's views. buildItems creates
 * a fixed set of QuateTorExploreEntity objects keyed by HomeTab ids. It orders them from the
 * user's attribution ad type, paid-attribution flag and debug channel, drops cards by greeting and
 * channel settings, and hands the list to setItems. getItemViewType uses each card's funcId as its
 * view type, and getLayoutId gives the blessing and assistant types their own layouts. bindItem
 * fills the texts, picks a still image or a sliding comparison view, and toggles the extra badges.
 */
package app.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import app.lorrotor.HomeTab;
import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;
import app.preview.compare.ImageCompareRunnable;
import app.util.ListUtils;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.QuateTorExploreEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.widgets.AiComparisonImageView2;

import java.util.ArrayList;

/**
 * Description：转盘儿
 **/
public final class ExploreAdapter extends BaseRecyclerAdapter {

    public ExploreAdapter(FragmentActivity activity) {
        super(activity);
        Context context = (Context) AiFuncUtils.weakFragmentActivity(activity);
        new Handler(Looper.getMainLooper());
    }

    @Override
    public int[] getSpacing() {
        return new int[0];
    }

    /**
     * Rebuilds the card list from scratch on each call: every entity is a new object, so nothing
     * set on an earlier list carries over. Every card gets an empty funcVideoPath, and its
     * videoFirstFrame is the value bindItem later passes to setImageResource.
     */
    public void buildItems() {
        ArrayList<QuateTorExploreEntity> exploreEntities = new ArrayList<>();

        QuateTorExploreEntity aiSongEntity = new QuateTorExploreEntity();
        aiSongEntity.funcId = HomeTab.AI_MUSIC.id;
        aiSongEntity.projectName = HomeTab.AI_MUSIC.name;
        aiSongEntity.funcName = "开始写歌";
        aiSongEntity.explainMessage = "一行灵感生成原创歌曲";
        aiSongEntity.videoFirstFrame = 2131755313;
        aiSongEntity.funcVideoPath = "";

        QuateTorExploreEntity muscleEntity = new QuateTorExploreEntity();
        muscleEntity.funcId = HomeTab.AI_MUSCLE.id;
        muscleEntity.projectName = HomeTab.AI_MUSCLE.name;
        muscleEntity.funcName = "立即创作";
        muscleEntity.explainMessage = "";
        muscleEntity.videoFirstFrame = 2131755018;
        muscleEntity.funcVideoPath = "";

        QuateTorExploreEntity pptEntity = new QuateTorExploreEntity();
        pptEntity.funcId = HomeTab.AI_PPT_FILE.id;
        pptEntity.projectName = HomeTab.AI_PPT_FILE.name;
        pptEntity.funcName = "开始生成";
        pptEntity.explainMessage = "一键生成动态PPT";
        pptEntity.videoFirstFrame = 2131755019;
        pptEntity.funcVideoPath = "";

        QuateTorExploreEntity assistantEntity = new QuateTorExploreEntity();
        assistantEntity.funcId = HomeTab.AI_ASSISTANT.id;
        assistantEntity.projectName = HomeTab.AI_ASSISTANT.name;
        assistantEntity.funcName = "开始使用";
        // In the debug channel the assistant card gets an empty explanation and, below, a
        // different videoFirstFrame than in other channels.
        assistantEntity.explainMessage = UserManage.isDebugChannel() ? "" : "性能对标GPT4o正式版";
        assistantEntity.videoFirstFrame = 2131755020;
        if (UserManage.isDebugChannel()) {
            assistantEntity.videoFirstFrame = 2131755034;
        } else {
            assistantEntity.videoFirstFrame = 2131755020;
        }

        assistantEntity.funcVideoPath = "";

        //微动态
        QuateTorExploreEntity picDynamicEntity = new QuateTorExploreEntity();
        picDynamicEntity.funcId = HomeTab.AI_PIC_DANCE.id;
        picDynamicEntity.projectName = HomeTab.AI_PIC_DANCE.name;
        picDynamicEntity.funcName = "生成视频";
        picDynamicEntity.explainMessage = "一键让照片跳热舞";
        picDynamicEntity.videoFirstFrame = 2131755030;
        picDynamicEntity.funcVideoPath = "";

        //人像测试
        QuateTorExploreEntity personCreateEntity = new QuateTorExploreEntity();
        personCreateEntity.funcId = HomeTab.AI_PERSON.id;
        personCreateEntity.projectName = HomeTab.AI_PERSON.name;
        personCreateEntity.funcName = "生成视频";
        personCreateEntity.explainMessage = "";
        personCreateEntity.videoFirstFrame = 2131755309;
        personCreateEntity.funcVideoPath = "";

        //图片即人声
        QuateTorExploreEntity ralriTraEntity = new QuateTorExploreEntity();
        ralriTraEntity.funcId = HomeTab.AI_PIC_SING.id;
        ralriTraEntity.projectName = HomeTab.AI_PIC_SING.name;
        ralriTraEntity.funcName = "生成视频";
        ralriTraEntity.explainMessage = "宠物萌娃开口唱歌";
        ralriTraEntity.videoFirstFrame = 2131755031;
        ralriTraEntity.funcVideoPath = "";

        //视频生成测试
        QuateTorExploreEntity animCreateEntity = new QuateTorExploreEntity();
        // This card is added only in the debug-channel branch, and there only when
        // animVideoTestOnOrOff is set; every other branch leaves it out.
        animCreateEntity.funcId = HomeTab.FUNC_TEST_ANIM.id;
        animCreateEntity.projectName = HomeTab.FUNC_TEST_ANIM.name;
        animCreateEntity.funcName = "生成视频";
        animCreateEntity.explainMessage = "";
        animCreateEntity.videoFirstFrame = 2131755163;
        animCreateEntity.funcVideoPath = "";

        //拼图生成
        QuateTorExploreEntity daltaDorEntity = new QuateTorExploreEntity();
        daltaDorEntity.funcId = HomeTab.AI_PIC_MOSAIC.id;
        daltaDorEntity.projectName = HomeTab.AI_PIC_MOSAIC.name;
        daltaDorEntity.funcName = "生成图片";
        daltaDorEntity.explainMessage = "";
        daltaDorEntity.videoFirstFrame = 2131755310;
        daltaDorEntity.funcVideoPath = "";

        //图片高清
        QuateTorExploreEntity selreRenEntity = new QuateTorExploreEntity();
        selreRenEntity.funcId = HomeTab.AI_PIC_ENHANCE.id;
        selreRenEntity.projectName = HomeTab.AI_PIC_ENHANCE.name;
        selreRenEntity.funcName = "生成图片";
        selreRenEntity.explainMessage = "让任何照片细节清晰可见";
        // selreRenEntity shares personCreateEntity's videoFirstFrame value, but bindItem shows the
        // comparison view for AI_PIC_ENHANCE and never sets this image for it.
        selreRenEntity.videoFirstFrame = 2131755309;
        selreRenEntity.funcVideoPath = "";

        //创作祝福
        QuateTorExploreEntity creativeEntity = new QuateTorExploreEntity();
        creativeEntity.funcId = HomeTab.AI_BLESSING.id;
        creativeEntity.projectName = HomeTab.AI_BLESSING.name;
        creativeEntity.funcName = "生成视频";
        creativeEntity.explainMessage = "";
        creativeEntity.videoFirstFrame = 2131755311;
        creativeEntity.funcVideoPath = "";
        // 首页转盘默认布局，不同的渠道布局不同
        int byChannelAdType = UserManage.getUserBean().attributionAdType;
        boolean isTrueFeigua = UserManage.isAttributionWayPaid();
        // Each paid branch adds the same ten cards, everything except animCreateEntity, with
        // creativeEntity always second; the branches differ in which card leads and in the order
        // of the rest. For example type 7 starts with assistantEntity and ends with pptEntity,
        // while type 8 starts with muscleEntity and ends with assistantEntity.
        if (byChannelAdType == 5 && isTrueFeigua) {
            ListUtils.addEntities(exploreEntities, aiSongEntity, creativeEntity, daltaDorEntity, selreRenEntity);
            ListUtils.addEntities(exploreEntities, personCreateEntity, picDynamicEntity, ralriTraEntity, muscleEntity);
            exploreEntities.add(pptEntity);
            exploreEntities.add(assistantEntity);
        } else if (byChannelAdType == 6 && isTrueFeigua) {
            ListUtils.addEntities(exploreEntities, pptEntity, creativeEntity, personCreateEntity, aiSongEntity);
            ListUtils.addEntities(exploreEntities, daltaDorEntity, selreRenEntity, picDynamicEntity, ralriTraEntity);
            exploreEntities.add(muscleEntity);
            exploreEntities.add(assistantEntity);
        } else if (byChannelAdType == 7 && isTrueFeigua) {
            ListUtils.addEntities(exploreEntities, assistantEntity, creativeEntity, personCreateEntity, aiSongEntity);
            ListUtils.addEntities(exploreEntities, daltaDorEntity, selreRenEntity, picDynamicEntity, ralriTraEntity);
            exploreEntities.add(muscleEntity);
            exploreEntities.add(pptEntity);
        } else if (byChannelAdType == 8 && isTrueFeigua) {
            ListUtils.addEntities(exploreEntities, muscleEntity, creativeEntity, personCreateEntity, aiSongEntity);
            ListUtils.addEntities(exploreEntities, daltaDorEntity, selreRenEntity, picDynamicEntity, ralriTraEntity);
            exploreEntities.add(pptEntity);
            exploreEntities.add(assistantEntity);
        } else if (byChannelAdType == 9 && isTrueFeigua) {
            ListUtils.addEntities(exploreEntities, picDynamicEntity, creativeEntity, ralriTraEntity, personCreateEntity);
            ListUtils.addEntities(exploreEntities, aiSongEntity, daltaDorEntity, selreRenEntity, muscleEntity);
            exploreEntities.add(pptEntity);
            exploreEntities.add(assistantEntity);
        } else if (byChannelAdType == 10 && isTrueFeigua) {
            ListUtils.addEntities(exploreEntities, personCreateEntity, creativeEntity, picDynamicEntity, ralriTraEntity);
            ListUtils.addEntities(exploreEntities, aiSongEntity, daltaDorEntity, selreRenEntity, pptEntity);
            exploreEntities.add(muscleEntity);
            exploreEntities.add(assistantEntity);
        } else if (byChannelAdType == 11 && isTrueFeigua) {
            ListUtils.addEntities(exploreEntities, daltaDorEntity, creativeEntity, selreRenEntity, personCreateEntity);
            ListUtils.addEntities(exploreEntities, picDynamicEntity, ralriTraEntity, aiSongEntity, pptEntity);
            exploreEntities.add(muscleEntity);
            exploreEntities.add(assistantEntity);
        } else if (byChannelAdType == 12 && isTrueFeigua) {
            ListUtils.addEntities(exploreEntities, ralriTraEntity, creativeEntity, daltaDorEntity, selreRenEntity);
            ListUtils.addEntities(exploreEntities, personCreateEntity, picDynamicEntity, aiSongEntity, pptEntity);
            exploreEntities.add(muscleEntity);
            exploreEntities.add(assistantEntity);
        } else {
            // The debug channel lists creative, person and ralriTra first, inserts the anim test
            // card when enabled, and puts picDynamicEntity last, giving ten or eleven cards; other
            // channels get the same ten cards with picDynamicEntity third.
            if (UserManage.isDebugChannel()) {
                exploreEntities.add(creativeEntity);
                exploreEntities.add(personCreateEntity);
                exploreEntities.add(ralriTraEntity);
                if (UserManage.getUserBean().animVideoTestOnOrOff) {
                    exploreEntities.add(animCreateEntity);
                }
                ListUtils.addEntities(exploreEntities, aiSongEntity, daltaDorEntity, selreRenEntity, pptEntity);
                exploreEntities.add(muscleEntity);
                exploreEntities.add(assistantEntity);
                exploreEntities.add(picDynamicEntity);
            } else {
                ListUtils.addEntities(exploreEntities, creativeEntity, personCreateEntity, picDynamicEntity, ralriTraEntity);
                ListUtils.addEntities(exploreEntities, aiSongEntity, daltaDorEntity, selreRenEntity, pptEntity);
                exploreEntities.add(muscleEntity);
                exploreEntities.add(assistantEntity);

            }
        }
        // These filters run after the ordering, so they apply to every branch. Worked case: type 6
        // and paid gives ppt, creative, person, aiSong, daltaDor, selreRen, picDynamic, ralriTra,
        // muscle, assistant; with isShowGreet() false and channel "toutiao", creative and muscle
        // drop out and eight cards remain, led by ppt and ending with assistant.
        if (!UserManage.isShowGreet()) {
            exploreEntities.remove(creativeEntity);
        }
        if ("toutiao".equals(UserManage.getUmChannel())) {//头条渠道隐藏立即创作
            exploreEntities.remove(muscleEntity);
        }
        // The list index becomes the adapter position, since getItemViewType reads
        // getItems().get(position).
        setItems(exploreEntities);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the funcId itself. The blessing and assistant branches return the same
        // value the default would, so every function gets its own type. getItemLayoutId maps only
        // those two to special layouts. Every item must be an QuateTorExploreEntity.
        int funcId = ((QuateTorExploreEntity) getItems().get(position)).funcId;
        if (funcId == HomeTab.AI_BLESSING.id) {
            return HomeTab.AI_BLESSING.id;
        } else if (funcId == HomeTab.AI_ASSISTANT.id) {
            return HomeTab.AI_ASSISTANT.id;
        } else {
            return funcId;
        }
    }

    @Override
    public void bindItem(ViewHolder holder, Object obj, int position) {
        // The same view ids are looked up for all three layouts from getLayoutId, and each
        // visibility below is set in both branches, so the result does not depend on what the
        // holder showed on an earlier bind.
        QuateTorExploreEntity entity = (QuateTorExploreEntity) obj;
        FrameLayout greetFl = (FrameLayout) holder.getView(R.id.fl_new_one);
        VideoView entityView = (VideoView) holder.getView(R.id.vv_entity_video);
        ImageView entityImg = (ImageView) holder.getView(R.id.iv_entity_firstImg);
        TextView nameText = (TextView) holder.getView(R.id.tv_entity_project_name);
        TextView titleText = (TextView) holder.getView(R.id.tv_entity_title);
        TextView funcNameText = (TextView) holder.getView(R.id.tv_entity_func_name);
        AiComparisonImageView2 aiComparisonImageView2 = (AiComparisonImageView2) holder.getView(R.id.aiComparisonImageView2);
        TextView openExample = (TextView) holder.getView(R.id.open_example);
        nameText.setText(entity.projectName);
        funcNameText.setText(entity.funcName);
        titleText.setText(entity.explainMessage);

        // Only the assistant card shows the open_example view.
        if (entity.funcId == HomeTab.AI_ASSISTANT.id) {
            openExample.setVisibility(View.VISIBLE);
        } else {
            openExample.setVisibility(View.GONE);
        }
        // The image-enhance card replaces the still image with AiComparisonImageView2 loaded with
        // two fixed resources.
        if (entity.funcId == HomeTab.AI_PIC_ENHANCE.id) {
            entityImg.setVisibility(View.GONE);
            aiComparisonImageView2.setVisibility(View.VISIBLE);
            int leftRes = 2131755021;
            int rightRes = 2131755022;
            aiComparisonImageView2.setImageResources(leftRes, rightRes);
            // The slide runnable is created once per comparison view and reused on later binds;
            // each bind posts it again to the view's slideHandler with a 150 ms delay.
            if (aiComparisonImageView2.autoSlideRunnable == null) {
                aiComparisonImageView2.autoSlideRunnable = new ImageCompareRunnable(aiComparisonImageView2);
            }
            //启动滑动动画
            aiComparisonImageView2.slideHandler.postDelayed(aiComparisonImageView2.autoSlideRunnable, 150);
        } else {
            aiComparisonImageView2.setVisibility(View.GONE);
            entityImg.setVisibility(View.VISIBLE);
            //设置第一张图
            entityImg.setImageResource(entity.videoFirstFrame);
        }
        // The greet badge needs both a person or blessing card and isShowGreet(); when that flag
        // is false the badge stays hidden on every card, matching buildItems, which then leaves
        // the blessing card out entirely.
        if (entity.funcId == HomeTab.AI_PERSON.id || entity.funcId == HomeTab.AI_BLESSING.id) {
            if (UserManage.isShowGreet()) {
                greetFl.setVisibility(View.VISIBLE);
            } else {
                greetFl.setVisibility(View.GONE);
            }
        } else {
            greetFl.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // viewType here is the funcId from getItemViewType, so only the blessing and assistant
        // cards get their own layouts and every other function uses item_ai_box_explore.
        if (viewType == HomeTab.AI_BLESSING.id) {
            return R.layout.item_ai_box_explore11;//祝福语转盘
        } else if (viewType == HomeTab.AI_ASSISTANT.id) {
            return R.layout.item_ai_box_explore13;//AI助手转盘
        } else {
            return R.layout.item_ai_box_explore;
        }
    }


}
