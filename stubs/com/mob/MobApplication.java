package com.mob;

import android.app.Application;

/**
 * Stand-in for MobSDK's MobApplication (not served here): the app's Application extends it.
 * A plain Application; the SDK set-up it would do is MobSDK.init's stand-in.
 */
public class MobApplication extends Application {
}
