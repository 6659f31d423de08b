/*
 * Shows today's income as a total and as a ring chart split between the self-supported amount and
 * the others amount. createViews starts the refresh spinner and the first queryIncome, and
 * onRefresh repeats the query on a pull. On success, queryIncome builds three parallel lists
 * (colors, percentages and labels) for RingView.setData and picks the total's text size from its
 * length. On failure it only stops the spinner, so the previous figures stay on screen.
 */
package jy.jlishop.manage.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jy.jlishop.manage.R;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.TodayIncomeRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.views.CustomSwipeToRefresh;
import jy.jlishop.manage.views.RingView;

/** 今日收益 */
public class TodayIncomeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    CustomSwipeToRefresh swipeToRefresh;
    RingView ringView;

    TextView income;
    ImageView returnImg;
    TextView title;
    RelativeLayout titleRoot;
    View line;

    @Override
    protected void createViews() {
        titleRoot = getViewById(titleRoot, R.id.store_today_income_title);
        titleRoot.setBackgroundResource(R.color.yellow_background);
        title = getViewById(titleRoot, title, R.id.header_tv_title);
        returnImg = getViewById(titleRoot, returnImg, R.id.header_img_left);
        title.setText(getString(R.string.today_income));
        line = getViewById(line, R.id.line);
        line.setVisibility(View.GONE);
        swipeToRefresh = getViewById(swipeToRefresh, R.id.store_today_income_swipe);
        swipeToRefresh.setOnRefreshListener(this);
        swipeToRefresh.setSwipeableChildren(R.id.mine_scroll);
        // Started by hand because the first load is not triggered by a pull gesture.
        swipeToRefresh.setRefreshing(true);
        ringView = (RingView) findViewById(R.id.ringview);
        income = getViewById(income, R.id.today_income_amount);
        setClickListener(returnImg);
        queryIncome();

    }

    @Override
    public void onRefresh() {
        swipeToRefresh.setRefreshing(true);
        queryIncome();
    }

    /**
     * 查询收益分布
     */
    private void queryIncome() {
        TodayIncomeRequest request = new TodayIncomeRequest();
        // The request is sent with an empty parameter array.
        request.setParams(new String[0]);
        request.requestTodayIncome(new BaseRequest.ResultCallback() {
            @Override
            public void onSuccess(XmlData data) {
                swipeToRefresh.setRefreshing(false);
                String totalToday = data.getValue("todayAmt");
                String ownAmt = data.getValue("selfSupportAmt");
                String othAmt = data.getValue("othersAmt");
                List<Integer> colorId = new ArrayList<>();
                List<Integer> dataList = new ArrayList<>();
                List<String> textList = new ArrayList<>();

                // An amount counts as zero when it is empty or parses to zero, so a value such as
                // "0.00" is zero too.
                if (isZeroAmt(ownAmt) && isZeroAmt(othAmt)) {
                    // Both amounts are zero, so the chart shows one background-colored segment at
                    // 100, labelled with the own amount.
                    colorId.add(R.color.background_color);
                    dataList.add(Math.round(100.0F));
                    textList.add(ownAmt);
                } else {
                    if (!isZeroAmt(ownAmt) && isZeroAmt(othAmt)) {
                        // Only the own amount is non-zero, so it fills the whole ring as a single
                        // yellow segment.
                        colorId.add(R.color.yellow);
                        dataList.add(Math.round(100.0F));
                        textList.add(ownAmt);
                    } else {
                        if (isZeroAmt(ownAmt) && !isZeroAmt(othAmt)) {
                            // Only the others amount is non-zero, so it fills the ring as a single
                            // juce segment labelled with that amount.
                            colorId.add(R.color.juce);
                            dataList.add(Math.round(100.0F));
                            textList.add(othAmt);
                        } else {
                            // Both amounts are non-zero, so each becomes a rounded share of their
                            // sum, with others first in all three lists. For example, own 30 and
                            // others 70 give segments 70 and 30. Own 1 and others 7 give 87.5 and
                            // 12.5, which round to 88 and 13, a total of 101.
                            float sum = Float.valueOf(ownAmt) + Float.valueOf(othAmt);
                            float ownSi = Float.valueOf(ownAmt) / sum * 100;
                            float othSi = Float.valueOf(othAmt) / sum * 100;
                            colorId.add(R.color.juce);
                            colorId.add(R.color.yellow);
                            dataList.add(Math.round(othSi));
                            dataList.add(Math.round(ownSi));
                            textList.add(othAmt);
                            textList.add(ownAmt);
                        }
                    }
                }

                int size;
                // A total longer than 7 characters, such as "12345.67", uses the smaller text size
                // so it fits.
                if (!CommonUtils.isEmpty((Object) totalToday) && totalToday.length() > 7) {
                    size = getResources().getDimensionPixelSize(R.dimen.text_size_22);
                } else {
                    size = getResources().getDimensionPixelSize(R.dimen.text_size_30);
                }
                // Pixel units are needed because getDimensionPixelSize already returns pixels.
                income.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                income.setText(CommonUtils.formatYuanText(totalToday));

                ringView.setData(colorId, dataList, textList, false, true);
            }

            @Override
            public void onFailure(XmlData data, String e) {
                swipeToRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * An empty value counts as zero, and so does any value that parses to zero, such as "0.00". An
     * unparsable value counts as non-zero.
     */
    private static boolean isZeroAmt(String amt) {
        if (CommonUtils.isEmpty((Object) amt)) {
            return true;
        }
        try {
            return Float.parseFloat(amt) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_store_today_income;
    }

    @Override
    protected void viewClick(View v) {
        switch (v.getId()) {
            case R.id.header_img_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
