/*
 * Drops any click within one second of the last accepted click and passes the rest to
 * onSingleClick.
 */
package jy.jlishop.manage.util;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    private long lastClickTime;

    @Override
    public void onClick(View view) {
        long time = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click always passes. Dropped clicks do not move
        // the window.
        if (time - lastClickTime >= 1000L) {
            lastClickTime = time;
            onSingleClick(view);
        }
    }

    abstract public void onSingleClick(View view);
}
