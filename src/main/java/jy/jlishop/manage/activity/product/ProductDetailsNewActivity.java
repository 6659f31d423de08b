/*
 * Shows one product's detail page from an XmlData passed in the intent. createViews reads that
 * data into a static field, fills the top section from it, queries the shop and the related
 * products, and fills the image section. setideaScrollView then starts a background task that
 * waits two seconds and, through viewandler, posts the measuring of section offsets back to the UI
 * thread. The tab buttons stay unclickable until that runnable sets the offsets and attaches
 * onRBcheckListener, which scrolls to a section and sets the header to match. Scroll callbacks
 * fade the header and tab bar in and keep the checked tab in step with the visible section.
 */
package jy.jlishop.manage.activity.product;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import jy.jlishop.manage.R;
import jy.jlishop.manage.tools.HtmlImageGetter;
import jy.jlishop.manage.tools.ImageUrlUtil;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.util.PayUtils;
import jy.jlishop.manage.util.ThrottledClickListener;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.adapter.AdPageAdapter;
import jy.jlishop.manage.adapter.ImagePagerAdapter;
import jy.jlishop.manage.adapter.HotProductAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ProductListRequest;
import jy.jlishop.manage.net.request.ShopQueryRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.ActionSheetDialog;
import jy.jlishop.manage.views.IdeaScrollView;
import jy.jlishop.manage.views.IdeaViewPager;
import jy.jlishop.manage.views.LabelView;
import jy.jlishop.manage.views.LevelView;
import jy.jlishop.manage.views.LinearLayoutForListView;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.MoneyText;
import jy.jlishop.manage.views.MyFlowLayout;
import jy.jlishop.manage.views.MyGridView;

public class ProductDetailsNewActivity extends BaseActivity {
    /**
     * Assigned in createViews from the intent extra and read by the fill methods, the shop query,
     * onViewClicked and the server sheet. Its child lists are used by position: 0 ad images, 1
     * detail images, 2 tags, 3 activities, 4 a leading label. Being static, it holds the most
     * recently opened product.
     */
    public static XmlData ProductXmlData;

    RelativeLayout detailQaContentRl;
    ImageView iconAsk;
    TextView textAsk;
    ImageView iconAnswer;
    TextView textAnswer;
    TextView textAnswerMore;

    /**
     * Intent extra key whose Serializable value is cast to XmlData in createViews.
     */
    public static final String DATA_KEY = "data";

    TextView detailShoppingCartNumber;
    RelativeLayout two_layout;
    RelativeLayout three_layout;
    RadioGroup radioGroup;
    LinearLayoutForListView wv_detail;
    MoneyText price;
    TextView price_tx;
    MoneyText orgPrice;
    TextView producDesc;
    ImageView detail_more;
    ImageView detail_shopping_cart_img;
    ImageView detail_return_img;

    TextView saleNum;
    TextView productName;
    MyFlowLayout label;
    TextView shopName;
    LevelView level;
    LinearLayout shop_name_tr;
    TextView postAge;
    LinearLayout two;
    TextView lq;
    LinearLayout three;
    MyGridView hotProduct;
    ImageView detailFavoriteShopImg;
    SimpleDraweeView shopIcon;
    TextView shopNum;
    TextView followNum;
    TextView followTv;
    TextView memberNum;
    TextView shuoming;
    TextView shopLevel;
    IdeaViewPager viewPager;
    CirclePageIndicator indicator;
    RadioButton rB1;
    RadioButton rB2;
    RadioButton rB3;

    LabelView shopLabel;

    LabelView activeLabel;

    RelativeLayout yhqLy;

    LinearLayout headerParent;
    LinearLayout header;
    ImageView mineLevelImg;
    LinearLayout mineLevelTvBg;
    TextView manFee;
    TableRow follow;
    TableRow shopIn;
    TableRow activeRow;

    RelativeLayout labelRow;
    TextView detailCoupon1;
    TextView detailCoupon2;
    TextView detailCoupon3;
    LinearLayout detailShopInfo;
    ImageView label_couponMore;
    ImageView detail_active_more;

    ImageView labelMore;
    TextView sell;

    LinearLayout one;

    TextView contryName;

    LinearLayout detailQaLl;

    TextView detail01;

