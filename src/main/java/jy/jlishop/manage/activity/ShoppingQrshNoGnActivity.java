/*
 * Shows one product order in detail, loads it from the server and offers the actions that fit its
 * status. initview fills the buyer and address fields from the shared XmlDataHolder.xmlData. It
 * then sends a "ProductOrder" request, and the success result is posted as message 0 to handler.
 * The handler fills the order fields, builds the item list and sets up the bottom buttons bt1–bt4
 * for the order's status code. viewClick routes taps by the loaded productOrder's status to
 * dialing, a delivery query, the shipping screen, the shop page, or the ReceiveOrder and
 * DeleteProductOrder requests. Seller and buyer mobile numbers reach the dial actions through the
 * static fields JLiShop.appKey and JLiShop.appChannel.
 */
package jy.jlishop.manage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;

import jy.jlishop.manage.R;
import jy.jlishop.manage.adapter.OrderItemAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.jlishopPro.XmlDataHolder;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.request.ProductDetailRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.views.CustomDigitalClock;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.MoneyText;
import jy.jlishop.manage.views.PromptDialog;

/**
 * Order detail activity; the back arrow and bt1–bt4 register this instance as their click
 * listener, and taps are handled in viewClick.
 */
public class ShoppingQrshNoGnActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The buyer note and its row buyerMsgLl are shown only when the loaded order carries a
     * non-empty buyerNote; otherwise the whole row is gone.
     */
    TextView buyerMsg;
    LinearLayout buyerMsgLl;
    /**
     * Coupon row, shown only when the order's isVoucher value is "20".
     */
    LinearLayout order_coupon_layout;

    private Intent intent;
    private ImageView rl_return;
    private TextView shr_name, shr_mobile, address_tv, orderid_tv, shr_name_real;
    /**
     * tv_timets holds the hint beside the countdown and is set only for status "20" orders whose
     * selfUserId is the current user.
     */
    private TextView order_id, order_time, order_status, tv_timets;
    private MoneyText order_price;
    private ListView listview;
    ScrollView scrollView_list;
    private OrderItemAdapter adapter1;
    /**
     * Item rows of the order, taken from the list data of the first child of productOrder;
     * adapter1 is rebuilt from it on each load.
     */
    private List<XmlData> beans1;
    private SimpleDraweeView img_dp;
    private RelativeLayout rel_dp;
    /**
     * Bottom bar holding bt1–bt4. It is hidden for role type "2" and status "10". For statuses
     * "20" and "30" it is also hidden when the order's selfUserId is not the current user.
     */
    private LinearLayout lin_buttom;
    private TextView bt1, bt2, bt3, bt4;

    /**
     * Loaded order, null until the ProductOrder request succeeds; viewClick reads its status and
     * ids for every button action.
     */
    private XmlData productOrder;

    /**
     * Countdown inside rel_time: first given formatted text from deliveryTimer for every order,
     * then an end time for the current user's own status "20" orders.
     */
    private CustomDigitalClock tv_time;
    private RelativeLayout rel_time;

    @Override
    protected void createViews() {
        // All setup, including the first network request, starts from initview.
        initview();
    }

    public void initview() {
        intent = getIntent();
        rl_return = (ImageView) findViewById(R.id.header_img_left);
        rl_return.setOnClickListener(this);

        shr_name = (TextView) findViewById(R.id.shr_name);
        shr_name_real = (TextView) findViewById(R.id.shr_name_real);
        // XmlDataHolder.xmlData must already hold name, realName, idCardNo, mobile, deliveryAddr
        // and productOrderId before this screen is created; these fields come from it directly,
        // not from the server reply.
        shr_name.setText(XmlDataHolder.xmlData.getValue("name"));
        shr_name_real.setText(XmlDataHolder.xmlData.getValue("realName"));
        TextView idCardNo = (TextView) findViewById(R.id.idcard_no);
        idCardNo.setText(XmlDataHolder.xmlData.getValue("idCardNo"));

        shr_mobile = (TextView) findViewById(R.id.shr_mobile);
        shr_mobile.setText(XmlDataHolder.xmlData.getValue("mobile"));
        address_tv = (TextView) findViewById(R.id.address_tv);
        address_tv.setText(XmlDataHolder.xmlData.getValue("deliveryAddr"));

        order_id = (TextView) findViewById(R.id.order_id);
        order_time = (TextView) findViewById(R.id.order_time);
        order_status = (TextView) findViewById(R.id.order_status);
        order_status.setFocusable(true);
        order_price = (MoneyText) findViewById(R.id.order_price);

        orderid_tv = (TextView) findViewById(R.id.orderid_tv);

        scrollView_list = (ScrollView) findViewById(R.id.scrollView_list);
        scrollView_list.smoothScrollTo(0, Integer.MAX_VALUE);
        img_dp = (SimpleDraweeView) findViewById(R.id.img_dp);

        order_coupon_layout = (LinearLayout) findViewById(R.id.order_coupon_layout);

        lin_buttom = (LinearLayout) findViewById(R.id.lin_buttom);
        bt1 = (TextView) findViewById(R.id.bt1);
        bt1.setOnClickListener(this);
        bt2 = (TextView) findViewById(R.id.bt2);
        bt2.setOnClickListener(this);
        bt3 = (TextView) findViewById(R.id.bt3);
        bt3.setOnClickListener(this);
        bt4 = (TextView) findViewById(R.id.bt4);
        bt4.setOnClickListener(this);

        rel_dp = (RelativeLayout) findViewById(R.id.rel_dp);
        listview = (ListView) findViewById(R.id.listview);

        rel_time = (RelativeLayout) findViewById(R.id.rel_time);
        tv_time = (CustomDigitalClock) findViewById(R.id.tv_time);
        tv_timets = (TextView) findViewById(R.id.tv_timets);

        buyerMsg = (TextView) findViewById(R.id.buyer_message);
        buyerMsgLl = (LinearLayout) findViewById(R.id.buyer_message_ll);

        // Fetches the full order, with the second argument empty. The reply is handled later in
        // handler, so productOrder is still null when initview returns.
        requestData(XmlDataHolder.xmlData.getValue("productOrderId"), "", handler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Writes the display text for a status code into tv by looking up a string resource; for
     * example "40" gives pay_status_03 and "96" gives order_status_28. Codes other than 10, 20,
     * 30, 40, 80 and 90–96 leave tv unchanged, and a null code throws NullPointerException at the
     * first equals call.
     */
    public void orderstatus(TextView tv, String orderstatus) {
        if (orderstatus.equals("10")) {
            tv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_09));
        } else if (orderstatus.equals("20")) {
            tv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_10));
        } else if (orderstatus.equals("30")) {
            tv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_11));
        } else if (orderstatus.equals("40")) {
            tv.setText(JLiShop.appContext.getResources().getString(R.string.pay_status_03));
        } else if (orderstatus.equals("80")) {
            tv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_04));
        } else if (orderstatus.equals("90")) {
            tv.setText(JLiShop.appContext.getResources().getString(R.string.pay_status_14));
        } else if (orderstatus.equals("91")) {
            tv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_13));
        } else if (orderstatus.equals("92")) {
            tv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_14));
        } else if (orderstatus.equals("93")) {
            tv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_15));
        } else if (orderstatus.equals("94")) {
            tv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_03));
        } else if (orderstatus.equals("95")) {
            tv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_05));
        } else if (orderstatus.equals("96")) {
            tv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_28));
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so it runs there and may touch
     * views. It overrides dispatchMessage and acts only on what 0, the loaded order; any other
     * code is dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // msg.obj is the XmlData result of the ProductOrder request; storing it is
                    // what enables the bt1–bt4 branches of viewClick.
                    productOrder = (XmlData) msg.obj;
                    order_id.setText(productOrder.getValue("orderId"));
                    // appKey keeps the seller mobile that bt2 dials, and appChannel keeps the
                    // buyer mobile that bt4 dials for statuses 30 and 94–96. Both are overwritten
                    // on every load.
                    JLiShop.appKey = productOrder.getValue("sellerMobile");
                    JLiShop.appChannel = productOrder.getValue("buyerMobile");
                    TextView postage_fee = (TextView) findViewById(R.id.postage_fee);
                    // Amounts are integer strings, and the shown total is postage plus orderAmt:
                    // postage "500" with orderAmt "2000" gives order_price "2500" and a note built
                    // from formatYuanText("500"). Empty, zero or negative postage takes the else
                    // branch with a fixed zero note. Both branches need orderAmt to parse as an
                    // int, or Integer.valueOf throws NumberFormatException.
                    if (!CommonUtils.isEmpty(productOrder.getValue("postage")) && Integer.valueOf(productOrder.getValue("postage")) > 0) {
                        int t = Integer.valueOf(productOrder.getValue("postage")) + Integer.valueOf(productOrder.getValue("orderAmt"));
                        postage_fee.setText(" (含运费:" + CommonUtils.formatYuanText(productOrder.getValue("postage")) + "元)");
                        postage_fee.setVisibility(View.VISIBLE);
                        order_price.setText("" + t);
                    } else {
                        // With no postage the total shown is orderAmt alone.
                        postage_fee.setText(" (含运费:0.00元)");
                        postage_fee.setVisibility(View.VISIBLE);
                        order_price.setText("" + Integer.valueOf(productOrder.getValue("orderAmt")));
                    }

                    // The first entry of the order's list data holds the delivery, and that
                    // entry's own list data holds the item rows. The reply therefore needs at
                    // least one list entry, or get(0) throws.
                    XmlData productDelivery = productOrder.getListData().get(0);
                    beans1 = productDelivery.getListData();
                    order_time.setText(productOrder.getValue("createTime"));

                    orderstatus(order_status, productOrder.getValue("status"));

                    if (CommonUtils.isEmpty(productOrder.getValue("buyerNote"))) {
                        buyerMsgLl.setVisibility(View.GONE);
                    } else {
                        buyerMsgLl.setVisibility(View.VISIBLE);
                        buyerMsg.setText(productOrder.getValue("buyerNote"));
                    }

                    // deliveryTimer must parse as an int. It is shown as a formatted duration for
                    // every status and replaced by a running countdown further down in the status
                    // "20" branch for the current user.
                    tv_time.setText(CommonUtils.formatDuration(Integer.parseInt(productOrder.getValue("deliveryTimer"))));
                    img_dp.setImageURI(productOrder.getValue("shopLogo"));
                    // A null or empty shopTitle shows the placeholder shop name instead.
                    if (!"".equals(productOrder.getValue("shopTitle")) && productOrder.getValue("shopTitle") != null) {
                        orderid_tv.setText(productOrder.getValue("shopTitle"));
                    } else {
                        orderid_tv.setText("暂无店铺名");
                    }

                    // rejectedFlag is only handed to the item adapter.
                    String isVoucher = productOrder.getValue("isVoucher");
                    String rejectedFlag = productOrder.getValue("rejectedFlag");
                    if (!CommonUtils.isEmpty(isVoucher) && isVoucher.equals("20")) {
                        order_coupon_layout.setVisibility(View.VISIBLE);
                    } else {
                        order_coupon_layout.setVisibility(View.GONE);
                    }

                    // A new adapter is built on every load, so a repeated message 0 replaces the
                    // list rather than adding to it.
                    adapter1 = new OrderItemAdapter(JLiShop.appContext, beans1, rejectedFlag);
                    adapter1.notifyDataSetChanged();
                    listview.setAdapter(adapter1);
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Items open product detail only when the role type is not "2"; that
                            // role also gets no bottom bar. The detail request uses the tapped
                            // row's productId, the current user and the order's sellerId.
                            if (!(JLiShop.roleType != null && JLiShop.roleType.equals("2"))) {
                                XmlData xmlData = (XmlData) adapter1.getItem(position);
                                ProductDetailRequest productDetailRequest = new ProductDetailRequest();
                                productDetailRequest.fetchDetail(xmlData.getValue("productId"), JLiShop.getUserId(), productOrder.getValue("sellerId"));
                            }
                        }
                    });

                    CommonUtils.fitListViewHeight(listview); //改变高度，解决在Scrollview中无法显示全部
                    // The header title is set only after a successful load.
                    initHeader("订单详情");

                    // Each status code below picks which of bt1–bt4 show and their labels.
                    // viewClick branches on the same codes, so a label and its action must be
                    // changed together. A status outside this chain leaves the bar as the layout
                    // defines it.
                    if (JLiShop.roleType != null && JLiShop.roleType.equals("2")) {
                        lin_buttom.setVisibility(View.GONE);
                    } else {
                        // Status "20" for the order's own user shows cancel on bt3, ship on bt4
                        // and the countdown; other users see no bar.
                        if (productOrder.getValue("status").equals("20")) {
                            if (productOrder.getValue("selfUserId").equals(JLiShop.getUserId())) {
                                lin_buttom.setVisibility(View.VISIBLE);
                                bt1.setVisibility(View.INVISIBLE);
                                bt2.setVisibility(View.INVISIBLE);
                                bt3.setText("取消订单");
                                bt4.setText("发货");
                                bt4.setTextColor(Color.WHITE);
                                bt4.setBackgroundResource(R.drawable.sell_share_btn_bg);
                                tv_timets.setText("后不发货，系统自动取消订单");

                                // deliveryTimer is in seconds: "3600" sets the end time to now
                                // plus 3,600,000 ms. "0" shows a zero clock instead of starting a
                                // countdown.
                                if (productOrder.getValue("deliveryTimer").equals("0")) {
                                    tv_time.setText("00:00:00");
                                } else {
                                    tv_time.setEndTime(System.currentTimeMillis() + Integer.parseInt(productOrder.getValue("deliveryTimer")) * 1000);
                                }
                                rel_time.setVisibility(View.VISIBLE);
                            } else {
                                lin_buttom.setVisibility(View.GONE);
                            }
                        } else if (productOrder.getValue("status").equals("10")) {
                            lin_buttom.setVisibility(View.GONE);
                            bt1.setVisibility(View.INVISIBLE);
                            bt2.setVisibility(View.INVISIBLE);
                            bt3.setVisibility(View.INVISIBLE);
                            bt4.setVisibility(View.INVISIBLE);
                            rel_time.setVisibility(View.GONE);
                        } else if (productOrder.getValue("status").equals("30")) {
                            bt1.setVisibility(View.INVISIBLE);
                            bt2.setVisibility(View.INVISIBLE);
                            if (productOrder.getValue("selfUserId").equals(JLiShop.getUserId())) {
                                bt3.setText("查看物流");
                                bt4.setText("联系买家");
                                lin_buttom.setVisibility(View.VISIBLE);
                            } else {
                                lin_buttom.setVisibility(View.GONE);
                            }
                        } else if (productOrder.getValue("status").equals("40")) {
                            lin_buttom.setVisibility(View.VISIBLE);
                            bt1.setVisibility(View.INVISIBLE);
                            bt2.setVisibility(View.INVISIBLE);
                            bt3.setText("查看物流");
                            bt4.setText("删除订单");
                            rel_time.setVisibility(View.GONE);
                        } else if (productOrder.getValue("status").equals("80")) {
                            lin_buttom.setVisibility(View.VISIBLE);
                            bt1.setVisibility(View.INVISIBLE);
                            bt2.setVisibility(View.INVISIBLE);
                            bt3.setVisibility(View.INVISIBLE);
                            rel_time.setVisibility(View.GONE);
                            bt4.setText(JLiShop.appContext.getResources().getString(R.string.order_status_08));
                        } else if (productOrder.getValue("status").equals("90")) {
                            lin_buttom.setVisibility(View.VISIBLE);
                            bt1.setVisibility(View.INVISIBLE);
                            bt2.setVisibility(View.INVISIBLE);
                            bt3.setVisibility(View.INVISIBLE);
                            rel_time.setVisibility(View.GONE);
                            bt4.setText("删除订单");
                        } else if (productOrder.getValue("status").equals("91")) {
                            lin_buttom.setVisibility(View.VISIBLE);
                            bt1.setVisibility(View.INVISIBLE);
                            bt2.setVisibility(View.INVISIBLE);
                            bt3.setVisibility(View.INVISIBLE);
                            rel_time.setVisibility(View.GONE);
                            bt4.setText("删除订单");
                        } else if (productOrder.getValue("status").equals("92")) {
                            lin_buttom.setVisibility(View.VISIBLE);
                            bt1.setVisibility(View.INVISIBLE);
                            bt2.setVisibility(View.INVISIBLE);
                            bt3.setVisibility(View.INVISIBLE);
                            rel_time.setVisibility(View.GONE);
                            bt4.setText("删除订单");
                        } else if (productOrder.getValue("status").equals("93")) {
                            lin_buttom.setVisibility(View.VISIBLE);
                            bt1.setVisibility(View.INVISIBLE);
                            bt2.setVisibility(View.INVISIBLE);
                            bt3.setVisibility(View.INVISIBLE);
                            rel_time.setVisibility(View.GONE);
                            bt4.setText("删除订单");
                        } else if (productOrder.getValue("status").equals("94")) {
                            // Statuses 94, 95 and 96 get the same logistics and contact-buyer pair
                            // as status "30", but for every user.
                            lin_buttom.setVisibility(View.VISIBLE);
                            bt1.setVisibility(View.INVISIBLE);
                            bt2.setVisibility(View.INVISIBLE);
                            bt3.setText("查看物流");
                            bt4.setText("联系买家");
                            rel_time.setVisibility(View.GONE);
                        } else if (productOrder.getValue("status").equals("95")) {
                            lin_buttom.setVisibility(View.VISIBLE);
                            bt1.setVisibility(View.INVISIBLE);
                            bt2.setVisibility(View.INVISIBLE);
                            bt3.setText("查看物流");
                            bt4.setText("联系买家");
                            rel_time.setVisibility(View.GONE);
                        } else if (productOrder.getValue("status").equals("96")) {
                            lin_buttom.setVisibility(View.VISIBLE);
                            bt1.setVisibility(View.INVISIBLE);
                            bt2.setVisibility(View.INVISIBLE);
                            bt3.setText("查看物流");
                            bt4.setText("联系买家");
                            rel_time.setVisibility(View.GONE);
                        }

                    }
                    break;
            }
        }
    };

    /**
     * Sends the ProductOrder query for one order and the current user; success is handed to the
     * given handler as message 0, where the views are filled.
     */
    private void requestData(String productOrderId, String productDeliveryId, final Handler handler) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("productOrderId", productOrderId);
        // The second argument is sent under the key orderKind; initview passes an empty string.
        params.put("orderKind", productDeliveryId);
        params.put("userId", JLiShop.getUserId());

        MapRequest request = new MapRequest();
        request.sendWithParams("ProductOrder", params, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData result) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            // Failures show the server's or the callback's message. The handler is not called,
            // productOrder stays null, and viewClick ignores bt1–bt4 until an order has loaded.
            @Override
            public void onFailure(XmlData result, String msg) {
                if (!CommonUtils.isEmpty(result)) {
                    msg = result.getRespDesc();
                }
                if (!CommonUtils.isEmpty(msg)) {
                    CommonUtils.showSimpleDialog(msg);
                }
            }

        });
    }


    /**
     * Overload used by bt3: queries the order's delivery with QueryDelivery and an empty status,
     * showing a loading dialog while it runs. On success it opens AgreementActivity in
     * QUERY_DELIVERY mode with expressCode as name and expressNo as id.
     */
    private void requestData(String productOrderId, String productDeliveryId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("productOrderId", productOrderId);
        params.put("productDeliveryId", productDeliveryId);
        params.put("status", "");
        params.put("userId", JLiShop.getUserId());
        MapRequest request = new MapRequest();
        final LoadingDialog loadingDialog=CommonUtils.showLoading();
        request.sendWithParams("QueryDelivery", params, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData result) {
                // Each callback dismisses the loading dialog first, so it does not stay over the
                // next screen or the error dialog.
                loadingDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("name", result.getValue("expressCode"));
                intent.putExtra("id", result.getValue("expressNo"));
                intent.putExtra("url", AgreementActivity.AGREEMENT_TYPE.QUERY_DELIVERY);
                intent.setClass(JLiShop.appContext, AgreementActivity.class);
                startActivity(intent);

            }

            @Override
            public void onFailure(XmlData result, String msg) {
                loadingDialog.dismiss();
                if (!CommonUtils.isEmpty(result)) {
                    msg = result.getRespDesc();
                }
                if (!CommonUtils.isEmpty(msg)) {
                    CommonUtils.showSimpleDialog(msg);
                }
            }
        });
    }

    /**
     * 接单/拒单
     */
    public static void AsyncReceiveOrder(String orderId, final String status) {
        // Static, so the confirmation dialogs call it through the class. It works on
        // JLiShop.appContext instead of this activity, and on success it casts appContext to
        // Activity and finishes it. bt3 sends "91" for status "20" orders, and bt4 sends "90" for
        // status "10" orders.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("productOrderId", orderId);
        params.put("userId", JLiShop.getUserId());
        params.put("status", status);
        params.put("refundMsg", "");
        MapRequest request = new MapRequest();
        final LoadingDialog loadingDialog= CommonUtils.showLoading();
        request.sendWithParams("ReceiveOrder", params, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData result) {
                loadingDialog.dismiss();
                Intent intent = new Intent();
                // The click handlers already set deviceToken to "90" before calling, so it holds
                // "90" whether the request succeeds or fails.
                JLiShop.deviceToken = "90";
                intent.setClass(JLiShop.appContext, OrderManageActivity.class);
                JLiShop.appContext.startActivity(intent);
                ((Activity) JLiShop.appContext).finish();
            }

            @Override
            public void onFailure(XmlData result, String msg) {
                loadingDialog.dismiss();
                if (!CommonUtils.isEmpty(result)) {
                    msg = result.getRespDesc();
                }
                if (!CommonUtils.isEmpty(msg)) {
                    CommonUtils.showSimpleDialog(msg);
                }
            }

        });
    }


    @Override
    protected int requestContentLayout() {
        // This layout provides every view id looked up in initview and the handler.
        return R.layout.shopping_ordernewquerynogn;
    }


    @Override
    protected void viewClick(View view) {
        // Until the order has loaded, every view except rl_return is ignored, because the bt1–bt4
        // branches call getValue on productOrder directly.
        if (view == rl_return) {
            finish();
        } else if (productOrder == null) {
            return;
        } else if (view == rel_dp) {//跳转商铺详情
            if (productOrder != null) {
                Intent intent = new Intent();
                intent.putExtra("url", AgreementActivity.AGREEMENT_TYPE.OTHER_SHOP_USER);
                intent.putExtra("name", productOrder.getValue("shopTitle"));
                intent.putExtra("id", productOrder.getValue("sellerId"));
                preStartActivity(AgreementActivity.class, intent);
            }
        } else if (view == bt1) {


            // bt1 acts only for status "30" with deliveryType "20" and dials a fixed service
            // number. ACTION_DIAL only opens the dialer with the number filled in, and the
            // resolveActivity check skips devices that have no dialer.
            if (productOrder.getValue("status").equals("30")) {
                if(productOrder.getValue("deliveryType").equals("20")){
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + "4001234567");
                    intent.setData(data);
                    if (intent.resolveActivity(JLiShop.appContext.getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            }

        } else if (view == bt2) {

            // For status "30", deliveryType "20" dials the seller mobile kept in JLiShop.appKey;
            // any other delivery type dials the fixed service number.
            if (productOrder.getValue("status").equals("30")) {
                if(productOrder.getValue("deliveryType").equals("20")){
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + JLiShop.appKey);
                    intent.setData(data);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }else{
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + "4001234567");
                    intent.setData(data);
                    if (intent.resolveActivity(JLiShop.appContext.getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            }
        } else if (view == bt3) {
            // bt3 by status: "20" asks for confirmation and then sends ReceiveOrder with "91"; 30,
            // 94, 95, 96 and 40 start the delivery query. Other statuses do nothing.
            if (productOrder.getValue("status").equals("20")) {//取消订单


                final PromptDialog dialog = new PromptDialog(mContext, "取消订单后，买家金额将原路返还", PromptDialog.THEME.OK_AND_CANCEL);
                dialog.show();
                dialog.setOkButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        JLiShop.deviceToken = "90";
                        // productOrder is read when OK is tapped, not when the dialog opens, so
                        // the id sent is that of the order loaded at that moment.
                        ShoppingQrshNoGnActivity.AsyncReceiveOrder(productOrder.getValue("productOrderId"), "91");
                    }
                });
            } else if (productOrder.getValue("status").equals("30") || productOrder.getValue("status").equals("94") || productOrder.getValue("status").equals("95") || productOrder.getValue("status").equals("96") || productOrder.getValue("status").equals("40")) {
                requestData(productOrder.getValue("productOrderId"), "");
            }
        } else if (view == bt4) {
            // Shipping needs JLiShop.languageCode to be "02" or "03"; any other value, null
            // included, only shows a no-permission toast.
            if (productOrder.getValue("status").equals("20")) {//发货
                if ("02".equals(JLiShop.languageCode) || "03".equals(JLiShop.languageCode)) {
                    Intent intent = new Intent();
                    // The whole order goes to the shipping screen as the data extra. The static
                    // Order_FH_Activity.activity points at this instance, and the request code is
                    // 0.
                    intent.putExtra("data", productOrder);
                    Order_FH_Activity.activity = this;
                    intent.setClass(JLiShop.appContext, Order_FH_Activity.class);
                    startActivityForResult(intent, 0);
                } else {
                    CommonUtils.toast("您没有发货的权限");
                }

            } else if (productOrder.getValue("status").equals("10")) {//取消订单
                // Status "10" asks for confirmation and sends ReceiveOrder with "90".
                final PromptDialog dialog = new PromptDialog(mContext, "确认取消订单?", PromptDialog.THEME.OK_AND_CANCEL);
                dialog.show();
                dialog.setOkButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        JLiShop.deviceToken = "90";
                        ShoppingQrshNoGnActivity.AsyncReceiveOrder(productOrder.getValue("productOrderId"), "90");
                    }
                });
            } else if (productOrder.getValue("status").equals("30") || productOrder.getValue("status").equals("94") || productOrder.getValue("status").equals("95") || productOrder.getValue("status").equals("96")) {//联系买家
                // Dials the buyer mobile that the last load stored in JLiShop.appChannel.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + JLiShop.appChannel);
                intent.setData(data);
                if (intent.resolveActivity(JLiShop.appContext.getPackageManager()) != null) {
                    startActivity(intent);
                }
            } else if (productOrder.getValue("status").equals("40") || productOrder.getValue("status").equals("80") || productOrder.getValue("status").equals("90") || productOrder.getValue("status").equals("91") || productOrder.getValue("status").equals("92") || productOrder.getValue("status").equals("93")) {//删除订单
                // Delete applies to statuses 40, 80 and 90–93. The dialog is built on
                // JLiShop.appContext rather than mContext and gets both OK and cancel listeners.
                final PromptDialog dialog = new PromptDialog(JLiShop.appContext, "您确定要删除此订单吗？", PromptDialog.THEME.OK_AND_CANCEL);
                dialog.show();
                dialog.setOkButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // No loading dialog is shown for the delete request. On success
                        // OrderManageActivity is started from appContext, which is then cast to
                        // Activity and finished; failures only show the message.
                        final MapRequest request = new MapRequest();
                        final HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("productOrderId", productOrder.getValue("productOrderId"));
                        params.put("userId", JLiShop.getUserId());
                        request.sendWithParams("DeleteProductOrder", params, new BaseRequest.ResultCallback() {
                            @Override
                            public void onSuccess(XmlData result) {
                                Intent intent = new Intent();
                                intent.setClass(JLiShop.appContext, OrderManageActivity.class);
                                JLiShop.appContext.startActivity(intent);
                                ((Activity) JLiShop.appContext).finish();
                            }

                            @Override
                            public void onFailure(XmlData result, String msg) {
                                if (!CommonUtils.isEmpty(result)) {
                                    msg = result.getRespDesc();
                                }
                                if (!CommonUtils.isEmpty(msg)) {
                                    CommonUtils.showSimpleDialog(msg);
                                }
                            }

                        });
                    }
                });
                dialog.setCancelButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }
}
