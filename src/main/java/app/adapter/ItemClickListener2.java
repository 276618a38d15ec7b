/*
 * Handles taps for four unrelated widgets in one class. The action code given at construction
 * picks the branch: 0 toggles playback on a timbre row, 1 switches a function tab on the explore
 * screen, 2 sends the user from a permission dialog to this app's system settings page, and any
 * other value selects a slide tab. Each branch casts owner and item to the types it expects, so
 * the action code must match the objects passed in or the click throws ClassCastException. The
 * branches write straight into the owner's public fields (selectedIndex, listener) and then ask it
 * to redraw.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.privatro.libaiperson.entities.AiPreCharacterEntity;
import com.belmevel.quatetor.ui.fragments.QuateTorExploreFragment;
import com.belmevel.baselib.entities.AiExploreFunctionEntity;

import java.io.Serializable;

import app.base.BaseDialog;
import app.base.BaseRecyclerAdapter;
import app.dialog.PermissionSettingDialog;
import dispatch.ActionDispatcher;
import app.ppt.TabAdapter;
import app.ppt.model.PowerPointTab;
import app.ui.adapter.FunctionTabAdapter;

public final class ItemClickListener2 implements View.OnClickListener {
    /**
     * The adapter or dialog that created the listener; its real type depends on action.
     */
    public final Object owner;
    /**
     * The row data, or for action 2 a Context that must also be an Activity.
     */
    public final Object item;
    /**
     * Row index for the list actions; for action 2 it becomes the request code of the settings
     * activity.
     */
    public final int position;
    /**
     * Branch selector read in onClick, fixed for the listener's lifetime.
     */
    public final int action;

    /**
     * Typed overload used by adapters; it stores the same four fields as the Object overload
     * below.
     */
    public ItemClickListener2(int position, int action, BaseRecyclerAdapter owner, Serializable item) {
        this.action = action;
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // action tells which kind of owner and item this listener was created for
        switch (action) {
            case 0: {
                TimbreListAdapter adapter = (TimbreListAdapter) owner;
                int position = this.position;
                AiPreCharacterEntity.ResultBean.TimbreListBean entity = (AiPreCharacterEntity.ResultBean.TimbreListBean) item;

                // Selection moves before the play flag flips. On redraw, bindItem clears the play
                // flag of every other bound row, so tapping row 2 while row 0 plays leaves only
                // row 2 playing.
                adapter.selectedIndex = position;
                // A second tap on a playing row stops it; otherwise playback starts and the
                // listener gets the bean and its index.
                if (entity.getPlay()) {
                    entity.setPlay(false);
                    if (adapter.listener != null) {
                        adapter.listener.onPlayStopped();
                    }
                } else {
                    entity.setPlay(true);
                    if (adapter.listener != null) {
                        adapter.listener.onPlayStarted(entity, position);
                    }
                }
                // The redraw comes last so the icons reflect both the new selection and the new
                // play flag.
                adapter.notifyDataChanged();
                return;
            }
            // Function tab: tab 0 shows the explore list. Any other tab hides it and loads that
            // tab's data into a cleared bottom list. The listener must be an ActionDispatcher whose
            // target is an QuateTorExploreFragment.
            case 1: {
                FunctionTabAdapter functionTabAdapter = (FunctionTabAdapter) owner;
                int selectPosition = this.position;
                AiExploreFunctionEntity.ResultBean data = (AiExploreFunctionEntity.ResultBean) item;

                // The highlight moves to the tapped tab even when no listener is attached.
                functionTabAdapter.selectedIndex = selectPosition;
                functionTabAdapter.notifyDataChanged();
                if (functionTabAdapter.listener != null) {
                    QuateTorExploreFragment target = (QuateTorExploreFragment) ((ActionDispatcher) functionTabAdapter.listener).target;
                    if (selectPosition == 0) {
                        target.exploreRecycler.setVisibility(View.VISIBLE);
                        target.bottomRecycler.setVisibility(View.GONE);
                    } else {
                        target.exploreRecycler.setVisibility(View.GONE);
                        target.bottomRecycler.setVisibility(View.VISIBLE);
                        // Clearing happens before loading so the list is rebuilt only from this
                        // tab's data.
                        target.bottomRecycler.removeAllViews();
                        target.functionListAdapter.loadFunctions(data);
                    }
                }
                break;
            }
            case 2: {
                BaseDialog dialog = (PermissionSettingDialog) owner;
                Context activity = (Context) item;
                // The dialog is closed before leaving, so it is no longer showing when the user
                // returns from settings.
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The details-settings action needs a package: URI naming this app's own package
                // to open this app's page.
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                ((Activity) activity).startActivityForResult(intent, position);
                break;
            }
            default: {
                // Slide tabs: tapping the tab already marked selected does nothing, so the
                // listener fires only on an actual change.
                TabAdapter tabAdapter = (TabAdapter) owner;
                PowerPointTab tab = (PowerPointTab) item;
                int clickPosition = this.position;
                if (tab.selectState) {
                    break;
                }
                tabAdapter.selectPosition(clickPosition);
                if (tabAdapter.listener != null) {
                    tabAdapter.listener.onTabSelected(tab);
                }
                break;
            }
        }
    }

    /**
     * General overload for owners and items that are not adapters or Serializable, such as a
     * dialog paired with an Activity.
     */
    public ItemClickListener2(int position, int action, Object owner, Object item) {
        this.action = action;
        this.owner = owner;
        this.item = item;
        this.position = position;
    }
}
