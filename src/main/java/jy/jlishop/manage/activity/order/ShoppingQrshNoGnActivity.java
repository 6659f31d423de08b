/*
 * Shows one product order in detail to the logged-in user and offers the actions its status string
 * allows. createViews fills the consignee fields from the shared XmlDataHolder.xmlData and posts a
 * ProductOrder request. The response goes to the UI-thread handler, which stores it in
 * productOrder, fills prices, items, notes and shop data, and decides which of bt1 to bt4 show and
 * what they say. onViewClicked then branches on the same status string to dial, query logistics,
 * open the ship screen, or post cancel, delete and refund requests. Cancel and delete move to
 * OrderManageActivity, while refund actions reload the order through the handler.
 */
package jy.jlishop.manage.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.AgreementActivity;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.adapter.OrderItemAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.jlishopPro.XmlDataHolder;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.BaseRequest.ResponseCallback;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.request.ProductDetailRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.CustomDigitalClock;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.MoneyText;
import jy.jlishop.manage.views.MyScrollView;
import jy.jlishop.manage.views.PromptDialog;

/**
 * Most fields are ButterKnife-bound views. bt1 to bt4 form one shared button row whose labels,
 * colours and visibility are rewritten for each order status, so a button has no fixed action;
 * onViewClicked must decide by status in the same way the handler labelled it.
 */
