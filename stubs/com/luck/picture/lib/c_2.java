package com.luck.picture.lib;

import android.content.Intent;

/**
 * Stand-in for PictureSelector's selection settings (the library is not served here), under the
 * obfuscated names the app calls. Display settings (theme, grid, preview, zoom, sizes, qualities)
 * have nothing to act on here and are only kept; d(requestCode) opens the picker.
 */
public class c_2 {
    private final d_2 selector;
    private final int mimeType;

    c_2(d_2 selector, int mimeType) {
        this.selector = selector;
        this.mimeType = mimeType;
    }

    public c_2 a(int value) { return this; }
    public c_2 b(int value) { return this; }
    public c_2 c(int value) { return this; }
    public c_2 e(int value) { return this; }
    public c_2 f(int value) { return this; }
    public c_2 g(int value) { return this; }
    public c_2 h(int value) { return this; }
    public c_2 i(int value) { return this; }
    public c_2 j(int value) { return this; }
    public c_2 k(int value) { return this; }
    public c_2 a(boolean value) { return this; }
    public c_2 b(boolean value) { return this; }
    public c_2 c(boolean value) { return this; }
    public c_2 d(boolean value) { return this; }
    public c_2 e(boolean value) { return this; }
    public c_2 f(boolean value) { return this; }
    public c_2 g(boolean value) { return this; }
    public c_2 h(boolean value) { return this; }
    public c_2 a(String value) { return this; }
    public c_2 a(int width, int height) { return this; }

    public void d(int requestCode) {
        Intent intent = new Intent(selector.activity, PictureSelectorActivity.class);
        intent.putExtra(PictureSelectorActivity.EXTRA_MIME_TYPE, mimeType);
        selector.activity.startActivityForResult(intent, requestCode);
    }
}
