/*
 * Shows a payment confirmation screen for a scanned payee. createViews reads the payee record from
 * the DATA_TAG extra, and the amount and note from the AMOUNT_TAG and DESC_TAG extras. It then
 * fills the header, the avatar, the masked phone and the masked name. viewClick sends the pay
 * button to sendCreateOrder and the header back image to onBackPressed, comparing against views
 * bound in createViews.
 */
package jy.jlishop.manage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import jy.jlishop.manage.R;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.views.MoneyText;

/**
 * 扫二维码付款
 */
public class QrPayActivity extends BaseActivity {

    /**
     * 传入的参数在intent中的tag
     */
    public static final String DATA_TAG = "data";
    /**
     * These are the keys callers use to pass the note and the amount string; the amount is shown
     * as passed, inside the MoneyText.
     */
    public static final String DESC_TAG = "desc";
    public static final String AMOUNT_TAG = "amount_tag";

    RelativeLayout titleRoot;
    ImageView leftImg;
    TextView title;

    TextView name;
    SimpleDraweeView icon;
    TextView mobile;
    MoneyText amount;
    TextView pay;

    /**
     * The note is kept after createViews; an empty note changes the pay button label to 为TA付款.
     */
    String desc;//备注信息

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_qr_pay;
    }

    @Override
    protected void createViews() {
        // The payee record must be present in the intent, since every payee field below is read
        // from it.
        dataHolder = (XmlData) intent.getSerializableExtra(DATA_TAG);
        titleRoot = getViewById(titleRoot, R.id.qr_pay_title);
        leftImg = getViewById(titleRoot, leftImg, R.id.header_img_left);
        title = getViewById(titleRoot, title, R.id.header_tv_title);
        title.setText(R.string.pay_info_confirm);

        name = getViewById(name, R.id.qr_pay_name);
        icon = getViewById(icon, R.id.qr_pay_icon);
        mobile = getViewById(mobile, R.id.qr_pay_mobile);
        amount = getViewById(amount, R.id.qr_pay_amount);
        pay = getViewById(pay, R.id.qr_pay);

        setClickListener(leftImg, pay);

        icon.setImageURI(dataHolder.getValue("logo"));
        mobile.setText(CommonUtils.maskPhone(dataHolder.getValue("mobile")));
        String realName = dataHolder.getValue("name");
        // Only the last character of the name is kept, behind two asterisks, so "abc" shows as
        // "**c"; an empty name hides the view instead.
        if (CommonUtils.isEmpty((Object) realName)) {
            name.setVisibility(View.GONE);
        } else {
            name.setText("**"+realName.substring(realName.length()-1));
        }
        amount.setText(intent.getStringExtra(AMOUNT_TAG));
        desc = intent.getStringExtra(DESC_TAG);
        // Without a note the pay button label is replaced; with one, the layout's own label stays.
        if (CommonUtils.isEmpty((Object) desc)) {
            pay.setText("为TA付款");
        }
    }

    @Override
    protected void viewClick(View v) {
        if (v == pay) {
            sendCreateOrder();
        } else if (v == leftImg) {
            onBackPressed();
        }
    }

    private void sendCreateOrder() {
    }
}
