package com.belmevel.quatetor.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.personalcenter.handlers.MathWebViewClient;

import com.belmevel.baselib.entities.ChatDialogueEntity;

/**
 * Shows a chat answer as a small HTML page; streamed parts replace the page until the answer is
 * finished or the user stops it.
 */
public class MathView extends WebView {
    public boolean pageLoaded;
    private boolean manualStop;

    public interface ResultListener {
        void onResult(String answer, boolean finished, boolean error);
    }

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new MathWebViewClient(this));
        setBackgroundColor(0);
    }

    public void setManualStop(Boolean stop) {
        manualStop = stop != null && stop;
    }

    /** Shows the whole text at once. */
    public void setContent(String text, ResultListener listener) {
        render(text);
        if (listener != null) {
            listener.onResult(text == null ? "" : text, true, false);
        }
    }

    /** Shows the answer received so far; a manual stop ends the stream with what is shown. */
    public void loadContent(ChatDialogueEntity dialogue, boolean enabled, String title, boolean finished, String answer, ResultListener listener) {
        String text = answer == null ? "" : answer;
        render(text);
        if (listener != null) {
            listener.onResult(text, finished || manualStop, false);
        }
    }

    public void showError(ChatDialogueEntity dialogue, boolean enabled, String message, Boolean finished, String title, ResultListener listener) {
        render(message);
        if (listener != null) {
            listener.onResult(message, true, true);
        }
    }

    private void render(String text) {
        String body = TextUtils.htmlEncode(text == null ? "" : text).replace("\n", "<br>");
        loadDataWithBaseURL(null, "<html><body style=\"margin:0;color:#333\">" + body + "</body></html>",
                "text/html", "utf-8", null);
    }
}