public class ShoppingQrshNoGnActivity extends BaseActivity {
    @BindView(R.id.header_img_left)
    ImageView headerImgLeft;
    @BindView(R.id.header_tv_title)
    TextView headerTvTitle;
    @BindView(R.id.header_img_right2)
    ImageView headerImgRight2;
    @BindView(R.id.header_tv_right)
    TextView headerTvRight;
    @BindView(R.id.header_img_right)
    ImageView headerImgRight;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.shr_name)
    TextView shrName;
    @BindView(R.id.shr_name_real)
    TextView shrNameReal;
    @BindView(R.id.idcard_no)
    TextView idcardNo;
    @BindView(R.id.shr_mobile)
    TextView shrMobile;
    @BindView(R.id.shr_id_card)
    TextView shrIdcardNo;
    @BindView(R.id.shr_names)
    TextView shrNameRealTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.address_lin)
    LinearLayout addressLin;
    @BindView(R.id.orderid_tv)
    TextView orderidTv;
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.orderqueryAddrRel)
    RelativeLayout orderqueryAddrRel;
    @BindView(R.id.orderPrice)
    MoneyText orderPrice;
    @BindView(R.id.postage_fee)
    TextView postageFee;
    @BindView(R.id.orderTime)
    TextView orderTime;
    @BindView(R.id.orderStatus)
    TextView orderStatus;
    @BindView(R.id.liness)
    View liness;
    @BindView(R.id.buyer_msg)
    TextView buyerMsg;
    @BindView(R.id.buyer_msg_ll)
    LinearLayout buyerMsgLl;
    @BindView(R.id.img_time)
    ImageView imgTime;
    @BindView(R.id.tv_timets)
    TextView tvTimets;
    /**
     * Used both as a static label, holding the formatted deliveryTimer, and as a countdown once
     * setEndTime is given an absolute time in milliseconds.
     */
    @BindView(R.id.tv_time)
    CustomDigitalClock tvTime;
    @BindView(R.id.rel_time)
    RelativeLayout relTime;
    @BindView(R.id.img_dp)
    SimpleDraweeView imgDp;
    @BindView(R.id.rel_dp)
    RelativeLayout relDp;
    @BindView(R.id.bt1)
    TextView bt1;
    @BindView(R.id.bt2)
    TextView bt2;
    @BindView(R.id.bt3)
    TextView bt3;
    @BindView(R.id.bt4)
    TextView bt4;
    @BindView(R.id.lin_buttom)
    LinearLayout linButtom;
    @BindView(R.id.lin_amout)
    LinearLayout linAmout;
    @BindView(R.id.scroll_view_list)
    MyScrollView scrollViewList;
    @BindView(R.id.orderCouponLayout)
    LinearLayout orderCouponLayout;
    @BindView(R.id.bottom_lin_laytout)
    LinearLayout bottomLinLaytout;

    /**
     * Item rows of the loaded order, taken from the first child list of the ProductOrder response;
     * they back adapter1 and are replaced on every reload.
     */
    private List<XmlData> beans1;

    /**
     * Null until the first ProductOrder response reaches the handler, and replaced by each later
     * reload. Every click branch except the back arrow reads it, which is why onViewClicked
     * ignores clicks while it is null.
     */
    private XmlData productOrder;
    private OrderItemAdapter adapter1;
    private Intent intent;

    /**
     * Built when the activity is constructed, so it is bound to the UI thread's looper and the
     * network callback's message is processed there. Only what == 0 is acted on, and msg.obj must
     * then be the XmlData of a ProductOrder response.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == 0) {
                productOrder = (XmlData) msg.obj;
                orderId.setText(productOrder.getValue("orderId"));
                // 保存卖家、买家手机号，供拨号使用
                JLiShop.deviceId=productOrder.getValue("sellerMobile");
                JLiShop.channelId=productOrder.getValue("buyerMobile");
                TextView postage = (TextView) findViewById(R.id.postage_fee);
                int postage_fee;
                // When postage is present and positive, the displayed price is orderAmt plus
                // postage added as integers: postage "500" with orderAmt "2000" shows 2500, and
                // the label is built from the postage alone. Otherwise the label reads zero and
                // orderAmt is shown unchanged.
                if (!CommonUtils.isEmpty(productOrder.getValue("postage"))
                        && Integer.valueOf(productOrder.getValue("postage")) > 0) {
                    postage_fee = Integer.valueOf(productOrder.getValue("postage"))
                            + Integer
                            .valueOf(productOrder.getValue("orderAmt"));
                    postage.setText(" (含运费:" + CommonUtils.formatFenToYuan(productOrder.getValue("postage")) + "元)");
                    postage.setVisibility(View.VISIBLE);
                    orderPrice.setText(postage_fee + "");
                } else {
                    postage.setText(" (含运费:0.00元)");
                    postage.setVisibility(View.VISIBLE);
                    orderPrice.setText(Integer
                            .valueOf(productOrder.getValue("orderAmt")) + "");
                }
                // Product rows sit one level down: the order's first child list holds them, so a
                // response without that child list cannot fill the item list.
                beans1 = productOrder.getListData().get(0).getListData();
                orderTime.setText(productOrder.getValue("createTime"));// 下单时间 createTime
                orderstatus(orderStatus, productOrder.getValue("status"));// status

                if (CommonUtils.isEmpty(productOrder.getValue("buyerNote"))) {
                    buyerMsgLl.setVisibility(View.GONE);
                } else {
                    buyerMsgLl.setVisibility(View.VISIBLE);
                    buyerMsg.setText(productOrder.getValue("buyerNote"));
                }
                // deliveryTimer is read as whole seconds and shown formatted; for the order's own
                // user in status "20" this text is replaced below by a live countdown or a zero
                // display.
                tvTime.setText(CommonUtils.formatDuration(Integer
                        .parseInt(productOrder.getValue("deliveryTimer"))));
                imgDp.setImageURI( productOrder.getValue("shopLogo"));
                String isVoucher = productOrder.getValue("isVoucher");
                String rejectedFlag = productOrder.getValue("rejectedFlag");
                // Falls back to a placeholder shop name when shopTitle is empty or null.
                if (!"".equals(productOrder.getValue("shopTitle"))
                        && productOrder.getValue("shopTitle") != null) {
                    orderidTv.setText(productOrder.getValue("shopTitle"));
                } else {
                    orderidTv.setText("暂无店铺名");
                }
                // Only isVoucher equal to "20" shows the coupon block; an empty value or any other
                // value hides it, so a reload can also hide a block shown earlier.
                if(!CommonUtils.isEmpty(isVoucher) && isVoucher.equals("20")){
                    // 代金券展示
                    orderCouponLayout.setVisibility(View.VISIBLE);
                }else{
                    orderCouponLayout.setVisibility(View.GONE);
                }
                // rejectedFlag is passed in when the adapter is built, so each reload creates a
                // new adapter over the new rows instead of updating the old one.
                adapter1 = new OrderItemAdapter(JLiShop.appContext, beans1, rejectedFlag);
                adapter1.notifyDataSetChanged();
                listview.setAdapter(adapter1);
                // Tapping an item fetches its product detail, passing the item's productId, the
                // logged-in user and the order's sellerId. Taps do nothing while the global
                // JLiShop.orderStatus is "2".
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        if (JLiShop.orderStatus != null && JLiShop.orderStatus.equals("2")) {
                            return;
                        }
                        XmlData xmlData = (XmlData) adapter1.getItem(position);
                        ProductDetailRequest productDetailRequest = new ProductDetailRequest();
                        productDetailRequest.fetchProductDetail(xmlData.getValue("productId"), JLiShop.getLoginUserId()
                                , productOrder.getValue("sellerId"));

                    }
                });
                // Called after setAdapter so the sizing works from the rows just attached.
                CommonUtils.fixListViewHeight(listview);

                initHeader("订单详情");
                // The global orderStatus "2" hides the action bar for every order status.
                // Otherwise the status string picks labels and visibility; in the visible cases
                // bt1 and bt2 are set INVISIBLE rather than GONE, so their slots keep their place
                // in the row.
                if (JLiShop.orderStatus != null && JLiShop.orderStatus.equals("2")) {
                    linButtom.setVisibility(View.GONE);
                } else {
                    // Status "20" offers cancel and ship only when the order's selfUserId is the
                    // logged-in user, and starts the countdown: deliveryTimer "3600" sets the end
                    // to now plus 3,600,000 ms, while "0" shows 00:00:00 directly. For any other
                    // user the bar is hidden.
                    if (productOrder.getValue("status").equals("20")) {
                        if (productOrder.getValue("selfUserId").equals(
                                JLiShop.getLoginUserId())) {
                            linButtom.setVisibility(View.VISIBLE);
                            bt1.setVisibility(View.INVISIBLE);
                            bt2.setVisibility(View.INVISIBLE);
                            bt3.setText("取消订单");
                            bt4.setText("发货");
                            bt4.setTextColor(Color.WHITE);
                            bt4.setBackgroundResource(R.drawable.sell_share_btn_bg);
                            tvTimets.setText("后不发货，系统自动取消订单");
                            if (productOrder.getValue("deliveryTimer").equals("0")) {
                                tvTime.setText("00:00:00");
                            } else {
                                tvTime.setEndTime(System.currentTimeMillis() + Integer
                                        .parseInt(productOrder
                                                .getValue("deliveryTimer")) * 1000);
                            }
                            relTime.setVisibility(View.VISIBLE);
                        } else {
                            linButtom.setVisibility(View.GONE);
                        }
                    } else if (productOrder.getValue("status").equals("10")) {
                        linButtom.setVisibility(View.GONE);
                        bt1.setVisibility(View.INVISIBLE);
                        bt2.setVisibility(View.INVISIBLE);
                        bt3.setVisibility(View.INVISIBLE);
                        bt4.setVisibility(View.INVISIBLE);
                        relTime.setVisibility(View.GONE);
                    } else if (productOrder.getValue("status").equals("30")) {
                        bt1.setVisibility(View.INVISIBLE);
                        bt2.setVisibility(View.INVISIBLE);
                        if (productOrder.getValue("selfUserId").equals(
                                JLiShop.getLoginUserId())) {
                            bt3.setText("查看物流");
                            bt4.setText("联系买家");
                            linButtom.setVisibility(View.VISIBLE);
                        } else {
                            linButtom.setVisibility(View.GONE);
                        }
                    } else if (productOrder.getValue("status").equals("40")) {
                        linButtom.setVisibility(View.VISIBLE);
                        bt1.setVisibility(View.INVISIBLE);
                        bt2.setVisibility(View.INVISIBLE);
                        bt3.setText("查看物流");
                        bt4.setText("删除订单");
                        relTime.setVisibility(View.GONE);
                    } else if (productOrder.getValue("status").equals("80")) {
                        linButtom.setVisibility(View.VISIBLE);
                        bt1.setVisibility(View.INVISIBLE);
                        bt2.setVisibility(View.INVISIBLE);
                        bt3.setVisibility(View.INVISIBLE);
                        bt4.setText(JLiShop.appContext.getResources().getString(
                                R.string.order_status_08));
                        relTime.setVisibility(View.GONE);
                    } else if (productOrder.getValue("status").equals("90")
                            || productOrder.getValue("status").equals("91")
                            || productOrder.getValue("status").equals("92")
                            || productOrder.getValue("status").equals("93")) {
                        linButtom.setVisibility(View.VISIBLE);
                        bt1.setVisibility(View.INVISIBLE);
                        bt2.setVisibility(View.INVISIBLE);
                        bt3.setVisibility(View.INVISIBLE);
                        bt4.setText("删除订单");
                        relTime.setVisibility(View.GONE);
                    } else if (productOrder.getValue("status").equals("94")
                            || productOrder.getValue("status").equals("95")
                            || productOrder.getValue("status").equals("96") ) { // 联系买家
                        linButtom.setVisibility(View.VISIBLE);
                        bt1.setVisibility(View.INVISIBLE);
                        bt2.setVisibility(View.INVISIBLE);
                        bt3.setText("查看物流");
                        bt4.setText("联系买家");
                        relTime.setVisibility(View.GONE);
                    } else if (productOrder.getValue("status").equals("51")){ //同意退款
                        linButtom.setVisibility(View.VISIBLE);
                        bt1.setVisibility(View.INVISIBLE);
                        bt2.setVisibility(View.INVISIBLE);
                        bt3.setVisibility(View.INVISIBLE);
                        bt4.setText("同意退款");
                        bt4.setTextColor(Color.WHITE);
                        bt4.setBackgroundResource(R.drawable.sell_share_btn_bg);
                        relTime.setVisibility(View.GONE);
                    } else if (productOrder.getValue("status").equals("52")){
                        linButtom.setVisibility(View.GONE);
                        bt1.setVisibility(View.INVISIBLE);
                        bt2.setVisibility(View.INVISIBLE);
                        bt3.setVisibility(View.INVISIBLE);
                        relTime.setVisibility(View.GONE);
                    } else if (productOrder.getValue("status").equals("53")) {
                        linButtom.setVisibility(View.VISIBLE);
                        bt1.setVisibility(View.INVISIBLE);
                        bt2.setVisibility(View.INVISIBLE);
                        bt3.setVisibility(View.INVISIBLE);
                        bt4.setText("发起退款");
                        bt4.setTextColor(Color.WHITE);
                        bt4.setBackgroundResource(R.drawable.sell_share_btn_bg);
                        relTime.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    @Override
    protected int requestContentLayout() {
        return R.layout.shopping_ordernewquerynogn;
    }

    /**
     * ButterKnife.bind must run before any bound view is used, including those the handler fills
     * later. XmlDataHolder.xmlData must already hold the selected order, since both the consignee
     * fields and the productOrderId for the request come from it.
     */
    @Override
    protected void createViews() {
        // 通过注解绑定控件
        ButterKnife.bind(this);

        intent = getIntent();

        // 设置收货人信息
        shrName.setText(XmlDataHolder.xmlData.getValue("name"));// name
        shrNameReal.setText(XmlDataHolder.xmlData.getValue("realName"));// realName
        idcardNo.setText(XmlDataHolder.xmlData.getValue("idCardNo"));// idCardNo
        shrMobile.setText(XmlDataHolder.xmlData.getValue("mobile"));// mobile
        addressTv.setText(XmlDataHolder.xmlData.getValue("deliveryAddr"));// deliveryAddr

        orderStatus.setFocusable(true);
        // Integer.MAX_VALUE serves as a target beyond any content height, aiming at the bottom of
        // the scroll view.
        scrollViewList.smoothScrollTo(0, Integer.MAX_VALUE);

        // 数据请求
        requestData(XmlDataHolder.xmlData.getValue("productOrderId"), "",
                handler);
    }

    /**
     * Until the order has loaded, every view except the back arrow is ignored, because bt1 to bt4
     * read productOrder without a null test.
     */
    @OnClick({R.id.rel_dp, R.id.bt1, R.id.bt2, R.id.bt3, R.id.bt4, R.id.header_img_left})
    public void onViewClicked(View view) {
        if (productOrder == null && view.getId() != R.id.header_img_left) return;
        switch (view.getId()) {
            case R.id.header_img_left://返回
                finish();
                break;
            // Opens the seller's shop page in AgreementActivity, passing shopTitle as name and
            // sellerId as id.
            case R.id.rel_dp://店铺
                if (productOrder == null) {
                    return;
                }
                Intent shopIntent = new Intent();
                shopIntent.putExtra("url", AgreementActivity.AGREEMENT_TYPE.OTHER_SHOP_USER);
                shopIntent.putExtra("name", productOrder.getValue("shopTitle"));
                shopIntent.putExtra("id", productOrder.getValue("sellerId"));
                preStartActivity(AgreementActivity.class, shopIntent);
                break;
            // Acts only for status "30" with deliveryType "20", opening the dialer with the fixed
            // number. resolveActivity returns null on devices without a dialer, and the check
            // avoids the ActivityNotFoundException that startActivity would throw there.
            case R.id.bt1://拨号

                if (productOrder.getValue("status").equals("30")) {
                    if (productOrder.getValue("deliveryType").equals("20")) {
                        Intent phone = new Intent(Intent.ACTION_DIAL);
                        Uri data1 = Uri.parse("tel:4000000000");
                        phone.setData(data1);
                        if (phone.resolveActivity(JLiShop.appContext.getPackageManager()) != null) {
                            startActivity(phone);
                        }
                    }
                }
                break;
            // For status "30" the number depends on deliveryType: "20" dials the seller mobile the
            // handler stored in JLiShop.deviceId, and any other type dials the fixed number.
            case R.id.bt2://拨号
                if (productOrder.getValue("status").equals("30")) {
                    if (productOrder.getValue("deliveryType").equals("20")) {
                        Intent phone = new Intent(Intent.ACTION_DIAL);
                        Uri data2 = Uri.parse("tel:" + JLiShop.deviceId);
                        phone.setData(data2);
                        if (phone.resolveActivity(getPackageManager()) != null) {
                            startActivity(phone);
                        }
                    } else {
                        Intent phone = new Intent(Intent.ACTION_DIAL);
                        Uri data1 = Uri.parse("tel:4000000000");
                        phone.setData(data1);
                        if (phone.resolveActivity(JLiShop.appContext.getPackageManager()) != null) {
                            startActivity(phone);
                        }
                    }
                }
                break;
            // Cancelling from status "20" posts the new status "91" after confirmation; statuses
            // "30", "94" to "96" and "40" instead query logistics with an empty delivery id.
            case R.id.bt3://取消订单、查看物流
                if (productOrder.getValue("status").equals("20")) {
                    final PromptDialog dialog = new PromptDialog(mContext, "取消订单后，买家金额将原路返还", PromptDialog.THEME.OK_AND_CANCEL);
                    dialog.show();
                    dialog.setOkButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // JLiShop.appVersion is set to "90" before the request;
                            // AsyncReceiveOrder sets it again on success.
                            JLiShop.appVersion = "90";
                            AsyncReceiveOrder(productOrder.getValue("productOrderId"), "91");
                        }
                    });
                } else if (productOrder.getValue("status").equals("30") || productOrder.getValue("status").equals("94") || productOrder.getValue("status").equals("95") || productOrder.getValue("status").equals("96") || productOrder.getValue("status").equals("40")) {
                    // 查看物流
                    requestData(productOrder.getValue("productOrderId"), "");
                }
                break;
            case R.id.bt4://发货、取消订单、联系买家、删除订单、退款
                // Status "20" opens the ship screen with the whole order as the "data" extra.
                // Order_FH_Activity.activity is pointed at this activity before that screen
                // starts, and request code 0 is used.
                if (productOrder.getValue("status").equals("20")) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("data", productOrder);
                    Order_FH_Activity.activity = this;
                    intent1.setClass(JLiShop.appContext, Order_FH_Activity.class);
                    startActivityForResult(intent1, 0);
                } else if (productOrder.getValue("status").equals("10")) {
                    final PromptDialog dialog = new PromptDialog(mContext, "确认取消订单?", PromptDialog.THEME.OK_AND_CANCEL);
                    dialog.show();
                    dialog.setOkButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            JLiShop.appVersion = "90";
                            AsyncReceiveOrder(productOrder.getValue("productOrderId"), "90");
                        }
                    });
                } else if (productOrder.getValue("status").equals("30") || productOrder.getValue("status").equals("94") || productOrder.getValue("status").equals("95") || productOrder.getValue("status").equals("96")) {
                    // 联系买家
                    Intent phone = new Intent(Intent.ACTION_DIAL);
                    Uri data3 = Uri.parse("tel:" + JLiShop.channelId);
                    phone.setData(data3);
                    if (phone.resolveActivity(JLiShop.appContext.getPackageManager()) != null) {
                        startActivity(phone);
                    }
                } else if (productOrder.getValue("status").equals("40") || productOrder.getValue("status").equals("80") || productOrder.getValue("status").equals("90")|| productOrder.getValue("status").equals("91")|| productOrder.getValue("status").equals("92") ||productOrder.getValue("status").equals("93")) {
                    // 删除订单
                    final PromptDialog dialog = new PromptDialog(JLiShop.appContext, "您确定要删除此订单吗？", PromptDialog.THEME.OK_AND_CANCEL);
                    dialog.show();
                    dialog.setOkButton("确定", new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                            ParamsRequest paramsRequest = new ParamsRequest();
                            HashMap<String, Object> params = new HashMap<String, Object>();

                            params.put("productOrderId", productOrder.getValue("productOrderId"));
                            params.put("userId", JLiShop.getLoginUserId());

                            // On success the order list is started through JLiShop.appContext and
                            // that context is finished, which requires it to be an Activity. On
                            // failure a description is toasted, with the response's own
                            // description taking priority over desc.
                            paramsRequest.post("DeleteProductOrder", params, new BaseRequest.ResponseCallback() {
                                @Override
                                public void onSuccess(final XmlData respData) {
                                    Intent intent1 = new Intent();
                                    intent1.setClass(JLiShop.appContext, OrderManageActivity.class);
                                    JLiShop.appContext.startActivity(intent1);
                                    ((Activity) JLiShop.appContext).finish();
                                }

                                @Override
                                public void onResult(XmlData respData, String desc) {
                                    if (!CommonUtils.isEmpty(respData)) {
                                        desc = respData.getRespDesc();
                                    }
                                    if (!CommonUtils.isEmpty(desc)) {
                                        CommonUtils.showToast(desc);
                                    }
                                }
                            });
                        }
                    });
                    dialog.setCancelButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });
                } else if(productOrder.getValue("status").equals("51")){ // 同意退款
                    final PromptDialog dialog = new PromptDialog(JLiShop.appContext, "您同意此订单的退款申请吗？",
                            PromptDialog.THEME.OK_AND_CANCEL);
                    dialog.show();
                    dialog.setOkButton("同意", new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                            ParamsRequest paramsRequest = new ParamsRequest();
                            HashMap<String, Object> params = new HashMap<String, Object>();

                            params.put("productOrderId", productOrder.getValue("productOrderId"));

                            paramsRequest.post("mchRefund.agreeRefund", params,
                                    new ResponseCallback() {
                                        @Override
                                        public void onSuccess(final XmlData respData) {

                                            if (!CommonUtils.isEmpty(respData
                                                    .getValue("resultMsg"))) {
                                                CommonUtils.showToast(respData
                                                        .getValue("resultMsg"));
                                            }
                                            // The reload takes the id from XmlDataHolder.xmlData,
                                            // the same source createViews used, rather than from
                                            // productOrder.
                                            requestData(XmlDataHolder.xmlData
                                                            .getValue("productOrderId"), "",
                                                    handler);
                                        }

                                        @Override
                                        public void onResult(XmlData respData,
                                                             String desc) {
                                            if (!CommonUtils.isEmpty(respData)) {
                                                desc = respData
                                                        .getRespDesc();
                                            }
                                            if (!CommonUtils.isEmpty(desc)) {
                                                CommonUtils
                                                        .showToast(desc);
                                            }
                                        }
                                    });
                        }
                    });
                    dialog.setCancelButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });
                } else if(productOrder.getValue("status").equals("53")) { // 发起退款
                    final PromptDialog dialog = new PromptDialog(JLiShop.appContext, "您确定此订单要发起退款吗？", PromptDialog.THEME.OK_AND_CANCEL);
                    dialog.show();
                    dialog.setOkButton("确定", new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                            ParamsRequest paramsRequest = new ParamsRequest();
                            HashMap<String, Object> params = new HashMap<String, Object>();

                            params.put("productOrderId", productOrder.getValue("productOrderId"));

                            paramsRequest.post("mchRefund.refund", params,
                                    new ResponseCallback() {
                                        @Override
                                        public void onSuccess(final XmlData respData) {
                                            requestData(XmlDataHolder.xmlData
                                                            .getValue("productOrderId"), "",
                                                    handler);
                                            if (!CommonUtils.isEmpty(respData
                                                    .getValue("resultMsg"))) {
                                                CommonUtils.showToast(respData
                                                        .getValue("resultMsg"));
                                            }
                                        }

                                        @Override
                                        public void onResult(XmlData respData,
                                                             String desc) {
                                            if (!CommonUtils.isEmpty(respData)) {
                                                desc = respData
                                                        .getRespDesc();
                                            }
                                            if (!CommonUtils.isEmpty(desc)) {
                                                CommonUtils
                                                        .showToast(desc);
                                            }
                                        }
                                    });

                        }
                    });
                    dialog.setCancelButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
        }
    }

    // 查看物流
    private void requestData(String orderId, String deliveryId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("productOrderId", orderId);// 订单id
        params.put("productDeliveryId", deliveryId);// 物流id
        params.put("status", "");
        params.put("userId", JLiShop.getLoginUserId());

        ParamsRequest paramsRequest = new ParamsRequest();
        final LoadingDialog dialog = CommonUtils.showLoadingDialog(ShoppingQrshNoGnActivity.this);

        paramsRequest.post("QueryDelivery", params,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(final XmlData respData) {
                        dialog.dismiss();
                        Intent Intent = new Intent();
                        Intent.putExtra("name",
                                respData.getValue("expressCode"));
                        Intent.putExtra("id",
                                respData.getValue("expressNo"));
                        Intent.putExtra("url", AgreementActivity.AGREEMENT_TYPE.QUERY_DELIVERY);
                        Intent.setClass(JLiShop.appContext,
                                AgreementActivity.class);
                        startActivity(Intent);
                    }

                    @Override
                    public void onResult(XmlData respData,
                                         String desc) {
                        dialog.dismiss();
                        if (!CommonUtils.isEmpty(respData)) {
                            desc = respData.getRespDesc();
                        }
                        if (!CommonUtils.isEmpty(desc)) {
                            CommonUtils.showToast(desc);
                        }
                    }
                });
    }

    /**
     * Loads the full order with ProductOrder and hands the response to resultHandler as what 0,
     * the only message the handler acts on. On failure it shows a dialog instead of a toast, and
     * nothing on screen changes.
     */
    private void requestData(String orderId, String orderType,
                             final Handler resultHandler) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("productOrderId", orderId);// 订单id
        params.put("orderKind", orderType);
        params.put("userId", JLiShop.getLoginUserId());

        ParamsRequest paramsRequest = new ParamsRequest();
        paramsRequest.post("ProductOrder", params, new ResponseCallback() {
            @Override
            public void onSuccess(final XmlData respData) {
                // sendMessage only queues the response, so all view updates happen later on the
                // handler's thread, not inside this network callback.
                Message message = new Message();
                message.what = 0;
                message.obj = respData;
                resultHandler.sendMessage(message);
            }

            @Override
            public void onResult(XmlData respData, String desc) {
                if (!CommonUtils.isEmpty(respData)) desc = respData.getRespDesc();
                if (!CommonUtils.isEmpty(desc)) CommonUtils.showSimpleDialog(desc);
            }
        });
    }

    /**
     * 更新订单状态，成功后返回订单管理页
     *
     * @param productOrderId
     * @param status
     */
    public static void AsyncReceiveOrder(String productOrderId, String status) {

        // Being static, it works only through JLiShop globals: the loading dialog, the new
        // activity start and the finish all use JLiShop.appContext, which must be an Activity for
        // the cast. refundMsg is always sent empty.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("productOrderId", productOrderId);
        params.put("userId", JLiShop.getLoginUserId());
        params.put("status", status);
        params.put("refundMsg", "");

        ParamsRequest paramsRequest = new ParamsRequest();
        final LoadingDialog dialog = CommonUtils
                .showLoadingDialog(JLiShop.appContext);

        // Success sets appVersion to "90" and replaces the current screen with the order list;
        // failure toasts the server description and leaves the screen as it was.
        paramsRequest.post("ReceiveOrder", params, new ResponseCallback() {
            @Override
            public void onSuccess(final XmlData respData) {
                dialog.dismiss();
                Intent Intent = new Intent();
                JLiShop.appVersion = "90";
                Intent.setClass(JLiShop.appContext, OrderManageActivity.class);
                JLiShop.appContext.startActivity(Intent);
                ((Activity) JLiShop.appContext).finish();
            }

            @Override
            public void onResult(XmlData respData, String desc) {
                dialog.dismiss();
                if (!CommonUtils.isEmpty(respData)) {
                    desc = respData.getRespDesc();
                }
                if (!CommonUtils.isEmpty(desc)) {
                    CommonUtils.showToast(desc);
                }
            }
        });
    }


    /**
     * Maps each known status code to a string resource. A code that is not listed leaves the
     * view's text unchanged, so a new status needs a branch here as well as in the handler and in
     * onViewClicked.
     */
    public void orderstatus(TextView tv,
                            String status) {
        if (status.equals("10")) {
            tv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_09));
        } else if (status.equals("20")) {
            tv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_10));
        } else if (status.equals("30")) {
            tv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_11));
        } else if (status.equals("40")) {
            tv.setText(JLiShop.appContext.getResources().getString(R.string.pay_status_03));
        } else if (status.equals("80")) {
            tv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_04));
        } else if (status.equals("90")) {
            tv.setText(JLiShop.appContext.getResources().getString(R.string.pay_status_14));
        } else if (status.equals("91")) {
            tv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_13));
        } else if (status.equals("92")) {
            tv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_32));
        } else if (status.equals("93")) {
            tv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_15));
        }else if (status.equals("94")) {
            tv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_03));
        }else if (status.equals("95")) {
            tv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_05));
        }else if (status.equals("96")) {
            tv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_28));
        } else if (status.equals("51")) {
            tv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_14));
        } else if (status.equals("52")) {
            tv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_31));
        } else if (status.equals("53")) {
            tv.setText(JLiShop.appContext.getResources().getString(R.string.order_status_30));
        }

    }

}
