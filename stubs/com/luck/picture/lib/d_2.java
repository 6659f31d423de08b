package com.luck.picture.lib;

import android.app.Activity;

/**
 * Stand-in for PictureSelector's entry class (the library is not served here), under the
 * obfuscated names the app calls: a(activity) starts a selection, a(mimeType) opens the gallery
 * for that media type.
 */
public class d_2 {
    final Activity activity;

    private d_2(Activity activity) {
        this.activity = activity;
    }

    public static d_2 a(Activity activity) {
        return new d_2(activity);
    }

    public c_2 a(int mimeType) {
        return new c_2(this, mimeType);
    }
}
