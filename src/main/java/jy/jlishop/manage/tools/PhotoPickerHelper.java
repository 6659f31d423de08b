/*
 * Shows a bottom action sheet for getting photos, and starts the camera, the multi-image selector
 * or the cropper for the current activity. Every entry point casts JLiShop.appContext to Activity,
 * so it must hold an Activity when called. The two menu methods also store that activity in a
 * static field, which startClipImage uses later. Results come back to the activity's
 * onActivityResult under request code 1 for the selector and 2 for the camera.
 */
package jy.jlishop.manage.tools;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.views.ActionSheetDialog;
import jy.jlishop.manage.views.clipimage.ClipImageActivity;
import jy.jlishop.manage.views.clipimage.ClipImageIntents;

/**
 * 选择照片的帮助类
 */
public class PhotoPickerHelper {

    /**
     * Set by either menu method and null until one has run, so a menu must be shown before
     * startClipImage.
     */
    private static Activity activity;

    /**
     * count caps how many images the selector allows; title fills the sheet's title view.
     */
    public static void showPickMenuWithLimit(int count, String title) {
        activity = (Activity) JLiShop.appContext;

        final ActionSheetDialog dialog = new ActionSheetDialog(activity, Gravity.BOTTOM);

        View view = LayoutInflater.from(JLiShop.appContext).inflate(R.layout.pick_picture_menu, null);
        dialog.setContentView(view);
        dialog.show();

        ((TextView) view.findViewById(R.id.title_sheet)).setText(title);

        // 拍照
        view.findViewById(R.id.btn_take_photo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In this menu the take-photo button only closes the sheet.
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.bnt_pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The selector starts with its camera tile hidden, the count limit and an empty
                // preselected list, and delivers to the stored activity under request code 1.
                int requestCode = 1;
                // 打开多图选择
                me.nereo.multi_image_selector.MultiImageSelector.create(JLiShop.appContext)
                        .showCamera(false)
                        .count(count)
                        .a()
                        .origin(new ArrayList<String>())
                        .start(activity, requestCode);
            }
        });
        // 取消
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Starts the camera writing its image to f under request code 2, but only when external
     * storage reads as mounted, creating JLiShop.dataDir first if it is missing; otherwise it
     * shows a long toast.
     */
    public static void launchCamera(File f) {
        File dir = new File(JLiShop.dataDir);
        if ("mounted".equals(Environment.getExternalStorageState())) {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            ((Activity) JLiShop.appContext).startActivityForResult(
                    ClipImageIntents.getCameraIntent(Uri.fromFile(f)),
                    2);
        } else {
            Toast.makeText(JLiShop.appContext, "无SDK或者存储空间已满", Toast.LENGTH_LONG)
                    .show();
        }


    }

    /**
     * Like showPickMenuWithLimit, except that take-photo launches the camera into f and the
     * gallery picks only one image.
     */
    public static void showPhotoMenu(final File f, String title) {
        activity = (Activity) JLiShop.appContext;

        final ActionSheetDialog dialog = new ActionSheetDialog(activity, Gravity.BOTTOM);

        View view = LayoutInflater.from(JLiShop.appContext).inflate(R.layout.pick_picture_menu, null);
        dialog.setContentView(view);
        dialog.show();

        ((TextView) view.findViewById(R.id.title_sheet)).setText(title);

        // 拍照
        view.findViewById(R.id.btn_take_photo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                launchCamera(f);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.bnt_pick_photo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Limited to one image and started on appContext directly, still under request
                // code 1.
                int requestCode = 1;
                // 打开多图选择
                me.nereo.multi_image_selector.MultiImageSelector.create(JLiShop.appContext)
                        .showCamera(false)
                        .count(1)
                        .start((Activity) JLiShop.appContext, requestCode);
            }
        });
        // 取消
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Uses the activity saved by the last menu call, and passes the fixed value 6 and whether to
     * show a delete button.
     */
    public static void startClipImage(String path, boolean showDeleteButton) {
        ClipImageActivity.startActivity(activity, path,
                6, showDeleteButton);
    }
}
