/*
 * Shows today's income. createViews styles the header, starts the refresh spinner and calls
 * queryIncome, which sends an IncomeStatisticsRequest and, on success, sets the formatted todayAmt
 * text and a ring splitting income between selfSupportAmt and othersAmt. The ring follows the same
 * zero and two-segment rules as the history screen, with isZeroAmt deciding which amounts count as
 * zero. Both callback paths stop the spinner, and pull-to-refresh repeats the query.
 */
package jy.jlishop.manage.activity.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.IncomeStatisticsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.CustomSwipeToRefresh;
import jy.jlishop.manage.views.RingView;

public class TodayIncomeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    TextView title;
    View line;
    RelativeLayout titleRoot;
    TextView income;
    RingView ringView;
    CustomSwipeToRefresh swipeToRefresh;

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_store_today_income;
    }

    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        titleRoot.setBackgroundResource(R.color.yellow_background);
        title.setText(getString(R.string.today_income));
        line.setVisibility(View.GONE);
        swipeToRefresh.setOnRefreshListener(this);
        swipeToRefresh.setSwipeableChildren(R.id.mine_scroll);
        swipeToRefresh.setRefreshing(true);
        queryIncome();
    }

    //查询今日收益
    private void queryIncome() {
        IncomeStatisticsRequest request = new IncomeStatisticsRequest();
        request.execute(new String[0]);
        request.setCallback(new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                swipeToRefresh.setRefreshing(false);
                //今日收益
                String todayAmt = data.getValue("todayAmt");
                //自营所得
                String selfSupportAmt = data.getValue("selfSupportAmt");
                //他人自购所得
                String othersAmt = data.getValue("othersAmt");

                List<Integer> colors = new ArrayList<>();
                List<Integer> progress = new ArrayList<>();
                List<String> texts = new ArrayList<>();
                // Empty and amounts that parse to zero, such as "0.00", count as zero. With both zero,
                // the ring is one full background segment labelled with selfSupportAmt.
                if (isZeroAmt(selfSupportAmt) && isZeroAmt(othersAmt)) {
                    colors.add(R.color.background_color);
                    progress.add(Math.round(100));
                    texts.add(selfSupportAmt);
                } else if (isZeroAmt(selfSupportAmt)) {
                    colors.add(R.color.juce);
                    progress.add(Math.round(100));
                    texts.add(othersAmt);
                } else if (isZeroAmt(othersAmt)) {
                    colors.add(R.color.yellow);
                    progress.add(Math.round(100));
                    texts.add(selfSupportAmt);
                } else {
                    // Both amounts are non-zero here: selfSupportAmt "3" and othersAmt "1" give ps
                    // 4, ppm 75 and ppo 25, so progress is [25, 75] with juce for othersAmt and
                    // yellow for selfSupportAmt.
                    float ps = Float.valueOf(selfSupportAmt) + Float.valueOf(othersAmt);
                    float pm = Float.valueOf(selfSupportAmt);
                    float po = Float.valueOf(othersAmt);
                    float ppm = pm / ps * 100;
                    float ppo = po / ps * 100;
                    colors.add(R.color.juce);
                    colors.add(R.color.yellow);
                    progress.add(Math.round(ppo));
                    progress.add(Math.round(ppm));
                    texts.add(othersAmt);
                    texts.add(selfSupportAmt);
                }
                int textSize;
                // Length is measured without thousands separators, so a formatted "1,234.56"
                // counts 7 characters and keeps text_size_30, while "12,345.67" counts 8 and drops
                // to text_size_22; empty todayAmt also gets the larger size.
                if (CommonUtils.isEmpty((Object) todayAmt) || CommonUtils.formatFenToYuan(todayAmt).replace(",", "").length() <= 7) {
                    textSize = getResources().getDimensionPixelSize(R.dimen.text_size_30);
                } else {
                    textSize = getResources().getDimensionPixelSize(R.dimen.text_size_22);
                }
                // Pixel units because getDimensionPixelSize has already converted the dimension;
                // the default sp unit would scale it a second time.
                income.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                income.setText(CommonUtils.formatFenToYuan(todayAmt));
                ringView.setData(colors, progress, texts, false, true);
            }

            @Override
            public void onResult(XmlData data, String code) {
                swipeToRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Empty text and any value parsing to zero, such as "0", "0.00" or "-0", count as zero; text
     * that is not a number returns false and so counts as non-zero.
     */
    static boolean isZeroAmt(String amt) {
        if (CommonUtils.isEmpty((Object) amt)) {
            return true;
        }
        try {
            return Float.parseFloat(amt) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Bound to the header back image in the layout.
     */
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onRefresh() {
        // Shows the spinner again and repeats the same query; the callback clears it.
        swipeToRefresh.setRefreshing(true);
        queryIncome();
    }
}
