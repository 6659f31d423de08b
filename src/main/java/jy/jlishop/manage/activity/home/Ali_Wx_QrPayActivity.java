/*
 * Hosts the fragment that shows a payment code for the payment type passed in the launching
 * intent, and switches the colours and title for Alipay. The intent's extras, plus the type,
 * become the fragment's arguments. Tapping the scan area maps the code type to its matching scan
 * type, asks for camera permission and opens ZxingScanActivity with the amount, goods description
 * and order data. The query link fetches order info for the order id the fragment holds.
 */
package jy.jlishop.manage.activity.home;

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

import butterknife.ButterKnife;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.activity.order.ZxingScanActivity;
import jy.jlishop.manage.fragment.WeChat2DBarcodeFragment;
import jy.jlishop.manage.net.request.OrderInfoRequest;

/**
 * @description 描述:微信二维码支付
 */
public class Ali_Wx_QrPayActivity extends BaseActivity {
    public final static String TAG_2DCODE = "2dcode";
    ImageButton btBack;
    TextView title;
    RelativeLayout scanRl;
    TextView orderQuery;
    /**
     * Payment type read from the launching intent; it sets the styling and the scan type, and it
     * is passed on to the fragment.
     */
    ZxingScanActivity.SCAN_TYPE type;
    /**
     * Chosen from type when the scan area is tapped, and read later in the permission callback.
     */
    ZxingScanActivity.SCAN_TYPE paytype = null;

    LinearLayout parent;


    private WeChat2DBarcodeFragment wechat2DCode;
    private FragmentTransaction ft;


    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        // type is read first because both the styling below and the fragment arguments depend on
        // it.
        type = (ZxingScanActivity.SCAN_TYPE) intent.getSerializableExtra("type");
        if (ZxingScanActivity.SCAN_TYPE.ALIPAY_CODE == type) {
            parent = (LinearLayout) findViewById(R.id.parent);
            parent.setBackgroundColor(getResources().getColor(R.color.ali_blue));
            title.setText(R.string.pay_type_list_08);
        }

        wechat2DCode = new WeChat2DBarcodeFragment();
        Bundle bundle = intent.getExtras();
        bundle.putSerializable("type", type);
        wechat2DCode.setArguments(bundle);
        /*
         * 用FragmentTransaction管理Fragment
		 */
        ft = fm.beginTransaction();
        /*
		 * 设置Fragment转场动画
		 */
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(R.id.checkstand_content, wechat2DCode, TAG_2DCODE);
        ft.commit();
    }

    public void onViewClicked(View view) {
        int vid = view.getId();
        if (vid == R.id.img_back) {
            onBackPressed();
        } else if (vid == R.id.pay_scan_rl) {
            // Each code type maps to the scan type of the same provider, e.g. WECHAT_PAY_CODE
            // becomes WECHAT_PAY_SCAN; JD_PAY_CODE shows a message and stops before any permission
            // request.
            if (type == ZxingScanActivity.SCAN_TYPE.ALIPAY_CODE)
                paytype = ZxingScanActivity.SCAN_TYPE.ALIPAY_SCAN;
            else if (type == ZxingScanActivity.SCAN_TYPE.WECHAT_PAY_CODE)
                paytype = ZxingScanActivity.SCAN_TYPE.WECHAT_PAY_SCAN;
            else if (type == ZxingScanActivity.SCAN_TYPE.QQ_PAY_CODE)
                paytype = ZxingScanActivity.SCAN_TYPE.QQ_PAY_SCAN;
            else if (type == ZxingScanActivity.SCAN_TYPE.BAIDU_PAY_CODE)
                paytype = ZxingScanActivity.SCAN_TYPE.BAIDU_PAY_SCAN;
            else if (type == ZxingScanActivity.SCAN_TYPE.UNION_PAY_CODE)
                paytype = ZxingScanActivity.SCAN_TYPE.UNION_PAY_SCAN;
            else if (type == ZxingScanActivity.SCAN_TYPE.JD_PAY_CODE) {
                showToast("\u6682\u4e0d\u652f\u6301\u6b64\u529f\u80fd");
                return;
            }
            // The callback checks request code 100, so only this request starts the scanner.
            AndPermission.with(this).requestCode(100).permission(new String[]{Manifest.permission.CAMERA}).callback(new PermissionListener() {
                @Override
                public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                    if (requestCode == 100) {
                        Bundle bundle = intent.getExtras();
                        Intent i = new Intent();
                        i.putExtra("type", paytype);
                        // from defaults to 2 when the launching intent has none.
                        i.putExtra("from", intent.getIntExtra("from", 2));
                        Bundle b = new Bundle();
                        b.putString("amount", bundle.getString("amount"));
                        b.putString("goodsDes", bundle.getString("goodsDes"));
                        b.putSerializable("data", bundle.getSerializable("data"));
                        i.putExtras(b);
                        preStartActivity(ZxingScanActivity.class, i);
                    }
                }

                @Override
                public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                    showToast("\u8c03\u8d77\u76f8\u673a\u88ab\u62d2\u7edd");
                }
            }).start();
        } else if (vid == R.id.wx_order_query) {
            // The from extra is mapped to a query source: 2 gives 4, while a missing extra
            // defaults to 4 and so gives 5, as does any other value.
            int from = intent.getIntExtra("from", 4) == 2 ? 4 : 5;
            // orderId is a static field on the fragment, so the query uses whatever order it last
            // stored.
            new OrderInfoRequest(mContext, from).fetchOrderInfo(WeChat2DBarcodeFragment.orderId);
        }
    }

    @Override
    public void onBackPressed() {
        // A back-stack entry is popped first, and the activity closes only when the stack is
        // empty.
        if (fm.getBackStackEntryCount() != 0)
            fm.popBackStack();
        else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brightness is set on every resume, so it is reapplied each time this screen returns to
        // the front.
        CommonUtils.setScreenBrightness(255);
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_a_w_qrpay;
    }
}
