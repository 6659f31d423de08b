/*
 * Shows one voucher's details, fetched with voucher.queryVoucherDetail for the current user and
 * the "voucherId" extra. The response fills the amount, usage threshold, validity range and issue
 * and claim counts. Its typeAttribute decides whether a grid of applicable products is shown. The
 * recycler starts with an adapter over no data and gets a real adapter only for "S" vouchers. An
 * AppBarLayout offset listener switches list_view.a on or off, depending on whether the header is
 * scrolled away from fully expanded.
 */
package jy.jlishop.manage.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.adapter.ProductListAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;

public class CouponDetailActivity extends BaseActivity {
    /**
     * Read from the intent with no null check, so a missing extra sends a null voucherId.
     */
    String voucherId;
    UltimateRecyclerView list_view;

    private TextView tx_type;
    private TextView tx_use;
    private TextView tx_data;
    private TextView tx_fx;
    private TextView tx_xl;
    private TextView tx_ylq;
    private TextView tx_ysy;
    private TextView tx_miaosu;
    private TextView tx_rice;
    LinearLayout c_good_lay;
    LinearLayout retail_hot_title;
    ImageView leftReturn;
    AppBarLayout appBarLayout;
    ProductListAdapter adapter;

    @Override
    protected int requestContentLayout() {
        return R.layout.coupon_details;
    }

    @Override
    protected void createViews() {
        initHeader(getString(R.string.coupon_mange_25));
        leftReturn = getViewById(leftReturn, R.id.header_img_left);
        setClickListener(leftReturn);
        voucherId = intent.getStringExtra("voucherId");
        retail_hot_title = (LinearLayout) findViewById(R.id.retail_hot_title);
        c_good_lay = (LinearLayout) findViewById(R.id.c_good_lay);
        tx_rice = (TextView) findViewById(R.id.tx_rice);
        tx_miaosu = (TextView) findViewById(R.id.tx_miaosu);
        tx_type = (TextView) findViewById(R.id.c_01);
        tx_use = (TextView) findViewById(R.id.c_02);
        tx_data = (TextView) findViewById(R.id.c_03);
        tx_fx = (TextView) findViewById(R.id.c_04);
        tx_xl = (TextView) findViewById(R.id.c_05);
        tx_ylq = (TextView) findViewById(R.id.c_06);
        tx_ysy = (TextView) findViewById(R.id.c_07);
        list_view = getViewById(list_view, R.id.list_view);
        list_view.setHasFixedSize(true);
        // Two columns, orientation 1 (vertical in RecyclerView), not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2, 1, false);
        list_view.setLayoutManager(layoutManager);
        // A placeholder adapter with null data gives the recycler an adapter before the response
        // arrives.
        list_view.setAdapter(new ProductListAdapter(null, ProductListActivity.TYPE.HOME_SEARCH));
        appBarLayout = getViewById(appBarLayout, R.id.retail_header);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // only allow the list's own behaviour while the header is fully expanded
                if (i < 0) {
                    list_view.a(false);
                }else{
                    list_view.a(true);
                }
            }
        });
        requestData();
    }


    private void requestData() {
        MapRequest mr = new MapRequest();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JLiShop.getUserId());
        map.put("voucherId", voucherId);
        mr.sendWithParams("voucher.queryVoucherDetail", map, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData result) {
                list_view.g();
                list_view.c();
                // The response rootPath is written into the app-wide static JLiShop.mobileNumber,
                // so other code reading that field sees this value.
                JLiShop.mobileNumber = result.getValue("rootPath");
                String attriBute = result.getValue("typeAttribute");
                // "A" hides the product section and pins the title's minimum height to its current
                // height. "S" shows the grid under a 50 dp minimum. Any other value leaves the
                // layout's initial visibility and type text.
                if ("A".equals(attriBute)) {
                    c_good_lay.setVisibility(View.GONE);
                    tx_type.setText(JLiShop.appContext.getResources().getString(R.string.coupon_mange_23));
                    list_view.setVisibility(View.GONE);
                    retail_hot_title.setMinimumHeight(retail_hot_title.getHeight());
                } else if ("S".equals(attriBute)) {
                    c_good_lay.setVisibility(View.VISIBLE);
                    list_view.setVisibility(View.VISIBLE);
                    tx_type.setText(JLiShop.appContext.getResources().getString(R.string.coupon_mange_24));
                    retail_hot_title.setMinimumHeight(CommonUtils.dpToPx(50.0F));
                    // For "S" the response must carry at least one top-level list; get(0) throws
                    // on an empty list.
                    adapter = new ProductListAdapter(result.getListData().get(0).getListData(),ProductListActivity.TYPE.HOME_SEARCH);
                    list_view.setAdapter(adapter);
                }
                // A fullCutAmount of exactly "0" shows the no-threshold text. Any other value is
                // converted by fenToYuan from fen to yuan (5000 fen is 50 yuan) and wrapped in the
                // threshold wording.
                if ("0".equals(result.getValue("fullCutAmount"))) {
                    tx_use.setText(JLiShop.appContext.getResources().getString(R.string.coupon_mange_27));
                } else {
                    tx_use.setText("满" + CommonUtils.fenToYuan(result.getValue("fullCutAmount")) + "元使用");
                }
                // Keeps only the text before the first space of each timestamp, so a value of the
                // form "date time" shows just the date. A null startTime or endTime throws here.
                tx_data.setText(result.getValue("startTime").split(" ")[0] + " - " + result.getValue("endTime").split(" ")[0]);
                // Each count is shown as returned, with the 张 unit appended.
                tx_fx.setText(result.getValue("count") + "张");
                tx_xl.setText(result.getValue("receiveCount") + "张");
                tx_ylq.setText(result.getValue("claimNum") + "张");
                tx_ysy.setText(result.getValue("usedNum") + "张");
                tx_rice.setText(CommonUtils.fenToYuan(result.getValue("amount")));
                tx_miaosu.setText(result.getValue("summary"));
            }

            @Override
            public void onFailure(XmlData result, String desc) {
                // Failures only show desc in a toast; there is no retry on this screen.
                Toast.makeText(mContext, desc, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void viewClick(View v) {
        // The back arrow is the only view given this listener, so any click here finishes the
        // screen.
        finish();
    }
}
