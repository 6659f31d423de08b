/*
 * Lets the user pick a remittance country or currency from the RemitParam response and hands the
 * chosen item back to the caller. The "type" extra decides the header title, which nested list of
 * the response fills the list, and the result code. Tapping a row returns that row's XmlData in
 * the "data" extra and finishes the screen. When the list is empty, or the load fails, the screen
 * shows the nothing layout instead.
 */
package jy.jlishop.manage.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import jy.jlishop.manage.R;
import jy.jlishop.manage.adapter.SimpleAdapter;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MethodRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.views.LoadingDialog;

public class Cash_BZ_GB_Activity extends BaseActivity {
    private LinearLayout nothingLl;
    private TYPE type;
    private ListView listView;
    private SimpleAdapter adapter;
    private ImageView headerLeft;
    private RelativeLayout headerRoot;
    private RelativeLayout cashHeaderRoot;

    /**
     * GUOJIA selects the country list and result code 100; BIZHONG selects the currency list and
     * result code 101.
     */
    public enum TYPE {GUOJIA, BIZHONG}

    @Override
    protected void createViews() {
        headerRoot = getViewById(headerRoot, R.id.home_header);
        cashHeaderRoot = getViewById(cashHeaderRoot, R.id.cash_header);

        // The home header is hidden in favour of the cash header, and headerLeft is looked up
        // inside cashHeaderRoot, so the back arrow belongs to the cash header.
        headerRoot.setVisibility(View.GONE);
        cashHeaderRoot.setVisibility(View.VISIBLE);

        headerLeft = getViewById(cashHeaderRoot, headerLeft, R.id.header_img_left);
        nothingLl = getViewById(nothingLl, R.id.nothing_layout);

        // If the extra is missing, type is null; null never equals GUOJIA, so the currency title,
        // list and result code are used.
        type = (TYPE) intent.getSerializableExtra("type");
        if (TYPE.GUOJIA == type)
            initHeader(getString(R.string.cash13));
        else
            initHeader(getString(R.string.cash14));

        LoadData();
        listView = getViewById(listView, R.id.simple_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows exist only after onSuccess has set the adapter, so adapter is non-null
                // whenever a row can be tapped.
                XmlData data = (XmlData) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("data", data);
                if (TYPE.GUOJIA == type)
                    setResult(100, intent);
                else
                    setResult(101, intent);

                finish();
            }
        });

        setClickListener(headerLeft);
    }

    private void LoadData() {
        final LoadingDialog loading = CommonUtils.showLoading();
        new MethodRequest("RemitParam", new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData result) {
                loading.dismiss();
                // the first list holds countries, the second currencies
                if (TYPE.GUOJIA == type) {
                    // When the response lacks the needed list, the method returns before setting
                    // an adapter, which leaves the list blank and the nothing layout untouched.
                    if (result.getListData().size() < 1)
                        return;
                    // Rows come from the children of the first top-level list; the currency branch
                    // below uses the second.
                    adapter = new SimpleAdapter(result.getListData().get(0).getListData(), SimpleAdapter.TYPE.CASH_INFO);
                } else {
                    if (result.getListData().size() < 2)
                        return;
                    adapter = new SimpleAdapter(result.getListData().get(1).getListData(), SimpleAdapter.TYPE.CASH_INFO);
                }
                listView.setAdapter(adapter);
                // A list with zero rows shows the nothing layout; otherwise that layout is hidden.
                if (adapter.getCount() == 0) {
                    nothingLl.setVisibility(View.VISIBLE);
                    setNothingView(nothingLl, 12, true);
                } else {
                    nothingLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(XmlData result, String desc) {
                loading.dismiss();
                CommonUtils.toast("数据加载失败，请刷新重试");
                // On failure the nothing view is configured, but its visibility is not changed
                // here.
                setNothingView(nothingLl, 11, true);
            }
        });
    }

    @Override
    protected void viewClick(View v) {
        // The base handler runs first; the header back arrow then closes the screen without
        // setting a result.
        super.viewClick(v);
        if (v == headerLeft)
            finish();
    }


    @Override
    protected int requestContentLayout() {
        return R.layout.activity_simple_list;
    }
}
