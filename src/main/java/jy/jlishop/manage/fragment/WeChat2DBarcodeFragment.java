/*
 * Shows a payment QR code for one order. initViews reads the arguments bundle, encodes its "url"
 * entry into a square bitmap, and picks the validity tip, title text and title icon from the scan
 * type. onResume copies the order id taken from the bundle's "data" entry into the static orderId,
 * and initViews stores the "from" value in the static from, so both are shared by every instance.
 * onDestroyView recycles the bitmap this fragment created.
 */
package jy.jlishop.manage.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;

import java.util.Timer;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.order.ZxingScanActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.zxing.QrCodeEncoder;
import jy.jlishop.manage.views.MoneyText;

/**
 * 微信付款码展示界面
 *
 */
public class WeChat2DBarcodeFragment extends BaseFragment {
    /**
     * Read from the "orderId" entry of the bundle's "data" object, then copied into the static
     * orderId on every resume.
     */
    String codeOrderId;
    int amount;
    MoneyText transAmount;
    ImageView codeImg;
    TextView valid_tip;//过期提示
    /**
     * QR image built in initViews. It stays null when the bundle has no url or encoding fails, and
     * onDestroyView recycles it.
     */
    Bitmap bitmap;
    String desc;
    TextView title;
    TextView tip;

    Timer timer;

    /**
     * Holds the order id of the most recently resumed instance. It is empty until some instance
     * resumes, and it keeps its value after that instance is destroyed.
     */
    public static String orderId = "";

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_wechat_2dcode, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    /**
     * Selects the validity tip, title and icon. If no branch in initViews matches (for example, a
     * null type), the layout's own title and tip text remain.
     */
    ZxingScanActivity.SCAN_TYPE type;
    @Override
    protected void initViews() {
        transAmount = getViewById(transAmount, R.id.trans_amount);
        tip = getViewById(transAmount, R.id.wx_desc);
        valid_tip = getViewById(valid_tip, R.id.code_valid_tip);
        title = getViewById(transAmount, R.id.wechat_title);
        transAmount.setText(bundle.getString("amount"));
        type = (ZxingScanActivity.SCAN_TYPE) bundle.getSerializable("type");
        data = (XmlData) bundle.getSerializable("data");
        // The bundle must carry "data". Without it, data is null and this call throws a
        // NullPointerException.
        codeOrderId = data.getValue("orderId");
        amount = bundle.getInt("amount_tag");
        desc = bundle.getString("desc");
		// Defaults to 2 when the key is absent. Because the field is static, each new instance
		// overwrites the value left by the previous one.
		from = bundle.getInt("from", 2);
        tip.setText(bundle.getString("goodsDes"));
        codeImg = getViewById(codeImg, R.id.image_2dcode);
        // With no url, the image view keeps whatever the layout gave it. No bitmap is created, so
        // there is nothing to recycle later.
        if (!CommonUtils.isEmpty((Object) bundle.getString("url"))) {
            try {
                // The QR side is 200dp converted to pixels for this screen. Encoding errors are
                // logged and leave bitmap null, so the image is cleared below.
                bitmap = QrCodeEncoder.encode(bundle.getString("url"), false, JLiShop.dpToPx(200.0F));
            } catch (WriterException e) {
                bitmap = null;
                e.printStackTrace();
            }
            codeImg.setImageBitmap(bitmap);
        }
        // The WeChat branch only sets the tip, so the title and icon come from the layout. WeChat
        // and Alipay codes show two hours, while QQ, JD, Baidu and UnionPay show five minutes.
        if(type == ZxingScanActivity.SCAN_TYPE.WECHAT_PAY_CODE){
            valid_tip.setText(getString(R.string.code_valid_tip, getString(R.string.two_hours)));
        } else if(type == ZxingScanActivity.SCAN_TYPE.ALIPAY_CODE){
            valid_tip.setText(getString(R.string.code_valid_tip, getString(R.string.two_hours)));
            title.setText(R.string.pay_type_list_08);
            Drawable drawable= JLiShop.getInstance().getResources().getDrawable(R.drawable.shouru_zhifubao);
            // setCompoundDrawables draws the icon at its current bounds. Without these bounds the
            // icon would have zero size and not appear.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            title.setCompoundDrawables(drawable, null, null, null);
        } else if (type == ZxingScanActivity.SCAN_TYPE.QQ_PAY_CODE){
            valid_tip.setText(getString(R.string.code_valid_tip, getString(R.string.five_minute)));
            title.setText(R.string.pay_type_list_13);
            Drawable drawable= JLiShop.getInstance().getResources().getDrawable(R.drawable.icon_qq_pay);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            title.setCompoundDrawables(drawable, null, null, null);
        } else if (type == ZxingScanActivity.SCAN_TYPE.JD_PAY_CODE){
            valid_tip.setText(getString(R.string.code_valid_tip, getString(R.string.five_minute)));
            title.setText(R.string.pay_type_list_14);
            Drawable drawable= JLiShop.getInstance().getResources().getDrawable(R.drawable.icon_jd_pay);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            title.setCompoundDrawables(drawable, null, null, null);
        } else if (type == ZxingScanActivity.SCAN_TYPE.BAIDU_PAY_CODE){
            valid_tip.setText(getString(R.string.code_valid_tip, getString(R.string.five_minute)));
            title.setText(R.string.pay_type_list_15);
            Drawable drawable= JLiShop.getInstance().getResources().getDrawable(R.drawable.shouru_baidu_pay);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            title.setCompoundDrawables(drawable, null, null, null);
        } else if (type == ZxingScanActivity.SCAN_TYPE.UNION_PAY_CODE){
            valid_tip.setText(getString(R.string.code_valid_tip, getString(R.string.five_minute)));
            title.setText(R.string.pay_type_list_17);
            Drawable drawable= JLiShop.getInstance().getResources().getDrawable(R.drawable.icon_union_pay);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            title.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The guard skips the case with no bitmap and avoids recycling twice. Recycling frees the
        // pixel memory once the view that displayed it is gone.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, not only the first, so whichever instance comes to the front
		// sets the shared id.
		orderId = codeOrderId;
	}

	public static int from;
	
	/**
	 * The same key that initViews reads the QR content from.
	 */
	public static final String URL_TAG = "url";
}
