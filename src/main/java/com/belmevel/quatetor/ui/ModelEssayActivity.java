/*
 * Shows one message template passed in the launching Intent: its title and text in two text views,
 * and a web page from the template's body URL in a WebView. inflateContentView must run before
 * initData and initViews, because both read the binding it builds. Two tabs switch between the
 * text and the web page. Back, from the title-bar button or the hardware key, first hides the web
 * page and only finishes once it is already hidden. Applying posts an event with the list position
 * and closes, and copying puts the title and text on the clipboard.
 */
package com.belmevel.quatetor.ui;

import org.greenrobot.eventbus.EventBus;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.binding.ModelEssayBinding;
import app.ui.binding.TitleBarBinding;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.ChatToolsSceneModeEntity;
import com.belmevel.baselib.entities.MessageTemplateApplyEvent;

public class ModelEssayActivity extends BaseBindActivity<BasePresenter> {
    /**
     * Fallback used when the Intent carries no "position" extra.
     */
    private static final int DEFAULT_POSITION = 0;

    public ModelEssayBinding binding;

    /**
     * Set from the "catalogue" extra in initData; the copy branch of onClick reads its title and
     * text, so initData has to run before any click.
     */
    public ChatToolsSceneModeEntity.TemplateListBean template;
    /**
     * Index handed in by the caller and sent back unchanged in the apply event, so a subscriber
     * can match it to the template that was chosen.
     */
    public int position;

