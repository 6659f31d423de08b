/*
 * Shows income statistics for one of three periods, which three radio buttons select by setting
 * the static type to "01", "02" or "03". View creation, each button press and pull-to-refresh all
 * call requestHistory, which sends type and the user id to statistics.getData. On success it shows
 * the summed income, fills the ring view with the split between self-operated and other income,
 * and gives the chart amounts from the first response list and labels from the second. A failure
 * only stops the refresh spinner. Because type is static, the last chosen period is checked again
 * the next time the screen opens.
 */
package jy.jlishop.manage.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jy.jlishop.manage.R;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.MapRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.tools.CommonUtils;
import jy.jlishop.manage.views.ChartView;
import jy.jlishop.manage.views.CustomSwipeToRefresh;
import jy.jlishop.manage.views.MoneyText;
import jy.jlishop.manage.views.RingView;

/**
 * 历史统计
 */
public class StoreHistoryActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
        SwipeRefreshLayout.OnRefreshListener {

    ChartView myChartView;
    ImageView returnImg;
    TextView title;
    RadioButton checkBox1, checkBox2, checkBox3;
    RingView ringView;
    RelativeLayout rootView;
    MoneyText todayIncome;
    CustomSwipeToRefresh swipeToRefresh;
    /**
     * Static period code shared by every instance; viewClick changes it before requesting, and
     * createViews reads it to restore the checked button.
     */
    public static String type = "01";
    /**
     * The three chart lists are rebuilt from scratch on every successful response, so results from
     * earlier requests never mix in.
     */
    private ArrayList<String> ySteps;
    private ArrayList<String> xSteps;
    private ArrayList<String> aniProgress;

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_store_history;
    }

    @Override
    protected void createViews() {
        this.rootView = getViewById(this.rootView, R.id.store_history_title); // 标题栏
        this.rootView.setBackgroundResource(R.color.transparent);

        this.returnImg = getViewById(this.rootView, this.returnImg, R.id.header_img_left);
        this.title = getViewById(this.rootView, this.title, R.id.header_tv_title);
        this.title.setText(this.getString(R.string.history_record));

        this.swipeToRefresh = getViewById(this.swipeToRefresh, R.id.store_today_income_swipe); // 刷新
        this.swipeToRefresh.setOnRefreshListener(this); // 刷新监听
        this.swipeToRefresh.setSwipeableChildren(R.id.mine_scroll);
        // The spinner is turned on before the first request, and both the success and failure
        // callbacks turn it off through cancelRefresh.
        this.swipeToRefresh.setRefreshing(true);

        this.checkBox1 = getViewById(this.checkBox1, R.id.Button1); // 按钮
        this.checkBox2 = getViewById(this.checkBox2, R.id.Button2);
        this.checkBox3 = getViewById(this.checkBox3, R.id.Button3);
        this.myChartView = (ChartView) this.findViewById(R.id.my_chart_view); // 折线
        this.ringView = (RingView) this.findViewById(R.id.ringview); // 环形
        this.todayIncome = getViewById(this.todayIncome, R.id.history_income_amount); // 收入

        // 设置监听
        setClickListener(checkBox1, checkBox2, checkBox3, returnImg);

        // Restores the checked button from the static type; any other value leaves all three
        // unchecked.
        switch (type) {
            case "01":
                this.checkBox1.setChecked(true);
                this.checkBox2.setChecked(false);
                this.checkBox3.setChecked(false);
                break;
            case "02":
                this.checkBox1.setChecked(false);
                this.checkBox2.setChecked(true);
                this.checkBox3.setChecked(false);
                break;
            case "03":
                this.checkBox1.setChecked(false);
                this.checkBox2.setChecked(false);
                this.checkBox3.setChecked(true);
                break;
            default:
                break;
        }
        myChartView.invalidate();

        this.requestHistory();
    }

    /**
     * 历史统计
     */
    private void requestHistory() {
        MapRequest request = new MapRequest();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", type);
        params.put("userId", JLiShop.getUserId());
        request.sendWithParams("statistics.getData", params,
                new BaseRequest.ResultCallback() {
                    @Override
                    public void onSuccess(XmlData data) {
                        // The spinner is stopped first, so it also ends if the parsing below
                        // throws.
                        cancelRefresh();
                        //总收入
                        String totalIncome = data.getValue("selfSupport"); //自营
                        String otherIncome = data.getValue("other"); // 非自营
                        // A missing or empty value counts as zero, and decimal amounts are kept. When
                        // both values are missing or empty, the total stays empty.
                        String totalIncome1 = "";
                        // For example "12.5" and an empty value give "12.5", and "30" plus "70"
                        // gives "100".
                        if (!CommonUtils.isEmpty(totalIncome) || !CommonUtils.isEmpty(otherIncome))
                            totalIncome1 = toAmount(totalIncome).add(toAmount(otherIncome)).toPlainString();

                        if (CommonUtils.isEmpty(totalIncome1))
                            totalIncome1 = "0.00";
                        todayIncome.setText(totalIncome1);

                        List<Integer> color = new ArrayList<>();
                        List<Integer> percentage = new ArrayList<>();
                        List<String> text = new ArrayList<>();
                        float selfPercent;
                        float otherPercent;
                        // A value counts as absent only when it is empty or exactly "0", so a
                        // value such as "0.00" counts as present. Absent self-operated and absent
                        // other income draw a full ring in the background colour, labelled with
                        // the raw selfSupport value.
                        if ((CommonUtils.isEmpty(totalIncome) || "0".equals(totalIncome))
                                && (CommonUtils.isEmpty(otherIncome) || "0".equals(otherIncome))) {
                            color.add(R.color.background_color);
                            percentage.add(Math.round(100));
                            text.add(totalIncome);
                        } else if ((CommonUtils.isEmpty(totalIncome) || "0".equals(totalIncome))
                                && !(CommonUtils.isEmpty(otherIncome) || "0".equals(otherIncome))) { // 只有非自营
                            color.add(R.color.juce);
                            percentage.add(Math.round(100));
                            text.add(otherIncome);
                        } else if (!(CommonUtils.isEmpty(totalIncome) || "0".equals(totalIncome))
                                && (CommonUtils.isEmpty(otherIncome) || "0".equals(otherIncome))) { // 只有自营
                            color.add(R.color.yellow);
                            percentage.add(Math.round(100));
                            text.add(totalIncome);
                        } else {
                            // Both values are present here. For selfSupport "30" and other "70",
                            // the sum is 100, giving a yellow share of 30 and a juce share of 70,
                            // with the other-income entry added first.
                            float tempPercent = Float.valueOf(totalIncome)
                                    + Float.valueOf(otherIncome);
                            selfPercent = (Float.valueOf(totalIncome) / tempPercent) * 100;
                            otherPercent = (Float.valueOf(otherIncome) / tempPercent) * 100;
                            color.add(R.color.juce);
                            color.add(R.color.yellow);
                            percentage.add(Math.round(otherPercent));
                            percentage.add(Math.round(selfPercent));
                            text.add(otherIncome);
                            text.add(totalIncome);
                        }
                        // 环形组件
                        ringView.setRingData(color, percentage, text, false, true);
                        // 折线组件
                        ySteps = new ArrayList<>();
                        xSteps = new ArrayList<>();
                        aniProgress = new ArrayList<>();

                        // The response must hold at least two lists: the first list's incomeAmt
                        // values become the chart points in order, and the second list's name
                        // values become the x labels.
                        for (int i = 0; i < data.getListData().get(0).getListData().size(); i++) {
                            String incomeAmt = data.getListData().get(0).getListData().get(i).getValue("incomeAmt");
                            aniProgress.add(incomeAmt);
                        }
                        for (int j = 0; j < data.getListData().get(1).getListData().size(); j++) {
                            String shopTime = data.getListData().get(1).getListData().get(j).getValue("name");
                            xSteps.add(shopTime);
                        }

                        // This gives six y labels from top to bottom, ceil(max/5) times 5 down to
                        // 0. For a maximum of 23 the step is 4.6, which rounds up to 5.0, giving
                        // "25.0", "20.0" and so on down to "0.0".
                        Double step = ChartView.max(aniProgress) / 5.0;
                        for (int k = 5; k >= 0; k--) {
                            ySteps.add("" + Math.ceil(step) * k);
                        }
                        myChartView.setData(ySteps, xSteps, aniProgress);
                    }

                    @Override
                    public void onFailure(XmlData responseData, String errMsg) {
                        StoreHistoryActivity.this.cancelRefresh();
                    }
                });
    }


    @Override
    protected void viewClick(View v) {
        switch (v.getId()) {
            case R.id.header_img_left: // 返回键
                onBackPressed();
                break;
            case R.id.Button1:
                // The period is stored before the request so that requestHistory sends the new
                // code; the buttons are then set by hand so only one stays checked.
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

    /**
     * Left empty; checked state is handled entirely in viewClick.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean arg1) {

    }

    /**
     * Empty input counts as zero, and other input is trimmed and parsed exactly. A non-numeric
     * string throws NumberFormatException out of onSuccess.
     */
    private static BigDecimal toAmount(String value) {
        return CommonUtils.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }

    /**
     * 取消刷新
     */
    public void cancelRefresh() {
        // Stops the spinner only when it is running, and it is safe to call from both callbacks.
        if (this.swipeToRefresh.isRefreshing())
            this.swipeToRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // A swipe re-sends the request for the current static type.
        swipeToRefresh.setRefreshing(true);
        requestHistory();
    }

}
