/*
 * Hosts the AI video exchange screen, with VideoExchangeFragment in a container under a title bar.
 * drawPageItemState is a three-state machine. In state 1 the back and edit buttons show. State 2
 * is edit mode with "全选". State 3 is the all-selected state. Clicks on the bar buttons and the
 * back key all go through setDrawPageType, which updates the bar and, unless told not to, also
 * updates the fragment's adapter, batch-action button, bottom bar and auto-play.
 */
package com.belmevel.quatetor.ui;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.fragments.ExchangeFragmentTask;
import com.belmevel.quatetor.ui.fragments.SingleSelectFragment;
import com.belmevel.quatetor.ui.fragments.VideoExchangeFragment;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.utils.DataHolder;
import com.belmevel.baselib.utils.PageDrawManager;

import app.base.BaseFragment;
import constants.PageFromTitles;
import databinding.ActivityAiVideoExchangeBinding;
import com.belmevel.quatetor.ui.ViewFinder;

/**
 * Uses a plain BasePresenter because this screen makes no requests of its own.
 */
public class MivoViaExchangeActivity extends BaseBindActivity<BasePresenter> {
    public ActivityAiVideoExchangeBinding contentBinding;
    // 默认int常量
    public static final int DEFAULT_INT = 0;
    public PageDrawManager pageDrawManager ;

    /**
     * 1 means normal browsing, 2 means edit mode with nothing forced selected, and 3 means every
     * item is selected. Any other value leaves the bar unchanged.
     */
    public int drawPageItemState = 1;
    public ImageView backButton;
    public ImageView editButton;
    //取消按钮
    public TextView cancelButton;


