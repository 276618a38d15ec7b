package app.ui.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.fragments.ChatCallback;
import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.ImageLoader;

import app.base.ViewHolder;
import app.core.AppContext;

import java.util.Random;

/**
 * DeepSeek 模型 打字效果
 */
public final class DeepSeekTypingTask implements Runnable {
    public final ChatDialogueAdapter presenter;
    public final TextView contentView;
    public final ViewHolder holder;
    public final ChatDialogueEntity entity;
    public final ImageView firstImage, secondImage, thirdImage, fourthImage, fifthImage;

    public DeepSeekTypingTask(ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, ImageView fifthImage, TextView contentView,
                              ChatDialogueAdapter presenter,
                              ViewHolder holder,
                              ChatDialogueEntity entity) {
        this.presenter = presenter;
        this.contentView = contentView;
        this.holder = holder;
        this.entity = entity;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
    }

    /**
     * One tick of the typing animation. Each tick either finishes and returns, or appends a chunk
     * of the stored prompt and schedules the next tick. So the loop stops only through an early
     * return below: a manual stop or the finished prompt.
     */
    @Override
    public void run() {
        // A manual stop ends the typing and leaves the text shown so far.
        if (presenter.manuallyStopped) {
            ((ChatCallback) presenter.listener).onOutputStateChanged(1, false);
            return;
        }
        String currentContent = TextUtils.isEmpty(contentView.getText().toString()) ? "" : contentView.getText().toString();
        Log.d("wdc", "currentContent=" + currentContent);
        // Typing ends only when the shown text equals the formatted stored prompt exactly. This
        // branch returns without scheduling another tick.
        if (currentContent.equals(shownText(UserManage.getUserBean().aiDeepSeekPrompts))) {

            // The picture is optional. It is loaded and shown only when an image address is set.
            if (!TextUtils.isEmpty(UserManage.getUserBean().aiDeepSeekImg)) {
                ImageView imageView = holder.getView(R.id.iv_pic);
                ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), imageView,
                        UserManage.getUserBean().aiDeepSeekImg, true);
                imageView.setVisibility(View.VISIBLE);
                // A second onUpdated fires 100 ms later, in addition to the immediate call below.
                presenter.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ChatCallback) presenter.listener).onOutputReset();
                    }
                }, 100);
            }

            ((ChatCallback) presenter.listener).onOutputReset();
            firstImage.setImageDrawable(ContextCompat.getDrawable(presenter.activity, R.drawable.cion_aiduihua_daitupian));
            secondImage.setImageDrawable(ContextCompat.getDrawable(presenter.activity, R.drawable.cion_fuzhi_left));
            secondImage.setVisibility(View.VISIBLE);
            firstImage.setVisibility(View.VISIBLE);
            thirdImage.setVisibility(View.VISIBLE);
            fourthImage.setVisibility(View.VISIBLE);
            fifthImage.setVisibility(View.VISIBLE);
            return;//完成，此处return返回
        }


        int randomNumber = new Random().nextInt(20) + 10; // 10-29的正整数
        int typedLength = shownRawLength(UserManage.getUserBean().aiDeepSeekPrompts, currentContent);
        // A chunk is taken only while more than 30 characters remain, so the end index stays
        // inside the prompt. Example: prompt 100 and 60 typed gives at most index 89. Within the
        // last 30 characters, the whole prompt is set at once.
        if (UserManage.getUserBean().aiDeepSeekPrompts.length() - typedLength > 30) {
            String appendStr = UserManage.getUserBean().aiDeepSeekPrompts
                    .substring(0, typedLength + randomNumber);
            // The raw prompt prefix goes through trimNewlines and formatMarkdown on every tick.
            contentView.setText(ChatDialogueAdapter.formatMarkdown(ChatDialogueAdapter.trimNewlines(appendStr)));
        } else {
            contentView.setText(ChatDialogueAdapter.formatMarkdown(ChatDialogueAdapter.trimNewlines(UserManage.getUserBean().aiDeepSeekPrompts)));
        }
        ((ChatCallback) presenter.listener).onOutputStateChanged(1, !presenter.manuallyStopped);
        // This queues the next tick. It repeats until the completion branch above returns.
        ChatDialogueAdapter.scheduleContentUpdate(firstImage, secondImage, thirdImage, fourthImage, fifthImage, contentView, presenter, holder, entity);
    }

    private static String shownText(String raw) {
        return String.valueOf(ChatDialogueAdapter.formatMarkdown(ChatDialogueAdapter.trimNewlines(raw)));
    }

    private static int shownRawLength(String prompt, String shown) {
        for (int n = prompt.length(); n > 0; n--) {
            if (shownText(prompt.substring(0, n)).equals(shown)) {
                return n;
            }
        }
        return 0;
    }
}
