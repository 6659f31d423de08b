package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;

import com.luck.picture.lib.config.a_2;
import com.luck.picture.lib.entity.LocalMedia;

/**
 * Stand-in for PictureSelector's picker screen (the library is not served here). There is no
 * gallery to show, so it takes the newest file of the asked type from the Movies (video) or
 * Pictures folder, put there by the user or a test, and hands it on as the app expects it: the
 * broadcast "com.jy.permissions.cut_BROADCAST" with the LocalMedia under "Media", sent under the
 * app's permission for it.
 */
public class PictureSelectorActivity extends Activity {
    static final String EXTRA_MIME_TYPE = "mimeType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean video = getIntent().getIntExtra(EXTRA_MIME_TYPE, 0) == a_2.b();
        File[] files = Environment.getExternalStoragePublicDirectory(
                video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES).listFiles();
        File newest = null;
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && (newest == null || f.lastModified() > newest.lastModified())) {
                    newest = f;
                }
            }
        }
        if (newest == null) {
            setResult(RESULT_CANCELED);
        } else {
            LocalMedia media = new LocalMedia(newest.getPath(), video ? "video/mp4" : "image/jpeg");
            Intent broadcast = new Intent("com.jy.permissions.cut_BROADCAST");
            broadcast.putExtra("Media", media);
            sendBroadcast(broadcast, "com.jy.permissions.CUT_BROADCAST");
            setResult(RESULT_OK);
        }
        finish();
    }
}
