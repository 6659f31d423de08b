/*
 * Shows a product detail screen built from an XmlData record passed in the launching intent.
 * createViews stores that record in the static ProductXmlData, then initProView, queryShop and
 * initImageList read it to fill the picture pager, price, labels, shop block, detail images and
 * hot-product grid. Two of these steps make network requests whose callbacks fill views later.
 * setideaScrollView wires IdeaScrollView so that scrolling fades the header in and switches the
 * three section radio buttons. Tapping a button scrolls to the offsets of the sections "one" and
 * "two", which are measured two seconds after start-up. Until then the buttons stay unclickable.
 */
package jy.jlishop.manage.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import jy.jlishop.manage.R;
import jy.jlishop.manage.adapter.AdPageAdapter;
import jy.jlishop.manage.adapter.GoodsImageAdapter;
import jy.jlishop.manage.adapter.HotProductAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ProductListRequest;
import jy.jlishop.manage.net.request.ShopRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.tools.HtmlImageGetter;
import jy.jlishop.manage.tools.ImageUrlUtil;
import jy.jlishop.manage.tools.LabelUtils;
import jy.jlishop.manage.tools.ThrottleClickListener;
import jy.jlishop.manage.views.CenterDialog;
import jy.jlishop.manage.views.IdeaScrollView;
import jy.jlishop.manage.views.IdeaViewPager;
import jy.jlishop.manage.views.LabelView;
import jy.jlishop.manage.views.LevelView;
import jy.jlishop.manage.views.LinearLayoutForListView;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.MoneyText;
import jy.jlishop.manage.views.MyFlowLayout;

/**
 * Screen layout comes from requestContentLayout, and BaseActivity calls createViews and routes
 * clicks registered through setClickListener to viewClick.
 */
public class ProductDetailsNewActivity extends BaseActivity {

    private LinearLayout header;

    public ImageView detail_return_img;

    public ImageView detail_shopping_cart_img;

    public ImageView detail_more;

    /**
     * Created with the activity, so this Handler is bound to the main looper; runnables posted to
     * it from the worker thread in setideaScrollView run on the UI thread.
     */
    private Handler viewandler = new Handler();

    private RadioGroup radioGroup;

    private RadioButton rB1, rB2, rB3;

    private IdeaScrollView ideaScrollView;

    private IdeaViewPager viewPager;

    private LinearLayout headerParent;
    /**
     * Intent extra key under which the launching code must put the product XmlData; createViews
     * reads it with getSerializableExtra.
     */
    public static final String DATA_KEY = "data";

    /*
     * View
     */

    ViewPager picturesPager;
    CirclePageIndicator indicator;
    /**
     * 邮费
     */
    TextView postAge;
    /**
     * 免运费额
     */
    TextView manFee;
    /**
     * 国别
     */
    LinearLayout countryLayout;

    TextView contryName;

    SimpleDraweeView countryIcon;

    TextView price_tx;
    /**
     * 价格
     */
    MoneyText price;

    /**
     * 原价
     */
    MoneyText orgPrice;
    /**
     * 品名
     */
    TextView productName;
    /**
     * 详情
     */
    TextView producDesc;
    /**
     * 销量
     */
    TextView saleNum;

    /**
     * 活动
     */
    TableRow activeRow;
    /**
     * 活动标签
     */
    LabelView activeLabel;
    /**
     * 更多活动
     */
    ImageView detail_active_more;

    /**
     * 店铺logo
     */
    SimpleDraweeView shopIcon;
    /**
     * 店铺名称
     */
    TextView shopName;
    TextView shopLevel;
    /**
     * 店铺等级
     */
    LevelView level;
    /**
     * 店铺标签
     */
    LabelView shopLabel;
    /**
     * 商品数量
     */
    TextView shopNum;
    /**
     * 零售会员
     */
    TextView memberNum;
    /**
     * 关注人数
     */
    TextView followNum;
    /**
     * 关注店铺
     */

    TextView followTv;

