/*
 * Shows a paged list of balance records for one category code, received under "data" and reused as
 * the request's sort. queryInfo sends incomeStatistics.userBalanceQuery with userId, sort and
 * curPage. Page 1 replaces the adapter, and later pages append to it. curPage is shared state:
 * onRefresh resets it to 1, onLoading raises it, and a failed load-more lowers it again. Each
 * callback compares the page captured at send time with curPage and drops responses that are no
 * longer current.
 */
package jy.jlishop.manage.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.adapter.IncomeInfoAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.views.CustomSwipeToRefresh;

/**
 * 提现 退货款 详情
 */

public class MyAccountDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        CustomSwipeToRefresh.OnLoadListener {

    String type;
    ListView listView;
    CustomSwipeToRefresh swipeToRefresh;
    TextView title;
    ImageView returnImg;
    IncomeInfoAdapter adapter;
    TextView week_price_tv, yue_price_tv;
    LinearLayout nothingLl;

    /**
     * One-based page number. It must be 1 when a response arrives for that response to rebuild the
     * list rather than append to it.
     */
    int curPage = 1;
    RelativeLayout cashRl;

    private void queryInfo(final String sort) {
        // A snapshot of the page this request asks for. Suppose page 2 is in flight and the user
        // refreshes, setting curPage to 1. The page-2 reply then sees 2 != 1 and returns, so its
        // rows are not appended to the new list.
        final int page = curPage;
        MapRequest request = new MapRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", JLiShop.getUserId());
        params.put("sort", sort);
        params.put("page", curPage);
        request.sendWithParams("incomeStatistics.userBalanceQuery", params, new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData data) {
                if (page != curPage) {
                    return;
                }
                swipeToRefresh.setRefreshing(false);
                swipeToRefresh.setLoading(false);
                int itemSize = 0;
                if (curPage == 1) {
                    // Rows come from the first child list of the response. On page 1 a new adapter
                    // replaces any rows shown before, which is how a refresh clears the list.
                    adapter = new IncomeInfoAdapter(data.getListData().get(0).getListData(), sort);
                    listView.setAdapter(adapter);
                    // Only the total-income view (sort "30") fills the week and month totals.
                    if (sort.equals("30")) {
                        String week = data.getValue("weekIncome");
                        String yue = data.getValue("monthIncome");
                        week_price_tv.setText(CommonUtils.formatYuanText(week));
                        yue_price_tv.setText(CommonUtils.formatYuanText(yue));

                    }
                    itemSize = data.getListData().get(0).getListData().size();
                } else {
                    adapter.appendItems(data.getListData().get(0).getListData());
                    itemSize = data.getListData().get(0).getListData().size();
                }
                // A page with fewer than 10 rows is treated as the last one. For example, 7 rows
                // turns load-more off. A full page of 10 keeps it on, and if the next page comes
                // back empty, load-more turns off then.
                if (itemSize < 10) {
                    swipeToRefresh.setCanLoad(false);
                } else {
                    swipeToRefresh.setCanLoad(true);
                }

                // The empty view depends on the adapter's total count across all loaded pages, not
                // just on this reply.
                if (listView.getAdapter().getCount() == 0) {
                    setNothingView(nothingLl, 5, true);
                } else {
                    setNothingView(nothingLl, 5, false);
                    if (sort.equals("30")) {
                    }
                }
            }

            @Override
            public void onFailure(XmlData data, String errMsg) {
                if (page != curPage) {
                    return;
                }
                swipeToRefresh.setRefreshing(false);
                swipeToRefresh.setLoading(false);
                // Undoes the increment from onLoading so the next load-more asks for the same page
                // again. For example, if page 3 fails, curPage goes back to 2, and the next
                // onLoading requests 3 again. When page 1 fails, the empty view is hidden.
                if (curPage > 1) {
                    curPage--;
                } else {
                    curPage = 1;
                    setNothingView(nothingLl, 5, false);
                }

                // When a response body is present, its description replaces the message passed in.
                if (!CommonUtils.isEmpty(data)) {
                    errMsg = data.getRespDesc();
                }

                if (!CommonUtils.isEmpty(errMsg)) {
                    CommonUtils.showSimpleDialog(errMsg);
                }
            }
        });
    }

    @Override
    protected void createViews() {
        // type must be present, because equals is called on it below. Codes other than 10, 20, 30
        // and 40 leave the header text as it is in the layout.
        type = intent.getStringExtra("data");
        RelativeLayout titleRoot = getViewById(null, R.id.balance_info_title);
        title = getViewById(titleRoot, title, R.id.header_tv_title);
        returnImg = getViewById(titleRoot, returnImg, R.id.header_img_left);
        if (type.equals("10")) {
            title.setText(getString(R.string.will_cash1));
        } else if (type.equals("20")) {
            title.setText(getString(R.string.cashed1));
        } else if (type.equals("30")) {
            title.setText(getString(R.string.income_total_1));
        } else if (type.equals("40")) {
            title.setText(getString(R.string.after1));
        }
        swipeToRefresh = getViewById(swipeToRefresh, R.id.store_balance_swipe);
        listView = getViewById(listView, R.id.balance_info_list);
        week_price_tv = getViewById(week_price_tv, R.id.week_price_tv);
        yue_price_tv = getViewById(yue_price_tv, R.id.yue_price_tv);
        nothingLl = (LinearLayout) findViewById(R.id.nothing_layout);//没有数据时显示的view

        swipeToRefresh.setSwipeableChildren(R.id.balance_info_list);
        swipeToRefresh.setOnRefreshListener(this);
        // The list and load listener let the custom swipe view call onLoading for the next page.
        swipeToRefresh.setListView(listView);
        swipeToRefresh.setOnLoadListener(this);
        // The first page is requested with the spinner already showing, so the callback's
        // setRefreshing(false) clears it.
        swipeToRefresh.setRefreshing(true);
        queryInfo(type);
        setClickListener(returnImg);
    }

    @Override
    public void onLoading() {
        // curPage is raised before the query so the request carries the next page number.
        // onFailure lowers it again if the load fails.
        curPage++;
        swipeToRefresh.setLoading(true);
        queryInfo(type);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the reply rebuild the adapter instead of appending to it.
        curPage = 1;
        swipeToRefresh.setRefreshing(true);
        queryInfo(type);
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_income_info;
    }

    @Override
    protected void viewClick(View view) {
        switch (view.getId()) {
            case R.id.header_img_left:
                onBackPressed();
                break;
        }
    }
}
