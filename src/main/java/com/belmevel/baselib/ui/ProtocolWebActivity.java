/*
 * Shows a titled web page inside the app. A caller passes a title and a URL through start, and
 * onCreate reads them back from the intent extras. It puts the title in the header and loads the
 * URL into a JavaScript-enabled WebView with a ProtocolWebViewClient attached. The close image
 * gets a MultiActionClickListener built with this activity.
 */
package com.belmevel.baselib.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.personalcenter.handlers.MultiActionClickListener;

import com.belmevel.baselib.R;
import com.belmevel.baselib.widgets.LoadingView;

import app.task.ProtocolWebViewClient;

public class ProtocolWebActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public LoadingView loadingView;

    /**
     * The extra keys written here must match the ones onCreate reads. A null title or URL is
     * stored as null rather than rejected.
     */
    public static void start(Context mContext, String pageTitle, String pageUrl) {
        Intent intent = new Intent(mContext, ProtocolWebActivity.class);
        intent.putExtra("PROTOCOL_TITLE", pageTitle);
        intent.putExtra("PROTOCOL_URL", pageUrl);
        mContext.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_protocol_web);

        loadingView = new LoadingView(this);

        // 从 Intent 获取参数
        Intent intent = getIntent();
        // getStringExtra returns null for a key that is absent, so launching without start leaves
        // both values null.
        String pageUrl = intent.getStringExtra("PROTOCOL_URL");
        String title = intent.getStringExtra("PROTOCOL_TITLE");

        // 初始化控件
        ImageView pageClose = findViewById(R.id.img_page_close);
        TextView webTitle = findViewById(R.id.tv_web_title);
        WebView webView = findViewById(R.id.web_protocol);

        webTitle.setText(title);

        // 配置 WebView
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(pageUrl);
        webView.setBackgroundColor(getColor(R.color.color_1D1D1D));
        webView.setTextAlignment(R.style.WebProtocolTextAlignment);
        webView.setWebViewClient(new ProtocolWebViewClient(this, webView, pageUrl));

        // 设置页面关闭事件
        pageClose.setOnClickListener(new MultiActionClickListener(this, 2));
    }
}
