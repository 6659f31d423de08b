/*
 * Runs the identity-photo step. The user takes three ID photos, which are uploaded one at a time,
 * and the resulting storage keys are submitted with the name and ID number from
 * VerifyNameFragment. Each take button launches the camera with its own request code, and
 * onActivityResult stores the file path, shows a thumbnail and clears that photo's key. The start
 * button picks the first photo without a key. From there, picUpload, PhotoUploadTask and the Qiniu
 * completion callback loop on the shared index field, filling keyPhoto, keyFan and keyMan in that
 * order until smrzRequest posts them.
 */
package jy.jlishop.manage.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialcamera.MaterialCamera;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jy.jlishop.manage.R;
import jy.jlishop.manage.tools.BitmapUtil;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.PromptDialog;
import jy.jlishop.manage.views.ActionSheetDialog;
import jy.jlishop.manage.views.LoadingDialog;

import org.json.JSONObject;

/**
 * 身份证实名认证
 */
public class VerifyPhotoFragment extends BaseFragment {
    public static final String TAG = "verify_photo";
    /**
     * Request codes passed to MaterialCamera.start. onActivityResult uses them to decide which of
     * the three slots a returned photo fills.
     */
    public static final int TAKE_IDCARD_PHOTO = 1111;
    public static final int TAKE_IDCARD_PHOTO_FAN = 2222;
    public static final int TAKE_IDCARD_PHOTO_MAN = 3333;
    String idCard;
    /**
     * Upload keys for the hand-held, emblem-side and info-side photos. Null means the photo has
     * not been uploaded since it was last taken, so the start button uploads it again.
     */
    String keyMan;
    String keyFan;
    String keyPhoto;
    LoadingDialog loadingDialog;
    String name;
    ImageView thumPhoto, thumPhotoFan, thumMan;
    ImageView thumPhoto_del, thumPhotoFan_del, thumMan_del;
    /**
     * Each thumbnail made in onActivityResult is added here so onDestroy can recycle it.
     */
    List<Bitmap> bitmaps;
    /**
     * Index into permissionManifest left by permissionCheck, used to pick the matching tip from
     * the parallel noPermissionTip array.
     */
    private int mNoPermissionIndex = 0;
    private final int PERMISSION_REQUEST_CODE = 1;
    private final String[] permissionManifest = {Manifest.permission.CAMERA};
    private final int[] noPermissionTip = {R.string.no_camera_permission};
    private String photoData, photoFan, photoMan;
    /**
     * The photo the upload chain is working on: 0 is the info side, 1 the emblem side and 2 the
     * hand-held photo. The completion callback raises it after each upload, and both the
     * failed-put branch and onResult reset it to 0.
     */
    int index = 0;


    /**
     * 检查所需权限是否都已授予
     *
     * @return true 检查通过，有相应权限
     */
    private boolean permissionCheck() {
        // Adds -1 for each permission whose check is not 0 (GRANTED), so any denied code counts,
        // and gives its answer only at the last element: true when the sum is still 0. With CAMERA
        // denied the sum is -1 and the result is false. An empty array skips the loop and returns
        // false.
        for (int i = 0, gratedNum = 0, permissionsLen = permissionManifest.length; i < permissionsLen; i++) {
            String permission = permissionManifest[i];
            mNoPermissionIndex = i;
            // (0:GRANTED、-1:DENIED)
            gratedNum += PermissionChecker.checkSelfPermission(getActivity(), permission) != 0 ? -1 : 0;
            if (i == permissionsLen - 1) {
                return gratedNum == 0;
            }
        }
        return false;
    }

