/*
 * Shows a list of strings and hands back the one the user taps, and builds a form for adding or
 * editing a product. SelectActivity reads the list from the "data" extra and, when there is more
 * than one entry, sorts it in place on a background task by the pinyin of each entry's first
 * character. AddSelfProductActivity keeps its cover and detail images in ClipImageManager's static
 * lists and its specification rows as children of standardLayout. sendData validates the form,
 * then starts a chain of image uploads through picUpload and uploadPic, which share the index
 * field and three key lists. When that chain ends it calls sendData again, and sendData posts
 * ProductUpload or ProductUpdate.
 */
package jy.jlishop.manage.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import jy.jlishop.manage.R;
import jy.jlishop.manage.adapter.PinyinSectionAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.tools.ImageUrlUtil;
import jy.jlishop.manage.tools.PhotoPickerHelper;
import jy.jlishop.manage.views.HashtagTextWatcher;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.NoScrollGridView;
import jy.jlishop.manage.views.PromptDialog;
import jy.jlishop.manage.views.SideBar;
import jy.jlishop.manage.views.StandardItemView;
import jy.jlishop.manage.views.clipimage.ClipImageManager;
import jy.jlishop.manage.views.clipimage.GalleryActivity;
import jy.jlishop.manage.views.clipimage.ImageItem;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.d;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Lets the user pick one string from a list and returns it as the "data" extra with RESULT_OK.
 * Back or the header image returns RESULT_CANCELED with no data.
 */
