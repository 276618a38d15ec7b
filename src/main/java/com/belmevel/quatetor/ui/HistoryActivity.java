/*
 * Lists past chats from the local aichatrecord table under two tabs, one tab per chat category and
 * one row per chat. initViews reads the category from the intent (default 1), wires the title bar,
 * list adapter and DAO, and highlights the matching tab. initData then runs loadHistory for that
 * category and hides the loading indicator that initViews showed. Tab taps restyle through
 * selectTab and reload through loadHistory. The title bar's first right button opens a delete
 * confirmation, and an image picked under request 1001 is passed to the report popup.
 */
package com.belmevel.quatetor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.ChatHistoryAdapter;
import app.ui.binding.PlayerOverlayBinding;
import app.ui.binding.TitleBarBinding;

import com.belmevel.quatetor.pop.PopPublicTipWindow;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.pop.PopIllegalReport;

import app.db.ChatDatabaseHelper;
import app.db.ChatDialogueDao;

import java.util.ArrayList;

public class HistoryActivity extends BaseBindActivity<BasePresenter> {

    public PlayerOverlayBinding binding;
    public ChatHistoryAdapter adapter;
    /**
     * Wraps the shared database from ChatDatabaseHelper; loadHistory locks on this object while it
     * queries.
     */
    public ChatDialogueDao chatDao;
    /**
     * Set from the intent in initViews. Later tab taps pass their category straight to loadHistory
     * without updating this field.
     */
    public int chatCategory;
    /**
     * Receives the picked image in onActivityResult when it is set.
     */
    public PopIllegalReport illegalReportPop;

    public static final int DEFAULT_FLAG = 0;

