/*
 * First step of adding a bank card. The user's stored name is shown, and the entered card number
 * is checked locally for empty input, length and duplicates against cards already bound. The
 * number is then sent to the CardBin service. On success, the response, the number and any
 * order_data from the incoming intent are forwarded to AddCard2Activity. Local checks and network
 * failures are reported with a toast or a dialog.
 */
package jy.jlishop.manage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.views.LoadingDialog;

/**
 * 添加银行卡
 */
public class AddCard1Activity extends BaseActivity implements View.OnClickListener {

    private TextView ed_name;//持卡人姓名
    private EditText bindcard_cardnum; //银行卡号
    private RelativeLayout rootHeader;
    ImageView rlReturn;
    Button btnNext;

    ArrayList<XmlData> bankArray;

    @Override
    protected int requestContentLayout() {
        return R.layout.bankcard_addcard_1;
    }

    @Override
    protected void createViews() {
        initHeader("添加个人银行卡");
        bindcard_cardnum = (EditText) findViewById(R.id.bindcard_cardnum);
        // The formatter inserts spaces into the typed number, which is why viewClick strips them
        // before validating.
        CommonUtils.addCardNumberFormatter(bindcard_cardnum);

        ed_name = (TextView) findViewById(R.id.ed_name);
        // The holder name comes from the logged-in user's data and is display-only.
        ed_name.setText(JLiShop.xmlData.getValue("userName"));
        rootHeader = getViewById(rootHeader, R.id.addcard_1_header);
        rlReturn = getViewById(rootHeader, rlReturn, R.id.header_img_left);
        btnNext = (Button) findViewById(R.id.bt_next_addcard1);
        setClickListener(btnNext, rlReturn);

        // The list of cards already bound is passed by the caller under "data" and may be absent,
        // so it is null-checked before use.
        bankArray = (ArrayList<XmlData>) intent.getSerializableExtra("data");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void viewClick(View view) {
        if (view == rlReturn) {
            onBackPressed();
        } else if (view == btnNext) {
            // Spaces from the formatter are removed, e.g. "6222 0212 3456 7890" becomes a
            // 16-character string.
            final String cardNo = bindcard_cardnum.getText().toString().replaceAll(" ", "");
            if (CommonUtils.isEmpty(cardNo)) {
                CommonUtils.toast("请输入银行卡号");
                return;
            }

            // Numbers shorter than 16 characters are rejected; no upper length limit is checked
            // here.
            if (cardNo.length() < 16) {
                CommonUtils.toast("您输入的银行卡号有误，请重新输入");
                return;
            }
            // The exact-match comparison against each bound card's bankCardNo blocks binding the
            // same card twice.
            if (bankArray != null && bankArray.size() > 0) {
                for (XmlData xmlData : bankArray) {
                    if (cardNo.equals(xmlData.getValue("bankCardNo"))) {
                        CommonUtils.toast("此卡已经在个人银行里绑定过了,换张卡试试吧");
                        return;
                    }
                }
            }
            final LoadingDialog loadingDialog = CommonUtils.showLoading();
            MapRequest request = new MapRequest();
            HashMap<String, Object> params = new HashMap<>();
            params.put("cardNo", cardNo);
            params.put("userId", JLiShop.getUserId());
            // The loading dialog is dismissed in both callbacks, so it always closes once the
            // request answers.
            request.sendWithParams("CardBin", params, new BaseRequest.ResultCallback() {
                @Override
                public void onSuccess(XmlData data) {
                    loadingDialog.dismiss();
                    // A fresh intent replaces the field. The CardBin response is augmented with
                    // the cleaned cardNo, and the caller's order_data is carried forward
                    // unchanged, even when null.
                    intent = new Intent();
                    data.setValue("cardNo", cardNo);
                    intent.putExtra("data", data);
                    intent.putExtra("order_data", getIntent().getSerializableExtra("order_data"));
                    preStartActivity(AddCard2Activity.class, intent);
                }

                @Override
                public void onFailure(XmlData data, String msg) {
                    loadingDialog.dismiss();
                    // A server response description takes precedence over the transport message; a
                    // dialog appears only if some text remains.
                    if (!CommonUtils.isEmpty(data)) {
                        msg = data.getRespDesc();
                    }
                    if (!CommonUtils.isEmpty(msg)) {
                        CommonUtils.showSimpleDialog(msg);
                    }
                }
            });
        }
    }
}
