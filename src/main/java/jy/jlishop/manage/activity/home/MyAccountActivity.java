/*
 * Shows the merchant account's balance and totals, fetched by a "merchant.myAccount" request on
 * creation and on each pull-to-refresh. The success callback converts each amount with
 * formatFenToYuan and picks a smaller text size for a long balance; failure only stops the
 * spinner. Taps on the summary rows open MyAccountDetailActivity, and the wallet button opens
 * CashActivity after setting its static isCash flag.
 */
package jy.jlishop.manage.activity.home;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.SimpleRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.views.CustomSwipeToRefresh;

public class MyAccountActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    TextView title;
    View line;
    RelativeLayout titleRoot;
    TextView canUse;
    TextView cashed;
    TextView willCash;
    TextView afterCash;
    CustomSwipeToRefresh swipeToRefresh;
    TextView total;

    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        titleRoot.setBackgroundResource(R.color.white);
        title.setText(getString(R.string.mine_account));
        line.setVisibility(View.GONE);
        swipeToRefresh.setOnRefreshListener(this);
        swipeToRefresh.setSwipeableChildren(R.id.mine_scroll);
        // The spinner is turned on before the first query; both callbacks turn it off.
        swipeToRefresh.setRefreshing(true);
        queryIncome();
    }

    private void queryIncome() {
        new SimpleRequest("merchant.myAccount", new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                swipeToRefresh.setRefreshing(false);
                String total_canuse = data.getValue("balance");
                String total_yuan = CommonUtils.formatFenToYuan(total_canuse);
                // long balances get a smaller text size
                int textSizeId;
                // An empty balance keeps the large size without a length check; otherwise commas
                // are dropped before counting. Example: a formatted "12,345.67" becomes
                // "12345.67", eight characters, so text_size_22 is used, while "1,234.56" counts
                // seven and keeps text_size_30.
                if (CommonUtils.isEmpty((Object) total_canuse)||total_yuan.replace(",", "").length() <= 7) {
                    textSizeId = R.dimen.text_size_30;
                } else {
                    textSizeId = R.dimen.text_size_22;
                }
                int textSize = getResources().getDimensionPixelSize(textSizeId);
                // COMPLEX_UNIT_PX matches the pixel size from getDimensionPixelSize.
                canUse.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                canUse.setText(total_yuan);
                // Each other amount goes through the same conversion from the server's raw value
                // before display.
                total.setText(CommonUtils.formatFenToYuan(data.getValue("totalIncome")));
                willCash.setText(CommonUtils.formatFenToYuan(data.getValue("stayAccount")));
                cashed.setText(CommonUtils.formatFenToYuan(data.getValue("withdrawedAmt")));
                afterCash.setText(CommonUtils.formatFenToYuan(data.getValue("refundTotalAmt")));
            }

            @Override
            public void onResult(XmlData data, String message) {
                swipeToRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_my_account;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_img_left:
                onBackPressed();
                break;
            case R.id.income_row_total:
                // Each row stores its own code, "30", "20", "10" or "40", as the "data" extra in
                // the shared intent field before preStartActivity is called with the target class.
                intent = new Intent();
                intent.putExtra("data", "30");
                preStartActivity(MyAccountDetailActivity.class);
                break;
            case R.id.income_row_cashed:
                intent = new Intent();
                intent.putExtra("data", "20");
                preStartActivity(MyAccountDetailActivity.class);
                break;
            case R.id.income_row_will:
                intent = new Intent();
                intent.putExtra("data", "10");
                preStartActivity(MyAccountDetailActivity.class);
                break;
            case R.id.after_row_will:
                intent = new Intent();
                intent.putExtra("data", "40");
                preStartActivity(MyAccountDetailActivity.class);
                break;
            case R.id.bt_exit_login_wallet:
                // The static flag is set before the screen is started.
                CashActivity.isCash = true;
                preStartActivity(CashActivity.class);
                break;
        }
    }

    /**
     * Pull-to-refresh reruns the same query, and its callbacks clear the spinner.
     */
    @Override
    public void onRefresh() {
        swipeToRefresh.setRefreshing(true);
        queryIncome();
    }
}
