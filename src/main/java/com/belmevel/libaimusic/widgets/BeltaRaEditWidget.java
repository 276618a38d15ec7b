/*
 * Builds a prompt editor with two modes, idea and words. The constructor inflates a layout, finds
 * each required child and throws if one is missing, then registers itself as the listener for the
 * check boxes, the text views and the scroll view. Checking either box runs both layout updaters,
 * which swap sizes, elevation, enabled states, colors, hint, tips and word-limit text, and in
 * words mode start an endless scroll of the tips text. A click on the music mode text shows or
 * hides the words box and tells the listener. The tips animator is cancelled on detach and
 * restarted on attach while words mode is on.
 */
package com.belmevel.libaimusic.widgets;

import app.guide.AiFuncUtils;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.SpanHighlighter;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.belmevel.libaimusic.R;
import com.belmevel.libaimusic.mgr.MusicTypeCodes;
import com.belmevel.libaimusic.ui.fragment.BeltaRaFragment;

import app.ui.touch.WidgetTouchListener;

import app.ui.binding.EditorFormBinding;

/**
 * Prompt editor with two modes, idea and words, chosen by two check boxes. The registered listener
 * must be an BeltaRaFragment, because every notification casts it to that type.
 */
public class BeltaRaEditWidget extends FrameLayout
  implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnScrollChangeListener
{
  /**
   * Holds the result of AiFuncUtils.weakContext, which is used for inflation, dimensions, colors
   * and the helper objects.
   */
  public final Context context;
  public EditorFormBinding binding;
  public QuateTorPrinterEditText editText;
  public CheckBox ideaModeCheckBox;
  public CheckBox wordsModeCheckBox;
  public TextView musicModeText;
  public TextView wordsLimitText;
  public TextView clearWordsText;
  public TextView tipsText;
  public ScrollView editScrollView;
  /**
   * Set to true only when the words box becomes checked. It is cleared when the idea box is
   * checked or when the music text hides the words box.
   */
  public boolean songWordsMode;
  /**
   * Starts true and flips on each music-text click while expandable is true.
   */
  public boolean musicWithWordsMode = true;
  /**
   * Assigned only in the words-mode branch. It is cancelled when idea mode is chosen and on
   * detach, and restarted on attach.
   */
  public AnimatorSet animator;
  public OnMusicBornModeSelectListener modeSelectListener;
  public FunnelEventReporter appPreferences;
  /**
   * Starts true and is recomputed on every scroll change of editScrollView.
   */
  public boolean scrolledToBottom = true;
  /**
   * When false, clicks on musicModeText are ignored.
   */
  public boolean expandable = true;

  public BeltaRaEditWidget(Context context) {
    this(context, null);
  }

