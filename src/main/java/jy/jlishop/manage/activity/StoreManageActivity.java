/*
 * Runs the shop management screen, where the merchant views and edits the shop's name,
 * description, service phone and logo, and can preview or share the shop. createViews starts two
 * independent requests. queryShop stores the shop record in dataHolder and in the static
 * StoreSettingContentActivity.data, then fills the name, description, phone, logo and level.
 * queryInfo keeps the customer record in data and sets the logo again. Name, description and phone
 * edits come back to onActivityResult, which copies the returned values into the views and the
 * shared record. Changing the logo goes through a picker, a square crop, uploadPic and then
 * changeLogo, which saves the uploaded key and reruns queryInfo.
 */
package jy.jlishop.manage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import org.json.JSONObject;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.request.ShopRequest;
import jy.jlishop.manage.net.request.ShopUpdater;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.BitmapUtil;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.tools.LabelUtils;
import jy.jlishop.manage.tools.PhotoPickerHelper;
import jy.jlishop.manage.views.LevelView;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.ShopMenuDialog;
import jy.jlishop.manage.views.clipimage.ClipImageManager;
import jy.jlishop.manage.views.clipimage.ImageItem;

/**
 * <p/>
 * 店铺管理页面
 */

public class StoreManageActivity extends BaseActivity {

    /**
     * Both queries write into these views. dataHolder (from the base class) is set only by
     * queryShop, and clicks other than the back arrow are ignored until it is.
     */
    SimpleDraweeView icon;
    LevelView level;
    TextView name;
    TextView desc;
    TextView phone;
    TextView title;
    ImageView returnImg;
    LinearLayout codeLl;

    /** 从intent获取的数据传输 */
    public static final String DATA_TAG = "data";

    TextView tvStatus;

    /**
     * Passed unchanged to the photo menu when the logo row is tapped; nothing in this class
     * assigns it.
     */
    public File currentFileName = null;

    public static Bitmap logo = null;
    /**
     * Holds the last CustomerInfoQuery response; only queryInfo's success callback writes it.
     */
    XmlData data;
    ImageView store_setting_2dcode;
    Bitmap scanbitmap = null;

    /** 修改名字 */
    public static final int CHANGE_NAME = 17;
    /** 修改店铺详情 */
    public static final int CHANGE_DESC = 18;
    /** 修改访问域名 */
    public static final int CHANGE_DOMAIN = 19;
    /** 修改客服电话 */
    public static final int CHANGE_PHONE = 20;

    /**
     * The views are bound before the queries start because both queries are asynchronous and their
     * callbacks write straight into these fields.
     */
    @Override
    protected void createViews() {
        title = getViewById(title, R.id.header_tv_title);
        returnImg = getViewById(returnImg, R.id.header_img_left);

        title.setText(getString(R.string.item_manage));
        name = getViewById(name, R.id.store_setting_name);
        desc = getViewById(name, R.id.store_setting_desc);
        phone = getViewById(name, R.id.store_setting_phone);
        icon = getViewById(icon, R.id.store_setting_icon);
        level = getViewById(level, R.id.store_setting_level);
        store_setting_2dcode = getViewById(store_setting_2dcode, R.id.store_setting_2dcode);
        tvStatus = getViewById(tvStatus, R.id.mine_truly_status);
        codeLl = getViewById(codeLl, R.id.store_code_ll);

        // The two requests do not wait for each other, and both set the icon, so the logo shown is
        // the one from whichever response arrives last.
        queryShop();
        queryInfo();

        // Listeners are attached at once, but viewClick ignores all but the back arrow until
        // queryShop has delivered dataHolder.
        setClickListener(returnImg, findViewById(R.id.mystore_store_code), findViewById(R.id.mystore_preview),
                findViewById(R.id.mystore_share_wx), findViewById(R.id.mystore_share),
                findViewById(R.id.store_setting_icon_rl), findViewById(R.id.store_setting_name_rl),
                findViewById(R.id.store_setting_desc_rl), findViewById(R.id.store_setting_level_rl),
                findViewById(R.id.store_setting_phone_rl));
    }

