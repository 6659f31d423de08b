/*
 * Shows a paged list of balance records for the logged-in user, filtered by a sort code taken from
 * the launching intent's "data" extra. initView sets the title from that code, wires the swipe
 * container for pull-to-refresh and load-more, and fires the first query. onRefresh resets curPage
 * to 1 and onLoading advances it, and both then call queryInfo. The response callback rebuilds the
 * adapter on page 1 and appends on later pages, allows further loading only when a page holds ten
 * or more rows, and toggles the empty-state views. On failure the page counter is rolled back so
 * the next load-more asks for the same page again.
 */
package jy.jlishop.manage.activity.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.adapter.IncomeInfoAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.CustomSwipeToRefresh;

public class MyAccountDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CustomSwipeToRefresh.OnLoadListener {

    TextView title;
    TextView weekPriceTv;
    TextView yuePriceTv;
    ListView listView;
    ImageView nothingIcon;
    TextView nothingText;
    LinearLayout nothingLl;
    CustomSwipeToRefresh swipeToRefresh;

    IncomeInfoAdapter adapter;
    String type;
    /**
     * One-based page number sent to the server; refresh, load-more and the response callback all
     * share it, and the callback reads it after the request returns.
     */
    int curPage = 1;

    @Override
    protected void createViews() {
        initView();

    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_income_info;
    }

    private void initView() {
        ButterKnife.bind(this);

        // The sort code only picks the title here; a code other than "10", "20", "30" or "40"
        // leaves the title as the layout set it.
        type = intent.getStringExtra("data");
        if (type.equals("10")) {
            title.setText(getString(R.string.will_cash1));
        } else if (type.equals("20")) {
            title.setText(getString(R.string.cashed1));
        } else if (type.equals("30")) {
            title.setText(getString(R.string.income_total_1));
        } else if (type.equals("40")) {
            title.setText(getString(R.string.after1));
        }

        swipeToRefresh.setSwipeableChildren(R.id.balance_info_list);
        swipeToRefresh.setOnRefreshListener(this);
        swipeToRefresh.setListView(listView);
        swipeToRefresh.setOnLoadListener(this);
        // The spinner is shown before the first query so the initial load looks the same as a
        // pull-to-refresh.
        swipeToRefresh.setRefreshing(true);

        queryInfo(type);
    }

    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onLoading() {
        // Incremented before querying; if the request fails, onResult decrements it again, e.g. a
        // failed page 3 returns curPage to 2.
        curPage++;
        swipeToRefresh.setLoading(true);
        queryInfo(type);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the callback replace the adapter instead of appending to it.
        curPage = 1;
        swipeToRefresh.setRefreshing(true);
        queryInfo(type);
    }

    private void queryInfo(final String type) {
        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", JLiShop.getLoginUserId());
        map.put("sort", type);
        map.put("page", curPage);
        request.post("incomeStatistics.userBalanceQuery", map, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData result) {
                // Both spinners are stopped whichever kind of request this was.
                swipeToRefresh.setRefreshing(false);
                swipeToRefresh.setLoading(false);
                if (curPage == 1) {
                    // Rows come from the first list node of the response; a new adapter discards
                    // all earlier pages.
                    adapter = new IncomeInfoAdapter(result.getListData().get(0).getListData(), type);
                    listView.setAdapter(adapter);

                    // Weekly and monthly totals are filled only for sort code "30".
                    if (type.equals("30")) {
                        String weekInt = result.getValue("weekIncome");
                        String yueInt = result.getValue("monthIncome");
                        weekPriceTv.setText(CommonUtils.formatYuanOneDecimal(weekInt));
                        yuePriceTv.setText(CommonUtils.formatYuanOneDecimal(yueInt));
                    }
                } else {
                    adapter.addItems(result.getListData().get(0).getListData());
                }

                // Fewer than ten rows marks the last page: 7 rows disables load-more, while
                // exactly 10 leaves it enabled.
                if (result.getListData().get(0).getListData().size() < 10) {
                    swipeToRefresh.setCanLoad(false);
                } else {
                    swipeToRefresh.setCanLoad(true);
                }

                // The empty state uses the adapter's total across all loaded pages, not just this
                // page's rows.
                if (listView.getAdapter().getCount() == 0) {
                    setNothingView(nothingLl, nothingIcon, nothingText, 5, true);
                } else {
                    setNothingView(nothingLl, nothingIcon, nothingText, 5, false);
                }
            }

            @Override
            public void onResult(XmlData result, String error) {
                swipeToRefresh.setRefreshing(false);
                swipeToRefresh.setLoading(false);
                // Rolls back the increment from onLoading so the failed page is requested again; a
                // failed first page hides the empty-state view.
                if(curPage > 1) {
                    curPage --;
                } else {
                    curPage = 1;
                    setNothingView(nothingLl, nothingIcon, nothingText, 5, false);
                }

                // A description carried in the result takes precedence over the error text passed
                // in.
                if (!CommonUtils.isEmpty(result)) {
                    error = result.getRespDesc();
                }

                if (!CommonUtils.isEmpty((Object) error)) {
                    CommonUtils.showToast(error);
                }
            }
        });
    }
}