    private void picUpload() {
        // The dialog is only relabelled when it is already showing. With index 1 the label reads
        // (2/3).
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setMessage("进度\n(" + (index + 1) + "/3)");
        }
        Bitmap image;
        String path;
        if (index == 0) {
            path = photoData;
        } else if (index == 1) {
            path = photoFan;
        } else
            path = photoMan;
        image = BitmapFactory.decodeFile(Uri.parse(path).getPath());
        PhotoUploadTask task = new PhotoUploadTask();
        task.execute(image);
    }

    /**
     * Shows the chosen photo, scaled to screen width and half the screen height, inside a dialog
     * that closes when the image is tapped.
     */
    private void showPreview(String path) {
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, 17);
        ImageView imageView = new ImageView(mContext);
        imageView.setImageBitmap(ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(path), JLiShop.getScreenWidth(), JLiShop.getScreenHeight() / 2, 50));
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        dialog.show();
    }

    /**
     * Submits the verification with the three upload keys. It is called by the start button when
     * all three keys are non-null, and by the completion callback after the third upload.
     */
    private void smrzRequest() {
        final LoadingDialog loading = CommonUtils.showLoadingDialog(getActivity());

        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("idcardNum", idCard);
        params.put("userId", JLiShop.getLoginUserId());
        params.put("idcardType", "01");
        params.put("idcardImg", keyPhoto);
        params.put("idcardImgOpposite", keyFan);
        params.put("idcardImgHold", keyMan);

        request.post("UserAuth", params, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                loading.dismiss();
                // The returned status becomes JLiShop.pageIndex, which VerifyNameFragment checks
                // so it can refuse another submission when the value is "1" or "2".
                JLiShop.pageIndex = data.getValue("status");
                JLiShop.userData.setValue("userName", data.getValue("name"));
                JLiShop.userData.setValue("idcardNum", data.getValue("idcardNum"));
                PromptDialog dialog = new PromptDialog(JLiShop.appContext, "实名认证提交成功!  预计审核通过时间为24小时", PromptDialog.THEME.SIMPLE_OK_FINISH);
                dialog.show();
            }

            @Override
            public void onResult(XmlData data, String respDesc) {
                loading.dismiss();
                // Prefers the description inside the response data and falls back to the respDesc
                // argument. Nothing is shown when both are empty.
                String msg = !CommonUtils.isEmpty(data) ? data.getRespDesc() : respDesc;
                if (!CommonUtils.isEmpty(msg)) {
                    CommonUtils.showSimpleDialog(msg);
                }
            }
        });
    }

    private void takePhoto(final int requestCode) {
        // When the camera probe succeeds, permission is requested through AndPermission. Once it
        // is granted, a still-shot MaterialCamera starts with requestCode so onActivityResult can
        // tell the slots apart.
        if (cameraIsCanUse()) {
            AndPermission.with(VerifyPhotoFragment.this)
                    .requestCode(1)
                    .permission(Manifest.permission.CAMERA)
                    .callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int i, @NonNull List<String> list) {
                            new MaterialCamera(VerifyPhotoFragment.this)
                                    .stillShot()
                                    .labelConfirm(R.string.dialog_ok)
                                    .labelRetry(R.string.dialog_retry_take_photo)
                                    .start(requestCode);
                        }

                        @Override
                        public void onFailed(int i, @NonNull List<String> list) {

                        }
                    })
                    .start();

        } else if (!permissionCheck()) {
            // Reached when the probe fails and permission is missing. API 23 and up asks through
            // the host activity, while older versions show the tip and close the activity. If the
            // probe fails with permission granted, neither branch runs and the click does nothing.
            if (Build.VERSION.SDK_INT >= 23) {
                ActivityCompat.requestPermissions(getActivity(), permissionManifest, 1);
            } else {
                CommonUtils.showToast(getString(noPermissionTip[mNoPermissionIndex]));
                getActivity().finish();
            }
        }
    }

    /**
     * Opens the camera and writes its own parameters back to confirm it is usable, and any
     * exception means false. The camera is released afterwards so the real capture can open it. A
     * release failure is printed and the result is still returned.
     */
    public boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;
    }

    @Override
    protected void initViews() {
        thumPhoto = getViewById(thumPhoto, R.id.idcard_photo);
        thumPhotoFan = getViewById(thumPhoto, R.id.idcard_photo_fan);
        thumMan = getViewById(thumPhoto, R.id.idcard_photo_man);
        thumPhoto_del = getViewById(thumPhoto, R.id.idcard_photo_del);
        thumPhotoFan_del = getViewById(thumPhoto, R.id.idcard_photo_fan_del);
        thumMan_del = getViewById(thumPhoto, R.id.idcard_photo_man_del);
        // bundle must carry the "name" and "idcardNum" keys that VerifyNameFragment puts in the
        // arguments it passes.
        name = bundle.getString("name");
        idCard = bundle.getString("idcardNum");
        setClickListener(getViewById(R.id.take_idcard_photo),
                getViewById(R.id.take_idcard_photo_fan),
                getViewById(R.id.take_idcard_man),
                thumPhoto,
                thumPhoto_del,
                thumPhotoFan,
                thumPhotoFan_del,
                thumMan,
                thumMan_del,
                getViewById(R.id.verify_bt_start));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent returns before any path, thumbnail or slot is touched.
        if (data == null) {
            return;
        }
        Uri imageUri = Uri.parse(data.getDataString());
        String path = imageUri.getPath();
        // Makes a 150 by 96 dp thumbnail and records it in bitmaps before the switch, so a request
        // code outside the three cases still has its bitmap recycled later.
        Bitmap bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(path), JLiShop.dpToPx(150.0F), JLiShop.dpToPx(96.0F), 50);
        bitmaps.add(bitmap);
        switch (requestCode) {
            case TAKE_IDCARD_PHOTO:
                this.photoData = path;
                // Clearing the key makes the start button upload the retaken photo instead of
                // reusing the earlier upload. The emblem and hand-held cases do the same.
                this.keyPhoto = null;
                thumPhoto.setImageBitmap(bitmap);
                thumPhoto.setVisibility(View.VISIBLE);
                thumPhoto_del.setVisibility(View.VISIBLE);
                break;
            case TAKE_IDCARD_PHOTO_FAN:
                this.photoFan = path;
                this.keyFan = null;
                thumPhotoFan.setImageBitmap(bitmap);
                thumPhotoFan.setVisibility(View.VISIBLE);
                thumPhotoFan_del.setVisibility(View.VISIBLE);
                break;
            case TAKE_IDCARD_PHOTO_MAN:
                this.photoMan = path;
                this.keyMan = null;
                thumMan.setImageBitmap(bitmap);
                thumMan.setVisibility(View.VISIBLE);
                thumMan_del.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The list is created here, before any camera result can arrive, because onActivityResult
        // adds to it.
        bitmaps = new ArrayList<>();

        View view = inflater.inflate(R.layout.fragment_verify_photo, null);

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Bitmap b : bitmaps) {
            if (b != null) {
                b.recycle();
            }
        }
        bitmaps.clear();
        bitmaps = null;
    }


    /**
     * Called by VerifyNameFragment when it shows this instance again. Only the name and ID change,
     * so the photos and upload keys already held are kept.
     */
    public void update(String name, String ic) {
        this.name = name;
        this.idCard = ic;
    }

    @Override
    protected void viewClick(View v) {
        String text = "";
        switch (v.getId()) {
            case R.id.take_idcard_photo:
                takePhoto(TAKE_IDCARD_PHOTO);
                break;
            case R.id.take_idcard_photo_fan:
                takePhoto(TAKE_IDCARD_PHOTO_FAN);
                break;
            case R.id.take_idcard_man:
                takePhoto(TAKE_IDCARD_PHOTO_MAN);
                break;
            case R.id.verify_bt_start:
                if (CommonUtils.isEmpty(photoData)) {
                    text = "请拍摄身份证个人信息面照片";
                } else if (CommonUtils.isEmpty(photoFan)) {
                    text = "请拍摄身份证国徽面照片";
                } else if (CommonUtils.isEmpty(photoMan)) {
                    text = "请拍摄手持身份证照片";
                } else {
                    // Resumes from the first slot without a key. For example, with keyPhoto and
                    // keyFan set from an earlier attempt and the hand-held photo retaken, index is
                    // 2, the dialog reads (3/3) and only that photo uploads. If only keyFan is
                    // set, index is 0 and all three upload again.
                    if (keyPhoto != null && keyFan != null && keyMan != null) {
                        smrzRequest();
                        return;
                    } else if (keyPhoto != null && keyFan != null) {
                        index = 2;
                    } else if (keyPhoto != null) {
                        index = 1;
                    } else {
                        index = 0;
                    }
                    loadingDialog = CommonUtils.showLoadingWithMessage("进度\n(" + (index + 1) + "/3)");
                    picUpload();
                    return;
                }
                CommonUtils.showToast(text);
                break;
            case R.id.idcard_photo:
                showPreview(photoData);
                break;
            case R.id.idcard_photo_fan:
                showPreview(photoFan);
                break;
            case R.id.idcard_photo_man:
                showPreview(photoMan);
                break;
            case R.id.idcard_photo_del:
                // Deleting hides the thumbnail and its delete button and clears both the path and
                // the key, so the start button asks for this photo again.
                thumPhoto.setVisibility(View.GONE);
                thumPhoto_del.setVisibility(View.GONE);
                this.photoData = null;
                this.keyPhoto = null;
                break;
            case R.id.idcard_photo_fan_del:
                thumPhotoFan.setVisibility(View.GONE);
                thumPhotoFan_del.setVisibility(View.GONE);
                this.photoFan = null;
                this.keyFan = null;
                break;
            case R.id.idcard_photo_man_del:
                thumMan.setVisibility(View.GONE);
                thumMan_del.setVisibility(View.GONE);
                this.photoMan = null;
                this.keyMan = null;
                break;
        }
    }

    /**
     * One step of the upload chain. It compresses a bitmap in the background, then on the main
     * thread asks the server for a target path and token and uploads the bytes with the Qiniu
     * UploadManager.
     */
    class PhotoUploadTask extends AsyncTask<Bitmap, Integer, byte[]> {

        @Override
        protected byte[] doInBackground(Bitmap... params) {
            return BitmapUtil.compressBitmap(params[0], true);
        }

        @Override
        protected void onPreExecute() {
            // Shows the dialog created by the start button. picUpload relabels that same instance
            // for each later step.
            loadingDialog.show();
        }

        @Override
        protected void onPostExecute(final byte[] bytes) {

            ParamsRequest request = new ParamsRequest();
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", JLiShop.getLoginUserId());
            params.put("imgType", "1");

            request.post("ImageUpload", params, new BaseRequest.ResponseCallback() {
                @Override
                public void onSuccess(XmlData data) {
                    //实例化一个上传的类
                    UploadManager uploadManager = new UploadManager();
                    String filePath = data.getValue("imgPath");
                    String token = data.getValue("token");
                    //调用put方法上传
                    uploadManager.put(bytes, filePath, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // A failed upload resets index to 0, closes the dialog and reports the
                            // error. Keys stored by earlier steps stay, so the next start resumes
                            // from the first missing one.
                            if (info == null || !info.isOK()) {
                                index = 0;
                                loadingDialog.dismiss();
                                CommonUtils.showSimpleDialog("图片上传失败，请重试");
                                return;
                            }
                            // index is raised first, so its new value names the photo just
                            // finished: 1 stores keyPhoto, 2 keyFan and 3 keyMan. Starting from 0,
                            // the first put sets keyPhoto and picUpload sends photoFan. The second
                            // sets keyFan and sends photoMan, and the third closes the dialog and
                            // submits.
                            index++;
                            if (index == 1) {
                                keyPhoto = key;
                            } else if (index == 2) {
                                keyFan = key;
                            } else {
                                loadingDialog.dismiss();
                                keyMan = key;
                                smrzRequest();
                                return;
                            }
                            picUpload();
                        }
                    }, null);
                }

                @Override
                public void onResult(XmlData data, String respDesc) {
                    // This outcome ends the chain without a put. index is reset, the dialog closed
                    // and the message shown in the same way as in smrzRequest.
                    index = 0;
                    loadingDialog.dismiss();
                    String msg = !CommonUtils.isEmpty(data) ? data.getRespDesc() : respDesc;
                    if (!CommonUtils.isEmpty(msg)) {
                        CommonUtils.showSimpleDialog(msg);
                    }
                }
            });
        }
    }
}
