/*
 * Hosts one of three screens, a category picker, a bank-card list or a coupon list, chosen by the
 * "type" extra of the launching intent. createViews binds the header title through ButterKnife
 * first, then reads "type" and "is_jump", and only then calls initFragmentByType, which needs both
 * the title view bound and isJump set. The chosen fragment goes into the temp_content container in
 * one committed transaction, with the header text picked per case. Leaving through the header
 * button or the back key sets RESULT_CANCELED.
 */
package jy.jlishop.manage.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.ButterKnife;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.product.ProductListActivity;
import jy.jlishop.manage.fragment.BankCardManageFragment;
import jy.jlishop.manage.fragment.CouponFragmentView;
import jy.jlishop.manage.fragment.HomeTypeFragment;
import jy.jlishop.manage.net.xmltools.XmlData;

public class TempActivity extends BaseActivity {
    /**
     * Header title view, assigned by TempActivity_ViewBinding, so it is null until
     * ButterKnife.bind has run.
     */
    TextView title;

    /**
     * Copied from the "is_jump" extra in createViews, false when that extra is absent; passed to
     * the HOME_TYPE and BANK_CARD fragments and used to pick the bank-card title.
     */
    private boolean isJump = false;

    /**
     * Builds the fragment for the given case and its argument bundle, then adds it to temp_content
     * under a tag; commit runs once after the switch.
     */
    private void initFragmentByType(TYPE type) {
        FragmentTransaction fragmentTransaction;
        fragmentTransaction = fm.beginTransaction();
        Bundle bundle = new Bundle();
        Fragment fragment;
        switch (type) {
            case HOME_TYPE:
                fragment = new HomeTypeFragment();
                bundle.putSerializable("is_jump", isJump);
                // The fragment receives ProductListActivity's TYPE enum, not this class's TYPE.
                bundle.putSerializable("type", ProductListActivity.TYPE.HOME_TYPE);
                fragment.setArguments(bundle);
                title.setText(R.string.choice_type);
                fragmentTransaction.add(R.id.temp_content, fragment, "type_fragment");
                break;
            case BANK_CARD:
                // isJump false shows the choose-card title, true shows the card-binding title.
                if (!isJump) {
                    title.setText(R.string.choose_card);
                } else {
                    title.setText(R.string.card_bind);
                }
                fragment = new BankCardManageFragment();
                bundle.putSerializable("is_jump", isJump);
                // tab defaults to true and cash to false when the launching intent omits them.
                boolean tab = intent.getBooleanExtra("tab", true);
                boolean cash = intent.getBooleanExtra("cash", false);
                bundle.putBoolean("tab", tab);
                bundle.putBoolean("cash", cash);
                XmlData xd = (XmlData) intent.getSerializableExtra("order_data");
                // order_data is forwarded only when present, so otherwise the fragment finds no
                // such key.
                if (xd != null) {
                    bundle.putSerializable("order_data", xd);
                }
                fragment.setArguments(bundle);
                fragmentTransaction.add(R.id.temp_content, fragment, "BankCardManageFragment");
                break;
            case MY_COUPON:
                title.setText(R.string.coupon_mange_01);
                // The coupon fragment is added without an arguments bundle.
                fragment = new CouponFragmentView();
                fragmentTransaction.add(R.id.temp_content, fragment, "CouponFragmentView");
                break;
        }
        fragmentTransaction.commit();
    }

    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        // Extras are read after bind because initFragmentByType writes to title.
        TYPE type = (TYPE) intent.getSerializableExtra("type");
        isJump = intent.getBooleanExtra("is_jump", false);
        initFragmentByType(type);
    }

    /**
     * Wired to the header's left image by TempActivity_ViewBinding.
     */
    public void onViewClicked() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_temp;
    }

    public final static String TYPE_TAG = "type";

    /**
     * Values of the "type" extra; Java enums are Serializable, so they can travel in an Intent.
     */
    public enum TYPE {
        HOME_TYPE, BANK_CARD, MY_COUPON
    }
}
