/*
 * Lets a merchant edit an existing product: it loads the product record from the launching intent,
 * fills the form and grids from it, and lets the user change images, video, services, labels,
 * brand, country and categories through pickers that report back via activity results and a media
 * broadcast. Publishing runs through sendData, which validates the form and is re-entered after
 * each upload stage. Cover, then detail, then spec images go one at a time through picUpload and
 * uploadPic, with the shared index and the isDetail and isStandard flags tracking progress. A
 * newly picked video then goes through uploadVideo, and the final ProductUpdate request is posted
 * last. The static ImageStore lists are shared with the grid adapters and the gallery screen, and
 * they are cleared when the screen opens and closes.
 */
package jy.jlishop.manage.activity.product;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.entity.LocalMedia;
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
import java.util.Map;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.tools.PhotoPickerHelper;
import jy.jlishop.manage.tools.ImageUrlUtil;
import jy.jlishop.manage.util.PayUtils;
import jy.jlishop.manage.activity.AgreementActivity;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.activity.TempActivity;
import jy.jlishop.manage.adapter.ImageGridAdapter;
import jy.jlishop.manage.adapter.LabelAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.ActionSheetDialog;
import jy.jlishop.manage.views.HashtagWatcher;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.NoScrollGridView;
import jy.jlishop.manage.views.PromptDialog;
import jy.jlishop.manage.views.SpecItemView;
import jy.jlishop.manage.views.clipimage.GalleryActivity;
import jy.jlishop.manage.views.clipimage.ImageItem;
import jy.jlishop.manage.views.clipimage.ImageStore;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class EditProductActivity extends BaseActivity {
    ImageView returnImg;
    TextView title;
    ImageView headerImgRight;
    ImageView headerImgRight2;
    TextView headerTvRight;
    RelativeLayout titleRoot;
    EditText et01;
    EditText et_06;
    EditText et02;
    EditText et03;
    TextView tv_01;
    TextView serverTv;
    EditText et04;
    EditText et05;
    EditText et07;
    TextView et_07Tv;
    ImageView imageAdd;
    ImageView imageDel;
    ImageView image_play;
    ImageView videoView;
    TextView text00;
    TextView text01;
    NoScrollGridView nogvAddCover;
    TextView text02;
    TextView textVideo;
    NoScrollGridView nogvAddDetail;
    TextView text07;
    TextView btn03;
    LinearLayout addProductCountryLl;
    LinearLayout btn04;
    LinearLayout btn05;
    LinearLayout btn06;
    TextView tv_03;
    TextView tv_02;
    LinearLayout addProductServerLl;
    TextView addselfBtn;
    RelativeLayout myImageRel;
    TextView addStandard;
    LinearLayout addProductBaoshuiLl;
    SimpleDraweeView countryIcon;
    TextView countryName;
    LinearLayout standardLayout;

    LinearLayout baoshuiLayout;
    LinearLayout addProductLableLl;
    TextView label_name_Tv;
    TextView pinpaiName;
    View pinpaiLine;
    LinearLayout addProductPinpaiLl;
    EditText et022;
    EditText etCheng;
    EditText etJin;
    EditText etMao;
    LinearLayout priceLayout;
    View standardLine;
    EditText manFee;
    /**
     * Passed to setRecordUploadProgressEnabled on each new VOD upload client; it is static and
     * mutable, so changing it affects every later upload in the process.
     */
    public static boolean VOD_RECORD_UPLOAD_PROGRESS_ENABLED = true;
    /**
     * Region handed to setRegion on the VOD client created in uploadVideo.
     */
    public static String VOD_REGION = "cn-shanghai";
    /**
     * Video ID returned by getVodVideo; it is copied into videoId only in onUploadSucceed, so a
     * failed upload leaves the previous videoId untouched.
     */
    private String upvideoId;
    /**
     * Upload address from getVodVideo, attached to the file in onUploadStarted.
     */
    private String uploadAddress;
    /**
     * Upload credential from getVodVideo, used both in onUploadStarted and again when the token
     * expires.
     */
    private String uploadAuth;
    private Context mContext;
    /**
     * Extra key under which the category picker returns its chosen item.
     */
    public static final String TYPE_TAG = "type_data";
    /**
     * Extra key for the incoming product record; the same record is also passed on to the
     * custom-sort screen under this key.
     */
    public static final String DATA_KEY = "data";
    /**
     * Request code whose result is only checked for RESULT_OK and otherwise ignored.
     */
    private final int GET_TAG = 3;
    private final int REQUEST_CODE_SORT = 4;        // 选自定义分类返回code
    private final int REQUEST_CODE_GOOD = 5;
    private final int PICK_BAOSHUI_PRODUCT = 6;
    /**
     * Set from the camera file after a capture result (request code 2) and then handed to the clip
     * step.
     */
    private String goodsPhotoPath = "";                             // 商品主图图片地址
    /**
     * Together with isStandard this selects the target of a picker result or upload step: detail
     * images when true, spec images when isStandard is true, cover images when both are false.
     */
    private boolean isDetail = false;   // true 上传 detail list图片
    /**
     * Set by the spec image click and by picUpload; uploadPic reads it after the network round
     * trip to decide which list receives the uploaded key.
     */
    private boolean isStandard = false;   // true 上传 规格图片
    /**
     * Product record from the intent; its list data is read by position (0 cover, 1 detail, 2
     * labels, 4 specs or item list, 5 item list), and it also stores the category and custom-sort
     * choices made on this screen.
     */
    private XmlData xmlData;
    /**
     * Comma-joined service codes such as "1,8"; rebuilt by the service sheet and sent unchanged as
     * "service".
     */
    private String serverData = "";
    /**
     * Created and registered once in createViews; onDestroy unregisters it and sets it back to
     * null.
     */
    private BroadcastReceiver receiveBroadCast;
    /**
     * Sent as "country"; starts as the product's "country" value and becomes the chosen item's
     * "areaCode" after a country pick.
     */
    private String countryID = "";
    /**
     * Sent as "brandId" only when non-empty; refreshData turns a missing brand into "-1", and
     * cancelling the brand picker empties it.
     */
    private String pinpaiID = "";
    /**
     * Comma-separated label IDs, e.g. "3,7", sent as "labelIds" with the update.
     */
    private String lableids = "";
    /**
     * Created when labels arrive; its checkedStates list is read by index when the label sheet is
     * confirmed.
     */
    LabelAdapter lableListAdapter;
    /**
     * Static list of the labels last fetched; index i lines up with lableListAdapter.checkedStates
     * at index i.
     */
    public static List<XmlData> lablesXmlData;

    /*拍照路径*/
    public File currentFileName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_add_product;
    }


    /**
     * Starts true, but createViews always sets it to false, so refreshData runs and sendData posts
     * "ProductUpdate" with productId, status and labelIds.
     */
    private boolean isAddProduct = true;
    /**
     * Cover-image grid adapter, built with a limit argument of 5.
     */
    private ImageGridAdapter adapter;
    /**
     * Detail-image grid adapter, built with a limit argument of 20, which matches the 20 minus
     * current count passed to the multi-picker.
     */
    private ImageGridAdapter adapterDetail;
    /**
     * 初始化控件
     */
    @Override
    @SuppressWarnings("CheckResult")
    protected void createViews() {
        ButterKnife.bind(this);
        //清空选择器的全局数据
        ImageStore.recycleAll();
        // Kept for dialogs, inflaters and views created later outside this method.
        mContext = this;
        //适配toolbar
        titleRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red));
        returnImg.setImageResource(R.drawable.icon_arrow_white);

        title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        et01.setHint(getString(R.string.add_product_03));
        // onTagChanged stores the tag in biaoqian and keeps the cursor within the text before
        // calling setSelection: with 10 characters and a cursor of 12 it selects 10. It also
        // updates the counter to read, for example, "10/50".
        et01.addTextChangedListener(new HashtagWatcher(et01) {
            @Override
            public void onTagChanged(String tag, int cursor) {
                biaoqian = tag;
                int tempCursor;
                if(cursor>=et01.getText().toString().length()){
                    tempCursor = et01.getText().toString().length();
                }else{
                    tempCursor = cursor;
                }
                et01.setSelection(tempCursor);

                tv_03.setText(et01.getText().toString().length() + "/50");
            }
        });

        //初始化隐藏参数， 设置是否是添加商品
        xmlData = (XmlData) getIntent().getSerializableExtra(DATA_KEY);
        // Forces edit mode, so the add button's text and icon are cleared and the update title is
        // shown.
        isAddProduct = false;
        addselfBtn.setText("");
        addselfBtn.setCompoundDrawables(null, null, null, null);
        title.setText(R.string.add_product_up_title);

        addProductPinpaiLl.setVisibility(View.GONE);
        // For type "2" items that are not group products, the list shown comes from position 5
        // when more than five lists exist, else position 4. The rows go into baoshuiLayout, and
        // the add-spec button is hidden so no new specs can be added.
        if ("2".equals(xmlData.getValue("type")) && "0".equals(xmlData.getValue("isGroupProduct")) ){
            //若果是报税品
            List<XmlData> baoshuiList = xmlData.getListData().size()>5? xmlData.getListData().get(5).getListData():xmlData.getListData().get(4).getListData();
            addProductBaoshuiLl.setVisibility(View.VISIBLE);
            baoshuiLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.add_standard).setVisibility(View.GONE);
            findViewById(R.id.standard_line).setVisibility(View.VISIBLE);
            initzBaoshuiLayout((ArrayList<XmlData>) baoshuiList);
        }else if("1".equals(xmlData.getValue("isGroupProduct")) ) {
            //若果是组合品
            if (xmlData.getListData().size() > 5) {
                List<XmlData> zuHeList = xmlData.getListData().get(5).getListData();
                addProductBaoshuiLl.setVisibility(View.GONE);
                baoshuiLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.add_standard).setVisibility(View.GONE);
                findViewById(R.id.standard_line).setVisibility(View.VISIBLE);
                initzZuHeLayout((ArrayList<XmlData>) zuHeList);
            }
        }
        // Shows the brand row no matter which branch ran above, overriding the hide at the start
        // of this block.
        addProductPinpaiLl.setVisibility(View.VISIBLE);
        findViewById(R.id.pinpai_line).setVisibility(View.VISIBLE);
        et_07Tv.setText("0/200");
        et07.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            // Live counter for the description, e.g. 37 characters
                                            // shows "37/200".
                                            et_07Tv.setText(s.length() + "/200");
                                        }
                                    }
        );

        // The stored video ID and URL; videoId is sent again on save unless the user deletes or
        // replaces the video.
        videoId = xmlData.getValue("videoId");
        videoUrl = xmlData.getValue("videoUrl");
        // With no stored video only the add button is shown; otherwise the thumbnail task decodes
        // the URL and, in onPostExecute, swaps in the thumbnail, play and delete controls.
        if(CommonUtils.isEmpty(videoUrl)){
            imageAdd.setVisibility(View.VISIBLE);
            imageDel.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            image_play.setVisibility(View.GONE);
        }else{
            new VideoThumbnailTask(videoView).execute(new String[]{Uri.decode(videoUrl)});

        }

        imageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectVideo("");
            }
        });

        imageDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imageAdd.setVisibility(View.VISIBLE);
                imageDel.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                image_play.setVisibility(View.GONE);
                // Clearing both values means the next save posts no videoId, so the product is
                // saved without its video.
                videoUrl="";
                videoId="";
            }
        });

        image_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditProductActivity.this, PlayerProductActivity.class);
                // Plays the newly picked local file when one is pending, otherwise the stored
                // remote URL.
                intent.putExtra("product_videourl", CommonUtils.isEmpty(path_video) ?Uri.decode(videoUrl) : path_video);
                startActivity(intent);
            }
        });



        // Cover grid layout: five columns with fixed spacing and column width from dimension
        // resources.
        nogvAddCover.setNumColumns(5);
        nogvAddCover.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.margin_3));
        nogvAddCover.setColumnWidth(getResources().getDimensionPixelSize(R.dimen.margin_65));


        // Both adapters get the handler so they can post what == 1, which refreshes both grids at
        // once.
        adapter = new ImageGridAdapter(this, 5,handler);
        adapter.setImages(ImageStore.images);
        nogvAddCover.setAdapter(adapter);
        nogvAddCover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isDetail = false;
                isStandard = false;
                // A position equal to the image count is treated as the trailing add cell, which
                // opens the camera or picker menu. Any other position opens GalleryActivity with
                // request code 6 and detail=false so the preview edits the cover list.
                if (position == ImageStore.images.size()) {
                    currentFileName = new File(JLiShop.dataDir + System.currentTimeMillis() + ".jpg");
                    PhotoPickerHelper.showPhotoMenu(currentFileName, "上传商品图片");
                } else {
                    Intent i = new Intent(JLiShop.appContext, GalleryActivity.class);
                    i.putExtra("position", "" + position);
                    i.putExtra("", position);
                    i.putExtra("detail", false);//区分商品图片和详情图片，false 是商品图片
                    startActivityForResult(i, 6);
                }
            }
        });

        nogvAddDetail.setNumColumns(5);
        // Detail grid uses square cells, unlike the cover grid.
        nogvAddDetail.setSquareLayout(true);
        nogvAddDetail.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.margin_3));
        nogvAddDetail.setColumnWidth(getResources().getDimensionPixelSize(R.dimen.margin_65));

        adapterDetail = new ImageGridAdapter(this, 20,handler);
        adapterDetail.setImages(ImageStore.detailImages);
        nogvAddDetail.setAdapter(adapterDetail);
        nogvAddDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isDetail = true;
                isStandard = false;
                // The add cell opens the multi-picker limited to the remaining slots: with 17
                // detail images the user may pick at most 3 more.
                if (position == ImageStore.detailImages.size()) {
                    PhotoPickerHelper.showPickMenuWithLimit(20 - ImageStore.detailImages.size(), "上传商品详情图片");
                } else {
                    Intent i = new Intent(JLiShop.appContext, GalleryActivity.class);
                    i.putExtra("position", "" + position);
                    i.putExtra("", position);
                    i.putExtra("detail", true);//区分商品图片和详情图片，false 是商品图片
                    startActivityForResult(i, 6);
                }
            }
        });

        // 初始化服务选项
        String[] data = serverData.split(",");
        String serverString="";
        for (int i=0;i<data.length;i++){
            if (i==0){
                serverString= PayUtils.getServiceTypeName(data[i]);
            }else{
                serverString=serverString+""+PayUtils.getServiceTypeName(data[i]);
            }
        }


        serverTv.setText(serverString);
        // Always taken in this activity, since isAddProduct was set to false above.
        if (!isAddProduct) {
            refreshData();
        }

        // The permission argument means only senders holding that permission can deliver the cut
        // broadcast; the null check stops a second registration if createViews runs again.
        if(receiveBroadCast==null){
            receiveBroadCast = new LocalMediaReceiver();
            IntentFilter callFilter = new IntentFilter();
            callFilter.addAction("com.jy.permissions.cut_BROADCAST");
            registerReceiver(receiveBroadCast, callFilter,"com.jy.permissions.CUT_BROADCAST", null);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message t) {
            if (t.what==1){
                adapter.notifyDataSetChanged();
                adapterDetail.notifyDataSetChanged();
            }
            super.handleMessage(t);
        }
    };
    //点击事件
    public void onViewClicked(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.header_img_left:
                closeActvity();
                break;
            case R.id.add_standard:
                //创建不同的视图
                if (standardLayout.getChildCount()>10) {
                    final PromptDialog dialog = new PromptDialog(mContext, "您在客户端添加的规格过多，可能会导致上传超时，建议您使用PC端上传", PromptDialog.THEME.SIMPLE_OK);
                    dialog.show();
                    dialog.setOkButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                SpecItemView spec = new SpecItemView(mContext,standardLayout);
                addStandardView(spec);
                // Once a spec exists, the single price block is hidden because prices now come
                // from each spec; the delete listener shows it again when the last row goes.
                priceLayout.setVisibility(View.GONE);
                break;
            case R.id.add_product_pinpai_ll:
                i = new Intent();
                /*品牌选择*/
                i.putExtra("type", SimpleListActivity.TYPE.PINPAI);
                // Brand choice returns under PICK_PINPAI; a cancelled pick clears the current
                // brand.
                preStartActivity(SimpleListActivity.class, i, PICK_PINPAI);
                break;
            case R.id.add_product_country_ll:
                i = new Intent();
                /*国家*/
                i.putExtra("type", SimpleListActivity.TYPE.COUNTRY);
                preStartActivity(SimpleListActivity.class, i, CHOOSE_COUNTRY);
                break;

            case R.id.btn_03:
                intent = new Intent();
                intent.putExtra("url", AgreementActivity.AGREEMENT_TYPE.RETAIL_INFO);
                preStartActivity(AgreementActivity.class, intent);
                break;
            case R.id.btn_04:
                /*自定义分类*/
                Intent i1 = new Intent(JLiShop.appContext, SelectSortManagementActivity.class);
                i1.putExtra(DATA_KEY, xmlData);
                startActivityForResult(i1, REQUEST_CODE_SORT);
                break;
            case R.id.btn_05:
                //发布商品
                sendData();
                break;
            case R.id.btn_06:
                //商品分类
                i1 = new Intent(JLiShop.appContext, TempActivity.class);
                i1.putExtra("type", TempActivity.TYPE.HOME_TYPE);
                startActivityForResult(i1, REQUEST_CODE_GOOD);
                break;
            case R.id.add_product_server_ll:
                //服务选择
                showServerSheet();
                break;
            case R.id.add_product_lable_ll:
                //选择标签
                showLableSheet();
                break;
            default:
                break;
        }
    }


    /**
     * 服务选择
     */
    private void showServerSheet() {
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext);
        dialog.setCanceledOnTouchOutside(false);
        final ArrayList<String> tag = new ArrayList<>();

        @SuppressLint("InflateParams") View inflate = LayoutInflater.from(mContext).inflate(R.layout.server_choose, null);

        final CheckBox serverCheck1 = (CheckBox) inflate.findViewById(R.id.cb_server_1);
        final CheckBox serverCheck2 = (CheckBox) inflate.findViewById(R.id.cb_server_2);
        final CheckBox serverCheck3 = (CheckBox) inflate.findViewById(R.id.cb_server_3);


        if (!CommonUtils.isEmpty(serverData)) {
            // Uses contains rather than exact codes, so any code string containing the digit
            // checks that box.
            if (serverData.contains("1")) serverCheck1.setChecked(true);
            if (serverData.contains("2")) serverCheck2.setChecked(true);
            if (serverData.contains("8")) serverCheck3.setChecked(true);
        }

        inflate.findViewById(R.id.server_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Drops a rapid second tap so the codes are not appended twice.
                if (CommonUtils.isFastClick()){
                    return;
                }
                String sb="";
                if (serverCheck1.isChecked()){
                    tag.add("1");
                    sb=getString(R.string.service_zhengpin);
                }
                if (serverCheck2.isChecked()){
                    tag.add("2");
                    sb=sb+""+getString(R.string.service_jiayipeishi);
                }

                if (serverCheck3.isChecked()){
                    tag.add("8");
                    sb=sb+""+getString(R.string.service_qitian);
                }

                // Joins the chosen codes with commas: checking the first and third boxes gives
                // "1,8", and checking none gives an empty value.
                if (tag.size()==0){
                    serverData="";
                }else{
                    for (int i=0;i<tag.size();i++){
                        if (i==0){
                            serverData=tag.get(i);
                        }else{
                            serverData=serverData+","+tag.get(i);
                        }
                    }
                }


                if (TextUtils.isEmpty(sb)){
                    serverTv.setText("");
                }else{
                    serverTv.setText(sb);
                }
                String serverText=serverTv.getText().toString();
                if (serverText.startsWith("")){
                    serverTv.setText(serverText.substring(1));
                }
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.server_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        dialog.show();
    }

    /**
     * 标签选择
     */
    private void showLableSheet() {
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext);
        dialog.setCanceledOnTouchOutside(false);

        @SuppressLint("InflateParams")
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.lable_choose, null);

        UltimateRecyclerView lable_list = (UltimateRecyclerView) inflate.findViewById(R.id.label_list);

        lable_list.setLayoutManager(new LinearLayoutManager(mContext));
        @SuppressLint("InflateParams")
        View customLoadMoreView = LayoutInflater.from(mContext).inflate(R.layout.swipe_list_footer, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        customLoadMoreView.setLayoutParams(params);

        // Placeholder adapter with no data until the label request succeeds.
        lable_list.setAdapter(new LabelAdapter(null));

        getIsLable(lable_list, dialog, inflate);

    }

    /**
     * 获取接口数据
     */
    private void getIsLable(final UltimateRecyclerView listView, final ActionSheetDialog dialog, final View inflate) {
        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> data = new HashMap<>();
        data.put("productId", xmlData.getValue("productId"));
        request.post("shop.getActivityLabel", data, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData result) {
                JLiShop.imei = result.getValue("rootPath");
                // With no labels, the sheet is never shown and only a toast appears.
                if (!CommonUtils.isEmpty(result.getListData().get(0).getListData()) && result.getListData().get(0).getListData().size() > 0) {
                    int listSize = result.getListData().get(0).getListData().size();
                    lablesXmlData = result.getListData().get(0).getListData();
                    if (listView != null) {
                        if (listSize == 0) {
                            listView.setVisibility(View.GONE);
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            lableListAdapter = new LabelAdapter(lablesXmlData);
                            listView.setAdapter(lableListAdapter);
                            listView.setItemAnimator(new jp.wasabeef.recyclerview.animators.u());
                            listView.getItemAnimator().setAddDuration(300L);
                            listView.getItemAnimator().setRemoveDuration(300L);

                        }
                    }
                    // The confirm button is wired only after data arrives, because it reads the
                    // adapter and label list created here.
                    inflate.findViewById(R.id.server_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (CommonUtils.isFastClick()){
                                return;
                            }
                            dialog.dismiss();
                            lableids = "";
                            StringBuffer stringBuffer = new StringBuffer();
                            StringBuffer lableStringid = new StringBuffer();
                            // Walks checkedStates by index and collects IDs and names of checked
                            // labels: labels with IDs 3 and 7 both checked give "3,7" once the
                            // trailing comma is removed below.
                            for (int i = 0; i < lableListAdapter.checkedStates.size(); i++) {
                                if (lableListAdapter.checkedStates.get(i)) {
                                    lableStringid.append(lablesXmlData.get(i).getValue("labelId") + ",");
                                    stringBuffer.append(lablesXmlData.get(i).getValue("labelName") + "");
                                }
                            }
                            if (lableStringid.length() > 0) {
                                lableids = lableStringid.deleteCharAt(lableStringid.length() - 1).toString();
                            }


                            String tempSb = "";
                            if (stringBuffer.length() > 0) {
                                tempSb = stringBuffer.deleteCharAt(stringBuffer.length() - 2).toString();
                            }
                            label_name_Tv.setText(tempSb);
                        }
                    });
                    inflate.findViewById(R.id.server_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setContentView(inflate);
                    dialog.show();
                } else {
                    CommonUtils.showToast("暂无活动标签");
                }
            }

            @Override
            public void onResult(XmlData result, String error) {
                if (listView != null) {
                    listView.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Cursor into the current upload stage. After the chain it equals the last stage's count,
     * which sendData reads as "images already uploaded"; resetUpload and every failure callback
     * return it to 0.
     */
    int index = 0;        // 商品图片和详情图片哪次上传成功，一共多少张
    /**
     * Uploaded or reused cover keys, in grid order; sent as coverList.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * Uploaded or reused detail keys, in grid order; sent as detailsList only when non-empty.
     */
    private ArrayList<String> imgDetailList = new ArrayList<>();
    /**
     * One entry per spec row in row order, empty where the row has no image, so sendData can read
     * it by row index.
     */
    private ArrayList<String> standardList = new ArrayList<>();
    /**
     * Must be non-null to publish; refreshData points it at the product record itself.
     */
    private XmlData countryData;
    private XmlData pinpaiData;
    /**
     * Hashtag found by the title watcher; sendData removes its length plus two characters from the
     * front of the title and also sends it as "tag".
     */
    private String biaoqian="faasd";

    /**
     * Called when compression or the storage upload fails; it discards partial results and resets
     * the cursor so the next publish restarts from the first cover image.
     */
    private void resetUpload() {
        imgList.clear();
        imgDetailList.clear();
        standardList.clear();
        index = 0;
        showToast("图片上传失败，请重试");
    }

    /**
     * Handles the item at index in the current stage. Items with a bitmap are new local picks that
     * are compressed with Luban and uploaded. Items without one are existing remote images whose
     * path is reused without uploading, and the method recurses to the next item. The flags are
     * stored in fields because uploadPic's callback reads them later.
     */
    private void picUpload(boolean isDetail, final boolean isStandard) {
        this.isDetail = isDetail;
        this.isStandard = isStandard;
        if (this.isDetail || isStandard) {
            final Luban.Builder builder;
            if (isStandard) {
                // Each row view carries its SpecItemView as a tag, set in addStandardView.
                SpecItemView specView = (SpecItemView)this.standardLayout.getChildAt(this.index).getTag();
                // A thumbnail exists only after a new crop, so only that case needs an upload.
                if(specView.getThumbnail()!=null) {
                    builder = Luban.with(this);
                    builder.load(specView.getImagePath());
                    // Luban leaves files under roughly 200 KB uncompressed; detail images use 300
                    // instead.
                    builder.ignoreBy(200);
                    builder.setTargetDir(JLiShop.dataDir);
                    builder.setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        public void onSuccess(File file) {
                            // Decodes the compressed file and re-encodes it as JPEG at quality 100
                            // into memory, then logs the size in KB, e.g. 153600 bytes logs "150".
                            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
                            try {
                                BitmapFactory.decodeFile(file.getAbsolutePath()).compress(Bitmap.CompressFormat.JPEG, 100, localByteArrayOutputStream);
                                byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
                                JLiShop.logDebug(new String[]{arrayOfByte.length / 1024 + ""});
                                EditProductActivity.this.uploadPic(arrayOfByte);
                                localByteArrayOutputStream.close();
                            } catch (IOException localIOException) {
                                localIOException.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            resetUpload();
                        }
                    });
                }else{
                    // An existing remote spec image is reused by path; a row without an image adds
                    // an empty entry so standardList stays aligned with the rows.
                    String path=specView.getImagePath();
                    if(!TextUtils.isEmpty(path)){
                        this.index ++;
                        // After the last row, sendData resumes with the spec list complete.
                        if (this.index >= this.standardLayout.getChildCount()) {
                            this.standardList.add(path.substring(path.indexOf("") + 4));
                            sendData();
                            return;
                        }else{
                            this.standardList.add(path.substring(path.indexOf("") + 4));
                        }
                    }else{
                        this.index ++;
                        if (this.index >= this.standardLayout.getChildCount()) {
                            this.standardList.add("");
                            sendData();
                            return;
                        }else{
                            this.standardList.add("");
                        }
                    }

                    // Moves on to the next spec row.
                    picUpload(false, true);
                    return;
                }
            } else {
                // Detail stage: an existing image is reused; after the last one the spec stage
                // starts from row 0 if rows exist, otherwise sendData resumes.
                ImageItem img = ImageStore.detailImages.get(this.index);
                if (img.getBitmap()==null) {
                    String path = img.getImagePath();
                    if(!TextUtils.isEmpty(path)){
                        this.index ++;
                        if (this.index >= ImageStore.detailImages.size()) {
                            this.imgDetailList.add(path.substring(path.indexOf("") + 4));
                            if (this.standardLayout.getChildCount() > 0) {
                                this.index = 0;
                                picUpload(false, true);
                            }else {
                                sendData();
                            }
                            return;
                        }else{
                            this.imgDetailList.add(path.substring(path.indexOf("") + 4));
                            picUpload(true, false);
                        }
                        return;
                    }else{
                        return;
                    }
                }else {
                    builder = Luban.with(this);
                    builder.load(img.getImagePath());
                    builder.ignoreBy(300);
                    builder.setTargetDir(JLiShop.dataDir);
                    builder.setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        public void onSuccess(File file) {
                            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
                            try {
                                BitmapFactory.decodeFile(file.getAbsolutePath()).compress(Bitmap.CompressFormat.JPEG, 100, localByteArrayOutputStream);
                                byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
                                EditProductActivity.this.uploadPic(arrayOfByte);
                                localByteArrayOutputStream.close();
                            } catch (IOException localIOException) {
                                localIOException.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            resetUpload();
                        }
                    });
                }
            }
            // Compression runs asynchronously; the chain continues in onSuccess, which calls
            // uploadPic.
            builder.launch();
            return;
        }
        // Cover stage, used when both flags are false; this is the first stage a publish enters.
        final ImageItem img = ImageStore.images.get(this.index);
        if (img.getBitmap() == null) {
            String path=img.getImagePath();
            if(!TextUtils.isEmpty(path)){
                this.index ++;
                if (this.index >= ImageStore.images.size()) {
                    this.imgList.add(path.substring(path.indexOf("") + 4));
                    // After the last cover, the order is detail images, then spec images, then
                    // sendData, skipping any empty stage and resetting index for the next one.
                    if (ImageStore.detailImages.size() > 0) {
                        this.index = 0;
                        picUpload(true, false);
                    } else if (this.standardLayout.getChildCount() > 0) {
                        this.index = 0;
                        picUpload(false, true);
                    } else {
                        sendData();
                    }
                }else {
                    this.imgList.add(path.substring(path.indexOf("") + 4));
                    picUpload(false, false);
                }
            }else{
                return;
            }
            return;
        }
        Luban.Builder builder = Luban.with(this);
        builder.load(img.getImagePath());
        builder.ignoreBy(200);
        builder.setTargetDir(JLiShop.dataDir);
        builder.setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            public void onSuccess(File file) {
                ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    BitmapFactory.decodeFile(file.getAbsolutePath()).compress(Bitmap.CompressFormat.JPEG, 100, localByteArrayOutputStream);
                    byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
                    EditProductActivity.this.uploadPic(arrayOfByte);
                    localByteArrayOutputStream.close();
                } catch (IOException localIOException) {
                    localIOException.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                resetUpload();
            }
        });
        builder.launch();
        return;

    }

    /**
     * Two steps: ImageUpload returns a storage key (imgPath) and token, then Qiniu's UploadManager
     * puts the bytes under that key. The completion handler advances index and chooses the next
     * step in the same order picUpload uses.
     */
    private void uploadPic(final byte[] arrayOfByte) {
        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> data = new HashMap<>();
        data.put("userId", JLiShop.getLoginUserId());
        // 1. 请求上传图片
        request.post("ImageUpload", data, new BaseRequest.ResponseCallback() {

            // 2. 上传图片
            public void onSuccess(XmlData result) {
                UploadManager uploadManager = new UploadManager();
                String key = result.getValue("imgPath");
                String token = result.getValue("token");
                uploadManager.put(arrayOfByte, key, token, new UpCompletionHandler() {
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // A missing or failed response abandons the whole chain via resetUpload.
                        if (info == null || !info.isOK()) {
                            resetUpload();
                            return;
                        }
                        // Incremented before comparing, so index equal to the stage size means the
                        // last item just finished: with 3 covers, the third upload makes index 3.
                        EditProductActivity.this.index++;  //执行次数
                        if (EditProductActivity.this.isDetail || EditProductActivity.this.isStandard) {
                            // Spec stage: the key is appended and the chain continues until index
                            // reaches the row count.
                            if(EditProductActivity.this.isStandard){
                                standardList.add(key);
                                if (EditProductActivity.this.index != EditProductActivity.this.standardLayout.getChildCount()) {
                                    EditProductActivity.this.picUpload(false, true);
                                } else {
                                    EditProductActivity.this.sendData();
                                }
                                return;
                            }
                            // Last detail image: move on to specs from row 0 if any exist,
                            // otherwise finish with sendData.
                            if (EditProductActivity.this.index == ImageStore.detailImages.size()) {
                                EditProductActivity.this.imgDetailList.add(key);
                                if (EditProductActivity.this.standardLayout.getChildCount() > 0) {
                                    EditProductActivity.this.index = 0;
                                    EditProductActivity.this.picUpload(false, true);
                                } else {
                                    EditProductActivity.this.sendData();
                                }
                                return;
                            }

                            EditProductActivity.this.imgDetailList.add(key);
                            EditProductActivity.this.picUpload(true, false);
                            return;
                        }
                        // Cover stage: keep uploading covers until the count is reached, then
                        // start details, specs or sendData.
                        if (EditProductActivity.this.index != ImageStore.images.size()) {
                            EditProductActivity.this.imgList.add(key);
                            EditProductActivity.this.picUpload(false, false);
                        } else {
                            EditProductActivity.this.imgList.add(key);
                            if (ImageStore.detailImages.size() > 0) {
                                EditProductActivity.this.index = 0;
                                EditProductActivity.this.picUpload(true, false);
                            } else if (standardLayout.getChildCount() > 0) { //开始上传规格图片
                                EditProductActivity.this.index = 0;
                                EditProductActivity.this.picUpload(false, true);
                            } else {
                                EditProductActivity.this.sendData();
                            }
                        }
                    }
                }, null);
            }

            // Failure path of the token request: all partial lists and the cursor are reset, and
            // the server's description is preferred over the raw error text.
            public void onResult(XmlData xml, String e) {
                imgList.clear();
                imgDetailList.clear();
                standardList.clear();
                EditProductActivity.this.index = 0;
                if (!CommonUtils.isEmpty(xml)) {
                    e = xml.getRespDesc();
                }
                if (!CommonUtils.isEmpty(e)) {
                    CommonUtils.showSimpleDialog(e);
                }
            }
        });
    }

    /**
     * 上传所有数据
     */
    private void sendData() {

        String title = et01.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showToast("");
            return;
        }


        // Names shorter than two characters are rejected.
        if(title.length()<2){
            showToast("商品名称不能低于2个字符");
            return;
        }

        // Removes the hashtag and two extra characters from the start: a 3-character tag drops the
        // first 5 characters of the title.
        if(!CommonUtils.isEmpty(biaoqian)) {
            title = title.substring(biaoqian.length() + 2);
        }

        if(CommonUtils.isEmpty((Object)title)){
            showToast("商品标题不能只含有标签");
            return;
        }


        // At least one cover image is required.
        if(ImageStore.images.size()==0){
            showToast("请至少上传一张商品封面图片");
            return;
        }


        String describeText = et07.getText().toString();
        String priceText = et02.getText().toString().trim();
        String stockText = et03.getText().toString();
        String costText = etCheng.getText().toString().trim();

        String netWeight = etJin.getText().toString().trim();
        String grossWeight=etMao.getText().toString().trim();

        //判断是否有规格 若没有规格 判断价格
        if (standardLayout.getChildCount() == 0) { //没有规格
            if (TextUtils.isEmpty(priceText)) {
                showToast("");
                return;
            }

            if (TextUtils.isEmpty(costText) ||costText.equals("")) {
                showToast("请输入商品成本价格");
                return;
            }

            // yuanToFen converts yuan text to fen: 0 fen means below 0.01 yuan, and 10000000 fen
            // is 100000 yuan, the exclusive upper limit.
            if(CommonUtils.yuanToFen(priceText)==0) {
                showToast("销售价格不能低于0.01元");
                return;
            }

            if(CommonUtils.yuanToFen(priceText)>=10000000) {
                showToast("销售价格不能大于等于10万元");
                return;
            }

            if (TextUtils.isEmpty(netWeight)) {
                showToast("");
                return;
            }
            if (TextUtils.isEmpty(grossWeight)) {
                showToast("");
                return;
            }

            if (TextUtils.isEmpty(stockText)) {
                showToast("");
                return;
            }

            // More than five digits means above 99999.
            if(stockText.length()>5){
                showToast("发布商品库存数量不能大于99999");
                return;
            }
        } else { //有规格价格
            // With specs, price and cost are nulled so that the first spec seeds them and later
            // specs can only lower them.
            costText=null;
            priceText=null;

            //得到所有的规格数据
            for (int i=0;i<standardLayout.getChildCount();i++){
                SpecItemView view = (SpecItemView)standardLayout.getChildAt(i).getTag();
                String currentName = view.getSpecDesc();
                String currentPrice= view.getPrice();
                String currentCost=view.getCostPrice();


                //检验数值合理性
                //判断规格名称是否为空
                if(TextUtils.isEmpty(currentName)){
                    showToast("");
                    return;
                }
                //如果有重复的名字
                for(int j=0;j<standardLayout.getChildCount();j++){
                    if(i!=j ) {
                        String name =  ((SpecItemView) standardLayout.getChildAt(j).getTag()).getSpecDesc();
                        if(name.equals(currentName)){
                            showToast("" +  currentName + "");
                            return;
                        }
                    }
                }


                //判断销售价格是否为空
                if(TextUtils.isEmpty(currentPrice)){
                    showToast(""+currentName+"\"的商品销售价格");
                    return;
                }
                //判断结算价格是否为空
                if(TextUtils.isEmpty(currentCost) || currentCost.equals("")){
                    showToast(""+currentName+"\"的商品结算价格");
                    return;
                }

                if(CommonUtils.yuanToFen(currentCost)==0) {
                    showToast(""+currentName+"\""+"的结算价格不能低于0.01元");
                    return;
                }

                if(CommonUtils.yuanToFen(currentPrice)==0) {
                    showToast(""+currentName+"\""+"的销售价格不能低于0.01元");
                    return;
                }


                if(CommonUtils.yuanToFen(currentPrice)>=10000000) {
                    showToast(""+currentName+"\""+"的销售价格不能大于等于10万元");
                    return;
                }

                // 取所有规格中的最低销售价
                if(CommonUtils.isEmpty((Object)priceText)) {
                    priceText = currentPrice;
                }
                if(CommonUtils.yuanToFen(priceText)>CommonUtils.yuanToFen(currentPrice)) {
                    priceText = currentPrice;
                }



                // 取所有规格中的最低结算价
                if(CommonUtils.isEmpty((Object)costText)) {
                    costText = currentCost;
                }
                if(CommonUtils.yuanToFen(costText)>CommonUtils.yuanToFen(currentCost)) {
                    costText = currentCost;
                }


                // Each spec's stock must be present, at least 1 and at most five digits; stockText
                // ends up holding the last row's value.
                stockText=view.getStock();
                //判断商品库存数量是否为空
                if(TextUtils.isEmpty(stockText)){
                    showToast(""+currentName+"");
                    return;
                }
                if(Integer.valueOf(stockText)==0){
                    showToast("" + currentName + "\"的商品库存数量不能低于1");
                    return;
                }
                if(stockText.length()>5){
                    showToast("" + currentName + "\"的商品库存数量量不能大于99999");
                    return;
                }

            }
        }

        //品牌国家
        if(countryData==null){
            showToast("请选择品牌所属地");
            return;
        }

        String transform = et_06.getText().toString();
        if (CommonUtils.isEmpty((Object)transform)) {
            showToast("");
            return;
        }
        // Postage format: no leading or trailing dot, at most one dot and at most two decimals, so
        // "12.5" passes while "12.345" and "1.2.3" fail.
        if(transform.startsWith(".") || transform.endsWith(".") || transform.split("\\.").length>2 || (transform.split("\\.").length==2 && transform.split("\\.")[1].length()>2)){
            showToast("");
            return;
        }

        if(CommonUtils.yuanToFen(transform)>=10000000) {
            showToast("运费不能大于等于10万");
            return;
        }


        String manFeeString=manFee.getText().toString();//满包邮金额
        // An empty free-shipping amount becomes "-1"; refreshData shows any negative stored value
        // as an empty field.
        if(CommonUtils.isEmpty((Object)manFeeString)){
            manFeeString="-1";
        }else {
            if(manFeeString.startsWith(".") || manFeeString.endsWith(".")  || manFeeString.split("\\.").length>2 || (manFeeString.split("\\.").length==2 && manFeeString.split("\\.")[1].length()>2)){
                showToast("");
                return;
            }
        }


        if(CommonUtils.yuanToFen(manFeeString)>=10000000) {
            showToast("满包邮金额不能大于等于10万");
            return;
        }


        // Category comes from xmlData, which the category picker updates.
        String catogoryId = xmlData.getValue("categoryId");
        if(TextUtils.isEmpty(catogoryId)) {
            showToast("");
            return;
        }
        // Sent as an empty string when the record has no custom sort.
        String customizeId = xmlData.getValue("customizeId");
        if(TextUtils.isEmpty(catogoryId)){
            showToast("请选择自定义分类");
            return;
        }




        // Rejects commissions whose sum is over 70% of the price value from getStringInt; with
        // values 50, 30 and 100, the sum 80 is over 70 and is rejected.
        float shareRate =  getStringInt(et04.getText().toString());//分销佣金
        float promoteRate =  getStringInt(et05.getText().toString());//推广佣金
        if (Float.valueOf(shareRate)+promoteRate>getStringInt(priceText)*0.7){
            showToast("分销佣金与推广佣金的总和应不大于商品价格的70%");
            return;
        }



        // 判断是否要上传图片
        if (index == 0) {
            picUpload(false, false);
            return;
        }

        // A newly picked local video must be uploaded first; its success handler clears path_video
        // and calls sendData again.
        if(!CommonUtils.isEmpty((Object)path_video)){
            uploadVideo(path_video);
            return;
        }

        // 上传商品数据
        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> data = new HashMap<>();
        // The video ID is sent only when one exists, so a deleted video sends none.
        if(!CommonUtils.isEmpty(videoId)){
            data.put("videoId", videoId);
        }
        data.put("addr", "addr");
        data.put("categoryId", catogoryId);
        data.put("type", xmlData.getValue("type"));
        data.put("service", serverData);
        data.put("freePostAmt", CommonUtils.yuanToFen(getIntString(manFeeString)));
        data.put("country", countryID);
        data.put("customizeId", customizeId==null ?"":customizeId);
        data.put("", CommonUtils.yuanToFen(""+shareRate));
        data.put("", CommonUtils.yuanToFen(""+promoteRate));
        data.put("tag",biaoqian);
        data.put("productDesc", describeText);

        data.put("name", title);
        // Money values are sent in fen, e.g. "19.90" becomes 1990.
        if (standardLayout.getChildCount() == 0) {
            data.put("price", CommonUtils.yuanToFen(priceText));
            data.put("costPrice", CommonUtils.yuanToFen(costText));
            data.put("stock", stockText);
            data.put("netWeight", netWeight);
            data.put("grossWeight", grossWeight);
        } else {
            data.put("price",CommonUtils.yuanToFen(priceText));
            // With specs, the product-level stock is fixed at 1 and each spec carries its own
            // stock.
            data.put("stock", 1);
            // The first list element is a marker map holding the outer and item tag names for the
            // list; the real spec entries follow it.
            HashMap<String, Object> map= new HashMap<>();
            map.put("list_big_tag", "specList");
            map.put("list_small_tag", "spec");
            ArrayList<Map<String, Object>> specs = new ArrayList<>();
            specs.add(map);

            //开始加规格
            for (int i=0;i<standardLayout.getChildCount();i++) {
                SpecItemView view = (SpecItemView) standardLayout.getChildAt(i).getTag();
                HashMap<String, Object> data1 = new HashMap<>();
                // standardList is read by row index, which relies on it holding exactly one entry
                // per row.
                data1.put("imgPath", standardList.get(i));
                data1.put("price", CommonUtils.yuanToFen(view.getPrice()));
                data1.put("costPrice", CommonUtils.yuanToFen(view.getCostPrice()));
                data1.put("specDesc", view.getSpecDesc());
                data1.put("stock", view.getStock());

                // Always true here, so each spec carries its specId (empty for new rows) and the
                // productId.
                if (!isAddProduct){
                    data1.put("specId", view.getSpecId()==null ? "" : view.getSpecId());
                    data1.put("productId", xmlData.getValue("productId"));
                }
                specs.add(data1);
            }
            data.put("specList", specs);
        }

        data.put("postage",  CommonUtils.yuanToFen(getIntString(et_06.getText().toString())));
        data.put("userId", JLiShop.getLoginUserId());
        // Falls back to the bound mobile when the primary one is empty.
        String mobile = JLiShop.userData.getValue("mobile");
        if (CommonUtils.isEmpty(mobile)) {
            mobile = JLiShop.userData.getValue("bindMobile");
        }
        if (!CommonUtils.isEmpty(pinpaiID)) {
            data.put("brandId", pinpaiID);
        }
        data.put("mobile", mobile);
        data.put("deliverType", "10");

        //主图
        HashMap<String, Object> map= new HashMap<>();
        map.put("list_big_tag", "coverList");
        map.put("list_small_tag", "cover");
        ArrayList<Map<String, Object>> specs = new ArrayList<>();
        specs.add(map);
        for (String key : imgList) {
            HashMap<String, Object> data1 = new HashMap<>();
            data1.put("imgPath", key);
            specs.add(data1);
        }
        data.put("coverList",specs);
        //详情图片
        if (imgDetailList.size()>0) {
            HashMap<String, Object> map1 = new HashMap<>();
            map1.put("list_big_tag", "detailsList");
            map1.put("list_small_tag", "detailsImage");
            ArrayList<Map<String, Object>> specs1 = new ArrayList<>();
            specs1.add(map1);
            for (String key : imgDetailList) {
                HashMap<String, Object> data1 = new HashMap<>();
                data1.put("imgPath", key);
                specs1.add(data1);
            }
            data.put("detailsList", specs1);
        }
        String path;
        // Always "ProductUpdate" in this activity, since isAddProduct is false.
        if (this.isAddProduct) {
            path = "ProductUpload";
        } else {
            data.put("status", xmlData.getValue("status"));
            data.put("productId", xmlData.getValue("productId"));
            data.put("labelIds", lableids);
            path = "ProductUpdate";
        }
        // The loading dialog is dismissed in both the failure and success callbacks.
        final LoadingDialog dialog = CommonUtils.showLoadingDialog(this);
        request.post(path, data, new BaseRequest.ResponseCallback() {
            @Override
            public void onResult(XmlData result, String error) {
                imgList.clear();
                imgDetailList.clear();
                standardList.clear();
                EditProductActivity.this.index = 0;
                dialog.dismiss();
                if (!CommonUtils.isEmpty(result)) {
                    error = result.getRespDesc();
                }

                if (!CommonUtils.isEmpty(error)) {
                    CommonUtils.showSimpleDialog(error);
                }
            }

            // Success reports RESULT_OK to the caller and closes the screen.
            public void onSuccess(XmlData result) {
                dialog.dismiss();
                if (isAddProduct) {
                    showToast("发布商品成功");
                } else {
                    showToast("修改商品成功");
                }

                setResult(RESULT_OK);
                finish();
            }
        });
    }





    @Override
    public void onBackPressed() {
        // After the default back handling, closeActvity also clears the shared image store.
        super.onBackPressed();
        closeActvity();
    }

    /**
     * activity 销毁
     */
    private void closeActvity() {
        ImageStore.recycleAll();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the one-time registration in createViews.
        if(receiveBroadCast!=null){
            unregisterReceiver(receiveBroadCast);
            receiveBroadCast = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapterDetail != null) {
            adapterDetail.setImages(ImageStore.detailImages);
        }
        if (adapter != null) {
            adapter.setImages(ImageStore.images);
        }
    }


    /**
     * Fills the form from the product record. Stored prices are in fen, so "1990" shows as 19.90.
     * Images are loaded as ImageItems with a path and no bitmap, which picUpload treats as already
     * uploaded.
     */
    private void refreshData() {
        et01.setText(xmlData.getValue("name"));

        et02.setText( CommonUtils.formatDecimal(Double.valueOf( getIntString(xmlData.getValue("price"))) / 100) );
        // Cost first mirrors the price, then is replaced by costPrice when one is stored; a stored
        // "-1" shows as blank.
        etCheng.setText(CommonUtils.formatDecimal(Double.valueOf( getIntString(xmlData.getValue("price"))) / 100));
        etJin.setText(xmlData.getValue("netWeight") );
        etMao.setText(xmlData.getValue("grossWeight") );
        if(!CommonUtils.isEmpty(xmlData.getValue("costPrice"))){
            if(xmlData.getValue("costPrice").equals("-1")){
                etCheng.setText("");
            }else {
                etCheng.setText(CommonUtils.formatDecimal(Double.valueOf(getIntString(xmlData.getValue("costPrice"))) / 100));
            }
        }
        et03.setText(getIntString(xmlData.getValue("stock")));
        // 分销佣金
        et04.setText(CommonUtils.formatFenToYuan(xmlData.getValue("")));
        // 推广佣金
        et05.setText(CommonUtils.formatFenToYuan(xmlData.getValue("")));
        et07.setText(xmlData.getValue("productDesc"));

        // Cover images come from list 0 and detail images from list 1; both replace whatever
        // ImageStore held.
        if (xmlData.getListData().get(0)!=null) {
            ImageStore.images.clear();

            for (XmlData tempData : xmlData.getListData().get(0).getListData()) {
                ImageItem imageItem = new ImageItem();
                imageItem.setImagePath(tempData.getValue("imgPath"));
                ImageStore.images.add(imageItem);
            }
            adapter.setImages(ImageStore.images);
        }
        if (xmlData.getListData().get(1)!=null) {
            ImageStore.detailImages.clear();
            for ( XmlData tempData : xmlData.getListData().get(1).getListData()) {
                ImageItem imageItem = new ImageItem();
                imageItem.setImagePath(tempData.getValue("imgPath"));
                ImageStore.detailImages.add(imageItem);
            }
            adapterDetail.setImages(ImageStore.detailImages);
        }

        // With specFlag "1" each spec from list 4 becomes a row (image, ID, prices, stock,
        // description), and the single price block is hidden.
        if ("1".equals(xmlData.getValue("specFlag"))){  //有无规格
            priceLayout.setVisibility(View.GONE);
            for(XmlData data : xmlData.getListData().get(4).getListData()){
                //创建不同的视图
                SpecItemView spec = new SpecItemView(mContext,standardLayout);
                spec.setImagePath(data.getValue("imgPath"));
                spec.showImage(data.getValue("imgPath"));
                spec.setSpecId(data.getValue("specId"));
                spec.setPrice( data.getValue("price"));
                spec.setCostPrice( data.getValue("costPrice"));
                spec.setStock(data.getValue("stock"));
                spec.setSpecDesc(data.getValue("specDesc"));

                addStandardView(spec);

            }
        }


        tv_01.setText( xmlData.getValue("cateGoryName"));
        String string=xmlData.getValue("customizeName");
        tv_02.setText(TextUtils.isEmpty(string)?"":string);

        // Postage is shown in yuan with ".00" and thousands commas removed, e.g. "1,200.00"
        // becomes "1200".
        et_06.setText(CommonUtils.formatFenToYuan(xmlData.getValue("postage")).replace(".00","").replace(",",""));

        String feeTemp=xmlData.getValue("freePostAmt");


        // An empty or negative free-shipping amount shows as an empty field.
        if(CommonUtils.isEmpty((Object) feeTemp) || Integer.valueOf(feeTemp)<0) {
            manFee.setText("");
        }else {
            manFee.setText(CommonUtils.formatFenToYuan(xmlData.getValue("freePostAmt")).replace(",",""));//满包邮
        }

        if (!CommonUtils.isEmpty(xmlData.getValue("service"))) {
            serverData=xmlData.getValue("service");
            String[] data = serverData.split(",");
            String serverString="";
            for (int i=0;i<data.length;i++){
                if (i==0){
                    serverString= PayUtils.getServiceTypeName(data[i]);
                }else{
                    serverString=serverString+""+PayUtils.getServiceTypeName(data[i]);
                }
            }
            serverTv.setText(serverString);
        }

        // The product record itself acts as the country data, so the country check in sendData
        // passes without a new pick.
        countryData=xmlData;
        countryID=countryData.getValue("country");
        countryIcon.setImageURI(countryData.getValue("areaImg"));
        countryName.setText(countryData.getValue("areaName"));

        StringBuffer stringBuffer = new StringBuffer();
        StringBuffer lableStringid = new StringBuffer();
        // Labels come from list 2, and entries with an empty name are skipped; lableids gets the
        // comma-joined IDs without the trailing comma.
        if (xmlData.getListData().get(2)!=null) {
            for(int i=0;i<xmlData.getListData().get(2).getListData().size();i++) {
                XmlData d = xmlData.getListData().get(2).getListData().get(i);
                String s=d.getValue("labelName");
                if(!CommonUtils.isEmpty((Object)s)) {
                    stringBuffer.append(d.getValue("labelName") + "");
                    lableStringid.append(d.getValue("labelId") + ",");
                }
            }
        }

        if (lableStringid.length() > 0) {
            lableids = lableStringid.deleteCharAt(lableStringid.length() - 1).toString();
        }

        String tempSb = "";
        if (stringBuffer.length() > 0) {
            tempSb = stringBuffer.deleteCharAt(stringBuffer.length() - 2).toString();
        }

        label_name_Tv.setText(tempSb);

        pinpaiData=xmlData;
        pinpaiID=pinpaiData.getValue("brandId");
        // A product without a brand gets "-1", which is non-empty and is therefore still sent as
        // brandId.
        pinpaiID=CommonUtils.isEmpty((Object)pinpaiID)?"-1":pinpaiID;
        pinpaiName.setText(pinpaiData.getValue("brandName"));

    }

    /**
     * Local path of a newly picked video; non-empty means sendData must upload it first.
     */
    private String path_video;
    private String videoId;
    private String videoUrl;
    /**
     * Requests VOD credentials using the product name plus "_Video" as the title and the file name
     * after the last slash ("/sdcard/a/clip.mp4" gives "clip.mp4"), then uploads with the VOD
     * client. Client callbacks switch to the UI thread before touching the dialog or calling
     * sendData.
     */
    private void uploadVideo(final String videoPath) {
        int index=videoPath.lastIndexOf("/");
        final String title=videoPath.substring(index+1);
        final LoadingDialog dialog = CommonUtils.showLoadingWithMessage("");
        // 获取视频上传凭证
        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> data = new HashMap<>();
        data.put("title", xmlData.getValue("name")+"_Video");
        data.put("fileName", title);
        request.post("getVodVideo", data, new BaseRequest.ResponseCallback() {
            @Override
            public void onResult(XmlData result, String error) {
                imgList.clear();
                imgDetailList.clear();
                standardList.clear();
                EditProductActivity.this.index = 0;
                dialog.dismiss();
                if (!CommonUtils.isEmpty(result)) {
                    error = result.getRespDesc();
                }
                if (!CommonUtils.isEmpty(error)) {
                    CommonUtils.showSimpleDialog(error);
                }
            }
            public void onSuccess(XmlData result) {
                upvideoId= result.getValue("videoId");
                uploadAddress= result.getValue("uploadAddress");
                uploadAuth= result.getValue("uploadAuth");
                final VODUploadClient vodUploadClient =  new VODUploadClientImpl(getApplicationContext());
                vodUploadClient.setRegion(VOD_REGION);
                vodUploadClient.setRecordUploadProgressEnabled(VOD_RECORD_UPLOAD_PROGRESS_ENABLED);
                vodUploadClient.init(new VODUploadCallback() {
                    @Override
                    public void onUploadSucceed(UploadFileInfo info) {
                        super.onUploadSucceed(info);
                        runOnUiThread(new Runnable() {

                            public void run() {
                                dialog.dismiss();
                                // Stores the new video ID and clears the pending path so the
                                // re-entered sendData goes on to post the product.
                                videoId=upvideoId;
                                path_video="";
                                vodUploadClient.stop();
                                sendData();
                            }
                        });
                    }
                    @Override
                    public void onUploadFailed(UploadFileInfo info, String code, final String message) {
                        super.onUploadFailed(info, code, message);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                dialog.dismiss();
                                vodUploadClient.stop();
                                CommonUtils.showSimpleDialog(message);
                            }
                        });
                    }
                    @Override
                    public void onUploadProgress(UploadFileInfo info, final long uploadedSize, final long totalSize) {
                        super.onUploadProgress(info, uploadedSize, totalSize);
                        runOnUiThread(new Runnable() {

                            public void run() {
                                // Shows percentage progress: 5000000 of 20000000 bytes shows
                                // "25%".
                                dialog.setMessage(""+uploadedSize*100L/ totalSize+"%");

                            }
                        });
                    }
                    @Override
                    public void onUploadTokenExpired() {
                        super.onUploadTokenExpired();
                        // Resumes with the same credential received at the start.
                        vodUploadClient.resumeWithAuth(uploadAuth);
                    }
                    @Override
                    public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                        super.onUploadStarted(uploadFileInfo);
                        // Attaches the credential and address to the file when its upload begins.
                        vodUploadClient.setUploadAuthAndAddress(uploadFileInfo, uploadAuth, uploadAddress);
                    }
                    @Override
                    public void onUploadRetry(String code, String message) {
                        super.onUploadRetry(code, message);
                    }
                    @Override
                    public void onUploadRetryResume() {
                        super.onUploadRetryResume();
                    }
                });
                VodInfo vodInfo = new VodInfo();
                vodInfo.setTitle(""+title);
                vodInfo.setDesc(""+title);
                vodUploadClient.addFile(videoPath, vodInfo);
                vodUploadClient.start();
            }
        });
    }

    /**
     * Request code for the country picker.
     */
    public static final int CHOOSE_COUNTRY = 7;
    /**
     * Request code for the brand picker.
     */
    public static final int PICK_PINPAI = 8;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request codes 1 and 2 are the photo picker and camera results; the isDetail and
        // isStandard flags set before opening them decide which list receives the result.
        switch (requestCode) {
            case 1:  //商品封面拍照 选择图片的回调
                if (resultCode != RESULT_OK || data == null) return;
                List<String> resultSelectImage = data.getStringArrayListExtra("select_result");
                // Detail picks get 100x100 thumbnails; cover picks get 200x200. The thumbnail's
                // presence later marks the item as new and needing upload.
                if(isDetail){
                    for(String path : resultSelectImage){
                        ImageItem itemCover = new ImageItem();
                        itemCover.setBitmap(ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(path), 100, 100, ThumbnailUtils.OPTIONS_RECYCLE_INPUT));
                        itemCover.setImagePath(path);
                        ImageStore.detailImages.add(itemCover);
                    }
                }else
                if(isStandard){
                    // A spec pick uses only the first path and sends it to UCrop with a 1:1 ratio
                    // and at most 300x300 output; the crop returns under REQUEST_CROP.
                    String path=resultSelectImage.get(0);
                    File sourceFile = new File(path);
                    File destinationFile = new File(JLiShop.dataDir + System.currentTimeMillis() + ".jpg");
                    UCrop aaa = UCrop.of(Uri.fromFile(sourceFile), Uri.fromFile(destinationFile));
                    aaa.withAspectRatio(1, 1);
                    aaa.withMaxResultSize(300, 300);
                    aaa.start(EditProductActivity.this);
                }else{
                    for(String path : resultSelectImage){
                        ImageItem itemCover = new ImageItem();
                        itemCover.setBitmap(ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(path), 200, 200, ThumbnailUtils.OPTIONS_RECYCLE_INPUT));
                        itemCover.setImagePath(path);
                        ImageStore.images.add(itemCover);
                    }
                    adapter.setImages(ImageStore.images);
                }
                break;
            case 2:  //拍照的回调
                if (resultCode == RESULT_OK) {
                    // The captured photo is passed to the clip step along with the current detail
                    // flag.
                    goodsPhotoPath = currentFileName.getPath();
                    ImageDownloader.Scheme.FILE.wrap(goodsPhotoPath);
                    PhotoPickerHelper.startClipImage(goodsPhotoPath, isDetail);
                } else {
                    Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                }
                break;
            case GET_TAG:
                if (resultCode != RESULT_OK) return;
                break;
            case REQUEST_CODE_SORT: {
                if (resultCode != RESULT_OK) return;
                XmlData sortData = (XmlData) data.getSerializableExtra("data");
                // Stores the chosen custom sort in xmlData, where sendData reads customizeId.
                xmlData.setValue("customizeId", sortData.getValue("customizeId"));
                xmlData.setValue("customizeName", sortData.getValue("customizeName"));
                tv_02.setText(xmlData.getValue("customizeName"));
                break;
            }
            case REQUEST_CODE_GOOD: {
                if (resultCode != RESULT_OK) return;
                XmlData typeData = (XmlData) data.getSerializableExtra(TYPE_TAG);
                // Stores the chosen category in xmlData, where sendData reads categoryId.
                xmlData.setValue("categoryId", typeData.getValue(""));
                xmlData.setValue("categoryName", typeData.getValue("name"));
                tv_01.setText(xmlData.getValue("categoryName"));
                break;
            }
            // Returning from the gallery preview re-applies the list that was being previewed,
            // since it may have been edited there.
            case 6:  //图片预览返回
                if (resultCode != RESULT_OK) return;
                if(isDetail){
                    adapterDetail.setImages(ImageStore.detailImages);
                }else if(isStandard) {
                }else{
                    adapter.setImages(ImageStore.images);
                }

                break;
            case CHOOSE_COUNTRY:
                if (resultCode != RESULT_OK) return;
                // The country's areaCode becomes countryID, and its icon is loaded as a 100x100
                // thumbnail URL.
                countryData = (XmlData) data.getSerializableExtra("data");
                countryName.setText(countryData.getValue("areaName"));
                countryIcon.setImageURI(ImageUrlUtil.buildThumbUrl(countryData.getValue("areaImg"), 100, 100));
                countryID=countryData.getValue("areaCode");
                break;
            case PICK_PINPAI:
                // Cancelling the brand picker clears the brand, so no brandId is sent.
                if (resultCode != RESULT_OK){
                    pinpaiID="";
                    pinpaiName.setText("");
                } else {
                    pinpaiData = (XmlData) data.getSerializableExtra("data");
                    pinpaiID=pinpaiData.getValue("brandId");
                    pinpaiName.setText(pinpaiData.getValue("brandName"));
                }
                break;
            // The crop result goes to the spec row stored as standardLayout's tag when a spec
            // image was clicked; otherwise it is added as a cover image.
            case UCrop.REQUEST_CROP:
                if (resultCode != RESULT_OK) return;
                try{
                    Uri resultUri = UCrop.getOutput(data);
                    JLiShop.logDebug(new String[]{"======" + data});
                    if(isStandard){
                        SpecItemView standardView =(SpecItemView) standardLayout.getTag();
                        standardView.setThumbnail(ThumbnailUtils.extractThumbnail(MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri), 200, 200, ThumbnailUtils.OPTIONS_RECYCLE_INPUT));
                        standardView.setImagePath(resultUri.getPath());
                    }else{
                        ImageItem itemCover = new ImageItem();
                        itemCover.setBitmap(ThumbnailUtils.extractThumbnail(MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri), 200, 200, ThumbnailUtils.OPTIONS_RECYCLE_INPUT));
                        itemCover.setImagePath(resultUri.getPath());
                        ImageStore.images.add(itemCover);
                        adapter.setImages(ImageStore.images);
                    }
                }catch(IOException e){
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Extracts a video frame off the main thread and shows it scaled; a null result leaves Glide
     * showing the placeholder drawable.
     */
    class VideoThumbnailTask extends AsyncTask<String, Integer, Bitmap> {
        private ImageView imageView;
        public VideoThumbnailTask(ImageView imageView) {
            this.imageView = imageView;
        }
        @Override
        protected void onPreExecute() {}
        @Override
        protected Bitmap doInBackground(String... params) {
            // 取视频第一帧并缩放为缩略图
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // Sources containing "http" use the overload that takes request headers (an empty
                // map here); others are read as local paths.
                if(params[0].contains("http")){
                    retriever.setDataSource(params[0], new HashMap<String, String>());
                }else{
                    retriever.setDataSource(params[0]);
                }

                Bitmap bitmap = retriever.getFrameAtTime();
                int width =bitmap.getWidth();
                int height=bitmap.getHeight();
                // Scales each axis to 120 pixels independently, so the aspect ratio is not kept: a
                // 1920x1080 frame scales by 0.0625 and about 0.111 and comes out 120x120.
                float w=120;
                float ratiow=w/width;
                float ratioH=w/height;
                Matrix matrix = new Matrix();
                matrix.postScale(ratiow, ratioH);
                bitmap =Bitmap.createBitmap(bitmap,0,0,width,height,matrix,true);
                width =bitmap.getWidth();
                height=bitmap.getHeight();
                return bitmap;
            } catch (Throwable ex) {
                // A frame that cannot be read returns null, so the placeholder stays shown.
                return null;
            } finally {
                try {
                    retriever.release();
                } catch (Throwable ignored) {
                }
            }

        }
        @Override
        protected void onProgressUpdate(Integer... values) {}
        @Override
        @SuppressWarnings("CheckResult")
        protected void onPostExecute(Bitmap bitmap) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.zhanwei_img)
                    .error(R.drawable.zhanwei_img);
            // Skips view updates once the activity is finishing.
            if(!isFinishing()){
                imageAdd.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                image_play.setVisibility(View.VISIBLE);
                imageDel.setVisibility(View.VISIBLE);
                Glide.with(JLiShop.appContext)
                        .load(bitmap)
                        .apply(options)
                        .into(imageView);
            }
            cancel(true);
        }
    }




    /**
     * 添加规格视图
     * @param spec
     */
    private void addStandardView(final SpecItemView spec){
        spec.setImageClickListener(new SpecItemView.ImageClickListener() {
            @Override
            public void onImageClick() {
                isDetail = false;
                isStandard = true;
                standardLayout.setTag(spec);
                PhotoPickerHelper.showPickMenuWithLimit(1, "上传商品规格图片");
            }
        });

        spec.setDeleteListener(new SpecItemView.DeleteListener() {
            @Override
            public void onDelete(LinearLayout layout) {
                if(layout.getChildCount()<=0){
                    priceLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        View standardView = spec.getView();
        standardView.setTag(spec);
        standardLayout.addView(standardView);

    }

    /**
     * 初始化报税产品
     *
     * @param specList
     */
    private void initzBaoshuiLayout(ArrayList<XmlData> specList) {
        if (baoshuiLayout.getChildCount() > 0) {
            baoshuiLayout.removeAllViews();
        }

        for (XmlData temp : specList) {
            LinearLayout.LayoutParams   pmm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pmm.setMargins(0,0,0,0);
            pmm.gravity = Gravity.CENTER_VERTICAL|Gravity.CENTER;
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.baoshui_item, null);

            TextView bs_01 = (TextView) inflate.findViewById(R.id.bs_01);
            TextView bs_02 = (TextView) inflate.findViewById(R.id.bs_02);
            bs_01.setText(temp.getValue("productNameCn"));
            bs_02.setText(temp.getValue("recordationNo"));
            inflate.setLayoutParams(pmm);
            baoshuiLayout.addView(inflate);
        }
    }

    /**
     * Replaces any existing rows with one row per item, showing name, price and stock. Image URLs
     * are prefixed with JLiShop.imei, which getIsLable overwrites with the server's rootPath.
     */
    private void initzZuHeLayout(ArrayList<XmlData> specList){
        if (baoshuiLayout.getChildCount() > 0) {
            baoshuiLayout.removeAllViews();
        }

        for (XmlData temp : specList) {
            LinearLayout.LayoutParams   pmm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            pmm.setMargins(0,0,0,0);
            pmm.gravity = Gravity.CENTER_VERTICAL|Gravity.CENTER;
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.edit_product_item, null);

            SimpleDraweeView img = (SimpleDraweeView) inflate.findViewById(R.id.cart_list_child_item_img);
            img.setImageURI(JLiShop.imei+temp.getValue("imgPath"));
            TextView cart_list_child_item_name = (TextView) inflate.findViewById(R.id.cart_list_child_item_name);
            TextView cart_list_child_item_amount= (TextView) inflate.findViewById(R.id.cart_list_child_item_amount);
            TextView cart_list_child_item_number= (TextView) inflate.findViewById(R.id.cart_list_child_item_number);
            cart_list_child_item_name.setText(temp.getValue("name"));
            cart_list_child_item_amount.setText(temp.getValue("price"));
            cart_list_child_item_number.setText(""+temp.getValue("stock"));
            inflate.setLayoutParams(pmm);
            baoshuiLayout.addView(inflate);
        }
    }

    /**
     * Receives the picked media as a LocalMedia extra under "Media" and passes it to
     * handleLocalMedia.
     */
    public class LocalMediaReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //从Intent当中根据key取得value
            LocalMedia videoLocalMedia=(LocalMedia)intent.getSerializableExtra("Media");
            handleLocalMedia(videoLocalMedia);
        }

    }

    /**
     * Acts only when the value mapped from the picture type is 2 and the path is non-empty and
     * exists on disk. It then starts a thumbnail and records path_video, which the next sendData
     * uploads.
     */
    private void handleLocalMedia(LocalMedia localMedia) {
        int i = com.luck.picture.lib.config.a_2.c(localMedia.getPictureType());
        if (i == 2) {
            if(TextUtils.isEmpty(localMedia.getPath())) return;
            if(!CommonUtils.fileExists(localMedia.getPath())) return;
            new VideoThumbnailTask(videoView).execute(new String[]{localMedia.getPath()});
            path_video =localMedia.getPath();
        }
    }


    /**
     * Configures the picture library's selection model with the default picture style and a series
     * of numeric and boolean settings.
     */
    private void selectVideo(String type) {


        com.luck.picture.lib.c_2 selectionModel = com.luck.picture.lib.d_2.a(this).a(com.luck.picture.lib.config.a_2.b());
        selectionModel.j(R.style.picture_default_style);


        selectionModel.f(9);
        selectionModel.g(1);
        selectionModel.e(4);


        selectionModel.i(2);
        selectionModel.g(true);
        selectionModel.h(true);
        selectionModel.b(false);
        selectionModel.c(false);
        selectionModel.e(true);
        selectionModel.a(com.luck.picture.lib.tools.b_2.c);
        selectionModel.a(true);
        selectionModel.c(1);
        selectionModel.a(160,160);

        selectionModel.d(false);
        selectionModel.f(false);




        selectionModel.a(4);
        selectionModel.b(1024);
        selectionModel.h(500);
        selectionModel.k(300);
        selectionModel.d(188);
    }

}
