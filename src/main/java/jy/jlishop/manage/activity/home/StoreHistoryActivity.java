/*
 * Shows a store's income history. createViews checks the radio button matching the shared static
 * type, starts the refresh spinner and calls requestHistory, which posts "statistics.getDataNew"
 * with that type and the logged-in user id. A successful response fills the total-income text, a
 * ring splitting selfSupport against other income, and the chart built from the response's first
 * two lists; both callback paths stop the spinner. Tapping Button1, Button2 or Button3 stores a
 * new type and requests again, and pull-to-refresh repeats the request with the current type.
 */
package jy.jlishop.manage.activity.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.ChartView;
import jy.jlishop.manage.views.CustomSwipeToRefresh;
import jy.jlishop.manage.views.MoneyText;
import jy.jlishop.manage.views.RingView;

public class StoreHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CompoundButton.OnCheckedChangeListener {

    private ArrayList<String> ySteps;
    private ArrayList<String> xSteps;
    private ArrayList<String> aniProgress;
    TextView title;
    MoneyText todayIncome;
    RadioButton checkBox1;
    RadioButton checkBox2;
    RadioButton checkBox3;
    ChartView myChartView;
    RingView ringView;
    CustomSwipeToRefresh swipeToRefresh;
    RelativeLayout rootView;
    /**
     * Static, so the last chosen range ("01", "02" or "03") outlives this activity and is what
     * createViews checks and requestHistory sends; any other value leaves all three buttons as the
     * layout set them.
     */
    public static String type = "01";

    /**
     * Called first in both response callbacks, so the spinner started by createViews or onRefresh
     * stops whether the request succeeds or not.
     */
    public void cancelRefresh() {
        if (swipeToRefresh.isRefreshing()) {
            swipeToRefresh.setRefreshing(false);
        }
    }

