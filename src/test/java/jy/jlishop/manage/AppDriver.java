/*
 * Drives the app under Robolectric the way a person and the phone would, for tests that work
 * through the screens. The constructor prepares the simulated device, and it has to run before
 * launch() or open(). Activities are kept on a stack of controllers, with the request codes in a
 * matching list, and start(), follow() and finishTop() take them through their lifecycle as the
 * app starts and finishes screens. Every action ends in pass(), which moves the main looper's
 * clock forward and waits for network requests and screen changes to settle. find(), texts() and
 * describe() read views from the showing dialog first and then from the top activity's window.
 */
package jy.jlishop.manage;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import jy.jlishop.manage.activity.login.InitActivity;
import jy.jlishop.manage.net.RequestCanceller;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the phone for the start command and the tests: launches the launcher activity, grants
 * the permissions asked for, lets time pass, starts the activities the app starts (and hands
 * results back), and types, taps and reads the screen by view id name.
 */
public class AppDriver {
    /**
     * Granted to the application in the constructor, so the app's permission checks pass and no
     * permission prompt ever interrupts a test.
     */
    private static final String[] PERMISSIONS = {"android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.CALL_PHONE"};

    /**
     * Controllers of the live activities, oldest first; the last entry is the screen on top.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Runs parallel to stack, one entry per controller at the same index; -1 marks an activity
     * that was opened without asking for a result.
     */
    private final List<Integer> requestCodes = new ArrayList<>();

    public AppDriver() {
        // The shadows set up here change state for the whole test, so a driver must be built
        // before the app does anything with the camera, sound or fingerprint.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // The phone's back camera (mounted a quarter turn, as on phones) and sounds that play.
        Camera.CameraInfo back = new Camera.CameraInfo();
        // A 90 degree orientation makes the camera's sensor rows run across the upright screen,
        // which is why the barcode frames built in the tests are drawn turned.
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // Any media source reports a 200 ms duration and no preparation delay, so sounds prepare
        // and finish while the looper clock advances.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // A fingerprint sensor with one enrolled print.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        fingerprints().setIsHardwareDetected(true);
        fingerprints().setDefaultFingerprints(1);
    }

    /**
     * Looks up the shadow of the application's FingerprintManager afresh on each call, so the
     * constructor and finger() both act on the same system service.
     */
    private static ShadowFingerprintManager fingerprints() {
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
    }

    /** The enrolled finger touches the sensor. */
    public AppDriver finger() {
        // The success callback is delivered on the looper, so the 800 ms pass gives it and
        // whatever screen change follows time to run.
        fingerprints().authenticationSucceeds();
        return pass(800);
    }

    /** Launches the manifest's launcher activity as the phone's home screen would. */
    public AppDriver launch() {
        // Names InitActivity explicitly because start() loads the class from the intent's
        // component.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), InitActivity.class);
        return open(intent);
    }

    /** Opens one activity directly (an entry that the app reaches from outside, e.g. a push). */
    public AppDriver open(Intent intent) {
        // Request code -1 means that when this activity finishes, nothing is handed back to the
        // one below it.
        start(intent, -1);
        return pass(0);
    }