    /**
     * Clearing ClipImageManager releases the static list of cropped images, so the next visit does
     * not find an old bitmap at index 0.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ClipImageManager.clear();
        if (scanbitmap != null) {
            scanbitmap.recycle();
        }
        scanbitmap = null;
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_store_manage;
    }

    @Override
    protected void viewClick(View v) {
        // dataHolder stays null if queryShop fails. Every click other than the back arrow is then
        // ignored.
        if (dataHolder == null && v.getId() != R.id.header_img_left) {
            // 没有数据
        } else {
            switch (v.getId()) {
                case R.id.header_img_left:
                    onBackPressed();
                    break;
                // The base-class intent is reused across clicks; putExtra overwrites FRAGMENT_TAG
                // each time, and the CHANGE_* request code tells onActivityResult which field came
                // back.
                case R.id.store_setting_name_rl:// 设置店铺名字
                    intent.putExtra(StoreSettingContentActivity.FRAGMENT_TAG, StoreSettingContentActivity.FRAGMENT_NAME);
                    preStartActivity(StoreSettingContentActivity.class, intent, CHANGE_NAME);
                    break;
                case R.id.store_setting_desc_rl:// 设置店铺详情
                    intent.putExtra(StoreSettingContentActivity.FRAGMENT_TAG, StoreSettingContentActivity.FRAGMENT_DESC);
                    preStartActivity(StoreSettingContentActivity.class, intent, CHANGE_DESC);
                    break;
                case R.id.store_setting_phone_rl:// 设置客服电话
                    // The phone editor opens only when LabelUtils.isMobileUnbound() returns false;
                    // otherwise this click does nothing.
                    if (!LabelUtils.isMobileUnbound()) {
                        intent.putExtra(StoreSettingContentActivity.FRAGMENT_TAG,
                                StoreSettingContentActivity.FRAGMENT_PHONE);
                        preStartActivity(StoreSettingContentActivity.class, intent, CHANGE_PHONE);
                    }
                    break;
                case R.id.mystore_preview:// 预览店铺
                {
                    // The second child of the shop record, when present, carries a nested list.
                    // For example, a record with one child leaves previewList empty and opens the
                    // single shop page; a non-empty nested list opens ShopMenuDialog with 2
                    // instead.
                    List<XmlData> previewList = new ArrayList<>();
                    if (dataHolder.getListData().size() > 1) {
                        previewList = ((XmlData) dataHolder.getListData().get(1)).getListData();
                    }
                    if (previewList.size() == 0) {
                        Intent previewIntent = new Intent();
                        previewIntent.putExtra("url", AgreementActivity.AGREEMENT_TYPE.MY_SHOP);
                        previewIntent.putExtra("name", dataHolder.getValue("title"));
                        // The page address is a fixed base followed by the shop id from the
                        // record.
                        previewIntent.putExtra("id",
                                "https://m.shop.example/#/shopIndex/hot?shopId=" + dataHolder.getValue("id"));
                        previewIntent.putExtra("logo", dataHolder.getValue("logo"));
                        preStartActivity(AgreementActivity.class, previewIntent);
                    } else {
                        new ShopMenuDialog(mContext, 2, dataHolder);
                    }
                    break;
                }
                case R.id.mystore_share://分享
                    // Same rule as the preview: with no nested list it shares the shop page
                    // directly, otherwise ShopMenuDialog opens with 3.
                    List<XmlData> listData = new ArrayList<>();
                    if (dataHolder.getListData().size() > 1) {
                        listData = ((XmlData) dataHolder.getListData().get(1)).getListData();
                    }
                    if (listData.size() == 0) {
                        CommonUtils.showShareDialog(
                                dataHolder.getValue("logo"),
                                dataHolder.getValue("title"),
                                JLiShop.getUserId(),
                                "https://m.shop.example/#/shopIndex/hot?shopId=" + dataHolder.getValue("id"));
                    } else {
                        new ShopMenuDialog(mContext, 3, dataHolder);
                    }
                    break;
                case R.id.mystore_share_wx:
                {
                    // This local Intent shadows the base-class intent only inside this block, so
                    // the shared field is left untouched.
                    Intent intent = new Intent();
                    intent.putExtra("id", dataHolder.getValue("id"));
                    intent.putExtra("url", dataHolder.getValue("logo"));
                    preStartActivity(ShareWXActivity.class, intent);
                    break;
                }
                case R.id.store_setting_icon_rl:// 设置店铺图标
                    // Emptied first because uploadPic always reads index 0 and the crop step
                    // appends; without this an older image would be uploaded.
                    ClipImageManager.clear();
                    PhotoPickerHelper.showPhotoMenu(currentFileName, "更换店铺头像");
                    break;
                case R.id.store_setting_level_rl: // 店铺评级规则
                    // Reassigning the shared intent field means later name, description or phone
                    // clicks build on this fresh Intent.
                    intent = new Intent();
                    intent.putExtra("url", AgreementActivity.AGREEMENT_TYPE.LEVEL);
                    intent.putExtra("id", dataHolder.getValue("id"));
                    preStartActivity(AgreementActivity.class, intent);
                    break;
                case R.id.mystore_store_code:
                    intent = new Intent();
                    intent.putExtra("id", dataHolder.getValue("id"));
                    preStartActivity(StoreCodeActivity.class);
                    break;
            }
        }
    }

    /** 修改店铺logo */
    private void changeLogo(final String logo) {
        // Sends the shop id, user id and new logo key. On success it shows a toast and reruns
        // queryInfo, which sets the icon again from that record's logo field.
        ShopUpdater shopUpdater = new ShopUpdater();

        HashMap<String, Object> data = new HashMap<>();
        // The id comes from the static record, which is set only after queryShop succeeds.
        data.put("id", StoreSettingContentActivity.data.getValue("id"));
        data.put("userId", JLiShop.getUserId());
        data.put("logo", logo);

        shopUpdater.updateShopWithCallback(data, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData data) {
                CommonUtils.toast(JLiShop.appContext.getString(R.string.change_success));
                queryInfo();
            }

            @Override
            public void onFailure(XmlData data, String e) {
                // The server's response description, when present, replaces the error text, and a
                // dialog is shown only if the final text is non-empty.
                if (!CommonUtils.isEmpty(data)) {
                    e = data.getRespDesc();
                }
                if (!CommonUtils.isEmpty((Object) e)) {
                    CommonUtils.showSimpleDialog(e);
                }
            }
        });
    }

    /**
     * 查询客户信息
     */
    private void queryInfo() {
        // The loading dialog is dismissed in both callbacks, so it never stays on screen after the
        // request ends.
        final LoadingDialog dialog = CommonUtils.showLoading();
        MapRequest request = new MapRequest();
        HashMap<String, Object> data = new HashMap<>();
        data.put("userId", JLiShop.getUserId());
        data.put("appType", "01");
        request.sendWithParams("CustomerInfoQuery", data, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData data) {
                dialog.dismiss();
                StoreManageActivity.this.data = data;
                // Besides refreshing this screen, the response updates app-wide state:
                // JLiShop.sortType takes the status value, and the shared JLiShop.xmlData takes
                // the balance.
                JLiShop.sortType = data.getValue("status");
                JLiShop.xmlData.setValue("balance", data.getValue("balance"));
                icon.setImageURI(StoreManageActivity.this.data.getValue("logo"));
            }

            @Override
            public void onFailure(XmlData data, String e) {
                dialog.dismiss();
                if (!CommonUtils.isEmpty(data)) {
                    e = data.getRespDesc();
                }
                if (!CommonUtils.isEmpty((Object) e)) {
                    CommonUtils.showSimpleDialog(e);
                }
            }
        });
    }

    /** 查询店铺基本信息 */
    private void queryShop() {
        final ShopRequest request = new ShopRequest();
        // The shop is looked up by the current user id alone.
        request.setParams(new String[]{JLiShop.getUserId()});
        request.fetchShop(new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData dataHolder) {
                // If the screen is already finishing when the reply arrives, nothing is stored and
                // no view is touched.
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
                StoreManageActivity.this.dataHolder = dataHolder;
                // Both fields now refer to the same object, so a setValue on either one is seen
                // through the other and by the editor screens.
                StoreSettingContentActivity.data = StoreManageActivity.this.dataHolder;
                JLiShop.pushTag = dataHolder.getValue("title");
                JLiShop.pushAlias = dataHolder.getValue("logo");
                name.setText(StoreManageActivity.this.dataHolder.getValue("title"));
                desc.setText(StoreManageActivity.this.dataHolder.getValue("shopDesc"));
                String mobile = StoreManageActivity.this.dataHolder.getValue("mobile");
                // When the shop has no mobile, a fixed fallback number is shown in its place.
                if (CommonUtils.isEmpty((Object) mobile)) {
                    phone.setText("4000000000");
                } else {
                    phone.setText(mobile);
                }

                icon.setImageURI(StoreManageActivity.this.dataHolder.getValue("logo"));
                // The rating is read from the key "greade" exactly as spelled.
                level.setLevel(StoreManageActivity.this.dataHolder.getValue("greade"));
            }

            @Override
            public void onFailure(XmlData data, String e) {
                if (!CommonUtils.isEmpty(data)) {
                    e = data.getRespDesc();
                }
                if (!CommonUtils.isEmpty((Object) e)) {
                    CommonUtils.showSimpleDialog(e);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Points the app-wide context back at this screen whenever any result arrives, before the
        // result code is checked.
        JLiShop.appContext = this;
        if (RESULT_OK == resultCode) {
            // The edited record comes back under DATA_TAG; results other than RESULT_OK are
            // ignored entirely.
            XmlData dataHolder = null;
            if (data != null) {
                dataHolder = (XmlData) data.getSerializableExtra(DATA_TAG);
            }
            switch (requestCode) {
                case CHANGE_NAME: // 设置店铺名字
                    // The new value goes both to the view and to the shared static record, so the
                    // editor opened next time starts from it.
                    name.setText(dataHolder.getValue("title"));
                    StoreSettingContentActivity.data.setValue("title",
                            dataHolder.getValue("title"));
                    break;
                case CHANGE_DESC:// 设置店铺详情
                    desc.setText(dataHolder.getValue("shopDesc"));
                    StoreSettingContentActivity.data.setValue("shopDesc",
                            dataHolder.getValue("shopDesc"));
                    break;
                case CHANGE_PHONE:// 设置客服电话
                    String mobile = dataHolder.getValue("mobile");
                    if (CommonUtils.isEmpty((Object) mobile)) {
                        phone.setText("4000000000");
                    } else {
                        phone.setText(mobile);
                    }
                    // Updates the mobile in dataHolder and again through the static reference,
                    // which after queryShop is the same object.
                    this.dataHolder.setValue("mobile", mobile);
                    StoreSettingContentActivity.data.setValue("mobile", mobile);
                    break;
                // Request 1 is the picker result. Only the first selected path is used, and the
                // crop is written to the app data directory under a file named from the current
                // time in milliseconds.
                case 1:// 选择图片后进行裁剪
                    ArrayList<String> listdata = data.getStringArrayListExtra("select_result");
                    Uri source = Uri.fromFile(new File(listdata.get(0)));
                    Uri destination = Uri.fromFile(new File(JLiShop.dataDirectory + System.currentTimeMillis() + ".jpg"));
                    // Crops to a square of at most 200 by 200 pixels; UCrop then returns here with
                    // REQUEST_CROP.
                    UCrop.of(source, destination).withAspectRatio(1f, 1f).withMaxResultSize(200, 200).start(this);
                    break;
                case UCrop.REQUEST_CROP: // 裁剪图片
                    try {
                        // The cropped file is decoded, appended to the shared image list and
                        // uploaded. On an IOException only the stack trace is printed and no
                        // upload happens.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), UCrop.getOutput(data));
                        ImageItem item = new ImageItem();
                        item.setBitmap(bitmap);
                        ClipImageManager.imageItems.add(item);
                        uploadPic();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:// 此选择是上传图片
                    // Request 6 uploads whatever image is already at index 0 of the shared list.
                    uploadPic();
                    break;
            }
        }
    }

    /** 上传图片 */
    private void uploadPic() {
        final LoadingDialog dialog = CommonUtils.showLoading();
        // The bytes are compressed before the request is sent and captured by the callback, so
        // ClipImageManager.imageItems must already hold at least one image.
        final byte[] imageBytes = BitmapUtil.compressBitmap(ClipImageManager.imageItems.get(0).getBitmap(), false);
        MapRequest request = new MapRequest();
        HashMap<String, Object> data = new HashMap<>();
        data.put("userId", JLiShop.getUserId());
        // Step one of the upload: the server returns a target path and a token for the storage
        // service.
        request.sendWithParams("ImageUpload", data, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData data) {
                // The loading dialog closes before the transfer starts, so no indicator shows
                // during the upload itself.
                dialog.dismiss();
                UploadManager uploadManager = new UploadManager();
                String imgPath = data.getValue("imgPath");
                String token = data.getValue("token");
                // Step two: the bytes are stored under imgPath using the token, and the completion
                // handler receives the stored key.
                uploadManager.put(imageBytes, imgPath, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject resp) {
                        // On success the returned key becomes the new logo. On failure a dialog
                        // appears only if info.error is non-empty; a null info is silently
                        // dropped.
                        if (info != null && info.isOK()) {
                            changeLogo(key);
                        } else if (info != null && !CommonUtils.isEmpty((Object) info.error)) {
                            CommonUtils.showSimpleDialog(info.error);
                        }
                    }
                }, null);
            }

            @Override
            public void onFailure(XmlData data, String e) {
                dialog.dismiss();
                if (!CommonUtils.isEmpty(data)) {
                    e = data.getRespDesc();
                }
                if (!CommonUtils.isEmpty((Object) e)) {
                    CommonUtils.showSimpleDialog(e);
                }
            }
        });
    }
}
