/*
 * Shows a paged list of stock-in and stock-out records from the "GetStockDetailList" request,
 * filtered by date range, direction and an optional product id taken from the launching intent.
 * createViews wires up pull-to-refresh, load-more and the row detail dialog, then makes the first
 * request. The two dropdown popups change the shared filter fields date and inOut and restart from
 * page 1. sendData reads currentPage and the filters to build each request. Its callbacks replace
 * or extend datas depending on whether currentPage is 1, so every caller sets currentPage before
 * calling it.
 */
package jy.jlishop.manage.activity.home;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.adapter.StockHistoryListAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.RequestCanceller;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.views.ActionSheetDialog;
import jy.jlishop.manage.views.CustomSwipeToRefresh;

/**
 * 出入库记录
 */
public class StocksRecordActivity extends BaseActivity {
    /**
     * The request most recently started; sendData looks at it before it creates the next one.
     */
    private ParamsRequest request;
    @BindView(R.id.header_img_left)
    ImageView returnImg;
    @BindView(R.id.header_img_right)
    ImageView headerImgRight;
    @BindView(R.id.header_img_right_2)
    ImageView headerImgRight2;
    @BindView(R.id.header_tv_right)
    TextView headerTvRight;
    @BindView(R.id.header_tv_title)
    TextView title;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.title)
    RelativeLayout titleRoot;
    @BindView(R.id.tv_set_date)
    TextView tvSetDate;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.nothing_icon)
    ImageView nothingIcon;
    @BindView(R.id.nothing_text)
    TextView nothingText;
    @BindView(R.id.nothing_layout)
    LinearLayout nothingLl;
    @BindView(R.id.list_common)
    ListView listCommon;
    @BindView(R.id.refresh_view)
    CustomSwipeToRefresh refreshView;
    @BindView(R.id.tite_type_ly)
    LinearLayout titeTypeLy;
    @BindView(R.id.line_mm)
    View lineMm;
    private StockHistoryListAdapter adapter;
    /**
     * 1-based page number sent with each request. On page 1 the response replaces the list, on
     * higher pages it is appended, and a failed load-more steps the number back.
     */
    private int currentPage = 1;
    /**
     * Rows shown so far. On page 1 this is the list taken from the response itself; on later pages
     * each response's rows are added to it.
     */
    private ArrayList<XmlData> datas;
    /**
     * Stays empty unless the launching intent carries a non-empty "data" extra, which then limits
     * every request to that product.
     */
    private String productId = "";
    /**
     * Date filter sent as "date": "currMonth" at start and after the month choice, "currDay" after
     * the today choice.
     */
    private String date = "currMonth";
    /**
     * Direction filter sent as "inOut": "" for all, "2" for stock-in and "1" for stock-out. These
     * are the same codes the detail dialog reads back from each row.
     */
    private String inOut = "";
    /**
     * Created on first open and reused afterwards; each open gives it a newly inflated content
     * view.
     */
    PopupWindow popupWindow;
    PopupWindow typePopupWindow;

    /**
     * Opens the date dropdown under lineMm. The window object persists, but the layout is inflated
     * again on every open, so the red highlight is rebuilt from the current tvSetDate text and
     * does not carry over from the last open.
     */
    private void createPopWindow() {
        View customView = LayoutInflater.from(mContext).inflate(
                R.layout.select_data_popwindow, null);
        // 创建对象
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mContext);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置点击窗口外边窗口消失
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }

        final TextView monthView = (TextView) customView.findViewById(R.id.data_month);
        final TextView todayView = (TextView) customView.findViewById(R.id.data_today);

        String dateStr = tvSetDate.getText().toString();

        // The current choice is found by matching the label text; any other text leaves both
        // options in their layout color.
        if (dateStr.equals("本月")) {
            monthView.setTextColor(getResources().getColor(R.color.red_text));
        } else if (dateStr.equals("今天")) {
            todayView.setTextColor(getResources().getColor(R.color.red_text));
        }

        // A choice updates the label and the filter, shows the spinner, resets to page 1 and then
        // sends. The reset must come before sendData so that the response replaces the list
        // instead of being appended to it.
        monthView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                monthView.setTextColor(getResources().getColor(R.color.red_text));
                todayView.setTextColor(getResources().getColor(R.color.text_color_9));

                tvSetDate.setText(monthView.getText().toString());
                refreshView.setRefreshing(true);
                currentPage = 1;
                date = "currMonth";
                sendData();
                popupWindow.dismiss();
            }
        });

        todayView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                todayView.setTextColor(getResources().getColor(R.color.red_text));
                monthView.setTextColor(getResources().getColor(R.color.text_color_9));

                tvSetDate.setText(todayView.getText().toString());
                refreshView.setRefreshing(true);
                currentPage = 1;
                date = "currDay";
                sendData();
                popupWindow.dismiss();
            }
        });

        // 设置窗口的内容
        popupWindow.setContentView(customView);

        // From release N on, the height becomes the screen space left below lineMm, so the
        // window opens under the anchor. For example, a screen height of 1920 with rect.bottom at
        // 400 gives h = 1520.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            lineMm.getGlobalVisibleRect(rect);
            int h = lineMm.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupWindow.setHeight(h);
        }
        // Anchors the window's top edge at the bottom of lineMm; update then applies the size set
        // above to the window now showing.
        popupWindow.showAsDropDown(lineMm);
        popupWindow.update();
    }

    /**
     * Works like the date dropdown and uses the same layout, but it shows the hidden "all" entry
     * and its divider and relabels the other two entries. Here monthView means stock-in and
     * todayView means stock-out.
     */
    private void createTypePopWindow() {
        View customView = LayoutInflater.from(mContext).inflate(
                R.layout.select_data_popwindow, null);
        // 创建对象
        if (typePopupWindow == null) {
            typePopupWindow = new PopupWindow(mContext);
            typePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            typePopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置点击窗口外边窗口消失
            typePopupWindow.setBackgroundDrawable(new BitmapDrawable());
            typePopupWindow.setFocusable(true);
            typePopupWindow.setOutsideTouchable(true);
        }
        final TextView allView = (TextView) customView.findViewById(R.id.data_all);
        View allLine = customView.findViewById(R.id.all_line);
        final TextView monthView = (TextView) customView.findViewById(R.id.data_month);
        final TextView todayView = (TextView) customView.findViewById(R.id.data_today);

        allView.setVisibility(View.VISIBLE);
        allLine.setVisibility(View.VISIBLE);
        monthView.setText("入库");
        todayView.setText("出库");

        String type = tvType.getText().toString();

        // Highlights the entry whose text matches the type label, so "全部" (all) at start lights up
        // allView.
        if (type.equals("入库")) {
            monthView.setTextColor(getResources().getColor(R.color.red_text));
        } else if (type.equals("出库")) {
            todayView.setTextColor(getResources().getColor(R.color.red_text));
        } else if (type.equals("全部")) {
            allView.setTextColor(getResources().getColor(R.color.red_text));
        }

        // Stock-in sets inOut to "2", the code the dialog below shows as 商品入库.
        monthView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                monthView.setTextColor(getResources().getColor(R.color.red_text));
                todayView.setTextColor(getResources().getColor(R.color.text_color_9));

                tvType.setText(monthView.getText().toString());
                refreshView.setRefreshing(true);
                currentPage = 1;
                inOut = "2";
                sendData();
                typePopupWindow.dismiss();
            }
        });

        // Stock-out sets inOut to "1", the code the dialog below shows as 商品出库.
        todayView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                todayView.setTextColor(getResources().getColor(R.color.red_text));
                monthView.setTextColor(getResources().getColor(R.color.text_color_9));

                tvType.setText(todayView.getText().toString());
                refreshView.setRefreshing(true);
                currentPage = 1;
                inOut = "1";
                sendData();
                typePopupWindow.dismiss();
            }
        });
        // The all entry clears inOut, so the request carries an empty direction, and it greys both
        // other entries.
        allView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                allView.setTextColor(getResources().getColor(R.color.red_text));
                todayView.setTextColor(getResources().getColor(R.color.text_color_9));
                monthView.setTextColor(getResources().getColor(R.color.text_color_9));

                tvType.setText(allView.getText().toString());
                refreshView.setRefreshing(true);
                currentPage = 1;
                inOut = "";
                sendData();
                typePopupWindow.dismiss();
            }
        });
        // 设置窗口的内容
        typePopupWindow.setContentView(customView);
        // Sizes the window to the screen height left below lineMm, the same way as in the date
        // dropdown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            lineMm.getGlobalVisibleRect(rect);
            int h = lineMm.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            typePopupWindow.setHeight(h);
        }
        typePopupWindow.showAsDropDown(lineMm);
        typePopupWindow.update();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_stocks_record;
    }

    @Override
    protected void createViews() {
        ButterKnife.bind(this);

        title.setText(R.string.stocks_record);
        titleRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red));
        returnImg.setImageResource(R.drawable.icon_arrow_white);
        title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        line.setVisibility(View.GONE);

        // Only list_common starts the swipe gesture, and the list is passed to the refresh view so
        // it can trigger load-more.
        refreshView.setSwipeableChildren(R.id.list_common);
        refreshView.setListView(listCommon);
        // The spinner shows before the first request; both sendData callbacks clear it.
        refreshView.setRefreshing(true);
        // Pull-down restarts at page 1 and keeps the current date and direction filters.
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshView.setRefreshing(true);
                currentPage = 1;
                sendData();
            }
        });
        // Load-more moves to the next page before sending, so the response is appended; onResult
        // steps the page back if the request fails.
        refreshView.setOnLoadListener(new CustomSwipeToRefresh.OnLoadListener() {
            @Override
            public void onLoading() {
                refreshView.setLoading(true);
                currentPage++;
                sendData();
            }
        });

        listCommon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A tap that CommonUtils.isFastClick reports as too quick is ignored and opens no
                // dialog.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                // Builds a detail dialog for the tapped row. Both the dialog and its layout use
                // JLiShop.appContext rather than the activity.
                XmlData data = adapter.getItem(position);
                final ActionSheetDialog dialog = new ActionSheetDialog(JLiShop.appContext);
                dialog.setCanceledOnTouchOutside(false);
                View view2 = LayoutInflater.from(JLiShop.appContext).inflate(R.layout.stocks_record_dialog, null);
                TextView goodsName = (TextView) view2.findViewById(R.id.goods_name);
                TextView goodsClass = (TextView) view2.findViewById(R.id.goods_class);
                TextView goodsClassNum = (TextView) view2.findViewById(R.id.goods_class_num);
                TextView goodsStocksHistory = (TextView) view2.findViewById(R.id.goods_stocks_history);
                TextView goodsStocksPeople = (TextView) view2.findViewById(R.id.goods_stocks_people);
                TextView goodsStocksLai = (TextView) view2.findViewById(R.id.goods_stocks_lai);
                TextView goodsStocksMeno = (TextView) view2.findViewById(R.id.goods_stocks_meno);

                goodsName.setText(data.getValue("productName"));

                // Direction code "1" shows stock-out in red and "2" shows stock-in in blue; an
                // empty or other code leaves the layout's text.
                String typeStr = data.getValue("inOut");
                if (!CommonUtils.isEmpty((Object) typeStr)) {
                    if (typeStr.equals("1")) {
                        goodsClass.setText("商品出库");
                        goodsClass.setTextColor(JLiShop.appContext.getResources().getColor(R.color.red_text));
                    } else if (typeStr.equals("2")) {
                        goodsClass.setText("商品入库");
                        goodsClass.setTextColor(JLiShop.appContext.getResources().getColor(R.color.blue_text));
                    }
                }

                // An empty count shows as "0". Counts above 9999 show in 万 with one decimal, and
                // subtracting 0.05 before %.1f keeps the rounding from going up. For example 12345
                // gives 1.2345 - 0.05 = 1.1845, shown as "1.2万", and 19999 gives 1.9499, shown as
                // "1.9万" rather than "2.0万".
                String newStockNum = data.getValue("newStockNum");
                if (CommonUtils.isEmpty((Object) newStockNum)) {
                    newStockNum = "0";
                } else {
                    if (9999 < Integer.valueOf(newStockNum)) {
                        double dis = Double.parseDouble(newStockNum) / 10000;
                        newStockNum = String.format("%.1f", dis - 0.05) + "万";
                    }
                }
                goodsClassNum.setText(newStockNum);

                // Same empty and 万 handling for the count recorded before the operation.
                String historyStockNum = data.getValue("historyStockNum");
                if (CommonUtils.isEmpty((Object) historyStockNum)) {
                    historyStockNum = "0";
                } else {
                    if (9999 < Integer.valueOf(historyStockNum)) {
                        double dis = Double.parseDouble(historyStockNum) / 10000;
                        historyStockNum = String.format("%.1f", dis - 0.05) + "万";
                    }
                }
                goodsStocksHistory.setText(historyStockNum);

                goodsStocksPeople.setText(data.getValue("operator"));

                // Source codes "1", "2" and "3" map to the three platform labels; an empty or
                // other code leaves the field as laid out.
                String sourceStr = data.getValue("operationSource");
                if (!CommonUtils.isEmpty((Object) sourceStr)) {
                    if (sourceStr.equals("1")) {
                        sourceStr = "管理平台";
                        goodsStocksLai.setText(sourceStr);
                    } else if (sourceStr.equals("2")) {
                        sourceStr = "小程序";
                        goodsStocksLai.setText(sourceStr);
                    } else if (sourceStr.equals("3")) {
                        sourceStr = "吉店管家APP";
                        goodsStocksLai.setText(sourceStr);
                    }
                }

                goodsStocksMeno.setText(data.getValue("remark"));

                // Touching outside does not close this dialog, so the confirm button is the one
                // in-dialog way to dismiss it.
                view2.findViewById(R.id.server_ok2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(view2);
                dialog.show();
            }
        });

        // Only a non-empty "data" extra replaces the default empty product id.
        if (getIntent().getExtras() != null) {
            if (!CommonUtils.isEmpty((Object) getIntent().getExtras().getString("data"))) {
                productId = getIntent().getExtras().getString("data");
            }
        }
        sendData();
    }

    /**
     * Posts one page request with the current page, a fixed page size of 10 and the three filters.
     * The callbacks read currentPage when the response arrives, which decides whether they replace
     * or extend the list.
     */
    private void sendData() {
        // drop a previous request that has not finished yet
        if (request != null && !request.cancelled()) {
            new RequestCanceller().cancel();
            request = null;
        }
        request = new ParamsRequest();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", currentPage);
        // The page size of 10 must agree with the below-10 check in onSuccess that ends load-more.
        params.put("pageSize", 10);
        params.put("inOut", inOut);
        params.put("date", date);
        params.put("productId", productId);
        request.post("GetStockDetailList", params, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                // Both indicators are cleared, because either pull-to-refresh or load-more may
                // have started this request.
                refreshView.setRefreshing(false);
                refreshView.setLoading(false);

                // Copies the response's rootPath value into JLiShop.imei.
                JLiShop.imei = data.getValue("rootPath");

                // Page 1 builds a new adapter over the response's first nested list; later pages
                // add to datas and pass the grown list to adapter.setItems.
                if (currentPage == 1) {
                    datas = data.getListData().get(0).getListData();
                    adapter = new StockHistoryListAdapter(datas);
                    listCommon.setAdapter(adapter);
                } else {
                    datas.addAll(data.getListData().get(0).getListData());
                    adapter.setItems(datas);
                }

                // A page with fewer than 10 rows is taken as the last one. For example, 7 rows
                // turns load-more off and exactly 10 rows leaves it on.
                if (data.getListData().get(0).getListData().size() < 10) {
                    refreshView.setCanLoad(false);
                } else {
                    refreshView.setCanLoad(true);
                }

                // The empty view depends on the adapter's total row count after this page, not
                // just this page's rows.
                if (adapter.getCount() == 0) {
                    setNothingView(nothingLl, nothingIcon, nothingText, 12, true);
                } else {
                    setNothingView(nothingLl, nothingIcon, nothingText, 12, false);
                }
            }

            @Override
            public void onResult(XmlData data, String errorMsg) {
                refreshView.setRefreshing(false);
                refreshView.setLoading(false);

                // The message comes from the response's description when a response exists,
                // otherwise from errorMsg; it is shown as a toast only when non-empty.
                String message = "";
                if (!CommonUtils.isEmpty(data)) {
                    message = data.getRespDesc();
                } else {
                    message = errorMsg;
                }
                if (!CommonUtils.isEmpty((Object) message)) {
                    CommonUtils.showToast(message);
                }
                // A failed load-more steps the page back and keeps the listed rows; any other
                // failed result shows the empty view.
                if (currentPage > 1) {
                    currentPage -= 1;
                } else {
                    setNothingView(nothingLl, nothingIcon, nothingText, 12, true);
                }
            }
        });
    }

    /**
     * Target of the three click listeners set in StocksRecordActivity_ViewBinding: the back arrow,
     * the date label and the type label.
     */
    @OnClick({R.id.header_img_left, R.id.tv_set_date, R.id.tv_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_img_left:
                onBackPressed();
                break;
            case R.id.tv_set_date:
                createPopWindow();
                break;
            case R.id.tv_type:
                createTypePopWindow();
                break;
        }
    }
}
