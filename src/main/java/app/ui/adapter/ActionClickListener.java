/*
 * Handles a click by running one of four item actions, chosen by the action code given at
 * construction. target and payload are cast to the types that action expects, so each code needs
 * objects of matching types. Code 0 records a relation choice on a character adapter and copies it
 * into the handler's bean. Code 1 requests top-example words through the drawing presenter. Code 2
 * closes a reminder popup and sends an unsign request through the subscription presenter, and any
 * other code shows a 9:16 video preview popup for a dance style.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import app.dance.DanceHorizontalAdapter;
import app.dance.VideoAdapter;
import app.order.SubscribeDataPresenter;
import app.order.UnSubscribeCallback;
import app.renewal.RenewalFragment;
import app.selection.StyleSelection;

import com.belmevel.quatetor.ui.fragments.AiDrawingFragment;
import com.belmevel.baselib.entities.ExtractPersonEntity;
import com.belmevel.baselib.entities.PictureTopExampleBean;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopCornerVideoPreview;
import com.belmevel.baselib.pop.PopReminder;
import com.belmevel.baselib.presenters.DrawPicturePresenter;
import com.belmevel.baselib.presenters.TopExampleWordsCallback;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.baselib.utils.PipeJoiner;
import com.belmevel.libpicdance.entities.DanceStyleConfigEntity;
import com.belmevel.libpicdance.ui.AiZaltaRelMakeActivity;

import razerdp.basepopup.BasePopupWindow;

// Shared click listener for several item views
// The action code selects which item action runs
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0, 1 and 2 have their own case, and every other value runs the
     * video preview branch.
     */
    public final int action;
    /**
     * The object the branch acts on (an adapter or a fragment); its runtime type must match the
     * action code.
     */
    public final Object target;
    /**
     * Item data for the branch: the clicked relation, example, popup or style config.
     */
    public final Object payload;

    public ActionClickListener(Object target, int action, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // select person relation from list
                CharacterAdapter adapter = (CharacterAdapter) target;
                ExtractPersonEntity.ResultBean.PeopleListBean.CharacterListBean relation = (ExtractPersonEntity.ResultBean.PeopleListBean.CharacterListBean) payload;
                int relationId = relation.getId();
                String relationIcon = relation.getIcon();
                // selectedId is set even when there is no listener, so the choice is still
                // highlighted after notifyDataChanged redraws the list.
                adapter.selectedId = relationId;
                if (adapter.listener != null) {
                    CharacterSelectHandler handler = (CharacterSelectHandler) adapter.listener;
                    handler.bean.setRelationId(relationId);
                    handler.bean.setIcon(relationIcon);
                }
                adapter.notifyDataChanged();
                break;
            case 1:
                // select picture top example in grid
                PictureTopAdapter adapter2 = (PictureTopAdapter) target;
                PictureTopExampleBean example = (PictureTopExampleBean) payload;
                // Reaches the owning picture list adapter through the StyleSelection listener;
                // that adapter's listener and selectMode decide whether the click is handled.
                PictureListAdapter adapter3 = (PictureListAdapter) ((StyleSelection) adapter2.listener).owner;
                // only handle the click when not in selection mode
                if (adapter3.listener == null || adapter3.selectMode) break;
                DrawPicturePresenter presenter = ((AiDrawingFragment) adapter3.getItemClickListener()).presenter;
                // The example's collection type, converted to text, is sent as the scene together
                // with the attribution params.
                String scene = example.getCollectionType().toString();
                String urlParams = AttributionHelper.getAcsParam();
                // The request runs through the presenter, and TopExampleWordsCallback delivers its
                // result to presenter.view11.
                presenter.subscribeObservable(
                        DataService.getInstance().getClickTopExampleWordsResult(urlParams, "quatetor", scene),
                        new TopExampleWordsCallback(presenter, presenter.view11));
                break;
            case 2:
                // cancel the signed agreement: dismiss the popup, show loading and request unsigning
                RenewalFragment fragment = (RenewalFragment) target;
                BasePopupWindow popup = (PopReminder) payload;
                int index = RenewalFragment.DEFAULT_VALUE;
                // The popup is dismissed and loading is shown before the request goes out, so the
                // request runs behind the loading state.
                popup.dismiss();
                fragment.showLoading();
                SubscribeDataPresenter subscribePresenter = (SubscribeDataPresenter) fragment.getPresenter();
                String token = UserManage.getUserCode();
                // The sign is built by PipeJoiner from the user code, this millisecond timestamp
                // and a fixed key. The same timestamp value is then passed to unSignAgreement, so
                // the request carries the exact value that went into the sign.
                long timestamp = System.currentTimeMillis();
                PipeJoiner.getInstance();
                String[] signParts = {token, String.valueOf(timestamp), "YOUR_SIGN_SECRET"};
                String sign = PipeJoiner.joinPipe(signParts);
                String params = AttributionHelper.getAcsParam(subscribePresenter.subscribeView.getViewContext());
                // request unsubscription
                subscribePresenter.subscribeObservable(
                        DataService.getInstanceSingleDebug().unSignAgreement("quatetor", params, timestamp, sign),
                        new UnSubscribeCallback(subscribePresenter, subscribePresenter.subscribeView));
                break;
            default:
                // select sample video of a style and show preview popup
                VideoAdapter videoAdapter = (VideoAdapter) target;
                DanceStyleConfigEntity config = (DanceStyleConfigEntity) payload;
                if (videoAdapter.listener != null) {
                    // Reaches the activity through a chain of listener owners, with a cast at each
                    // step. The popup is shown only when both the adapter's listener and the final
                    // listener are non-null.
                    DanceHorizontalAdapter.DanceAdapterListener listener2 = ((DanceHorizontalAdapter.DanceListenerAdapter) videoAdapter.listener).parent.owner.listener;
                    if (listener2 != null) {
                        AiZaltaRelMakeActivity activity = (AiZaltaRelMakeActivity) listener2;
                        if (activity.videoPreviewPopup == null) {
                            // create popup when not existed
                            activity.videoPreviewPopup = new PopCornerVideoPreview(activity);
                        }
                        PopCornerVideoPreview popup2 = activity.videoPreviewPopup;
                        ViewGroup.LayoutParams previewParams = popup2.dataCard.getLayoutParams();
                        // Height becomes width / 9 * 16, and the int cast truncates the result. A
                        // width of 540 gives 960, and a width of 100 gives 177.
                        previewParams.height = (int) ((float) previewParams.width / 9.0f * 16.0f); // calculate to 9:16 ratio
                        popup2.dataCard.setLayoutParams(previewParams);
                        activity.videoPreviewPopup.audioView.setVisibility(View.VISIBLE);
                        activity.videoPreviewPopup.makeSameView.setText("使用模版");
                        activity.videoPreviewPopup.loadVideo(config.videoCover, config.url);
                        // The activity is set as the popup's action listener before the popup is
                        // shown, and defaultStyle keeps the previewed config.
                        activity.videoPreviewPopup.actionListener = activity;
                        activity.videoPreviewPopup.showPopupWindow();
                        activity.defaultStyle = config;
                    }
                }
                break;
        }
    }
}
