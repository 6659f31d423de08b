package sunmi.paylib;

import android.content.Context;

/**
 * Stand-in for the Sunmi PayLib entry point (not served here), under the names the app calls:
 * b() gives the instance, a(Context) releases the pay service (no payment device here).
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 b() {
        return INSTANCE;
    }

    public void a(Context context) {
    }
}
