/*
 * Receives streamed big-model text for the AI voice view and types it into the input field with a
 * print animation. A printer listener is created and attached to the field once, on the first
 * callback, and is reused after that. While printing, the field is disabled. When printing ends,
 * the field is enabled again, its final text becomes the selected timbre's voice content, the
 * clear button appears and the generating flag is cleared.
 */
package com.belmevel.libaibless.widgets;

import android.view.View;
import com.belmevel.baselib.entities.AiBaiduChatMessage;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;
import com.belmevel.baselib.manager.AiCopywriter;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import java.util.List;

public final class LorbeVikBigModelCallback extends AiCopywriter.EmptyAiDataView {
    public final LorbeVikAiVoiceView view;

    public LorbeVikBigModelCallback(LorbeVikAiVoiceView lorbeVikAiVoiceView) {
        this.view = lorbeVikAiVoiceView;
    }

    @Override
    public final void onBigModelContentCallback(int i, AiBaiduChatStreamResult aiBaiduChatStreamResult, String str, String str2, List<AiBaiduChatMessage> list) {
        LorbeVikAiVoiceView lorbeVikAiVoiceView = this.view;
        // The dialog's loading ends before generated text is printed into the input.
        lorbeVikAiVoiceView.loadingDialog.resetVoiceState();
        LorbeVikAiVoiceView lorbeVikAiVoiceView2 = this.view;
        // The null check keeps later callbacks from registering a second listener on the field.
        if (lorbeVikAiVoiceView2.printerListener == null) {
            lorbeVikAiVoiceView2.printerListener = new QuateTorPrinterEditText.PrinterStepListener() {
                @Override
                public final void onPrintEnd() {
                    LorbeVikBigModelCallback.this.view.inputEditText.setEnabled(true);
                    LorbeVikBigModelCallback.this.view.inputEditText.setWidgetEditable(true);
                    LorbeVikBigModelCallback.this.view.selectedTimbre.voiceContent = LorbeVikBigModelCallback.this.view.inputEditText.getText().toString();
                    LorbeVikBigModelCallback.this.view.clearInputText.setVisibility(View.VISIBLE);
                    LorbeVikBigModelCallback.this.view.isGenerating = false;
                }

                @Override
                public final void onPrintStart() {
                    // Puts the cursor after the existing text before the field is locked for
                    // printing.
                    LorbeVikBigModelCallback.this.view.inputEditText.setSelection(LorbeVikBigModelCallback.this.view.inputEditText.getText().toString().length());
                    LorbeVikBigModelCallback.this.view.inputEditText.setEnabled(false);
                }
            };
            lorbeVikAiVoiceView2.inputEditText.setOnPrintCallback(lorbeVikAiVoiceView2.printerListener);
        }
        // Only the third argument, the text, is used. It replaces the pending print text, and
        // printing starts at once.
        this.view.inputEditText.setTextNeedPrint(str);
        this.view.inputEditText.startPrint();
    }
}
