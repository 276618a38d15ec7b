/*
 * Runs a guide page: once the loader ends, a prompt is typed, then a content block with three
 * check boxes and a text block fade in. createView finds every required view and builds the
 * binding, throwing if one is missing. initViews attaches the print-finish fade, posts a delayed
 * dispatch on a main-thread handler and registers the check box and click listeners. Checked box
 * labels collect in selectedText, one per line. Clicks pass a page number to
 * UserManage.actionHandler, and pending handler posts are dropped when the view is destroyed.
 */
package app.guide;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.ui.fragments.TaskDispatchRunnable;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import app.base.BaseFragment;
import app.anim.AnimationListenerAdapter;
import dispatch.DispatchRunnable;
import app.ui.binding.ActivityCheckboxBinding;

public class GuideCheckFragment2 extends BaseFragment<BasePresenter> implements CompoundButton.OnCheckedChangeListener {

   /**
    * Null until createView finds all views; every other method reads views through it, so
    * createView must have succeeded first.
    */
   public ActivityCheckboxBinding binding;
    /**
     * Labels of the currently checked boxes, each followed by a newline, in the order they were
     * checked.
     */
    public StringBuilder selectedText;
    public Handler handler;


    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public void initViews() {
        FunnelEventReporter.getInstance();
        // Bound to the main looper so posted runnables run on the UI thread and may touch views.
        handler = new Handler(Looper.getMainLooper());


        // Runs once the prompt finishes printing; the print itself is started by
        // CheckLoaderHideListener when the loader animation ends.
        binding.printerText.setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {
            @Override
            public void onPrintFinish() {
                Animation animationContent = new AlphaAnimation(0.0f, 1.0f);
                AlphaAnimation animationText = new AlphaAnimation(0.0f, 1.0f);
                // Both fades last 1500 ms. fillAfter keeps the views at full opacity after the
                // animation ends instead of snapping back.
                animationContent.setDuration(1500);
                animationText.setDuration(1500);
                animationContent.setFillAfter(true);
                animationText.setFillAfter(true);

                animationContent.setAnimationListener(new AnimationListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The content fade's end hands the not-yet-started text fade to a
                        // DispatchRunnable with code 22, so the second fade follows the first
                        // rather than running alongside it.
                        activity.runOnUiThread(new DispatchRunnable(GuideCheckFragment2.this, 22, animationText));
                    }
                });
                // The layout is made visible before its fade starts; a hidden view would not show
                // the animation.
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.contentLayout.startAnimation(animationContent);
            }

            @Override
            public void onPrintUpdate() {
            }
        });
        // After 1500 ms runs TaskDispatchRunnable with code 3 and this fragment; onDestroyView
        // removes it if it is still pending.
        handler.postDelayed(new TaskDispatchRunnable(3, this), 1500);

        // All three boxes share onCheckedChanged, so selectedText reflects every box.
        binding.checkBox1.setOnCheckedChangeListener(this);
        binding.checkBox3.setOnCheckedChangeListener(this);
        binding.checkBox2.setOnCheckedChangeListener(this);

        // 初始化选中的文字
        selectedText = new StringBuilder();

        // Both buttons route to onClick, which tells them apart by identity.
        binding.confirmButton.setOnClickListener(this);
        binding.skipButton.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 获取点击 CheckBox 后的文字内容
        String currentText = buttonView.getText().toString();

        // Checking appends the label plus a newline: checking "A" then "B" gives "A\nB\n".
        if (isChecked) {
            // 如果被选中，将文字添加到结果字符串中
            selectedText.append(currentText).append("\n");
        } else {
            // 如果取消选中，从结果字符串中移除文字
            String entry = currentText + "\n";
            // A newline is prepended to both the buffer and the search term so a match can only
            // start at a line boundary, and the index found in the prefixed string equals the
            // entry's start in selectedText. Example: buffer "AB\nB\n", unchecking "B" searches
            // "\nAB\nB\n" for "\nB\n", finds 3, and deletes 3..5, leaving "AB\n"; without the
            // prefix, "B\n" would first match inside "AB\n".
            int startIndex = ("\n" + selectedText).indexOf("\n" + entry);
            selectedText.delete(startIndex, (startIndex + entry.length()));
        }
    }

    /**
     * Confirm switches to page 3 and skip to page 10; when actionHandler is null, neither click does
     * anything.
     */
    @Override
    public void onClick(View v) {
        if (v == binding.confirmButton) {
            if (UserManage.actionHandler != null) {
                UserManage.actionHandler.onAction(3);
            }
        } else if (v == binding.skipButton) {
            if (UserManage.actionHandler != null) {
                UserManage.actionHandler.onAction(10);
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching; the fragment framework adds the returned root to the
        // container.
        View root = inflater.inflate(R.layout.activity_checkbox, container, false);
        // id is reassigned before each lookup, so when a lookup fails it still names the view that
        // was not found.
        int id = R.id.printerText;
        QuateTorPrinterEditText printerText = (QuateTorPrinterEditText) ViewFinder.findChild(id, root);
        if (printerText != null) {
             id = R.id.checkBox1;
            CheckBox checkBox1 = (CheckBox) ViewFinder.findChild(id, root);
            if (checkBox1 != null) {
                 id = R.id.checkBox2;
                CheckBox checkBox2 = (CheckBox) ViewFinder.findChild(id, root);
                if (checkBox2 != null) {
                     id = R.id.checkBox3;
                    CheckBox checkBox3 = (CheckBox) ViewFinder.findChild(id, root);
                    if (checkBox3 != null) {
                         id = R.id.contentLayout;
                        ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findChild(id, root);
                        if (contentLayout != null) {
                             id = R.id.actionOne;
                            // The skip control is the actionOne layout, and the confirm control is
                            // the titleText view looked up below. onClick compares against these
                            // binding fields.
                            LinearLayout skipButton = (LinearLayout) ViewFinder.findChild(id, root);
                            if (skipButton != null) {
                                 id = R.id.animationView;
                                LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChild(id, root);
                                if (animationView != null) {
                                     id = R.id.titleText;
                                    TextView confirmButton = (TextView) ViewFinder.findChild(id, root);
                                    if (confirmButton != null) {
                                         id = R.id.subtitleText;
                                        TextView skipText = (TextView) ViewFinder.findChild(id, root);
                                        if (skipText != null) {
                                            // Arguments must follow ActivityCheckboxBinding's
                                            // parameter order, and the cast requires the layout
                                            // root to be a ConstraintLayout.
                                            binding = new ActivityCheckboxBinding(((ConstraintLayout) root), printerText, checkBox1, checkBox2, checkBox3, contentLayout, skipButton, animationView, confirmButton, skipText);
                                            return binding.getRoot();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the remembered id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public void initVideo() {
    }

    @Override
    public void onDestroyView() {
        // Passing null clears every callback and message on this handler, including the delayed
        // TaskDispatchRunnable, so nothing posted here runs after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void initData() {
    }

    /** Hides the loading animation and starts printing the guide text. */
    public static final class CheckLoaderHideListener extends android.animation.AnimatorListenerAdapter {
        public final GuideCheckFragment2 fragment;

        public CheckLoaderHideListener(GuideCheckFragment2 fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onAnimationEnd(android.animation.Animator animator) {
            // Same steps as the top-level CheckLoaderHideListener: stop and hide the loader, then
            // start printing the prompt.
            fragment.binding.animationView.cancelAnimation();
            fragment.binding.animationView.setVisibility(View.GONE);
            fragment.binding.printerText.startPrint();
        }
    }
}
