/*
 * Shows a static QR-code payment screen for one payment channel, and can jump to a camera scanner
 * or query an order. The channel arrives as the "type" extra: createViews uses it to pick the
 * title and background, then hands the same extras to a WeChat2DBarcodeFragment. Tapping the scan
 * area maps the code type to its matching scan type in paytype. It then asks for the camera
 * permission and starts ZxingScanActivity with the amount, description and data extras. The order
 * query reads the order id from WeChat2DBarcodeFragment's static orderId field.
 */
package jy.jlishop.manage.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yanzhenjie.permission.c;

import java.util.List;

import jy.jlishop.manage.R;
import jy.jlishop.manage.fragment.WeChat2DBarcodeFragment;
import jy.jlishop.manage.net.request.OrderInfoRequest;
import jy.jlishop.manage.tools.CommonUtils;


/**
 * 支付宝/微信 静态二维码支付界面
 *
 */
public class Ali_Wx_QrPayActivity extends BaseActivity implements View.OnClickListener {
    TextView orderQuery;
    ZxingScanActivity.SCAN_TYPE type;
    LinearLayout parent;
    TextView title;
    TextView scanText;
    RelativeLayout scanRl;
    ImageButton btBack;
    public static final String TAG_2DCODE = "2dcode";
    private FragmentTransaction ft;
    private WeChat2DBarcodeFragment wechat2DCode;

    /**
     * Set only by the scan click. A type outside the mapped channels leaves the previous value, or
     * null on the first click.
     */
    ZxingScanActivity.SCAN_TYPE paytype = null;

    @Override
    protected void createViews() {
        btBack = (ImageButton) findViewById(R.id.img_back);
        title = (TextView) findViewById(R.id.wx_title);
        orderQuery = (TextView) findViewById(R.id.wx_order_query);
        // WECHAT_PAY_CODE matches none of the branches below, so it keeps the layout's default
        // title and background.
        type = (ZxingScanActivity.SCAN_TYPE) intent.getSerializableExtra("type");
        if (ZxingScanActivity.SCAN_TYPE.ALIPAY_CODE == type) {
            parent = (LinearLayout) findViewById(R.id.parent);
            parent.setBackgroundColor(getResources().getColor(R.color.ali_blue));
            title.setText(R.string.pay_type_list_08);
        } else if (type == ZxingScanActivity.SCAN_TYPE.QQ_PAY_CODE) {
            title.setText(R.string.pay_type_list_13);
            parent = (LinearLayout) findViewById(R.id.parent);
            parent.setBackgroundDrawable(getResources().getDrawable(R.drawable.qq_pay_bg));
        } else if (type == ZxingScanActivity.SCAN_TYPE.JD_PAY_CODE) {
            title.setText(R.string.pay_type_list_14);
            parent = (LinearLayout) findViewById(R.id.parent);
            parent.setBackgroundDrawable(getResources().getDrawable(R.color.jd_pay_bg));
        } else if (type == ZxingScanActivity.SCAN_TYPE.BAIDU_PAY_CODE) {
            title.setText(R.string.pay_type_list_15);
            parent = (LinearLayout) findViewById(R.id.parent);
            parent.setBackgroundDrawable(getResources().getDrawable(R.color.baidu_pay_bg));
        } else if (type == ZxingScanActivity.SCAN_TYPE.UNION_PAY_CODE) {
            title.setText(R.string.pay_type_list_17);
            parent = (LinearLayout) findViewById(R.id.parent);
            parent.setBackgroundDrawable(getResources().getDrawable(R.color.union_pay_bg));
        }
        wechat2DCode = new WeChat2DBarcodeFragment();
        // The activity's own extras bundle is reused as the fragment's arguments, with "type"
        // written back into it. The fragment therefore sees every extra the caller passed.
        Bundle bundle = intent.getExtras();
        bundle.putSerializable("type", type);
        wechat2DCode.setArguments(bundle);
        ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(R.id.checkstand_content, wechat2DCode, TAG_2DCODE);
        ft.commit();
        // Only a "from" of 1 changes the scan caption. A missing extra counts as 4.
        if (intent.getIntExtra("from", 4) == 1) {
            getViewById(scanText, R.id.scan_text).setText(R.string.zxing_scan_pay_title);
        }
        scanRl = getViewById(scanRl, R.id.pay_scan_rl);
        setClickListener(orderQuery, btBack, scanRl);
    }

