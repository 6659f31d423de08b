/*
 * Shows the account's fund summary. It requests the figures through TodayIncomeRequest and writes
 * five of them, formatted as yuan, into the summary TextViews. createViews turns the refresh
 * spinner on and runs the first query, and each pull-to-refresh runs it again; both callbacks turn
 * the spinner off. Each summary row opens MyAccountDetailActivity with its own type code, and the
 * withdraw button opens CashActivity.
 */
package jy.jlishop.manage.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jy.jlishop.manage.R;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.TodayIncomeRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.views.CustomSwipeToRefresh;

/**
 * 我的账户资金
 */

public class MyAccountActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    RelativeLayout titleRoot;
    TextView title, total, willCash, cashed, afterCash, canUse;
    ImageView returnImg;
    CustomSwipeToRefresh swipeToRefresh;
    View line;
    TodayIncomeActivity request;

    /**
     * A new request object is built on every call, so a refresh never reuses an earlier request or
     * its callback.
     */
    private void queryIncome() {
        TodayIncomeRequest req = new TodayIncomeRequest();
        req.requestTodayIncome();
        req.setCallback(new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData data) {
                // Runs first so the spinner stops even if a value below is missing.
                swipeToRefresh.setRefreshing(false);
                String can = data.getValue("withdrawals");
                int textsize;
                // Long amounts get the smaller font so they fit. For example, "1234.56" (7
                // characters) uses text_size_30, while "12345.67" (8 characters) uses
                // text_size_22. A value that CommonUtils.isEmpty reports as empty also keeps the
                // large size.
                if (CommonUtils.isEmpty(can) || can.length() <= 7) {
                    textsize = getResources().getDimensionPixelSize(R.dimen.text_size_30);
                } else {
                    textsize = getResources().getDimensionPixelSize(R.dimen.text_size_22);
                }
                // getDimensionPixelSize already returns pixels, so the unit must be PX; the
                // default unit would scale the value a second time.
                canUse.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
                canUse.setText(CommonUtils.formatYuanText(can));
                total.setText(CommonUtils.formatYuanText(data.getValue("totalIncome")));
                willCash.setText(CommonUtils.formatYuanText(data.getValue("stayAccount")));
                cashed.setText(CommonUtils.formatYuanText(data.getValue("withdrawedAmt")));
                afterCash.setText(CommonUtils.formatYuanText(data.getValue("refundTotalAmt")));
            }

            @Override
            public void onFailure(XmlData data, String errMsg) {
                // A failed query only stops the spinner, so the figures from the last successful
                // load stay on screen.
                swipeToRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    protected void createViews() {
        titleRoot = getViewById(titleRoot, R.id.store_today_income_title);
        titleRoot.setBackgroundResource(R.color.white);
        title = getViewById(titleRoot, title, R.id.header_tv_title);
        returnImg = getViewById(titleRoot, returnImg, R.id.header_img_left);
        title.setText(getString(R.string.mine_account));
        line = getViewById(line, R.id.line);
        // The divider under the title bar is hidden on this screen.
        line.setVisibility(View.GONE);

        canUse = getViewById(canUse, R.id.income_can_cash);
        cashed = getViewById(cashed, R.id.income_cashed);
        willCash = getViewById(willCash, R.id.income_will);
        afterCash = getViewById(afterCash, R.id.after_will);
        total = getViewById(canUse, R.id.income_total);

        swipeToRefresh = getViewById(swipeToRefresh, R.id.store_today_income_swipe);
        swipeToRefresh.setOnRefreshListener(this);
        // Limits the swipe gesture to the mine_scroll child.
        swipeToRefresh.setSwipeableChildren(R.id.mine_scroll);
        // The spinner is shown before the first query so that either callback has something to
        // clear.
        swipeToRefresh.setRefreshing(true);

        // Every view passed here is routed to viewClick, which needs a matching case for each id.
        setClickListener(returnImg, findViewById(R.id.income_row_total), findViewById(R.id.income_row_will), findViewById(R.id.bt_exit_login_wallet),
                findViewById(R.id.income_row_cashed), findViewById(R.id.after_row_will));
        queryIncome();
    }

    @Override
    public void onRefresh() {
        swipeToRefresh.setRefreshing(true);
        queryIncome();
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_my_account;
    }

    @Override
    protected void viewClick(View view) {
        switch (view.getId()) {
            case R.id.income_row_total:
                intent = new Intent();
                // MyAccountDetailActivity reads the "data" code in createViews. It uses the code
                // to pick its title and sends it as the query's sort: 30 is total income, 10 is
                // pending, 20 is withdrawn and 40 is the after-sale amount.
                intent.putExtra("data", "30");
                preStartActivity(MyAccountDetailActivity.class);
                break;
            case R.id.income_row_will:
                intent = new Intent();
                intent.putExtra("data", "10");
                preStartActivity(MyAccountDetailActivity.class);
                break;
            case R.id.income_row_cashed:
                intent = new Intent();
                intent.putExtra("data", "20");
                preStartActivity(MyAccountDetailActivity.class);
                break;
            case R.id.after_row_will:
                intent = new Intent();
                intent.putExtra("data", "40");
                preStartActivity(MyAccountDetailActivity.class);
                break;
            case R.id.header_img_left:
                onBackPressed();
                break;
            case R.id.bt_exit_login_wallet:
                // The static flag is set before preStartActivity, so it is already true when the
                // cash screen is launched.
                CashActivity.isCash = true;
                preStartActivity(CashActivity.class);
                break;
        }
    }
}
