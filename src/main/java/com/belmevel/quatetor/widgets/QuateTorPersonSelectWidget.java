/*
 * Manages a FrameLayout panel where the user picks how characters look in a generated video. A
 * default tab hides the extra controls. A specify tab shows one of two things: a horizontal list
 * of earlier sequel videos, when the current style has any, or a list of characters extracted from
 * the script. applyVideoParams must run first, because it sets the mode, script and style that
 * every later lookup reads. getExtractPersonByVideo serves a per-style cache or posts an
 * extraction request, whose reply is handled on the main thread. Callers read the choice back as
 * strings through getLocalPersonData and getSequelVideoTaskIds.
 */
package com.belmevel.quatetor.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ActivityHolder;
import dispatch.DispatchRunnable;

import app.personalcenter.handlers.LoadMoreScrollListener;
import app.personalcenter.handlers.ClearListTask;
import app.personalcenter.handlers.SetListTask;
import app.personalcenter.handlers.PersonSelectDismissListener;

import app.click.ClickGuard;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.pop.PopSelectPerson;
import com.belmevel.quatetor.pop.PersonSelectCallback;
import com.belmevel.quatetor.ui.AiScriptAnswerActivity;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.entities.ExtractPersonEntity;
import com.belmevel.baselib.entities.VideoSequelModelEntity;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.widgets.HorizontalRecyclerView;

import message.ActivityMessageRunnable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.lorrotor.VideoStyle;

import callback.SequelVideoListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import app.json.JsonParser;

import app.ui.adapter.ExampleAdapter;
import app.ui.adapter.ExtractPersonAdapter;
import app.ui.adapter.SequelVideoAdapter;

import app.ui.binding.WidgetBinding;

public class QuateTorPersonSelectWidget extends FrameLayout implements View.OnClickListener, SequelVideoAdapter.SequelItemListener {
    /**
     * Assigned only at the end of the constructor, once every required child view has been found;
     * every other method dereferences it without a check.
     */
    public WidgetBinding binding;
    public static final int DEFAULT_MODE = 0;
    /**
     * Only the value 1 enables character extraction; any other mode shows the unavailable layout
     * and hides the specify tab when there are no sequel videos.
     */
    public int mode;
    /**
     * Holds whatever AiFuncUtils.weakContext returns for the given context; it is used for
     * inflation, the adapters and the popup.
     */
    public final Context context;
    public SequelVideoListener sequelListener;
    /**
     * Holds the last extraction result shown in the person list; the select-person button does
     * nothing while this is null.
     */
    public ExtractPersonEntity extractResult;
    public String scriptContent;
    /**
     * The anime and realism sequel lists are chosen by the current videoStyle; a null or empty
     * list counts as having no sequel videos.
     */
    public ArrayList animeSequelList;
    public ArrayList realismSequelList;
    /**
     * A numeric string: it is parsed with NetworkUtils.toInt to compare against VideoStyle ids,
     * and used unparsed as the key of both maps below.
     */
    public String videoStyle;
    public SequelVideoAdapter sequelAdapter;
    public ExtractPersonAdapter characterAdapter;
    public ExampleAdapter sequelTagAdapter;
    /**
     * Caches one extraction result per videoStyle string, so switching back to a style already
     * fetched shows its people without a new request.
     */
    public final HashMap<String, ExtractPersonEntity> personCache = new HashMap<>();
    /**
     * Maps a videoStyle to true while its extraction request is in flight, which stops a second
     * request for the same style; a missing entry means the style was never requested.
     */
    public final HashMap<String, Boolean> loadingFlags = new HashMap<>();
    /**
     * Bound to the main looper so that network callbacks can hand their work to the UI thread.
     */
    public Handler mainHandler;
    /**
     * Created on the first select-person click and reused on later clicks.
     */
    public PopSelectPerson personPopup;
    public boolean pendingRefresh;
    public boolean pendingSelection;

    /**
     * Gives the paging cursor: the id of the last item currently in the sequel adapter, for either
     * universal style. For example, items with ids 12, 9 and 7 give 7. It returns 0 when the
     * adapter is empty or the style is neither id.
     */
    private int getLastId() {
        int index = sequelAdapter.items.size();
        if (VideoStyle.UniversalRealism.videoStyleID == NetworkUtils.toInt(videoStyle)) {
            if (index > 0) {
                return ((VideoSequelModelEntity) sequelAdapter.items.get(index - 1)).id;
            }
        }
        if (VideoStyle.UniversalAnime.videoStyleID == NetworkUtils.toInt(videoStyle)) {
            if (index > 0) {
                return ((VideoSequelModelEntity) sequelAdapter.items.get(index - 1)).id;
            }
        }
        return 0;
    }