    TextView detail02;

    IdeaScrollView ideaScrollView;

    SimpleDraweeView countryIcon;

    LinearLayout countryLayout;

    MoneyText detailsSellAmount;

    LinearLayout detailsContent;

    PopupWindow popupWindow;

    /**
     * Detail image list taken from child list 1 when it is non-empty; it stays null otherwise.
     */
    private ArrayList<XmlData> Urldata = null;
    /**
     * Created while the activity is constructed, so it posts to the UI thread. ScrollDistanceTask
     * uses it to run DistanceSetupRunnable, which touches views.
     */
    Handler viewandler = new Handler();


    /**
     * Fills the second section with detail images, then asks for products of the same category to
     * fill the third section. The loading dialog is dismissed in both the success and the result
     * callback.
     */
    private void initImageList() {
        //商品图片列表
        if (ProductXmlData.getListData().get(1).getListData().size() > 0) {//有图片细节
            two_layout.setVisibility(View.VISIBLE);
            Urldata = ProductXmlData.getListData().get(1).getListData();
            goodsImageAdapter = new ImagePagerAdapter(this, Urldata);
            wv_detail.setAdapter(goodsImageAdapter);
        } else {
            two_layout.setVisibility(View.GONE);
        }


        final LoadingDialog dialog = CommonUtils.showLoadingDialog(this);
        ProductListRequest requests = new ProductListRequest(ProductListActivity.TYPE.NONE);
        requests.queryProducts(ProductXmlData.getValue("categoryId"), "10", "1", "6");
        requests.setCallback(new BaseRequest.ResponseCallback() {

            @Override
            public void onSuccess(XmlData response) {
                dialog.dismiss();
                ArrayList<XmlData> allDatalist = response.getListData();
                // The related products are the first child list of the response; an empty list
                // hides both the grid and the third section.
                ArrayList<XmlData> hotDatalist = allDatalist.get(0).getListData();
                if (hotDatalist.size() > 0) {
                    HotProductAdapter productAdapter = new HotProductAdapter(mContext, hotDatalist);
                    hotProduct.setVisibility(View.VISIBLE);
                    hotProduct.setAdapter(productAdapter);
                } else {
                    hotProduct.setVisibility(View.GONE);
                }
                three_layout.setVisibility(hotDatalist.size() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onResult(XmlData result, String resultMsg) {
                dialog.dismiss();
                // On the non-success path only the grid is hidden; three_layout keeps whatever
                // visibility it had.
                hotProduct.setVisibility(View.GONE);
            }
        });
    }

    private void initProView() {
        // The banner's height is set to the screen width, so the ad area is square, e.g. 1080 ×
        // 1080 px on a 1080 px wide screen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, JLiShop.getScreenWidth());
        viewPager.setLayoutParams(params);
        viewPager.setFocusable(true);
        String originPrice = ProductXmlData.getValue("orgPrice");
        String productname = ProductXmlData.getValue("name");
        String productdesc = ProductXmlData.getValue("productDesc");
        String postage = ProductXmlData.getValue("postage");
        String saleNums = ProductXmlData.getValue("saleQty");
        String freePostAmt = ProductXmlData.getValue("freePostAmt");

        // The country row is made visible only when areaName is non-empty; otherwise it keeps its
        // layout visibility.
        if (!CommonUtils.isEmpty(ProductXmlData.getValue("areaName"))) {
            countryLayout.setVisibility(View.VISIBLE);
            contryName.setText(ProductXmlData.getValue("areaName") + "品牌");

            countryIcon.setImageURI(ProductXmlData.getValue("areaImg"));
        }

        //广告图片
        viewPager.setAdapter(new AdPageAdapter(ProductXmlData.getListData().get(0).getListData()));

        // The indicator must be attached after the adapter is set so it can read the page count.
        indicator.setViewPager(viewPager);
        indicator.setVisibility(View.VISIBLE);
        indicator.setFillColor(this.getResources().getColor(R.color.red));

        //商品活动
        if(ProductXmlData.getListData().get(3).getListData().size()>0){
            activeRow.setVisibility(View.VISIBLE);
            activeLabel.populate(ProductXmlData.getListData().get(3).getListData(), LabelView.TYPE.ACTIVE, 1);
        }


        String service = ProductXmlData.getValue("service");
        String deliverType = ProductXmlData.getValue("deliverType");
        // The label list always starts with the service_baoshui entry. deliverType "10" adds
        // service_zhiyou, "30" adds service_baoshuican, and any other value adds nothing.
        labelRow.setVisibility(View.VISIBLE);
        ArrayList<XmlData> labelXmlDatas = new ArrayList<>();
        XmlData labelXmlData = new XmlData();
        labelXmlData.setValue("shopLabelName", getString(R.string.service_baoshui));
        labelXmlDatas.add(labelXmlData);
        if (!CommonUtils.isEmpty(deliverType)) {
            if (deliverType.equals("10")) {
                labelXmlData = new XmlData();
                labelXmlData.setValue("shopLabelName", getString(R.string.service_zhiyou));
                labelXmlDatas.add(labelXmlData);
            } else if (deliverType.equals("30")) {
                labelXmlData = new XmlData();
                labelXmlData.setValue("shopLabelName", getString(R.string.service_baoshuican));
                labelXmlDatas.add(labelXmlData);
            }
        }

        // service holds comma-separated codes, each mapped to a name by
        // PayUtils.getServiceTypeName. For example, "1,8" gives two labels, while a value without
        // a comma gives exactly one.
        if (!CommonUtils.isEmpty(ProductXmlData.getValue("service"))) {
            if (service.contains(",")) {
                String[] serviceTypes = service.split(",");
                for (int i = 0; i < serviceTypes.length; i++) {
                    labelXmlData = new XmlData();
                    labelXmlData.setValue("shopLabelName", PayUtils.getServiceTypeName(serviceTypes[i]));
                    labelXmlDatas.add(labelXmlData);
                }
            } else {
                labelXmlData = new XmlData();
                labelXmlData.setValue("shopLabelName", PayUtils.getServiceTypeName(service));
                labelXmlDatas.add(labelXmlData);
            }
        }

        // Labels are interleaved with "|" separator views but none after the last, so three labels
        // produce five views: A | B | C.
        for (int i = 0; i < labelXmlDatas.size(); i++) {
            labelXmlData = labelXmlDatas.get(i);
            TextView tv = new TextView(JLiShop.appContext);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(JLiShop.appContext.getResources().getColor(R.color.text_color_9));
            tv.setText(labelXmlData.getValue("shopLabelName"));
            label.addView(tv);
            if (i + 1 < labelXmlDatas.size()) {
                tv = new TextView(JLiShop.appContext);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setTextColor(JLiShop.appContext.getResources().getColor(R.color.text_color_9));
                tv.setText("|");
                label.addView(tv);
            }
        }


        // The original price is shown, struck through, only when it is non-empty and greater than
        // the current price. For example, price 99 with original price 129 shows it, while an
        // equal or lower original price hides it.
        price.setText(ProductXmlData.getValue("price"));
        if (!CommonUtils.isEmpty(originPrice)) {
            orgPrice.setText(originPrice);
            if (price.getValue() < orgPrice.getValue()) {
                orgPrice.setVisibility(View.VISIBLE);
                orgPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                orgPrice.setVisibility(View.GONE);
            }
        } else {
            orgPrice.setVisibility(View.GONE);
        }


        // Tag images come from child list 2 and are placed after the optional leading label from
        // list 4.
        ArrayList<XmlData> tags = ProductXmlData.getListData().get(2).getListData();

        StringBuffer stringBuffer = new StringBuffer();

        // Only the first entry of child list 4 is used, and its image comes first in the name
        // line.
        if(!CommonUtils.isEmpty(ProductXmlData.getListData().get(4).getListData())&&ProductXmlData.getListData().get(4).getListData().size()>0){
            XmlData xmlData = ProductXmlData.getListData().get(4).getListData().get(0);
            stringBuffer.append("<img src=\"");
            stringBuffer.append(JLiShop.imei + xmlData.getValue("labelImg"));
            stringBuffer.append("\"/>&nbsp;");

        }

        if (tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                stringBuffer.append("<img src=\"");
                stringBuffer.append(JLiShop.imei + tags.get(i).getValue("labelImg"));
                stringBuffer.append("\"/>&nbsp;");
            }
        }

        // The img tags are rendered inline before the product name by HtmlImageGetter, with &nbsp;
        // spacing each image from the next item.
        productName.setText(Html.fromHtml(stringBuffer.toString() + productname,
                new HtmlImageGetter(productName, JLiShop.appContext), null));
        if (CommonUtils.isEmpty(productdesc)) {
            producDesc.setVisibility(View.GONE);
        } else {
            producDesc.setVisibility(View.VISIBLE);
            producDesc.setText(productdesc);
        }
        // An empty sale quantity is shown as "0" rather than blank.
        if (CommonUtils.isEmpty(saleNums)) {
            saleNum.setText("0");
        } else {
            saleNum.setText(saleNums);
        }
    }

    /**
     * Loads the seller's shop by sellerId and fills the shop block. On success it also stores the
     * title and logo in fields. The result callback does nothing, so on that path the shop block
     * keeps its layout defaults.
     */
    private void queryShop() {
        ShopQueryRequest request = new ShopQueryRequest();
        request.queryShop(ProductXmlData.getValue("sellerId"));
        request.setCallback(new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData response) {
                shopTitle = response.getValue("title");
                shopLogo = response.getValue("logo");
                shopName.setText(response.getValue("title"));
                // The shop logo is requested as a 100 × 100 thumbnail URL.
                shopIcon.setImageURI(ImageUrlUtil.buildThumbUrl(shopLogo, 100, 100));
                level.setLevel(response.getValue("greade"));
                shopLevel.setText(response.getValue("greade"));
                shopNum.setText(response.getValue("productQty"));
                followNum.setText(response.getValue("favorite"));
                // The shop id is kept as the view's tag so it can be read back later from
                // shopName.
                shopName.setTag(response.getValue("id"));

                // Shop labels come from the response's first child list; when the response has no
                // child lists, the label view is hidden.
                if (response.getListData().size() <= 0) {
                    shopLabel.setVisibility(View.GONE);
                } else {
                    shopLabel.populate(response.getListData().get(0).getListData(), LabelView.TYPE.SHOP_LABEL, 4);
                }


                String fullAmt = response.getValue("fullReductionAmt");
                // An empty or negative fullReductionAmt shows plain "按重计算". Zero shows "免运费". A
                // positive amount goes through CommonUtils.formatFenToYuan, has ".00" removed, and
                // is placed inside the free-shipping threshold text.
                if (!CommonUtils.isEmpty(fullAmt) && Integer.valueOf(fullAmt) >= 0) {
                    if (Integer.valueOf(fullAmt) != 0) {
                        postAge.setText("按重计算(满" + CommonUtils.formatFenToYuan(fullAmt)
                                .replace(".00", "") + "元免运费)");
                    } else {
                        postAge.setText("免运费");
                    }

                } else {
                    postAge.setText("按重计算");
                }

            }


            @Override
            public void onResult(XmlData result, String resultMsg) {

            }
        });
    }


    @Override
    protected int requestContentLayout() {
        return R.layout.product_details_layout;
    }

    /**
     * Order matters here. Views are bound before any field is touched, and the data is read before
     * the fill methods use it. The tabs are disabled before the delayed offset setup re-enables
     * them.
     */
    @Override
    protected void createViews() {

        ButterKnife.bind(this);

        qiu.niorgai.a_2.a(this);

        // The same XmlData is stored in both the static field and dataHolder.
        ProductXmlData = dataHolder = (XmlData) intent.getSerializableExtra(DATA_KEY);

        // Tabs stay unclickable until DistanceSetupRunnable has set the offsets, attached
        // onRBcheckListener and enabled them.
        rB1.setClickable(false);
        rB2.setClickable(false);
        rB3.setClickable(false);


        // The offset passed to the scroll view is the header height minus the top of the visible
        // display frame, e.g. 200 - 72 = 128 px, read once the header is laid out.
        headerParent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                ideaScrollView.setViewPager(viewPager, headerParent.getHeight() - rect.top);
            }
        });

        // The tab bar starts fully transparent and is faded in by onHeaderAlphaChanged as the page
        // scrolls.
        radioGroup.setAlpha(0);

        // The first tab is checked up front so the indicator matches the top section before any
        // scrolling.
        rB1.setChecked(true);
        initProView();
        queryShop();
        initImageList();

        setideaScrollView();

    }

    /**
     * Shows a loading dialog and starts a background thread. That thread sleeps two seconds and
     * then posts DistanceSetupRunnable, which dismisses this dialog and sets the offsets. The
     * method also registers the header color listener and the section indicator listener on the
     * scroll view.
     */
    private void setideaScrollView() {

        LoadingDialog load = CommonUtils.showLoadingDialog(this);

        // Shared with ScrollDistanceTask and filled on the UI thread by DistanceSetupRunnable.
        final ArrayList distance = new ArrayList();

        new Thread(new ScrollDistanceTask(this, load, distance)).start();

        ideaScrollView.setOnScrollChangedColorListener(new IdeaScrollView.ScrollColorListener() {


            @Override
            public void onTransparentHeader(float v) {
                // The transparent header uses the plain icon set; onOpaqueHeader swaps in the "02"
                // variants.
                detail_return_img.setImageResource(R.drawable.details_return);
                detail_shopping_cart_img.setImageResource(R.drawable.details_gouwuche);
                detail_more.setImageResource(R.drawable.details_dian);
            }

            @Override
            public void onHeaderAlphaChanged(float v) {

                // Alpha above 0.9 is snapped to 1 so the header reaches full opacity. For example,
                // 0.95 becomes 1, giving alpha 255, while 0.5 stays and gives 127.
                v = v > 0.9f ? 1f : v;

                int color = getAlphaColor(v);

                header.setBackgroundDrawable(new ColorDrawable(color));

                radioGroup.setAlpha(v);
                setRadioButtonTextColor();
            }

            @Override
            public void onOpaqueHeader(float v) {
                detail_return_img.setImageResource(R.drawable.details_return02);
                detail_shopping_cart_img.setImageResource(R.drawable.details_gouwuche02);
                detail_more.setImageResource(R.drawable.details_dian02);
            }
        });

        ideaScrollView.setOnSelectedIndicateChangedListener(new IdeaScrollView.IndicateChangedListener() {
            @Override
            public void onSelectedIndicateChanged(int i) {
                ((RadioButton) (radioGroup.getChildAt(i))).setChecked(true);
                for (int j = 0; j < radioGroup.getChildCount(); j++) {
                    RadioButton button = (RadioButton) radioGroup.getChildAt(j);
                    button.setTextColor(button.isChecked() ? getRadioCheckedAlphaColor() : getRadioAlphaColor());
                }
            }
        });
    }

    /**
     * Produces white with alpha 255 × alpha, truncated: 0.5 gives 127, and 1 gives 255.
     */
    public int getAlphaColor(float alpha) {
        return Color.argb((int) (255 * alpha), 255, 255, 255);
    }

    /**
     * Opaque black, used for unchecked tab text.
     */
    public int getRadioAlphaColor() {
        return Color.argb(255, 0, 0, 0);
    }


    /**
     * Opaque red (239, 91, 93), used for checked tab text.
     */
    public int getRadioCheckedAlphaColor() {
        return Color.argb(255, 239, 91, 93);
    }

    /**
     * Recolors every tab from its checked state so the colors stay right while the header fades.
     */
    public void setRadioButtonTextColor() {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton button = (RadioButton) radioGroup.getChildAt(i);
            button.setTextColor(button.isChecked() ? getRadioCheckedAlphaColor() : getRadioAlphaColor());
        }
    }

    /**
     * Only two ids are handled. The server row opens the service sheet. The return button deletes
     * ImagePagerAdapter.cachedFile when one exists and then finishes the activity.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.detail_server_more: {
                showServerSheet(ProductXmlData.getValue("service"));
                break;
            }
            case R.id.detail_return_img: {
                if (ImagePagerAdapter.cachedFile != null) {
                    ImagePagerAdapter.cachedFile.delete();
                }
                finish();
            }
        }
    }

    /**
     * Created in initImageList only when detail images exist.
     */
    private ImagePagerAdapter goodsImageAdapter;

    /**
     * Set from the shop query response on success; null until then.
     */
    private String shopLogo;
    private String shopTitle;
    private String shopUserRole;

    /**
     * Builds the service sheet with rows made visible by deliverType and the service codes; the
     * remaining rows keep their layout visibility.
     */
    private void showServerSheet(String service) {
        // Touching outside does not close the sheet; the OK row dismisses it.
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(mContext).inflate(R.layout.server_show, null);

        RelativeLayout server_baoshui = (RelativeLayout) view.findViewById(R.id.server_baoshui);
        RelativeLayout server_zhiyou = (RelativeLayout) view.findViewById(R.id.server_zhiyou);
        RelativeLayout server_baoshuican = (RelativeLayout) view.findViewById(R.id.server_baoshuican);
        RelativeLayout server_zhengpin = (RelativeLayout) view.findViewById(R.id.server_zhengpin);
        RelativeLayout server_jia = (RelativeLayout) view.findViewById(R.id.server_jia);
        RelativeLayout server_qitian = (RelativeLayout) view.findViewById(R.id.server_qitian);
        String deliverType = ProductXmlData.getValue("deliverType");
        if (!CommonUtils.isEmpty(deliverType)) {
            if (deliverType.equals("10")) {
                server_zhiyou.setVisibility(View.VISIBLE);
            } else if (deliverType.equals("30")) {
                server_baoshuican.setVisibility(View.VISIBLE);
            }
        }

        if (!CommonUtils.isEmpty(service)) {
            // The codes are matched with contains on the raw string. For example, service "2,8"
            // reveals server_jia and server_qitian.
            if (service.contains("1")) {
                server_zhengpin.setVisibility(View.VISIBLE);
            }

            if (service.contains("2")) {
                server_jia.setVisibility(View.VISIBLE);
            }

            if (service.contains("8")) {
                server_qitian.setVisibility(View.VISIBLE);
            }
        }

        view.findViewById(R.id.server_ok).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Resets all three tab texts to black, highlights the clicked tab, and then sets the header
     * and scroll position for that section. The first tab restores the transparent header and
     * scrolls to 0. The second and third tabs make the header opaque and scroll to the same
     * cumulative offsets DistanceSetupRunnable computes.
     */
    View.OnClickListener onRBcheckListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            rB1.setTextColor(getRadioAlphaColor());
            rB2.setTextColor(getRadioAlphaColor());
            rB3.setTextColor(getRadioAlphaColor());
            if (v.getId() == rB1.getId()) {
                rB1.setTextColor(getRadioCheckedAlphaColor());
                detail_return_img.setImageResource(R.drawable.details_return);
                detail_shopping_cart_img.setImageResource(R.drawable.details_gouwuche);
                detail_more.setImageResource(R.drawable.details_dian);
                int color = getAlphaColor(0);
                // Alpha 0 makes the header background fully transparent, matching the unscrolled
                // state.
                header.setBackgroundDrawable(new ColorDrawable(color));
                radioGroup.setAlpha(0);
                ideaScrollView.scrollTo(0, 0);
            }

            if (v.getId() == rB2.getId()) {
                rB2.setTextColor(getRadioCheckedAlphaColor());

                detail_return_img.setImageResource(R.drawable.details_return02);
                detail_shopping_cart_img.setImageResource(R.drawable.details_gouwuche02);
                detail_more.setImageResource(R.drawable.details_dian02);

                int color = getAlphaColor(1);
                header.setBackgroundDrawable(new ColorDrawable(color));
                radioGroup.setAlpha(1);
                // With one 800 px tall, this scrolls to y = 800, the top of the second section.
                ideaScrollView.scrollTo(0, one.getHeight());

            }

            if (v.getId() == rB3.getId()) {
                rB3.setTextColor(getRadioCheckedAlphaColor());

                detail_return_img.setImageResource(R.drawable.details_return02);
                detail_shopping_cart_img.setImageResource(R.drawable.details_gouwuche02);
                detail_more.setImageResource(R.drawable.details_dian02);

                int color = getAlphaColor(1);
                header.setBackgroundDrawable(new ColorDrawable(color));

                radioGroup.setAlpha(1);
                // With one 800 px and two 1200 px tall, this scrolls to y = 2000, the top of the
                // third section.
                ideaScrollView.scrollTo(0, one.getHeight() + two.getHeight());

            }

        }
    };
}
