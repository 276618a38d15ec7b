/*
 * Binds a RecyclerView of picture records, using each record's dataType as the view type to pick a
 * layout and a branch of bindItem: 0 is a header with a strip of examples, 1 a prompt row, 4 a
 * prompt with a picture, 3 an illegal-content notice, and any other type a picture row. The
 * picture row moves through illegal, loading, download-failed and finished states, sized from the
 * record's dimensions or the file's aspect ratio. setSelectMode shows checkboxes, sets check flags
 * and rebinds every row; getCheckedEntities reads the flags back. Three finders locate the record
 * still generating with dataType 2.
 */
package app.ui.adapter;

import android.animation.AnimatorSet;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.widgets.QuateTorLikeStateWidget;
import com.belmevel.baselib.db.greendao.AiPicDbDataEntityDao;
import com.belmevel.baselib.db.greendao.DaoMaster;
import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.entities.PictureExampleResultBean;
import com.belmevel.baselib.entities.PictureSizeEntity;
import com.belmevel.baselib.entities.PictureTopExampleBean;
import com.belmevel.baselib.manager.ActivityRegistry;
import com.belmevel.baselib.manager.DbUpgradeHelper;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.baselib.widgets.QuateTorClipCornerImageView;
import com.belmevel.baselib.widgets.QuateTorDownloadFailedItemView;

import app.async.PptTask;
import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.click.IndexedClickListener;
import app.dispatch.ViewPostRunnable;
import app.guide.AiFuncUtils;
import app.json.JsonParser;
import app.selection.StyleSelection;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;

public final class PictureListAdapter extends BaseRecyclerAdapter {
  /**
   * Every dimension, string and nested adapter in bindItem is built from this context, obtained
   * from the activity through AiFuncUtils.
   */
  public final Context context;
  /**
   * Data for the header's example strip; while it is empty the strip's new adapter gets no setData
   * call, so fill it before the header is bound or rebind afterwards.
   */
  public List<PictureTopExampleBean> topExamples;
  public SelectionListener listener;
  /**
   * When true, non-header rows show their checkbox, the last row gets the dp_58 bottom margin and
   * each picture row hides its iv_last_style view.
   */
  public boolean selectMode = false;

  public interface SelectionListener {
    void onFeedback(boolean isLike, int position, AiPicDbDataEntity entity);
  }

  /**
   * Holder for the type-0 header; its two views are looked up once here rather than through
   * ViewHolder.getView on each bind.
   */
  public final class ExampleHeaderHolder extends ViewHolder {
    public RecyclerView exampleList;
    public ImageView moreButton;