    /**
     * Returns the sequel list field for the current style itself, not a copy, or a fresh empty
     * list when that field is null or empty or the style matches neither id.
     */
    private List<VideoSequelModelEntity> getSequelVideoStyleList() {
        if (VideoStyle.UniversalRealism.videoStyleID == NetworkUtils.toInt(videoStyle)) {
            if (realismSequelList != null && realismSequelList.size() > 0) {
                return realismSequelList;
            }
        }
        if (VideoStyle.UniversalAnime.videoStyleID == NetworkUtils.toInt(videoStyle)) {
            if (animeSequelList != null && animeSequelList.size() > 0) {
                return animeSequelList;
            }
        }
        return new ArrayList<VideoSequelModelEntity>();
    }

    /**
     * Clearing both maps makes the next specify-tab visit send a fresh request for every style;
     * the default-tab click then resets the panel through onClick.
     */
    public final void clearPersonCache() {
        personCache.clear();
        loadingFlags.clear();
        binding.defaultTab.performClick();
    }

    /**
     * Uses the same conditions as getSequelVideoStyleList, so true here means that method returns
     * a non-empty list.
     */
    public final boolean hasSequelVideos() {
        if (VideoStyle.UniversalRealism.videoStyleID == NetworkUtils.toInt(videoStyle)) {
            if (realismSequelList != null && realismSequelList.size() > 0) {
                return true;
            }
        }
        if (VideoStyle.UniversalAnime.videoStyleID == NetworkUtils.toInt(videoStyle)) {
            if (animeSequelList != null && animeSequelList.size() > 0) {
                return true;
            }
        }
        return false;
    }

    // 汇总续集中的人物名称（去重）
    public final void refreshNameList(ArrayList validCharacters) {
        ArrayList<String> nameList = new ArrayList<>();
        // Walks from the last entry to the first, keeping the first time each name appears. For
        // example, [A{x,y}, B{y,z}] gives [y, z, x].
        for (int i = validCharacters.size() - 1; i >= 0; i--) {
            VideoSequelModelEntity sequelObj = (VideoSequelModelEntity) validCharacters.get(i);
            for (String name : sequelObj.names) {
                if (!nameList.contains(name)) {
                    nameList.add(name);
                }
            }
        }
        // The update is posted to the name list, so it runs on the UI thread after the current
        // pass even when this method is called from elsewhere.
        binding.sequelNameList.post(new SetListTask(this, nameList));
    }

    public void setSequelVideoListener(SequelVideoListener listener) {
        this.sequelListener = listener;
    }

    // 设置参数
    public final void applyVideoParams(int mode, String scriptContent, String videoStyle) {
        // The fields are stored before anything else, because hasSequelVideos and
        // getExtractPersonByVideo below read videoStyle and mode.
        this.scriptContent = scriptContent;
        this.videoStyle = videoStyle;
        this.mode = mode;
        // With sequel videos present, every item is unchosen and the adapter emptied, so a
        // previous style's selection does not carry over into the new one.
        if (hasSequelVideos()) {
            for (VideoSequelModelEntity sequelObj : (List<VideoSequelModelEntity>) sequelAdapter.items) {
                sequelObj.isChoose = false;
            }
            if (sequelAdapter.items != null) {
                sequelAdapter.items.clear();
            }
            binding.sequelNameList.post(new ClearListTask(this));
            binding.specifyTab.setText("续集形象继承");
            binding.specifyTab.setVisibility(VISIBLE);
            binding.defaultTab.performClick();
        } else {
            // Without sequels, the tab reverts to the plain specify label and the indicator is
            // deselected; the tab is only offered in mode 1.
            binding.sequelIndicator.setSelected(false);
            binding.specifyTab.setText("指定形象");
            if (mode == 1) {
                binding.defaultTab.performClick();
                binding.specifyTab.setVisibility(VISIBLE);
            } else {
                binding.specifyTab.setVisibility(GONE);
                binding.defaultTab.performClick();
            }
            // 重新获取
            if (binding.personContainer.getVisibility() == VISIBLE) {
                // A new request is sent only while the person list is on screen; otherwise the
                // fetch waits until the specify tab is clicked.
                binding.loadingLayout.setVisibility(VISIBLE);
                getExtractPersonByVideo();
            }
        }
    }

