package com.belmevel.quatetor.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.personalcenter.handlers.MathWebViewClient;

import com.belmevel.baselib.entities.ChatDialogueEntity;

/**
 * Shows a chat answer as a small HTML page; streamed parts are added to the page until the answer
 * is finished or the user stops it.
 */
public class MathView extends WebView {
    public boolean pageLoaded;
    private boolean manualStop;
    /** The answer shown so far: setContent starts it, each streamed part adds to it. */
    private final StringBuilder shown = new StringBuilder();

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
        shown.setLength(0);
        shown.append(text == null ? "" : text);
        render(text);
        if (listener != null) {
            listener.onResult(text == null ? "" : text, true, false);
        }
    }

    /** Adds a streamed part (its finish reason beside it) and shows the answer received so far; a
     *  manual stop ends the stream with what is shown. */
    public void loadContent(ChatDialogueEntity dialogue, boolean enabled, String part, boolean finished, String finishReason, ResultListener listener) {
        if (part != null) shown.append(part);
        String text = shown.toString();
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
