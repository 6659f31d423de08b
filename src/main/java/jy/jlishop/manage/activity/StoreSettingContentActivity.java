/*
 * Hosts one shop-setting editor, chosen by the FRAGMENT_TAG extra, under a shared header. Its
 * static data field holds the shop record that StoreManageActivity fills after its shop query; the
 * calling screen updates the same record when an edit returns. findFragmentByTag maps the name,
 * description and phone tags to a fragment and a title. The domain tag and any unknown tag add no
 * fragment and leave the title empty.
 */
package jy.jlishop.manage.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jy.jlishop.manage.R;
import jy.jlishop.manage.fragment.BaseFragment;
import jy.jlishop.manage.fragment.storeSetting.SetDetailFragment;
import jy.jlishop.manage.fragment.storeSetting.SetNameFragment;
import jy.jlishop.manage.fragment.storeSetting.SetPhoneFragment;
import jy.jlishop.manage.net.xmltools.XmlData;

/**
 * 修改店铺名字/店铺详细、、、Activity
 */
public class StoreSettingContentActivity extends BaseActivity {

    TextView title;
    ImageView returnImg;

    // 店铺基本数据
    public static XmlData data;

    // 传过来的哪个fragment的tag
    public static final String FRAGMENT_TAG = "fragment_tag";

    public static final String FRAGMENT_DESC = "desc";
    public static final String FRAGMENT_NAME = "name";
    public static final String FRAGMENT_DOMAIN = "domain";
    public static final String FRAGMENT_PHONE = "phone";

    @Override
    protected void createViews() {
        // The header views are looked up inside the title layout, so their ids resolve within this
        // include.
        RelativeLayout titleRoot = getViewById(null, R.id.store_setting_content_titile);
        returnImg = getViewById(titleRoot, returnImg, R.id.header_img_left);
        title = getViewById(titleRoot, title, R.id.header_tv_title);
        // Must run after title is bound, because it sets the header text.
        findFragmentByTag(intent.getStringExtra(FRAGMENT_TAG));
        setClickListener(returnImg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /** 通过tag判断进哪个fragment */
    private void findFragmentByTag(String tag) {
        // The transaction is committed even when no fragment was chosen. In that case str stays
        // null and the header shows no text.
        FragmentTransaction transaction = fm.beginTransaction();
        String str = null;
        BaseFragment baseFragment = null;
        if (FRAGMENT_NAME.equals(tag)) {
            str = getString(R.string.set_store_name);
            baseFragment = new SetNameFragment();
        } else if (FRAGMENT_DESC.equals(tag)) {
            str = getString(R.string.set_store_desc);
            baseFragment = new SetDetailFragment();
        } else if (FRAGMENT_DOMAIN.equals(tag)) {
            // 没有对应的fragment
        } else if (FRAGMENT_PHONE.equals(tag)) {
            str = getString(R.string.set_store_phone);
            baseFragment = new SetPhoneFragment();
        }

        if (baseFragment != null) {
            transaction.add(R.id.store_setting_content, baseFragment);
        }
        transaction.commit();
        title.setText(str);
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_store_setting_content;
    }

    @Override
    protected void viewClick(View view) {
        // Only the back arrow has a listener, so every click closes the screen.
        switch (view.getId()) {
            default:
                finish();
                break;
        }
    }
}