    // 通过模型获取角色信息
    public void getExtractPersonByVideo() {
        // Resolves in three ways: from the cache for this style, by ignoring the call while a
        // request for the style is in flight, or by posting a new request.
        if (mode == 1) {
            binding.unavailableLayout.setVisibility(GONE);
            // 缓存数据
            ExtractPersonEntity cacheObj = personCache.get(videoStyle);
            if (cacheObj != null) {
                extractResult = cacheObj;
                binding.loadingLayout.setVisibility(GONE);
                // On a cache hit the stored result also becomes extractResult, so the
                // select-person button works for this style without a network call.
                characterAdapter.setData(extractResult.getResult().getPeopleList());
                return;
            }
            // Null means this style was never requested; false means its last request has
            // finished, so only true blocks the call.
            if (loadingFlags.get(videoStyle) != null) {
                if (loadingFlags.get(videoStyle)) {
                    return;
                }
            }
            // Field order matters: videoStyle is value index 1, which the response handler reads
            // back to clear the right loading flag.
            FormBody formBody = new FormBody.Builder()
                    .add("scriptContent", scriptContent)
                    .add("videoStyle", videoStyle)
                    .add("appCode", "quatetor")
                    .build();
            // The flag is set before enqueueing, so a second call made before the reply arrives
            // returns at the check above.
            loadingFlags.put(videoStyle, true);
            binding.errorLayout.setVisibility(GONE);
            // The first argument is 60 * 1000 = 60,000 milliseconds.
            DataService.postEnqueueSetDuration(60 * 1000L, formBody,
                    "https://app.example/papp/ai_video/extract_characters",
                    new SelectCallback() {
                        @Override
                        public final void onFailure(Call call, IOException e) {
                            // Failure handling moves to the main thread as a DispatchRunnable with
                            // tag 24, carrying this callback and the form body.
                            mainHandler.post(new DispatchRunnable(this, 24, formBody));
                        }

                        @Override
                        public final void onResponse(Call call, Response response) throws IOException {
                            // The body is read on the callback thread before anything is posted,
                            // because the handler runnables only receive the resulting string.
                            String resultStr = response.body().string();
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Clears the flag for the style taken from the request body
                                    // (index 1), not the current field, so a style change made
                                    // during the request cannot clear the wrong entry.
                                    loadingFlags.put(formBody.value(1), false);
                                }
                            });
                            // Both runnables go to the same main-looper handler, so the flag is
                            // reset before the result is handed to ActivityMessageRunnable with
                            // tag 8.
                            mainHandler.post(new ActivityMessageRunnable(QuateTorPersonSelectWidget.this, resultStr, formBody, 8));
                        }
                    });

        } else {
            // Modes other than 1 cannot extract characters, so the spinner is replaced by the
            // unavailable layout.
            binding.loadingLayout.setVisibility(GONE);
            binding.unavailableLayout.setVisibility(VISIBLE);
        }
    }

    /** The extraction request's reply; tag 24 of DispatchRunnable takes it as its target. */
    public abstract class SelectCallback implements Callback {
        /**
         * Lets code that holds only the callback reach the widget that sent the request.
         */
        public final QuateTorPersonSelectWidget widget = QuateTorPersonSelectWidget.this;
    }

    // 获取本地人物标签
    public String getLocalPersonData() {
        // Builds a trimmed copy of the cached result for this style: the story type, region and
        // time, plus each person's relation id, name, type, public flag and animal type. It
        // returns that copy as JSON, or an empty string when there is no cached result or the
        // person list is hidden.
        ExtractPersonEntity cacheObj = personCache.get(videoStyle);
        JsonParser jsonParser = new JsonParser();
        String resultStr = "";
        if (cacheObj != null && binding.personContainer.getVisibility() == VISIBLE) {
            ExtractPersonEntity.ResultBean resultBean = cacheObj.getResult();
            List<ExtractPersonEntity.ResultBean.PeopleListBean> peopleList = resultBean.getPeopleList();
            ExtractPersonEntity.ResultBean resultObj = new ExtractPersonEntity.ResultBean();
            resultObj.setStoryType(resultBean.getStoryType());
            resultObj.setStoryRegion(resultBean.getStoryRegion());
            resultObj.setStoryTime(resultBean.getStoryTime());
            ArrayList<ExtractPersonEntity.ResultBean.PeopleListBean> peopleListBeans = new ArrayList<>();
            // The copied list keeps the people in cached order, so indexes match the cached list.
            for (int i = 0; i < peopleList.size(); i++) {
                ExtractPersonEntity.ResultBean.PeopleListBean oldObj = peopleList.get(i);
                ExtractPersonEntity.ResultBean.PeopleListBean obj = new ExtractPersonEntity.ResultBean.PeopleListBean();
                obj.setRelationId(oldObj.getRelationId());
                obj.setCharacterName(oldObj.getCharacterName());
                obj.setCharacterType(oldObj.getCharacterType());
                obj.setIsPublicCharacter(oldObj.getIsPublicCharacter());
                obj.setAnimalType(oldObj.getAnimalType());
                peopleListBeans.add(obj);
            }
            resultObj.setPeopleList(peopleListBeans);
            resultStr = jsonParser.toJson(resultObj);
        }
        return resultStr;
    }

    /**
     * Joins the task ids of the sequel adapter items in reverse order with commas. For example,
     * items t1, t2, t3 give "t3,t2,t1". It returns an empty string when there are no sequel
     * videos, the sequel list is hidden, or the adapter has no items.
     */
    public String getSequelVideoTaskIds() {
        if (hasSequelVideos() && binding.sequelContainer.getVisibility() == VISIBLE) {
            StringBuilder taskIds = new StringBuilder();
            if (sequelAdapter.items != null) {
                for (int i = sequelAdapter.items.size() - 1; i >= 0; i--) {
                    VideoSequelModelEntity sequelObj = (VideoSequelModelEntity) sequelAdapter.items.get(i);
                    // Index 0 is appended last, so it alone has no comma after it and the string
                    // never ends with a separator.
                    if (i == 0) {
                        taskIds.append(sequelObj.taskId);
                    } else {
                        taskIds.append(sequelObj.taskId).append(",");
                    }
                }
            }
            return taskIds.toString();
        }
        return "";
    }

    public QuateTorPersonSelectWidget(Context context) {
        this(context, (AttributeSet) null);
    }

    public QuateTorPersonSelectWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorPersonSelectWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This stored context, not the constructor argument, is passed on to the inflater and the
        // adapters.
        this.context = (Context) AiFuncUtils.weakContext(context);
        mainHandler = new Handler(Looper.getMainLooper());
        // The layout is inflated with no parent and is not attached; addView at the end attaches
        // it only after all bindings succeed.
        final View rootView = LayoutInflater.from(this.context).inflate(2131558854, null, false);
        // Records the id being looked up at each step, so that if a lookup fails, the exception
        // below names the first missing view.
        int binding_viewId = 0;
        // Some views are only checked for presence and are not kept in the binding; a missing one
        // still aborts construction.
        if ((ConstraintLayout) ViewFinder.findChildViewById(binding_viewId = 2131362125, rootView) != null) {
            ConstraintLayout sequelContainer = (ConstraintLayout) ViewFinder.findChildViewById(binding_viewId = 2131362126, rootView);
            if (sequelContainer != null) {
                if ((ConstraintLayout) ViewFinder.findChildViewById(binding_viewId = 2131362138, rootView) != null) {
                    ImageView personIcon = (ImageView) ViewFinder.findChildViewById(binding_viewId = 2131362732, rootView);
                    if (personIcon != null) {
                        RelativeLayout loadingLayout = (RelativeLayout) ViewFinder.findChildViewById(binding_viewId = 2131363229, rootView);
                        if (loadingLayout != null) {
                            if ((LottieAnimationView) ViewFinder.findChildViewById(binding_viewId = 2131363236, rootView) != null) {
                                RelativeLayout errorLayout = (RelativeLayout) ViewFinder.findChildViewById(binding_viewId = 2131363403, rootView);
                                if (errorLayout != null) {
                                    RelativeLayout unavailableLayout = (RelativeLayout) ViewFinder.findChildViewById(binding_viewId = 2131363404, rootView);
                                    if (unavailableLayout != null) {
                                        RelativeLayout selectPersonButton = (RelativeLayout) ViewFinder.findChildViewById(binding_viewId = 2131363558, rootView);
                                        if (selectPersonButton != null) {
                                            ConstraintLayout personContainer = (ConstraintLayout) ViewFinder.findChildViewById(binding_viewId = 2131363587, rootView);
                                            if (personContainer != null) {
                                                RecyclerView personList = (RecyclerView) ViewFinder.findChildViewById(binding_viewId = 2131363637, rootView);
                                                if (personList != null) {
                                                    RecyclerView sequelNameList = (RecyclerView) ViewFinder.findChildViewById(binding_viewId = 2131363644, rootView);
                                                    if (sequelNameList != null) {
                                                        HorizontalRecyclerView sequelVideoList = (HorizontalRecyclerView) ViewFinder.findChildViewById(binding_viewId = 2131363662, rootView);
                                                        if (sequelVideoList != null) {
                                                            TextView specifyTab = (TextView) ViewFinder.findChildViewById(binding_viewId = 2131363993, rootView);
                                                            if (specifyTab != null) {
                                                                TextView defaultTab = (TextView) ViewFinder.findChildViewById(binding_viewId = 2131364000, rootView);
                                                                if (defaultTab != null) {
                                                                    if ((TextView) ViewFinder.findChildViewById(binding_viewId = 2131364406, rootView) != null) {
                                                                        TextView sequelIndicator = (TextView) ViewFinder.findChildViewById(binding_viewId = 2131364581, rootView);
                                                                        if (sequelIndicator != null) {
                                                                            if ((TextView) ViewFinder.findChildViewById(binding_viewId = 2131364582, rootView) != null) {
                                                                                if ((TextView) ViewFinder.findChildViewById(binding_viewId = 2131364634, rootView) != null) {
                                                                                    binding = new WidgetBinding((ConstraintLayout) rootView, sequelContainer,
                                                                                            personIcon, loadingLayout, errorLayout, unavailableLayout,
                                                                                            selectPersonButton, personContainer, personList, sequelNameList,
                                                                                            sequelVideoList, specifyTab, defaultTab, sequelIndicator);
                                                                                    // One listener, this widget's onClick, serves all
                                                                                    // three clickable views and tells them apart by
                                                                                    // identity.
                                                                                    defaultTab.setOnClickListener(this);
                                                                                    binding.specifyTab.setOnClickListener(this);
                                                                                    binding.selectPersonButton.setOnClickListener(this);
                                                                                    characterAdapter = new ExtractPersonAdapter(this.context);
                                                                                    AiFuncUtils.setLinearLayout(0, binding.personList);
                                                                                    binding.personList.setAdapter(characterAdapter);
                                                                                    sequelAdapter = new SequelVideoAdapter(this.context, this);
                                                                                    binding.sequelVideoList.setAdapter(sequelAdapter);
                                                                                    // Orientation 0 is horizontal and the layout is not
                                                                                    // reversed; the same manager is given to the scroll
                                                                                    // listener below, so that listener sees this list's
                                                                                    // positions.
                                                                                    LinearLayoutManager manager = new LinearLayoutManager(getContext(), 0, false);
                                                                                    binding.sequelVideoList.setLayoutManager(manager);
                                                                                    sequelTagAdapter = new ExampleAdapter(this.context, 0);
                                                                                    binding.sequelNameList.setAdapter(sequelTagAdapter);
                                                                                    AiFuncUtils.setLinearLayout(0, binding.sequelNameList);
                                                                                    binding.sequelVideoList.addOnScrollListener(new LoadMoreScrollListener(this, manager));
                                                                                    addView(binding.root);
                                                                                    // Returning here skips the throw, which is reached
                                                                                    // only when some lookup returned null.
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
                    }
                }
            }
        }
        // getResourceName turns the failing id into its resource name for the message; it throws
        // if that id has no resource.
        String resourceName = rootView.getResources().getResourceName(binding_viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void onClick(View view) {
        // The default tab hides the person, icon and sequel areas and swaps the two tab
        // backgrounds. It sends no request and keeps the caches.
        if (view == binding.defaultTab) {
            // Fast repeat clicks are dropped by ClickGuard; this also applies to programmatic
            // performClick calls made elsewhere in this class.
            if (ClickGuard.isFastClick(view)) return;
            binding.personContainer.setVisibility(GONE);
            binding.personIcon.setVisibility(GONE);
            binding.sequelContainer.setVisibility(GONE);
            binding.sequelIndicator.setSelected(false);
            binding.defaultTab.setBackgroundResource(2131231252);
            binding.specifyTab.setBackgroundResource(2131231254);
            return;
        }
        if (view == binding.specifyTab) {
            if (ClickGuard.isFastClick(view)) return;
            // When the style has sequel videos, the specify tab shows the sequel list instead of
            // the extracted characters.
            if (hasSequelVideos()) {
                binding.sequelIndicator.setSelected(true);
                binding.sequelContainer.setVisibility(VISIBLE);
                binding.specifyTab.setBackgroundResource(2131231252);
                binding.defaultTab.setBackgroundResource(2131231254);
                // The adapter refill is posted to the sequel list's queue, so it runs after the
                // container has become visible.
                binding.sequelVideoList.post(new Runnable() {
                    @Override
                    public final void run() {
                        sequelAdapter.setData(getSequelVideos(QuateTorPersonSelectWidget.this));
                        sequelAdapter.notifyDataChanged();
                    }
                });
            } else {
                binding.sequelIndicator.setSelected(false);
                // Shows the person area with its loading layout before fetching; the fetch then
                // hides the spinner on a cache hit or in modes other than 1.
                binding.personContainer.setVisibility(VISIBLE);
                binding.personIcon.setVisibility(VISIBLE);
                binding.specifyTab.setBackgroundResource(2131231252);
                binding.defaultTab.setBackgroundResource(2131231254);
                binding.loadingLayout.setVisibility(VISIBLE);
                getExtractPersonByVideo();
            }
            return;
        }
        if (view == binding.selectPersonButton) {
            // Without a result from a cache hit or a response handler, there is nothing to query,
            // so the click is ignored.
            if (extractResult != null) {
                if (personPopup == null) {
                    personPopup = new PopSelectPerson(context);
                }
                JsonParser jsonParser = new JsonParser();
                // Only the result part of the extraction is serialized and sent as the query
                // content, together with the current style.
                String extractContent = jsonParser.toJson(extractResult.getResult());
                PopSelectPerson popup = personPopup;
                // The query is enqueued before the popup is shown; PersonSelectCallback
                // receives the response for that popup.
                DataService.postEnqueue("https://app.example/papp/ai_video/query_characters",
                        new FormBody.Builder()
                                .add("extractCharactersContent", extractContent)
                                .add("videoStyle", videoStyle)
                                .build(),
                        new PersonSelectCallback(popup));
                // The select and dismiss listeners are set again on every click, replacing those
                // from the previous click on the reused popup.
                personPopup.showPopupWindow();
                personPopup.selectListener = new ActivityHolder(18, this);
                personPopup.setOnDismissListener(new PersonSelectDismissListener(this));
            }
        }
    }

    /**
     * Requests the next page of sequel history from the host, starting after getLastId, which is 0
     * when the adapter is empty. The listener must be an AiScriptAnswerActivity, because it is
     * cast to one.
     */
    public static void notifySequelSelected(QuateTorPersonSelectWidget self) {
        if (self.sequelListener != null) {
            String videoStyle = self.videoStyle;
            int lastId = self.getLastId();
            AiScriptAnswerActivity scriptAnswerActivity = (AiScriptAnswerActivity) self.sequelListener;
            if (VideoStyle.UniversalRealism.videoStyleID == NetworkUtils.toInt(videoStyle)) {
                // The loading flag is set before loading, so a page is requested once until the
                // page's observer clears the flag. The realism branch returns early while loading.
                if (!scriptAnswerActivity.isLoadingMore) {
                    scriptAnswerActivity.isLoadingMore = true;
                    scriptAnswerActivity.viewModel.loadRealismHistory(lastId);
                } else {
                    return;
                }
            }
            // The anime branch uses the same isLoadingMore guard, so a page already loading is not
            // requested twice.
            if (VideoStyle.UniversalAnime.videoStyleID == NetworkUtils.toInt(videoStyle)) {
                if (!scriptAnswerActivity.isLoadingMore) {
                    scriptAnswerActivity.isLoadingMore = true;
                    scriptAnswerActivity.viewModel.loadAnimeHistory(lastId);
                }
            }
        }
    }

    /**
     * Exposes the list for the current style to code outside this class, returning the same object
     * that getSequelVideoStyleList returns.
     */
    public static List getSequelVideos(QuateTorPersonSelectWidget self) {
        return self.getSequelVideoStyleList();
    }
}
