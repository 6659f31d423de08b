/*
 * Shows the user name and a masked ID card number taken from the XmlData passed in the intent
 * extra "data"; any click goes back.
 */
package jy.jlishop.manage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jy.jlishop.manage.R;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;

public class UserInfoActivity extends BaseActivity{
    private ImageView rl_return;
    private TextView tv_user_name;
    private TextView tv_user_idcardnum;

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void createViews() {
        initHeader("用户信息");
        // The extra "data" must hold an XmlData; if it is absent, dataHolder is null and the
        // getValue calls below throw.
        dataHolder = (XmlData) intent.getSerializableExtra("data");
        rl_return = (ImageView) findViewById(R.id.header_img_left);
        rl_return.setOnClickListener(this);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_name.setText(dataHolder.getValue("userName"));
        tv_user_idcardnum = (TextView) findViewById(R.id.tv_user_idcardnum);
        // The ID number is passed through CommonUtils.maskString with 3 and 4 instead of being
        // shown as is.
        tv_user_idcardnum.setText(CommonUtils.maskString(dataHolder.getValue("idcardNum"),3,4));
    }

    @Override
    protected void viewClick(View v) {
        // Every click goes back, because the back image is the only view this screen registers a
        // listener on.
        onBackPressed();
    }

}
