/*
 * Feature-selection guide screen. createView inflates the layout and binds its nine required
 * children into a FormBinding. initViews then wires a typing prompt, three checkboxes and two
 * clickable texts. When the prompt finishes printing, the image layout fades in; when that fade
 * ends, the second animation is handed to an ActionRunnable on the UI thread. The labels of
 * checked boxes build up in selectedLabels, one per line, in the order they were checked. The
 * handler is created in initViews and cleared in onDestroyView, so initViews must run before the
 * view can be destroyed.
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

import app.base.BaseFragment;
import app.common.ActionHandler;
import app.anim.AnimationListenerAdapter;
import app.ui.binding.FormBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import java.util.ArrayList;

public class FeatureSelectFragment extends BaseFragment<BasePresenter> implements CompoundButton.OnCheckedChangeListener {
    /**
     * Main-looper handler created in initViews. Delayed tasks are posted on it so that
     * onDestroyView can drop them all with one call.
     */
    public Handler handler;
    public FormBinding binding;
    /**
     * Holds the checked labels, each followed by "\n". It is created in initViews after the
     * checkbox listeners are attached.
     */
    public StringBuilder selectedLabels;
    public static final int FEATURE_INITIAL_STATE = 0;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container adds the returned view itself.
        View inflate = inflater.inflate(R.layout.feature_select_screen, container, false);
        // id is reassigned before each lookup. When a lookup returns null, the exception below
        // then names the view that was missing.
        int id = R.id.printer_text;
        QuateTorPrinterEditText quateTorPrinterEditText = (QuateTorPrinterEditText) ViewFinder.findChildViewById(id, inflate);
        if (quateTorPrinterEditText != null) {
            id = R.id.fe_1;
            CheckBox checkBoxOne = (CheckBox) ViewFinder.findChildViewById(id, inflate);
            if (checkBoxOne != null) {
                id = R.id.fe_2;
                CheckBox checkBoxTwo = (CheckBox) ViewFinder.findChildViewById(id, inflate);
                if (checkBoxTwo != null) {
                    id = R.id.fe_3;
                    CheckBox checkBoxThree = (CheckBox) ViewFinder.findChildViewById(id, inflate);
                    if (checkBoxThree != null) {
                        id = R.id.image_layout;
                        ConstraintLayout imageView = (ConstraintLayout) ViewFinder.findChildViewById(id, inflate);
                        if (imageView != null) {
                            id = R.id.content_layout;
                            LinearLayout allContent = (LinearLayout) ViewFinder.findChildViewById(id, inflate);
                            if (allContent != null) {
                                id = R.id.load_hand;
                                LottieAnimationView handAnimView = (LottieAnimationView) ViewFinder.findChildViewById(id, inflate);
                                if (handAnimView != null) {
                                    id = R.id.title_feature;
                                    TextView titleTv = (TextView) ViewFinder.findChildViewById(id, inflate);
                                    if (titleTv != null) {
                                        id = R.id.title_feature_2;
                                        TextView subtitleTv = (TextView) ViewFinder.findChildViewById(id, inflate);
                                        if (subtitleTv != null) {
                                            // Reached only when all nine children were found. The
                                            // root is cast to ConstraintLayout, so the layout's
                                            // root must be one.
                                            binding = new FormBinding((ConstraintLayout) inflate, quateTorPrinterEditText, checkBoxOne, checkBoxTwo, checkBoxThree, imageView, allContent, handAnimView, titleTv, subtitleTv);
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
        // Each failed null check falls through to here. getResourceName turns the last id tried
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final void initViews() {
        FunnelEventReporter funnelEventReporter = FunnelEventReporter.getInstance();
        //功能选择页面
        if (UserManage.isAttributionWayPaid() && UserManage.getUserBean().attributionAdType == 6) {
            // Sent only for paid attribution with ad type 6, as step 3 of funnel funnelId1675.
            funnelEventReporter.reportEvent(3, FunnelEventReporter.funnelId1675);
        }
        handler = new Handler(Looper.getMainLooper());
        ((QuateTorPrinterEditText) binding.inputField).setOnPrintCallback(new QuateTorPrinterEditText.PrinterStepListener() {
            @Override
            public void onPrintFinished() {
                // Both animations go from transparent to opaque in 1500 ms. setFillAfter keeps the
                // final opacity once they end instead of snapping back.
                AlphaAnimation handAnim = new AlphaAnimation(0.0f, 1.0f);
                AlphaAnimation imageViewAnim = new AlphaAnimation(0.0f, 1.0f);
                handAnim.setDuration(1500);
                imageViewAnim.setDuration(1500);
                handAnim.setFillAfter(true);
                imageViewAnim.setFillAfter(true);
                handAnim.setAnimationListener(new AnimationListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The second animation is passed on here rather than started, and activity
                        // is the host field from BaseFragment.
                        activity.runOnUiThread(new ActionRunnable(FeatureSelectFragment.this, 1, imageViewAnim));
                    }
                });
                // The view is made visible before the fade starts, so the animation is drawn from
                // its first frame.
                binding.imageView.setVisibility(View.VISIBLE);
                binding.imageView.startAnimation(handAnim);
            }

            @Override
            public void onPrintStarted() {
            }
        });
        // Posted on the shared handler 1.5 s after setup, so onDestroyView cancels it if the view
        // goes away first.
        handler.postDelayed(new DelayedTaskRunnable(2, this), 1500);
        ((CheckBox) binding.checkboxOne).setOnCheckedChangeListener(this);
        ((CheckBox) binding.checkboxThree).setOnCheckedChangeListener(this);
        ((CheckBox) binding.checkboxTwo).setOnCheckedChangeListener(this);
        selectedLabels = new StringBuilder();

        // Both texts share this fragment as their click listener, and onClick tells them apart by
        // identity.
        binding.titleText.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String label = buttonView.getText().toString();
        if (isChecked) {
            // Checking A and then B gives "A\nB\n".
            selectedLabels.append(label).append("\n");
        } else {
            String entry = label + "\n";
            // A "\n" is prefixed to both the buffer and the entry so only whole lines match. In
            // "AB\nB\n", removing B finds index 3 instead of the "B" inside "AB". The extra
            // leading character offsets the match so index is where the entry starts in the real
            // buffer.
            int index = ("\n" + selectedLabels).indexOf("\n" + entry);
            // With duplicate labels, the first matching line is removed. The entry is expected to
            // be present, since indexOf returns -1 otherwise and delete rejects that.
            selectedLabels.delete(index, index + entry.length());
        }
    }

    @Override
    public final void onClick(View v) {
        // The title reports a funnel batch and then fires action 3. The subtitle fires action 10
        // only. Both are skipped when UserManage.actionHandler is null.
        if (v == binding.titleText) {
            // The list holds one item, funnel funnelId1620 at step 3. getUnreportedEventIds
            // decides which of its ids reportEventBatch sends.
            final FunnelEventReporter instance = FunnelEventReporter.getInstance();
            final ArrayList arrayList = new ArrayList();
            arrayList.add(new FunnelEventReporter.FunnelItem(FunnelEventReporter.funnelId1620, 3));
            FunnelEventReporter.reportEventBatch(instance.getUnreportedEventIds(arrayList));
            final ActionHandler actionHandler = UserManage.actionHandler;
            if (actionHandler != null) actionHandler.onAction(3);
        } else if (v == binding.subtitleText) {
            final ActionHandler actionHandler2 = UserManage.actionHandler;
            if (actionHandler2 != null) actionHandler2.onAction(10);
        }
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending callback and message on the handler, including the
        // 1.5 s task, before the view is torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initListener() {
    }
}