    @Override
    public void onBackPressed() {
        // Pops a fragment back-stack entry first, and leaves the activity only when the stack is
        // empty.
        if (fm.getBackStackEntryCount() != 0) {
            fm.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_a_w_qrpay;
    }

    @Override
    protected void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.pay_scan_rl:
                if (type == ZxingScanActivity.SCAN_TYPE.ALIPAY_CODE) {
                    paytype = ZxingScanActivity.SCAN_TYPE.ALIPAY_SCAN;
                } else if (type == ZxingScanActivity.SCAN_TYPE.WECHAT_PAY_CODE) {
                    paytype = ZxingScanActivity.SCAN_TYPE.WECHAT_PAY_SCAN;
                } else if (type == ZxingScanActivity.SCAN_TYPE.QQ_PAY_CODE){
                    paytype = ZxingScanActivity.SCAN_TYPE.QQ_PAY_SCAN;
                } else if (type == ZxingScanActivity.SCAN_TYPE.BAIDU_PAY_CODE){
                    paytype = ZxingScanActivity.SCAN_TYPE.BAIDU_PAY_SCAN;
                } else if (type == ZxingScanActivity.SCAN_TYPE.UNION_PAY_CODE){
                    paytype = ZxingScanActivity.SCAN_TYPE.UNION_PAY_SCAN;
                } else if (type == ZxingScanActivity.SCAN_TYPE.JD_PAY_CODE){
                    // This break exits the whole switch, so JD never reaches the permission
                    // request.
                    showToast("暂不支持此功能");
                    break;
                }


                // Request code 100 is set here and checked again in the callback. Only that code
                // launches the scanner.
                com.yanzhenjie.permission.a_2.a(this)
                        .b(100)
                        .b(new String[]{Manifest.permission.CAMERA})
                        .b(new c() {
                            @Override
                            public void a(int code, @NonNull List<String> strings) {
                                if (code == 100) {
                                    // This reads the activity's intent, because the local intent
                                    // declared on the next line doesn't exist yet. Swapping the
                                    // two lines would read the empty new Intent instead.
                                    Bundle bundle = intent.getExtras();
                                    Intent intent = new Intent();
                                    intent.putExtra("type", paytype);
                                    // The local intent shadows the field, so the outer instance is
                                    // named explicitly. The default here is 2, unlike the 4 used
                                    // elsewhere in this class.
                                    intent.putExtra("from", Ali_Wx_QrPayActivity.this.intent.getIntExtra("from", 2));
                                    // A fresh bundle copies just these three extras, so any other
                                    // caller extras are not forwarded to the scanner.
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("amount", bundle.getString("amount"));
                                    bundle1.putString("goodsDes", bundle.getString("goodsDes"));
                                    bundle1.putSerializable("data", bundle.getSerializable("data"));
                                    intent.putExtras(bundle1);
                                    preStartActivity(ZxingScanActivity.class, intent);
                                }
                            }

                            @Override
                            public void b(int code, @NonNull List<String> strings) {
                                showToast("调起相机被拒绝");
                            }
                        })
                        .a();
                break;
            case R.id.wx_order_query:
                // Maps the caller's "from" to the request's code: 2 becomes 4, and anything else
                // becomes 5. For example, a missing extra defaults to 4, which is not 2, so the
                // request gets 5.
                int from = intent.getIntExtra("from", 4);
                if (from == 2) {
                    from = 4;
                } else {
                    from = 5;
                }
                new OrderInfoRequest(mContext, from).queryOrder(new String[]{WeChat2DBarcodeFragment.orderId});
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, so the value 255 is set again after returning from the scanner
        // or another screen.
        CommonUtils.setScreenBrightness(255);
    }


}
