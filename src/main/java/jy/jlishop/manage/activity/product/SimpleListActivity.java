/*
 * Shows one selectable list in one of two modes, chosen by the serializable "type" extra. COUNTRY
 * posts "GetCountryList" into a SimpleAdapter under a search header, and PINPAI posts
 * "distribution.getProductBrand" into a BrandAdapter under the other header. createViews binds the
 * views, picks the mode, sets up the header and starts the request, and the success callback then
 * creates the adapter, so the list stays empty until a response arrives. Tapping a row returns
 * that row's XmlData to the caller under "data" with RESULT_OK and closes the screen. The right
 * header image reruns the COUNTRY request, filtered by the search text.
 */
package jy.jlishop.manage.activity.product;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.tools.KeyboardUtil;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.adapter.SimpleAdapter;
import jy.jlishop.manage.adapter.BrandAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.ClearEditText;
import jy.jlishop.manage.views.LoadingDialog;

/**
 * 简单列表界面
 */
public class SimpleListActivity extends BaseActivity {
    /**
     * Set once from the intent; it decides both which request runs and which adapter the
     * item-click handler reads. If the extra is missing, neither branch runs, nothing loads and
     * taps do nothing.
     */
    private TYPE type;
    ListView listView;
    ImageView nothingIcon;
    TextView nothingText;
    LinearLayout nothingLl;
    LinearLayout activityPartnerList;
    ImageView headerLeft;
    ImageView headerImgRight;
    ClearEditText searchEt;
    RelativeLayout headerRoot;
    ImageView headerImgRight2;
    TextView headerTvRight;
    TextView headerTvTitle;
    View line;
    RelativeLayout cash_header;

    /**
     * Created in LoadData's success callback and replaced on every search, so it stays null until
     * the first COUNTRY response arrives.
     */
    private SimpleAdapter adapter;
    /**
     * Created in LoadPinpaiData's success callback and read only in PINPAI mode.
     */
    private BrandAdapter pinPaiAdapter;

    @Override
    protected void createViews() {
        // Must come before any view access below, because every one of these view fields is filled
        // by the binding.
        ButterKnife.bind(this);
        type = (TYPE) intent.getSerializableExtra("type");
        if (TYPE.COUNTRY == type) {
            initHeader("\u6240\u5c5e\u5730");
            searchEt.setHint(R.string.search_hint_area);
            // Caps search input at 11 characters.
            InputFilter[] filters = {new InputFilter.LengthFilter(11)};
            searchEt.setFilters(filters);
            headerLeft.setImageResource(R.drawable.fenxiao_top_arrow);
            headerRoot.setVisibility(View.VISIBLE);
            cash_header.setVisibility(View.GONE);
            // An empty name leaves out the areaName parameter, so the first load is unfiltered.
            LoadData("");
        } else if (TYPE.PINPAI == type) {
            headerRoot.setVisibility(View.GONE);
            initHeader(getString(R.string.add_product_pinpai));
            headerRoot.setVisibility(View.GONE);
            cash_header.setVisibility(View.VISIBLE);
            LoadPinpaiData();
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter read here has to match the mode, since only that mode's adapter is
                // ever created.
                if (TYPE.COUNTRY == type) {
                    XmlData xdata = (XmlData) adapter.getItem(position);
                    Intent intent1 = new Intent();
                    intent1.putExtra("data", xdata);
                    setResult(RESULT_OK, intent1);
                    finish();
                } else if (TYPE.PINPAI == type) {
                    XmlData xdata = (XmlData) pinPaiAdapter.getItem(position);
                    Intent intent1 = new Intent();
                    intent1.putExtra("data", xdata);
                    setResult(RESULT_OK, intent1);
                    finish();
                }
            }
        });
    }

    /**
     * 获取所属地列表
     */
    private void LoadData(String areaName) {
        // The dialog is dismissed in both callbacks, so it closes whether the request succeeds or
        // not.
        final LoadingDialog dialog = CommonUtils.showLoadingDialog(SimpleListActivity.this);
        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(areaName)) {
            // Only a non-empty name is sent; for example, searching with a blank box reloads the
            // full list.
            map.put("areaName", areaName);
        }
        request.post("GetCountryList", map, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                dialog.dismiss();
                // The rows sit one level down, inside the first list entry of the response. A new
                // adapter is built for each response, so a search replaces the earlier results.
                adapter = new SimpleAdapter((data.getListData().get(0).getListData()), SimpleAdapter.TYPE.COUNTRY);
                listView.setAdapter(adapter);
                // An empty result shows the placeholder layout; a non-empty one hides any
                // placeholder left over from an earlier empty search.
                if (adapter.getCount() == 0) {
                    nothingLl.setVisibility(View.VISIBLE);
                    setNothingView(nothingLl, nothingIcon, nothingText, 11, true);
                } else {
                    nothingLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResult(XmlData data, String errorCodeMsg) {
                dialog.dismiss();
                setNothingView(nothingLl, nothingIcon, nothingText, 11, true);
            }
        });
    }

    /**
     * 获取品牌列表
     */
    private void LoadPinpaiData() {
        final LoadingDialog dialog = CommonUtils.showLoadingDialog(SimpleListActivity.this);
        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> map = new HashMap<>();
        request.post("distribution.getProductBrand", map, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                dialog.dismiss();
                // Built with the application context rather than this activity.
                pinPaiAdapter = new BrandAdapter(JLiShop.appContext, data.getListData().get(0).getListData());
                listView.setAdapter(pinPaiAdapter);
                if (pinPaiAdapter.getCount() == 0) {
                    nothingLl.setVisibility(View.VISIBLE);
                    setNothingView(nothingLl, nothingIcon, nothingText, 12, true);
                } else {
                    nothingLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResult(XmlData data, String errorCodeMsg) {
                dialog.dismiss();
                setNothingView(nothingLl, nothingIcon, nothingText, 12, true);
            }
        });
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_simple_list;
    }

    /**
     * Called by the view binding for clicks on the left and right header images.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_img_left:
                finish();
                break;
            case R.id.header_img_right:
                // The typed text is sent untrimmed, and the keyboard is hidden before the reload.
                String key = searchEt.getText().toString();
                KeyboardUtil.hideKeyboard(searchEt);
                LoadData(key);
                break;
            default:
                break;
        }
    }

    /**
     * The modes a caller can pass in the "type" extra.
     */
    public enum TYPE {
        COUNTRY, PINPAI
    }
}