    /**
     * Both rows are registered for clicks in initProView together with shop_name_tr and
     * label_couponMore.
     */
    TableRow shopIn, follow;

    /**
     * Filled from the shop response in queryShop; they stay null until that request succeeds.
     */
    String shopTitle;
    String shopLogo;
    String shopUserRole;

    /**
     * 服务标签
     */
    RelativeLayout labelRow;
    /**
     * 服务
     */
    MyFlowLayout label;
    /**
     * 更多标签
     */
    ImageView labelMore;

    /**
     * 更多优惠券
     */
    ImageView label_couponMore;

    LinearLayout shop_name_tr;

    /**
     * 商品详情
     */
    public LinearLayoutForListView wv_detail;

    /**
     * Feeds wv_detail with the product's detail image list (sub-list 1 of ProductXmlData).
     */
    GoodsImageAdapter goodsImageAdapter;

    /**
     * Static, so it holds the record of the last detail screen created in the process. Its
     * sub-lists are read by index: 0 pager pictures, 1 detail images, 2 title labels, 3 activity
     * labels, 4 corner label.
     */
    public static XmlData ProductXmlData;
    private RelativeLayout two_layout;
    private RelativeLayout three_layout;
    private GridView hotProduct;

    TextView tv_goods_config;
    TextView tv_goods_detail;

    PopupWindow popupWindow;
    /**
     * Section containers whose heights set the scroll offsets of the second and third radio
     * buttons.
     */
    View one, two;

    /**
     * Order matters: ProductXmlData must be set before initProView, queryShop and initImageList,
     * because each of them reads it at once.
     */
    @Override
    protected void createViews() {
        qiu.niorgai.a_2.a(this);
        dataHolder = (XmlData) intent.getSerializableExtra(DATA_KEY);

        // A null extra would make the later getValue and getListData calls throw, so the record is
        // a precondition of the screen.
        ProductXmlData = dataHolder;
        header = (LinearLayout) findViewById(R.id.header);
        headerParent = (LinearLayout) findViewById(R.id.headerParent);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        rB1 = (RadioButton) findViewById(R.id.rb01);
        rB2 = (RadioButton) findViewById(R.id.rb02);
        rB3 = (RadioButton) findViewById(R.id.rb03);
        // The buttons stay unclickable until setideaScrollView has measured the section offsets
        // and attached onRBcheckListener.
        rB1.setClickable(false);
        rB2.setClickable(false);
        rB3.setClickable(false);
        ideaScrollView = (IdeaScrollView) findViewById(R.id.ideaScrollView);
        viewPager = (IdeaViewPager) findViewById(R.id.viewPager);
        detail_return_img = this.getViewById(detail_return_img, R.id.detail_return_img);
        detail_shopping_cart_img = this.getViewById(detail_shopping_cart_img, R.id.detail_shopping_cart_img);
        detail_more = this.getViewById(detail_more, R.id.detail_more);
        setClickListener(detail_return_img, detail_more,
                detail_shopping_cart_img);
        one = findViewById(R.id.one);
        two = findViewById(R.id.two);
        //头布局高度
        headerParent.post(new Runnable() {
            @Override
            public void run() {
                Rect outRect1 = new Rect();
                getWindow().getDecorView()
                        .getWindowVisibleDisplayFrame(outRect1);
                // Runs after layout via post so getHeight is non-zero; subtracting the visible
                // frame's top removes the status bar band. Example: a 200 px headerParent with a
                // 60 px top inset gives 140.
                int headerHeight = headerParent.getHeight() - outRect1.top;
                ideaScrollView.setViewPager(viewPager, headerHeight);
            }
        });
        // Starts with the section tabs fully transparent; they fade in through
        // onScrollColorChanged as the page scrolls.
        radioGroup.setAlpha(0);
        rB1.setChecked(true);
        initProView();
        queryShop();
        initImageList();
        setideaScrollView();
    }

