/*
 * Shows one order's details, filled from an XmlData record and an int "from" source code passed in
 * the launching intent. createViews binds the views and copies record values into them. An if-else
 * chain over status, payStatus and orderType then picks the status text, its colour and the pay
 * button, and may remap from through changeFrom. A second pass keyed on payBy and orderType labels
 * the account row and can hide the pay button or show a header refresh button. The refresh button
 * and the back key both depend on from, so its value after createViews decides what they do.
 */
package jy.jlishop.manage.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.activity.home.InComeDetailActivity;
import jy.jlishop.manage.fragment.WeChat2DBarcodeFragment;
import jy.jlishop.manage.jlishopPro.ActivityStack;
import jy.jlishop.manage.net.request.OrderInfoRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.util.PayUtils;
import jy.jlishop.manage.views.MoneyText;

public class OrderInfoActivity extends BaseActivity {
    TextView bbm_header_btn;
    ImageView iconType;
    TextView orderInfoPaytype;
    MoneyText orderInfoPaynum;
    TextView orderInfoPaystatus;
    TextView orderInfoCoupon;
    LinearLayout orderCoupon;
    TextView orderInfoJidou;
    LinearLayout orderInfoBp;
    TextView orderInfoPaybank;
    LinearLayout orderInfoPaybankaa;
    TextView textSix;
    TextView orderInfoPayordernum;
    TextView textFower;
    TextView orderInfoStastus;
    TextView orderInfoPaydesc;
    TextView textFive;
    TextView orderInfoPaytime;
    LinearLayout llOrderInfoBody;
    Button orderInfoPayBtn;
    LinearLayout rlOrderBtn;
    Button btGoBack;

    /**
     * Set to "01" in the branches whose pay button reads 重新支付 and to "02" in the 立即充值 branch; it
     * stays "" otherwise. onViewClicked compares it with equals, so it must stay non-null.
     */
    private String paymeth = "";
    /**
     * Copied from the record in createViews; the header refresh reads the id from dataHolder, not
     * from this field.
     */
    private String orderId = "";
    /**
     * Source code from the intent, 0 when absent. Values 1 to 5 give normal back navigation and
     * anything else clears the stack (see onBackPressed); changeFrom can rewrite it during
     * createViews.
     */
    private int from = 0;

