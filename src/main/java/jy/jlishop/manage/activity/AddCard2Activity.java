/*
 * Second step of adding a bank card. It reads the CardBin result from the intent and labels the
 * card as debit when cardType is "01", otherwise as credit, revealing the CVN and expiry fields
 * for credit cards. It prefills the user's name and masked ID number. On Next, it checks the
 * bank-reserved mobile and stores the mobile and, for credit cards, the CVN and expiry into the
 * same data object. Without order_data it goes straight to AddCard3Activity. With order_data it
 * first sends a PreOrder request and only moves on after it succeeds.
 */
package jy.jlishop.manage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.views.LoadingDialog;

public class AddCard2Activity extends BaseActivity implements View.OnClickListener {

    private TextView name_ed;//姓名
    private TextView idnumber_ed;//身份证号
    private EditText addcard_moblie_ed;//手机号码
    private LinearLayout lin_xyk;
    private RelativeLayout rootHeader;
    private ImageView rlReturn;
    Button btnNext;
    private TextView tv_card_type;
    private EditText ed_cvn;
    private EditText ed_cardtime;

    @Override
    protected void createViews() {
        initHeader("添加银行卡");
        tv_card_type = (TextView) findViewById(R.id.tv_card_type);
        // dataHolder is inherited from BaseActivity and here holds the CardBin response plus
        // cardNo from the previous step.
        dataHolder = (XmlData) intent.getSerializableExtra("data");
        lin_xyk = (LinearLayout) findViewById(R.id.lin_xyk);
        // Only "01" counts as debit; any other cardType is shown as a credit card with the extra
        // fields visible.
        if (dataHolder.getValue("cardType").equals("01")) {
            tv_card_type.setText(dataHolder.getValue("bankName") + " - 借记卡");
            lin_xyk.setVisibility(View.GONE);
        } else {
            tv_card_type.setText(dataHolder.getValue("bankName") + " - 信用卡");
            lin_xyk.setVisibility(View.VISIBLE);
        }
        ed_cvn = (EditText) findViewById(R.id.ed_cvn);
        ed_cardtime = (EditText) findViewById(R.id.ed_cardtime);
        name_ed = getViewById(name_ed, R.id.name_ed);
        name_ed.setText(JLiShop.xmlData.getValue("userName"));
        idnumber_ed = (TextView) findViewById(R.id.idnumber_ed);
        // The ID number is masked, with 3 and 4 passed to maskString, before display.
        idnumber_ed.setText(CommonUtils.maskString(JLiShop.xmlData.getValue("idcardNum"), 3, 4));
        addcard_moblie_ed = (EditText) findViewById(R.id.addcard_moblie_ed);

        rootHeader = getViewById(rootHeader, R.id.addcard_2_header);
        rlReturn = getViewById(rootHeader, rlReturn, R.id.header_img_left);
        rlReturn.setOnClickListener(this);
        btnNext = (Button) findViewById(R.id.bt_next_addcard2);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // This screen handles clicks in onClick after calling the BaseActivity version, rather
        // than in viewClick like the first step.
        super.onClick(view);
        if (view == rlReturn) {
            onBackPressed();
        } else if (view == btnNext) {
            String mobile = addcard_moblie_ed.getText().toString();
            // Nothing happens unless checkPhone accepts the entered mobile.
            if (CommonUtils.checkPhone(mobile)) {
                XmlData order_data = (XmlData) intent.getSerializableExtra("order_data");
                dataHolder.setValue("phone", mobile);
                // CVN and expiry are copied only for non-debit cards, so debit data never carries
                // those keys.
                if (!dataHolder.getValue("cardType").equals("01")) {
                    dataHolder.setValue("cvn2", ed_cvn.getText().toString());
                    dataHolder.setValue("cardtime", ed_cardtime.getText().toString());
                }
                // The updated data goes back into the intent that started this activity; that
                // intent still holds order_data, so AddCard3Activity receives both.
                intent.putExtra("data", dataHolder);
                // A missing order_data means a plain card binding; otherwise the card is being
                // added during a payment and a pre-order must be placed first.
                if (order_data == null) {
                    preStartActivity(AddCard3Activity.class, intent);
                } else {
                    preOrder(mobile, order_data);
                }
            }
        }
    }

    /**
     * 预下单
     *
     * @param order_data
     */
    private void preOrder(final String mobile, XmlData order_data) {
        final LoadingDialog loadingDialog = CommonUtils.showLoading();
        MapRequest request = new MapRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", JLiShop.getUserId());
        params.put("tractType", "05");
        params.put("mobile", mobile);
        params.put("idType", "01");
        params.put("cardNumber", dataHolder.getValue("cardNo"));
        params.put("orderAmt", order_data.getValue("orderAmt"));
        params.put("orderId", order_data.getValue("orderId"));
        params.put("IdNumber", JLiShop.xmlData.getValue("idcardNum"));
        params.put("isBindCard", "10");
        params.put("payMode", 20);
        params.put("name", JLiShop.xmlData.getValue("userName"));
        request.sendWithParams("PreOrder", params, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData data) {
                loadingDialog.dismiss();
                preStartActivity(AddCard3Activity.class, intent);
            }

            @Override
            public void onFailure(XmlData data, String msg) {
                loadingDialog.dismiss();
                if (!CommonUtils.isEmpty(data)) {
                    msg = data.getRespDesc();
                }
                if (!CommonUtils.isEmpty(msg)) {
                    CommonUtils.showSimpleDialog(msg);
                }
            }
        });
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.bankcard_addcard_2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
