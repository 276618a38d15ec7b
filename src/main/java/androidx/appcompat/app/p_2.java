package androidx.appcompat.app;

import com.belmevel.baselib.utils.ToastUtils;
import com.belmevel.quatetor.ui.VipPayActivity;

/** Runnable group (target, kind, value); each kind is one small UI step. */
public final class p_2 implements Runnable {
    public final Object a;
    public final int b;
    public final Object c;

    public p_2(Object target, int kind, Object value) {
        this.a = target;
        this.b = kind;
        this.c = value;
    }

    @Override
    public final void run() {
        switch (b) {
            case 19:
                // StoryboardEditDialog: the new description passed the audit; the listener takes it.
                ((listeners.TransferTimesListener) ((com.belmevel.quatetor.pop.StoryboardEditDialog) a).listener).onConfirm((String) c);
                return;
            case 25:
                // The goods list did not load: the server's message is shown.
                ToastUtils.show((VipPayActivity) a, (String) c);
                return;
            case 26: {
                // AiChangeBoardListActivityV2: a made picture frame is selected; its picture shows in the preview.
                com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2 board = (com.belmevel.quatetor.ui.boardchange.AiChangeBoardListActivityV2) a;
                board.videoView.setVisibility(android.view.View.GONE);
                board.imageView.setVisibility(android.view.View.VISIBLE);
                com.belmevel.baselib.utils.ImageLoader.loadImageWithCacheFlag(board, board.imageView, ((com.belmevel.baselib.entities.AiStoryBoardEntity) c).imgUrl, true);
                return;
            }
            case 28: {
                // AiChatFragment: greeting examples arrived (null when the request failed). The
                // loading cover and the refresh turn stop; up to three examples fill the texts.
                com.belmevel.quatetor.ui.fragments.AiChatFragment f = (com.belmevel.quatetor.ui.fragments.AiChatFragment) a;
                java.util.List<String> examples = (java.util.List<String>) c;
                f.binding.coverView.setVisibility(android.view.View.GONE);
                if (f.rotateAnimator != null) {
                    f.rotateAnimator.cancel();
                }
                android.widget.TextView[] texts = {f.binding.titleText, f.binding.subtitleText, (android.widget.TextView) f.binding.extraView};
                for (int i = 0; examples != null && i < examples.size() && i < texts.length; i++) {
                    texts[i].setText(examples.get(i));
                }
                return;
            }
            case 29:
                // GuideAiStartActivity: the first text starts printing after its delay.
                ((com.belmevel.baselib.widgets.QuateTorPrinterEditText) c).startPrint();
                return;
            default:
        }
    }
}
