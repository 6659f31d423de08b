import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cn.jpush.android.api.JPushInterface;
import jy.jlishop.manage.AppDriver;
import jy.jlishop.manage.ShopTestCase;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the server stand-in, points the app's settings at it and
 * launches the launcher activity like a phone, then applies the steps given in -Dsteps, separated
 * by ';': type:ID=TEXT, tap:ID, row:ID=POS, back, start (a new start from the launcher), finger
 * (a touch on the fingerprint sensor), wait:MS, push:TYPE=JSON (a tapped push
 * notification with that content type and extra JSON, as the push stand-in delivers it). Prints the current activity, its
 * visible texts and any toast or dialog, and writes the screen to -Dpng (target/screen.png).
 * Not a test: surefire's default includes skip it; run it with -Dtest=RunApp.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp extends ShopTestCase {
    @Test
    public void run() throws Exception {
        AppDriver app = launch();
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            String key = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
            String value = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : "";
            System.out.println("> " + step);
            switch (verb) {
                case "type": app.type(key, value); break;
                case "tap": app.tap(key); break;
                case "row": app.tapRow(key, Integer.parseInt(value)); break;
                case "back": app.back(); break;
                case "start": app = launch(); break;
                case "finger": app.finger(); break;
                case "wait": app.pass(Long.parseLong(arg)); break;
                case "push":
                    JPushInterface.deliver(RuntimeEnvironment.getApplication(),
                            JPushInterface.ACTION_NOTIFICATION_OPENED, "推送", key, value);
                    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    if (started != null) app.open(started);
                    app.pass(500);
                    break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
        }
        System.out.print(app.describe());
        File png = app.screenshot(new File(System.getProperty("png", "target/screen.png")));
        System.out.println("screen: " + png.getAbsolutePath());
    }
}
