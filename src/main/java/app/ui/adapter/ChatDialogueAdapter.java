/*
 * Binds chat rows, each a question with its answer, and produces the answer for any row whose
 * requestAnswer flag is set. On bind, such a row clears the flag and starts a spinning icon. It
 * then either types out preset text from the user bean (debug channel) through typeNextChunk,
 * scheduleContentUpdate and the posted typing tasks, or sends the question on a worker thread with
 * a ChatStreamCallback that fills in the views. Other rows render their stored text through
 * trimNewlines and formatMarkdown. The main Handler, manuallyStopped, animating, hasMore and the
 * liked and disliked positions are shared by binding, the posted tasks and stopAiGeneration, and
 * progress goes to the ChatCallback through onOutputStateChanged.
 */
package app.ui.adapter;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;
import app.util.ListUtils;
import app.click.ClickGuard;
import app.db.ChatDatabaseHelper;
import app.db.ChatDialogueDao;
import app.core.AppContext;
import app.popup.ReminderConfirmListener;
import com.belmevel.quatetor.ui.fragments.ChatCallback;
import com.belmevel.quatetor.ui.fragments.RequestFailedRunnable;
import com.belmevel.quatetor.utils.AiChatConnectUtils;
import com.belmevel.quatetor.utils.DsChatRequestTask;
import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatDialogueAdapter extends BaseRecyclerAdapter {
   /**
    * Created with no Looper argument, so it runs on the constructing thread's looper; every typing
    * and reveal task is posted here, and typeNextChunk's runnable reposts itself on it.
    */
   public final Handler mainHandler;
   public final Activity activity;
   /**
    * Row index marked disliked, or -1 for none; bindItem compares it with the last row's position
    * to choose which thumb icon to show.
    */
   public int dislikedPosition = -1;
   /**
    * Row index marked liked, or -1; it is tested before dislikedPosition, so if both hold the same
    * index the liked layout is the one shown.
    */
   public int likedPosition = -1;
   /**
    * Read only in edit mode, where every bound row's two check boxes take this value.
    */
   public boolean allSelected;
   public ChatSelectionCallback selectionCallback;
   /**
    * Holds the ChatCallback passed to the constructor; several methods cast it back to
    * ChatCallback, so any other ChatActionListener stored here would fail those casts.
    */
   public ChatActionListener listener;
   public boolean editMode;
   /**
    * Set by stopAiGeneration and cleared when a new request starts; typeNextChunk checks it on
    * each tick and stops reposting once it is true.
    */
   public Boolean manuallyStopped = false;
   /**
    * When true, the load-more row shows under the last item.
    */
   public Boolean hasMore = false;
   /**
    * True while a requested answer is being produced; its value goes to onOutputStateChanged when
    * the request starts.
    */
   public Boolean animating = false;

   public ChatDialogueAdapter(FragmentActivity activity, ChatCallback listener) {
      super(activity);
      this.animating = false;
      this.hasMore = false;
      this.manuallyStopped = false;
      this.dislikedPosition = -1;
      this.likedPosition = -1;
      this.mainHandler = new Handler();
      this.listener = listener;
      this.activity = (Activity) AiFuncUtils.weakFragmentActivity(activity);
   }

   @Override
   public final int getLayoutId(int viewType) {
      return 2131558613;
   }

   @Override
   public final int[] getSpacing() {
      return new int[0];
   }

   /**
    * Each bind either starts a request, when requestAnswer is set, or shows stored content, and
    * then rebinds all click listeners with this row's position and entity.
    */
   @Override
   public final void bindItem(ViewHolder holder, Object t, int position) {
      ChatDialogueEntity entity = (ChatDialogueEntity)t;
      RelativeLayout thinkingLayout3 = (RelativeLayout)holder.getView(2131362015);
      ConstraintLayout thinkHeaderLayout = (ConstraintLayout)holder.getView(2131362133);
      ConstraintLayout thinkToggleLayout = (ConstraintLayout)holder.getView(2131362132);
      ImageView expandToggleIcon = (ImageView)holder.getView(2131362993);
      Group thinkGroup = (Group)holder.getView(2131362647);
      Group loadingGroup = (Group)holder.getView(2131362643);
      TextView thinkStatusText = (TextView)holder.getView(2131364575);
      ImageView thinkIcon = (ImageView)holder.getView(2131362856);
      ImageView avatarIcon = (ImageView)holder.getView(2131362830);
      ImageView thinkDivIcon = (ImageView)holder.getView(2131362782);
      TextView thinkContextContent = (TextView)holder.getView(2131364574);
      CheckBox questionCheckBox = (CheckBox)holder.getView(2131363457);
      CheckBox answerCheckBox = (CheckBox)holder.getView(2131362016);
      TextView questionContext = (TextView)holder.getView(2131364063);
      TextView answerContent = (TextView)holder.getView(2131364057);
      RelativeLayout actionGroup = (RelativeLayout)holder.getView(2131363551);
      TextView qiCountText = (TextView)holder.getView(2131364065);
      ImageView thumbUp = (ImageView)holder.getView(2131362770);
      ImageView thumbDown = (ImageView)holder.getView(2131362767);
      ImageView refreshView = (ImageView)holder.getView(2131362766);
      ImageView copyView = (ImageView)holder.getView(2131362768);
      ImageView shareView = (ImageView)holder.getView(2131362769);
      RelativeLayout loadMoreLayout = (RelativeLayout)holder.getView(2131363601);
      questionContext.setText(entity.getQuestion());
      if (UserManage.isDebugChannel()) {
         ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), avatarIcon, 2131755099, true);
      } else {
         ImageLoader.loadImageWithCacheFlag(AppContext.getCurrentActivity(), avatarIcon, 2131755713, true);
      }

      // The listeners are attached before setChecked below, so those calls reach them whenever the
      // checked state actually changes.
      questionCheckBox.setOnCheckedChangeListener(new ChatCheckChangeListener(this, entity, answerCheckBox));
      answerCheckBox.setOnCheckedChangeListener(new ChatCheckListener(this, entity, questionCheckBox));
      if (this.editMode) {
         questionCheckBox.setVisibility(View.VISIBLE);
         answerCheckBox.setVisibility(View.VISIBLE);
         if (this.allSelected) {
            questionCheckBox.setChecked(true);
            answerCheckBox.setChecked(true);
         } else {
            questionCheckBox.setChecked(false);
            answerCheckBox.setChecked(false);
         }
      } else {
         questionCheckBox.setVisibility(View.GONE);
         answerCheckBox.setVisibility(View.GONE);
      }

      // Hidden first because holders are recycled; only the last stored row or a finished preset
      // answer shows it again.
      actionGroup.setVisibility(View.GONE);
      if (entity.requestAnswer) {
         thinkingLayout3.setVisibility(View.VISIBLE);
         answerContent.setVisibility(View.GONE);
         thinkHeaderLayout.setVisibility(View.GONE);
         thinkContextContent.setText(trimNewlines(entity.thinkContent));
         thinkStatusText.setText("思考中...");
         answerContent.setText(formatMarkdown(trimNewlines(entity.getAnswer())));
         // Cleared before the answer is produced, so a later rebind of this row takes the
         // stored-content branch instead of sending the question again.
         entity.requestAnswer = false;
         this.animating = true;
         this.manuallyStopped = false;
         loadMoreLayout.setVisibility(View.GONE);
         Log.d("wdc", "开始滑动");
         ChatCallback callback = (ChatCallback)this.listener;
         // Tells the callback that output has started, passing animating, which is true at this
         // point.
         callback.onOutputStateChanged(2, this.animating);
         loadingGroup.setVisibility(View.VISIBLE);
         ViewAnimatorHelper rotationAnimatorHelper = new ViewAnimatorHelper();
         rotationAnimatorHelper.init(AppContext.getCurrentActivity());
         rotationAnimatorHelper.target = thinkIcon;
         // A repeat count of -1 with a linear 0 to 360 degree turn over 1000 ms keeps the thinking
         // icon spinning until the returned set is cancelled.
         rotationAnimatorHelper.repeatCount = -1;
         rotationAnimatorHelper.addRotationAnimator(1000, (float)0, (float)360);
         rotationAnimatorHelper.interpolator = new LinearInterpolator();
         AnimatorSet set = rotationAnimatorHelper.createAndStartAnimation(0);
         if (UserManage.isDebugChannel()) {
            // The debug path needs both preset strings; if either is empty the row fails with a
            // toast instead of typing.
            if (!TextUtils.isEmpty(UserManage.getUserBean().aiDeepSeekPrompts) && !TextUtils.isEmpty(UserManage.getUserBean().aiDeepSeekMind)) {
               answerContent.setVisibility(View.VISIBLE);
               if (entity.isDeepThink()) {
                  thinkHeaderLayout.setVisibility(View.VISIBLE);
               } else {
                  thinkHeaderLayout.setVisibility(View.GONE);
               }

               // The preset text is already local, so the spinner stops at once and the typing
               // loop that follows supplies the visible progress.
               set.cancel();
               thinkStatusText.setText("思考完成");
               loadingGroup.setVisibility(View.GONE);
               actionGroup.setVisibility(View.VISIBLE);
               entity.thinkContent = UserManage.getUserBean().aiDeepSeekMind;
               entity.setAnswer(UserManage.getUserBean().aiDeepSeekPrompts);
               (new ChatDialogueDao(ChatDatabaseHelper.getInstance(AppContext.getCurrentActivity()).getDatabase())).save(entity);
               // The entity is saved with the full preset answer before typing starts; animating
               // is cleared straight away even though typing goes on in the handler.
               this.typeNextChunk(thinkContextContent, answerContent, thumbDown, thumbUp, refreshView, shareView, copyView, entity, holder);
               this.animating = false;
            } else {
               Toast.makeText(AppContext.getCurrentActivity(), "请先设置返回内容", Toast.LENGTH_SHORT).show();
               loadingGroup.setVisibility(View.GONE);
               actionGroup.setVisibility(View.VISIBLE);
               this.animating = false;
               ChatCallback failedCallback = (ChatCallback)this.listener;
               // The failure runnable is posted to the list view, so it runs after this bind
               // returns rather than during it.
               failedCallback.fragment.binding.chatList.post(new RequestFailedRunnable(failedCallback, position));
               return;
            }
         } else {
            int model = entity.model;
            // The callback receives every view, the spinner set and the position, so it can finish
            // this row when the answer or an error arrives.
            ChatStreamCallback client = new ChatStreamCallback(this, entity, thinkContextContent, answerContent, thumbDown, thumbUp, refreshView, shareView, copyView, holder, set, thinkStatusText, loadingGroup, actionGroup, thinkHeaderLayout, position);
            // The shared finish state is 1 while a request runs; stopAiGeneration changes it to 2.
            AiChatConnectUtils.manualFinishState = 1;
            if (AiChatConnectUtils.isPaperQuestion(entity.getQuestion())) {
               // Questions matched by isPaperQuestion get a fixed local reply through the same
               // callback, with no network request.
               client.onAnswer("我还没有学习如何回答这个问题，向我问一些其他的问题吧。我会尽力帮你解决的。", null);
               String code = UserManage.getUserCode();
               // The analytics event is sent only when the user code is non-empty.
               if (!TextUtils.isEmpty(code)) {
                  HashMap params = AiFuncUtils.singleEntryMap("id", code);
                  MobclickAgent.onEventObject(AppContext.context, "user_chat_event", params);
               }
            } else {
               // The common parameters are built and AES-encrypted on the UI thread; only the
               // request itself runs in DsChatRequestTask on a thread from a new cached pool.
               String str = AttributionHelper.buildCommonParams(AppContext.getCurrentActivity()).toString();
               String encryptedParams = AttributionHelper.encryptAes(str);
               ExecutorService executorService = Executors.newCachedThreadPool();
               executorService.execute(new DsChatRequestTask(entity, encryptedParams, model, client));
            }
         }
      } else {
         loadingGroup.setVisibility(View.GONE);
         String answer = entity.getAnswer();
         // A null or empty answer hides the whole answer block, thinking header included.
         if (TextUtils.isEmpty(answer)) {
            thinkingLayout3.setVisibility(View.GONE);
         } else {
            thinkingLayout3.setVisibility(View.VISIBLE);
            answerContent.setVisibility(View.VISIBLE);
            // The thinking header needs both a deep-think entity and non-empty thinkContent.
            if (entity.isDeepThink()) {
               if (!TextUtils.isEmpty(entity.thinkContent)) {
                  thinkHeaderLayout.setVisibility(View.VISIBLE);
                  thinkContextContent.setText(trimNewlines(entity.thinkContent));
                  thinkStatusText.setText("思考完成");
               } else {
                  thinkHeaderLayout.setVisibility(View.GONE);
               }
            } else {
               thinkHeaderLayout.setVisibility(View.GONE);
            }

            answerContent.setText(formatMarkdown(trimNewlines(answer)));
         }

         // Only the last row gets action buttons and the load-more row; with five items that is
         // position 4.
         if (position == getItems().size() - 1) {
            actionGroup.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.VISIBLE);
            shareView.setVisibility(View.VISIBLE);
            copyView.setVisibility(View.VISIBLE);
            // A liked row shows only thumbDown, with its alternate drawable, and a disliked row
            // shows only thumbUp; otherwise both show with their default drawables.
            if (this.likedPosition != -1 && this.likedPosition == position) {
               thumbDown.setVisibility(View.VISIBLE);
               thumbDown.setImageDrawable(ContextCompat.getDrawable(this.activity, 2131755251));
               thumbUp.setVisibility(View.GONE);
            } else if (this.dislikedPosition != -1 && this.dislikedPosition == position) {
               thumbUp.setVisibility(View.VISIBLE);
               thumbUp.setImageDrawable(ContextCompat.getDrawable(this.activity, 2131755215));
               thumbDown.setVisibility(View.GONE);
            } else {
               thumbDown.setImageDrawable(ContextCompat.getDrawable(this.activity, 2131755250));
               thumbUp.setImageDrawable(ContextCompat.getDrawable(this.activity, 2131755214));
               thumbDown.setVisibility(View.VISIBLE);
               thumbUp.setVisibility(View.VISIBLE);
            }

            loadMoreLayout.setVisibility(this.hasMore ? View.VISIBLE : View.GONE);
            Log.d("wdc", "加载完最后一条数据");
            ChatCallback callback = (ChatCallback)this.listener;
            // Binding the last stored row reports output as finished, passing false.
            callback.onOutputStateChanged(2, false);
         } else {
            loadMoreLayout.setVisibility(View.GONE);
         }
      }

      // These listeners are replaced on every bind, so a recycled holder always acts on the
      // current position and entity.
      thumbUp.setOnClickListener(new ChatItemClickListener(position, thumbUp, thumbDown, this, entity));
      refreshView.setOnClickListener(new ReminderConfirmListener(this, 1, entity));
      thumbDown.setOnClickListener(new RatingClickListener(position, thumbDown, thumbUp, this, entity));
      copyView.setOnClickListener(new ActionClickListener3(this, copyView, entity, 0));
      shareView.setOnClickListener(new ChatActionClickListener(this, 1, entity));
      answerContent.setOnLongClickListener(new ChatCopyLongClickListener(this, position, entity));
      thinkToggleLayout.setOnClickListener(new ExpandToggleListener(expandToggleIcon, thinkGroup));
   }

   /**
    * Posts a ChatTypingTask to mainHandler after 40 ms. textView3 is passed ahead of textView and
    * textView2, so the task's argument order differs from this method's.
    */
   public static void startRevealAnimation(AnimatorSet animatorSet,
                                           ImageView imageView,
                                           ImageView imageView2,
                                           ImageView imageView3,
                                           ImageView imageView4,
                                           ImageView imageView5,
                                           RelativeLayout relativeLayout,
                                           TextView textView,
                                           TextView textView2,
                                           TextView textView3,
                                           ConstraintLayout constraintLayout,
                                           Group group,
                                           ChatDialogueAdapter adapter,
                                           ViewHolder viewHolder,
                                           ChatDialogueEntity chatDialogueEntity) {
      adapter.mainHandler.postDelayed(new ChatTypingTask(
              animatorSet,
              imageView,
              imageView2,
              imageView3,
              imageView4,
              imageView5,
              relativeLayout,
              textView3,
              textView,
              textView2,
              constraintLayout,
              group,
              adapter,
              viewHolder,
              chatDialogueEntity
      ), 40L);
   }


   /**
    * Posts a DeepSeekTypingTask to mainHandler after 100 ms; typeNextChunk calls this once the
    * whole aiDeepSeekMind text is shown, passing the answer view as textView.
    */
   public static void scheduleContentUpdate(ImageView imageView,
                                            ImageView imageView2,
                                            ImageView imageView3,
                                            ImageView imageView4,
                                            ImageView imageView5,
                                            TextView textView,
                                            ChatDialogueAdapter adapter,
                                            ViewHolder viewHolder,
                                            ChatDialogueEntity chatDialogueEntity) {
      adapter.mainHandler.postDelayed(new DeepSeekTypingTask(
              imageView,
              imageView2,
              imageView3,
              imageView4,
              imageView5,
              textView,
              adapter,
              viewHolder,
              chatDialogueEntity
      ), 100L);
   }
   /**
    * Setting manuallyStopped ends the typeNextChunk loop on its next tick, and the shared finish
    * state becomes 2. When the list is not empty, manualPause is also set on the entity that
    * ListUtils.get returns.
    */
   public final void stopAiGeneration() {
      Log.d("wdc", "setManualStopAi_isAiGenerating");
      synchronized(ClickGuard.getInstance()) {
      }
      this.manuallyStopped = true;
      AiChatConnectUtils.setManualFinishState(2);
      List<ChatDialogueEntity> listInfo = getItems();
      if (listInfo.size() > 0) {
         ChatDialogueEntity entity = ListUtils.get(listInfo, 1);
         entity.manualPause = true;
      }
   }
   // Reveals the preset thinking text chunk by chunk every 100 ms.
   public final void typeNextChunk(TextView textView,
                                   TextView textView2,
                                   ImageView imageView,
                                   ImageView imageView2,
                                   ImageView imageView3,
                                   ImageView imageView4,
                                   ImageView imageView5,
                                   ChatDialogueEntity chatDialogueEntity,
                                   ViewHolder viewHolder) {
      // shownLength lives in this runnable instance, and the same instance is reposted, so
      // progress carries over from one tick to the next.
      this.mainHandler.postDelayed(new Runnable() {
         private int shownLength = 0;

         @Override
         public final void run() {
            // On a manual stop the callback gets state 1 with false, and nothing is reposted.
            if (ChatDialogueAdapter.this.manuallyStopped) {
               ((ChatCallback) ChatDialogueAdapter.this.listener).onOutputStateChanged(1, false);
               return;
            }
            String currentContent;
            // The loop ends once the whole of aiDeepSeekMind has been shown. Control then
            // passes to scheduleContentUpdate.
            if (TextUtils.isEmpty(textView.getText().toString())) {
               currentContent = "";
            } else {
               currentContent = textView.getText().toString();
            }

            Log.d("wdc", "currentContent=" + currentContent);
            // Once the full text is shown, the answer phase is scheduled a single time and this
            // runnable is not posted again.
            if (shownLength >= UserManage.getUserBean().aiDeepSeekMind.length()) {
               ChatDialogueAdapter adapter = ChatDialogueAdapter.this;

               ChatDialogueAdapter.scheduleContentUpdate(
                       imageView,
                       imageView2,
                       imageView3,
                       imageView4,
                       imageView5,
                       textView2,
                       adapter,
                       viewHolder,
                       chatDialogueEntity
               );

            } else {
               // Each chunk is 10 to 29 characters.
               int chunkSize = (new Random()).nextInt(20) + 10;
               // If more than 30 characters remain, the chunk is added. Because a chunk is at most
               // 29, substring never runs past the end. For a 50-character text and a chunk of 25,
               // the first tick shows 25, and the next tick, with 25 left, shows all 50.
               if (UserManage.getUserBean().aiDeepSeekMind.length() - shownLength > 30) {
                  shownLength += chunkSize;
                  textView.setText(formatMarkdown(trimNewlines(UserManage.getUserBean().aiDeepSeekMind.substring(0, shownLength))));
               } else {
                  shownLength = UserManage.getUserBean().aiDeepSeekMind.length();
                  textView.setText(formatMarkdown(trimNewlines(UserManage.getUserBean().aiDeepSeekMind)));
               }

               ChatActionListener actionListener = ChatDialogueAdapter.this.listener;
               // This is false after a manual stop, and the next run then ends the loop.
               boolean keepScrolling = !ChatDialogueAdapter.this.manuallyStopped;
               ((ChatCallback)actionListener).onOutputStateChanged(1, keepScrolling);

               // Reposts itself every 100 ms until the text is complete or a stop is seen.
               ChatDialogueAdapter.this.mainHandler.postDelayed(this, 100L);

            }
         }
      }, 100L);
   }

   /**
    * Scrolls the chat list to the first row whose answer is empty; if every row has an answer,
    * nothing happens.
    */
   public final void scrollToUnanswered() {
      Iterator<ChatDialogueEntity> items = getItems().iterator();
      ChatDialogueEntity unanswered = null;

      while (items.hasNext()) {
         ChatDialogueEntity item = items.next();
         // A null answer and an empty answer both count as unanswered.
         if (TextUtils.isEmpty(item.getAnswer())) {
            unanswered = item;
            break;
         }
      }

      if (unanswered != null) {
         // indexOf finds the index again from the entity, since the iterator gives no position.
         int position = getItems().indexOf(unanswered);
         ((ChatCallback) this.listener).fragment.binding.chatList.scrollToPosition(position);
      }

   }

   /**
    * Returns an empty string for null, so callers can pass the result straight to setText and
    * formatMarkdown.
    */
   public static String trimNewlines(String input) {
      if (input == null) {
         return "";
      } else {
         // Only carriage returns and line feeds at the two ends are removed; inner newlines and
         // spaces stay, so "\n\nHi\n" becomes "Hi".
         return input.replaceAll("^[\n\r]+|[\n\r]+$", "");
      }
   }

   // Renders Markdown headings and **bold** markers as spans.
   public static SpannableStringBuilder formatMarkdown(String text) {
      // Null yields an empty builder, with no spans.
      if (text == null) {
         text = "";
         return new SpannableStringBuilder(text);
      } else {
         SpannableStringBuilder spannable = new SpannableStringBuilder(text);
         // In multiline mode, any line that starts with one to nine '#' characters counts as a
         // heading, with or without a space after them; that space is kept in the heading text.
         Pattern headingPattern = Pattern.compile("^(#{1,9})(.*?)$", Pattern.MULTILINE);
         Matcher headingMatcher = headingPattern.matcher(text);
         int headingOffset = 0;
         while (headingMatcher.find()) {
            String headingPrefix = headingMatcher.group(1);
            String headingText = headingMatcher.group(2);
            int headingTextStart = headingMatcher.start(2);
            int headingTextEnd = headingMatcher.end(2);
            if (headingPrefix != null && headingText != null) {
               // One '#' gives 18 dp, and two to nine give 17 dp, both in bold.
               int headingSize = 17;
               if (headingPrefix.length() == 1) {
                  headingSize = 18;
               }
               int space = headingPrefix.length();
               if (space > 0) {
                  // Matches come from the original text, so each removal shifts later matches
                  // left; headingOffset holds the characters removed so far. For "# A\n## B", the
                  // second prefix at 4 to 6 is removed at 3 to 5, after the first '#' has gone.
                  spannable.replace(headingTextStart - space - headingOffset, headingTextStart - headingOffset, "");
                  AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(headingSize, true);
                  // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge is not
                  // styled.
                  spannable.setSpan(sizeSpan, headingTextStart - space - headingOffset, headingTextEnd - space - headingOffset, 33);
                  spannable.setSpan(new StyleSpan(1), headingTextStart - space - headingOffset, headingTextEnd - space - headingOffset, 33);
               } else {
                  spannable.replace(headingTextStart - space, headingTextStart, "");
                  AbsoluteSizeSpan headingSpan = new AbsoluteSizeSpan(headingSize, true);
                  spannable.setSpan(headingSpan, headingTextStart - space, headingTextEnd - space, 33);
                  spannable.setSpan(new StyleSpan(1), headingTextStart - space, headingTextEnd - space, 33);
               }
               headingOffset += space;
            }
         }
         Pattern boldPattern = Pattern.compile("\\*\\*(.*?)\\*\\*");
         // The bold pass matches the text with headings already stripped, so its indexes fit the
         // builder as it is now.
         Matcher boldMatcher = boldPattern.matcher(spannable.toString());
         int boldOffset = 0;
         while (boldMatcher.find()) {
            String boldText = boldMatcher.group(1);
            int boldTextStart = boldMatcher.start(1);
            int boldTextEnd = boldMatcher.end(1);
            if (boldText != null) {
               if (boldOffset > 0) {
                  // Each earlier bold pair has removed four characters. For "**x**y**z**", the
                  // second match has its inner text at 8 to 9; with an offset of 4 the markers are
                  // removed at 2 to 4 and then 3 to 5, leaving "xyz" with 'z' in bold.
                  spannable.replace(boldTextStart - 2 - boldOffset, boldTextStart - boldOffset, "");
                  spannable.replace(boldTextEnd - 2 - boldOffset, boldTextEnd - boldOffset, "");
                  spannable.setSpan(new StyleSpan(1), boldTextStart - 2 - boldOffset, boldTextEnd - 2 - boldOffset, 33);
               } else {
                  spannable.replace(boldTextStart - 2, boldTextStart, "");
                  // After the opening marker is removed, the closing marker starts at boldTextEnd
                  // - 2, not boldTextEnd.
                  spannable.replace(boldTextEnd - 2, boldTextEnd, "");
                  spannable.setSpan(new StyleSpan(1), boldTextStart - 2, boldTextEnd - 2, 33);
               }
               boldOffset += 4;
            }
         }
         return spannable;
      }
   }


   /**
    * Has no methods; listener is typed as this interface but is cast to ChatCallback wherever it
    * is used.
    */
   public interface ChatActionListener {
   }

   public interface ChatSelectionCallback {
   }
}
