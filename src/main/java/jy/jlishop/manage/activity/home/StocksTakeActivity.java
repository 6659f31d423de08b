/*
 * Shows a paged stock-taking list of products with summary totals, filtered by an inventory state
 * and a product-name search. Every load path (first show, pull-to-refresh, load-more, search,
 * filter choice and a successful return from the detail screen) sets currentPage and calls
 * sendData with the customizeId and productName fields. The reply either replaces the list or
 * appends to it. The filter popup is built by createPopWindow once reClassData has loaded and
 * cached the category data. Views and the two click handlers are bound through ButterKnife at the
 * start of createViews.
 */
package jy.jlishop.manage.activity.home;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.activity.stocks.StocksTakeDetails;
import jy.jlishop.manage.adapter.GoodsStockAdapter;
import jy.jlishop.manage.adapter.SortManagementAdapter;
import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.net.RequestCanceller;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.ParamsRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.views.ClearEditText;
import jy.jlishop.manage.views.CustomSwipeToRefresh;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.MoneyText;

public class StocksTakeActivity extends BaseActivity {

    ImageView returnImg;
    ImageView headerImgRight;
    ImageView headerImgRight2;
    TextView headerTvRight;
    TextView title;
    View line;
    RelativeLayout titleRoot;
    TextView tvClass;
    ImageView nothingIcon;
    TextView nothingText;
    LinearLayout nothingLl;
    ListView listCommon;
    CustomSwipeToRefresh refreshView;
    ClearEditText searchEt;
    TextView stocksAllNum;
    MoneyText stocksOutNum;
    TextView stocksInNum;

