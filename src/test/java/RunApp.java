import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import jy.jlishop.manage.AppDriver;
import jy.jlishop.manage.ShopTestCase;

/**
 * The start command (README): starts the server stand-in, points the app's settings at it and
 * launches the launcher activity like a phone, then applies the steps given in -Dsteps, separated
 * by ';': type:ID=TEXT, tap:ID, row:ID=POS, back, wait:MS. Prints the current activity, its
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
                case "wait": app.pass(Long.parseLong(arg)); break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
        }
        System.out.print(app.describe());
        File png = app.screenshot(new File(System.getProperty("png", "target/screen.png")));
        System.out.println("screen: " + png.getAbsolutePath());
    }
}
