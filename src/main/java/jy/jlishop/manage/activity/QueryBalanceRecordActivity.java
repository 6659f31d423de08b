/*
 * Shows the detail of one balance record, passed in as an XmlData under the "data" extra.
 * createViews sets the header from balanceTxt and picks an icon and a signed amount from
 * recordType. When the "Tag" extra is 01, 02 or 03, it also fills the time, the record id, and a
 * status text and colour chosen from recordStatus and that header text. The int extra "desc", kept
 * in from, decides whether going back opens the store screen with the stack cleared or just closes
 * this screen.
 */
package jy.jlishop.manage.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.tools.LabelUtils;

/**
 * 详细收支（BBM）
 */
public class QueryBalanceRecordActivity extends BaseActivity {
    private ImageView rlReturn;
    private TextView text_five,text_six;
    /**
     * Read from the "desc" extra with default 3; only the value 1 changes back navigation.
     */
    private int from = 0;
    private TextView order_info_fail,order_info_paytime,order_info_paybank,order_info_payordernum,order_info_paystatus,order_info_paytype,order_info_paynum;
    private LinearLayout order_info_fail_lin,order_info_paybankaa;
    /**
     * Read from the "Tag" extra; only 01, 02 and 03 fill the time, id and status block.
     */
    String Tag;
    private RelativeLayout rootHeader;

    private ImageView typeIcon;

    @Override
    protected int requestContentLayout() {
        return R.layout.bbm_orderbalance_info;
    }