    /**
     * The cast is unchecked because the class is loaded by name from the intent, which must carry
     * an explicit component.
     */
    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        try {
            ComponentName c = intent.getComponent();
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(c.getClassName());
            ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            // An activity that is already finishing is not paused or stopped here; follow()
            // removes it once it reaches the top again.
            boolean covered = below != null && !below.get().isFinishing();
            // Pauses the covered activity before the new one is created and stops it only after
            // the new one is set up, which is the order Android uses.
            if (covered) below.pause();
            ActivityController<? extends Activity> ctl = Robolectric.buildActivity(cls, intent);
            stack.add(ctl);
            requestCodes.add(requestCode);
            // setup() takes the new activity through create, start, post-create, resume and
            // visible, so its first network requests are sent here.
            ctl.setup();
            if (covered) below.stop();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity current() {
        // Returns null once the stack is empty, for example after back() finishes the only screen.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Lets ms milliseconds of clock time pass on the main looper, in small steps, while the
     * network threads do their work; follows the activities the app starts and finishes.
     */
    public AppDriver pass(long ms) {
        // Example: pass(250) advances the clock by 100, 100 and 50 ms over three rounds, then
        // needs 8 quiet rounds, so it runs at least 11 rounds with 15 ms of real sleep each.
        // pass(0) runs only the quiet rounds, at least 8.
        long end = ms;
        long passed = 0;
        int quiet = 0;
        do {
            // The real sleep gives network threads time to answer, since their replies reach the
            // main looper only as posted tasks.
            sleep(15);
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = follow();
            // Each advance of the clock resets the quiet count, so the 8 quiet rounds are only
            // counted after the whole span has passed.
            if (passed < end) {
                long step = Math.min(100, end - passed);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(step));
                passed += step;
                quiet = 0;
            } else {
                // A round is quiet only if no activity was started or finished and no request is
                // still waiting; anything else starts the count again.
                quiet = changed || requestsRunning() ? 0 : quiet + 1;
            }
        } while (passed < end || quiet < 8);
        return this;
    }

    /** The app's requests sent and not yet answered (RequestCanceller keeps them). */
    private static boolean requestsRunning() {
        // Reads RequestCanceller's static running list by reflection; the list is non-empty while
        // a request waits for its answer.
        return !((List<?>) ReflectionHelpers.getStaticField(RequestCanceller.class, "running")).isEmpty();
    }

    private boolean follow() {
        boolean changed = false;
        // Handles at most 20 starts and finishes per round, so a chain of screens opening or
        // closing each other cannot keep one round going forever.
        for (int guard = 0; guard < 20; guard++) {
            Activity top = current();
            if (top == null) break;
            // Each call takes the next recorded intent off the shadow's queue. An intent without a
            // component, such as one meant for another app, is dropped here and not started.
            org.robolectric.shadows.ShadowActivity.IntentForResult ifr = shadowOf(top).getNextStartedActivityForResult();
            // Starting a new screen is checked before finishing, so an activity that opens another
            // and then finishes stays under the new one until that one closes.
            if (ifr != null && ifr.intent.getComponent() != null) {
                start(ifr.intent, ifr.requestCode);
                changed = true;
                continue;
            }
            if (top.isFinishing() || top.isDestroyed()) {
                finishTop();
                changed = true;
                continue;
            }
            break;
        }
        return changed;
    }

    /**
     * Removes the entries at the same index from both lists, which keeps stack and requestCodes
     * lined up.
     */
    private void finishTop() {
        int i = stack.size() - 1;
        ActivityController<? extends Activity> ctl = stack.remove(i);
        int requestCode = requestCodes.remove(i);
        Activity gone = ctl.get();
        if (!gone.isDestroyed()) {
            // Only an activity that is not yet destroyed goes through pause, stop and destroy, so
            // one that the app already destroyed is not taken through them a second time.
            ctl.pause().stop().destroy();
        }
        Activity below = current();
        if (below != null) {
            // The result is given to the activity below before it is restarted and resumed, so its
            // result handler runs before its resume code, as on a device.
            if (requestCode >= 0) {
                shadowOf(below).receiveResult(new Intent().setComponent(gone.getComponentName()),
                        shadowOf(gone).getResultCode(), shadowOf(gone).getResultIntent());
            }
            ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
            if (!below.isDestroyed()) {
                back.restart().resume();
            }
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again instead of dropping it, so the caller's thread can
            // still see the interrupt.
            Thread.currentThread().interrupt();
        }
    }

    /** The views to search: the showing dialog first, then the current activity's window. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        // Only the most recently created dialog is looked at; an older dialog that is still open
        // is not searched.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            // The dialog comes first, so an id that exists in both the dialog and the page behind
            // it resolves to the dialog's view.
            roots.add(d.getWindow().getDecorView());
        }
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    public View find(String idName) {
        Application app = RuntimeEnvironment.getApplication();
        // Id names are looked up in the app's own package first and then in the android package,
        // so framework ids such as android:id/list can be found too.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) id = app.getResources().getIdentifier(idName, "id", "android");
        for (View root : roots()) {
            View v = root.findViewById(id);
            if (v != null) return v;
        }
        // The message includes describe(), so a failing test shows which activity, dialog, toast
        // and texts were on screen.
        throw new AssertionError("no view " + idName + " on " + describe());
    }

    public AppDriver type(String idName, String text) {
        EditText e = (EditText) find(idName);
        // Focus is requested before the text is set, so focus listeners run before the text-change
        // listeners, as when a person taps into the field.
        e.requestFocus();
        e.setText(text);
        return pass(0);
    }

    public AppDriver tap(String idName) {
        View v = find(idName);
        // performClick goes through the view's own click handling, so checkable views such as
        // radio buttons change state as they do on a device.
        if (!v.performClick()) {
            v.callOnClick();
        }
        return pass(0);
    }

    /** Taps row pos of an AdapterView, or the pos-th child of any other list. */
    public AppDriver tapRow(String idName, int pos) {
        View v = find(idName);
        if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            // Without a laid-out frame, a list has created no row views; 1080 by 1920 lets it
            // create the rows that fit on a phone screen.
            if (v instanceof AbsListView) ((AbsListView) v).layout(0, 0, 1080, 1920);
            // Rows are indexed from the first visible position: with first visible 0, pos 1 is
            // child 1, and only rows that were laid out can be reached.
            View row = list.getChildAt(pos - list.getFirstVisiblePosition());
            list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        } else {
            ((ViewGroup) v).getChildAt(pos).performClick();
        }
        return pass(0);
    }

