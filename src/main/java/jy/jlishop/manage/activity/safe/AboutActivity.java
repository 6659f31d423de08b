/*
 * Shows the about screen and handles the clicks its view binding forwards. createViews sets the
 * header, underlines the phone number and shows the version resource. Clicks then dial the number,
 * open the about agreement, or go back.
 */
package jy.jlishop.manage.activity.safe;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.AgreementActivity;
import jy.jlishop.manage.activity.BaseActivity;

public class AboutActivity extends BaseActivity {
  @Override
  protected int requestContentLayout() {
    return R.layout.activity_aboutus;
  }

  TextView aboutVersion;
  TextView aboutTel;

  @Override
  protected void createViews() {

    ButterKnife.bind(this);
    initHeader("关于我们");

    // Underline plus anti-aliasing makes the phone number read like a link; setPaintFlags replaces
    // any paint flags the view already had.
    aboutTel.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    aboutVersion.setText("V "+ getString(R.string.version));
  }

  public void onViewClicked(View view) {
    Intent intent;
    switch (view.getId()) {
      case R.id.header_img_left:
        onBackPressed();
        break;
      case R.id.about_tel:
          intent = new Intent(Intent.ACTION_DIAL);
          // Dashes are stripped before building the tel: URI, e.g. "12-34" becomes "1234".
          String tel = aboutTel.getText().toString().replace("-", "");
          intent.setData(Uri.parse("tel:" + tel));
          // only start when a dialer is available
          if (intent.resolveActivity(getPackageManager()) != null) {
              startActivity(intent);
          }
        break;
      case R.id.jianjie:
          intent = new Intent(this, AgreementActivity.class);
          // The "url" extra carries the ABOUT agreement type value rather than a text address.
          intent.putExtra("url", AgreementActivity.AGREEMENT_TYPE.ABOUT);
        startActivity(intent);
        break;
    }
  }
}