    @Override
    public final void initData() {
        Intent intent = getIntent();
        // getSerializableExtra gives null when the extra is absent, and the next lines call
        // methods on the template without a check, so callers must always supply "catalogue".
        template = (ChatToolsSceneModeEntity.TemplateListBean) intent.getSerializableExtra("catalogue");
        position = intent.getIntExtra("position", DEFAULT_POSITION);
        binding.titleView.setText(template.getTitle());
        binding.contentView.setText(template.getTemplate());

        String bodyUrl = template.getBodyUrl();
        WebSettings webSettings = binding.webView.getSettings();
        // JavaScript must be on both for the page itself and for the styling script injected in
        // onPageFinished.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        // LOAD_NO_CACHE makes each open fetch the body page from the network instead of the
        // WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webView.setWebViewClient(new WebViewClient(){
            // onPageFinished fires for each page load in this WebView, so the recolouring is
            // applied again if the view navigates; only elements whose text content is not blank
            // get the light text colour.
            @Override
            public final void onPageFinished(WebView view, String url) {
                super.onPageFinished(view,url);
                // Dark background and light text for the loaded page
                binding.webView.loadUrl(  "javascript:(function() {"
                        + "document.body.style.background='#121212';"
                        + "document.querySelectorAll('*').forEach(function(element) {  \n" +
                        "    if (element.nodeType === Node.ELEMENT_NODE && element.textContent.trim() !== '') {  \n" +
                        "        element.style.color = '#F6F6F6';  \n" +
                        "    }  \n" +
                        "});  })();");
            }
        });
        // Loading starts here whichever tab is showing, so the page may already be loaded when the
        // body tab makes the WebView visible.
        binding.webView.loadUrl(bodyUrl);
    }

    /**
     * Looks up each required child in a fixed order while id holds the id currently being looked
     * up; a null result skips the rest of the nested chain and reaches the throw with that id, so
     * the message names the first missing view.
     */
    @Override
    public final View inflateContentView() {
        View view = getLayoutInflater().inflate(2131558515, null, false);
        int id = 2131363198;
        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(2131363198, view);
        if (linearLayout != null) {
            id = 2131363205;
            // This view must exist, but it is not kept in the binding.
            if ((LinearLayout) ViewFinder.findChildViewById(2131363205, view) != null) {
                id = 2131363241;
                WebView webView = (WebView) ViewFinder.findChildViewById(2131363241, view);
                if (webView != null) {
                    id = 2131363912;
                    View titleBarView = ViewFinder.findChildViewById(2131363912, view);
                    if (titleBarView != null) {
                        TitleBarBinding titleBar = TitleBarBinding.bind(titleBarView);
                        id = 2131363988;
                        TextView textView1 = (TextView) ViewFinder.findChildViewById(2131363988, view);
                        if (textView1 != null) {
                            id = 2131364113;
                            TextView textView2 = (TextView) ViewFinder.findChildViewById(2131364113, view);
                            if (textView2 != null) {
                                id = 2131364253;
                                TextView textView3 = (TextView) ViewFinder.findChildViewById(2131364253, view);
                                if (textView3 != null) {
                                    id = 2131364254;
                                    TextView textView4 = (TextView) ViewFinder.findChildViewById(2131364254, view);
                                    if (textView4 != null) {
                                        id = 2131364391;
                                        TextView textView5 = (TextView) ViewFinder.findChildViewById(2131364391, view);
                                        if (textView5 != null) {
                                            id = 2131364392;
                                            TextView textView6 = (TextView) ViewFinder.findChildViewById(2131364392, view);
                                            if (textView6 != null) {
                                                id = 2131364660;
                                                TextView textView7 = (TextView) ViewFinder.findChildViewById(2131364660, view);
                                                if (textView7 != null) {
                                                    id = 2131364661;
                                                    TextView textView8 = (TextView) ViewFinder.findChildViewById(2131364661, view);
                                                    if (textView8 != null) {
                                                        id = 2131364848;
                                                        RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildViewById(2131364848,
                                                                view);
                                                        if (relativeLayout != null) {
                                                            // The root is cast to RelativeLayout, so the
                                                            // layout's root element must be one.
                                                            RelativeLayout rootLayout = (RelativeLayout) view;
                                                            binding = new ModelEssayBinding(rootLayout, linearLayout, webView, titleBar,
                                                                    textView1, textView2, textView3, textView4, textView5, textView6,
                                                                    textView7, textView8, relativeLayout);
                                                            return rootLayout;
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
            }
        }
        // If, say, the WebView lookup returned null, id still holds the value assigned just before
        // that lookup, and getResourceName turns it into the full resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Routes clicks from back, both tabs, apply and copy to this activity's onClick and hides the
     * two extra title-bar buttons; it reads binding, so it needs inflateContentView first.
     */
    @Override
    public final void initViews() {
        ((ImageView) binding.titleBar.backButton).setOnClickListener(this);
        binding.titleBar.titleText.setText("范文·模板");
        ((ImageView) binding.titleBar.rightButtonOne).setVisibility(View.GONE);
        ((ImageView) binding.titleBar.rightButtonTwo).setVisibility(View.GONE);
        binding.tabAnswerView.setOnClickListener(this);
        binding.tabBodyView.setOnClickListener(this);
        binding.applyButton.setOnClickListener(this);
        binding.copyButton.setOnClickListener(this);
        // Scrollbars fade and overlay the page content; horizontal scrollbars are turned off.
        binding.webView.setScrollbarFadingEnabled(true);
        binding.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        binding.webView.setHorizontalScrollBarEnabled(false);
        binding.webView.setMapTrackballToArrowKeys(false);
    }

    /**
     * Each branch compares the clicked view by identity with a binding field; the copy branch
     * joins title and text with no separator, so "A" and "B" become "AB".
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // With the web page showing, back restores the state the answer tab sets (answer tab on,
        // body tab off, page and container hidden); only when the page is already hidden does it
        // finish.
        if (view == (ImageView) binding.titleBar.backButton) {
            if (binding.webView.getVisibility() == View.VISIBLE) {
                binding.tabAnswerView.setBackground(getDrawable(R.drawable.bg_corner_segmentation_on));
                binding.tabBodyView.setBackground(getDrawable(R.drawable.bg_corner_segmentation_off));
                binding.webView.setVisibility(View.GONE);
                binding.bodyContainer.setVisibility(View.GONE);
            } else {
                finish();
            }
        } else if (view == binding.tabAnswerView) {
            binding.tabAnswerView.setBackground(getDrawable(R.drawable.bg_corner_segmentation_on));
            binding.tabBodyView.setBackground(getDrawable(R.drawable.bg_corner_segmentation_off));
            binding.webView.setVisibility(View.GONE);
            binding.bodyContainer.setVisibility(View.GONE);
        } else if (view == binding.tabBodyView) {
            binding.tabBodyView.setBackground(getDrawable(R.drawable.bg_corner_segmentation_on));
            binding.tabAnswerView.setBackground(getDrawable(R.drawable.bg_corner_segmentation_off));
            binding.webView.setVisibility(View.VISIBLE);
            binding.bodyContainer.setVisibility(View.VISIBLE);
            binding.bodyContainer.setOnClickListener(null);
        } else if (view == binding.applyButton) {
            // Code 1001 and the stored position go to any subscribers on the default EventBus, and
            // the screen closes right after posting.
            EventBus.getDefault().post(new MessageTemplateApplyEvent(1001, position));
            finish();
        } else if (view == binding.copyButton) {
            // 获取剪贴板管理器
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建剪贴板数据
            ClipData clip = ClipData.newPlainText("answer", String.format("%s%s", template.getTitle(), template.getTemplate()));
            // 设置剪贴板数据
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void releaseData() {

    }

    /**
     * For the back key with the page visible, the page is hidden and false is returned without
     * calling super, so the default back handling does not run; with the page hidden it calls
     * finish and then still passes the key to super.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.webView.getVisibility() == View.VISIBLE) {
                binding.tabAnswerView.setBackground(getDrawable(R.drawable.bg_corner_segmentation_on));
                binding.tabBodyView.setBackground(getDrawable(R.drawable.bg_corner_segmentation_off));
                binding.webView.setVisibility(View.GONE);
                binding.bodyContainer.setVisibility(View.GONE);
                return false;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
