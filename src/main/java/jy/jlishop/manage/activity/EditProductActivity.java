/*
 * Lets a seller edit an existing product and resubmit it. createViews reads the product XmlData
 * from the intent, fills the form through refreshData, and shows cover and detail images from the
 * static ClipImageManager lists and spec rows as StandardItemView children of standardLayout.
 * Pickers and crops set isDetail and isStandard first, so onActivityResult knows which section a
 * result belongs to. On submit, sendData validates the form; while index is 0 it starts picUpload,
 * which walks covers, then details, then spec rows, uploading new images through uploadPic and
 * keeping existing remote paths. After the last image, sendData runs again and posts
 * ProductUpdate.
 */
package jy.jlishop.manage.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.recyclerview.animators.u;

import jy.jlishop.manage.R;
import jy.jlishop.manage.adapter.LabelAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.ImageUrlUtil;
import jy.jlishop.manage.tools.PhotoPickerHelper;
import jy.jlishop.manage.tools.LabelUtils;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.views.CenterDialog;
import jy.jlishop.manage.views.HashtagTextWatcher;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.NoScrollGridView;
import jy.jlishop.manage.views.PromptDialog;
import jy.jlishop.manage.views.StandardItemView;
import jy.jlishop.manage.views.clipimage.ClipImageManager;
import jy.jlishop.manage.views.clipimage.GalleryActivity;
import jy.jlishop.manage.views.clipimage.ImageItem;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class EditProductActivity extends BaseActivity {

    private final int GET_TAG = 0x03;// 获取标签
    /**
     * Request codes for the custom-category screen (SelectSortManagementActivity) and the category
     * screen (TempActivity); onActivityResult writes their results into xmlData, where sendData
     * later reads categoryId and customizeId.
     */
    private final int REQUEST_CODE_SORT = 0x04;
    private final int REQUEST_CODE_GOOD = 0x05;

    /**
     * Intent extra key for the product record passed into this screen; it is also used to pass
     * xmlData to the sort screen and to read that screen's result.
     */
    public final static String DATA_KEY = "data";
    /**
     * Extra key under which the category screen returns its choice, with caId and name values.
     */
    public final static String TYPE_TAG = "type_data";

    /**
     * Cover grid adapter, created in createViews with a cap of 5; its handler calls
     * notifyDataSetChanged on this field, so the field must be set before refresh is first called.
     */
    private CoverGridAdapter adapter;

    private ImageView returnImg;
    private TextView title;
    RelativeLayout titleRoot;
    /**
     * Request codes for the country and brand pickers, both SimpleListActivity; their results fill
     * countryID and pinpaiID, which go into the submit request.
     */
    public static final int CHOOSE_COUNTRY = 0x07;
    public static final int PICK_PINPAI = 0x08;
    /**
     * Request code used whenever GalleryActivity opens on an image from either grid; on RESULT_OK
     * the grid chosen by isDetail and isStandard is refreshed.
     */
    private final int PICK_BAOSHUI_PRODUCT = 0x06;
    private DetailGridAdapter adapterDetail;
    private EditText et_01;// 标题
    private TextView tv_01;// 类型
    private TextView tv_02;// 自定义
    private EditText et_02;// 价格
    private EditText et_022;// 价格
    private EditText et_03;// 库存
    private EditText et_04;// 一级分佣
    private EditText et_05;// 二级分佣
    private EditText et_06;// 运费
    private EditText manFee;// 满运费
    private TextView label_name_Tv;//标签
    LinearLayout standardLayout;  //规格
    LinearLayout priceLayout;  //价格
    LinearLayout baoshuiLayout; //保税直购商品
    private TextView et_07Tv;// 详情字数控制
    private EditText et_07;// 详情
    private SimpleDraweeView countryIcon;
    TextView countryName;
    TextView pinpaiName;
    TextView serverTv;
    private NoScrollGridView nogv_add_cover;// 图片展示
    private NoScrollGridView nogv_add_detail;// 图片详情
    private LinearLayout linearLayout;
    private LinearLayout add_product_pinpai_ll;
    /**
     * Holds the camera photo path when request code 2 returns, before it is handed to
     * PhotoPickerHelper.startClipImage.
     */
    private String goodsPhotoPath = "";
    /**
     * isDetail and isStandard together name the image section a picker, crop or upload step works
     * on: both false means covers, isDetail means detail images, isStandard means spec rows. They
     * are set before each picker opens and on every picUpload call, then read by onActivityResult
     * and by uploadPic's completion.
     */
    private boolean isDetail = false;
    private boolean isStandard = false;
    /**
     * serverData holds the chosen service codes joined by commas, such as "1,8". countryID,
     * pinpaiID and lableids hold the chosen country code, brand id ("-1" for none) and label ids
     * joined by commas, and all are sent by sendData.
     */
    String serverData = "";
    String countryID = "";
    String pinpaiID = "";
    String lableids = "";
    LabelAdapter lableListAdapter;
    /**
     * Static copy of the labels from the last shop.getActivityLabel reply; its positions line up
     * with LabelAdapter.checkedStates when the label dialog is confirmed.
     */
    public static List<XmlData> lablesXmlData;
    /**
     * Passed to PhotoPickerHelper.showPhotoMenu; its path is read back when the camera result,
     * request code 2, returns.
     */
    public File currentFileName = null;
    /**
     * Hashtag text reported by HashtagTextWatcher; sendData cuts its length plus two characters
     * off the front of the title and sends it on its own as "tag".
     */
    private String biaoqian = "";
    /**
     * Starts true but createViews sets it to false, so this screen runs refreshData, sends
     * ProductUpdate, and includes specId, productId, status and labelIds.
     */
    private boolean isAddProduct = true;

    /**
     * Product record from the intent. Its list data is read by position: 0 covers, 1 detail
     * images, 2 labels, 4 specs or bonded items, and 5 bonded or group items when present.
     * Category and custom-category values are written back into it.
     */
    private XmlData xmlData;
    //品牌商的数据
    XmlData pinpaiData;
    //国家地区数据
    XmlData countryData;

    /**
     * Upload results kept in section order: cover, detail and spec image paths. sendData turns
     * them into coverList, detailsList and specList. They are cleared whenever an upload or the
     * submit fails, so a retry starts from empty lists.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private ArrayList<String> imgDetailList = new ArrayList<>();
    private ArrayList<String> standardList = new ArrayList<>();

    private Context mContext;
    /**
     * Position inside the section now uploading. It is 0 before any upload has run, and sendData
     * uses that to decide whether to start the upload chain or send the product.
     */
    int index = 0;

    /**
     * 规格
     */
    private void addStandardView(final StandardItemView item) {
        // A tap on a row's image targets the spec section and stores the row as standardLayout's
        // tag, so the crop result in onActivityResult knows which row gets the picture; the picker
        // allows a single image.
        item.setImageListener(new StandardItemView.ImageClickListener() {
            @Override
            public void onImageClick() {
                isDetail = false;
                isStandard = true;
                standardLayout.setTag(item);
                PhotoPickerHelper.showPickMenuWithLimit(1, "上传商品规格图片");
            }
        });
        // Once the parent reports no spec rows left, the single price, cost and stock block is
        // shown again, because without specs sendData reads those fields.
        item.setDeleteListener(new StandardItemView.DeleteListener() {
            @Override
            public void onDelete(LinearLayout parent) {
                if (parent.getChildCount() <= 0) {
                    priceLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // The row's view carries its StandardItemView as tag; sendData, picUpload and uploadPic
        // get each row back through standardLayout.getChildAt(i).getTag().
        View view = item.getRootView();
        view.setTag(item);
        standardLayout.addView(view);
    }

    @Override
    public void onBackPressed() {
        // closeActvity runs after the default back handling so the static image lists are cleared
        // rather than carried into the next screen that uses ClipImageManager.
        super.onBackPressed();
        closeActvity();
    }

    /**
     * Grid over the static ClipImageManager.detailImages list, with one trailing add cell until
     * maxCount images exist; it is built with a cap of 20.
     */
    public class DetailGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int selectedIndex = -1;
        private int maxCount;

        public DetailGridAdapter(Context context, int maxCount) {
            inflater = LayoutInflater.from(context);
            this.maxCount = maxCount;
        }

        /**
         * Redraws go through a Handler message rather than a direct call; the handler is built
         * when the adapter is created in createViews, and it redraws the activity's adapterDetail
         * field, not this instance.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        adapterDetail.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };


        /**
         * A redraw message is posted in both branches. When detailVersion differs from the list
         * size, it is first advanced by one.
         */
        public void refresh() {
            if (ClipImageManager.detailVersion == ClipImageManager.detailImages
                    .size()) {
                Message msg1 = new Message();
                msg1.what = 1;
                handler.sendMessage(msg1);
            } else {
                ClipImageManager.detailVersion++;
                Message msg2 = new Message();
                msg2.what = 1;
                handler.sendMessage(msg2);
            }
        }

        /**
         * With 3 images and a cap of 20, the count is 4 because of the add cell. With exactly 20
         * images the count is 20 and no add cell is shown.
         */
        public int getCount() {
            if (ClipImageManager.detailImages.size() == maxCount) {
                return maxCount;
            }
            return (ClipImageManager.detailImages.size() + 1);
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        public class ViewHolder {
            public SimpleDraweeView image;
            public ImageView deleteButton;
        }

        /**
         * ListView Item设置
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (SimpleDraweeView) convertView
                        .findViewById(R.id.item_grida_image);
                holder.deleteButton = (ImageView) convertView
                        .findViewById(R.id.image_del);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.image.setVisibility(View.VISIBLE);
            // The cell just past the last image is the add cell: it has no picture and no delete
            // button, and a tap on it opens the picker.
            if (position == ClipImageManager.detailImages.size()) {
                holder.image.setImageURI("");
                holder.deleteButton.setVisibility(View.GONE);
                if (position == maxCount) {
                    holder.image.setVisibility(View.GONE);
                    holder.deleteButton.setVisibility(View.VISIBLE);
                }
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
                // Newly picked images carry a local thumbnail bitmap. Images loaded from the
                // product record have only a remote path and are shown through a 200x200 thumbnail
                // URL.
                if (ClipImageManager.detailImages.get(position).getBitmap() == null) {
                    holder.image.setImageURI(ImageUrlUtil.buildThumbUrl(ClipImageManager.detailImages
                            .get(position).getPath(), 200, 200));
                } else {
                    holder.image.setImageBitmap(ClipImageManager.detailImages.get(position)
                            .getBitmap());
                }

            }
            // The listener captures the position at bind time, removes that entry from the shared
            // static list, and refreshes the grid so the positions are rebound.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ClipImageManager.detailImages.remove(position);
                    refresh();
                }
            });
            return convertView;
        }
    }

    /**
     * Same grid logic as DetailGridAdapter, but over ClipImageManager.coverImages; createViews
     * builds it with a cap of 5.
     */
    @SuppressLint("HandlerLeak")
    public class CoverGridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private int selectedIndex = -1;
        private int maxCount;

        public CoverGridAdapter(Context context, int maxCount) {
            inflater = LayoutInflater.from(context);
            this.maxCount = maxCount;
        }

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };


        public void refresh() {
            if (ClipImageManager.coverVersion == ClipImageManager.coverImages
                    .size()) {
                Message msg1 = new Message();
                msg1.what = 1;
                handler.sendMessage(msg1);
            } else {
                ClipImageManager.coverVersion++;
                Message msg2 = new Message();
                msg2.what = 1;
                handler.sendMessage(msg2);
            }
        }

        /**
         * With 2 covers and a cap of 5, the count is 3. Once 5 covers exist the add cell
         * disappears and the count stays at 5.
         */
        public int getCount() {
            if (ClipImageManager.coverImages.size() == maxCount) {
                return maxCount;
            }
            return (ClipImageManager.coverImages.size() + 1);
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        public class ViewHolder {
            public SimpleDraweeView image;
            public ImageView deleteButton;
        }


        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (SimpleDraweeView) convertView
                        .findViewById(R.id.item_grida_image);
                holder.deleteButton = (ImageView) convertView
                        .findViewById(R.id.image_del);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The add cell at index size gets no picture and no delete button; the cell click
            // listener in createViews opens the photo menu for it.
            if (position == ClipImageManager.coverImages.size()) {
                holder.image.setImageURI("");
                holder.deleteButton.setVisibility(View.GONE);
                if (position == 6) {
                    holder.image.setVisibility(View.GONE);
                    holder.deleteButton.setVisibility(View.VISIBLE);
                }
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
                // Covers from the record have only a path and load as a 200x200 thumbnail URL;
                // cropped covers carry their own bitmap.
                if (ClipImageManager.coverImages.get(position).getBitmap() == null) {
                    holder.image.setImageURI(ImageUrlUtil.buildThumbUrl(ClipImageManager.coverImages.get(position).getPath(), 200, 200));
                } else {
                    holder.image.setImageBitmap(ClipImageManager.coverImages.get(position).getBitmap());
                }
            }
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Removing from the static list also drops the image from the upload, because
                    // picUpload walks this same list.
                    ClipImageManager.coverImages.remove(position);
                    refresh();
                }
            });
            return convertView;
        }
    }

    /**
     * 刷新发布的信息
     */
    private void refreshData() {
        // Fills the form from xmlData. Money values are stored in fen and shown in yuan.
        et_01.setText(xmlData.getValue("name"));
        // The stored price passes through getIntString and is divided by 100, so a stored 12345
        // becomes 123.45 before formatDecimal.
        et_02.setText(CommonUtils.formatDecimal(Double.valueOf(getIntString(xmlData.getValue("price"))) / 100));
        String cb = xmlData.getValue("costPrice");
        if (!CommonUtils.isEmpty(cb)) {
            // A cost price of "-1" means none is set. The placeholder text shown then is the same
            // text sendData rejects as a missing settlement price, so the seller must enter one.
            if (cb.equals("-1")) {
                et_022.setText("暂无");
            } else {
                et_022.setText(CommonUtils.formatDecimal(Double.valueOf(getIntString(xmlData.getValue("costPrice"))) / 100));
            }
        }
        et_03.setText(getIntString(xmlData.getValue("stock")));
        et_04.setText(CommonUtils.formatYuanText(xmlData.getValue("commission1st")));
        et_05.setText(CommonUtils.formatYuanText(xmlData.getValue("commission2nd")));
        et_07.setText(xmlData.getValue("productDesc"));
        // Covers from the record replace the shared list as path-only items with no bitmap.
        // picUpload keeps their remote paths instead of uploading them again.
        if (null != xmlData.getListData().get(0)) {
            ClipImageManager.coverImages.clear();
            for (XmlData u : xmlData.getListData().get(0).getListData()) {
                ImageItem item = new ImageItem();
                item.setPath(u.getValue("imgPath"));
                ClipImageManager.coverImages.add(item);
            }
            adapter.refresh();
        }
        // Detail images load the same way from list 1: path-only items that picUpload reuses
        // without uploading.
        if (null != xmlData.getListData().get(1)) {
            ClipImageManager.detailImages.clear();
            for (XmlData u : xmlData.getListData().get(1).getListData()) {
                ImageItem item = new ImageItem();
                item.setPath(u.getValue("imgPath"));
                ClipImageManager.detailImages.add(item);
            }
            adapterDetail.refresh();
        }
        // With specFlag "1", the single price block is hidden and one row is built per entry of
        // list 4. Each row's extraInfo holds its remote image path and no bitmap is set, so
        // picUpload reuses that path.
        if ("1".equals(xmlData.getValue("specFlag"))) {
            priceLayout.setVisibility(View.GONE);
            for (XmlData u : xmlData.getListData().get(4).getListData()) {
                StandardItemView item = new StandardItemView(mContext, standardLayout);
                item.setExtraInfo(u.getValue("imgPath"));
                item.setImageUrl(u.getValue("imgPath"));
                item.setCode(u.getValue("specId"));
                item.setPrice1(u.getValue("price"));
                item.setPrice2(u.getValue("costPrice"));
                item.setStock(u.getValue("stock"));
                item.setStandardText(u.getValue("specDesc"));
                addStandardView(item);
            }
        }
        //设置分类
        String cataName = xmlData.getValue("cateGoryName");
        tv_01.setText(cataName);//分类名
        String customName = xmlData.getValue("customizeName");
        tv_02.setText((TextUtils.isEmpty(customName)) ? ("默认分类") : (customName));//自定义分类名

        // Postage is shown in yuan with ".00" and "," removed from the formatted text, so the
        // field passes sendData's number check as it stands.
        et_06.setText(CommonUtils.formatYuanText(xmlData.getValue("postage")).replace(".00", "").replace(",", ""));
        String manBaoYou = xmlData.getValue("freePostAmt");
        // A negative or missing free-shipping amount leaves the field blank, and sendData sends
        // "-1" for a blank field.
        if (!CommonUtils.isEmpty(manBaoYou) && Integer.valueOf(manBaoYou) >= 0) {
            manFee.setText(CommonUtils.formatYuanText(xmlData.getValue("freePostAmt")).replace(",", ""));
        } else {
            manFee.setText("");
        }
        // The comma-separated service codes become display names joined by "、"; serverData keeps
        // the codes for the service dialog and for submission.
        if (!CommonUtils.isEmpty(xmlData.getValue("service"))) {
            serverData = xmlData.getValue("service");
            String[] ts = serverData.split(",");
            String name = "";
            for (int i = 0; i < ts.length; i++) {
                if (i == 0) {
                    name = LabelUtils.getServiceTypeName(ts[i]);
                } else {
                    name += "、" + LabelUtils.getServiceTypeName(ts[i]);
                }
            }
            serverTv.setText(name);
        }
        // countryData and pinpaiData point at the product record itself, so the country and brand
        // names and the flag image are read from its own values. Since countryData is then
        // non-null, sendData's country check passes.
        countryData = xmlData;
        countryID = xmlData.getValue("country");
        countryIcon.setImageURI(countryData.getValue("areaImg"));
        countryName.setText(countryData.getValue("areaName"));
        StringBuffer names = new StringBuffer();
        StringBuffer ids = new StringBuffer();

        // Each label with a name adds "name、 " to names and "id," to ids; labels without a name
        // are skipped.
        if (null != xmlData.getListData().get(2)) {
            for (int i = 0; i < xmlData.getListData().get(2).getListData().size(); i++) {
                XmlData u = xmlData.getListData().get(2).getListData().get(i);
                String labelName = u.getValue("labelName");
                if (!CommonUtils.isEmpty(labelName)) {
                    names.append(labelName + "、 ");
                    ids.append(u.getValue("labelId") + ",");
                }
            }
        }
        // Only the trailing comma is dropped from the ids, so "3,7," becomes "3,7".
        if (ids.length() > 0) {
            lableids = ids.deleteCharAt(ids.length() - 1).toString();
        }
        // deleteCharAt(length - 2) removes the last "、" but keeps the space after it, so "A、 B、 "
        // is shown as "A、 B ".
        String name = (names.length() > 0) ? (names.deleteCharAt(names.length() - 2).toString()) : ("");
        label_name_Tv.setText(name);
        pinpaiData = xmlData;
        pinpaiID = xmlData.getValue("brandId");
        // An empty brand id becomes "-1", the same value used when the brand picker is cancelled.
        if (CommonUtils.isEmpty(pinpaiID)) {
            pinpaiID = "-1";
        }
        pinpaiName.setText(pinpaiData.getValue("brandName"));
    }

    /**
     * 关闭
     */
    private void closeActvity() {
        // ClipImageManager keeps its image lists in static fields, so they are cleared before
        // finishing; otherwise the next screen that uses them would start with this product's
        // images.
        ClipImageManager.reset();
        finish();
    }

    /**
     * Drops any paths already uploaded and sets index back to 0, so the next submit restarts the
     * chain at the first cover instead of sending a partial image list.
     */
    private void resetUpload() {
        imgList.clear();
        imgDetailList.clear();
        standardList.clear();
        index = 0;
        showToast("图片上传失败，请重试");
    }

    //依次上传封面、详情和规格图片，index 为当前上传的位置
    private void picUpload(boolean detail, boolean standard) {
        // Works on one image per call, at position index of the section given by the flags. An
        // image that has a path but no new bitmap is recorded at once, and the method calls itself
        // for the next one. A new image is compressed and passed to uploadPic, whose completion
        // continues the chain. The flags are saved here because that completion reads them later.
        isDetail = detail;
        isStandard = standard;
        if (isDetail || isStandard) {
            if (isStandard) {
                // For spec rows, getImage() is non-null only after a crop in this session.
                // Otherwise extraInfo holds the row's existing remote path or nothing.
                StandardItemView item = (StandardItemView) standardLayout.getChildAt(index).getTag();
                if (item.getImage() == null) {
                    String path = item.getExtraInfo();
                    if (!TextUtils.isEmpty(path)) {
                        index++;
                        if (index >= standardLayout.getChildCount()) {
                            // Everything up to and including the first "com/" is dropped, so
                            // "abc/com/p/1.jpg" is stored as "p/1.jpg". If "com/" is absent,
                            // indexOf returns -1 and only the first three characters are dropped.
                            String subPath = path.substring(path.indexOf("com/") + 4);
                            standardList.add(subPath);
                            sendData();
                        } else {
                            String subPath = path.substring(path.indexOf("com/") + 4);
                            standardList.add(subPath);
                            picUpload(false, true);
                        }
                    } else {
                        index++;
                        if (index >= standardLayout.getChildCount()) {
                            standardList.add("");
                            sendData();
                        } else {
                            standardList.add("");
                            picUpload(false, true);
                        }
                    }
                } else {
                    // For a newly cropped row, extraInfo is the crop output file. Luban compresses
                    // it into JLiShop.dataDirectory and skips compression for files up to 200 KB.
                    String str = item.getExtraInfo();
                    Luban.with(this).load(str).ignoreBy(200).setTargetDir(JLiShop.dataDirectory).setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // The compressed file is decoded and re-encoded as quality-100 JPEG in
                            // memory; uploadPic advances index after the upload completes.
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            try {
                                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                byte[] bytes = baos.toByteArray();
                                JLiShop.logDebug(bytes.length / 1024 + " Kb");
                                uploadPic(bytes);
                                baos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // A compression failure abandons the whole chain, so the seller must
                            // tap submit again.
                            resetUpload();
                        }
                    }).launch();
                }
            } else {
                // Detail images follow the same pattern as covers. Existing ones keep their
                // trimmed remote path, and new ones are compressed with a 300 KB skip limit.
                ImageItem item = ClipImageManager.detailImages.get(index);
                if (item.getBitmap() == null) {
                    String path = item.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        index++;
                        // After the last detail image, spec rows come next with index reset to 0;
                        // with no rows, sendData runs and now sees a non-zero index.
                        if (index >= ClipImageManager.detailImages.size()) {
                            String subPath = path.substring(path.indexOf("com/") + 4);
                            imgDetailList.add(subPath);
                            if (standardLayout.getChildCount() > 0) {
                                index = 0;
                                picUpload(false, true);
                            } else {
                                sendData();
                            }
                        } else {
                            String subPath = path.substring(path.indexOf("com/") + 4);
                            imgDetailList.add(subPath);
                            picUpload(true, false);
                        }
                    }
                } else {
                    Luban.with(this).load(item.getPath()).ignoreBy(300).setTargetDir(JLiShop.dataDirectory).setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            try {
                                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                byte[] bytes = baos.toByteArray();
                                uploadPic(bytes);
                                baos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            resetUpload();
                        }
                    }).launch();
                }
            }
        } else {
            // Covers go first. sendData already requires at least one cover, so get(0) exists when
            // the chain starts.
            ImageItem item = ClipImageManager.coverImages.get(index);
            if (item.getBitmap() == null) {
                String path = item.getPath();
                if (!TextUtils.isEmpty(path)) {
                    index++;
                    if (index >= ClipImageManager.coverImages.size()) {
                        String subPath = path.substring(path.indexOf("com/") + 4);
                        imgList.add(subPath);
                        // The order is covers, then details, then specs, then sendData. Each new
                        // section starts with index reset to 0.
                        if (ClipImageManager.detailImages.size() > 0) {
                            index = 0;
                            picUpload(true, false);
                        } else if (standardLayout.getChildCount() > 0) {
                            index = 0;
                            picUpload(false, true);
                        } else {
                            sendData();
                        }
                    } else {
                        String subPath = path.substring(path.indexOf("com/") + 4);
                        imgList.add(subPath);
                        picUpload(false, false);
                    }
                }
            } else {
                // A new cover is compressed like a spec image, with a 200 KB skip limit, before
                // upload.
                Luban.with(this).load(item.getPath()).ignoreBy(200).setTargetDir(JLiShop.dataDirectory).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            byte[] bytes = baos.toByteArray();
                            uploadPic(bytes);
                            baos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        resetUpload();
                    }
                }).launch();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_add_product;
    }

    @Override
    protected void createViews() {
        // The shared image lists are cleared first, so only this product's images, added later by
        // refreshData, appear in the grids.
        ClipImageManager.reset();
        mContext = this;
        titleRoot = getViewById(titleRoot, R.id.add_self_title);
        titleRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red));
        title = getViewById(titleRoot, title, R.id.header_tv_title);
        returnImg = getViewById(titleRoot, returnImg, R.id.header_img_left);
        returnImg.setImageResource(R.drawable.icon_arrow_white);
        standardLayout = getViewById(standardLayout, R.id.standard_parent);
        priceLayout = getViewById(priceLayout, R.id.price_layout);
        title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        et_01 = getViewById(et_01, R.id.et_01);
        et_01.setHint(getString(R.string.add_product_03));
        // Records the hashtag and keeps the cursor inside the text: a reported position of 12 in
        // 10 characters becomes 10, so setSelection stays in range. It also updates the "n/50"
        // counter.
        et_01.addTextChangedListener(new HashtagTextWatcher(et_01) {
            @Override
            public void onTagChanged(String s, int pos) {
                biaoqian = s;
                if (pos >= et_01.getText().toString().length()) {
                    pos = et_01.getText().toString().length();
                }
                et_01.setSelection(pos);
                tv_03.setText(et_01.getText().toString().length() + "/50");
            }
        });

        // The product record is required: many lines below read it without a null check. Setting
        // isAddProduct to false puts the screen in edit mode.
        xmlData = (XmlData) getIntent().getSerializableExtra(DATA_KEY);
        isAddProduct = false;
        TextView publishBtn = getViewById(tv_01, R.id.addself_btn);
        // The submit button is relabelled and its icon removed for edit mode.
        publishBtn.setText("提交");
        publishBtn.setCompoundDrawables(null, null, null, null);
        title.setText(R.string.add_product_up_title);
        tv_01 = getViewById(tv_01, R.id.tv_01);
        tv_02 = getViewById(tv_02, R.id.tv_02);
        label_name_Tv = getViewById(label_name_Tv, R.id.label_name);
        serverTv = getViewById(serverTv, R.id.server_name);
        countryIcon = getViewById(countryIcon, R.id.country_icon);
        countryName = getViewById(countryName, R.id.country_name);
        pinpaiName = getViewById(pinpaiName, R.id.pinpai_name);
        add_product_pinpai_ll = getViewById(add_product_pinpai_ll, R.id.add_product_pinpai_ll);
        linearLayout = getViewById(linearLayout, R.id.add_product_baoshui_ll);
        baoshuiLayout = getViewById(baoshuiLayout, R.id.baoshui_product_ll);
        add_product_pinpai_ll.setVisibility(View.GONE);
        // Type "2" with isGroupProduct "0" is a bonded single product. The spec button is hidden
        // and the bonded rows come from list 5 when the record has more than five lists, otherwise
        // from list 4.
        if ("2".equals(xmlData.getValue("type")) && "0".equals(xmlData.getValue("isGroupProduct"))) {//保税单品
            linearLayout.setVisibility(View.VISIBLE);
            baoshuiLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.add_standard).setVisibility(View.GONE);  //隐藏规格设置按钮
            findViewById(R.id.standard_line).setVisibility(View.VISIBLE); //显示底部线条
            if (xmlData.getListData().size() > 5)
                initzBaoshuiLayout(xmlData.getListData().get(5).getListData());
            else
                initzBaoshuiLayout(xmlData.getListData().get(4).getListData());
        } else if ("1".equals(xmlData.getValue("isGroupProduct"))) {
            if (xmlData.getListData().size() > 5) {
                linearLayout.setVisibility(View.GONE);
                baoshuiLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.add_standard).setVisibility(View.GONE);  //隐藏规格设置按钮
                findViewById(R.id.standard_line).setVisibility(View.VISIBLE); //显示底部线条
                initzZuHeLayout(xmlData.getListData().get(5).getListData());
            }
        }
        // The brand row is hidden above and shown again here, so it is visible for every product
        // type.
        add_product_pinpai_ll.setVisibility(View.VISIBLE);
        findViewById(R.id.pinpai_line).setVisibility(View.VISIBLE);

        tv_03 = getViewById(tv_03, R.id.tv_03);
        et_02 = getViewById(et_02, R.id.et_02);
        et_022 = getViewById(et_022, R.id.et_022);
        et_03 = getViewById(et_03, R.id.et_03);
        et_04 = getViewById(et_04, R.id.et_04);
        et_05 = getViewById(et_05, R.id.et_05);
        et_06 = getViewById(et_06, R.id.yun_fee);
        manFee = getViewById(manFee, R.id.man_fee);
        et_07Tv = getViewById(et_07Tv, R.id.text_edit_07);
        // Detail text counter, out of 200; the watcher below keeps it in step with each edit.
        et_07Tv.setText("0/200");

        et_07 = getViewById(et_07, R.id.et_07);
        et_07.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                et_07Tv.setText(s.length() + "/200");
            }
        });
        // Both commission fields are kept to at most two decimal places while typing.
        et_04.addTextChangedListener(new DecimalTextWatcher(et_04));
        et_05.addTextChangedListener(new DecimalTextWatcher(et_05));
        nogv_add_cover = getViewById(nogv_add_cover, R.id.nogv_add_cover);
        // Covers use five columns and a cap of 5, so all cover cells fit in one row.
        nogv_add_cover.setNumColumns(5);
        nogv_add_cover.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.margin_3));
        nogv_add_cover.setColumnWidth(getResources().getDimensionPixelSize(R.dimen.margin_65));
        adapter = new CoverGridAdapter(this, 5);
        adapter.refresh();
        nogv_add_cover.setAdapter(adapter);
        // A tap on the add cell opens the camera or gallery menu for a cover. A tap on an existing
        // cover opens GalleryActivity at that position, with detail set to false.
        nogv_add_cover.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(
                    AdapterView<?> adapter, View view,
                    int i, long l) {
                isDetail = false;
                isStandard = false;
                if (i == ClipImageManager.coverImages.size()) {
                    PhotoPickerHelper.showPhotoMenu(
                            currentFileName, "上传商品图片");
                } else {
                    Intent intent = new Intent(JLiShop.appContext,
                            GalleryActivity.class);
                    intent.putExtra("position", "" + i);
                    intent.putExtra("ID", i);
                    intent.putExtra("detail", false);
                    startActivityForResult(intent, PICK_BAOSHUI_PRODUCT);
                }
            }
        });


        nogv_add_detail = getViewById(nogv_add_detail, R.id.nogv_add_detail);
        nogv_add_detail.setNumColumns(5);
        nogv_add_detail.setSquareLayout(true);
        nogv_add_detail.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.margin_3));
        nogv_add_detail.setColumnWidth(getResources().getDimensionPixelSize(R.dimen.margin_65));
        // Detail images are capped at 20; the picker below asks for only the free slots, so with 7
        // images it allows 13 more.
        adapterDetail = new DetailGridAdapter(this, 20);
        adapterDetail.refresh();
        nogv_add_detail.setAdapter(adapterDetail);

        nogv_add_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(
                    AdapterView<?> adapter, View view,
                    int i, long l) {
                isDetail = true;
                isStandard = false;
                if (i == ClipImageManager.detailImages.size()) {
                    PhotoPickerHelper.showPickMenuWithLimit(20 - ClipImageManager.detailImages.size(), "上传商品详情图片");
                } else {
                    Intent intent = new Intent(JLiShop.appContext,
                            GalleryActivity.class);
                    intent.putExtra("position", "" + i);
                    intent.putExtra("ID", i);
                    intent.putExtra("detail", true);
                    startActivityForResult(intent, PICK_BAOSHUI_PRODUCT);
                }
            }
        });
        // Every listed view is routed through viewClick by its id.
        setClickListener(returnImg,
                findViewById(R.id.btn_03),
                findViewById(R.id.btn_05),
                getViewById(linearLayout, R.id.btn_04),
                getViewById(linearLayout, R.id.btn_06),
                findViewById(R.id.add_standard),
                add_product_pinpai_ll,
                linearLayout,
                findViewById(R.id.add_product_lable_ll),
                findViewById(R.id.add_product_server_ll),
                findViewById(R.id.add_product_country_ll));

        // serverData is still empty here, so this runs once with a single empty code; refreshData
        // below replaces the text when the product has services.
        String[] ts = serverData.split(",");
        String name = "";
        for (int j = 0; j < ts.length; j++) {
            if (j == 0) {
                name = LabelUtils.getServiceTypeName(ts[j]);
            } else {
                name += "、" + LabelUtils.getServiceTypeName(ts[j]);
            }
        }
        serverTv.setText(name);

        // Always true here, since isAddProduct was set to false above.
        if (!isAddProduct) {
            refreshData();
        }
    }

    //编辑状态初始化保税直购商品
    private void initzBaoshuiLayout(ArrayList<XmlData> lists) {
        // Existing rows are removed first, so calling this again does not duplicate them.
        if (baoshuiLayout.getChildCount() > 0) {
            baoshuiLayout.removeAllViews();
        }

        // Each bonded item becomes one centred, full-width row showing its Chinese product name
        // and its recordation number.
        for (XmlData u : lists) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.gravity = Gravity.CENTER;
            View view = LayoutInflater.from(mContext).inflate(R.layout.baoshui_item, null);
            TextView baoShuiProductNameTv = (TextView) view.findViewById(R.id.bs_01);
            TextView baoShuiProductNumberTv = (TextView) view.findViewById(R.id.bs_02);
            baoShuiProductNameTv.setText(u.getValue("productNameCn"));
            baoShuiProductNumberTv.setText(u.getValue("recordationNo"));
            view.setLayoutParams(layoutParams);
            baoshuiLayout.addView(view);
        }
    }

    //编辑状态初始化组合商品
    private void initzZuHeLayout(ArrayList<XmlData> lists) {
        // Existing rows are removed first, so the component list does not stack up on a second
        // call.
        if (baoshuiLayout.getChildCount() > 0) {
            baoshuiLayout.removeAllViews();
        }

        for (XmlData u : lists) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.gravity = Gravity.CENTER;

            View view = LayoutInflater.from(mContext).inflate(R.layout.edit_product_item, null, false);
            SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.cart_list_child_item_img);
            // The image URL is JLiShop.mobileNumber followed by the item's imgPath. getIsLable
            // sets that field from rootPath.
            imageView.setImageURI(JLiShop.mobileNumber + u.getValue("imgPath"));
            TextView productName = (TextView) view.findViewById(R.id.cart_list_child_item_name);
            TextView productPrice = (TextView) view.findViewById(R.id.cart_list_child_item_amount);
            TextView productCount = (TextView) view.findViewById(R.id.cart_list_child_item_number);
            productName.setText(u.getValue("name"));
            // The price is shown as received, without the division by 100 used in refreshData.
            productPrice.setText(u.getValue("price"));
            productCount.setText("X" + u.getValue("stock"));

            view.setLayoutParams(layoutParams);
            baoshuiLayout.addView(view);
        }
    }

    @Override
    protected void viewClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.add_product_country_ll:
                //国旗
                intent = new Intent();
                intent.putExtra("type", SimpleListActivity.TYPE.COUNTRY);
                preStartActivity(SimpleListActivity.class, intent, CHOOSE_COUNTRY);
                break;
            case R.id.add_product_server_ll:
                //服务
                showServerSheet();
                break;
            case R.id.add_product_lable_ll:
                //标签
                showLableSheet();
                break;
            case R.id.add_product_pinpai_ll:
                //品牌
                intent = new Intent();
                intent.putExtra("type", SimpleListActivity.TYPE.PINPAI);
                preStartActivity(SimpleListActivity.class, intent, PICK_PINPAI);
                break;
            case R.id.add_standard:
                //添加规格
                if (standardLayout.getChildCount() > 10) {
                    final PromptDialog promptDialog = new PromptDialog(
                            mContext, "您在客户端添加的规格过多，可能会导致上传超时，建议您使用PC端上传",
                            PromptDialog.THEME.SIMPLE_OK);
                    promptDialog.show();
                    promptDialog.setButton("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                        }
                    });
                }
                // Adding any spec row hides the single price block, because prices and stock then
                // come from the rows.
                StandardItemView item = new StandardItemView(mContext, standardLayout);
                addStandardView(item);
                priceLayout.setVisibility(View.GONE);
                break;
            case R.id.header_img_left:
                //返回按钮
                closeActvity();
                break;
            case R.id.btn_03:
                this.intent = new Intent();
                this.intent.putExtra("url", AgreementActivity.AGREEMENT_TYPE.RETAIL_INFO);
                preStartActivity(AgreementActivity.class, this.intent);
                break;
            case R.id.btn_04:
                //商品分类管理
                intent = new Intent(JLiShop.appContext,
                        SelectSortManagementActivity.class);
                // The current product is passed so the sort screen can work with its current
                // values.
                intent.putExtra(DATA_KEY, xmlData);
                startActivityForResult(intent, REQUEST_CODE_SORT);
                break;
            case R.id.btn_05:
                //添加商品提交
                sendData();
                break;
            case R.id.btn_06:
                //商品分类
                intent = new Intent(JLiShop.appContext,
                        TempActivity.class);
                intent.putExtra("type", TempActivity.TYPE.HOME_TYPE);
                startActivityForResult(intent, REQUEST_CODE_GOOD);
                break;
        }

    }

    /**
     * Truncates the field to two decimal places after each edit.
     */
    public class DecimalTextWatcher implements TextWatcher {
        EditText editText;

        public DecimalTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // With "12.345", the dot is at 2, so d is 5 and the characters from 5 onward are
            // deleted, giving "12.34". The setText call runs the watcher again, but the shorter
            // text passes the check, so it does not loop.
            String text = editText.getText().toString();
            if (text.indexOf(".") != -1) {
                if (text.substring(text.indexOf(".") + 1).length() > 2) {
                    int p = text.indexOf(".");
                    int int_p = p + 1;
                    int end_p = text.length();
                    int d = int_p + 2;
                    s.delete(d, end_p);
                    editText.setText(s);
                    editText.setSelection(s.length());
                }
            }
        }

    }

    /**
     * 打开选择服务
     */
    private void showServerSheet() {
        // Builds a three-checkbox dialog that writes serverData and the service label when OK is
        // tapped; a touch outside does not close it.
        final CenterDialog dialog = new CenterDialog(mContext);
        dialog.setCanceledOnTouchOutside(false);
        final ArrayList<String> checked = new ArrayList<>();
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.server_choose, null);
        final CheckBox cbServer1 = (CheckBox) contentView
                .findViewById(R.id.cb_server_1);
        final CheckBox cbServer2 = (CheckBox) contentView
                .findViewById(R.id.cb_server_2);
        final CheckBox cbServer3 = (CheckBox) contentView
                .findViewById(R.id.cb_server_3);

        // Boxes are pre-checked by substring match on serverData, so "1,8" checks the first and
        // third boxes.
        if (!CommonUtils.isEmpty(serverData)) {
            if (serverData.contains("1")) {
                cbServer1.setChecked(true);
            }
            if (serverData.contains("2")) {
                cbServer2.setChecked(true);
            }
            if (serverData.contains("8")) {
                cbServer3.setChecked(true);
            }
        }
        contentView.findViewById(R.id.server_ok)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores taps that come too fast to be separate clicks.
                        if (!CommonUtils.isFastClick()) {
                            // Each checked box adds its code, and its name after a "、". If the
                            // first box is unchecked, the text starts with "、", which is stripped
                            // below; for example, checking only 2 and 8 gives "B、C".
                            String name = "";
                            if (cbServer1.isChecked()) {
                                checked.add("1");
                                name = getString(R.string.service_zhengpin);
                            }
                            if (cbServer2.isChecked()) {
                                checked.add("2");
                                name += "、" + getString(R.string.service_jiayipeishi);
                            }
                            if (cbServer3.isChecked()) {
                                checked.add("8");
                                name += "、" + getString(R.string.service_qitian);
                            }
                            // The codes are joined in box order, so checking 2 and 8 stores "2,8";
                            // checking nothing stores "".
                            if (checked.size() == 0) {
                                serverData = "";
                            } else {
                                for (int i = 0; i < checked.size(); i++) {
                                    if (i == 0) {
                                        serverData = checked.get(i);
                                    } else {
                                        serverData += ("," + checked.get(i));
                                    }
                                }
                            }
                            serverTv.setText(name);
                            name = serverTv.getText().toString();
                            if (name.startsWith("、")) {
                                serverTv.setText(name.substring(1));
                            }
                            dialog.dismiss();
                        }
                    }
                });
        contentView.findViewById(R.id.server_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.setContentView(contentView);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws both grids so changes made to the shared ClipImageManager lists while another
        // screen was in front, such as deletions in GalleryActivity or new detail picks, appear
        // here.
        if (adapterDetail != null) {
            adapterDetail.refresh();
        }
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Gallery preview result: the affected grid is redrawn. A cancelled result returns
            // early, which also skips the super call at the end.
            case PICK_BAOSHUI_PRODUCT: {
                if (resultCode == RESULT_OK) {
                    if (isDetail) {
                        adapterDetail.refresh();
                    } else if (!isStandard) {
                        adapter.refresh();
                    }
                } else {
                    return;
                }
            }
            break;
            // Gallery picker result, with the chosen files under "select_result". The flags decide
            // the target section.
            case 1:
                //选择图片返回
                if (RESULT_OK == resultCode && data != null) {
                    ArrayList<String> stringExtra = data.getStringArrayListExtra("select_result");
                    if (isDetail) {
                        // Each detail pick becomes a 100x100 thumbnail plus its file path, added
                        // straight to the list with no crop. onResume runs after this method and
                        // redraws the detail grid.
                        for (String s : stringExtra) {
                            ImageItem item = new ImageItem();
                            item.setBitmap(ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(s), 100, 100,
                                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT));
                            item.setPath(s);
                            ClipImageManager.detailImages.add(item);
                        }
                    } else if (isStandard) {
                        // A spec image takes only the first pick and is cropped square, at most
                        // 300x300, into a time-stamped file in dataDirectory; the crop result
                        // arrives as UCrop.REQUEST_CROP.
                        String s = stringExtra.get(0);
                        Uri sourceUri = Uri.fromFile(new File(s));
                        String path = JLiShop.dataDirectory + System.currentTimeMillis() + ".jpg";
                        Uri destinationUri = Uri.fromFile(new File(path));
                        UCrop.of(sourceUri, destinationUri).withAspectRatio(1, 1).withMaxResultSize(300, 300).start(this);
                    } else {
                        // A cover is cropped square, at most screen width on each side, and then
                        // handled in the UCrop.REQUEST_CROP branch.
                        String s = stringExtra.get(0);
                        Uri sourceUri = Uri.fromFile(new File(s));
                        String path = JLiShop.dataDirectory + System.currentTimeMillis() + ".jpg";
                        Uri destinationUri = Uri.fromFile(new File(path));
                        UCrop.of(sourceUri, destinationUri).withAspectRatio(1, 1).withMaxResultSize(JLiShop.getScreenWidth(), JLiShop.getScreenWidth()).start(this);
                    }
                } else {
                    return;
                }
                break;
            case 2:
                //拍照返回
                if (resultCode == RESULT_OK) {
                    // Camera result: the photo at currentFileName goes to
                    // PhotoPickerHelper.startClipImage along with the detail flag.
                    goodsPhotoPath = currentFileName.getPath();
                    ImageDownloader.Scheme.FILE.wrap(goodsPhotoPath);
                    PhotoPickerHelper.startClipImage(goodsPhotoPath, isDetail);
                } else if (resultCode != RESULT_OK) {
                    Toast.makeText(this, "请重新拍摄照片！", Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
            case REQUEST_CODE_SORT:
                if (resultCode == RESULT_OK) {
                    // The chosen custom category is written into xmlData, where sendData reads
                    // customizeId.
                    XmlData typeXmlData = (XmlData) data.getSerializableExtra(DATA_KEY);
                    xmlData.setValue("customizeId", typeXmlData.getValue("customizeId"));
                    xmlData.setValue("customizeName", typeXmlData.getValue("customizeName"));
                    tv_02.setText(xmlData.getValue("customizeName"));
                } else if (resultCode != RESULT_OK) {
                    return;
                }
                break;
            case REQUEST_CODE_GOOD:
                if (resultCode == RESULT_OK) {
                    // The category screen returns caId, which is stored as categoryId for
                    // sendData's required-category check.
                    XmlData typeXmlData = (XmlData) data.getSerializableExtra(TYPE_TAG);
                    xmlData.setValue("categoryId", typeXmlData.getValue("caId"));
                    xmlData.setValue("categoryName", typeXmlData.getValue("name"));
                    tv_01.setText(xmlData.getValue("categoryName"));
                } else if (resultCode != RESULT_OK) {
                    return;
                }
                break;
            case GET_TAG:
                if (resultCode != RESULT_OK) {
                    return;
                }
                break;
            case CHOOSE_COUNTRY:
                //国家得到返回
                if (resultCode == RESULT_OK) {
                    // The picked country's areaCode becomes countryID, and its flag is shown as a
                    // 100x100 thumbnail.
                    countryData = (XmlData) data.getSerializableExtra("data");
                    countryName.setText(countryData.getValue("areaName"));
                    countryIcon.setImageURI(ImageUrlUtil.buildThumbUrl(countryData.getValue("areaImg"), 100, 100));
                    countryID = countryData.getValue("areaCode");
                } else {
                    return;
                }
                break;
            case PICK_PINPAI:
                // A picked brand sets pinpaiID. A cancelled picker clears the brand and sets "-1",
                // unlike the other pickers, which keep their value on cancel.
                if (resultCode == RESULT_OK) {
                    pinpaiData = (XmlData) data.getSerializableExtra("data");
                    pinpaiName.setText(pinpaiData.getValue("brandName"));
                    pinpaiID = pinpaiData.getValue("brandId");
                } else {
                    pinpaiName.setText("");
                    pinpaiID = "-1";
                }
                break;
            case UCrop.REQUEST_CROP:
                //完成裁剪动作
                if (resultCode == RESULT_OK) {
                    // The cropped file is loaded as a bitmap and shrunk to a 200x200 thumbnail for
                    // display. The full-size crop path is kept for upload.
                    Uri resultUri = UCrop.getOutput(data);
                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                        if (isStandard) {
                            // The row comes from standardLayout's tag, set when its image was
                            // tapped. With a bitmap set, picUpload compresses and uploads the file
                            // in extraInfo.
                            StandardItemView item = (StandardItemView) standardLayout.getTag();
                            item.setImage(ThumbnailUtils.extractThumbnail(bitmap, 200, 200,
                                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT));
                            item.setExtraInfo(resultUri.getPath());
                        } else {
                            // A cropped cover is appended with its bitmap and file path, so
                            // picUpload treats it as new and uploads it.
                            ImageItem item = new ImageItem();
                            item.setBitmap(ThumbnailUtils.extractThumbnail(bitmap, 200, 200,
                                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT));
                            item.setPath(resultUri.getPath());
                            ClipImageManager.coverImages.add(item);
                            adapter.refresh();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    return;
                }
                break;
            default:
                break;
        }
        // Reached only by results not returned early above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 打开选择标签
     */
    private void showLableSheet() {
        // The dialog is filled and shown only once getIsLable has an answer; until then the list
        // uses an adapter with no data.
        final CenterDialog dialog = new CenterDialog(mContext);
        dialog.setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.lable_choose, null);
        final UltimateRecyclerView recyclerView = (UltimateRecyclerView) contentView.findViewById(R.id.label_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LayoutInflater.from(mContext).inflate(R.layout.swipe_list_footer, null, false)
                .setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
        recyclerView.setAdapter(new LabelAdapter(null));
        getIsLable(recyclerView, dialog, contentView);
    }

    /**
     * Asks the server for the activity labels that apply to this product. On a non-empty reply it
     * fills the list, wires OK and cancel, and shows the dialog; on an empty reply it only shows a
     * toast.
     */
    private void getIsLable(final UltimateRecyclerView recyclerView, final CenterDialog dialog, final View contentView) {
        MapRequest request = new MapRequest();
        HashMap<String, Object> map = new HashMap<>();
        map.put("productId", xmlData.getValue("productId"));
        request.sendWithParams("shop.getActivityLabel", map, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData respData) {
                // rootPath is stored in JLiShop.mobileNumber, which initzZuHeLayout later uses as
                // the prefix for image URLs.
                JLiShop.mobileNumber = respData.getValue("rootPath");
                if (!CommonUtils.isEmpty(respData.getListData().get(0).getListData()) && 0 < respData.getListData().get(0).getListData().size()) {
                    int size = respData.getListData().get(0).getListData().size();
                    // Kept in a static field so the OK handler can map LabelAdapter.checkedStates
                    // positions back to label ids and names.
                    lablesXmlData = respData.getListData().get(0).getListData();
                    if (null != recyclerView) {
                        if (size == 0) {
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            lableListAdapter = new LabelAdapter(lablesXmlData);
                            recyclerView.setAdapter(lableListAdapter);
                            // Adapter and item animator are replaced each time the dialog opens;
                            // both animator durations are set to 300.
                            recyclerView.setItemAnimator(new u());
                            recyclerView.getItemAnimator().a(300);
                            recyclerView.getItemAnimator().b(300);
                        }
                    }
                    contentView.findViewById(R.id.server_ok)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!CommonUtils.isFastClick()) {
                                        dialog.dismiss();
                                        // lableids is rebuilt from scratch on every OK, so
                                        // unchecking all labels sends an empty value.
                                        lableids = "";
                                        StringBuffer names = new StringBuffer();
                                        StringBuffer ids = new StringBuffer();
                                        // Checked position i maps to lablesXmlData.get(i).
                                        // Checking ids 3 and 7 yields "3,7", and names "A", "B"
                                        // yield "A、 B ", as in refreshData.
                                        for (int i = 0; i < LabelAdapter.checkedStates.size(); i++) {
                                            if (LabelAdapter.checkedStates.get(i)) {
                                                ids.append(lablesXmlData.get(i).getValue("labelId") + ",");
                                                names.append(lablesXmlData.get(i).getValue("labelName") + "、 ");
                                            }
                                        }
                                        if (ids.length() > 0) {
                                            lableids = ids.deleteCharAt(ids.length() - 1).toString();
                                        }
                                        String name = (names.length() > 0) ? (names.deleteCharAt(names.length() - 2).toString()) : ("");
                                        label_name_Tv.setText(name);
                                    }
                                }
                            });
                    contentView.findViewById(R.id.server_cancel).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                    dialog.setContentView(contentView);
                    dialog.show();
                } else {
                    // With no labels, a toast is shown and the dialog is never opened.
                    CommonUtils.toast("暂无活动标签");
                }
            }

            @Override
            public void onFailure(XmlData errorData, String respDesc) {
                // A failed request only stops the list's refresh spinner; no dialog opens.
                if (null != recyclerView) {
                    recyclerView.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 校验并提交商品信息
     */
    private void sendData() {

        /*********判断商品名称********/
        String title = et_01.getText().toString();
        // Runs twice per successful submit: once to start the image uploads, and again from the
        // end of the upload chain, when index is no longer 0.
        if (TextUtils.isEmpty(title)) {
            showToast("请输入商品标题");
            return;
        }
        if (title.length() < 2) {
            showToast("商品名称不能低于2个字符");
            return;
        }
        if (!CommonUtils.isEmpty(biaoqian)) {
            // The hashtag part is cut off: a 4-character tag drops the first 6 characters of the
            // title. The remaining text must still be non-empty.
            title = title.substring(biaoqian.length() + 2);
        }

        if (CommonUtils.isEmpty(title)) {
            showToast("商品标题不能只含有标签");
            return;
        }

        /*********判断商品图片********/
        if (ClipImageManager.coverImages.size() == 0) {
            showToast("请至少上传一张商品封面图片");
            return;
        }

        String des = et_07.getText().toString();

        /*********判断商品价格********/
        String money = et_02.getText().toString().trim();
        String moneycb = et_022.getText().toString().trim();
        String counts = et_03.getText().toString();
        // With spec rows, the single price fields are ignored. money and moneycb become the lowest
        // sale and cost prices across the rows, so rows priced 30, 25 and 40 give money 25.
        if (standardLayout.getChildCount() != 0) {
            money = null;
            moneycb = null;
            for (int i = 0; i < standardLayout.getChildCount(); i++) {
                StandardItemView item = (StandardItemView) standardLayout.getChildAt(i).getTag();
                String standardText = item.getStandardText();//规格
                String price1 = item.getPrice1();//销售价格
                String price2 = item.getPrice2();//结算价格
                if (TextUtils.isEmpty(standardText)) {
                    showToast("请输入商品规格");
                    return;
                }
                for (int j = 0; j < standardLayout.getChildCount(); j++) {
                    // Each row's spec text is compared with every other row; a repeated name stops
                    // the submit and names the duplicate.
                    if (i != j && ((StandardItemView) standardLayout.getChildAt(j).getTag()).getStandardText().equals(standardText)) {
                        showToast("商品规格\"" + standardText + "\"名称重复");
                        return;
                    }
                }
                if (TextUtils.isEmpty(price1)) {
                    showToast("请输入规格\"" + standardText + "\"的商品销售价格");
                    return;
                }
                if (TextUtils.isEmpty(price2) || price2.equals("暂无")) {
                    showToast("请输入规格\"" + standardText + "\"的商品结算价格");
                    return;
                }
                // yuanToFen gives 0 for amounts below one fen, so 0.01 is the smallest accepted
                // price. 10000000 fen is 100,000 yuan, the exclusive upper limit.
                if (CommonUtils.yuanToFen(price2) == 0) {
                    showToast("规格\"" + standardText + "\"的结算价格不能低于0.01元");
                    return;
                }
                if (CommonUtils.yuanToFen(price1) == 0) {
                    showToast("规格\"" + standardText + "\"的销售价格不能低于0.01元");
                    return;
                }
                if (CommonUtils.yuanToFen(price1) >= 10000000) {
                    showToast("规格\"" + standardText + "\"的销售价格不能大于等于10万元");
                    return;
                }
                if (CommonUtils.isEmpty(money)) {
                    money = price1;
                }
                if (CommonUtils.yuanToFen(money) > CommonUtils.yuanToFen(price1)) {
                    money = price1;
                }
                if (CommonUtils.isEmpty(moneycb)) {
                    moneycb = price2;
                }
                if (CommonUtils.yuanToFen(moneycb) > CommonUtils.yuanToFen(price2)) {
                    moneycb = price2;
                }
                counts = item.getStock();
                if (TextUtils.isEmpty(counts)) {
                    showToast("请输入商品规格\"" + standardText + "\"的数量");
                    return;
                }
                // Stock must be at least 1 and at most five digits, so 99999 passes and 100000
                // fails.
                if (Integer.valueOf(counts) == 0) {
                    showToast("规格\"" + standardText + "\"的商品库存数量不能低于1");
                    return;
                }
                if (counts.length() > 5) {
                    showToast("规格\"" + standardText + "\"的商品库存数量量不能大于99999");
                    return;
                }
            }
        } else {
            // Without spec rows, the form's single price, cost and stock fields go through the
            // same limits as spec rows.
            if (TextUtils.isEmpty(money)) {
                showToast("请输入商品销售价格");
                return;
            }
            if (TextUtils.isEmpty(moneycb) || moneycb.equals("暂无")) {
                showToast("请输入商品结算价格");
                return;
            }
            if (CommonUtils.yuanToFen(moneycb) == 0) {
                showToast("结算价格不能低于0.01元");
                return;
            }
            if (CommonUtils.yuanToFen(money) == 0) {
                showToast("销售价格不能低于0.01元");
                return;
            }
            if (CommonUtils.yuanToFen(money) >= 10000000) {
                showToast("销售价格不能大于等于10万元");
                return;
            }
            if (TextUtils.isEmpty(counts)) {
                showToast("请输入商品数量");
                return;
            }
            if (Integer.valueOf(counts) == 0) {
                showToast("发布商品库存数量不能低于1");
                return;
            }
            if (counts.length() > 5) {
                showToast("发布商品库存数量不能大于99999");
                return;
            }
        }

        // refreshData points countryData at the product record, so in this edit flow the check
        // only fails if that assignment never ran.
        if (countryData == null) {
            showToast("请选择品牌所属地");
            return;
        }

        String yunfei = et_06.getText().toString();
        if (CommonUtils.isEmpty(yunfei)) {
            showToast("请输入运费金额");
            return;
        } else {
            // Shipping must be a plain amount with at most two decimals: "5" and "5.5" pass, while
            // ".5", "5.", "1.2.3" and "5.555" are rejected.
            if (yunfei.startsWith(".") || yunfei.endsWith(".")
                    || yunfei.split("\\.").length > 2
                    || (yunfei.split("\\.").length == 2 && (yunfei
                    .split("\\.")[1].length() > 2))) {
                showToast("请输入正确的运费金额");
                return;
            }
            if (CommonUtils.yuanToFen(yunfei) >= 10000000) {
                showToast("运费不能大于等于10万");
                return;
            }
        }

        String maoyoufee = manFee.getText().toString();
        if (CommonUtils.isEmpty(maoyoufee)) {
            // A blank free-shipping field becomes "-1", which passes the 100,000-yuan limit below
            // and is sent in place of a threshold.
            maoyoufee = "-1";
        } else {
            if (maoyoufee.startsWith(".") || maoyoufee.endsWith(".")
                    || maoyoufee.split("\\.").length > 2
                    || (maoyoufee.split("\\.").length == 2 && (maoyoufee
                    .split("\\.")[1].length() > 2))) {
                showToast("请输入正确的包邮金额");
                return;
            }
        }
        if (CommonUtils.yuanToFen(maoyoufee) >= 10000000) {
            showToast("满包邮金额不能大于等于10万");
            return;
        }
        String kind = xmlData.getValue("categoryId");
        if (TextUtils.isEmpty(kind)) {
            showToast("请选择商品分类");
            return;
        }
        String kindCustom = xmlData.getValue("customizeId");
        if (TextUtils.isEmpty(kind)) {
            showToast("请选择自定义分类");
            return;
        }


        // Total commission may not exceed 70% of the price: with a price of 100, commissions of 30
        // and 45 (75) are rejected. With specs, money is the lowest row price.
        float commission1st = getStringInt(et_04.getText().toString());
        float commission2nd = getStringInt(et_05.getText().toString());

        if (commission1st + commission2nd > getStringInt(money) * 0.7) {
            showToast("分销佣金与推广佣金的总和应不大于商品价格的70%");
            return;
        }

        String address = "addr";

        // On the first pass, index is 0, so images are uploaded and the chain calls this method
        // again. On that pass index is non-zero and the request is built from imgList,
        // imgDetailList and standardList.
        if (index == 0) {
            picUpload(false, false);
        } else {
            MapRequest request = new MapRequest();
            final HashMap<String, Object> map = new HashMap<>();
            map.put("addr", address);
            map.put("categoryId", kind);
            map.put("type", xmlData.getValue("type"));
            map.put("service", serverData);
            map.put("freePostAmt", CommonUtils.yuanToFen(getIntString(maoyoufee)));
            map.put("country", countryID);
            map.put("customizeId", (kindCustom == null) ? ("") : (kindCustom));
            map.put("commission1st", CommonUtils.yuanToFen("" + commission1st));
            map.put("commission2nd", CommonUtils.yuanToFen("" + commission2nd));
            map.put("tag", biaoqian);
            map.put("productDesc", des);
            map.put("name", title);
            // Without specs, the form's price, cost and stock are sent. With specs, the lowest row
            // price is sent as the product price with stock 1, followed by the full row list.
            if (standardLayout.getChildCount() == 0) {
                map.put("price", CommonUtils.yuanToFen(money));
                map.put("costPrice", CommonUtils.yuanToFen(moneycb));
                map.put("stock", counts);
            } else {
                map.put("price", CommonUtils.yuanToFen(money));
                map.put("stock", 1);
                // The list starts with a map holding only the list_big_tag and list_small_tag
                // names; one map per row follows. coverList and detailsList below are built the
                // same way.
                HashMap<String, String> h_m = new HashMap<>();
                h_m.put("list_big_tag", "specList");
                h_m.put("list_small_tag", "spec");
                ArrayList<Object> list = new ArrayList<>();
                list.add(h_m);
                for (int j = 0; j < standardLayout.getChildCount(); j++) {
                    StandardItemView item = (StandardItemView) standardLayout.getChildAt(j).getTag();
                    HashMap<String, Object> inner_map = new HashMap<>();
                    // standardList.get(j) lines up with row j because spec images upload in row
                    // order and rows without an image add an empty string.
                    inner_map.put("imgPath", standardList.get(j));
                    inner_map.put("price", CommonUtils.yuanToFen(item.getPrice1()));
                    inner_map.put("costPrice", CommonUtils.yuanToFen(item.getPrice2()));
                    inner_map.put("specDesc", item.getStandardText());
                    inner_map.put("stock", item.getStock());
                    // In edit mode each row also carries its specId, empty for rows added in this
                    // session, and the product id.
                    if (!isAddProduct) {
                        inner_map.put("specId", (item.getCode() == null) ? ("") : (item.getCode()));
                        inner_map.put("productId", xmlData.getValue("productId"));
                    }
                    list.add(inner_map);
                }
                map.put("specList", list);
            }
            map.put("postage", CommonUtils.yuanToFen(getIntString(yunfei)));
            map.put("userId", JLiShop.getUserId());
            // The phone number comes from the signed-in user's data, with the bound number used
            // when the main one is empty.
            String mobile = JLiShop.xmlData.getValue("mobile");
            if (CommonUtils.isEmpty(mobile)) {
                mobile = JLiShop.xmlData.getValue("bindMobile");
            }
            if (!CommonUtils.isEmpty(pinpaiID)) {
                map.put("brandId", pinpaiID);
            }
            map.put("mobile", mobile);
            map.put("deliverType", "10");
            HashMap<String, String> imgMap = new HashMap<>();
            imgMap.put("list_big_tag", "coverList");
            imgMap.put("list_small_tag", "cover");
            List<Object> imgList2 = new ArrayList<>();
            imgList2.add(imgMap);
            for (String str : imgList) {
                HashMap<String, String> im = new HashMap<>();
                im.put("imgPath", str);
                imgList2.add(im);
            }
            map.put("coverList", imgList2);
            if (imgDetailList.size() > 0) {
                HashMap<String, String> imgMap2 = new HashMap<>();
                imgMap2.put("list_big_tag", "detailsList");
                imgMap2.put("list_small_tag", "detailsImage");
                List<Object> imgList3 = new ArrayList<>();
                imgList3.add(imgMap2);
                for (String str : imgDetailList) {
                    HashMap<String, String> im = new HashMap<>();
                    im.put("imgPath", str);
                    imgList3.add(im);
                }
                map.put("detailsList", imgList3);
            }

            // Edit mode sends ProductUpdate along with the product's status, id and label ids.
            String actionName = "ProductUpdate";
            if (isAddProduct) {
                actionName = "ProductUpload";
            } else {
                map.put("status", xmlData.getValue("status"));
                map.put("productId", xmlData.getValue("productId"));
                map.put("labelIds", lableids);
            }
            final LoadingDialog loadingDialog = CommonUtils.showLoading();
            request.sendWithParams(actionName, map, new BaseRequest.ResultCallback() {
                // On success the screen returns RESULT_OK and finishes, so the caller can reload.
                @Override
                public void onSuccess(XmlData respData) {
                    loadingDialog.dismiss();
                    if (isAddProduct) {
                        showToast("发布商品成功");
                    } else {
                        showToast("修改商品成功");
                    }
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(XmlData errorData, String respDesc) {
                    // On failure the uploaded paths and index are cleared, so the next submit
                    // uploads every new image again before resending.
                    imgList.clear();
                    imgDetailList.clear();
                    standardList.clear();
                    index = 0;
                    loadingDialog.dismiss();
                    if (!CommonUtils.isEmpty(errorData)) {
                        respDesc = errorData.getRespDesc();
                    }
                    if (!CommonUtils.isEmpty(respDesc)) {
                        CommonUtils.showSimpleDialog(respDesc);
                    }
                }
            });
        }
    }

    /**
     * Uploads one image in two steps: ImageUpload returns a storage key (imgPath) and a token, and
     * the Qiniu UploadManager then puts the bytes under that key. On completion the key is
     * recorded in the current section, index advances, and the chain continues just as picUpload
     * does for images it reuses.
     */
    private void uploadPic(final byte[] data) {
        MapRequest request = new MapRequest();
        final HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JLiShop.getUserId());
        request.sendWithParams("ImageUpload", map, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData respData) {
                UploadManager um = new UploadManager();
                String imgPath = respData.getValue("imgPath");
                String token = respData.getValue("token");
                um.put(data, imgPath, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                        // A missing or failed response abandons the chain through resetUpload, so
                        // no partial image list is ever submitted.
                        if (responseInfo == null || !responseInfo.isOK()) {
                            resetUpload();
                            return;
                        }
                        index++;
                        if (isDetail || isStandard) {
                            if (isStandard) {
                                standardList.add(s);
                                // The upload for the last spec row ends the chain by calling
                                // sendData; otherwise the next row is processed.
                                if (index == standardLayout.getChildCount()) {
                                    sendData();
                                } else {
                                    picUpload(false, true);
                                }
                            } else {
                                // After the last detail image, spec rows follow with index reset
                                // to 0 if any exist; otherwise the product is sent.
                                if (index == ClipImageManager.detailImages.size()) {
                                    imgDetailList.add(s);
                                    if (standardLayout.getChildCount() > 0) {
                                        index = 0;
                                        picUpload(false, true);
                                    } else {
                                        sendData();
                                    }
                                } else {
                                    imgDetailList.add(s);
                                    picUpload(true, false);
                                }
                            }
                        } else {
                            // After the last cover, the chain moves to detail images, then spec
                            // rows, then sendData, resetting index to 0 at each section change.
                            if (index == ClipImageManager.coverImages.size()) {
                                imgList.add(s);
                                if (ClipImageManager.detailImages.size() > 0) {
                                    index = 0;
                                    picUpload(true, false);
                                } else if (standardLayout.getChildCount() > 0) {
                                    index = 0;
                                    picUpload(false, true);
                                } else {
                                    sendData();
                                }
                            } else {
                                imgList.add(s);
                                picUpload(false, false);
                            }
                        }
                    }
                }, null);
            }

            @Override
            public void onFailure(XmlData errorData, String respDesc) {
                // If the token request fails, partial results are dropped and the server's
                // message, or the error data's description, is shown in a dialog.
                imgList.clear();
                imgDetailList.clear();
                standardList.clear();
                index = 0;
                if (!CommonUtils.isEmpty(errorData)) {
                    respDesc = errorData.getRespDesc();
                }
                if (!CommonUtils.isEmpty(respDesc)) {
                    CommonUtils.showSimpleDialog(respDesc);
                }
            }
        });
    }

}
