/*
 * Second step of adding a card: shows the bank name and card kind from the CardBin reply passed in
 * as "data", the user's name and a masked ID number. It collects the reserved phone and, for cards
 * whose type is not "01", CVN and expiry. On the next button the phone is checked and the values
 * are stored into dataHolder, which goes back into the intent as "data". Without an "order_data"
 * extra the screen moves straight to AddCard3Activity. With one, preOrder first sends a PreOrder
 * request and moves on only when it succeeds.
 */
package jy.jlishop.manage.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.LoadingDialog;

public class AddCard2Activity extends BaseActivity {

    ImageView headerImgLeft;
    TextView tvCardType;
    TextView nameEd;
    TextView idnumberEd;
    EditText edCvn;
    EditText edCardtime;
    LinearLayout linXyk;
    EditText addcardMoblieEd;
    Button btNextAddcard2;

    @Override
    protected void createViews() {
        ButterKnife.bind(this);  //指定到activity
        initHeader(getString(R.string.permission_add_card2));
        dataHolder = (XmlData) intent.getSerializableExtra("data");

        // cardType "01" hides the lin_xyk block holding the CVN and expiry fields; any other value
        // shows it.
        if(dataHolder.getValue("cardType").equals("01"))
        {
           tvCardType.setText(dataHolder.getValue("bankName")+getString(R.string.permission_jj_card));
            linXyk.setVisibility(View.GONE);
        }else{
            tvCardType.setText(dataHolder.getValue("bankName")+getString(R.string.permission_xy_card));
            linXyk.setVisibility(View.VISIBLE);

        }
        nameEd.setText(JLiShop.userData.getValue("userName"));
        idnumberEd.setText(CommonUtils.maskString(JLiShop.userData.getValue("idcardNum"), 3, 4));
    }

    public void onViewClicked(View view) {
        int id= view.getId();
        if(id==R.id.bt_next_addcard2) {
            String phone=addcardMoblieEd.getText().toString();
            // When the phone check fails the click does nothing more here.
            if(!CommonUtils.checkPhone(phone))
            {
                return;
            }
            // The presence of order_data picks the path: null means plain card binding, otherwise
            // the card is tied to a pending order first.
            XmlData data= (XmlData) intent.getSerializableExtra("order_data");
            dataHolder.setValue("phone",phone);   //预留手机号
            // Same test as in createViews, so CVN and expiry are stored only when their fields
            // were visible.
            if(!dataHolder.getValue("cardType").equals("01"))
            {
                dataHolder.setValue("cvn2",edCvn.getText().toString());
                dataHolder.setValue("cardtime",edCardtime.getText().toString());
            }
            // The intent field that supplied "data" and "order_data" is reused, so its extras
            // carry on to AddCard3Activity.
            intent.putExtra("data", dataHolder);
            if(data==null){
            preStartActivity(AddCard3Activity.class,intent);}
            else{preOrder(phone,data);}
        }else if(id==R.id.header_img_left){
            onBackPressed();
        }
    }

    /**
     * Registers the order through the PreOrder request, sending the reserved phone, the card
     * number from CardBin, the user's name and ID number, and the order's orderAmt and orderId.
     * Only a successful reply opens AddCard3Activity.
     */
    private void preOrder(String phone,XmlData payData){

        LoadingDialog a=CommonUtils.showLoadingDialog(AddCard2Activity.this);
        // The request is skipped if the loading dialog could not be created.
        if(a==null)return;
        ParamsRequest params = new ParamsRequest();
        HashMap<String, Object> request = new HashMap<>();
        request.put("userId", JLiShop.getLoginUserId());//userId
        request.put("tractType", "05");
        request.put("mobile", phone);
        request.put("idType", "01");
        request.put("cardNumber", dataHolder.getValue("cardNo"));
        request.put("orderAmt", payData.getValue("orderAmt"));
        request.put("orderId", payData.getValue("orderId"));
        request.put("IdNumber", JLiShop.userData.getValue("idcardNum"));
        request.put("isBindCard", "10");
        request.put("payMode", 20);
        request.put("name", JLiShop.userData.getValue("userName"));

        params.post("PreOrder", request, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                a.dismiss();
                preStartActivity(AddCard3Activity.class,intent);
            }
            @Override
            public void onResult(XmlData data, String respDesc) {
                a.dismiss();
                // The reply's own description overrides respDesc when present; nothing is shown if
                // both are empty.
                if(!CommonUtils.isEmpty(data)){
                    respDesc=data.getRespDesc();
                }
                if(!CommonUtils.isEmpty((Object) respDesc))
                {
                    CommonUtils.showSimpleDialog(respDesc);
                }
            }
        });

    }

    @Override
    protected int requestContentLayout() {
        return R.layout.bankcard_addcard_2;
    }
}