    /**
     * Sets up three things: the delayed offset measurement, the header fade listener, and the
     * listener that syncs the checked tab with the scroll position.
     */
    private void setideaScrollView() {
        final LoadingDialog loadingDialog = CommonUtils.showLoading();
        final ArrayList<Integer> distances = new ArrayList<Integer>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits two seconds on a worker thread so the sections can lay out, then posts
                    // back to the UI thread through viewandler; the loading dialog stays up until
                    // that post runs.
                    Thread.sleep(2000);
                    viewandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            // Offsets are cumulative: 0 for the first tab, one's height for the
                            // second, one+two for the third. Example: heights 800 and 1200 give 0,
                            // 800, 2000.
                            distances.add(0);
                            distances.add(one.getHeight());
                            distances.add(one.getHeight() + two
                                    .getHeight());
                            ideaScrollView.setArrayDistance(distances);
                            // Listeners are attached only after the distances exist, so a tap can
                            // never scroll to an offset taken before layout.
                            rB1.setOnClickListener(onRBcheckListener);
                            rB2.setOnClickListener(onRBcheckListener);
                            rB3.setOnClickListener(onRBcheckListener);
                            rB1.setClickable(true);
                            rB2.setClickable(true);
                            rB3.setClickable(true);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();

        ideaScrollView.setOnScrollChangedColorListener(new IdeaScrollView.OnScrollColorListener() {
            @Override
            public void onScrollColorChanged(float alpha) {
                // Snaps alpha to full once past 0.9. Example: 0.95 becomes 1 and getAlphaColor(1)
                // gives an opaque white header; 0.5 gives alpha byte 127.
                alpha = alpha > 0.9F ? 1 : alpha;
                header.setBackgroundDrawable(
                        new ColorDrawable(getAlphaColor(alpha)));
                radioGroup.setAlpha(
                        (alpha > 0.9F ? 1 : alpha));

                //设置RadioButton文字颜色
                setRadioButtonTextColor();
            }

            // Called while the scroll is still within the top area; restores the first set of
            // header icons.
            @Override
            public void onScrollColorNormal(float alpha) {
                //未过的时候图标状态
                detail_return_img.setImageResource(R.drawable.details_return);
                detail_shopping_cart_img
                        .setImageResource(R.drawable.details_gouwuche);
                detail_more.setImageResource(R.drawable.details_dian);
            }

            // Called once the scroll passes the top area; swaps in the "02" icon variants, the
            // same ones onRBcheckListener uses for the second and third tabs.
            @Override
            public void onScrollColorChecked(float alpha) {
                //过了后的图标状态
                detail_return_img
                        .setImageResource(R.drawable.details_return02);
                detail_shopping_cart_img
                        .setImageResource(R.drawable.details_gouwuche02);
                detail_more.setImageResource(R.drawable.details_dian02);

            }
        });

        // position indexes radioGroup children directly, so it must stay within 0..2 to match the
        // three buttons and the three entries in distances.
        ideaScrollView.setOnSelectedIndicateChangedListener(new IdeaScrollView.OnSelectedIndicateChangedListener() {
            @Override
            public void onSelectedIndicateChanged(int position) {
                RadioButton currentButton = (RadioButton) radioGroup
                        .getChildAt(position);
                currentButton.setChecked(true);
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
                    rb.setTextColor(
                            rb.isChecked() ? getRadioCheckedAlphaColor() :
                                    getRadioAlphaColor());
                }
            }
        });
    }

    /**
     * Maps a 0..1 fraction to white with that opacity; values above 1 would push the alpha byte
     * past 255.
     */
    public int getAlphaColor(float f) {
        return Color.argb((int) (255f * f), 255, 255, 255);
    }

    /**
     * Opaque text color for the checked tab; getRadioAlphaColor is opaque black for the others.
     */
    public int getRadioCheckedAlphaColor() {
        return Color.argb(255, 239, 91, 93);
    }

    public int getRadioAlphaColor() {
        return Color.argb(255, 0, 0, 0);
    }


    @Override
    protected int requestContentLayout() {
        return R.layout.product_details_layout;
    }

    /**
     * Handles the three tab buttons after setideaScrollView attaches it. All texts are reset
     * first, then only the tapped button is highlighted.
     */
    View.OnClickListener onRBcheckListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            rB1.setTextColor(getRadioAlphaColor());
            rB2.setTextColor(getRadioAlphaColor());
            rB3.setTextColor(getRadioAlphaColor());
            // The first tab returns the header to its transparent state with the normal icons and
            // scrolls to the top.
            if (v.getId() == rB1.getId()) {
                rB1.setTextColor(getRadioCheckedAlphaColor());
                detail_return_img.setImageResource(R.drawable.details_return);
                detail_shopping_cart_img
                        .setImageResource(R.drawable.details_gouwuche);
                detail_more.setImageResource(R.drawable.details_dian);
                int alphaColor = getAlphaColor(0);
                header.setBackgroundDrawable(new ColorDrawable(alphaColor));
                radioGroup.setAlpha(0);

                ideaScrollView.scrollTo(0, 0);
            }
            // The second tab forces the opaque header and "02" icons, then scrolls to the first
            // section's height, the same offset stored in distances.
            if (v.getId() == rB2.getId()) {
                rB2.setTextColor(getRadioCheckedAlphaColor());
                detail_return_img
                        .setImageResource(R.drawable.details_return02);
                detail_shopping_cart_img
                        .setImageResource(R.drawable.details_gouwuche02);
                detail_more.setImageResource(R.drawable.details_dian02);
                int alphaColor = getAlphaColor(1);
                header.setBackgroundDrawable(new ColorDrawable(alphaColor));
                radioGroup.setAlpha(1);

                ideaScrollView.scrollTo(0, one.getHeight());
            }
            // The third tab scrolls past both measured sections; it reads the heights now rather
            // than the stored distances.
            if (v.getId() == rB3.getId()) {
                rB3.setTextColor(getRadioCheckedAlphaColor());
                detail_return_img
                        .setImageResource(R.drawable.details_return02);
                detail_shopping_cart_img
                        .setImageResource(R.drawable.details_gouwuche02);
                detail_more.setImageResource(R.drawable.details_dian02);
                int alphaColor = getAlphaColor(1);
                header.setBackgroundDrawable(new ColorDrawable(alphaColor));
                radioGroup.setAlpha(1);

                ideaScrollView.scrollTo(0, one.getHeight() + two.getHeight());
            }

        }
    };

    /**
     * Recolors every radioGroup child from its checked state; it is called on each scroll color
     * change.
     */
    public void setRadioButtonTextColor() {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton rbButton = (RadioButton) radioGroup.getChildAt(i);
            rbButton.setTextColor(rbButton.isChecked() ?
                    getRadioCheckedAlphaColor() :
                    getRadioAlphaColor());
        }
    }

    /**
     * 初始化商品详情图片和热卖商品
     */

    private ArrayList<XmlData> Urldata = null;

    /**
     * Shows the detail-image section only when sub-list 1 has entries, then requests hot products
     * of the same category to fill the grid below.
     */
    private void initImageList() {
        two_layout = this.getViewById(two_layout, R.id.two_layout);
        wv_detail = this.getViewById(wv_detail, R.id.wv_detail);
        if (ProductXmlData.getListData().get(1).getListData().size() > 0) {
            two_layout.setVisibility(View.VISIBLE);
            Urldata = ProductXmlData.getListData().get(1).getListData();
            goodsImageAdapter = new GoodsImageAdapter(this, Urldata);
            wv_detail.setAdapter(goodsImageAdapter);
        } else {
            two_layout.setVisibility(View.GONE);
        }
        hotProduct = this.getViewById(hotProduct, R.id.detail_detail_list);
        three_layout = this.getViewById(three_layout, R.id.three_layout);
        final LoadingDialog loadingDialog = CommonUtils.showLoading();
        // Sends the product's categoryId and the fixed arguments "10", "1", "6"; the result
        // arrives asynchronously in the callback set next.
        ProductListRequest request = new ProductListRequest(ProductListActivity.TYPE.NONE);
        request.fetchProducts(ProductXmlData.getValue("categoryId"),
                "10",
                "1",
                "6");
        request.setCallback(new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData result) {
                loadingDialog.dismiss();
                // Products are read from the first sub-list of the response; when it is empty,
                // both the grid and its section are hidden.
                ArrayList<XmlData> datas = result.getListData().get(0)
                        .getListData();
                if (datas.size() > 0) {
                    HotProductAdapter adpter = new HotProductAdapter(mContext, datas);
                    hotProduct.setVisibility(View.VISIBLE);
                    hotProduct.setAdapter(adpter);
                    three_layout.setVisibility(View.VISIBLE);
                } else {
                    hotProduct.setVisibility(View.GONE);
                    three_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(XmlData result, String errorMsg) {
                // On failure only the grid is hidden; the dialog is dismissed on both paths so it
                // never stays open.
                loadingDialog.dismiss();
                hotProduct.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds every product view, then fills it from ProductXmlData; all values are read at once,
     * with no request.
     */
    private void initProView() {
        picturesPager = this.getViewById(picturesPager, R.id.viewPager);
        // Makes the picture pager square: full width, with height equal to the screen width.
        picturesPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                JLiShop.getScreenWidth()));
        indicator = this.getViewById(indicator,
                R.id.details_pictures_viewpager_indicator);
        picturesPager.setFocusable(true);
        postAge = this.getViewById(postAge, R.id.detail_postage);
        manFee = this.getViewById(manFee, R.id.detail_postage_baoyou);
        countryLayout = this.getViewById(countryLayout, R.id.detail_country);
        contryName = this.getViewById(contryName, R.id.country_name);
        countryIcon = this.getViewById(countryIcon, R.id.country_icon);
        price_tx = this.getViewById(price_tx, R.id.price_tx);
        price = this.getViewById(price, R.id.details_product_amount);
        orgPrice = this.getViewById(orgPrice,
                R.id.details_product_amount_original);
        productName = this.getViewById(productName,
                R.id.details_product_name);
        producDesc = this.getViewById(producDesc,
                R.id.details_product_detail_tv);
        saleNum = this.getViewById(saleNum, R.id.details_sale_num);

        detail_active_more = this.getViewById(detail_active_more,
                R.id.detail_active_more);

        shopIcon = this.getViewById(shopIcon, R.id.detail_shop_icon);
        shopName = this.getViewById(shopName, R.id.detail_shop_name);//店铺名称
        shopLevel = this.getViewById(shopLevel, R.id.shop_level_tv);//店铺等级
        level = this.getViewById(level, R.id.detail_shop_level);
        shopLabel = this.getViewById(shopLabel, R.id.detail_shop_label);//店铺标签
        shopNum = this.getViewById(shopNum, R.id.detail_shop_product_num);
        memberNum = this.getViewById(memberNum,
                R.id.detail_shop_retail_menber);
        followNum = this.getViewById(followNum, R.id.detail_shop_follow_num);
        shop_name_tr = this.getViewById(shop_name_tr, R.id.shop_name_tr);
        follow = this.getViewById(follow, R.id.detail_favorite_shop);
        shopIn = this.getViewById(shopIn, R.id.detail_in_shop);
        followTv = this.getViewById(followTv, R.id.detail_favorite_shop_tv);
        label_couponMore = this
                .getViewById(label_couponMore, R.id.detail_coupon_more);

        setClickListener(follow, shopIn, shop_name_tr,
                label_couponMore);

        // These locals shadow the view fields of the same name, so the views below are reached
        // through this.postAge, this.manFee and so on.
        String orgPrice = ProductXmlData
                .getValue("orgPrice");
        String productTitle = ProductXmlData
                .getValue("name");
        String productDesc = ProductXmlData
                .getValue("productDesc");

        String postAge = ProductXmlData.getValue("postage");
        String saleNum = ProductXmlData.getValue("saleQty");
        String manFee = ProductXmlData.getValue("freePostAmt");

        String areaName = ProductXmlData.getValue("areaName");
        String areaImg = ProductXmlData.getValue("areaImg");

        // The country row only becomes visible when areaName is set; the view's default visibility
        // applies otherwise.
        if (!CommonUtils.isEmpty((Object) areaName)) {
            countryLayout.setVisibility(View.VISIBLE);
            contryName.setText(areaName + "品牌");
            countryIcon.setImageURI(areaImg);
        }

        //邮费
        if (!CommonUtils.isEmpty((Object) postAge)
                && Integer.valueOf(postAge) > 0) {
            // postage must be integer text when present, since Integer.valueOf throws on anything
            // else. A positive value shows the formatted amount with ".00" stripped; empty or zero
            // shows the free-postage text.
            this.postAge.setText(" " + CommonUtils.formatYuanText(postAge).replace(".00", "") + "元");
        } else {
            this.postAge.setText("免运费");
        }

        // Unlike postage, zero still passes here and shows the threshold text; only an empty value
        // hides the view.
        if (!CommonUtils.isEmpty((Object) manFee)
                && Integer.valueOf(manFee) >= 0) {
            this.manFee.setText("(满" + CommonUtils.formatYuanText(manFee).replace(".00", "") + "元免运费)");
        } else {
            this.manFee.setVisibility(View.GONE);
        }

        // Sub-list 0 holds the pager pictures; the indicator is attached after the adapter so it
        // sees the page count.
        picturesPager.setAdapter(
                new AdPageAdapter(ProductXmlData.getListData().get(0)
                        .getListData()));
        indicator.setViewPager(picturesPager);
        indicator.setVisibility(View.VISIBLE);
        indicator.setFillColor(getResources().getColor(R.color.red));


        // The activity row and label are only looked up and shown when sub-list 3 has entries.
        if (ProductXmlData.getListData().get(3)
                .getListData().size() > 0) {
            activeRow = this.getViewById(activeRow, R.id.detail_active_tr);
            activeRow.setVisibility(View.VISIBLE);
            activeLabel = this.getViewById(activeLabel,
                    R.id.detail_active_label);
            activeLabel.setLabelData(
                    ProductXmlData.getListData().get(3)
                            .getListData(), LabelView.TYPE.ACTIVE,
                    1);
        }

        String serviceData = ProductXmlData.getValue("service");
        String deliverType = ProductXmlData.getValue("deliverType");

        // The service row is always shown, because the label list below always starts with one
        // entry.
        labelRow = this.getViewById(labelRow, R.id.detail_server_tr);
        labelRow.setVisibility(View.VISIBLE);
        label = this.getViewById(label, R.id.detail_server);
        labelMore = this.getViewById(labelMore, R.id.detail_server_more);
        setClickListener(labelMore);
        ArrayList<XmlData> XmlDatas = new ArrayList<>();// 标签数据
        // One XmlData object is reused as a variable, but a new instance is made before each add,
        // so every list entry is separate.
        XmlData bshpUrl = new XmlData();
        bshpUrl.setValue("shopLabelName", getString(R.string.service_baoshui));
        XmlDatas.add(bshpUrl);
        //配送方式
        if (!CommonUtils.isEmpty((Object) deliverType)) {
            // Only deliverType "10" or "30" adds a second label; any other value adds nothing.
            if (deliverType.equals("10")) {
                bshpUrl = new XmlData();
                bshpUrl.setValue("shopLabelName",
                        getString(R.string.service_zhiyou));
                XmlDatas.add(bshpUrl);
            } else if (deliverType.equals("30")) {
                bshpUrl = new XmlData();
                bshpUrl.setValue("shopLabelName", getString(R.string.service_baoshuican));
                XmlDatas.add(bshpUrl);
            }
        }
        //服务
        if (!CommonUtils.isEmpty((Object) ProductXmlData.getValue("service"))) {
            // service is a comma-separated list of codes; each code becomes a label through
            // LabelUtils.getServiceTypeName.
            String[] serList = serviceData.split(",");
            for (String s : serList) {
                bshpUrl = new XmlData();
                bshpUrl.setValue("shopLabelName", LabelUtils.getServiceTypeName(s));
                XmlDatas.add(bshpUrl);
            }
        }

        // Each label becomes a TextView in the flow layout, with a "|" separator only between
        // items. Example: three labels produce five views: A | B | C.
        for (int i = 0; i < XmlDatas.size(); i++) {
            XmlData data = XmlDatas.get(i);
            TextView tv = new TextView(JLiShop.appContext);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(JLiShop.appContext.getResources().getColor(R.color.text_color_9));
            tv.setText(data.getValue("shopLabelName"));
            label.addView(tv);
            if (i + 1 < XmlDatas.size()) {
                tv = new TextView(JLiShop.appContext);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setTextColor(JLiShop.appContext.getResources().getColor(R.color.text_color_9));
                tv.setText("|");
                label.addView(tv);
            }
        }

        this.price.setText(ProductXmlData.getValue("price"));

        // The original price is shown struck through only when MoneyText reports the current price
        // as lower; an equal or higher original price stays hidden.
        if (CommonUtils.isEmpty((Object) orgPrice)) {
            this.orgPrice.setVisibility(View.GONE);
        } else {
            this.orgPrice.setText(orgPrice);
            if (this.price.getValue() < this.orgPrice.getValue()) {
                this.orgPrice.setVisibility(View.VISIBLE);
                //设置中间横线,抗锯齿
                this.orgPrice.getPaint()
                        .setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                                | Paint.ANTI_ALIAS_FLAG);
            } else {
                this.orgPrice.setVisibility(View.GONE);
            }
        }
        // Builds an HTML prefix of inline images for the title: first the corner label from
        // sub-list 4 if any, then one image per entry of sub-list 2, each followed by a
        // non-breaking space.
        ArrayList<XmlData> xmlDatas = ProductXmlData.getListData().get(2).getListData();
        StringBuffer titleBuilder = new StringBuffer();
        //展示角标
        if (!CommonUtils.isEmpty(ProductXmlData.getListData().get(4).getListData()) && ProductXmlData.getListData().get(4).getListData().size() > 0) {
            // Only the first corner label is used, even if sub-list 4 holds more.
            XmlData xml = ProductXmlData.getListData().get(4).getListData().get(0);
            titleBuilder.append("<img src=\"");
            titleBuilder.append(JLiShop.mobileNumber + xml.getValue("labelImg"));
            titleBuilder.append("\"/>&nbsp;");
        }
        if (xmlDatas.size() > 0) {
            for (int i = 0; i < xmlDatas.size(); i++) {
                titleBuilder.append("<img src=\"");
                titleBuilder.append(JLiShop.mobileNumber + xmlDatas.get(i).getValue("labelImg"));
                titleBuilder.append("\"/>&nbsp;");
            }
        }
        // HtmlImageGetter resolves the img sources built above for display inside productName.
        this.productName.setText(Html.fromHtml(titleBuilder.toString() + productTitle, new HtmlImageGetter
                (this.productName, JLiShop.appContext), null));
        if (CommonUtils.isEmpty((Object) productDesc)) {
            this.producDesc.setVisibility(View.GONE);
        } else {
            this.producDesc.setVisibility(View.VISIBLE);
            this.producDesc.setText(productDesc);
        }
        // An empty sales quantity is shown as "0" instead of hiding the view.
        if (CommonUtils.isEmpty((Object) saleNum)) {
            this.saleNum.setText("0");
        } else {
            this.saleNum.setText(saleNum);
        }
        setClickListener(detail_active_more);
    }

    /**
     * 显示服务信息
     */
    private void showServerSheet(String serv) {
        // Builds the service dialog and shows only the rows that match the product's deliverType
        // and service codes.
        final CenterDialog dialog = new CenterDialog(mContext);
        dialog.setCanceledOnTouchOutside(false);
        View dialogview = LayoutInflater.from(mContext).inflate(R.layout.server_show, null);
        RelativeLayout baoshui = (RelativeLayout) dialogview.findViewById(R.id.server_baoshui);
        RelativeLayout zhiyou = (RelativeLayout) dialogview.findViewById(R.id.server_zhiyou);
        RelativeLayout baoshuican = (RelativeLayout) dialogview.findViewById(R.id.server_baoshuican);
        RelativeLayout zhengpin = (RelativeLayout) dialogview.findViewById(R.id.server_zhengpin);
        RelativeLayout jia = (RelativeLayout) dialogview.findViewById(R.id.server_jia);
        RelativeLayout qitian = (RelativeLayout) dialogview.findViewById(R.id.server_qitian);
        String deliverType = ProductXmlData.getValue("deliverType");
        if (!CommonUtils.isEmpty((Object) deliverType)) {
            if (deliverType.equals("10")) {
                zhiyou.setVisibility(View.VISIBLE);
            } else if (deliverType.equals("30")) {
                baoshuican.setVisibility(View.VISIBLE);
            }
        }
        // Uses substring checks on the raw service string, so "1,8" shows both the zhengpin and
        // qitian rows without splitting on commas.
        if (!CommonUtils.isEmpty((Object) serv)) {
            if (serv.contains("1")) {
                zhengpin.setVisibility(View.VISIBLE);
            }
            if (serv.contains("2")) {
                jia.setVisibility(View.VISIBLE);
            }
            if (serv.contains("8")) {
                qitian.setVisibility(View.VISIBLE);
            }
        }
        // The OK button only dismisses; taps outside are disabled above, so this is the way to
        // close the dialog other than back.
        dialogview.findViewById(R.id.server_ok).setOnClickListener(
                new ThrottleClickListener() {
                    @Override
                    public void onThrottledClick(View view) {
                        dialog.dismiss();
                    }
                });
        dialog.setContentView(dialogview);
        dialog.show();
    }

    /**
     * Looks up the seller's shop by sellerId and fills the shop block when the response arrives.
     */
    private void queryShop() {
        ShopRequest shopRequest = new ShopRequest();
        shopRequest.fetchShop(new String[]{ProductXmlData.getValue("sellerId")});
        shopRequest.setCallback(new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData result) {
                // The level is read from the key "greade" for both the LevelView and the text
                // view, so both show the same value.
                shopTitle = result.getValue("title");
                shopLogo = result.getValue("logo");
                shopName.setText(result.getValue("title"));
                shopIcon.setImageURI(ImageUrlUtil.buildThumbUrl(shopLogo, 100, 100));
                level.setLevel(result.getValue("greade"));
                shopLevel.setText(result.getValue("greade"));
                shopNum.setText(result.getValue("productQty"));
                followNum.setText(result.getValue("favorite"));
                // The shop id is stored as the name view's tag so click handling can find it
                // later.
                shopName.setTag(result.getValue("id"));
                // Shop labels come from the response's first sub-list; without one, the label view
                // is hidden.
                if (result.getListData().size() > 0) {
                    shopLabel.setLabelData(
                            result.getListData().get(0)
                                    .getListData(), LabelView.TYPE.SHOP_LABEL,
                            4);
                } else {
                    shopLabel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(XmlData result, String errorMsg) {

            }
        });
    }

    /**
     * Handles the clicks routed from BaseActivity for views registered with setClickListener; ids
     * not listed here do nothing in this switch.
     */
    @Override
    protected void viewClick(View v) {
        switch (v.getId()) {
            case R.id.detail_return_img:
                // Deletes the image file shared through the static
                // GoodsImageAdapter.currentImageFile before finishing, when one exists.
                if (GoodsImageAdapter.currentImageFile != null) {
                    GoodsImageAdapter.currentImageFile.delete();
                }
                finish();
                break;
            case R.id.detail_server_more:
                showServerSheet(ProductXmlData.getValue("service"));
                break;
        }
    }

}
