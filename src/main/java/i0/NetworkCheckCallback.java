package i0;

import android.widget.TextView;

/**
 * Action run once the network check passes: kind 5 raises the counter shown in the value view by
 * one, kind 4 lowers it by one.
 */
public final class NetworkCheckCallback implements Runnable {
    private final int kind;
    private final TextView valueView;

    public NetworkCheckCallback(TextView titleView, int kind, TextView valueView) {
        this.kind = kind;
        this.valueView = valueView;
    }

    @Override
    public void run() {
        if (kind == 4 || kind == 5) {
            int value;
            try {
                value = Integer.parseInt(valueView.getText().toString().trim());
            } catch (NumberFormatException e) {
                value = 0;
            }
            valueView.setText(String.valueOf(kind == 5 ? value + 1 : value - 1));
        }
    }
}
