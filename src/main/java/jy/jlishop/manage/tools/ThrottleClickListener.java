/*
 * Click listener that forwards a click to onThrottledClick only if at least 1000 ms have passed
 * since the last forwarded click.
 */
package jy.jlishop.manage.tools;

import android.view.View;

public abstract class ThrottleClickListener implements View.OnClickListener{
    private long lastClickTime;

    public abstract void onThrottledClick(View v);

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click always passes; a second click 500 ms later
        // is dropped.
        if(time-lastClickTime >= 1000){
            lastClickTime = time;
            onThrottledClick(v);
        }
    }
}