public class SelectActivity extends BaseActivity {
    @Override
    protected void createViews() {
        // The extra is cast without a check and must not be null, because size() is read at once.
        // SortTask sorts this same list object in place, so after sorting, selectData and the
        // adapter's list hold the same order.
        ArrayList<String> selectData = (ArrayList<String>) intent.getSerializableExtra("data");
        String desc = intent.getStringExtra("desc");
        initHeader(desc);
        leftImg = getViewById(leftImg, R.id.header_img_left);
        listView = getViewById(listView, R.id.select_list);
        sideBar = getViewById(sideBar, R.id.select_side);
        // Lists with two or more entries are sorted off the main thread behind a loading dialog.
        // With zero or one entry there is nothing to order, so the adapter and side bar are
        // attached at once.
        if (selectData.size() > 1) {
            // SortTask is a raw AsyncTask, so the list goes in wrapped in a one-element array and
            // sortLists reads it back as data[0].
            new SortTask().execute(new ArrayList[]{selectData});
        } else {
            listView.setAdapter(new PinyinSectionAdapter(this, selectData));
            sideBar.setListView(listView);
        }
        // The tapped position is used directly as an index into selectData. This matches the
        // displayed order only because sorting works on the same list instance.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The shared intent field is replaced by a fresh Intent that carries only the
                // chosen string, so the caller receives no leftover extras from the launch intent.
                intent = new Intent();
                intent.putExtra("data", selectData.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        setClickListener(leftImg);
    }

    @Override
    public void onBackPressed() {
        // An explicit RESULT_CANCELED without data tells the caller that nothing was chosen.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_select;
    }

    ListView listView;
    SideBar sideBar;
    ImageView leftImg;

    /**
     * onPreExecute shows the non-cancelable dialog on the main thread. doInBackground sorts off
     * the main thread, and onPostExecute dismisses the dialog and attaches the adapter. The dialog
     * field must be set in onPreExecute before showSorted dismisses it.
     */
    class SortTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return sortLists((ArrayList[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            showSorted((ArrayList<String>) o);
        }

        /**
         * Sorts the caller's list in place and returns that same list rather than a copy. This is
         * what keeps the click handler's selectData lookups in line with the displayed rows.
         */
        protected ArrayList<String> sortLists(ArrayList<String>... data) {
            ArrayList<String> array = data[0];
            Collections.sort(array, new PinyinComparator());
            return array;
        }

        protected void showSorted(ArrayList<String> list) {
            // Dismisses the dialog opened in onPreExecute before the sorted rows are shown.
            loadingDialog.dismiss();

            listView.setAdapter(new PinyinSectionAdapter(SelectActivity.this, list));
            // The side bar is linked only after the adapter is set, so it works against the sorted
            // sections.
            sideBar.setListView(listView);
        }

        @Override
        protected void onPreExecute() {
            loadingDialog = CommonUtils.showLoadingNotCancelable();
        }
    }

    LoadingDialog loadingDialog;

    /**
     * Orders strings by the pinyin of their first character alone, compared with a locale
     * Collator. Strings that share a first character compare as equal, and because
     * Collections.sort is stable they keep their input order. Every string must be non-empty,
     * since charAt(0) is read.
     */
    public class PinyinComparator implements Comparator {
        /**
         * This uses the Collator for the default locale, so it orders the Latin pinyin strings by
         * that locale's rules.
         */
        Collator collator = Collator.getInstance();

        /**
         * Works on the first character only. For example, two entries beginning with the same
         * ideograph give identical pinyin and return 0 whatever follows.
         */
        public int compareByPinyin(String obj1, String obj2) {
            String pinyin1 = toPinYin(obj1.charAt(0));
            String pinyin2 = toPinYin(obj2.charAt(0));
            CollationKey k1 = collator.getCollationKey(pinyin1);
            CollationKey k2 = collator.getCollationKey(pinyin2);
            // A key whose pinyin string starts with 重 or 长 is replaced by the CHONG or CHANG key.
            // Those two characters then sort under these readings on both sides of the comparison.
            if (pinyin1.substring(0, 1).equals("重")) {
                k1 = collator.getCollationKey("CHONG");
            } else if (pinyin1.substring(0, 1).equals("长")) {
                k1 = collator.getCollationKey("CHANG");
            }
            if (pinyin2.substring(0, 1).equals("重")) {
                k2 = collator.getCollationKey("CHONG");
            } else if (pinyin2.substring(0, 1).equals("长")) {
                k2 = collator.getCollationKey("CHANG");
            }
            // CollationKey.compareTo gives a negative, zero or positive result in the Comparator's
            // sense.
            return k1.compareTo(k2);

        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByPinyin((String) lhs, (String) rhs);
        }
    }

    /**
     * Characters from U+4E00 to U+9FA5 are looked up in pinyin4j and the first returned reading is
     * used. Any other character comes back as a one-character string, so 'A' gives "A". The
     * characters 长 and 重 always give "CHANG" and "CHONG", whatever the lookup returned.
     */
    public String toPinYin(char hanzi) {
        // A new output format is built and given three settings on every call before it is passed
        // to PinyinHelper.
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        outputFormat.a(net.sourceforge.pinyin4j.format.a_2.a);
        outputFormat.a(net.sourceforge.pinyin4j.format.c.b);
        outputFormat.a(d.c);
        String[] pinyin;
        try {
            // only CJK unified ideographs are converted, other characters are kept as they are
            pinyin = hanzi >= 0x4e00 && hanzi <= 0x9fa5
                    ? PinyinHelper.toHanyuPinyinStringArray(hanzi, outputFormat) : new String[]{hanzi + ""};
        } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
            badHanyuPinyinOutputFormatCombination.printStackTrace();
            pinyin = null;
        }
        // Only the first element of the readings array is used, so a character with several
        // readings sorts under whichever one pinyin4j lists first. The two explicit checks take
        // precedence over the lookup.
        return (hanzi == '长' ? "CHANG" : hanzi == '重' ? "CHONG" : pinyin[0]);
    }

    @Override
    protected void viewClick(View v) {
        onBackPressed();
    }


    /**
     * Form for publishing a new product, or editing an existing one when an XmlData arrives under
     * DATA_KEY. Its images live in ClipImageManager's static lists, which are cleared when the
     * screen opens and when it closes. Submitting validates the fields, uploads any local images
     * in the order cover, detail, then specification, and finally posts the product.
     */
    public static class AddSelfProductActivity extends BaseActivity {
        private EditText et_01;
        private EditText et_02;
        private EditText et_03;
        private TextView et_07Tv;
        TextView tv_01, tv_02, tv_03;
        private EditText et_04;
        private EditText et_05;
        private EditText et_06;
        private EditText et_07;
        private XmlData xmlData;
        private Context mContext;
        public static final String DATA_KEY = "data";
        private NoScrollGridView nogv_add_cover;
        private CoverImageAdapter adapter;
        private DetailImageAdapter adapterDetail;
        private NoScrollGridView nogv_add_detail;
        private LinearLayout linearLayout;
        private ImageView imageView;
        /**
         * Request codes for the tag, custom-category and product-category pickers.
         * onActivityResult also handles the literal codes 1, 2, 6 and 69.
         */
        private final int GET_TAG = 3;
        private final int REQUEST_CODE_SORT = 4;
        private final int REQUEST_CODE_GOOD = 5;
        /**
         * Set from currentFileName after a camera capture (result code 2) and passed on to the
         * clip screen.
         */
        private String goodsPhotoPath = "";
        /**
         * These two flags tell onActivityResult and uploadPic which group the next picked image or
         * finished upload belongs to. When both are false the target is the cover images, when
         * isDetail is true it is the detail images, and when isStandard is true it is a
         * specification row. They are set before each picker is opened and again by picUpload.
         */
        private boolean isDetail = false;
        private boolean isStandard = false;
        /**
         * Camera output file handed to the photo menu for cover images. Its path is read back when
         * result code 2 arrives.
         */
        public File currentFileName = null;
        /**
         * Current hashtag text. The hashtag watcher and the GET_TAG result overwrite it, and
         * sendData strips "#" + biaoqian + "#" from the start of the title before posting it as
         * "tag".
         */
        private String biaoqian = "faasd";
        private boolean isAddProduct = true;
        /**
         * Storage keys collected during the upload chain for cover images, detail images and
         * specification rows. Each failure path clears all three, so a retry starts from empty
         * lists.
         */
        private ArrayList<String> imgList = new ArrayList<String>();
        private ArrayList<String> imgDetailList = new ArrayList<String>();
        private ArrayList<String> standardList = new ArrayList<String>();
        TextView title;
        /**
         * Shared cursor for the upload chain. It is the position of the item currently being
         * uploaded within the active phase, and it is reset to 0 between phases. When it is 0 at
         * submit time, sendData starts the uploads instead of posting.
         */
        int index = 0;
        ImageView returnImg;
        RelativeLayout titleRoot;
        LinearLayout standardLayout;
        LinearLayout priceLayout;

        @Override
        protected void onResume() {
            super.onResume();
            if (adapterDetail != null) {
                adapterDetail.refresh();
            }
            if (adapter != null) {
                adapter.refresh();
            }
        }

        @Override
        protected void viewClick(View v) {
            switch (v.getId()) {
                case R.id.header_img_left:
                    closeActvity();
                    break;
                // Opens the agreement page with the RETAIL_INFO type as its "url" extra.
                case R.id.btn_03:
                    intent = new Intent();
                    intent.putExtra("url", AgreementActivity.AGREEMENT_TYPE.RETAIL_INFO);
                    preStartActivity(AgreementActivity.class, intent);
                    break;
                case R.id.btn_04:
                    // Sends the current form data to the custom-category screen. The chosen
                    // customizeId and customizeName come back under REQUEST_CODE_SORT.
                    Intent it_sort = new Intent(JLiShop.appContext, SelectSortManagementActivity.class);
                    it_sort.putExtra("data", xmlData);
                    startActivityForResult(it_sort, REQUEST_CODE_SORT);
                    break;
                case R.id.btn_06:
                    Intent temp = new Intent(JLiShop.appContext, TempActivity.class);
                    temp.putExtra("type", TempActivity.TYPE.HOME_TYPE);
                    startActivityForResult(temp, REQUEST_CODE_GOOD);
                    break;
                case R.id.btn_05:
                    sendData();
                    break;
                // The warning appears once more than ten rows already exist, so from the twelfth
                // row on, but the row is still added. Each specification row carries its own price
                // and stock, so the single price block is hidden whenever a row is added.
                case R.id.add_standard:
                    if (standardLayout.getChildCount() > 10) {
                        final PromptDialog promptDialog = new PromptDialog(
                                mContext, "您在客户端添加的规格过多，可能会导致上传超时，建议您使用PC端上传",
                                PromptDialog.THEME.SIMPLE_OK);
                        promptDialog.show();
                        promptDialog.setButton(
                                "我知道了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        promptDialog.dismiss();
                                    }
                                });
                    }

                    addStandardView(new StandardItemView(mContext, standardLayout));
                    priceLayout.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        protected int requestContentLayout() {
            return R.layout.activity_add_self_product;
        }

        @Override
        protected void createViews() {
            // ClipImageManager's lists are static and outlive earlier instances of this screen, so
            // they are emptied before the grids are built.
            ClipImageManager.clearAll();
            mContext = this;
            titleRoot = getViewById(titleRoot, R.id.add_self_title);
            title = getViewById(titleRoot, title, R.id.header_tv_title);
            returnImg = getViewById(titleRoot, returnImg, R.id.header_img_left);
            standardLayout = getViewById(standardLayout, R.id.standard_parent);
            priceLayout = getViewById(priceLayout, R.id.price_layout);

            title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            et_01 = getViewById(et_01, R.id.et_01);
            et_01.setHint(getString(R.string.add_product_03));
            // Each tag change stores the tag in biaoqian, puts the cursor back inside the text and
            // updates the "n/50" counter.
            et_01.addTextChangedListener(new HashtagTextWatcher(et_01) {
                @Override
                public void onTagChanged(String s, int start) {
                    biaoqian = s;
                    // Clamps the cursor to the text length so setSelection never goes past the
                    // end. For example, start 8 on a 5-character text puts the cursor at 5.
                    int length = start >= et_01.getText().toString().length() ? et_01
                            .getText().toString().length() : start;
                    et_01.setSelection(length);
                    tv_03.setText(et_01.getText().toString().length() + "/50");
                }
            });
            // A missing DATA_KEY extra means a new product with an empty XmlData. A present extra
            // means edit mode, which changes the title and submit button and fills the form later
            // through refreshData.
            xmlData = (XmlData) getIntent().getSerializableExtra(DATA_KEY);
            if (xmlData == null) {
                xmlData = new XmlData();
                isAddProduct = true;
                title.setText(R.string.add_product_title);
            } else {
                isAddProduct = false;
                // In edit mode the addself_btn label becomes "提交" and its compound drawables are
                // removed.
                final TextView viewById = getViewById(tv_01, R.id.addself_btn);
                viewById.setText("提交");
                viewById.setCompoundDrawables(null, null, null, null);
                title.setText(R.string.add_product_up_title);
            }
            tv_01 = getViewById(tv_01, R.id.tv_01);
            tv_02 = getViewById(tv_02, R.id.tv_02);
            tv_03 = getViewById(tv_03, R.id.tv_03);
            et_02 = getViewById(et_02, R.id.et_02);
            et_03 = getViewById(et_03, R.id.et_03);
            et_04 = getViewById(et_04, R.id.et_04);
            et_05 = getViewById(et_05, R.id.et_05);
            et_06 = getViewById(et_06, R.id.et_06);
            // The postage field is fixed at "0" and disabled. sendData reads this text for the
            // "postage" value.
            et_06.setText("0");
            et_06.setEnabled(false);
            et_07Tv = getViewById(et_07Tv, R.id.text_edit_07);
            et_07Tv.setText("0/200");
            et_07 = getViewById(et_07, R.id.et_07);
            // Only afterTextChanged is used, to show the description length against 200, such as
            // "37/200".
            et_07.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    et_07Tv.setText(s.length() + "/200");
                }
            });
            // Both commission fields keep at most two decimal places as they are typed.
            et_04.addTextChangedListener(new DecimalTextWatcher(et_04));
            et_05.addTextChangedListener(new DecimalTextWatcher(et_05));
            nogv_add_cover = getViewById(nogv_add_cover, R.id.nogv_add_cover);
            // The cover grid shows five columns and its adapter is capped at five images, so at
            // most one row of covers is shown.
            nogv_add_cover.setNumColumns(5);
            nogv_add_cover.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.margin_3));
            nogv_add_cover.setColumnWidth(getResources().getDimensionPixelSize(R.dimen.margin_65));
            adapter = new CoverImageAdapter(this, 5);
            adapter.refresh();
            nogv_add_cover.setAdapter(adapter);
            nogv_add_cover
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            isDetail = false;
                            isStandard = false;
                            // The cell just past the last image is the add cell, which opens the
                            // photo menu with the camera file. Any other cell opens
                            // GalleryActivity for that image with "detail" false and request code
                            // 6.
                            if (position == ClipImageManager.coverItems.size()) {
                                PhotoPickerHelper.showPhotoMenu(currentFileName, "上传商品图片");
                            } else {
                                Intent intent = new Intent(JLiShop.appContext,
                                        GalleryActivity.class);
                                intent.putExtra("position", "" + position);
                                intent.putExtra("ID", position);
                                intent.putExtra("detail", false);
                                startActivityForResult(intent, 6);
                            }
                        }
                    });
            nogv_add_detail = getViewById(nogv_add_detail, R.id.nogv_add_detail);
            nogv_add_detail.setNumColumns(5);
            // The detail grid allows up to 20 images, and its cells are square through
            // setSquareLayout.
            nogv_add_detail.setSquareLayout(true);
            nogv_add_detail.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.margin_3));
            nogv_add_detail.setColumnWidth(getResources().getDimensionPixelSize(R.dimen.margin_65));
            adapterDetail = new DetailImageAdapter(this, 20);
            adapterDetail.refresh();
            nogv_add_detail.setAdapter(adapterDetail);
            nogv_add_detail
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            isDetail = true;
                            isStandard = false;
                            // The add cell opens a multi-picker limited to the remaining room.
                            // With 7 detail images the limit is 20 - 7 = 13.
                            if (position == ClipImageManager.detailItems.size()) {
                                PhotoPickerHelper.showPickMenuWithLimit(20 - ClipImageManager.detailItems.size(), "上传商品详情图片");
                            } else {
                                Intent intent = new Intent(JLiShop.appContext,
                                        GalleryActivity.class);
                                intent.putExtra("position", "" + position);
                                intent.putExtra("ID", position);
                                intent.putExtra("detail", true);
                                startActivityForResult(intent, 6);
                            }
                        }
                    });
            // The header return image and the button views are routed to viewClick, which
            // dispatches them by view id.
            setClickListener(returnImg, findViewById(R.id.btn_01),
                    findViewById(R.id.btn_03), findViewById(R.id.btn_05),
                    getViewById(linearLayout, R.id.btn_04),
                    getViewById(linearLayout, R.id.btn_06), findViewById(R.id.add_standard));

            // Edit mode fills the form only after every view and adapter above exists, because
            // refreshData writes into them.
            if (!isAddProduct) {
                refreshData();
            }
        }

        /**
         * Wires a specification row and adds its root view to standardLayout. Both sendData and
         * picUpload rely on the root's tag being the StandardItemView.
         */
        private void addStandardView(final StandardItemView itemView) {
            itemView.setImageClickListener(new StandardItemView.ImageClickListener() {
                @Override
                public void onImageClick() {
                    // Marks the next picker result as a specification image and stores the row in
                    // standardLayout's tag. Crop result 69 reads that tag to find which row gets
                    // the cropped image.
                    isDetail = false;
                    isStandard = true;
                    standardLayout.setTag(itemView);
                    PhotoPickerHelper.showPickMenuWithLimit(1, "上传商品规格图片");
                }
            });
            itemView.setDeleteListener(new StandardItemView.DeleteListener() {
                @Override
                public void onDelete(LinearLayout layout) {
                    // When the last row is deleted, the single price and stock block is shown
                    // again for products without specifications.
                    if (layout.getChildCount() <= 0) {
                        priceLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            View root = itemView.getRootView();
            root.setTag(itemView);
            standardLayout.addView(root);
        }

        /**
         * Cases that end in break fall through to super.onActivityResult at the bottom. Cases that
         * return, which happens when the result is not OK, skip it.
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode,
                                        Intent data) {
            switch (requestCode) {
                case GET_TAG:
                    if (resultCode == RESULT_OK) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            // The old tag is removed everywhere in the title and then every "#" is
                            // removed, before the new tag is put in front as "#tag#".
                            et_01.setText(et_01.getText().toString()
                                    .replace(biaoqian, ""));
                            et_01.setText(et_01.getText().toString()
                                    .replace("#", ""));
                            biaoqian = bundle.getString("result");
                            SpannableString value = new SpannableString("#"
                                    + biaoqian + "#" + et_01.getText().toString());
                            // The red span covers the tag and its two "#" marks. For the tag "abc"
                            // it runs from 0 to 5, over "#abc#".
                            value.setSpan(
                                    new ForegroundColorSpan(Color.RED), 0,
                                    biaoqian.length() + 2,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            et_01.setText(value);
                            et_01.setSelection(et_01.getText().toString().trim()
                                    .length());
                            break;
                        }
                    }
                    return;
                case REQUEST_CODE_SORT:
                    if (resultCode == RESULT_OK) {
                        XmlData data_two = (XmlData) data
                                .getSerializableExtra("data");
                        // Copies only the custom-category id and name from the returned data into
                        // this form's XmlData.
                        xmlData.setValue("customizeId",
                                data_two.getValue("customizeId"));
                        xmlData.setValue("customizeName",
                                data_two.getValue("customizeName"));
                        tv_02.setText(xmlData.getValue("customizeName"));
                        break;
                    }
                    return;
                case REQUEST_CODE_GOOD:
                    if (resultCode == RESULT_OK) {
                        XmlData typeData = (XmlData) data.getSerializableExtra("type_data");
                        // The returned "caId" becomes the form's categoryId, which sendData
                        // requires, and "name" is shown as the category label.
                        xmlData.setValue("categoryId", typeData.getValue("caId"));
                        tv_01.setText(typeData.getValue("name"));
                        break;
                    }
                    return;
                case 2:
                    // Camera result: the photo saved to currentFileName is sent to the clip
                    // screen, which is told whether it is a detail image. A cancelled capture only
                    // shows a toast asking the user to take the photo again.
                    if (resultCode == RESULT_OK) {
                        this.goodsPhotoPath = this.currentFileName.getPath();
                        ImageDownloader.Scheme.FILE
                                .wrap(goodsPhotoPath);
                        PhotoPickerHelper.startClipImage(goodsPhotoPath, isDetail);
                    } else if (resultCode != RESULT_OK) {
                        Toast.makeText(this, "请重新拍摄照片！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    // Picker result, with the chosen file paths in "select_result". Detail images
                    // are added directly as 100x100 thumbnails. A specification image or a cover
                    // image goes to a square UCrop first, with the output written to a timestamped
                    // JPEG in JLiShop.imageDir.
                    if (resultCode == RESULT_OK && data != null) {
                        ArrayList<String> path = data
                                .getStringArrayListExtra("select_result");
                        if (isDetail) {
                            for (String item : path) {
                                ImageItem a2 = new ImageItem();
                                Bitmap bitmap = BitmapFactory.decodeFile(item);
                                a2.setBitmap(ThumbnailUtils.extractThumbnail(bitmap, 100, 100,
                                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT));
                                a2.setPath(item);
                                ClipImageManager.detailItems.add(a2);
                            }
                        } else if (isStandard) {
                            String imageUrl = path.get(0);
                            UCrop.of(Uri.fromFile(new File(imageUrl)), Uri.fromFile(new File(JLiShop.imageDir + System.currentTimeMillis() + ".jpg")))
                                    .withAspectRatio(1, 1)
                                    .withMaxResultSize(300, 300)
                                    .start(this);
                        } else {
                            String imageUrl = path.get(0);
                            UCrop.of(Uri.fromFile(new File(imageUrl)), Uri.fromFile(new File(JLiShop.imageDir + System.currentTimeMillis() + ".jpg")))
                                    .withAspectRatio(1, 1)
                                    .withMaxResultSize(JLiShop.getCropSize(), JLiShop.getCropSize())
                                    .start(this);
                        }
                        break;
                    }
                    return;
                case 6:
                    // GalleryActivity returned, so the grid it was opened for is refreshed. A
                    // result for a specification image refreshes neither grid.
                    if (resultCode == RESULT_OK) {
                        if (isDetail) {
                            adapterDetail.refresh();
                        } else if (!isStandard) {
                            adapter.refresh();
                        }
                        break;
                    }
                    return;
                // 69 is the request code that UCrop's start(Activity) uses. The flags set before
                // the picker decide whether the cropped file goes to the row stored in
                // standardLayout's tag or is appended as a new cover image.
                case 69:
                    if (resultCode == RESULT_OK) {
                        try {
                            final Uri resultUri = UCrop.getOutput(data);
                            if (isStandard) {
                                StandardItemView itemView = (StandardItemView) standardLayout.getTag();
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                                // A 200x200 thumbnail is kept for display, and the cropped file's
                                // path is kept for upload. picUpload later compresses that path.
                                Bitmap thumb = ThumbnailUtils.extractThumbnail(bitmap, 200, 200,
                                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                                itemView.setImage(thumb);
                                itemView.setExtraInfo(resultUri.getPath());
                            } else {
                                ImageItem a2 = new ImageItem();
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                                Bitmap thumb = ThumbnailUtils.extractThumbnail(bitmap, 200, 200,
                                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                                a2.setBitmap(thumb);
                                a2.setPath(resultUri.getPath());
                                ClipImageManager.coverItems.add(a2);
                                adapter.refresh();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    return;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

        /**
         * Grid adapter for detail images, read straight from ClipImageManager.detailItems. Every
         * refresh goes through a Handler message, so notifyDataSetChanged runs on a later turn of
         * the main thread's message loop.
         */
        public class DetailImageAdapter extends BaseAdapter {

            private LayoutInflater inflater;
            private int maxCount;

            public class ViewHolder {
                public SimpleDraweeView photo;
                public ImageView deleteButton;
            }

            /**
             * This Handler is created with the adapter on the main thread and is bound to that
             * thread's Looper. What 1 is the only message it acts on.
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
             * Both branches post the same redraw message. When detailCounter differs from the list
             * size, it is incremented first.
             */
            public void refresh() {
                if (ClipImageManager.detailCounter == ClipImageManager.detailItems.size()) {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } else {
                    ClipImageManager.detailCounter++;
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }

            public DetailImageAdapter(Context context, int maxCount) {
                inflater = LayoutInflater.from(context);
                this.maxCount = maxCount;
            }

            private int lastPosition = -1;

            @Override
            public int getCount() {
                // One extra cell is kept for adding images until the cap is reached. With a cap of
                // 20, three images give four cells and twenty images give twenty.
                if (ClipImageManager.detailItems.size() == maxCount) {
                    return maxCount;
                } else {
                    return (ClipImageManager.detailItems.size() + 1);
                }
            }

            @Override
            public Object getItem(int arg0) {
                return null;
            }

            @Override
            public long getItemId(int arg0) {
                return 0;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder holder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_published_grida,
                            parent, false);
                    holder = new ViewHolder();
                    holder.photo = (SimpleDraweeView) convertView
                            .findViewById(R.id.item_grida_image);
                    holder.deleteButton = (ImageView) convertView
                            .findViewById(R.id.image_del);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // The add cell is given an empty image URI and no delete button.
                if (position == ClipImageManager.detailItems.size()) {
                    holder.photo.setImageURI(("").toString());
                    holder.deleteButton.setVisibility(View.GONE);
                    if (position == maxCount) {
                        holder.photo.setVisibility(View.GONE);
                        holder.deleteButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.deleteButton.setVisibility(View.VISIBLE);
                    // Items without a bitmap, such as those built by refreshData from stored
                    // paths, load a 200x200 thumbnail URL through ImageUrlUtil. Items picked on
                    // the device show their in-memory thumbnail.
                    if (ClipImageManager.detailItems.get(position).getBitmap() == null) {
                        holder.photo.setImageURI(ImageUrlUtil.buildThumbUrl(
                                ClipImageManager.detailItems.get(position).getPath(), 200, 200));
                    } else {
                        holder.photo.setImageBitmap(ClipImageManager.detailItems.get(position).getBitmap());
                    }
                }
                // The listener is set again on every bind, so the captured position is always the
                // one this view currently shows.
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipImageManager.detailItems.remove(position);
                        refresh();
                    }
                });
                return convertView;
            }
        }

        /**
         * Same design as DetailImageAdapter, but backed by ClipImageManager.coverItems and
         * coverCounter, and capped by the maxCount given to it (5 here).
         */
        @SuppressLint("HandlerLeak")
        public class CoverImageAdapter extends BaseAdapter {

            private LayoutInflater inflater;
            private int maxCount;

            public class ViewHolder {
                public SimpleDraweeView photo;
                public ImageView deleteButton;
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
                // Posts the redraw message in both branches, and increments coverCounter first
                // when it differs from the list size.
                if (ClipImageManager.coverCounter == ClipImageManager.coverItems.size()) {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } else {
                    ClipImageManager.coverCounter++;
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }

            public CoverImageAdapter(Context context, int maxCount) {
                inflater = LayoutInflater.from(context);
                this.maxCount = maxCount;
            }

            private int lastPosition = -1;

            @Override
            public int getCount() {
                // With the cap of 5, two covers give three cells including the add cell, and five
                // covers give five cells.
                if (ClipImageManager.coverItems.size() == maxCount) {
                    return maxCount;
                } else {
                    return (ClipImageManager.coverItems.size() + 1);
                }
            }

            @Override
            public Object getItem(int arg0) {
                return null;
            }

            @Override
            public long getItemId(int arg0) {
                return 0;
            }

            @Override
            public View getView(final int position, View convertView,
                                ViewGroup parent) {
                ViewHolder holder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_published_grida,
                            parent, false);
                    holder = new ViewHolder();
                    holder.photo = (SimpleDraweeView) convertView
                            .findViewById(R.id.item_grida_image);
                    holder.deleteButton = (ImageView) convertView
                            .findViewById(R.id.image_del);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                if (position == ClipImageManager.coverItems.size()) {
                    holder.photo.setImageURI(("").toString());
                    holder.deleteButton.setVisibility(View.GONE);
                    if (position == 6) {
                        holder.photo.setVisibility(View.GONE);
                        holder.deleteButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.deleteButton.setVisibility(View.VISIBLE);
                    // A null bitmap means the cover is known only by its stored path, so a 200x200
                    // thumbnail URL is loaded. Otherwise the local thumbnail is shown.
                    if (ClipImageManager.coverItems.get(position).getBitmap() == null) {
                        holder.photo.setImageURI(ImageUrlUtil.buildThumbUrl(
                                ClipImageManager.coverItems.get(position).getPath(), 200, 200));
                    } else {
                        holder.photo.setImageBitmap(ClipImageManager.coverItems.get(position).getBitmap());
                    }
                }
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the cover at the position bound to this view, then posts a
                        // redraw through the handler.
                        ClipImageManager.coverItems.remove(position);
                        refresh();
                    }
                });
                return convertView;
            }
        }

        /**
         * Cuts any digits past the second decimal place. For "12.345" the dot is at 2, posDot is 3
         * and posDot1 is 5. The text after the dot is "345", three characters, so characters 5 to
         * 6 are deleted, leaving "12.34".
         */
        public class DecimalTextWatcher implements TextWatcher {

            EditText editText;

            public DecimalTextWatcher(EditText editText) {
                super();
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
                String temp = editText.getText().toString();
                if (temp.indexOf(".") != -1) {
                    // keep at most two digits after the decimal point
                    int posDot = temp.indexOf(".") + 1;
                    int posDot1 = posDot + 2;
                    String beforeDot = temp.substring(posDot);
                    if (beforeDot.length() > 2) {
                        s.delete(posDot1, temp.length());
                        // setText fires the watcher again. On that pass only two decimals remain,
                        // so the length check fails and the recursion stops.
                        editText.setText(s);
                        Editable edt = editText.getText();
                        // Moves the cursor to the end after the text is replaced, so typing
                        // continues after the trimmed value.
                        editText.setSelection(edt.length());
                    }
                }
            }
        }

        /**
         * Empties the static image lists before finishing, so the next form does not show this
         * one's images.
         */
        private void closeActvity() {
            ClipImageManager.clearAll();
            finish();
        }

        /**
         * Runs in two passes. With index 0 it validates the form and starts the upload chain. The
         * chain calls it again once every image is uploaded, and that pass repeats the checks and
         * posts the product. Any failed check shows a toast and returns before any network call.
         */
        private void sendData() {
            String titleText = et_01.getText().toString();
            if (TextUtils.isEmpty(titleText)) {
                showToast("请输入商品标题");
                return;
            } else if (titleText.length() < 2) {
                showToast("商品名称不能低于2个字符");
                return;
            } else {
                // A leading tag is removed before the name is checked and sent. With the tag
                // "abc", "#abc#Shoes" becomes "Shoes", and "#abc#" alone becomes empty and is
                // rejected.
                if (!CommonUtils.isEmpty(biaoqian) && titleText.startsWith("#" + biaoqian + "#")) {
                    titleText = titleText.substring(biaoqian.length() + 2);
                }
                if (CommonUtils.isEmpty(titleText)) {
                    showToast("商品标题不能只含有标签");
                    return;
                }
            }
            // At least one cover is required, which also guarantees that the cover phase of
            // picUpload has an item at index 0.
            if (ClipImageManager.coverItems.size() == 0) {
                showToast("请至少上传一张商品封面图片");
                return;
            }
            String contentText = et_07.getText().toString();
            String moneyText = et_02.getText().toString().trim();
            String percentText = et_03.getText().toString();
            // Without specification rows, price and stock come from et_02 and et_03. A price must
            // be at least 1 fen and below 10,000,000 fen (100,000 yuan). Stock must not be 0 and
            // may have at most five digits, so "100000" is rejected.
            if (standardLayout.getChildCount() == 0) {
                if (TextUtils.isEmpty(moneyText)) {
                    showToast("请输入商品价格");
                    return;
                } else if (CommonUtils.yuanToFen(moneyText) == 0) {
                    showToast("价格不能低于0.01元");
                    return;
                } else if (CommonUtils.yuanToFen(moneyText) >= 10000000) {
                    showToast("价格不能大于等于10万元");
                    return;
                }
                if (TextUtils.isEmpty(percentText)) {
                    showToast("请输入商品数量");
                    return;
                } else if (Integer.valueOf(percentText) == 0) {
                    showToast("发布商品库存数量不能低于1");
                    return;
                } else if (percentText.length() > 5) {
                    showToast("发布商品库存数量不能大于99999");
                    return;
                }
            } else {
                // the lowest specification price becomes the product price
                moneyText = null;
                // Each row needs a non-empty, unique specification name, a price in the same range
                // as above and a non-zero stock of at most five digits. The first row that fails
                // stops validation with its own toast.
                for (int i = 0; i < standardLayout.getChildCount(); i++) {
                    View childView = standardLayout.getChildAt(i);
                    StandardItemView itemView = (StandardItemView) childView.getTag();
                    String standardText = itemView.getStandardText();
                    String priceStr = itemView.getPrice1();
                    if (TextUtils.isEmpty(standardText)) {
                        showToast("请输入商品规格");
                        return;
                    }
                    boolean same = false;
                    // Compares this row's name with every other row's name. For the rows "red",
                    // "blue" and "red", row 0 already matches row 2, so same becomes true and the
                    // check stops.
                    for (int j = 0; j < standardLayout.getChildCount(); j++) {
                        if (i == j) {
                            continue;
                        }
                        View jChildView = standardLayout.getChildAt(j);
                        StandardItemView jItemView = (StandardItemView) jChildView.getTag();
                        String jStandardText = jItemView.getStandardText();
                        if (jStandardText.equals(standardText)) {
                            same = true;
                            break;
                        }
                        same = false;
                    }
                    if (same) {
                        showToast("商品规格\"" + standardText + "\"名称重复");
                        return;
                    }

                    if (TextUtils.isEmpty(priceStr)) {
                        showToast("请输入规格\"" + standardText + "\"的商品价格");
                        return;
                    } else if (CommonUtils.yuanToFen(priceStr) == 0) {
                        showToast("规格\"" + standardText + "\"的价格不能低于0.01元");
                        return;
                    } else if (CommonUtils.yuanToFen(priceStr) >= 10000000) {
                        showToast("规格\"" + standardText + "\"的价格不能大于等于10万元");
                        return;
                    }

                    // moneyText starts as the first row's price and then keeps the smaller of
                    // itself and each later price, compared in fen. For 5.00, 3.50 and 4, it ends
                    // at 3.50.
                    if (CommonUtils.isEmpty(moneyText)) {
                        moneyText = priceStr;
                    }
                    if (CommonUtils.yuanToFen(moneyText) > CommonUtils.yuanToFen(priceStr)) {
                        moneyText = priceStr;
                    }
                    // percentText is overwritten by each row's stock only for the checks. With
                    // specifications the posted product stock is 1, and each row's stock goes into
                    // its own spec entry.
                    percentText = itemView.getStock();
                    if (TextUtils.isEmpty(percentText)) {
                        showToast("请输入商品规格\"" + standardText + "\"的数量");
                        return;
                    } else if (Integer.valueOf(percentText) == 0) {
                        showToast("规格\"" + standardText + "\"的商品库存数量不能低于1");
                        return;
                    } else if (percentText.length() > 5) {
                        showToast("规格\"" + standardText + "\"的商品库存数量量不能大于99999");
                        return;
                    }
                }
            }
            // A product category chosen under REQUEST_CODE_GOOD, or loaded in edit mode, is
            // required.
            String categoroyId = xmlData.getValue("categoryId");
            if (TextUtils.isEmpty(categoroyId)) {
                showToast("请选择商品分类");
                return;
            }
            String customId = xmlData.getValue("customizeId");
            if (TextUtils.isEmpty(categoroyId)) {
                showToast("请选择自定义分类");
                return;
            }
            // The combined commissions may not exceed 70% of the price, which with specifications
            // is the lowest row price. For a price of 10, commissions of 4 and 3.5 sum to 7.5,
            // which is over 7 and rejected.
            float fxYj = getStringInt(et_04.getText().toString());
            float tgYj = getStringInt(et_05.getText().toString());
            float price = getStringInt(moneyText);
            if ((fxYj + tgYj) > price * 0.7) {
                showToast("分销佣金与推广佣金的总和应不大于商品价格的70%");
                return;
            }
            final String fee = et_06.getText().toString();
            // images are uploaded first; the upload chain calls sendData again when done
            if (index == 0) {
                picUpload(false, false);
            } else {
                // Builds the product map for the second pass. Each list in it starts with a map
                // holding list_big_tag and list_small_tag, followed by one map per entry. Covers,
                // details and specifications all use this shape.
                MapRequest mapRequest = new MapRequest();
                HashMap<String, Object> dataMap = new HashMap<>();
                dataMap.put("addr", "addr");
                dataMap.put("categoryId", categoroyId);
                dataMap.put("customizeId", customId == null ? "" : customId);
                dataMap.put("commission1st", CommonUtils.yuanToFen(fxYj + ""));
                dataMap.put("commission2nd", CommonUtils.yuanToFen(tgYj + ""));
                dataMap.put("tag", biaoqian);
                dataMap.put("productDesc", contentText);
                dataMap.put("name", titleText);
                if (standardLayout.getChildCount() == 0) {
                    // Without specifications, the form's price and stock are posted. With
                    // specifications, the lowest row price and a stock of 1 are posted, followed
                    // by a specList entry for each row.
                    dataMap.put("price", CommonUtils.yuanToFen(moneyText));
                    dataMap.put("stock", percentText);
                } else {
                    dataMap.put("price", CommonUtils.yuanToFen(moneyText));
                    dataMap.put("stock", 1);
                    HashMap<String, Object> standardMap = new HashMap<>();
                    standardMap.put("list_big_tag", "specList");
                    standardMap.put("list_small_tag", "spec");
                    ArrayList<HashMap<String, Object>> listMap = new ArrayList<>();
                    listMap.add(standardMap);
                    for (int i = 0; i < standardLayout.getChildCount(); i++) {
                        View childView = standardLayout.getChildAt(i);
                        StandardItemView itemView = (StandardItemView) childView.getTag();
                        HashMap<String, Object> ccMap = new HashMap<>();
                        // standardList is read by row position, so it must hold exactly one entry
                        // per row, in row order. picUpload adds "" for rows without an image to
                        // keep the positions aligned.
                        ccMap.put("imgPath", standardList.get(i));
                        String price1 = itemView.getPrice1();
                        ccMap.put("price", CommonUtils.yuanToFen(price1));
                        ccMap.put("specDesc", itemView.getStandardText());
                        ccMap.put("stock", itemView.getStock());
                        // In edit mode each row also carries its specId, or "" for new rows, and
                        // the product id, so existing specifications can be matched.
                        if (!isAddProduct) {
                            ccMap.put("specId", (itemView.getCode() == null ? "" : itemView.getCode()));
                            ccMap.put("productId", xmlData.getValue("productId"));
                        }
                        listMap.add(ccMap);
                    }
                    dataMap.put("specList", listMap);
                }
                // Postage is converted from yuan text to fen in the same way as the prices.
                dataMap.put("postage", CommonUtils.yuanToFen(getIntString(fee)));
                dataMap.put("userId", JLiShop.getUserId());
                String mobile = JLiShop.userInfo.getValue("mobile");
                // Falls back to the bound mobile number when the profile has no "mobile" value.
                dataMap.put("mobile", CommonUtils.isEmpty(mobile) ? JLiShop.userInfo.getValue("bindMobile") : mobile);
                dataMap.put("deliverType", "10");
                HashMap<String, Object> coverSplMap = new HashMap<>();
                coverSplMap.put("list_big_tag", "coverList");
                coverSplMap.put("list_small_tag", "cover");
                ArrayList<HashMap<String, Object>> coverlistMap = new ArrayList<>();
                coverlistMap.add(coverSplMap);
                for (String itemStr : imgList) {
                    HashMap<String, Object> coverImgMap = new HashMap<>();
                    coverImgMap.put("imgPath", itemStr);
                    coverlistMap.add(coverImgMap);
                }
                dataMap.put("coverList", coverlistMap);
                // Details are optional, so detailsList is sent only when the detail phase produced
                // keys.
                if (imgDetailList.size() > 0) {
                    HashMap<String, Object> detailSplMap = new HashMap<>();
                    detailSplMap.put("list_big_tag", "detailsList");
                    detailSplMap.put("list_small_tag", "detailsImage");
                    ArrayList<HashMap<String, Object>> detaillistMap = new ArrayList<>();
                    detaillistMap.add(detailSplMap);
                    for (String item : imgDetailList) {
                        HashMap<String, Object> coverImgMap = new HashMap<>();
                        coverImgMap.put("imgPath", item);
                        detaillistMap.add(coverImgMap);
                    }
                    dataMap.put("detailsList", detaillistMap);
                }
                String url = "ProductUpload";
                // Edit mode posts to ProductUpdate and adds the product's status and id. A new
                // product posts to ProductUpload.
                if (!isAddProduct) {
                    url = "ProductUpdate";
                    dataMap.put("status", xmlData.getValue("status"));
                    dataMap.put("productId", xmlData.getValue("productId"));
                }
                final LoadingDialog loadingDialog = CommonUtils.showLoading();
                mapRequest.sendWithParams(url, dataMap, new BaseRequest.ResultCallback() {
                    @Override
                    public void onSuccess(XmlData data) {
                        loadingDialog.dismiss();
                        if (isAddProduct) {
                            showToast("发布商品成功");
                        } else {
                            showToast("修改商品成功");
                        }
                        // On success the caller gets RESULT_OK. The static image lists are not
                        // cleared on this path.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(XmlData failData, String error) {
                        // A failed post discards the collected keys and resets index to 0, so the
                        // next submit uploads every image again before posting.
                        imgList.clear();
                        imgDetailList.clear();
                        standardList.clear();
                        index = 0;
                        loadingDialog.dismiss();
                        // The server's response description replaces the callback's error text
                        // when failure data is present, and a dialog is shown only when some
                        // message exists.
                        if (!CommonUtils.isEmpty(failData)) {
                            error = failData.getRespDesc();
                        }
                        if (!CommonUtils.isEmpty(error)) {
                            CommonUtils.showSimpleDialog(error);
                        }
                    }
                });
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            closeActvity();
        }

        /**
         * Fills the form from the product being edited. The code reads list entry 0 as cover
         * images, entry 1 as detail images and, when specFlag is "1", entry 4 as the specification
         * rows. Images are rebuilt from their stored paths only, without bitmaps, so picUpload
         * reuses those paths instead of uploading them again.
         */
        private void refreshData() {
            String tag = xmlData.getValue("tag");
            if (CommonUtils.isEmpty(tag)) {
                et_01.setText(xmlData.getValue("name"));
            } else {
                et_01.setText("#" + tag + "#" + xmlData.getValue("name"));
            }
            // The stored price is in fen and is shown in yuan. For example, 1250 becomes 12.5
            // before formatDecimal formats it.
            et_02.setText(CommonUtils.formatDecimal(Double.valueOf(getIntString(xmlData.getValue("price"))) / 100));
            et_03.setText(getIntString(xmlData.getValue("stock")));
            et_04.setText(CommonUtils.formatYuanText(xmlData.getValue("commission1st")));
            et_05.setText(CommonUtils.formatYuanText(xmlData.getValue("commission2nd")));
            et_07.setText(xmlData.getValue("productDesc"));
            XmlData coverImgData = (XmlData) xmlData.getListData().get(0);
            if (coverImgData != null) {
                ClipImageManager.coverItems.clear();
                for (XmlData data : coverImgData.getListData()) {
                    ImageItem a2 = new ImageItem();
                    a2.setPath(data.getValue("imgPath"));
                    ClipImageManager.coverItems.add(a2);
                }
                adapter.refresh();
            }
            XmlData detailImgData = (XmlData) xmlData.getListData().get(1);
            if (detailImgData != null) {
                ClipImageManager.detailItems.clear();
                for (XmlData data : detailImgData.getListData()) {
                    ImageItem a2 = new ImageItem();
                    a2.setPath(data.getValue("imgPath"));
                    ClipImageManager.detailItems.add(a2);
                }
                adapterDetail.refresh();
            }
            String specStr = xmlData.getValue("specFlag");
            if ("1".equals(specStr)) {
                priceLayout.setVisibility(View.GONE);
                // Each stored specification becomes a StandardItemView. Its image URL doubles as
                // its extra info, which picUpload later turns back into a storage key.
                XmlData specData = (XmlData) xmlData.getListData().get(4);
                List<XmlData> dataList = specData.getListData();
                for (XmlData data : dataList) {
                    StandardItemView itemView = new StandardItemView(mContext, standardLayout);
                    itemView.setExtraInfo(data.getValue("imgPath"));
                    itemView.setImageUrl(data.getValue("imgPath"));
                    itemView.setCode(data.getValue("specId"));
                    itemView.setPrice1(data.getValue("price"));
                    itemView.setStock(data.getValue("stock"));
                    itemView.setStandardText(data.getValue("specDesc"));
                    addStandardView(itemView);
                }
            }

            String fenleiText = xmlData.getValue("cateGoryName");
            tv_01.setText(fenleiText);
            String zdyText = xmlData.getValue("customizeName");
            // A product without a custom category shows the label "默认分类".
            tv_02.setText(TextUtils.isEmpty(zdyText) ? "默认分类" : zdyText);
        }

        /**
         * Handles the image at index in the current phase, chosen by the two flags, and continues
         * the chain. Items without a bitmap but with a path are already stored, so their key is
         * taken from the path and the chain moves on at once. Items with a bitmap are compressed
         * and handed to uploadPic, which continues the chain when its upload completes. The phases
         * run cover, then detail if any exist, then specification if any rows exist, then
         * sendData.
         */
        private void picUpload(final boolean isDetail, final boolean isStandard) {
            this.isDetail = isDetail;
            this.isStandard = isStandard;
            if (isDetail || isStandard) {
                if (isStandard) {
                    CommonUtils.showLoadingWithMessage("上传规格图片(" + (index + 1) + "/" + standardLayout.getChildCount() + ")");
                    View childView = standardLayout.getChildAt(index);
                    StandardItemView itemView = (StandardItemView) childView.getTag();
                    Bitmap bitmap = itemView.getImage();
                    // A row without a bitmap is either an existing remote image or a row with no
                    // image at all.
                    if (bitmap == null) {
                        String urlPath = itemView.getExtraInfo();
                        if (!TextUtils.isEmpty(urlPath)) {
                            index++;
                            if (index >= standardLayout.getChildCount()) {
                                // The stored key is everything after the first "com/" in the path,
                                // so "a/com/p/1.jpg" gives "p/1.jpg". If "com/" is absent, indexOf
                                // returns -1 and the first three characters are dropped.
                                String path = urlPath.substring(urlPath.indexOf("com/") + 4);
                                standardList.add(path);
                                sendData();
                            } else {
                                String path = urlPath.substring(urlPath.indexOf("com/") + 4);
                                standardList.add(path);
                                picUpload(false, true);
                            }
                        } else {
                            // A row without any image still adds "", so standardList stays aligned
                            // with the rows that sendData reads by position.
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
                        // Passes the row's cropped file path, a number and the image directory to
                        // Luban. The compressed file is then decoded and re-encoded as JPEG at
                        // quality 100, and the bytes go to uploadPic, which records the key and
                        // moves on.
                        Luban.with(this).a(itemView.getExtraInfo()).a(200).b(JLiShop.imageDir).a(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                try {
                                    BitmapFactory.decodeFile(file.getAbsolutePath()).compress(Bitmap.CompressFormat.JPEG, 100, bos);// 把压缩后的数据存放到bos中
                                    byte[] bytes = bos.toByteArray();
                                    JLiShop.log(bytes.length / 1024 + " Kb");
                                    uploadPic(bytes);
                                    bos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        }).a();
                    }
                } else {
                    CommonUtils.showLoadingWithMessage("上传详情图片(" + (index + 1) + "/" + ClipImageManager.detailItems.size() + ")");
                    // The detail phase works like the cover phase. After the last detail item, the
                    // chain resets index and moves to specification rows if any exist, and
                    // otherwise calls sendData.
                    final ImageItem item = ClipImageManager.detailItems.get(index);
                    if (item.getBitmap() == null) {
                        String urlPath = item.getPath();
                        if (!TextUtils.isEmpty(urlPath)) {
                            index++;
                            if (index >= ClipImageManager.detailItems.size()) {
                                String path = urlPath.substring(urlPath.indexOf("com/") + 4);
                                imgDetailList.add(path);
                                if (standardLayout.getChildCount() > 0) {
                                    index = 0;
                                    picUpload(false, true);
                                } else {
                                    sendData();
                                }
                            } else {
                                String path = urlPath.substring(urlPath.indexOf("com/") + 4);
                                imgDetailList.add(path);
                                picUpload(true, false);
                            }
                        }
                    } else {
                        // Local detail images are handed to Luban with 300 in place of the 200
                        // used for covers and specification rows, then uploaded in the same way.
                        Luban.with(this).a(item.getPath()).a(300).b(JLiShop.imageDir).a(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                try {
                                    BitmapFactory.decodeFile(file.getAbsolutePath()).compress(Bitmap.CompressFormat.JPEG, 100, bos);// 把压缩后的数据存放到bos中
                                    byte[] bytes = bos.toByteArray();
                                    JLiShop.log(bytes.length / 1024 + " Kb");
                                    uploadPic(bytes);
                                    bos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        }).a();
                    }
                }
            } else {
                // The cover phase always runs first. sendData guarantees at least one cover, so
                // get(index) at 0 has an item.
                CommonUtils.showLoadingWithMessage("上传封面图片(" + (index + 1) + "/" + ClipImageManager.coverItems.size() + ")");
                final ImageItem item = ClipImageManager.coverItems.get(index);
                if (item.getBitmap() == null) {
                    String urlPath = item.getPath();
                    if (!TextUtils.isEmpty(urlPath)) {
                        index++;
                        // After the last cover the chain goes to the detail phase if there are
                        // detail images, then to the specification phase if there are rows, and
                        // otherwise straight to sendData. Index is reset to 0 before each new
                        // phase.
                        if (index >= ClipImageManager.coverItems.size()) {
                            String path = urlPath.substring(urlPath.indexOf("com/") + 4);
                            imgList.add(path);
                            if (ClipImageManager.detailItems.size() > 0) {
                                index = 0;
                                picUpload(true, false);
                            } else if (standardLayout.getChildCount() > 0) {
                                index = 0;
                                picUpload(false, true);
                            } else {
                                sendData();
                            }
                        } else {
                            String path = urlPath.substring(urlPath.indexOf("com/") + 4);
                            imgList.add(path);
                            picUpload(false, false);
                        }
                    }
                } else {
                    // A local cover is handed to Luban with its path, a number and the image
                    // directory, and the re-encoded JPEG bytes are uploaded through uploadPic.
                    Luban.with(this).a(item.getPath()).a(200).b(JLiShop.imageDir).a(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            try {
                                BitmapFactory.decodeFile(file.getAbsolutePath()).compress(Bitmap.CompressFormat.JPEG, 100, bos);// 把压缩后的数据存放到bos中
                                byte[] bytes = bos.toByteArray();
                                JLiShop.log(bytes.length / 1024 + " Kb");
                                uploadPic(bytes);
                                bos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    }).a();
                }
            }
        }

        /**
         * Two-step upload. ImageUpload returns the storage key (imgPath) and an upload token, then
         * the bytes go to Qiniu under that key. A successful completion advances index and either
         * continues the current phase, moves to the next phase, or calls sendData.
         */
        private void uploadPic(final byte[] bytes) {
            // Each upload shows its own loading dialog, which is dismissed when Qiniu reports
            // completion or when the ImageUpload request fails.
            final LoadingDialog loadingDialog = CommonUtils.showLoading();
            MapRequest mapRequest = new MapRequest();
            HashMap<String, Object> dataMap = new HashMap<>();
            dataMap.put("userId", JLiShop.getUserId());
            mapRequest.sendWithParams("ImageUpload", dataMap, new BaseRequest.ResultCallback() {
                @Override
                public void onSuccess(XmlData data) {
                    UploadManager uploadManager = new UploadManager();
                    String path = data.getValue("imgPath");
                    String token = data.getValue("token");
                    uploadManager.put(
                            bytes,
                            path,
                            token, new UpCompletionHandler() {

                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                    // A failed storage upload discards every collected key and
                                    // resets index, so the next submit restarts the whole chain
                                    // from the first cover.
                                    if (!info.isOK()) {
                                        imgList.clear();
                                        imgDetailList.clear();
                                        standardList.clear();
                                        index = 0;
                                        loadingDialog.dismiss();
                                        if (!CommonUtils.isEmpty(info.error)) {
                                            CommonUtils.showSimpleDialog(info.error);
                                        }
                                        return;
                                    }
                                    // index is advanced before the phase check. The equality tests
                                    // below therefore mean that the item just uploaded was the
                                    // last one in its phase.
                                    index++;
                                    loadingDialog.dismiss();
                                    if (isDetail || isStandard) {
                                        if (isStandard) {
                                            // The key is appended in row order, matching the row
                                            // that picUpload read at the old index.
                                            standardList.add(key);
                                            if (index == standardLayout.getChildCount()) {
                                                sendData();
                                            } else {
                                                picUpload(false, true);
                                            }
                                        } else {
                                            // After the last detail image the chain moves to the
                                            // specification rows, resetting index, or calls
                                            // sendData when there are no rows.
                                            if (index == ClipImageManager.detailItems.size()) {
                                                imgDetailList.add(key);
                                                if (standardLayout.getChildCount() > 0) {
                                                    index = 0;
                                                    picUpload(false, true);
                                                } else {
                                                    sendData();
                                                }
                                            } else {
                                                imgDetailList.add(key);
                                                picUpload(true, false);
                                            }
                                        }
                                    } else {
                                        // After the last cover the chain moves to the detail
                                        // phase, or else to the specification phase, or else calls
                                        // sendData, in that order.
                                        if (index == ClipImageManager.coverItems.size()) {
                                            imgList.add(key);
                                            if (ClipImageManager.detailItems.size() > 0) {
                                                index = 0;
                                                picUpload(true, false);
                                            } else if (standardLayout.getChildCount() > 0) {
                                                index = 0;
                                                picUpload(false, true);
                                            } else {
                                                sendData();
                                            }
                                        } else {
                                            imgList.add(key);
                                            picUpload(false, false);
                                        }
                                    }
                                }
                            }, null);
                }

                @Override
                public void onFailure(XmlData failData, String error) {
                    // A failed ImageUpload request resets the chain in the same way as a failed
                    // storage upload and shows the server's description when one is present.
                    imgList.clear();
                    imgDetailList.clear();
                    standardList.clear();
                    index = 0;
                    loadingDialog.dismiss();
                    if (!CommonUtils.isEmpty(failData)) {
                        error = failData.getRespDesc();
                    }
                    if (!CommonUtils.isEmpty(error)) {
                        CommonUtils.showSimpleDialog(error);
                    }
                }
            });
        }
    }
}
