/*
 * First step of adding a bank card: the user's name is shown and a card number is entered. On the
 * next button the number is stripped of spaces and checked: it must not be empty, must have at
 * least 16 characters and must not match a card already bound, as listed in the "data" extra. It
 * is then sent to the CardBin request. A successful reply, extended with the entered cardNo, is
 * forwarded to AddCard2Activity together with any "order_data" from the launching intent; failure
 * replies show the server's description in a dialog.
 */
package jy.jlishop.manage.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.LoadingDialog;

public class AddCard1Activity extends BaseActivity {

    ImageView headerImgLeft;
    TextView headerTvTitle;
    TextView edName;
    EditText bindcardCardnum;
    Button btNextAddcard1;
    /**
     * Cards already bound, read from the "data" extra; when null or empty the duplicate check is
     * skipped.
     */
    ArrayList<XmlData>bankArray;
    @Override
    protected void createViews() {
        ButterKnife.bind(this);  //指定到activity
        initHeader(getString(R.string.permission_add_card));
        // The click handler removes all spaces before checking, so any spacing in the field does
        // not count toward the length.
        CommonUtils.addBankCardSpacing(bindcardCardnum);
        edName.setText(JLiShop.userData.getValue("userName"));
         bankArray=(ArrayList<XmlData>) intent.getSerializableExtra("data");
    }

    public void onViewClicked(View view) {
        String cardNum;
        int id= view.getId();
        if(id==R.id.bt_next_addcard1) {
            //判断卡号
             cardNum=bindcardCardnum.getText().toString().replaceAll(" ","");
            if (CommonUtils.isEmpty((Object) (cardNum))) {
                showToast(getString(R.string.permission_input_card));
                return;
            }

            // Lower bound only: "6222 0000 0000 000" strips to 15 characters and is rejected,
            // while any length of 16 or more passes.
            if(cardNum.length()<16){
                showToast(getString(R.string.permission_input_error_card));
                return;
            }
            if(bankArray!=null&&bankArray.size()>0) {
                Iterator<XmlData> bankdata = bankArray.iterator();
                while (bankdata.hasNext()) {
                    XmlData data = bankdata.next();
                    // 该卡已绑定
                    if (cardNum.equals(data.getValue("bankCardNo"))) {
                        showToast(getString(R.string.permission_input_add_card));
                        return;
                    }
                }
            }
            LoadingDialog a=CommonUtils.showLoadingDialog(AddCard1Activity.this);
            // No request is sent when the loading dialog could not be created.
            if(a==null) return;

            ParamsRequest params = new ParamsRequest();
            HashMap<String, Object> request = new HashMap<>();
            request.put("cardNo", cardNum);//cardNo
            request.put("userId", JLiShop.getLoginUserId());//userId
            params.post("CardBin", request, new BaseRequest.ResponseCallback() {
                @Override
                public void onSuccess(XmlData data) {
                    a.dismiss();
                    // Replaces the inherited intent field with a new Intent carrying the CardBin
                    // reply.
                    intent=new Intent();
                    data.setValue("cardNo",cardNum);
                    intent.putExtra("data", data);
                    // getIntent() is needed here because the intent field was just replaced and no
                    // longer holds the launching extras.
                    intent.putExtra("order_data",getIntent().getSerializableExtra("order_data"));
                    preStartActivity(AddCard2Activity.class,intent);
                }
                @Override
                public void onResult(XmlData data, String respDesc) {
                    a.dismiss();
                    // A description inside the reply data overrides the respDesc argument; nothing
                    // is shown when both are empty.
                    if(!CommonUtils.isEmpty(data)){
                        respDesc=data.getRespDesc();
                    }
                    if(!CommonUtils.isEmpty((Object) respDesc))
                    {
                        CommonUtils.showSimpleDialog(respDesc);
                    }
                }
            });

        }else if(id==R.id.header_img_left){
            finish();
        }
    }


    @Override
    protected int requestContentLayout() {
        return R.layout.bankcard_addcard_1;
    }

}
