package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Stand-in for MultiImageSelector's picker screen (the library is not served here). There is no
 * gallery to show, so it picks the newest images in the Pictures folder (put there by the user or
 * a test): one in single mode, up to the count in multi mode, after the preselected ones.
 */
public class MultiImageSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        int count = in.getBooleanExtra(MultiImageSelector.EXTRA_MULTI, false)
                ? in.getIntExtra(MultiImageSelector.EXTRA_COUNT, 9) : 1;
        ArrayList<String> result = new ArrayList<>();
        ArrayList<String> origin = in.getStringArrayListExtra(MultiImageSelector.EXTRA_ORIGIN);
        if (origin != null) {
            result.addAll(origin);
        }
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File f : files) {
                String name = f.getName().toLowerCase();
                if (result.size() < count && !result.contains(f.getPath())
                        && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp"))) {
                    result.add(f.getPath());
                }
            }
        }
        if (result.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, result));
        }
        finish();
    }
}