    /**
     * Waits as a person does between taps: the app drops a tap within 500 ms (real time) of the
     * last accepted one (CommonUtils.isFastClick).
     */
    public AppDriver settle() {
        // This is real time, not looper time, because the fast-click check reads the clock
        // directly; the 600 ms wait is longer than the 500 ms gap.
        sleep(600);
        return this;
    }

    public AppDriver back() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A showing dialog gets the back press first, so one back() closes a dialog without
        // leaving the page behind it.
        if (d != null && d.isShowing()) {
            d.onBackPressed();
        } else {
            current().onBackPressed();
        }
        return pass(0);
    }

    /** Every visible text on the screen, dialogs first, one per element. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : roots()) {
            collect(root, out);
        }
        return out;
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public boolean showsText(String part) {
        for (String t : texts()) {
            if (t.contains(part)) return true;
        }
        return false;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE is skipped along with all of its children, so text inside
        // hidden or gone layouts is never reported.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Texts are trimmed and blank ones are left out, so showsText never matches on empty
            // labels.
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /**
     * Read-only: it only reads the current screen and does not advance time, so it can be used in
     * assertion messages at any point.
     */
    public String describe() {
        Activity a = current();
        StringBuilder sb = new StringBuilder();
        sb.append("activity: ").append(a == null ? "none" : a.getClass().getName()).append('\n');
        Dialog d = ShadowDialog.getLatestDialog();
        sb.append("dialog: ").append(d != null && d.isShowing() ? d.getClass().getSimpleName() : "none").append('\n');
        sb.append("toast: ").append(toast()).append('\n');
        sb.append("texts: ").append(texts()).append('\n');
        return sb.toString();
    }

    /** Draws the current window (and a showing dialog over it) into a PNG file. */
    public File screenshot(File file) throws Exception {
        View decor = current().getWindow().getDecorView();
        // At least 1×1, because Bitmap.createBitmap rejects a zero width or height from a window
        // that has not been laid out.
        int w = Math.max(decor.getWidth(), 1), h = Math.max(decor.getHeight(), 1);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // A phone's screen draws all the time: the first frame starts the images' fade-in.
        decor.draw(canvas);
        // The pass between the two draws lets the fades started by the first draw finish on the
        // looper clock, so the second draw shows the images fully drawn.
        pass(500);
        decor.draw(canvas);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            View dv = d.getWindow().getDecorView();
            canvas.save();
            // Centres the dialog over the page: a 900 pixel wide dialog on a 1080 pixel window is
            // shifted 90 pixels right, and a dialog larger than the window is not shifted.
            canvas.translate(Math.max(0, (w - dv.getWidth()) / 2f), Math.max(0, (h - dv.getHeight()) / 2f));
            dv.draw(canvas);
            canvas.restore();
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the file.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
