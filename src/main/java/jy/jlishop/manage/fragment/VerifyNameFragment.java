/*
 * Collects the account holder's name and ID-card number, checks them, and hands them to the photo
 * step. It does this by hiding itself and showing a VerifyPhotoFragment in verify_content within
 * one fragment transaction. An existing photo fragment found by its tag is reused and refreshed
 * through update, which keeps photos taken earlier. Otherwise a new fragment is added with the
 * values in its arguments.
 */
package jy.jlishop.manage.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import jy.jlishop.manage.R;
import jy.jlishop.manage.tools.KeyboardUtil;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.jlishopPro.JLiShop;

/**
 * 账号实名认证页面
 */
public class VerifyNameFragment extends BaseFragment {
    public static final String TAG = "verify_name";
    VerifyPhotoFragment fragment;
    private EditText name, idnum;

    @Override
    protected void viewClick(View v) {
        String name_str = name.getText().toString();
        String idnum_str = idnum.getText().toString();

        // pageIndex holds the status string that VerifyPhotoFragment stores after a successful
        // submission. A value of "1" or "2" stops here with the already-verified toast, before any
        // field is checked.
        if (JLiShop.pageIndex.equals("1") || JLiShop.pageIndex.equals("2")) {
            CommonUtils.showToast("此用户已实名认证");
            return;
        }
        if (CommonUtils.isEmpty(name_str)) {
            CommonUtils.showToast("请输入您的姓名");
            return;
        }

        if (CommonUtils.isEmpty(idnum_str)) {
            CommonUtils.showToast("请输入您的身份证号码");
            return;
        }
        // An ID number that fails checkIdCard makes this method return without a toast of its own.
        if (!CommonUtils.checkIdCard(idnum_str)) {
            return;
        }
        String tag = VerifyPhotoFragment.TAG;
        this.fragment = (VerifyPhotoFragment) fm.findFragmentByTag(tag);

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.hide(this);
        Bundle bundle = new Bundle();
        // These keys must match the ones VerifyPhotoFragment.initViews reads from its bundle.
        bundle.putString("name", name_str);
        bundle.putString("idcardNum", idnum_str);

        if (fragment == null) {
            fragment = new VerifyPhotoFragment();
            fragment.setArguments(bundle);
            transaction.add(R.id.verify_content, fragment, VerifyPhotoFragment.TAG);
        } else {
            fragment.update(name_str, idnum_str);
            transaction.show(fragment);
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_ENTER_MASK);
        transaction.commit();
        KeyboardUtil.hideKeyboard(name);
    }

    @Override
    protected void initViews() {
        name = getViewById(name, R.id.account_name_ed);
        idnum = getViewById(idnum, R.id.idnumber_ed);

        setClickListener(getViewById(R.id.verify_bt_next));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_name, null);
        return view;
    }
}
