package jy.jlishop.manage.tools.zxing;

import android.app.Activity;
import android.os.Handler;

/**
 * Closes the scan screen after five minutes without a scan, so the camera does not stay on.
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler();
    private final Runnable finisher;

    public InactivityTimer(final Activity activity) {
        finisher = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
    }

    public void start() {
        onActivity();
    }

    /** Starts the five minutes again. */
    public void onActivity() {
        cancel();
        handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
    }

    public void cancel() {
        handler.removeCallbacks(finisher);
    }
}