    public ExampleHeaderHolder(final View itemView) {
      super(itemView);
      final RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.rvExamples);
      this.exampleList = recyclerView;
      this.moreButton = (ImageView) itemView.findViewById(R.id.ivMoreExamples);
      recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
        @Override
        public final void getItemOffsets(final Rect rect, final View view, final RecyclerView recyclerView, final RecyclerView.State state) {
          super.getItemOffsets(rect, view, recyclerView, state);
          // Clearing every side first drops any offsets the superclass set, so only the left inset
          // below can be non-zero.
          rect.set(0, 0, 0, 0);
          // Only the first example gets a left inset.
          if (recyclerView.getChildAdapterPosition(view) == 0) {
            rect.left = PictureListAdapter.this.context.getResources().getDimensionPixelSize(R.dimen.dp_16);
          } else {
            rect.left = 0;
          }
        }
      });
    }
  }

  public PictureListAdapter(final FragmentActivity activity) {
    super(activity);
    new ArrayList();
    this.topExamples = new ArrayList();
    this.context = (Context) AiFuncUtils.weakFragmentActivity(activity);
  }

  @Override
  public final ViewHolder onCreateViewHolder(final ViewGroup recyclerView, final int viewType) {
    if (viewType == 0) {
      // Type 0 needs its own holder class because bindItem casts the holder to ExampleHeaderHolder
      // for that type; the layout id matches getLayoutId(0). Passing the parent with attachToRoot
      // false applies its layout params while leaving the attach to RecyclerView.
      final View inflate = LayoutInflater.from(recyclerView.getContext().getApplicationContext()).inflate(2131558563, recyclerView, false);
      return (ViewHolder) new ExampleHeaderHolder(inflate);
    }
    return super.onCreateViewHolder(recyclerView, viewType);
  }

  /**
   * Same test as findLoadingEntity and findLoadingIndex: a record counts only when it is still
   * generating and its dataType is 2; change all three together.
   */
  public final boolean hasLoadingEntity() {
    final List<AiPicDbDataEntity> items = getItems();
    if (items.isEmpty()) {
      return false;
    }
    for (int i = 0; i < items.size(); ++i) {
      final AiPicDbDataEntity aiPicDbDataEntity = items.get(i);
      if (aiPicDbDataEntity.getIsPicBornLoading() && aiPicDbDataEntity.dataType == 2) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the first matching record in list order, or null when none matches.
   */
  public final AiPicDbDataEntity findLoadingEntity() {
    final List<AiPicDbDataEntity> items = getItems();
    for (int i = 0; i < items.size(); ++i) {
      final AiPicDbDataEntity aiPicDbDataEntity = items.get(i);
      if (aiPicDbDataEntity.getIsPicBornLoading() && aiPicDbDataEntity.dataType == 2) {
        return aiPicDbDataEntity;
      }
    }
    return null;
  }

  /**
   * Returns the first match's index, which is also its adapter position because getItemViewType
   * reads getItems() at the same index; -1 means none.
   */
  public final int findLoadingIndex() {
    final List<AiPicDbDataEntity> items = getItems();
    for (int i = 0; i < items.size(); ++i) {
      final AiPicDbDataEntity aiPicDbDataEntity = items.get(i);
      if (aiPicDbDataEntity.getIsPicBornLoading() && aiPicDbDataEntity.dataType == 2) {
        return i;
      }
    }
    return -1;
  }

  // Sizes the picture container after the width:height ratio.
  public final void resizePictureLayout(final RelativeLayout layout, final int width, final int height) {
    // A width or height of 0 means the size is not known yet, and the container keeps its current
    // size.
    if (width == 0 || height == 0) {
      return;
    }
    final ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
    // Branches are tried in order and the first match wins. Any width that is a multiple of
    // height, such as 1:1 or 2:1, gets the dp_157 square. For 3:4, 3 % 4 is 3, none of the 16, 9
    // or 4 tests match, and width == 3 gives 157 by 210. A pair no test matches, such as 5:7,
    // leaves the params as they were.
    if (width % height == 0) {
      layoutParams.width = this.context.getResources().getDimensionPixelSize(R.dimen.dp_157);
      layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.dp_157);
    } else if (width == 16 || height == 9) {
      layoutParams.width = this.context.getResources().getDimensionPixelSize(R.dimen.dp_210);
      layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.dp_117);
    } else if (width == 9 || height == 16) {
      layoutParams.width = this.context.getResources().getDimensionPixelSize(R.dimen.dp_117);
      layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.dp_210);
    } else if (width == 4 || height == 3) {
      layoutParams.width = this.context.getResources().getDimensionPixelSize(R.dimen.dp_210);
      layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.dp_157);
    } else if (width == 3 || height == 4) {
      layoutParams.width = this.context.getResources().getDimensionPixelSize(R.dimen.dp_157);
      layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.dp_210);
    }
    final int appliedWidth = layoutParams.width;
    // setLayoutParams is what applies the size, since editing the params object alone requests no
    // layout; it runs even when no branch matched.
    layout.setLayoutParams(layoutParams);
  }

  /**
   * b turns select mode on or off; b2 is the check state given to each selectable row when turning
   * it on. Index 0 is skipped, and rows still generating with dataType 2 keep their current flag.
   * Turning it off clears every flag, index 0 included. notifyDataChanged then rebinds so
   * checkboxes and margins follow the new mode.
   */
  public final void setSelectMode(final boolean b, final boolean b2) {
    this.selectMode = b;
    if (b) {
      for (int i = 1; i < getItems().size(); ++i) {
        if (!((AiPicDbDataEntity) getItems().get(i)).getIsPicBornLoading() || ((AiPicDbDataEntity) getItems().get(i)).dataType != 2) {
          ((AiPicDbDataEntity) getItems().get(i)).setIsCheckChose(b2);
        }
      }
    }
    else {
      for (int j = 0; j < getItems().size(); ++j) {
        ((AiPicDbDataEntity) getItems().get(j)).setIsCheckChose(false);
      }
    }
    this.notifyDataChanged();
  }

  /**
   * Scans in list order and returns a new list of every record whose check flag is set; empty when
   * nothing is checked.
   */
  public final ArrayList getCheckedEntities() {
    final ArrayList<AiPicDbDataEntity> list = new ArrayList<AiPicDbDataEntity>();
    for (int i = 0; i < getItems().size(); ++i) {
      if (((AiPicDbDataEntity) getItems().get(i)).getIsCheckChose()) {
        list.add((AiPicDbDataEntity)getItems().get(i));
      }
    }
    return list;
  }

  @Override
  public final int getItemViewType(final int n) {
    if (getItems().isEmpty()) {
      return 0;
    }
    // The view type is the record's dataType, so getLayoutId and bindItem branch on the same
    // numbers.
    return ((AiPicDbDataEntity) getItems().get(n)).dataType;
  }

  /**
   * Types 0, 1, 4 and 3 each have their own layout; type 2 and any other value share the last one.
   */
  @Override
  public final int getLayoutId(final int n) {
    if (n == 0) {
      return 2131558563;
    }
    if (n == 1) {
      return 2131558562;
    }
    if (n == 4) {
      return 2131558561;
    }
    if (n == 3) {
      return 2131558559;
    }
    return 2131558560;
  }

  @Override
  public final int[] getSpacing() {
    return new int[0];
  }

  /**
   * Fills row n from record o, branching on the view type; the margin code at the end runs for
   * every type, header included.
   */
  @Override
  public final void bindItem(final ViewHolder viewHolder, final Object o, final int n) {
    final AiPicDbDataEntity aiPicDbDataEntity = (AiPicDbDataEntity)o;

    final CheckBox box = (CheckBox) viewHolder.getView(R.id.cb_check);
    // Position 0 never touches the checkbox; 0 and 8 are View.VISIBLE and View.GONE, and the
    // checked state is only refreshed while select mode is on.
    if (n != 0) {
      box.setVisibility(this.selectMode ? 0 : 8);
      if (this.selectMode) {
        box.setChecked(aiPicDbDataEntity.isCheckChose);
      }
    }

    if (this.getItemViewType(n) == 0) {
      ExampleHeaderHolder h = (ExampleHeaderHolder)viewHolder;
      h.exampleList.setVisibility(View.VISIBLE);
      // A new horizontal layout manager and a new PictureTopAdapter are created on every bind;
      // StyleSelection is given this row's position and this adapter.
      h.exampleList.setLayoutManager(new LinearLayoutManager(h.exampleList.getContext(), 0, false));
      PictureTopAdapter topAdapter = new PictureTopAdapter(this.context, new StyleSelection(n, this));
      h.exampleList.setAdapter(topAdapter);
      if (!this.topExamples.isEmpty()) {
        topAdapter.setData(this.topExamples);
      }
      h.moreButton.setOnClickListener(new IndexedClickListener(4, h));
    } else if (this.getItemViewType(n) == 1) {
      // Prompt rows react to click and long click only on the prompt text.
      final TextView tv = (TextView) viewHolder.getView(R.id.tvpic_pick_prompt);
      tv.setText(aiPicDbDataEntity.picPikPrompt);
      this.bindViewClickListener(viewHolder, tv, aiPicDbDataEntity, n);
      this.bindLongClickListener(viewHolder, tv, aiPicDbDataEntity, n);
    } else if (this.getItemViewType(n) == 4) {
      final TextView tv = (TextView) viewHolder.getView(R.id.tvpic_pick_prompt);
      final RelativeLayout layout = (RelativeLayout) viewHolder.getView(R.id.recyclerView_data);
      final QuateTorClipCornerImageView iv = (QuateTorClipCornerImageView) viewHolder.getView(R.id.item_image_view);
      final LinearLayout linearLayout = (LinearLayout) viewHolder.getView(R.id.fail_layout);
      tv.setText(aiPicDbDataEntity.picPikPrompt);
      // An illegal picture hides the image and shows the failure layout, and no sizing or posted
      // load runs.
      if (aiPicDbDataEntity.isPicIllegal) {
        iv.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
      } else {
        final String picFilePath2 = aiPicDbDataEntity.picFilePath;
        // If the file is missing the container keeps its current size, but the image is still
        // shown and the load is still posted below.
        if (android.support.v4.media.AppHelper.fileExists(picFilePath2)) {
          final ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
          // The ratio string picks one of the sizes resizePictureLayout uses; "1:1" and any
          // unlisted string get the dp_157 square.
          final String i = NetworkUtils.getAspectRatio(picFilePath2);
          if (i.equals("9:16")) {
            layoutParams.width = this.context.getResources().getDimensionPixelSize(R.dimen.dp_117);
            layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.dp_210);
          } else if (i.equals("4:3")) {
            layoutParams.width = this.context.getResources().getDimensionPixelSize(R.dimen.dp_210);
            layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.dp_157);
          } else if (i.equals("3:4")) {
            layoutParams.width = this.context.getResources().getDimensionPixelSize(R.dimen.dp_157);
            layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.dp_210);
          } else if (i.equals("16:9")) {
            layoutParams.width = this.context.getResources().getDimensionPixelSize(R.dimen.dp_210);
            layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.dp_117);
          } else {
            layoutParams.width = this.context.getResources().getDimensionPixelSize(R.dimen.dp_157);
            layoutParams.height = this.context.getResources().getDimensionPixelSize(R.dimen.dp_157);
          }
          layout.setLayoutParams(layoutParams);
        }
        iv.requestLayout();
        iv.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
        // The image load is deferred with post, so it runs on the UI thread after this bind
        // returns, with the record and container captured.
        iv.post((Runnable)new ViewPostRunnable(this, iv, aiPicDbDataEntity, layout, 2));
      }
      // Click and long click are bound on both the container and the prompt, whether or not the
      // picture is illegal.
      this.bindViewClickListener(viewHolder, layout, aiPicDbDataEntity, n);
      this.bindViewClickListener(viewHolder, tv, aiPicDbDataEntity, n);
      this.bindLongClickListener(viewHolder, tv, aiPicDbDataEntity, n);
      this.bindLongClickListener(viewHolder, layout, aiPicDbDataEntity, n);
    } else if (this.getItemViewType(n) == 3) {
      final TextView tv2 = (TextView) viewHolder.getView(R.id.tv_illegal_desc);
      final String illegalAnswer = aiPicDbDataEntity.illegalAnswer;
      // The stored answer is shown only when it equals that string resource; any other answer,
      // including null, is replaced by a fixed string.
      if (this.context.getString(2131952162).equals(illegalAnswer)) {
        tv2.setText((CharSequence)illegalAnswer);
      } else {
        tv2.setText(this.context.getString(2131951830));
      }
      this.bindViewClickListener(viewHolder, tv2, aiPicDbDataEntity, n);
      this.bindLongClickListener(viewHolder, tv2, aiPicDbDataEntity, n);
    } else {
      final RelativeLayout layout2 = (RelativeLayout) viewHolder.getView(R.id.recyclerView_data);
      final QuateTorClipCornerImageView iv2 = (QuateTorClipCornerImageView) viewHolder.getView(R.id.item_image_view);
      final TextView tv3 = (TextView) viewHolder.getView(R.id.iv_success);
      final ImageView imageView = (ImageView) viewHolder.getView(R.id.loading_view_image);
      final LinearLayout linearLayout2 = (LinearLayout) viewHolder.getView(R.id.loading_layout);
      final LinearLayout linearLayout3 = (LinearLayout) viewHolder.getView(R.id.fail_layout);
      final LinearLayout linearLayout4 = (LinearLayout) viewHolder.getView(R.id.download_layout);
      final QuateTorLikeStateWidget quateTorLikeStateWidget = (QuateTorLikeStateWidget) viewHolder.getView(R.id.ai_box_like_view);
      final ImageView imageView2 = (ImageView) viewHolder.getView(R.id.fail_retry_img);
      final ImageView imageView3 = (ImageView) viewHolder.getView(R.id.iv_download_retry);
      final RelativeLayout relativeLayout = (RelativeLayout) viewHolder.getView(R.id.pic_example_layout);
      final QuateTorDownloadFailedItemView quateTorDownloadFailedItemView = (QuateTorDownloadFailedItemView) viewHolder.getView(R.id.item_failed_view);
      final boolean isPicBornLoading = aiPicDbDataEntity.getIsPicBornLoading();
      final boolean isPicIllegal = aiPicDbDataEntity.isPicIllegal;
      // Baseline state before the branches below: failure, like, download and failed views hidden
      // and the loading layout shown, so a recycled holder doesn't keep a previous row's state.
      linearLayout3.setVisibility(View.GONE);
      quateTorLikeStateWidget.setVisibility(View.GONE);
      int width = aiPicDbDataEntity.pictureWidth;
      int pictureHeight = aiPicDbDataEntity.pictureHeight;
      // A first sizing from the stored dimensions; a zero dimension makes this a no-op, and the
      // loading branch sizes again from defaults.
      this.resizePictureLayout(layout2, width, pictureHeight);
      iv2.requestLayout();
      linearLayout2.setVisibility(View.VISIBLE);
      this.bindLongClickListener(viewHolder, layout2, aiPicDbDataEntity, n);
      linearLayout4.setVisibility(View.GONE);
      quateTorDownloadFailedItemView.setVisibility(View.GONE);

      final RecyclerView recyclerView = (RecyclerView) viewHolder.getView(R.id.rv_example);
      // Orientation 1 is vertical; the example adapter is rebuilt each bind with a LayoutCallback
      // tied to this row's example layout and position.
      recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
      final PictureExampleAdapter2 exampleAdapter = new PictureExampleAdapter2(this.context, new LayoutCallback(this, relativeLayout, n));

      recyclerView.setAdapter(exampleAdapter);

      final List examples = new ArrayList();

      try {
        // The examples come from a JSON array string on the user bean; an empty or null string
        // leaves the list empty. If parsing fails partway, the exception is caught and the
        // elements parsed before it are kept.
        final String drawLastExampleJsonStr = UserManage.getUserBean().drawLastExampleJsonStr;
        if (!TextUtils.isEmpty(drawLastExampleJsonStr)) {
          final JSONArray jsonArray = new JSONArray(drawLastExampleJsonStr);
          for (int i = 0; i < jsonArray.length(); ++i) {
            final String string = jsonArray.get(i).toString();
            examples.add((PictureExampleResultBean) new JsonParser().fromJson(PictureExampleResultBean.class, string));
          }
        }
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }

      // The examples are shown only under the item matching the last stored type-2 picture.
      exampleSection: {
        // No examples, or position 0, hides the section; otherwise the row that shows it is found
        // through the database.
        if (examples.size() != 0) {
          if (n != 0) {
            int j = 0;
            try {
              // The shared session is created on first use from the application's writable
              // database and reused afterwards.
              if (GreenDaoMigrator.daoSession == null) {
                final Application application = ActivityRegistry.getInstance().application;
                final SQLiteDatabase writableDatabase = new DbUpgradeHelper(application).getWritableDatabase();

                GreenDaoMigrator.daoSession = new DaoMaster(writableDatabase).newSession();
              }
              final QueryBuilder<AiPicDbDataEntity> queryBuilder = GreenDaoMigrator.daoSession.aiPicDbDataEntityDao.queryBuilder();
              queryBuilder.where(AiPicDbDataEntityDao.Properties.ImgType.eq("2"));
              final List<AiPicDbDataEntity> list = queryBuilder.build().list();
              if (list.size() != 0) {
                // The target row is the last ImgType "2" record's _id minus 1, clamped at 0: a
                // last _id of 5 selects row 4. With no such record or a failed query j stays 0,
                // and since n is not 0 here, no row shows the examples.
                j = (int)(list.get(list.size() - 1).get_id() - 1L);
                if (j < 0) {
                  j = 0;
                }
              }
            }
            catch (Exception ex2) {
              ex2.printStackTrace();
            }
            // A match shows and fills the section; the labelled break skips the hide below.
            if (n == j) {
              relativeLayout.setVisibility(View.VISIBLE);
              exampleAdapter.setData(examples);
              break exampleSection;
            }
          }
          relativeLayout.setVisibility(View.GONE);
          break exampleSection;
        }
        relativeLayout.setVisibility(View.GONE);
      }

      int visibility;
      // The illegal state is checked before loading, so an illegal record never shows the spinner
      // even while its loading flag is set.
      if (isPicIllegal) {
        linearLayout2.setVisibility(View.GONE);
        linearLayout3.setVisibility(View.VISIBLE);
        iv2.setVisibility(View.GONE);
        tv3.setVisibility(View.GONE);
        this.bindViewClickListener(viewHolder, linearLayout3, aiPicDbDataEntity, n);
        this.bindLongClickListener(viewHolder, linearLayout3, aiPicDbDataEntity, n);
        visibility = 8;
      } else if (isPicBornLoading) {

        linearLayout2.setVisibility(View.VISIBLE);
        iv2.setVisibility(View.GONE);
        tv3.setVisibility(View.GONE);
        final JsonParser gson = UserManage.gson;
        // The running AnimatorSet is stored as a view tag, so rebinding a loading row doesn't
        // start a second rotation; no animation is started on the "myautotest" channel.
        if (!NetworkUtils.getChannel().equals("myautotest") && imageView.getTag(R.id.loading_view_image) == null) {
          final ViewAnimatorHelper viewAnimatorHelper = new ViewAnimatorHelper();
          viewAnimatorHelper.init(this.context);
          viewAnimatorHelper.target = (View)imageView;
          viewAnimatorHelper.repeatCount = -1;
          viewAnimatorHelper.addRotationAnimator(1000, 0.0f, 360.0f);
          viewAnimatorHelper.interpolator = new LinearInterpolator();
          imageView.setTag(R.id.loading_view_image, viewAnimatorHelper.createAndStartAnimation(0));
        }
        final PictureSizeEntity pictureSizeEntity = UserManage.getUserBean().pictureSizeEntity;
        // Zero dimensions are replaced by the user's configured picture size and written back into
        // the record, so later binds size the row directly.
        if (width == 0) {
          width = pictureSizeEntity.width;
          aiPicDbDataEntity.pictureWidth = width;
        }
        if (pictureHeight == 0) {
          pictureHeight = pictureSizeEntity.height;
          aiPicDbDataEntity.pictureHeight = pictureHeight;
        }
        this.resizePictureLayout(layout2, width, pictureHeight);
        visibility = 8;
      } else {
        final boolean isPicBornFinished = aiPicDbDataEntity.getIsPicBornFinished();
        linearLayout2.setVisibility(View.GONE);
        // Not illegal, not loading and not finished: the download-failed view is shown, with retry
        // listeners on both retry images.
        if (!isPicBornFinished) {
          iv2.setVisibility(View.GONE);
          tv3.setVisibility(View.GONE);
          linearLayout4.setVisibility(View.VISIBLE);
          quateTorLikeStateWidget.setVisibility(View.GONE);
          this.bindViewClickListener(viewHolder, imageView2, aiPicDbDataEntity, n);
          this.bindViewClickListener(viewHolder, imageView3, aiPicDbDataEntity, n);
          quateTorDownloadFailedItemView.setVisibility(View.VISIBLE);
          // Float division: 16x9 gives 1.78 and passes true; 9x16 gives 0.56 and 1x1 gives 1.0,
          // both passing false. A zero height gives Infinity and true, or NaN and false when width
          // is also zero; no exception is thrown.
          final float n2 = width / (float) pictureHeight;
          if (n2 > 1.0f) {
            quateTorDownloadFailedItemView.updateLayoutVisibility(true);
          }
          else {
            quateTorDownloadFailedItemView.updateLayoutVisibility(false);
          }
          quateTorDownloadFailedItemView.setOnDownloadRetryClickListener(new DownloadFailedCallback(this, quateTorDownloadFailedItemView, imageView2));
          visibility = 8;
        } else {
          iv2.setVisibility(View.VISIBLE);
          tv3.setVisibility(View.VISIBLE);
          // The image itself is loaded later by the posted PptTask, which gets the record and
          // container.
          iv2.post((Runnable)new PptTask(this, iv2, aiPicDbDataEntity, layout2, 2));
          this.bindViewClickListener(viewHolder, iv2, aiPicDbDataEntity, n);
          this.bindLongClickListener(viewHolder, iv2, aiPicDbDataEntity, n);
          quateTorLikeStateWidget.setVisibility(View.VISIBLE);
          final int likeType = aiPicDbDataEntity.likeType;
          // likeType 2 shows only the dislike icon, 1 only the like icon, and any other value both
          // icons with their other drawables.
          quateTorLikeStateWidget.state = likeType;
          if (likeType == 2) {
            quateTorLikeStateWidget.likeIcon.setVisibility(View.GONE);
            quateTorLikeStateWidget.dislikeIcon.setVisibility(View.VISIBLE);
            quateTorLikeStateWidget.dislikeIcon.setImageResource(2131755215);
          }
          else if (likeType == 1) {
            quateTorLikeStateWidget.likeIcon.setVisibility(View.VISIBLE);
            quateTorLikeStateWidget.likeIcon.setImageResource(2131755251);
            quateTorLikeStateWidget.dislikeIcon.setVisibility(View.GONE);
          }
          else {
            quateTorLikeStateWidget.likeIcon.setVisibility(View.VISIBLE);
            quateTorLikeStateWidget.likeIcon.setImageResource(2131755250);
            quateTorLikeStateWidget.dislikeIcon.setVisibility(View.VISIBLE);
            quateTorLikeStateWidget.dislikeIcon.setImageResource(2131755214);
          }
          visibility = 8;
        }
      }
      // A holder rebound to a shown picture stops its spinner; a later loading bind restarts it.
      if ((isPicIllegal || !isPicBornLoading) && imageView.getTag(R.id.loading_view_image) != null) {
        ((AnimatorSet) imageView.getTag(R.id.loading_view_image)).cancel();
        imageView.setTag(R.id.loading_view_image, null);
      }
      // The listener is replaced on every bind so it carries this row's record and position, not a
      // recycled row's.
      quateTorLikeStateWidget.setOnLikeStateChangeListener(new LikeStateListener(this, aiPicDbDataEntity, n));
      final View lastStyleView = viewHolder.getView(R.id.iv_last_style);

      // visibility is 8 (View.GONE) on every path above, so the last-style view is visible outside
      // select mode and hidden inside it.
      lastStyleView.setVisibility(!this.selectMode ? 0 : visibility);
    }
    // Every row, header included, gets a dp_12 top margin; getDimension is truncated by the int
    // cast.
    final ViewGroup.MarginLayoutParams layoutParams4 = (ViewGroup.MarginLayoutParams)viewHolder.itemView.getLayoutParams();
    final int dimension = (int)this.context.getResources().getDimension(R.dimen.dp_12);
    // The last row also gets a bottom margin: dp_58 in select mode, dp_12 otherwise.
    if (n == this.getItemCount() - 1) {
      final int dimension2 = (int)this.context.getResources().getDimension(R.dimen.dp_58);
      if (this.selectMode) {
        layoutParams4.setMargins(0, dimension, 0, dimension2);
      } else {
        layoutParams4.setMargins(0, dimension, 0, dimension);
      }
      viewHolder.itemView.setLayoutParams(layoutParams4);
    } else {
      layoutParams4.setMargins(0, dimension, 0, 0);
      viewHolder.itemView.setLayoutParams(layoutParams4);
    }
  }
}
