/*
 * Shows and edits a shop's settings. createViews binds the views and calls queryShop, whose reply
 * fills dataHolder, the shared StoreSettingContentActivity.data, and the name, description, phone,
 * logo and level rows. Clicks arrive in onViewClicked, which opens the share, QR-code, preview and
 * level screens, starts StoreSettingContentActivity for name, description and phone edits, or
 * opens the logo picker. Edited values come back through onActivityResult under the CHANGE_*
 * request codes and are written to both the row text and the shared data. A new logo passes
 * through the picker, a UCrop square crop, ImageStore, uploadPic (a server key and token, then a
 * Qiniu upload), changeLogo, and finally queryInfo, which refreshes the icon.
 */
package jy.jlishop.manage.activity.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jy.jlishop.manage.R;
import jy.jlishop.manage.tools.BitmapUtil;
import jy.jlishop.manage.util.PayUtils;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.AgreementActivity;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.request.ShopQueryRequest;
import jy.jlishop.manage.net.request.ShopUpdater;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.PhotoPickerHelper;
import jy.jlishop.manage.views.LevelView;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.ShopChoiceMenu;
import jy.jlishop.manage.views.clipimage.ImageItem;
import jy.jlishop.manage.views.clipimage.ImageStore;

import org.json.JSONObject;

public class StoreManageActivity extends BaseActivity {

    public static final String DATA_TAG = "data";
    /**
     * Request codes for StoreSettingContentActivity. onActivityResult matches them to decide which
     * field the returned XmlData holds.
     */
    public static final int CHANGE_NAME = 17;
    public static final int CHANGE_DESC = 18;
    public static final int CHANGE_DOMAIN = 19;
    public static final int CHANGE_PHONE = 20;
    public static Bitmap logo;


    TextView mystoreShareWx;
    TextView mystoreStoreCode;
    TextView mystoreShare;
    TextView mystorePreview;
    ImageView temp1;
    SimpleDraweeView icon;
    RelativeLayout storeSettingIconRl;
    ImageView temp2;
    TextView name;
    RelativeLayout storeSettingNameRl;
    ImageView temp3;
    TextView desc;
    RelativeLayout storeSettingDescRl;
    ImageView temp4;
    LevelView level;
    RelativeLayout storeSettingLevelRl;
    ImageView temp6;
    TextView phone;
    RelativeLayout storeSettingPhoneRl;