  public BeltaRaEditWidget(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BeltaRaEditWidget(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = (Context) AiFuncUtils.weakContext(context);
    this.appPreferences = FunnelEventReporter.getInstance();

    LayoutInflater inflater = LayoutInflater.from(this.context);
    // Inflates with attachToRoot false, so the root is added to this frame only after every lookup
    // has succeeded.
    View beltaraEditWidget = inflater.inflate(R.layout.layout_ai_music_edit_widget, this, false);
    // Holds the id of the view being looked up, reported if it is missing
    int missingId = R.id.ai_box_printer;
    // Each lookup first stores its id in missingId. When a lookup returns null the nesting falls
    // through to the throw, which then names exactly that id.
    QuateTorPrinterEditText quateTorPrinter = (QuateTorPrinterEditText) ViewFinder.findChildViewById(missingId, beltaraEditWidget);
    if (quateTorPrinter != null) {
      missingId = R.id.barrier;
      Barrier barrier = (Barrier) ViewFinder.findChildViewById(missingId, beltaraEditWidget);
      if (barrier != null) {
        missingId = R.id.cb_idea_mode;
        CheckBox cbIdeaMode = (CheckBox) ViewFinder.findChildViewById(missingId, beltaraEditWidget);
        if (cbIdeaMode != null) {
          missingId = R.id.cb_words_mode;
          CheckBox cbWordsMode = (CheckBox) ViewFinder.findChildViewById(missingId, beltaraEditWidget);
          if (cbWordsMode != null) {
            missingId = R.id.container_edit;
            CardView containerEdit = (CardView) ViewFinder.findChildViewById(missingId, beltaraEditWidget);
            if (containerEdit != null) {
              missingId = R.id.edit_container;
              ConstraintLayout editContainer = (ConstraintLayout) ViewFinder.findChildViewById(missingId, beltaraEditWidget);
              if (editContainer != null) {
                missingId = R.id.img_tips;
                ImageView imgTips = (ImageView) ViewFinder.findChildViewById(missingId, beltaraEditWidget);
                if (imgTips != null) {
                  missingId = R.id.linear_edit_tips;
                  LinearLayout linearEditTips = (LinearLayout) ViewFinder.findChildViewById(missingId, beltaraEditWidget);
                  if (linearEditTips != null) {
                    missingId = R.id.scroll_edit;
                    ScrollView scrollEdit = (ScrollView) ViewFinder.findChildViewById(missingId, beltaraEditWidget);
                    if (scrollEdit != null) {
                      missingId = R.id.tab_container;
                      ConstraintLayout tabContainer = (ConstraintLayout) ViewFinder.findChildViewById(missingId, beltaraEditWidget);
                      if (tabContainer != null) {
                        missingId = R.id.tv_clear_words;
                        TextView tvClearWords = (TextView) ViewFinder.findChildViewById(missingId, beltaraEditWidget);
                        if (tvClearWords != null) {
                          missingId = R.id.tv_edit_tips;
                          TextView tvEditTips = (TextView) ViewFinder.findChildViewById(missingId, beltaraEditWidget);
                          if (tvEditTips != null) {
                            missingId = R.id.tv_music_mode;
                            TextView tvMusicMode = (TextView) ViewFinder.findChildViewById(missingId, beltaraEditWidget);
                            if (tvMusicMode != null) {
                              missingId = R.id.tv_words_limit;
                              TextView tvWordsLimit = (TextView) ViewFinder.findChildViewById(missingId, beltaraEditWidget);
                              if (tvWordsLimit != null) {
                                missingId = R.id.view_guide_line;
                                View viewGuideLine = ViewFinder.findChildViewById(missingId, beltaraEditWidget);
                                if (viewGuideLine != null) {
                                  // The binding keeps every looked-up view. onCheckedChanged later
                                  // reads optionsRow, iconImage and contentLayout from it.
                                  this.binding = new EditorFormBinding((ConstraintLayout) beltaraEditWidget, quateTorPrinter,
                                      barrier, cbIdeaMode, cbWordsMode, containerEdit, editContainer, imgTips,
                                      linearEditTips, scrollEdit, tabContainer, tvClearWords, tvEditTips,
                                      tvMusicMode, tvWordsLimit, viewGuideLine);
                                  this.tipsText = tvEditTips;
                                  this.editText = quateTorPrinter;
                                  this.ideaModeCheckBox = cbIdeaMode;
                                  this.wordsModeCheckBox = cbWordsMode;
                                  this.musicModeText = tvMusicMode;
                                  this.wordsLimitText = tvWordsLimit;
                                  this.clearWordsText = tvClearWords;
                                  this.editScrollView = scrollEdit;

                                  // The watcher receives this widget rather than only the edit
                                  // text.
                                  this.editText.addTextChangedListener(new EditTextWatcher(this));
                                  this.editText.setWidgetEditable(true);
                                  this.ideaModeCheckBox.setOnCheckedChangeListener(this);
                                  this.wordsModeCheckBox.setOnCheckedChangeListener(this);
                                  this.musicModeText.setOnClickListener(this);
                                  this.clearWordsText.setOnClickListener(this);
                                  this.editScrollView.setOnClickListener(this);
                                  this.editScrollView.setOnScrollChangeListener(this);

                                  this.editScrollView.setOnTouchListener(new WidgetTouchListener(this));
                                  // Gives the idea label its highlighted style at construction,
                                  // before any check change has happened.
                                  startTypingEffect(ideaModeCheckBox);
                                  ConstraintLayout root;
                                  switch (binding.variant) {
                                    case 0:
                                      root = binding.root;
                                      break;
                                    default:
                                      root = binding.root;
                                      break;
                                  }
                                  // This is the only successful exit from the constructor. Any
                                  // missing child skips it and reaches the throw instead.
                                  this.addView(root);
                                  return;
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
      }
    }
    // Reached only when a lookup returned null. getResourceName turns the stored id into a
    // readable name for the exception message.
    String resourceName = beltaraEditWidget.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * setChecked fires onCheckedChanged only when the state actually changes. Re-checking the box
   * that was just checked therefore does not recurse, and unchecking the other box delivers false,
   * which onCheckedChanged ignores.
   */
  public final void updateIdeaModeLayout(boolean isChecked) {
    ideaModeCheckBox.setChecked(isChecked);
    ViewGroup.LayoutParams layoutParams = ideaModeCheckBox.getLayoutParams();
    int height;
    if (isChecked) {
      // The checked idea box uses dimen dp_48 and the unchecked one uses dp_45, so the selected
      // box is drawn taller.
      height = (int) context.getResources().getDimension(com.belmevel.baselib.R.dimen.dp_48);
      startTypingEffect(ideaModeCheckBox);
      ideaModeCheckBox.setElevation(1f);
    } else {
      height = (int) context.getResources().getDimension(com.belmevel.baselib.R.dimen.dp_45);
      String ideaPrompt = ideaModeCheckBox.getText().toString();
      // Setting the label back as a plain String drops the spans that startTypingEffect applied.
      ideaModeCheckBox.setText(ideaPrompt);
      ideaModeCheckBox.setElevation(0f);
    }
    layoutParams.height = height;
    ideaModeCheckBox.setLayoutParams(layoutParams);

    // In idea layout the music text is shown. updateWordsModeLayout hides it again whenever it
    // runs after this method.
    musicModeText.setVisibility(VISIBLE);
    // Disables the checked box so a tap cannot uncheck it, and enables the other box so it can be
    // chosen.
    wordsModeCheckBox.setEnabled(isChecked);
    ideaModeCheckBox.setEnabled(!isChecked);
  }

  /**
   * Takes the box's current label, sets it as both the text and firstKeyword of a SpanHighlighter
   * with size 15 and bold, and shows the result on that box.
   */
  public final void startTypingEffect(CheckBox checkBox) {
    // Re-styles the check box label as highlighted text
    String text = checkBox.getText().toString();
    SpanHighlighter highlighter = new SpanHighlighter();
    highlighter.context = context;
    highlighter.targetView = checkBox;
    highlighter.setText(text);
    highlighter.firstKeyword = text;
    highlighter.applyTextSize(15, false);
    highlighter.applyBold();
    highlighter.showOnTarget();
  }

  public final void updateWordsModeLayout(boolean isChecked) {
    wordsModeCheckBox.setChecked(isChecked);
    ViewGroup.LayoutParams layoutParams = wordsModeCheckBox.getLayoutParams();
    int height;
    if (isChecked) {
      // The words box uses dp_33 when checked and dp_30 when not.
      height = (int) context.getResources().getDimension(com.belmevel.baselib.R.dimen.dp_33);
      startTypingEffect(wordsModeCheckBox);
      wordsModeCheckBox.setElevation(1f);
    } else {
      height = (int) context.getResources().getDimension(com.belmevel.baselib.R.dimen.dp_30);
      String ideaPrompt = wordsModeCheckBox.getText().toString();
      wordsModeCheckBox.setText(ideaPrompt);
      wordsModeCheckBox.setElevation(0f);
    }
    layoutParams.height = height;
    wordsModeCheckBox.setLayoutParams(layoutParams);

    // Hides the music text. When this method runs second, this overrides the VISIBLE set by
    // updateIdeaModeLayout.
    musicModeText.setVisibility(GONE);
    ideaModeCheckBox.setEnabled(isChecked);
    wordsModeCheckBox.setEnabled(!isChecked);
  }

  public boolean getIsMusicWithWordsMode() {
    return musicWithWordsMode;
  }

  public boolean getIsSongWordsMode() {
    return songWordsMode;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Unchecked events are ignored. The branch for the newly checked box updates both boxes.
    if (isChecked) {
      if (buttonView == ideaModeCheckBox) {
        songWordsMode = false;
        // The unchecking updater runs first, so the checking updater's visibility and enabled
        // states, which run last, are the ones that remain.
        updateWordsModeLayout(false);
        updateIdeaModeLayout(true);

        binding.optionsRow.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.color_333560)));
        binding.iconImage.setBackgroundColor(context.getColor(R.color.color_333560));
        binding.contentLayout.setBackgroundResource(R.drawable.shape_corner_solid_stroke_pur_16dp);
        tipsText.setText(R.string.string_edit_idea_mode_tips);

        editText.setHint(R.string.string_idea_edit_hint);
        // Resets the word counter to 0 with a limit of 100 whenever idea mode is entered.
        wordsLimitText.setText(String.format("0/100"));

        // Puts the tips text back at its rest position before cancelling, so it is not left frozen
        // part-way through the scroll.
        if (animator != null) {
          tipsText.setTranslationX(0f);
          animator.cancel();
        }

        // The cast requires the listener to be an BeltaRaFragment. Idea mode reports 0 and words
        // mode reports 1.
        if (modeSelectListener != null) {
          ((BeltaRaFragment) modeSelectListener).onModeChanged(0);
        }
      }
      else if (buttonView == wordsModeCheckBox) {
        songWordsMode = true;
        updateIdeaModeLayout(false);
        // Runs last, so musicModeText ends up GONE and the idea box ends up enabled.
        updateWordsModeLayout(true);

        binding.optionsRow.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.color_2A433D)));
        binding.iconImage.setBackgroundColor(context.getColor(R.color.color_2A433D));
        binding.contentLayout.setBackgroundResource(R.drawable.shape_corner_solid_stroke_green_16dp);
        tipsText.setText(R.string.string_edit_words_mode_tips);

        editText.setHint(R.string.string_words_edit_hint);
        // The limit shown after "0/" is MusicTypeCodes.typeRemix when UserManage.isTgSwitchOn() is
        // true, and typeLyrics otherwise.
        wordsLimitText.setText(String.format("0/" + ((UserManage.isTgSwitchOn()) ? MusicTypeCodes.typeRemix : MusicTypeCodes.typeLyrics)));

        // Scrolls the tips text across its own width, endlessly
        ViewGroup.LayoutParams lp = tipsText.getLayoutParams();
        // Example: with a width of 300, the keyframes are 300, 0 and -300 over 10000 ms. The text
        // enters from the right, passes its rest position and leaves on the left at constant
        // speed, then repeats.
        int width = lp.width;
        ViewAnimatorHelper animator = new ViewAnimatorHelper();
        animator.init(context);
        animator.target = tipsText;
        animator.repeatCount = ValueAnimator.INFINITE;
        animator.addTranslationXAnimator(10000, new float[] {width, 0f, -width});
        animator.interpolator = new LinearInterpolator();
        // The local helper shadows the field. The AnimatorSet it returns is stored so that idea
        // mode, attach and detach can control it.
        this.animator = animator.createAndStartAnimation(0);

        // Reports words mode as 1, using the same cast as the idea branch.
        if (modeSelectListener != null) {
          ((BeltaRaFragment) modeSelectListener).onModeChanged(1);
        }
      }
    }
  }

  @Override
  public final void onClick(View v) {
    if (v == musicModeText) {
      // Nothing in this class sets expandable to false, so by default every click toggles the
      // mode.
      if (expandable) {
        // Each click flips the flag, so two clicks return it to its starting value.
        musicWithWordsMode = !musicWithWordsMode;
        if (musicWithWordsMode) {
          // When the words box is shown the music_close icon is used, and when it is hidden
          // music_open is used.
          musicModeText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.music_close, 0);
          wordsModeCheckBox.setVisibility(VISIBLE);
        } else {
          musicModeText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.music_open, 0);
          wordsModeCheckBox.setVisibility(GONE);
          // Hiding the words box also turns song-words mode off, so getIsSongWordsMode returns
          // false while the box is gone.
          songWordsMode = false;
        }
        // Clears the fragment's input and reports the new mode
        if (modeSelectListener != null) {
          // Clears the fragment's own inputText, not this widget's editText.
          BeltaRaFragment fragment = (BeltaRaFragment) modeSelectListener;
          fragment.inputText.setTextNow("");
          fragment.inputText.resetPrinter();
          // Called after the clearing, with the new value of the flag.
          fragment.onMusicWithWordsModeSwitch(musicWithWordsMode);
        }
      }
    }
    else if (v == clearWordsText) {
      // Empties this widget's own editor and resets its printer, as opposed to the fragment input
      // cleared above.
      editText.setTextNow("");
      editText.resetPrinter();
    }
  }

  @Override
  public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    // canScrollVertically(1) is false when no content remains below. That also holds when the
    // content is shorter than the view, so the flag stays true in that case.
    scrolledToBottom = !v.canScrollVertically(1);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Resumes the words-mode tips animation stopped on detach
    if (animator != null && songWordsMode && !animator.isStarted()) {
      // The isStarted check avoids restarting a set that is already running. The songWordsMode
      // check keeps the animation off in idea mode.
      animator.start();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    if (animator != null) {
      // Cancels before detaching so the infinite animation does not keep running while the view is
      // off screen.
      animator.cancel();
    }
    super.onDetachedFromWindow();
  }

  public void setOnMusicBornModeSelectListener(OnMusicBornModeSelectListener listener) {
    // Replaces any earlier listener. Passing null stops all mode notifications, because every call
    // site checks for null first.
    this.modeSelectListener = listener;
  }

  /**
   * Declares no methods. Callers cast it to BeltaRaFragment to reach onModeChanged and
   * onMusicWithWordsModeSwitch.
   */
  public interface OnMusicBornModeSelectListener {
  }
}
