package i0;

import android.widget.TextView;

/**
 * Action run once the network check passes; kind 5 raises the counter shown in the value view by one.
 */
public final class NetworkCheckCallback implements Runnable {
    private final TextView titleView;
    private final int kind;
    private final TextView valueView;

    public NetworkCheckCallback(TextView titleView, int kind, TextView valueView) {
        this.titleView = titleView;
        this.kind = kind;
        this.valueView = valueView;
    }

    @Override
    public void run() {
        if (kind == 5) {
            int value;
            try {
                value = Integer.parseInt(valueView.getText().toString().trim());
            } catch (NumberFormatException e) {
                value = 0;
            }
            valueView.setText(String.valueOf(value + 1));
        }
    }
}