    /**
     * Replaced on each logo-row click with a new timestamped .jpg path under JLiShop.dataDir, then
     * handed to the photo menu.
     */
    public File currentFileName = null;
    /**
     * Customer info from the last successful queryInfo. It is separate from dataHolder, which
     * holds the shop record.
     */
    private XmlData data;
    private Bitmap scanbitmap = null;

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_store_manage;
    }

    /**
     * Sends the uploaded image key as the shop's new logo, using the shop id from the shared
     * StoreSettingContentActivity.data, so queryShop must have filled that first. On success it
     * shows a toast and calls queryInfo so the icon reloads from the server.
     */
    private void changeLogo(String logo2) {
        ShopUpdater shopUpdater = new ShopUpdater();
        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("id", StoreSettingContentActivity.data.getValue("id"));
        maps.put("userId", JLiShop.getLoginUserId());
        maps.put("logo", logo2);
        shopUpdater.updateShopWithCallback(maps, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                CommonUtils.showToast(JLiShop.appContext.getString(
                        R.string.change_success));
                queryInfo();
            }

            @Override
            public void onResult(XmlData data, String message) {
                if (!CommonUtils.isEmpty(data))
                    message = data.getRespDesc();
                if (!CommonUtils.isEmpty((Object) message)) {
                    CommonUtils.showSimpleDialog(message);
                }
            }
        });
    }

    /**
     * Fetches customer info with app type "01". On success it keeps the reply in data, copies
     * status into JLiShop.pageIndex and balance into JLiShop.userData, and shows the returned logo
     * in icon. The loading dialog is dismissed on both paths.
     */
    private void queryInfo() {
        final LoadingDialog dialog = CommonUtils.showLoadingDialog(this);
        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("userId", JLiShop.getLoginUserId());
        maps.put("appType", "01");
        request.post("CustomerInfoQuery", maps, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                dialog.dismiss();
                StoreManageActivity.this.data = data;
                JLiShop.pageIndex = data.getValue("status");
                JLiShop.userData.setValue("balance", data.getValue("balance"));
                icon.setImageURI(StoreManageActivity.this.data.getValue("logo"));
            }

            @Override
            public void onResult(XmlData data, String message) {
                dialog.dismiss();
                if (!CommonUtils.isEmpty(data))
                    message = data.getRespDesc();
                if (!CommonUtils.isEmpty((Object) message)) {
                    CommonUtils.showSimpleDialog(message);
                }
            }
        });
    }

    private void queryShop() {
        final LoadingDialog dialog = CommonUtils.showLoadingDialog(this);
        ShopQueryRequest quest = new ShopQueryRequest();
        quest.queryShop(JLiShop.getLoginUserId());
        quest.setCallback(new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                // Skips all view updates once the activity is finishing.
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
                dialog.dismiss();
                // dataHolder is the gate that onViewClicked checks, so once it is set every row
                // becomes clickable. The same object is shared with StoreSettingContentActivity as
                // its data.
                dataHolder = data;
                StoreSettingContentActivity.data = dataHolder;
                JLiShop.shopName = data.getValue("title");
                JLiShop.shopId = data.getValue("logo");
                name.setText(dataHolder.getValue("title"));
                desc.setText(dataHolder.getValue("shopDesc"));
                String mobild = dataHolder.getValue("mobile");
                // An empty or missing mobile shows the fixed placeholder number instead of a blank
                // row; onActivityResult repeats this rule for CHANGE_PHONE.
                if (CommonUtils.isEmpty((Object) mobild))
                    phone.setText("4000000000");
                else
                    phone.setText(mobild);
                icon.setImageURI(dataHolder.getValue("logo"));
                level.setLevel(dataHolder.getValue("greade"));
            }

            @Override
            public void onResult(XmlData data, String message) {
                dialog.dismiss();
                if (!CommonUtils.isEmpty(data))
                    message = data.getRespDesc();
                if (!CommonUtils.isEmpty((Object) message)) {
                    CommonUtils.showSimpleDialog(message);
                }
            }
        });
    }

    /**
     * Needs at least one image in ImageStore.images, or get(0) throws. The bitmap is compressed
     * before the request, so the bytes are ready when the nested callback runs.
     */
    private void uploadPic() {
        final LoadingDialog dialog = CommonUtils.showLoadingDialog(this);
        final byte[] bytes = BitmapUtil.compressBitmap(ImageStore.images
                .get(0).getBitmap(), false);
        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("userId", JLiShop.getLoginUserId());
        // The first step asks the server for the storage key (imgPath) and an upload token; the
        // second step uploads the bytes.
        request.post("ImageUpload", maps, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                dialog.dismiss();
                UploadManager manager = new UploadManager();
                String name = data.getValue("imgPath");
                final String key = data.getValue("token");
                // The trailing null passes no extra upload options. Only a non-null, OK
                // ResponseInfo leads to changeLogo, which receives the key the upload reports
                // back; a failed upload shows nothing.
                manager.put(bytes, name, key, new UpCompletionHandler() {
                    @Override
                    public void complete(String key1, ResponseInfo info,
                                         JSONObject res) {
                        if (info != null && info.isOK()) {
                            changeLogo(key1);
                        }
                    }
                }, null);
            }

            @Override
            public void onResult(XmlData data, String message) {
                dialog.dismiss();
                if (!CommonUtils.isEmpty(data))
                    message = data.getRespDesc();
                if (!CommonUtils.isEmpty((Object) message)) {
                    CommonUtils.showSimpleDialog(message);
                }
            }
        });
    }

    @Override
    protected void createViews() {
        // Binding must come before queryShop, because its callback writes into the bound views.
        ButterKnife.bind(this);
        initHeader(getString(R.string.item_manage));
        queryShop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // changeLogo reads its success text through JLiShop.appContext, so that shared context is
        // pointed at this activity whenever a result returns.
        JLiShop.appContext = this;

        // Request code 6 uploads whatever is already queued in ImageStore.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            uploadPic();
        }

        // Request code 1 carries the picker's chosen paths under select_result, and only the first
        // path is used. UCrop writes the crop to a new timestamped file under JLiShop.dataDir, and
        // its result comes back here as UCrop.REQUEST_CROP.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> resultFiles = data.getStringArrayListExtra("select_result");
            String filePath = resultFiles.get(0);
            File mFile = new File(filePath);
            Uri myuri = Uri.fromFile(mFile);
            Uri imgURI = Uri.fromFile(new File(JLiShop.dataDir
                    + System.currentTimeMillis() + ".jpg"));
            UCrop uCrop = UCrop.of(
                    myuri, imgURI);
            uCrop.withAspectRatio(1.0F, 1.0F);//固定1:1比例
            uCrop.withMaxResultSize(200, 200);//限制最大输出尺寸
            uCrop.start(this);
        }

        // Everything below needs RESULT_OK. A missing Intent is replaced with an empty one, so the
        // extra lookup yields null instead of throwing.
        if (resultCode != RESULT_OK) {
            return;
        } else {
            if (data == null) {
                data = new Intent();
            }
        }
        XmlData mdata, sdata;
        // Edit screens return their XmlData under the "data" extra; the crop branch does not use
        // it.
        mdata = (XmlData) data.getSerializableExtra("data");
        switch (requestCode) {
            case UCrop.REQUEST_CROP:
                try {
                    // Reads the cropped file back as a Bitmap, queues it in ImageStore and uploads
                    // it. An IOException only prints a stack trace and skips the upload.
                    Bitmap bitmap = MediaStore.Images.Media
                            .getBitmap(getContentResolver(), UCrop.getOutput(data));
                    ImageItem item = new ImageItem();
                    item.setBitmap(bitmap);
                    ImageStore.images.add(item);
                    uploadPic();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case CHANGE_NAME:
                sdata = mdata;
                // Both the visible text and the shared StoreSettingContentActivity.data are
                // updated, so the edit screen sees the new value next time without another
                // queryShop.
                name.setText(sdata.getValue("title"));
                StoreSettingContentActivity.data.setValue("title", sdata.getValue("title"));
                break;
            case CHANGE_DESC:
                sdata = mdata;
                desc.setText(sdata.getValue("shopDesc"));
                StoreSettingContentActivity.data.setValue("shopDesc", sdata.getValue("shopDesc"));
                break;
            case CHANGE_PHONE:
                sdata = mdata;
                String mobild = sdata.getValue("mobile");
                if (CommonUtils.isEmpty((Object) mobild))
                    phone.setText("4000000000");
                else
                    phone.setText(mobild);
                // Stores the raw mobile, even when empty, in dataHolder and in the shared data;
                // only the displayed text uses the placeholder.
                dataHolder.setValue("mobile", mobild);
                StoreSettingContentActivity.data.setValue("mobile", mobild);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy to release the queued logo images and any scan bitmap when
        // the screen closes.
        ImageStore.recycleAll();
        if (scanbitmap != null) {
            scanbitmap.recycle();
        }
        scanbitmap = null;
    }

    /**
     * The single click handler for every row and for the header back arrow, dispatched by view id.
     */
    public void onViewClicked(View view) {
        // Every click but the back arrow is ignored until queryShop has filled dataHolder.
        if (dataHolder == null && view.getId() != R.id.header_img_left) {
            return;
        }
        switch (view.getId()) {
            case R.id.mystore_share_wx:
                Intent shareIntent = new Intent();
                shareIntent.putExtra("id", dataHolder.getValue("id"));
                shareIntent.putExtra("url", dataHolder.getValue("logo"));
                preStartActivity(ShareWXActivity.class, shareIntent);
                break;
            case R.id.mystore_store_code:
                intent = new Intent();
                intent.putExtra("id", dataHolder.getValue("id"));
                preStartActivity(StoreCodeActivity.class);
                break;
            case R.id.mystore_share:
                // Index 1 of the shop's list data, when present, holds a child list. If that list
                // is empty or absent, a plain share-link dialog for the shop page is shown;
                // otherwise ShopChoiceMenu opens in mode 3. For example, a list data of size 1
                // leaves datas empty, so the dialog is shown.
                List<?> datas = new ArrayList<>();
                if (dataHolder.getListData().size() > 1) {
                    datas = ((XmlData) dataHolder.getListData()
                            .get(1)).getListData();
                }
                if (datas.size() == 0) {
                    CommonUtils.showShareLinkDialog(dataHolder.getValue("logo"),
                            dataHolder.getValue("title"),
                            JLiShop.getLoginUserId(), "https://m.shop.example/#/shopIndex/hot?shopId=" + dataHolder.getValue("id"));
                } else {
                    new ShopChoiceMenu(mContext, 3, dataHolder);
                }
                break;
            case R.id.mystore_preview:
                // Same check as sharing: with no child list the preview opens AgreementActivity on
                // the shop page URL, otherwise ShopChoiceMenu opens in mode 2.
                datas = new ArrayList<>();
                if (dataHolder.getListData().size() > 1)
                    datas = ((XmlData) dataHolder.getListData()
                            .get(1)).getListData();
                if (datas.size() == 0) {
                    Intent previewIntent = new Intent();
                    previewIntent.putExtra("url", AgreementActivity.AGREEMENT_TYPE.MY_SHOP);
                    previewIntent.putExtra("name", dataHolder.getValue("title"));
                    previewIntent.putExtra("id", "https://m.shop.example/#/shopIndex/hot?shopId=" + dataHolder.getValue("id"));
                    previewIntent.putExtra("logo", dataHolder.getValue("logo"));
                    preStartActivity(AgreementActivity.class, previewIntent);
                } else {
                    new ShopChoiceMenu(mContext, 2, dataHolder);
                }
                break;
            case R.id.store_setting_icon_rl:
                ImageStore.recycleAll();
                currentFileName = new File(JLiShop.dataDir + System.currentTimeMillis() + ".jpg");
                PhotoPickerHelper.showPhotoMenu(currentFileName, "更换店铺头像");
                break;
            case R.id.store_setting_name_rl:
                // The name, description and phone rows reuse the shared intent field, with
                // fragment_tag choosing the edit form; the request code tells onActivityResult
                // which field came back.
                intent.putExtra("fragment_tag", "name");
                preStartActivity(StoreSettingContentActivity.class, intent,
                        CHANGE_NAME);
                break;
            case R.id.store_setting_desc_rl:
                intent.putExtra("fragment_tag", "desc");
                preStartActivity(StoreSettingContentActivity.class, intent,
                        CHANGE_DESC);
                break;
            case R.id.store_setting_level_rl:
                intent = new Intent();
                intent.putExtra("url", AgreementActivity.AGREEMENT_TYPE.LEVEL);
                intent.putExtra("id", dataHolder.getValue("id"));
                preStartActivity(AgreementActivity.class, intent);
                break;
            case R.id.header_img_left:
                onBackPressed();
                break;
            case R.id.store_setting_phone_rl:
                // When PayUtils.blockIfMobileUnbound returns true, the phone editor is not opened.
                if (PayUtils.blockIfMobileUnbound())
                    break;
                intent.putExtra("fragment_tag", "phone");
                preStartActivity(StoreSettingContentActivity.class, intent,
                        CHANGE_PHONE);
                break;
        }
    }
}