    /**
     * Receives clicks from the three listeners set in the generated binding and dispatches on view
     * id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_img_left:
                onBackPressed();
                break;
            case R.id.header_tv_right:
                // Refetches by the record's orderId; the header button that fires this is only
                // made visible for orderType 04 or 07 with a non-empty payBy.
                new OrderInfoRequest(mContext, from).fetchOrderInfo(dataHolder.getValue("orderId"));
                break;
            case R.id.order_info_pay_btn:
                if (paymeth.equals("01")) {

                } else if (paymeth.equals("02")) {

                }
                break;
        }
    }


    @Override
    protected void createViews() {
        // Must run first: every view field stays null until ButterKnife fills it through
        // OrderInfoActivity_ViewBinding, and the code below writes to them.
        ButterKnife.bind(this);
        initHeader(getString(R.string.order_info));
        // The launching intent must carry a "data" extra; every getValue call below uses
        // dataHolder without a null check.
        dataHolder = (XmlData) intent.getSerializableExtra("data");
        from = intent.getIntExtra("from", 0);
        iconType.setImageResource(PayUtils.getOrderTypeIcon(dataHolder.getValue("orderType")));
        orderInfoPaybank.setText(PayUtils.getPayTypeName(dataHolder.getValue("payType")));
        orderInfoPaytime.setText(dataHolder.getValue("createTime"));
        orderInfoPayordernum.setText(dataHolder.getValue("orderId"));
        orderInfoPaynum.setFlag(true);
        // Shown as a debit with a leading minus, e.g. orderAmt "100" shows "-100"; orderType 07
        // later overwrites this with a plus sign.
        orderInfoPaynum.setText("-"+dataHolder.getValue("orderAmt"));

        String orderType = dataHolder.getValue("orderType");
        orderId = dataHolder.getValue("orderId");
            // Shopping orders (04) get a fixed label; all others take their name from PayUtils.
            if ("04".equals(dataHolder.getValue("orderType"))) {
                orderInfoPaytype.setText("商城购物");
            } else {
                orderInfoPaytype.setText(PayUtils.getOrderTypeName(dataHolder.getValue("orderType")));
            }

        // The voucher and bean rows are only made visible for a value that is neither empty nor
        // the literal "0"; otherwise they keep their layout visibility.
        if (!CommonUtils.isEmpty(dataHolder.getValue("voucherAmt")) && !"0".equals(dataHolder.getValue("voucherAmt"))) {
            orderCoupon.setVisibility(View.VISIBLE);
            // The raw voucherAmt goes through CommonUtils.formatFenToYuan and is shown with a
            // leading minus and a 元 suffix.
            orderInfoCoupon.setText("-" + CommonUtils.formatFenToYuan(dataHolder.getValue("voucherAmt")) + "元");
        }

        if (!CommonUtils.isEmpty(dataHolder.getValue("jlishopBP")) && !"0".equals(dataHolder.getValue("jlishopBP"))) {
            orderInfoBp.setVisibility(View.VISIBLE);
            orderInfoJidou.setText(getString(R.string.unit_jidou, dataHolder.getValue("jlishopBP")));
        }


        String status = dataHolder.getValue("status");
        String payStatus = dataHolder.getValue("payStatus");
        // The first matching branch wins. For example, status 11 with orderType 04 and payStatus
        // 01 takes the third branch and sets paymeth, while status 11 on another orderType falls
        // to the plain 支付处理中 case below and leaves paymeth alone. status and payStatus are
        // compared with equals, so both must be present.
        if (status.equals("12") && payStatus.equals("02")) {
            paymeth = "02";
            orderInfoPaystatus.setText("业务受理中...");
            orderInfoPaystatus.setTextColor(0xFF999999);
            orderInfoPayBtn.setVisibility(View.VISIBLE);
            orderInfoPayBtn.setText("立即充值");

        } else if (status.equals("01") && payStatus.equals("01")) {
            paymeth = "01";
            orderInfoPaystatus.setText("未支付");
            orderInfoPaystatus.setTextColor(0xFFFF0000);

            orderInfoPayBtn.setVisibility(View.VISIBLE);
            orderInfoPayBtn.setText("重新支付");
            orderInfoPayBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.sell_share_btn_bg));
            orderInfoPayBtn.setTextColor(0xFFFFFFFF);

        } else if (orderType.equals("04") && payStatus.equals("01")) {
            paymeth = "01";
            if (status.equals("11")) {
                orderInfoPaystatus.setText("支付处理中");
            } else {
                orderInfoPaystatus.setText("未支付");
            }
            orderInfoPaystatus.setTextColor(0xFFFF0000);
            orderInfoPayBtn.setVisibility(View.GONE);

        } else {
            // Reached only when none of the three combined checks above matched; from here on
            // status alone decides, except in the 13 branch.
            if (status.equals("02")) {

                orderInfoPaystatus.setText("业务处理中");
                orderInfoPayBtn.setVisibility(View.GONE);
            } else if (status.equals("03")) {

                orderInfoPaystatus.setText("交易成功");
                orderInfoPayBtn.setVisibility(View.GONE);
                orderInfoPaystatus.setTextColor(0xFF049733);

                // Terminal states remap "from" so the refresh request uses the new value.
                changeFrom();
            } else if (status.equals("04")) {

                orderInfoPaystatus.setText("交易失败");
                orderInfoPayBtn.setVisibility(View.GONE);

                changeFrom();
            } else if (status.equals("05")) {

                orderInfoPaystatus.setText("交易异常");
                orderInfoPayBtn.setVisibility(View.GONE);

            } else if (status.equals("06")) {

                orderInfoPaystatus.setText("退款中");
                orderInfoPayBtn.setVisibility(View.GONE);
            } else if (status.equals("07")) {

                orderInfoPaystatus.setText("已退款");
                orderInfoPayBtn.setVisibility(View.GONE);
            } else if (status.equals("08")) {
                orderInfoPaystatus.setText("退款到原卡");
                orderInfoPayBtn.setVisibility(View.GONE);

                orderInfoPaystatus.setTextColor(0xFF999999);

            } else if (status.equals("11")) {
                orderInfoPaystatus.setText("支付处理中");
                orderInfoPayBtn.setVisibility(View.GONE);
            } else if (status.equals("13") || payStatus.equals("03")) {

                paymeth = "01";
                orderInfoPaystatus.setText("支付失败");
                orderInfoPayBtn.setVisibility(View.VISIBLE);
                orderInfoPayBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.sell_share_btn_bg));
                orderInfoPayBtn.setText("重新支付");
                orderInfoPayBtn.setTextColor(0xFFFFFFFF);
                // Like the 03 and 04 cases, a failed payment remaps from.
                changeFrom();
            } else {


                orderInfoPayBtn.setVisibility(View.GONE);

            }
        }


        // Runs after the status chain and can override it: orderType 01 hides the pay button even
        // where a branch above showed it. Nothing in this block runs when payBy is empty.
        String payBy = dataHolder.getValue("payBy");
        if ("".equals(payBy) || payBy == null) {

        } else {
            boolean isShowRefreshBtn = payBy.equals("20");

            if(orderType.equals("01")){
                orderInfoPayBtn.setVisibility(View.GONE);
            }

            if (orderType.equals("01") || orderType.equals("02")) {

                orderInfoStastus.setText("充值账号");
            } else if (orderType.equals("03")) {
                orderInfoStastus.setText("充值号码");

            } else if (orderType.equals("04")) {
                orderInfoStastus.setText("商城购物");
                // Only orderTypes 04 and 07 expose the header refresh button, which triggers the
                // OrderInfoRequest in onViewClicked.
                bbm_header_btn.setText("刷新");
                bbm_header_btn.setTextColor(getResources().getColor(R.color.red));
                bbm_header_btn.setVisibility(View.VISIBLE);
            } else if (orderType.equals("05")) {
                //代付
                orderInfoStastus.setText("代付");
            } else if (orderType.equals("06")) {
                //付款
                orderInfoStastus.setText("付款");
            } else if (orderType.equals("07")) {
                orderInfoStastus.setText("收款");
                orderInfoPayBtn.setVisibility(View.GONE);
                //收款
                orderInfoPaynum.setText("+"+dataHolder.getValue("orderAmt"));
                bbm_header_btn.setText("刷新");
                bbm_header_btn.setTextColor(getResources().getColor(R.color.red));
                bbm_header_btn.setVisibility(View.VISIBLE);
            } else {
            }
        }

    }

    /**
     * Maps 5 to 1 and 4 to 2. Other values are unchanged. After a success, a refresh from a 5
     * entry is sent as source 1, which closes this screen before the new one opens.
     */
    private void changeFrom() {
        // For example, from 5 becomes 1. Both results stay within 1 to 5, so onBackPressed still
        // takes the normal back path.
        if (from == 5) {
            from = 1;
        } else if (from == 4) {
            from = 2;
        }
    }

    @Override
    protected int requestContentLayout() {

        return R.layout.activity_order_info;
    }

    @Override
    public void onBackPressed() {
        // An InComeDetailActivity anywhere in the stack takes priority over from, and
        // ActivityStack.finishAboveActivity handles navigation instead.
        if (ActivityStack.getInstance().hasActivity(InComeDetailActivity.class)) {
            ActivityStack.getInstance().finishAboveActivity(InComeDetailActivity.class);
        } else {
            switch (from) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    super.onBackPressed();
                    break;
                // Covers 0, the value when the intent had no "from" extra. It clears the static
                // WeChat2DBarcodeFragment.orderId, then calls finishAllExceptStore instead of a
                // plain back.
                default:
                    WeChat2DBarcodeFragment.orderId = null;
                    ActivityStack.getInstance().finishAllExceptStore();
                    break;
            }
        }
    }

}
