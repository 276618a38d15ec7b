/*
 * Hosts an assistant screen with three tabs that share one container: a chat fragment (tab 0), a
 * tools fragment (tab 1) and a catalogue fragment (tab 2). inflateContentView binds the views.
 * initViews then wires the clicks, loads the chat fragment and gets a TouchViewModel. onClick
 * switches tabs and runs an edit mode on the chat tab, publishing each change through the view
 * model's boardState. While the chat fragment is current, down and move touches go out through
 * touchEvents, and picked images with request code 1001 go to the report popup that fragment
 * holds.
 */
package com.belmevel.quatetor.ui;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import app.lifecycle.ViewModelFactory;
import app.viewholder.CalnoVikViewHolder;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.fragments.AiChatFragment2;
import com.belmevel.quatetor.ui.fragments.AiToolsFragment;
import com.belmevel.quatetor.ui.fragments.ChatCatalogueFragment;
import com.belmevel.quatetor.viewmodel.TouchViewModel;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.pop.PopIllegalReport;

import app.board.BoardInfo;

/**
 * The activity is the click listener for the six clickable header views, so all their clicks
 * arrive in onClick.
 */
public class AiAssistantActivity extends BaseBindActivity<BasePresenter> {
    /**
     * Index of the chat tab, the tab shown at start; currentTab is 0 by default, so the two agree
     * without any explicit setup.
     */
    public static final int DEFAULT_TAB = 0;
    public CalnoVikViewHolder binding;
    public TouchViewModel viewModel;
    /**
     * 0 is chat, 1 is tools and 2 is catalogue. Only selectTab sets it, and onClick reads it to
     * choose the play button's action and to ignore a click on the tab already shown.
     */
    public int currentTab;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        // Inflated without a parent; the root must be a ConstraintLayout, because it is cast to
        // one when the holder is built.
        View view = getLayoutInflater().inflate(2131558428, null, false);
        // Id of the first view found missing, reported in the exception below
        int missingId = 2131362618;
        // Each lookup first stores its id in missingId, so when any lookup returns null the nested
        // ifs fall through and the exception names that exact view.
        FrameLayout containerView = (FrameLayout) ViewFinder.findChildViewById(2131362618, view);
        if (containerView != null) {
            missingId = 2131362826;
            ImageView coverView = (ImageView) ViewFinder.findChildViewById(2131362826, view);
            if (coverView != null) {
                missingId = 2131362827;
                ImageView playView = (ImageView) ViewFinder.findChildViewById(2131362827, view);
                if (playView != null) {
                    missingId = 2131364517;
                    TextView titleText = (TextView) ViewFinder.findChildViewById(2131364517, view);
                    if (titleText != null) {
                        missingId = 2131364585;
                        TextView subtitleText = (TextView) ViewFinder.findChildViewById(2131364585, view);
                        if (subtitleText != null) {
                            missingId = 2131364586;
                            TextView listView = (TextView) ViewFinder.findChildViewById(2131364586, view);
                            if (listView != null) {
                                missingId = 2131364587;
                                TextView extraView = (TextView) ViewFinder.findChildViewById(2131364587, view);
                                if (extraView != null) {
                                    missingId = 2131364824;
                                    View lineView = ViewFinder.findChildViewById(2131364824, view);
                                    if (lineView != null) {
                                        // Reached only when all eight children were found; the
                                        // rest of the class reads the views through this holder.
                                        binding = new CalnoVikViewHolder((ConstraintLayout) view, containerView,
                                                coverView, playView, titleText, subtitleText, listView, extraView,
                                                lineView);
                                        return binding.getRootLayout();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the cover lookup fails, missingId still holds the cover id, and its
        // resource name is added to the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void releaseData() {

    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Only down and move are forwarded; up and cancel events never reach touchEvents.
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // The event is published before super runs, so observers see it first. Super's result
            // is always returned, so forwarding never consumes a touch.
            if (getCurrentFragment() instanceof AiChatFragment2) {
                viewModel.touchEvents.setValue(ev);
            }
        }
        if (action == MotionEvent.ACTION_MOVE) {
            if (getCurrentFragment() instanceof AiChatFragment2) {
                viewModel.touchEvents.setValue(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void initViews() {
        binding.coverView.setOnClickListener(this);
        binding.playView.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);
        binding.listView.setOnClickListener(this);
        binding.extraView.setOnClickListener(this);
        // The chat fragment is shown first, which matches currentTab starting at 0.
        switchFragment(getSupportFragmentManager(), AiChatFragment2.class, binding.containerView.getId());
        // viewModel is assigned only here, and dispatchTouchEvent and onClick use it, so it must
        // exist before any touch or click is handled.
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(TouchViewModel.class);
        // The observer is tied to this activity's lifecycle and is given the activity itself.
        viewModel.boardChanges.observe(this, new AssistantStateObserver(this));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The cover view acts as back. When the select-all label is visible (edit mode), it leaves
        // edit mode; otherwise it closes the screen.
        if (view == binding.coverView) {
            if (binding.titleText.getVisibility() == View.VISIBLE) {
                exitEditMode();
            } else {
                AiAssistantActivity.this.finish();
            }
        } else if (view == binding.playView) {
            // Edit mode on the chat tab, history on the others
            switch (currentTab) {
                // Entering edit mode replaces the play button with the select-all label and
                // publishes Eidt to observers.
                case DEFAULT_TAB -> {
                    binding.titleText.setText("全选");
                    binding.titleText.setVisibility(View.VISIBLE);
                    binding.playView.setVisibility(View.GONE);
                    viewModel.boardState.setValue(BoardInfo.Eidt);
                }
                // On the tools and catalogue tabs the button opens history, passing the tab index.
                case 1 -> {
                    HistoryActivity.start(this, 1);
                }
                case 2 -> {
                    HistoryActivity.start(this, 2);
                }
            }
        } else if (view == binding.titleText) {
            // The label switches between select-all and cancel, and the published state follows
            // the text shown, so both strings must match those set elsewhere in this class.
            if (binding.titleText.getText().toString().equals("全选")) {
                binding.titleText.setText("取消");
                viewModel.boardState.setValue(BoardInfo.ChooseAll);
            } else {
                binding.titleText.setText("全选");
                viewModel.boardState.setValue(BoardInfo.CancelChooseAll);
            }
        } else if (view == binding.subtitleText) {
            // A click on the tab already shown does nothing. Switching back to chat puts back the
            // delete icon that starts edit mode.
            if (currentTab == DEFAULT_TAB) return;
            ((ImageView) binding.playView).setImageDrawable(getDrawable(R.drawable.icon_delete));
            switchFragment(getSupportFragmentManager(), AiChatFragment2.class, binding.containerView.getId());
            selectTab(binding.subtitleText);
        } else if (view == binding.listView) {
            if (currentTab == 1) return;
            // Leaving a tab ends edit mode first, so observers get CancelEdit and the header is
            // restored before the fragment changes.
            exitEditMode();
            ((ImageView) binding.playView).setImageDrawable(getDrawable(R.drawable.icon_history2));
            switchFragment(getSupportFragmentManager(), AiToolsFragment.class, binding.containerView.getId());
            selectTab((TextView) binding.listView);
        } else if (view == binding.extraView) {
            if (currentTab == 2) return;
            exitEditMode();
            ((ImageView) binding.playView).setImageDrawable(getDrawable(R.drawable.icon_history2));
            switchFragment(getSupportFragmentManager(), ChatCatalogueFragment.class, binding.containerView.getId());
            selectTab((TextView) binding.extraView);
        }
    }

    /**
     * Hides the label, shows both buttons and publishes CancelEdit. Tab switches call it even when
     * edit mode is off, so observers can get CancelEdit more than once.
     */
    public final void exitEditMode() {
        binding.titleText.setVisibility(View.GONE);
        binding.coverView.setVisibility(View.VISIBLE);
        binding.playView.setVisibility(View.VISIBLE);
        viewModel.boardState.setValue(BoardInfo.CancelEdit);
    }

    /**
     * Sets currentTab and highlights only the chosen tab; a view that is not one of the three
     * changes nothing.
     */
    public final void selectTab(TextView view) {
        if (view == binding.subtitleText) {
            currentTab = 0;
            binding.subtitleText.setTextColor(getColor(R.color.color_FF815D));
            ((TextView) binding.listView).setTextColor(getColor(R.color.color_9));
            ((TextView) binding.extraView).setTextColor(getColor(R.color.color_9));
        } else if (view == binding.listView) {
            currentTab = 1;
            binding.subtitleText.setTextColor(getColor(R.color.color_9));
            ((TextView) binding.listView).setTextColor(getColor(R.color.color_FF815D));
            ((TextView) binding.extraView).setTextColor(getColor(R.color.color_9));
        } else if (view == binding.extraView) {
            currentTab = 2;
            binding.subtitleText.setTextColor(getColor(R.color.color_9));
            ((TextView) binding.listView).setTextColor(getColor(R.color.color_9));
            ((TextView) binding.extraView).setTextColor(getColor(R.color.color_FF815D));
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the chat fragment is current, Exit is published before finishing, so its observers
        // can react while the screen closes; super still gets the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d("wdc", "onKeyDown");
            if (getCurrentFragment() instanceof AiChatFragment2) {
                viewModel.boardState.setValue(BoardInfo.Exit);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for request 1001 are handled; anything else is ignored after
        // super.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            BaseFragment<?> fragment = getCurrentFragment();
            if (fragment instanceof AiChatFragment2) {
                Log.d("wdc", "ChatFragment_pictureUploaded");
                AiChatFragment2 chatFragment = (AiChatFragment2) fragment;
                // The fragment's own report popup comes first, then the history popup's report. If
                // both are null, the picked image is dropped.
                PopIllegalReport report = chatFragment.illegalReportPopup;
                if (report != null) {
                    report.handlePickedImage(data);
                } else {
                    PopIllegalReport historyReport = chatFragment.historyPopup.reportPop;
                    if (historyReport != null) {
                        historyReport.handlePickedImage(data);
                    }
                }
            }
        }
    }
}
