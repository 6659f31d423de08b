/*
 * Shows a server-loaded list of either areas or product brands, picked by the "type" serializable
 * extra of the launching intent, and returns the tapped row to the caller. createViews reads that
 * type, shows one of two headers and starts the matching request. Each success callback builds a
 * fresh adapter, attaches it to the list and shows or hides the empty layout by row count. An item
 * tap sends the row's XmlData back as the "data" extra with RESULT_OK and finishes. In area mode
 * the right header image re-runs the area query with the typed search text.
 */
package jy.jlishop.manage.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.adapter.BrandAdapter;
import jy.jlishop.manage.adapter.SimpleAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.tools.KeyboardUtil;
import jy.jlishop.manage.views.ClearEditText;
import jy.jlishop.manage.views.LoadingDialog;

public class SimpleListActivity extends BaseActivity {
    /**
     * Chooses the list this screen loads; it also decides which adapter the item click reads from.
     */
    public static enum TYPE {
        COUNTRY, PINPAI
    }

    RelativeLayout cash_header;
    RelativeLayout headerRoot;
    LinearLayout nothingLl;
    private TYPE type;
    SimpleAdapter adapter;
    ListView listView;
    BrandAdapter pinPaiAdapter;
    private ClearEditText searchEt;
    ImageView headerLeft;
    ImageView headerRight;
    ImageView leftReturn;

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_simple_list;
    }

    /**
     * Queries "GetCountryList" and puts areaName in the request only when it is non-empty, so
     * passing "" asks for the unfiltered list; each successful call replaces the adapter.
     */
    private void LoadData(String areaName) {
        final LoadingDialog loadingDialog = CommonUtils.showLoading();
        MapRequest rdrq = new MapRequest();

        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(areaName)) {
            params.put("areaName", areaName);
        }

        rdrq.sendWithParams("GetCountryList", params, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData dataHolder) {
                loadingDialog.dismiss();

                // Rows come from the first child list of the response, so a response without that
                // child list is not handled here.
                adapter = new SimpleAdapter(dataHolder.getListData().get(0).getListData(), SimpleAdapter.TYPE.COUNTRY);
                listView.setAdapter(adapter);
                // With zero rows the empty layout is shown and filled through setNothingView with
                // code 11; otherwise it is hidden.
                if (adapter.getCount() == 0) {
                    nothingLl.setVisibility(View.VISIBLE);
                    setNothingView(nothingLl, 11, true);
                } else {
                    nothingLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(XmlData dataHolder, String resultString) {
                loadingDialog.dismiss();
                // On failure the list view is not touched, so rows from an earlier successful load
                // stay visible.
                setNothingView(nothingLl, 11, true);
            }
        });

    }

    /**
     * Same flow as LoadData, but for brands: no request parameters and empty-view code 12.
     */
    private void LoadPinpaiData() {
        final LoadingDialog loadingDialog = CommonUtils.showLoading();
        MapRequest rdrq = new MapRequest();

        HashMap<String, Object> params = new HashMap<String, Object>();

        rdrq.sendWithParams("distribution.getProductBrand", params, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData dataHolder) {
                loadingDialog.dismiss();

                pinPaiAdapter = new BrandAdapter(JLiShop.appContext, dataHolder.getListData().get(0).getListData());

                listView.setAdapter(pinPaiAdapter);
                if (pinPaiAdapter.getCount() == 0) {
                    nothingLl.setVisibility(View.VISIBLE);
                    setNothingView(nothingLl, 12, true);
                } else {
                    nothingLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(XmlData dataHolder, String resultString) {
                loadingDialog.dismiss();
                setNothingView(nothingLl, 12, true);
            }
        });
    }

    @Override
    protected void createViews() {
        cash_header = getViewById(cash_header, R.id.cash_header);
        headerRoot = getViewById(headerRoot, R.id.home_header);
        nothingLl = getViewById(nothingLl, R.id.nothing_layout);

        // Only COUNTRY and PINPAI are handled; the value picks the header, the first request and
        // the click behaviour.
        type = (TYPE) intent.getSerializableExtra("type");


        if (TYPE.COUNTRY == type) {

            initHeader("所属地");

            headerLeft = getViewById(headerRoot, headerLeft, R.id.header_img_left);
            headerRight = getViewById(headerRoot, headerRight, R.id.header_img_right);
            searchEt = getViewById(searchEt, R.id.header_et_search);
            searchEt.setHint(R.string.search_hint_area);

            // Limits the area search text to 11 characters.
            InputFilter[] filters = {new InputFilter.LengthFilter(11)};
            searchEt.setFilters(filters);

            headerLeft.setImageResource(R.drawable.fenxiao_top_arrow);
            headerRight.setOnClickListener(this);

            headerRoot.setVisibility(View.VISIBLE);
            cash_header.setVisibility(View.GONE);
            // The first load uses an empty keyword, so the full area list is requested.
            LoadData("");

        } else if (TYPE.PINPAI == type) {

            // Brand mode uses the cash_header layout, so its back image is looked up inside
            // cash_header, not headerRoot.
            headerRoot.setVisibility(View.GONE);
            headerLeft = getViewById(cash_header, headerLeft, R.id.header_img_left);
            nothingLl = getViewById(nothingLl, R.id.nothing_layout);
            initHeader(getString(R.string.add_product_pinpai));
            headerRoot.setVisibility(View.GONE);
            cash_header.setVisibility(View.VISIBLE);

            LoadPinpaiData();
        }

        // Both modes route the back image through viewClick, which finishes the screen.
        headerLeft.setOnClickListener(this);

        listView = getViewById(listView, R.id.simple_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter read here matches the one the current type loaded, so position
                // indexes the rows on screen.
                if (TYPE.COUNTRY == type) {
                    XmlData xmlData = (XmlData) adapter.getItem(position);
                    Intent intent = new Intent();

                    intent.putExtra("data", xmlData);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (TYPE.PINPAI == type) {
                    XmlData item = (XmlData) pinPaiAdapter.getItem(position);
                    Intent intent = new Intent();

                    intent.putExtra("data", item);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

    }

    @Override
    protected void viewClick(View v) {
        switch (v.getId()) {
            case R.id.header_img_left:
                finish();
                break;
            // Hides the keyboard and reloads the area list filtered by the current text; an empty
            // field reloads the full list.
            case R.id.header_img_right:// 搜索
                String keyworld = searchEt.getText().toString();
                KeyboardUtil.hideKeyboard(searchEt);
                LoadData(keyworld);
                break;
        }
    }



}
