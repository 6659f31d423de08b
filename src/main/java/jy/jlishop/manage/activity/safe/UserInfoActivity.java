/*
 * Shows the user's name and a masked ID card number, both read from the XmlData passed under
 * "data" in the launching intent. The header arrow calls onViewClicked, which goes back.
 */
package jy.jlishop.manage.activity.safe;

import android.widget.TextView;

import butterknife.ButterKnife;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.net.xmltools.XmlData;

public class UserInfoActivity extends BaseActivity {

    TextView tv_user_name;

    TextView tv_user_idcardnum;


    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        initHeader("用户信息");

        // The "data" extra must be an XmlData, or this cast fails before anything is shown.
        dataHolder = (XmlData) intent.getSerializableExtra("data");
        tv_user_name.setText(dataHolder.getValue("userName"));
        String idcardnum=dataHolder.getValue("idcardNum");
        CharSequence cardNum= CommonUtils.maskString(idcardnum,3,4);
        tv_user_idcardnum.setText(cardNum);
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_userinfo ;
    }

    public void onViewClicked() {
        this.onBackPressed();
    }
}