    /**
     * Starts the screen with the given category stored under the "chatcategory" extra, which
     * initViews reads.
     */
    public static void start(Context context, int chatCategory) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra("chatcategory", chatCategory);
        context.startActivity(intent);
    }

    /**
     * Depends on initViews having set chatCategory and chatDao. The load runs synchronously, so
     * hideLoading runs only after the list is filled.
     */
    @Override
    public final void initData() {
        loadHistory(chatCategory);
        hideLoading();
    }

    @Override
    public final void releaseData() {

    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateContentView() {
        View root = getLayoutInflater().inflate(2131558510, null, false);
        // Tracks the id of the view being looked up, reported if it is missing
        int missingId = 2131361940;
        // Ten views are required; missingId is advanced before each lookup, so the exception names
        // the first one that is absent. The title bar is an included layout, bound with
        // TitleBarBinding before the last lookup.
        TextView tabText1 = (TextView) ViewFinder.findChildViewById(2131361940, root);
        if (tabText1 != null) {
            missingId = 2131361941;
            View tabLine1 = ViewFinder.findChildViewById(2131361941, root);
            if (tabLine1 != null) {
                missingId = 2131361992;
                TextView tabText2 = (TextView) ViewFinder.findChildViewById(2131361992, root);
                if (tabText2 != null) {
                    missingId = 2131361993;
                    View tabLine2 = ViewFinder.findChildViewById(2131361993, root);
                    if (tabLine2 != null) {
                        missingId = 2131363079;
                        ImageView imageView = (ImageView) ViewFinder.findChildViewById(2131363079, root);
                        if (imageView != null) {
                            missingId = 2131363584;
                            RelativeLayout emptyLayout = (RelativeLayout) ViewFinder.findChildViewById(2131363584, root);
                            if (emptyLayout != null) {
                                missingId = 2131363631;
                                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(2131363631, root);
                                if (recyclerView != null) {
                                    missingId = 2131363790;
                                    TextView textView = (TextView) ViewFinder.findChildViewById(2131363790, root);
                                    if (textView != null) {
                                        missingId = 2131363821;
                                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131363821, root);
                                        if (constraintLayout != null) {
                                            missingId = 2131363912;
                                            View titleBarView = ViewFinder.findChildViewById(2131363912, root);
                                            if (titleBarView != null) {
                                                TitleBarBinding titleBar = TitleBarBinding.bind(titleBarView);
                                                missingId = 2131364786;
                                                View extraView = ViewFinder.findChildViewById(2131364786, root);
                                                if (extraView != null) {
                                                    binding = new PlayerOverlayBinding((RelativeLayout) root, tabText1, tabLine1,
                                                            tabText2, tabLine2, imageView, emptyLayout, recyclerView, textView,
                                                            constraintLayout, titleBar, extraView);
                                                    return (RelativeLayout) root;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * Has to run before initData, which reads the category and the DAO set here.
     */
    @Override
    public final void initViews() {
        showLoading();
        // Defaults to category 1 when the extra is missing.
        chatCategory = getIntent().getIntExtra("chatcategory", 1);
        ((ImageView) ((TitleBarBinding) binding.innerContent).backButton).setOnClickListener(this);
        ((TitleBarBinding) binding.innerContent).titleText.setText(getString(2131952229));
        ((ImageView) ((TitleBarBinding) binding.innerContent).rightButtonTwo).setVisibility(View.GONE);
        ((ImageView) ((TitleBarBinding) binding.innerContent).rightButtonOne).setImageResource(2131755210);
        ((ImageView) ((TitleBarBinding) binding.innerContent).rightButtonOne).setOnClickListener(this);

        ((RecyclerView) binding.footerView).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ChatHistoryAdapter(this);
        ((RecyclerView) binding.footerView).setAdapter(adapter);
        SQLiteDatabase db = ChatDatabaseHelper.getInstance(this).getDatabase();
        chatDao = new ChatDialogueDao(db);
        // Row taps go through ItemListener, which holds this activity. The activity itself handles
        // clicks for back, delete and both tabs in onClick.
        adapter.listener = new ItemListener(this);
        binding.subtitleText.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        // Only styles the tab; the data is loaded in initData.
        selectTab(chatCategory);
    }

    /**
     * Buttons are matched by identity. titleText selects category 2 and subtitleText selects
     * category 1; each restyles the tabs, then reloads the list.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        TitleBarBinding titleBar = (TitleBarBinding) binding.innerContent;
        if (view == titleBar.backButton) {
            finish();
            return;
        }
        if (view == titleBar.rightButtonOne) {
            // Opens a confirmation popup of type 4, with a HistoryDeleteCallback of the same type
            // set as its listener.
            PopPublicTipWindow popTip = new PopPublicTipWindow(this, 4);
            popTip.listener = new HistoryDeleteCallback(this, 4, null);
            popTip.showPopupWindow();
            return;
        }
        if (view == binding.titleText) {
            selectTab(2);
            loadHistory(2);
            return;
        }
        if (view == binding.subtitleText) {
            selectTab(1);
            loadHistory(1);
        }
    }

    /**
     * Category 1 highlights subtitleText and shows actionView while dimming titleText and hiding
     * titleDivider; category 2 does the reverse. Any other value leaves the styling unchanged.
     */
    public final void selectTab(int category) {
        if (category == 1) {
            binding.subtitleText.setTextColor(getColor(2131100113));
            binding.actionView.setVisibility(View.VISIBLE);
            binding.titleText.setTextColor(getColor(2131100091));
            binding.titleDivider.setVisibility(View.GONE);
        }
        if (category == 2) {
            binding.titleText.setTextColor(getColor(2131100113));
            binding.titleDivider.setVisibility(View.VISIBLE);
            binding.subtitleText.setTextColor(getColor(2131100091));
            binding.actionView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one entry per chat, then toggles the empty state: an empty list shows the empty
     * layout and hides the delete button. Example: chat A with record ids 3 and 5 and chat B with
     * ids 7 and 9 give groups (A,3) and (B,7). Ordered by id descending, these become B then A,
     * each shown by its first record.
     */
    public final void loadHistory(int chatCategory) {
        ChatDialogueDao dao = chatDao;
        ArrayList<ChatDialogueEntity> list;
        // Locks the shared DAO, so other code synchronizing on it waits until both queries finish.
        synchronized (dao) {
            list = new ArrayList<>();
            try {
                // First record of each chat in the category, newest chat first
                Cursor groupCursor = dao.db.rawQuery("select chatid, min(id) as id from aichatrecord where chatcategory=? and chatscenekey!='free' group by chatid order by id DESC ",
                        new String[]{"" + chatCategory});
                // Records whose chatscenekey is 'free' are left out of the grouping. The category
                // is bound as a string argument, for example "2".
                while (groupCursor.moveToNext()) {
                    // Fetches the full row or rows with the group's smallest id, converting each
                    // into a ChatDialogueEntity.
                    Cursor recordCursor = dao.db.rawQuery("select * from aichatrecord where id=?",
                            new String[]{groupCursor.getString(groupCursor.getColumnIndex("id"))});
                    while (recordCursor.moveToNext()) {
                        list.add(new ChatDialogueEntity(recordCursor.getInt(recordCursor.getColumnIndex("chatcategory")),
                                recordCursor.getLong(recordCursor.getColumnIndex("chatid")),
                                recordCursor.getString(recordCursor.getColumnIndex("chattag")),
                                recordCursor.getString(recordCursor.getColumnIndex("chatscenekey")),
                                recordCursor.getString(recordCursor.getColumnIndex("chaticon")),
                                recordCursor.getString(recordCursor.getColumnIndex("prekey")),
                                recordCursor.getString(recordCursor.getColumnIndex("question")),
                                recordCursor.getString(recordCursor.getColumnIndex("answer")),
                                recordCursor.getLong(recordCursor.getColumnIndex("timestamp"))));
                    }
                    recordCursor.close();
                }
                groupCursor.close();
            } catch (Exception e) {
                // On a query error, the stack trace is printed and the entries read so far are
                // still shown.
                e.printStackTrace();
            }
        }
        ((RelativeLayout) binding.contentView).setVisibility(0 == list.size() ? View.VISIBLE : View.GONE);
        ((ImageView) ((TitleBarBinding) binding.innerContent).rightButtonOne).setVisibility(0 == list.size() ? View.GONE : View.VISIBLE);
        adapter.setData(list);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards only a successful result for request 1001, and only when the report popup
        // exists.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            if (illegalReportPop != null) {
                illegalReportPop.handlePickedImage(data);
            }
        }
    }

    /** The history list's row listener; a row tap opens its chat from this activity. */
    public static final class ItemListener implements ChatHistoryAdapter.ChatItemListener {
        public final HistoryActivity activity;

        public ItemListener(HistoryActivity activity) {
            this.activity = activity;
        }
    }
}