    @Override
    public final View inflateContentView() {
        // Inflated without a parent; the ConstraintLayout root becomes the content view returned
        // below.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_video_exchange, null, false);
        // each required child is looked up in turn; the first missing one is reported by name
        int id = R.id.fl_container;
        FrameLayout container = (FrameLayout) ViewFinder.findChildViewById(R.id.fl_container, view);
        if (container != null) {
            id = R.id.iv_back;
            ImageView firstImage = (ImageView) ViewFinder.findChildViewById(R.id.iv_back, view);
            if (firstImage != null) {
                id = R.id.iv_edit;
                ImageView secondImage = (ImageView) ViewFinder.findChildViewById(R.id.iv_edit, view);
                if (secondImage != null) {
                    id = R.id.line_top;
                    View firstLine = ViewFinder.findChildViewById(R.id.line_top, view);
                    if (firstLine != null) {
                        id = R.id.tv_cancel;
                        TextView firstText = (TextView) ViewFinder.findChildViewById(R.id.tv_cancel, view);
                        if (firstText != null) {
                            id = R.id.tv_select_all;
                            TextView secondText = (TextView) ViewFinder.findChildViewById(R.id.tv_select_all, view);
                            if (secondText != null) {
                                id = R.id.tv_title;
                                TextView thirdText = (TextView) ViewFinder.findChildViewById(R.id.tv_title, view);
                                if (thirdText != null) {
                                    id = R.id.view_top_bar;
                                    View secondLine = ViewFinder.findChildViewById(R.id.view_top_bar, view);
                                    if (secondLine != null) {
                                        // The binding is built only when all eight children are
                                        // found, and initViews relies on contentBinding being set
                                        // here.
                                        return (contentBinding = new ActivityAiVideoExchangeBinding((ConstraintLayout) view,
                                                container, firstImage, secondImage, firstLine, firstText, secondText,
                                                thirdText, secondLine)).getRoot();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void releaseData() {
        // drop the shared instance
        DataHolder.getInstance();
        // Clears the static DataHolder instance when this screen releases its data, so the next
        // getInstance call has to build a new one.
        DataHolder.instance = null;
    }

    @Override
    public final void initViews() {
        Log.d("dlog","setConfigure");
        // Matches the navigation bar to the screen background.
        getWindow().setNavigationBarColor(getColor(R.color.main_bg));
        pageDrawManager =PageDrawManager.getInstance();
        backButton = contentBinding.ivBack;
        cancelButton = contentBinding.tvCancel;
        editButton=contentBinding.ivEdit;

        // All five bar views route to onClick in this activity; tvTitle has no branch there, so
        // its clicks reach only super.onClick.
        backButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        contentBinding.tvSelectAll.setOnClickListener(this);
        contentBinding.tvTitle.setOnClickListener(this);
        //添加自定义返回键处理
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {//true表示是否拦截返回键
            @Override
            public void handleOnBackPressed() {
                Log.d("devlog", "devlog_handleOnBackPressed");
                //返回键必须要处理逻辑，否则没回应
                if(drawPageItemState!=1){
                    setDrawPageType(1,false);
                }else {
                    finish();
                }
            }
        });

    }

    @Override
    public final void initData() {
        // Bumps two PageDrawManager counters before the fragment is shown; their meaning lives in
        // PageDrawManager.
        pageDrawManager.addCount(1,PageDrawManager. T_IC_AI_FREE);
        pageDrawManager.addCount(1,PageDrawManager. S_SEND_MESSAGE_ITEM_BG_HIGHT);
        // The fragment is placed in fl_container, and getCurrentFragment in later calls is
        // expected to return it.
        switchFragment(getSupportFragmentManager(), VideoExchangeFragment.class, contentBinding.flContainer.getId());
        contentBinding.tvTitle.setVisibility(View.VISIBLE);
        contentBinding.tvTitle.setText(PageFromTitles.AI_FULL_VIDEO_EXCHANGE.name);

    }


    /**
     * Moves the bar to state type. When isMulitEdit is true it stops after the bar and leaves the
     * fragment's list, bottom bar and auto-play untouched.
     */
    public final void setDrawPageType(int type,boolean isMulitEdit){
        Log.d("dlog","setDrawPageType="+type+",this.drawPageItemState="+this.drawPageItemState);
        // Repeating the current state does nothing, so toggling relies on callers passing a
        // different value.
        if(this.drawPageItemState==type){
            return;
        }
        this.drawPageItemState = type;
        BaseFragment<?> currFragment = getCurrentFragment();
        //如果有固定历史，需要隐藏默认选择按钮和全选
        if (currFragment instanceof VideoExchangeFragment && ((VideoExchangeFragment) currFragment).hasFixedHistory()) {
            drawPageItemState = 1;
        }

        switch (drawPageItemState) {
            case 1:
                contentBinding.tvSelectAll.setVisibility(View.GONE);
                editButton.setVisibility( View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility( View.GONE);
                break;
            case 2:
                contentBinding.tvSelectAll.setVisibility( View.VISIBLE);
                editButton.setVisibility( View.GONE);
                contentBinding.tvSelectAll.setText("全选");
                backButton.setVisibility( View.GONE);
                cancelButton.setVisibility( View.VISIBLE);
                break;
            case 3:
                contentBinding.tvSelectAll.setVisibility( View.VISIBLE);
                editButton.setVisibility(  View.GONE);
                // Single-select lists show a plain cancel label, and other lists show a label that
                // undoes select-all.
                if(currFragment instanceof SingleSelectFragment){
                    contentBinding.tvSelectAll.setText("取消");
                }else{
                    contentBinding.tvSelectAll.setText("取消全选");
                }
                backButton.setVisibility( View.GONE);
                cancelButton.setVisibility( View.VISIBLE);
                break;
        }
        if(isMulitEdit){
            return;
        }
        // Only VideoExchangeFragment has its list synced; with any other fragment only the bar
        // changes.
        if (!(currFragment instanceof VideoExchangeFragment)) {
            return;
        }
        VideoExchangeFragment videoExchangeFragment=(VideoExchangeFragment)currFragment;
        int drawType = this.drawPageItemState;
        // Leaving edit mode turns off edit mode, redraws the list, empties the selection and, if
        // auto-play was on, schedules task 1 on the fragment's handler after 200 ms.
        if (drawType == 1) {
            videoExchangeFragment.binding.tvBatchAction.setVisibility(View.GONE);
            videoExchangeFragment.binding.tvBatchAction.setEnabled(false);
            videoExchangeFragment.binding.llBottomBar.setVisibility(View.VISIBLE);
            if(videoExchangeFragment.adapter!=null){
                videoExchangeFragment.adapter.editMode=false;
                videoExchangeFragment.adapter.refreshList();
                videoExchangeFragment.adapter.selectedItems.clear();
                if (videoExchangeFragment.autoPlay) {
                    videoExchangeFragment.handler.postDelayed(new ExchangeFragmentTask(videoExchangeFragment, 1), 200);
                }
            }
        } else {
            // The batch button is GONE only when coming from state 1, so auto-play is paused once
            // on entering edit mode, not again on each 2 to 3 toggle.
            if (videoExchangeFragment.binding.tvBatchAction.getVisibility() == View.GONE) {
                videoExchangeFragment.binding.tvBatchAction.setVisibility(View.VISIBLE);
                videoExchangeFragment.binding.llBottomBar.setVisibility(View.GONE);
                if (videoExchangeFragment.autoPlay) {
                    videoExchangeFragment.pauseAutoPlay();
                }
            }
            if(videoExchangeFragment.adapter!=null){
                // State 3 selects everything. State 2 turns on edit mode and clears all
                // selections, so going from 3 back to 2 deselects every item.
                if (drawType == 3) {
                    videoExchangeFragment.adapter.setAllSelected(true);
                } else{
                    videoExchangeFragment.adapter.editMode=true;
                    videoExchangeFragment.adapter.refreshList();

                    videoExchangeFragment.adapter.setAllSelected(false);
                }
                // The batch action is enabled only while at least one item is selected.
                videoExchangeFragment.binding.tvBatchAction.setEnabled(videoExchangeFragment.adapter.selectedItems.size() > 0);
            }

        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The toolbar back button finishes at once, unlike the system back key, which first leaves
        // edit mode.
        if(view == backButton){
            finish();
        }else if(view == cancelButton){
            setDrawPageType(1,false);
        }else if(view ==  editButton ) {
            BaseFragment<?> fc=   getCurrentFragment();
            // With fixed history, the state is reset to 1 and task 2 runs on the fragment.
            // setDrawPageType(2, true) then changes the state, forces it back to 1 and returns
            // before touching the list. Without fixed history, a normal switch to edit mode
            // follows.
            boolean hasFixedHistory = true;
            if (fc instanceof VideoExchangeFragment && ((VideoExchangeFragment) fc).hasFixedHistory()) {
                drawPageItemState = 1;
                runOnUiThread(new ExchangeFragmentTask((VideoExchangeFragment) fc, 2));
            } else {
                hasFixedHistory = false;
            }
            setDrawPageType(2, hasFixedHistory);
        }else if(view==contentBinding.tvSelectAll){
            if(drawPageItemState==2){
                setDrawPageType(3,false);
            }else{
                setDrawPageType(2,false);
            }
        }
    }

}
