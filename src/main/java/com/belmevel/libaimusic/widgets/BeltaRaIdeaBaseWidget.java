/*
 * Shows a title and a list of inspiration entries. The constructor inflates the layout, checks
 * that both the list and the title exist, and throws a NullPointerException naming the first one
 * missing. setInspirations then fills the list in a horizontal grid of three rows.
 */
package com.belmevel.libaimusic.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.entities.beltara.BeltaRaInspirationEntity;
import com.belmevel.libaimusic.R;

import app.base.ViewHolder;

import java.util.List;

import app.beltara.history.BeltaRaIdeaAdapter;

public class BeltaRaIdeaBaseWidget extends FrameLayout
{
  public Context context;

  public RecyclerView recyclerView;

  /**
   * Stays null until setInspirations is called. Each call replaces it with a new adapter.
   */
  public BeltaRaIdeaAdapter adapter;

  public BeltaRaIdeaBaseWidget(Context context) {
    this(context, null);
  }

  public BeltaRaIdeaBaseWidget(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BeltaRaIdeaBaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = (Context) AiFuncUtils.weakContext(context);

    LayoutInflater inflater = LayoutInflater.from(this.context);
    // Inflated without attaching, so the layout is added only after both lookups succeed.
    View ideaBaseWidget = inflater.inflate(R.layout.layout_ai_music_idea_base, this, false);
    // Holds the id of the view being looked up, reported if it is missing
    int missingId = R.id.recycler_view_idea;
    // Stores the id before each lookup so that a null result is reported with the matching
    // resource name.
    RecyclerView recyclerViewIdea = (RecyclerView) ViewFinder.findChildViewById(missingId, ideaBaseWidget);
    if (recyclerViewIdea != null) {
      missingId = R.id.tv_view_title;
      TextView tvViewTitle = (TextView) ViewFinder.findChildViewById(missingId, ideaBaseWidget);
      if (tvViewTitle != null) {
        // The title is only checked for presence and is not kept in a field.
        recyclerView = recyclerViewIdea;
        this.addView((ConstraintLayout) ideaBaseWidget);
        return;
      }
    }
    // Reached only when either lookup returned null.
    String resourceName = ideaBaseWidget.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Builds a new adapter each time rather than updating the old one.
   */
  public final void setInspirations(List<BeltaRaInspirationEntity> items, ViewHolder.OnItemClickListener<BeltaRaInspirationEntity> listener) {
    adapter = new BeltaRaIdeaAdapter(context);
    adapter.setData(items);
    adapter.setOnItemClickListener(listener);
    // With a span count of 3 and HORIZONTAL orientation, items fill three rows and the list
    // scrolls sideways.
    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, RecyclerView.HORIZONTAL));
    recyclerView.setAdapter(adapter);
  }
}
