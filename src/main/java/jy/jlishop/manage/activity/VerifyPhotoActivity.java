/*
 * Hosts real-name verification in R.id.verify_content and picks the first fragment from
 * JLiShop.sortType. For "3", it opens the photo fragment directly, passing the name and ID number
 * from JLiShop.xmlData; for any other value it starts with the name fragment. Back handling
 * follows the same split: "3" finishes at once, otherwise a visible "verify_photo" fragment is
 * hidden and the name fragment is shown again.
 */
package jy.jlishop.manage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import jy.jlishop.manage.R;
import jy.jlishop.manage.fragment.VerifyNameFragment;
import jy.jlishop.manage.fragment.VerifyPhotoFragment;
import jy.jlishop.manage.jlishopPro.JLiShop;

/**
 * 描述:实名认证（拍照）<br>
 */
public class VerifyPhotoActivity extends BaseActivity {
    private ImageView rlReturn;
    VerifyNameFragment nameFragment;
    VerifyPhotoFragment photoFragment;
    Intent intent;

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_account_verify;
    }

    @Override
    protected void createViews() {
        initHeader("实名认证");
        rlReturn = (ImageView) findViewById(R.id.header_img_left);
        rlReturn.setOnClickListener(this);
        // Writing "3".equals(...) means a null sortType never throws and falls through to the
        // name-fragment branch.
        if ("3".equals(JLiShop.sortType)) {
            photoFragment = new VerifyPhotoFragment();
            Bundle args = new Bundle();
            args.putString("name", JLiShop.xmlData.getValue("userName"));
            args.putString("idcardNum", JLiShop.xmlData.getValue("idcardNum"));
            // The keys "name" and "idcardNum" are how the photo fragment receives the user's
            // details in this branch.
            photoFragment.setArguments(args);
            FragmentTransaction fragTransaction = fm.beginTransaction();
            // The tag "verify_photo" is what onBackPressed uses to find the photo fragment again.
            fragTransaction.add(R.id.verify_content, photoFragment, "verify_photo");
            fragTransaction.setTransition(4096);
            fragTransaction.commit();
         }else {
            nameFragment = new VerifyNameFragment();
            FragmentTransaction fragTransaction = fm.beginTransaction();
            fragTransaction.add(R.id.verify_content, nameFragment, "verify_name");
            fragTransaction.setTransition(4096);
            fragTransaction.commit();
        }
    }

    @Override
    protected void viewClick(View v) {
        if (v == rlReturn) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if ("3".equals(JLiShop.sortType)) {
            finish();
        }else {
            // In this branch createViews did not create the photo fragment, so it is looked up by
            // tag; it is null if no fragment with that tag was added.
            photoFragment = (VerifyPhotoFragment) fm.findFragmentByTag("verify_photo");
            if (photoFragment != null && !photoFragment.isHidden()) {
                FragmentTransaction fragTransaction = fm.beginTransaction();
                fragTransaction.hide(photoFragment);
                fragTransaction.setTransition(8192);
                // nameFragment is the one added in createViews for this branch, and it is shown
                // again while the photo fragment is hidden.
                fragTransaction.show(nameFragment);
                fragTransaction.commit();
            } else {
                super.onBackPressed();
            }
        }
    }
}