    private GoodsStockAdapter adapter;
    private ArrayList<XmlData> datas;
    private ParamsRequest request; //网络请求
    /**
     * One-based page sent as "page". Each reload path resets it to 1, load-more raises it before
     * the request, and a failed load-more lowers it again.
     */
    private int currentPage = 1;
    PopupWindow popupWindow;
    private ArrayList<XmlData> classDatas;
    private SortManagementAdapter sortListItemAdapter;
    /**
     * Sent as "inventoryStat". The popup sets it to "1" for 正常, "0" for 异常 and "" for all, and it
     * persists across refreshes and searches until the next choice.
     */
    private String customizeId = "";
    /**
     * Sent as "name". It changes only when a search action is submitted, not while the user types,
     * so refreshes keep the last submitted text.
     */
    private String productName = "";

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_stocks_take;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected void createViews() {
        ButterKnife.bind(this);

        title.setText(R.string.stock_taking);

        titleRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red));
        returnImg.setImageResource(R.drawable.icon_arrow_white);
        title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        line.setVisibility(View.GONE);

        // Ties the swipe gesture and the load-more detection to the product list. The spinner is
        // started here for the initial load issued at the end of this method.
        refreshView.setSwipeableChildren(R.id.list_common);
        refreshView.setListView(listCommon);
        refreshView.setRefreshing(true);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshView.setRefreshing(true);
                // A pull-to-refresh keeps both filters but restarts from page 1, so the reply
                // replaces the list instead of being appended.
                currentPage = 1;
                sendData(customizeId, productName);
            }
        });

        refreshView.setOnLoadListener(new CustomSwipeToRefresh.OnLoadListener() {
            @Override
            public void onLoading() {
                refreshView.setLoading(true);
                // The page is raised before sending, so the reply takes the append branch in
                // sendData. For example, after page 1 has loaded, this requests page 2.
                currentPage += 1;
                sendData(customizeId, productName);
            }
        });

        listCommon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Drops repeated taps, so only one detail screen opens per burst of clicks.
                if (CommonUtils.isFastClick()) return;
                XmlData data = adapter.getItem(position);
                intent = new Intent();
                intent.putExtra("data", data);
                // Request code 100 is matched in onActivityResult, so a RESULT_OK return from the
                // detail screen reloads the list.
                preStartActivity(StocksTakeDetails.class, intent, 100);
            }
        });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Search runs once per action: on the key-down when a key event accompanies it,
                    // or directly when none does. Returning false leaves the action unconsumed either way.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Only the submitted text becomes the name filter; customizeId is kept, so
                        // a search stays within the chosen inventory state.
                        productName = searchEt.getText().toString();
                        currentPage = 1;
                        sendData(customizeId, productName);

                    }
                    return false;
                }
                return false;
            }
        });


        // Initial load with an empty state filter and empty name, which is page 1 of all items.
        sendData(customizeId, productName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result is acted on; a cancelled detail screen leaves the list as it is.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 100:
                        refreshView.setRefreshing(true);
                        currentPage = 1;
                        sendData(customizeId, productName);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called by the generated binding for the back arrow and the category label; other ids fall
     * through and do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_img_left:
                onBackPressed();
                break;
            case R.id.tv_class:
                reClassData();
                break;
        }
    }

    /**
     * 获取类别并显示弹出框
     */
    private void reClassData() {
        // Category data is fetched only while nothing is cached. Once a non-empty list is stored,
        // later taps skip the network and reopen the popup directly.
        if (classDatas == null || classDatas.size() <= 0) {
            final LoadingDialog loadingDialog = CommonUtils.showLoadingDialog(StocksTakeActivity.this);
            ParamsRequest request = new ParamsRequest();
            HashMap<String, Object> params = new HashMap<>();
            params.put("operationType", "6");
            params.put("userId", JLiShop.getLoginUserId());

            request.post("ProductManage", params, new BaseRequest.ResponseCallback() {
                @Override
                public void onSuccess(XmlData data) {
                    loadingDialog.dismiss();

                    // Caches the children of the reply's first list. A reply whose first list is
                    // empty leaves classDatas empty, so the next tap fetches again.
                    classDatas = data.getListData().get(0).getListData();
                    sortListItemAdapter = new SortManagementAdapter(classDatas);
                    createPopWindow();
                }

                @Override
                public void onResult(XmlData data, String message) {
                    loadingDialog.dismiss();
                    // On a non-success reply, the response description, when a reply body exists,
                    // replaces the callback message; no toast is shown when both are null.
                    if (data != null) {
                        message = data.getRespDesc();
                    }
                    if (message != null) {
                        showToast(message);
                    }
                }
            });
        } else {
            sortListItemAdapter = new SortManagementAdapter(classDatas);
            createPopWindow();
        }
    }

    /**
     * 创建类别的弹出框
     */
    private void createPopWindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_data_popwindow, null);
        // The PopupWindow is created and configured once and then reused, but a fresh content view
        // is inflated on every call, so the colours and listeners below start from the layout each
        // time.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mContext);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }
        final TextView dataAll = view.findViewById(R.id.data_all);
        View allLine = view.findViewById(R.id.all_line);
        final TextView dataMonth = view.findViewById(R.id.data_month);
        final TextView dataToday = view.findViewById(R.id.data_today);
        // Shows the "all" entry and its divider and relabels the other two entries as the two
        // inventory states; the "all" text comes from the layout.
        dataAll.setVisibility(View.VISIBLE);
        allLine.setVisibility(View.VISIBLE);
        dataMonth.setText("正常");
        dataToday.setText("异常");

        // Highlights the entry whose text matches the current category label. A label matching
        // none of the three highlights nothing.
        String data = tvClass.getText().toString();
        if (data.equals("正常")) {
            dataMonth.setTextColor(getResources().getColor(R.color.red_text));
        } else if (data.equals("异常")) {
            dataToday.setTextColor(getResources().getColor(R.color.red_text));
        } else if (data.equals("全部")) {
            dataAll.setTextColor(getResources().getColor(R.color.red_text));
        }

        dataMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataMonth.setTextColor(getResources().getColor(R.color.red_text));
                dataToday.setTextColor(getResources().getColor(R.color.text_color_9));
                tvClass.setText(dataMonth.getText().toString());
                refreshView.setRefreshing(true);
                currentPage = 1;
                // Each entry updates the label, resets to page 1, sets the state filter and
                // reloads before closing the popup. Only the colours of the other entries named in
                // each handler are reset.
                customizeId = "1";
                sendData(customizeId, productName);
                popupWindow.dismiss();
            }
        });

        dataToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataToday.setTextColor(getResources().getColor(R.color.red_text));
                dataMonth.setTextColor(getResources().getColor(R.color.text_color_9));
                tvClass.setText(dataToday.getText().toString());
                refreshView.setRefreshing(true);
                currentPage = 1;
                customizeId = "0";
                sendData(customizeId, productName);
                popupWindow.dismiss();
            }
        });

        dataAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataAll.setTextColor(getResources().getColor(R.color.red_text));
                dataToday.setTextColor(getResources().getColor(R.color.text_color_9));
                dataMonth.setTextColor(getResources().getColor(R.color.text_color_9));
                tvClass.setText(dataAll.getText().toString());
                refreshView.setRefreshing(true);
                currentPage = 1;
                // An empty state filter is the same value used for the first load, so this returns
                // to the unfiltered list.
                customizeId = "";
                sendData(customizeId, productName);
                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(view);
        // From API 24 the height is cut to the space below tvClass. For example, a 1920 px tall
        // screen with rect.bottom at 400 gives 1520. Otherwise it stays MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            tvClass.getGlobalVisibleRect(rect);
            int h = tvClass.getResources().getDisplayMetrics().heightPixels - rect.bottom;// 屏幕底部到分类按钮的距离
            popupWindow.setHeight(h);
        }

        // The popup hangs below the category label. update() applies the height set just above to
        // the window being shown.
        popupWindow.showAsDropDown(tvClass);
        popupWindow.update();
    }

    /**
     * 向后台发送数据
     */
    private void sendData(String customizeId, String productName) {
        // Every list load goes through here; the filters come from the customizeId and productName
        // fields at each call site. If a previous request exists and is not cancelled,
        // all requests are cancelled through RequestCanceller and the old one dropped before the
        // new query is built.
        if (request != null && !request.cancelled()) {
            new RequestCanceller().cancelAll();
            request = null;
        }
        request = new ParamsRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", currentPage);
        // Page size 10 here is tied to the load-more check in onSuccess, which compares the row
        // count against the same number.
        params.put("pageSize", 10);
        params.put("flag", -1);
        params.put("isInventory", "1");
        params.put("inventoryStat", customizeId);
        params.put("name", productName);
        params.put("status", 10);
        params.put("userId", JLiShop.getLoginUserId());
        request.post("ProductManageList", params, new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData data) {
                refreshView.setRefreshing(false);
                refreshView.setLoading(false);
                JLiShop.imei = data.getValue("rootPath");
                // Page 1 builds a new adapter over the reply's rows. Later pages append to datas
                // and hand the grown list back to the existing adapter.
                if (currentPage == 1) {
                    datas = data.getListData().get(0).getListData();
                    adapter = new GoodsStockAdapter(datas, 2);
                    listCommon.setAdapter(adapter);
                } else {
                    datas.addAll(data.getListData().get(0).getListData());
                    adapter.updateData(datas, 2);
                }

                // A page shorter than the page size is taken as the last one. For example, 7 rows
                // on page 3 turns load-more off, while 10 rows keeps it on, even when no further
                // rows exist.
                if (data.getListData().get(0).getListData().size() < 10) {
                    refreshView.setCanLoad(false);
                } else {
                    refreshView.setCanLoad(true);
                }

                // The empty-state view follows the adapter's total count, so an empty later page
                // does not hide rows already listed.
                if (adapter.getCount() == 0) {
                    setNothingView(nothingLl, nothingIcon, nothingText, 12, true);
                } else {
                    setNothingView(nothingLl, nothingIcon, nothingText, 12, false);
                }
                // The three totals come from top-level values of each reply and are rewritten on
                // every successful page, not only on the first.
                stocksAllNum.setText(data.getValue("totalNum"));
                stocksOutNum.setText(data.getValue("totalCost"));
                stocksInNum.setText(data.getValue("totalInyNum"));
            }

            @Override
            public void onResult(XmlData data, String message) {
                refreshView.setRefreshing(false);
                refreshView.setLoading(false);
                if (!CommonUtils.isEmpty(data)) {
                    message = data.getRespDesc();
                }
                if (!CommonUtils.isEmpty((Object) message)) {
                    CommonUtils.showToast(message);
                }
                // A failed load-more steps the page back and keeps the listed rows; any other
                // non-success reply shows the empty-state view.
                if (currentPage > 1) {
                    currentPage -= 1;
                } else {
                    setNothingView(nothingLl, nothingIcon, nothingText, 12, true);
                }
            }
        });
    }
}
