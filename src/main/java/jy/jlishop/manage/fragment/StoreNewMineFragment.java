/*
 * Shows the store's home dashboard. It loads figures from the server on first display and on each
 * pull-to-refresh, and it routes button clicks by view id to other screens. A refresh runs two
 * requests in sequence. The shop query passes newOrderCount to NewStoreActivity, and only from its
 * onSuccess does the income query start and write the formatted todayAmt into todayIncome. Every
 * callback outcome except the shop query's onSuccess turns the swipe spinner off, so the spinner
 * stays up until the chain ends.
 */
package jy.jlishop.manage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.util.StatusBarUtils;
import jy.jlishop.manage.activity.TempActivity;
import jy.jlishop.manage.activity.home.GoodsStocksActivity;
import jy.jlishop.manage.activity.home.InComeDetailActivity;
import jy.jlishop.manage.activity.home.MyAccountActivity;
import jy.jlishop.manage.activity.home.NewStoreActivity;
import jy.jlishop.manage.activity.home.StocksRecordActivity;
import jy.jlishop.manage.activity.home.StocksTakeActivity;
import jy.jlishop.manage.activity.home.StoreHistoryActivity;
import jy.jlishop.manage.activity.home.TodayIncomeActivity;
import jy.jlishop.manage.activity.order.OrderManageActivity;
import jy.jlishop.manage.activity.product.GoodsManageActivity;
import jy.jlishop.manage.activity.store.StoreManageActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ShopQueryRequest;
import jy.jlishop.manage.net.request.IncomeStatisticsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.CustomSwipeToRefresh;

public class StoreNewMineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = "store_mine_fragment";
    CustomSwipeToRefresh swipeRefresh;
    TextView todayIncome;//今日收入
    private LinearLayout ll_title;
    private TextView store_income;


    /**
     * Starts the refresh chain for the logged-in user's shop. The income query is launched from
     * onSuccess instead of next to this call, so the two requests run one after the other.
     */
    private void queryShop() {
        ShopQueryRequest request = new ShopQueryRequest();
        request.queryShop(JLiShop.getLoginUserId());
        request.setCallback(new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {

                //待发货数量
                NewStoreActivity.setDfhNumber(data.getValue("newOrderCount"));
                queryTodayIncome();
            }

            @Override
            public void onResult(XmlData data, String respDesc) {
                // The onResult outcome ends the chain here, so the spinner has to be stopped or it
                // would keep spinning with no request left to clear it.
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Fetches today's income with no parameters set here. Both callback outcomes stop the spinner,
     * and setRefreshing(false) does nothing when it is not showing.
     */
    private void queryTodayIncome() {
        IncomeStatisticsRequest request = new IncomeStatisticsRequest();
        request.execute();
        request.setCallback(new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                swipeRefresh.setRefreshing(false);
                String income = data.getValue("todayAmt");
                // Shows todayAmt after passing it through CommonUtils.formatFenToYuan.
                todayIncome.setText(CommonUtils.formatFenToYuan(income));
            }

            @Override
            public void onResult(XmlData data, String respDesc) {
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Stops the spinner from outside this class. The null check covers a call made before
     * initViews has looked up swipeRefresh.
     */
    public void cancelRefresh() {
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is shown explicitly before the requests start, and it is cleared only in the
        // request callbacks.
        swipeRefresh.setRefreshing(true);
        queryShop();
    }

    @Override
    protected void viewClick(View v) {
        // Stays null for ids the switch does not handle. Those ids reach the default return, so
        // preStartActivity(cls) below only runs with a class chosen by a case that breaks.
        Class<?> cls = null;
        switch (v.getId()) {
            case R.id.store_income:
            case R.id.weeks_amt:
                // store_income and weeks_amt share this case and set the static
                // StoreHistoryActivity.type to "01" before the screen opens, while month_amt sets
                // "02".
                StoreHistoryActivity.type = "01";
                cls = StoreHistoryActivity.class;
                break;
            case R.id.month_amt:
                StoreHistoryActivity.type = "02";
                cls = StoreHistoryActivity.class;
                break;
            case R.id.store_mine_today_income_ly://今日收入
                cls = TodayIncomeActivity.class;
                break;
            case R.id.more://更多

                showToast("敬请期待~");
                return;
            case R.id.store_order:
                JLiShop.appVersion = "";
                cls = OrderManageActivity.class;
                break;
            case R.id.store_goods:
                // The intent variable declared in this case stays in scope for the rest of the
                // switch block, so the coupon and card cases below reassign it instead of
                // declaring a new one. Here it carries the inherited data value under the key
                // "data".
                Intent intent = new Intent();
                intent.putExtra("data", data);
                preStartActivity(GoodsManageActivity.class, intent);
                return;
            case R.id.store_manage:
                cls = StoreManageActivity.class;
                break;
            case R.id.store_coupon:
                // The coupon and bank-card buttons open the same TempActivity. Only the TYPE value
                // under "type" differs, and "is_jump" is true in both.
                intent = new Intent();
                intent.putExtra("is_jump", true);
                intent.putExtra("type", TempActivity.TYPE.MY_COUPON);
                preStartActivity(TempActivity.class, intent);
                return;

            case R.id.store_my_account:
                cls = MyAccountActivity.class;
                break;
            case R.id.store_income_detail:
                cls = InComeDetailActivity.class;
                break;
            case R.id.store_card:

                intent = new Intent();
                intent.putExtra("is_jump", true);
                intent.putExtra("type", TempActivity.TYPE.BANK_CARD);
                preStartActivity(TempActivity.class, intent);
                return;
            case R.id.goods_stocks:
                cls = GoodsStocksActivity.class;
                break;
            case R.id.stocks_record:
                cls = StocksRecordActivity.class;
                break;
            case R.id.stock_taking:
                cls = StocksTakeActivity.class;
                break;
            default:
                return;
        }

        preStartActivity(cls);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container itself.
        return inflater.inflate(R.layout.new_store_activity, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarColor(getActivity(), 0);

        swipeRefresh = getViewById(swipeRefresh, R.id.mine_swipe_refresh);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setSwipeableChildren(R.id.mine_scroll);

        todayIncome = getViewById(todayIncome, R.id.store_mine_today_income);
        StatusBarUtils.setStatusBarColor(getActivity(), 0);
        store_income = getViewById(store_income, R.id.store_income);

        // Each id listed here sends its clicks into viewClick. A new button needs both an entry
        // here and a case there, or its click falls to the default return or never arrives.
        setClickListener(
                getViewById(R.id.store_order),
                getViewById(R.id.weeks_amt),
                getViewById(R.id.month_amt),
                getViewById(R.id.store_goods),
                getViewById(R.id.store_income),
                getViewById(R.id.store_manage),
                getViewById(R.id.store_coupon),
                getViewById(R.id.store_my_account),
                getViewById(R.id.store_income_detail),
                getViewById(R.id.store_card),
                getViewById(R.id.goods_stocks),
                getViewById(R.id.stocks_record),
                getViewById(R.id.stock_taking),
                getViewById(R.id.more),
                getViewById(R.id.store_mine_today_income_ly));
        // Loads the dashboard once on first display without showing the spinner. The callbacks'
        // setRefreshing(false) calls then change nothing.
        queryShop();
    }
}
