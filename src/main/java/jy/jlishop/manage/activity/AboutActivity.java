/*
 * About screen. It shows the app version from a string resource and links to an agreement page and
 * a phone dialer. Clicks come through BaseActivity's viewClick dispatch and are matched against
 * the stored view references.
 */
package jy.jlishop.manage.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jy.jlishop.manage.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rootHeader;
    TextView jianjie, userReq, tel, version;
    private ImageView rl_return;

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void createViews() {
        initHeader("关于我们");
        rootHeader = getViewById(rootHeader, R.id.about_header);
        rl_return = getViewById(rootHeader, rl_return, R.id.header_img_left);
        // The back image is wired directly here, while tel and jianjie are wired through
        // setClickListener below; all three reach viewClick.
        rl_return.setOnClickListener(this);
        jianjie = getViewById(jianjie, R.id.jianjie);
        tel = getViewById(tel, R.id.about_tel);
        // Underlining the number together with anti-aliasing makes it look like a tappable link.
        tel.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.UNDERLINE_TEXT_FLAG);
        setClickListener(tel, jianjie);
        version = getViewById(version, R.id.about_version);
        version.setText("V " + getString(R.string.version));
    }

    @Override
    protected void viewClick(View view) {
        if (view == rl_return) {
            onBackPressed();
        } else if (view == jianjie) {
            Intent intent = new Intent(this, AgreementActivity.class);
            intent.putExtra("url", AgreementActivity.AGREEMENT_TYPE.ABOUT);
            startActivity(intent);
        } else if (view != userReq && view == tel) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // Hyphens are stripped before building the tel URI, so a label reading 400-123-4567
            // dials 4001234567.
            intent.setData(Uri.parse("tel:" + tel.getText().toString().replace("-", "")));
            // The dial intent is started only when some installed activity can handle it, so a
            // device with no dialer does nothing on tap.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }
}
