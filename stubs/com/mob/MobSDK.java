package com.mob;

import android.content.Context;

/**
 * Stand-in for MobSDK (not served here): keeps the context it is started with.
 */
public class MobSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }
}
