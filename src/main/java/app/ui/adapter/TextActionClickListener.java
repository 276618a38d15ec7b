package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.belmevel.baselib.utils.NetworkUtils;

import i0.NetworkCheckCallback;

/**
 * On click, runs a network check with the adapter's context and hands over a NetworkCheckCallback
 * built from the direction view, the code 5 and the user input view. What happens after the check
 * is decided by that callback.
 */
public final class TextActionClickListener implements View.OnClickListener {
   public final SceneModeAdapter adapter;
   public final TextView directionView;
   public final TextView userInputView;

   public TextActionClickListener(SceneModeAdapter adapter, TextView directionView, TextView userInputView) {
      this.adapter = adapter;
      this.directionView = directionView;
      this.userInputView = userInputView;
   }

   @Override
   public final void onClick(View view) {
      NetworkUtils.checkNetwork(
              this.adapter.context,
              new NetworkCheckCallback(this.directionView, 5, this.userInputView)
      );
   }
}
