package jy.jlishop.manage.activity.product;

import java.util.ArrayList;

import jy.jlishop.manage.views.LoadingDialog;

/**
 * Background delay before measuring; this class touches no views itself.
 */
class ScrollDistanceTask implements Runnable {
    final ProductDetailsNewActivity activity;
    final LoadingDialog dialog;
    final ArrayList distances;


    ScrollDistanceTask(ProductDetailsNewActivity activity, LoadingDialog dialog, ArrayList distance) {
        this. activity = activity;
        this. dialog = dialog;
        distances = distance;
    }

    // Waits for the layout to settle before measuring the section heights on the UI thread
    @Override
    public void run() {
        try {
            // A fixed two-second wait. If it is interrupted nothing is posted, so the dialog stays
            // up and the tabs remain disabled.
            Thread.sleep(2000);
            activity.viewandler.post(new DistanceSetupRunnable(this));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
