/*
 * Runs on the UI thread once the scroll task's delay ends. It turns the measured heights of the
 * first two sections into scroll offsets for the tabs and then enables the three tab buttons.
 */
package jy.jlishop.manage.activity.product;

class DistanceSetupRunnable implements Runnable {
    final ScrollDistanceTask task;


    DistanceSetupRunnable(ScrollDistanceTask task) {
        this. task = task;
    }

    // Records the scroll offsets of the three sections and enables the tab buttons
    @Override
    public void run() {
        task.dialog.dismiss();
        // Offsets are cumulative. With one 800 px and two 1200 px tall, the list becomes 0, 800,
        // 2000, the same targets onRBcheckListener scrolls to.
        task.distances.add(0);
        task.distances.add(task.activity.one.getHeight());
        task.distances.add(task.activity.one.getHeight() + task.activity.two.getHeight());

        task.activity.ideaScrollView.setArrayDistance(task.distances);

        task.activity.rB1.setOnClickListener(task.activity.onRBcheckListener);
        task.activity.rB2.setOnClickListener(task.activity.onRBcheckListener);
        task.activity.rB3.setOnClickListener(task.activity.onRBcheckListener);


        task.activity.rB1.setClickable(true);
        task.activity.rB2.setClickable(true);
        task.activity.rB3.setClickable(true);
    }
}
