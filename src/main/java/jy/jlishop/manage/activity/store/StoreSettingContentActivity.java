/*
 * Opens one store-setting editor inside this screen, chosen by the tag string passed in the
 * launching intent. createViews binds the header views first, then findFragmentByTag adds the
 * matching fragment to the store_setting_content container and puts its title in the header.
 * Tapping the header's left image calls onViewClicked, which finishes the activity.
 */
package jy.jlishop.manage.activity.store;

import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.ButterKnife;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.fragment.BaseFragment;
import jy.jlishop.manage.fragment.storeSetting.SetDetailFragment;
import jy.jlishop.manage.fragment.storeSetting.SetNameFragment;
import jy.jlishop.manage.fragment.storeSetting.SetPhoneFragment;
import jy.jlishop.manage.net.xmltools.XmlData;

public class StoreSettingContentActivity extends BaseActivity {
    public static final String FRAGMENT_NAME = "name";
    public static final String FRAGMENT_DESC = "desc";
    public static final String FRAGMENT_DOMAIN = "domain";
    public static final String FRAGMENT_PHONE = "phone";
    public static final String FRAGMENT_TAG = "fragment_tag";
    public static XmlData data;
    TextView title;

    /**
     * 通过关键字找到fragment
     */
    private void findFragmentByTag(String tag) {
        FragmentTransaction ft = fm.beginTransaction();
        String titleStr = null;
        BaseFragment fragment=null;
        // The constant is the receiver of equals, so a null tag matches no branch and falls
        // through without throwing.
        if (FRAGMENT_NAME.equals(tag)) { //商店名字
             titleStr = getString(R.string.set_store_name);
            fragment=new SetNameFragment();
        } else if (FRAGMENT_DESC.equals(tag)) { //商店描述
             titleStr = getString(R.string.set_store_desc);
            fragment=new SetDetailFragment();
        } else if (FRAGMENT_DOMAIN.equals(tag)) { //二级域名
        } else if (FRAGMENT_PHONE.equals(tag)) { //电话服务
            titleStr = getString(R.string.set_store_phone);
            fragment=new SetPhoneFragment();
        }
        // For the domain tag, or a null or unknown tag, fragment stays null and titleStr stays
        // null. The transaction is then committed empty and the header title is set from null.
        if (fragment != null) {
            ft.add(R.id.store_setting_content,fragment);
        }
        ft.commit(); //显示子fragment
        title.setText(titleStr);

    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_store_setting_content;
    }

    @Override
    protected void createViews() {
        // Binding must come first: it assigns title, which findFragmentByTag dereferences when it
        // sets the header text.
        ButterKnife.bind(this);
        String childTag=intent.getStringExtra(FRAGMENT_TAG);
        findFragmentByTag(childTag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onViewClicked() {
        finish();
    }
}
