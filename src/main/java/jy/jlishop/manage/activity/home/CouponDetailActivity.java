/*
 * Shows the details of one voucher. createViews reads "voucherId", sets up a two-column product
 * grid with an empty adapter, ties swipe refresh to the app bar offset and calls requestData.
 * requestData posts "voucher.queryVoucherDetail" with the logged-in user id and the voucher id. On
 * success it fills the text views, and typeAttribute "A" hides the product grid while "S" shows it
 * with the products from the response.
 */
package jy.jlishop.manage.activity.home;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.activity.product.ProductListActivity;
import jy.jlishop.manage.adapter.ProductListAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;

public class CouponDetailActivity extends BaseActivity {

    TextView txRice;
    TextView txMiaosu;
    TextView tx_type;
    TextView tx_use;
    TextView tx_data;
    TextView tx_fx;
    TextView tx_xl;
    TextView tx_ylq;
    TextView tx_ysy;

    LinearLayout cGoodLay;
    AppBarLayout appBarLayout;
    UltimateRecyclerView listView;
    LinearLayout retailHotTitle;

    /**
     * Set from the intent before requestData runs, because the request sends it as-is.
     */
    String voucherId;
    /**
     * Assigned only in the "S" branch; the placeholder adapter created in createViews is local and
     * never stored here.
     */
    ProductListAdapter adapter;

    @Override
    protected int requestContentLayout() {
        return R.layout.coupon_details;
    }

    private void requestData(){
        ParamsRequest request = new ParamsRequest();
        HashMap<String,Object> map = new HashMap<>();
        map.put("userId",JLiShop.getLoginUserId());
        map.put("voucherId",voucherId);
        request.post("voucher.queryVoucherDetail",map,new BaseRequest.ResponseCallback(){
            @Override
            public void onSuccess(XmlData data) {
                // Load-more is disabled and the empty view hidden before the branch on
                // typeAttribute, so this happens for every voucher type.
                listView.disableLoadmore();
                listView.hideEmptyView();
                JLiShop.imei = data.getValue("rootPath");
                String value = data.getValue("typeAttribute");
                // For "A" the grid and its heading are hidden, and the title row's minimum height
                // is pinned to its current height.
                if("A".equals(value)){
                    cGoodLay.setVisibility(View.GONE);
                    tx_type.setText(JLiShop.appContext.getResources().getString(R.string.coupon_mange_23));
                    listView.setVisibility(View.GONE);
                    retailHotTitle.setMinimumHeight(retailHotTitle.getHeight());
                }else if("S".equals(value)){
                    cGoodLay.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    tx_type.setText(JLiShop.appContext.getResources().getString(R.string.coupon_mange_24));
                    retailHotTitle.setMinimumHeight(CommonUtils.dpToPx(50.0F));
                    // The first nested group must exist, or get(0) throws.
                    adapter = new ProductListAdapter(data.getListData().get(0).getListData(), ProductListActivity.TYPE.HOME_SEARCH);
                    listView.setAdapter(adapter);
                }
                String value2 = data.getValue("fullCutAmount");
                // A threshold of "0" uses the fixed string; otherwise the value is converted from
                // fen, e.g. "1000" fen gives 10 yuan in the text.
                if("0".equals(value2)){
                    tx_use.setText(JLiShop.appContext.getResources().getString(R.string.coupon_mange_27));
                }else {
                    tx_use.setText("满"+ CommonUtils.formatFenToYuan(data.getValue("fullCutAmount")) +"元使用");
                }
                // Only the text before the first space of each timestamp is kept, so any time part
                // is dropped.
                tx_data.setText(data.getValue("startTime").split(" ")[0] + " - " + data.getValue("endTime").split(" ")[0]);
                tx_fx.setText(data.getValue("count") + "张");
                tx_xl.setText(data.getValue("receiveCount") + "张");
                tx_ylq.setText(data.getValue("claimNum") + "张");
                tx_ysy.setText(data.getValue("usedNum") + "张");

                txRice.setText(CommonUtils.formatFenToYuan(data.getValue("amount")));
                txMiaosu.setText(data.getValue("summary"));
            }

            // The server's description, when a response exists, replaces the transport message; a
            // toast appears only when the result is non-empty.
            @Override
            public void onResult(XmlData data, String message) {
                if (!CommonUtils.isEmpty(data)) message = data.getRespDesc();
                if (!CommonUtils.isEmpty((Object) message)) CommonUtils.showToast(message);
            }
        });
    }

    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        initHeader(getString(R.string.coupon_mange_25));
        voucherId = intent.getStringExtra("voucherId");
        listView.setHasFixedSize(true);
        // Two spans in vertical orientation, with no reversed layout.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext , 2, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        // A placeholder with null data, so the view has an adapter before the response arrives.
        ProductListAdapter adapter = new ProductListAdapter(null, ProductListActivity.TYPE.HOME_SEARCH);
        listView.setAdapter(adapter);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
                // The offset is 0 when the app bar is fully expanded and negative once it
                // collapses, so pull-to-refresh only starts at the top.
                listView.enableDefaultSwipeRefresh(verticalOffset >= 0 ? true : false);
            }
        });
        requestData();
    }

    /**
     * Bound to header_img_left by the view binding, which passes no view.
     */
    public void onViewClicked() {
        finish();
    }
}