    /**
     * Empty text yields zero; otherwise surrounding whitespace is trimmed and the rest must be a
     * decimal literal, or the BigDecimal constructor throws NumberFormatException.
     */
    private static BigDecimal toAmount(String value) {
        return CommonUtils.isEmpty((Object) value) ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_store_history;
    }

    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        rootView.setBackgroundResource(R.color.transparent);
        title.setText(getString(R.string.history_record));
        swipeToRefresh.setOnRefreshListener(this);
        // Swipe detection is limited to the scroll container with id mine_scroll.
        swipeToRefresh.setSwipeableChildren(R.id.mine_scroll);
        swipeToRefresh.setRefreshing(true);
        switch (type) {
            case "01":
                checkBox1.setChecked(true);
                checkBox2.setChecked(false);
                checkBox3.setChecked(false);
                break;
            case "02":
                checkBox1.setChecked(false);
                checkBox2.setChecked(true);
                checkBox3.setChecked(false);
                break;
            case "03":
                checkBox1.setChecked(false);
                checkBox2.setChecked(false);
                checkBox3.setChecked(true);
                break;
        }
        myChartView.invalidate();
        requestHistory();
    }

    private void requestHistory() {
        ParamsRequest request = new ParamsRequest();
        HashMap<String, Object> params = new HashMap<>();
        // The current static type goes with every request, so each click in onViewClicked must set
        // type before calling here.
        params.put("type", type);
        params.put("userId", JLiShop.getLoginUserId());
        request.post("statistics.getDataNew", params, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                cancelRefresh();
                //环形展示
                String selfSupport = data.getValue("selfSupport");
                String other = data.getValue("other");

                // BigDecimal keeps the sum exact: "1.50" and "2.5" give "4.00". all stays empty
                // only when both values are empty, and the label then shows "0.00".
                String all = CommonUtils.isEmpty((Object) selfSupport) && CommonUtils.isEmpty((Object) other)
                        ? "" : toAmount(selfSupport).add(toAmount(other)).toPlainString();
                if (CommonUtils.isEmpty((Object) all)) {
                    todayIncome.setText("0.00");
                } else {
                    todayIncome.setText(all);
                }
                List<Integer> colors = new ArrayList<>();
                List<Integer> progress = new ArrayList<>();
                List<String> texts = new ArrayList<>();
                // Empty and amounts that parse to zero, such as "0.00", count as zero. With both zero,
                // the ring is one full background-coloured segment.
                if (toAmount(selfSupport).signum() == 0 && toAmount(other).signum() == 0) {
                    colors.add(R.color.background_color);
                    progress.add(Math.round(100));
                    texts.add(selfSupport);
                } else if (toAmount(selfSupport).signum() == 0) {
                    colors.add(R.color.juce);
                    progress.add(Math.round(100));
                    texts.add(other);
                } else if (toAmount(other).signum() == 0) {
                    colors.add(R.color.yellow);
                    progress.add(Math.round(100));
                    texts.add(selfSupport);
                } else {
                    // Both amounts are non-zero here and are split by share of the total:
                    // selfSupport "30" and other "10" give ps 40, ppm 75 and ppo 25, so progress
                    // is [25, 75] with juce for other and yellow for selfSupport, the same colours
                    // as the single-segment branches.
                    float ps = Float.valueOf(selfSupport) + Float.valueOf(other);
                    float pm = Float.valueOf(selfSupport);
                    float po = Float.valueOf(other);
                    float ppm = pm / ps * 100;
                    float ppo = po / ps * 100;
                    colors.add(R.color.juce);
                    colors.add(R.color.yellow);
                    progress.add(Math.round(ppo));
                    progress.add(Math.round(ppm));
                    texts.add(other);
                    texts.add(selfSupport);
                }
                ringView.setData(colors, progress, texts, false, true);
                //报表展示
                ySteps = new ArrayList<>();
                xSteps = new ArrayList<>();
                aniProgress = new ArrayList<>();
                //报表数据
                ArrayList<XmlData> reports = data.getListData();
                // The response's first child list holds one entry per data point, read as
                // incomeAmt; the second holds the matching x-axis labels, read as name.
                ArrayList<XmlData> reportss = reports.get(0).getListData();
                for (int i = 0; i < reportss.size(); i++) {
                    XmlData child = reportss.get(i);
                    String v = child.getValue("incomeAmt");
                    aniProgress.add(v);
                }
                //X轴数据
                ArrayList<XmlData> dates = reports.get(1).getListData();
                for (int i = 0; i < dates.size(); i++) {
                    XmlData child = dates.get(i);
                    xSteps.add(child.getValue("name"));
                }
                //Y轴数据
                Double maxProgress = ChartView.max(aniProgress);
                // Six y labels from top to bottom, stepping by the rounded-up fifth of what
                // ChartView.max returns: a maximum of 23 gives xk 4.6, step 5, and labels "25.0",
                // "20.0", "15.0", "10.0", "5.0", "0.0", since concatenating a double keeps the
                // ".0".
                Double xk = maxProgress / 5;
                for (int i = 5; i >= 0; i--) {
                    ySteps.add(Math.ceil(xk) * i + "");
                }
                myChartView.setData(ySteps, xSteps, aniProgress);
            }

            @Override
            public void onResult(XmlData data, String code) {
                cancelRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Shows the spinner while the request runs; the current type is reused unchanged.
        swipeToRefresh.setRefreshing(true);
        requestHistory();
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_img_left:
                onBackPressed();
                break;
            // Each button first sets type so requestHistory sends the new range, then checks only
            // its own button, as createViews does.
            case R.id.Button1:
                type = "01";
                requestHistory();
                checkBox1.setChecked(true);
                checkBox2.setChecked(false);
                checkBox3.setChecked(false);
                break;
            case R.id.Button2:
                type = "02";
                requestHistory();
                checkBox1.setChecked(false);
                checkBox2.setChecked(true);
                checkBox3.setChecked(false);
                break;
            case R.id.Button3:
                type = "03";
                requestHistory();
                checkBox1.setChecked(false);
                checkBox2.setChecked(false);
                checkBox3.setChecked(true);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }
}