    @Override
    protected void createViews() {
        dataHolder = (XmlData) intent.getSerializableExtra("data");
        // The title serves both as the header text and as a key that the status branches below
        // test against codes.
        String title=dataHolder.getValue("balanceTxt");
        from = intent.getIntExtra("desc", 3);
        typeIcon = getViewById(typeIcon, R.id.order_icon);
        // An empty balanceTxt falls back to the fixed header 收支详情.
        if(CommonUtils.isEmpty((Object) title)){
            initHeader("收支详情");
        }else{
            initHeader(title);
        }

        text_five = (TextView) findViewById(R.id.text_five);
        text_six = (TextView) findViewById(R.id.text_six);

        rootHeader = getViewById(rootHeader, R.id.balance_record_header);
        rlReturn = getViewById(rootHeader, rlReturn, R.id.header_img_left);
        rlReturn.setOnClickListener(this);

        order_info_fail = (TextView) findViewById( R.id.order_info_fail);
        order_info_fail_lin = (LinearLayout) findViewById( R.id.order_info_fail_lin);
        order_info_fail_lin.setVisibility(View.GONE);//隐藏
        order_info_paytype = (TextView) findViewById( R.id.order_info_paytype);//类型
        order_info_paynum = (TextView) findViewById( R.id.order_info_paynum);//金额
        order_info_paystatus = (TextView) findViewById( R.id.order_info_paystatus);

        order_info_paybankaa = (LinearLayout) findViewById( R.id.order_info_paybankaa);
        order_info_paybank = (TextView) findViewById( R.id.order_info_paybank);
        order_info_paytime = (TextView) findViewById( R.id.order_info_paytime);
        order_info_payordernum = (TextView) findViewById( R.id.order_info_payordernum);
        // The type label comes from LabelUtils; an empty recordType gets the shopping icon and no
        // amount text.
        order_info_paytype.setText(LabelUtils.getAccountTypeName(dataHolder.getValue("recordType")));
        if (CommonUtils.isEmpty((Object) dataHolder.getValue("recordType"))){
            typeIcon.setImageDrawable(JLiShop.appContext.getResources().getDrawable(R.drawable.zd_shopping));
        }else {
            // Cases 01, 02 and 05 put "+" before the formatted yuan text, and cases 03, 04 and 06
            // show it unsigned. A code outside 01 to 06 leaves the layout's icon and amount as
            // they are.
            switch (dataHolder.getValue("recordType")){
                case "01":     //自营销订单  收入显示为“＋”
                    typeIcon.setImageDrawable(JLiShop.appContext.getResources().getDrawable(R.drawable.zd_ziying));
                    order_info_paynum.setText("+"+CommonUtils.formatYuanText(dataHolder.getValue("actualAmt")));
                    break;
                case "02":    //转账
                    typeIcon.setImageDrawable(JLiShop.appContext.getResources().getDrawable(R.drawable.zd_zhuanzhang));
                    order_info_paynum.setText("+"+CommonUtils.formatYuanText(dataHolder.getValue("actualAmt")));
                    break;
                case "03":    //转账支出
                    typeIcon.setImageDrawable(JLiShop.appContext.getResources().getDrawable(R.drawable.zd_zhuanchu));
                    order_info_paynum.setText(CommonUtils.formatYuanText(dataHolder.getValue("actualAmt")));
                    break;
                case "04":    //提现
                    typeIcon.setImageDrawable(JLiShop.appContext.getResources().getDrawable(R.drawable.zd_tixian));
                    order_info_paynum.setText(CommonUtils.formatYuanText(dataHolder.getValue("actualAmt")));
                    break;
                case "05":   //退款
                    typeIcon.setImageDrawable(JLiShop.appContext.getResources().getDrawable(R.drawable.zd_yftuikuan));
                    order_info_paynum.setText("+"+CommonUtils.formatYuanText(dataHolder.getValue("actualAmt")));
                    break;
                case "06":   //订单消费
                    typeIcon.setImageDrawable(JLiShop.appContext.getResources().getDrawable(R.drawable.zd_shopping));
                    order_info_paynum.setText(CommonUtils.formatYuanText(dataHolder.getValue("actualAmt")));
                    break;
            }
        }
        Tag = getIntent().getStringExtra("Tag");
        // For these three tags the bank row is hidden and the time, record id and status are
        // filled; any other tag shows only the header, type and amount set above.
        if(Tag.equals("01")||Tag.equals("02")||Tag.equals("03")){
            order_info_paybankaa.setVisibility(View.GONE);
            order_info_paytime.setText(dataHolder.getValue("createTime"));
            text_six.setText("余额流水");
            order_info_payordernum.setText(dataHolder.getValue("balanceRecordId"));

            // The first match wins. Statuses 01, 05 and 02 show as in progress in grey. 03 and 04
            // show refund success or failure when title is 02 or 03, and transaction success or
            // failure otherwise. The title tests for 12 and 5 are reached only when recordStatus
            // is none of 01 to 05.
            if(dataHolder.getValue("recordStatus").equals("01")){
                order_info_paystatus.setText("受理中");
                order_info_paystatus.setTextColor(0xff888888); //灰色
            }else if(dataHolder.getValue("recordStatus").equals("05")){
                order_info_paystatus.setText("处理中");
                order_info_paystatus.setTextColor(0xff888888); //灰色
            }else if(dataHolder.getValue("recordStatus").equals("02")){
                order_info_paystatus.setText("处理中");
                order_info_paystatus.setTextColor(0xff999999); //灰色
            }else if(dataHolder.getValue("recordStatus").equals("03")&&title.equals("02")){
                order_info_paystatus.setText("退款成功");
                order_info_paystatus.setTextColor(0xff049733);
            }else if(dataHolder.getValue("recordStatus").equals("04")&&title.equals("02")){
                order_info_paystatus.setText("退款失败");
                order_info_paystatus.setTextColor(0xffff0000);
            }else if(dataHolder.getValue("recordStatus").equals("03")&&title.equals("03")){
                order_info_paystatus.setText("退款成功");
                order_info_paystatus.setTextColor(0xff049733);
            }else if(dataHolder.getValue("recordStatus").equals("04")&&title.equals("03")){
                order_info_paystatus.setText("退款失败");
                order_info_paystatus.setTextColor(0xffff0000);
            }else if(dataHolder.getValue("recordStatus").equals("03")){
                order_info_paystatus.setText("交易成功");
                order_info_paystatus.setTextColor(0xff049733);
            }else if(dataHolder.getValue("recordStatus").equals("04")){
                order_info_paystatus.setText("交易失败");
                order_info_paystatus.setTextColor(0xffff0000);
            }else if(title.equals("12")){
                order_info_paystatus.setText("退款成功");
                order_info_paystatus.setTextColor(0xff049733);
            }else if(title.equals("5")){
                order_info_paystatus.setText("到账成功");
                order_info_paystatus.setTextColor(0xff049733);
            }

            // This second pass changes only the text, not the colour. For example, status 04 with
            // title 10 first gets 交易失败 in red, then the text becomes 到账失败 and stays red. Titles 12
            // and 17 always end as 到账成功.
            if(dataHolder.getValue("recordStatus").equals("04")&&title.equals("10")){
                order_info_paystatus.setText("到账失败");
            }else if(dataHolder.getValue("recordStatus").equals("03")&&title.equals("10")){
                order_info_paystatus.setText("到账成功");
            }else if(title.equals("12")||title.equals("17")){
                order_info_paystatus.setText("到账成功");
            }
            text_six.setText("余额流水");
        }

    }

    @Override
    public void onBackPressed() {
        // When from is 1, back opens NewStoreActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears
        // activities above an existing instance in the task, and then finishes this screen.
        if (from == 1) {
            // A fresh Intent replaces the stored one, so none of the record extras are passed on.
            intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            preStartActivity(NewStoreActivity.class, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // rlReturn was given this activity as its listener in createViews, so its taps arrive here
        // after the base handling.
        super.onClick(v);
        if (v == rlReturn) {
            onBackPressed();
        }
    }

}
