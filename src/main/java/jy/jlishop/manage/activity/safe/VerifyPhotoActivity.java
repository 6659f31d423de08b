/*
 * Hosts the real-name verification screen in one container and picks its first fragment from the
 * shared JLiShop.pageIndex. The value "3" opens the photo step directly, seeded with the stored
 * user name and ID number. Any other value opens the name step. Back presses follow the same
 * switch: in the photo-only case the activity closes; otherwise a visible fragment tagged
 * "verify_photo" is hidden to return to the name step, before the default back behaviour applies.
 * Clicks on the header's left image go through the same back handling.
 */
package jy.jlishop.manage.activity.safe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.fragment.VerifyNameFragment;
import jy.jlishop.manage.fragment.VerifyPhotoFragment;
import jy.jlishop.manage.jlishopPro.JLiShop;

public class VerifyPhotoActivity extends BaseActivity {

    Intent intent;

    VerifyNameFragment nameFragment;
    VerifyPhotoFragment photoFragment;

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_account_verify;
    }

    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        initHeader("实名认证");
        FragmentTransaction transaction ;
        // The tags given here are the ones onBackPressed later looks up with findFragmentByTag, so
        // changing a tag means changing it in both places.
        if ("3".equals(JLiShop.pageIndex)) {
            photoFragment = new VerifyPhotoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("name", JLiShop.userData.getValue("userName"));
            bundle.putString("idcardNum", JLiShop.userData.getValue("idcardNum"));
            photoFragment.setArguments(bundle);
            transaction = fm.beginTransaction();
            transaction.add(R.id.verify_content, photoFragment, "verify_photo");
        } else {
            nameFragment = new VerifyNameFragment();
            transaction = fm.beginTransaction();
            transaction.add(R.id.verify_content, nameFragment, "verify_name");
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_ENTER_MASK);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Only the "3" path has no name step to return to, so back simply closes the screen.
        if ("3".equals(JLiShop.pageIndex)) {
            finish();
        } else{
            photoFragment = (VerifyPhotoFragment) fm.findFragmentByTag("verify_photo");
            // With no photo fragment, or one that is already hidden, the name step is what the
            // user sees, so the default back behaviour runs.
            if (photoFragment == null || photoFragment.isHidden()) {
                super.onBackPressed();
            } else {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.hide(photoFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_EXIT_MASK);
                transaction.show(nameFragment);
                transaction.commit();
            }
        }
    }

    public void onViewClicked() {
        onBackPressed();
    }


}
