/*
 * Shows a payment confirmation for the payee carried in the "data" extra: logo, masked mobile,
 * partly hidden name, and the amount from the amount extra. The pay button text changes when no
 * description is passed, and a click on it goes to sendCreateOrder.
 */
package jy.jlishop.manage.activity.safe;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.MoneyText;

public class QrPayActivity extends BaseActivity {

  public static final String DATA_TAG = "data";
  public static final String DESC_TAG = "desc";
  public static final String AMOUNT_TAG = "amount_tag";
  public static final String KJ_TAG = "KJ";

  @Override
  protected int requestContentLayout() {
    return R.layout.activity_qr_pay;
  }

  private String desc;//描述

  SimpleDraweeView icon;
  TextView mobile;
  TextView name;
  MoneyText amount;
  TextView pay;

  @Override
  protected void createViews() {
    ButterKnife.bind(this);
    initHeader(getString(R.string.pay_info_confirm));

    // The "data" extra must hold an XmlData; the lines below read logo, mobile and name from it.
    dataHolder = (XmlData) intent.getSerializableExtra(DATA_TAG);
    icon.setImageURI(dataHolder.getValue("logo"));
    mobile.setText(CommonUtils.maskPhone(dataHolder.getValue("mobile")));
    String name = dataHolder.getValue("name");
    if (CommonUtils.isEmpty(name)) {
      this.name.setVisibility(View.GONE);
    } else {
      // Only the last character of the name stays visible, e.g. "ABC" shows as "**C"; an empty
      // name hides the label instead.
      this.name.setText("**" + name.substring(name.length() - 1));
    }
    amount.setText(intent.getStringExtra(AMOUNT_TAG));
    desc = intent.getStringExtra(DESC_TAG);
    if (CommonUtils.isEmpty(desc)) {
      pay.setText("为TA付款");
    }
  }

  private void sendCreateOrder() {
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.header_img_left:
        onBackPressed();
        break;
      case R.id.qr_pay:
        sendCreateOrder();
        break;
    }
  }

}
