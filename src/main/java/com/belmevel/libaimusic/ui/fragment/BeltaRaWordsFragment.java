/*
 * Shows the name, type tags and lyrics of one music item. createView inflates the layout and packs
 * its three TextViews into a StatsBinding, and initViews copies them into fields. initListener
 * first fills those fields from the cached list entry picked by the KEY_MUSIC_ID argument, then
 * keeps them current from LiveData. An activity-scoped BeltaRaPlayViewModel supplies the current
 * music id and title. Each new id makes a fragment-scoped model fetch the detail, and that result
 * overwrites the texts.
 */
package com.belmevel.libaimusic.ui.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import app.binding.StatsBinding;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.BeltaRaListEntity;
import com.belmevel.baselib.entities.beltara.BeltaRaDetailEntity;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.libaimusic.R;
import com.belmevel.libaimusic.mgr.MusicProgressManage;
import com.belmevel.libaimusic.viewmodel.BeltaRaPlayViewModel;
import com.belmevel.libaimusic.viewmodel.ViewModelFactory;

public class BeltaRaWordsFragment extends BaseFragment<BasePresenter> {

    /**
     * Holds the root and the three TextViews found in createView; it stays null if a lookup there
     * fails.
     */
    public StatsBinding binding;
    /**
     * These are aliases of binding's views, set in initViews. musicNameView is the same view as
     * binding.titleText and songWordsView the same as binding.valueText, so a write through either
     * name changes one view.
     */
    public TextView musicNameView;
    public TextView musicTypeView;
    public TextView songWordsView;

    public static final int DEFAULT_ARG = 0;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * 为该片段扩展 layout，并保存对 View 的引用。
     */
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        final View view = inflater.inflate(R.layout.fragment_ai_music_play_words, container, false);
        // The layout root must be a NestedScrollView; otherwise this cast throws
        // ClassCastException before any lookup.
        final NestedScrollView root = (NestedScrollView) view;
        // id always holds the ID being looked up, so the exception below names the first missing
        // view. For example, if tv_music_type is absent, the message ends with its resource name
        // and tv_song_words is never searched.
        int id = R.id.tv_music_name;
        TextView tvMusicName = (TextView) ViewFinder.findChildViewById(id, view);
        if (tvMusicName != null) {
            id = R.id.tv_music_type;
            TextView tvMusicType = (TextView) ViewFinder.findChildViewById(id, view);
            if (tvMusicType != null) {
                id = R.id.tv_song_words;
                TextView tvWords = (TextView) ViewFinder.findChildViewById(id, view);
                if (tvWords != null) {
                    binding = new StatsBinding(root, tvMusicName, tvMusicType, tvWords);
                    // 返回对 view 对象的引用。
                    return root;
                }
            }
        }
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void refreshData() {
    }

    /** Fills the texts; the base class calls this after initViews, which sets the fields written here. */
    @Override
    public final void initListener() {
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is absent, so a missing argument looks up the
            // entry with id 0.
            int musicId = getArguments().getInt("KEY_MUSIC_ID");
            BeltaRaListEntity item = MusicProgressManage.findMusicById(musicId);
            if (item != null) {
                String musicName = item.musicName;
                String musicType = item.getMusicShowDesc();
                String musicWords = item.musicWords;
                musicNameView.setText(musicName);
                musicTypeView.setText(musicType);
                songWordsView.setText(musicWords);
                // Empty or null lyrics are replaced by a fixed placeholder line, which overwrites
                // the setText just above.
                if (TextUtils.isEmpty(musicWords)) {
                    songWordsView.setText("纯音乐，请欣赏");
                }
            }
        }

        // Scoped to the activity, so this instance outlives the fragment and is returned again to
        // any owner that asks the same activity's store. It carries the current music id and
        // title.
        BeltaRaPlayViewModel activityModel = new ViewModelProvider(activity, new ViewModelFactory()).get(BeltaRaPlayViewModel.class);
        // Scoped to this fragment. It performs the detail request and holds its result, so the
        // result goes away with the fragment.
        BeltaRaPlayViewModel fragmentModel = new ViewModelProvider(this, new ViewModelFactory()).get(BeltaRaPlayViewModel.class);

        // Observers owned by this fragment are removed when the fragment is destroyed, even while
        // the activity stays alive.
        activityModel.musicIdLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                int musicId = value;
                // LiveData delivers the latest id when this observer becomes active, so an id set
                // before the fragment started still triggers one fetch, and each later change
                // triggers another.
                fragmentModel.fetchMusicDetail(musicId);
            }
        });
        activityModel.musicTitleLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String newTitle) {
                String oldTitle = binding.titleText.getText().toString();
                String value = binding.valueText.getText().toString();
                // valueText is the lyrics view. If it contains both 《 and 》, every occurrence of
                // the old title in it is swapped for the new one. Example: old title "Rain", text
                // "Theme of 《Rain》" and new title "Snow" give "Theme of 《Snow》". With an empty old
                // title or without the brackets, the text is kept.
                binding.valueText.setText(!oldTitle.isEmpty() && value.contains("《") && value.contains("》") ? value.replace(oldTitle, newTitle) : value);
                // The title is set last because the rewrite above must read the old one first.
                binding.titleText.setText(newTitle);
            }
        });
        fragmentModel.musicDetailLiveData.observe(this, new Observer<HttpResult<BeltaRaDetailEntity>>() {
            @Override
            public void onChanged(HttpResult<BeltaRaDetailEntity> result) {
                // A null result leaves the texts as they were; any other result replaces the
                // values filled from the cached entry.
                if (result != null) {
                    String musicName = result.result.title;
                    String musicType = result.result.getShowTags();
                    String musicWords = result.result.prompt;
                    boolean isPureMusic = result.result.getIsAbsoluteMusic();
                    musicNameView.setText(musicName);
                    musicTypeView.setText(musicType);
                    // Here the pure-music flag decides the placeholder, not empty lyrics as in the
                    // cached path above.
                    if (isPureMusic) {
                        songWordsView.setText("纯音乐，请欣赏");
                    } else {
                        songWordsView.setText(musicWords);
                    }
                }
            }
        });
    }

    /**
     * Must run after createView has set binding and before initListener, which writes through
     * these fields.
     */
    @Override
    public final void initViews() {
        musicNameView = binding.titleText;
        musicTypeView = binding.subtitleText;
        songWordsView = binding.valueText;
    }

}
