/*
 * Stand-in for MaterialCamera (com.afollestad), which is not served here. It carries only the
 * members the app calls. A still shot needs no camera screen here: start() writes a photo (JPEG)
 * into the app's cache folder and hands its file URI back to the fragment's onActivityResult, as
 * the library's capture screen does with RESULT_OK.
 */
package com.afollestad.materialcamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MaterialCamera {
    private final Fragment fragment;

    public MaterialCamera(Fragment fragment) {
        this.fragment = fragment;
    }

    public MaterialCamera stillShot() {
        return this;
    }

    public MaterialCamera labelConfirm(int stringRes) {
        return this;
    }

    public MaterialCamera labelRetry(int stringRes) {
        return this;
    }

    public void start(final int requestCode) {
        final File photo = new File(fragment.getActivity().getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        Bitmap shot = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.LTGRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            shot.recycle();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.onActivityResult(requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            }
        });
    }
}
